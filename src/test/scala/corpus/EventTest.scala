/*
 * Checks an event's MLF, decoder-output and ANA text, its ordering by end, and that setting start
 * or end moves the nodes it shares with other events.
 */
package corpus

import org.junit.Test
import org.junit.Assert._

class EventTest {

  @Test def readsWritesAndOrdersSpans() {
    val a = Node(1.5f)
    val b = Node(2.25f)
    val e = Event(Word('hi, 0f, b), a)
    assertEquals("hi", e.toMLF)
    e.score = -2.5f
    assertEquals("hi -2.500000", e.toMLF)
    // The offset 10 is added to both times, so 1.5 and 2.25 become 11.50 and 12.25.
    assertEquals("hi:11.50:12.25:-2.500000", e.toDecOut(10f))
    assertEquals("%s %-20d %-20d %s".format("s1", 150, 225, "f.wav"), e.toANA("s1", "f.wav", t => math.round(t * 100).toLong))
    assertEquals("[p]:1.50:2.25:0.000000", Event(Phone('p, 0f, b), a).toDecOut(0f))
    val later = Event(Word('x, 0f, Node(3f)), a)
    assertTrue(e < later)
    assertFalse(later < e)
    assertFalse(e < Event(Word('y, 0f, b), a))
    e.start = 1f
    e.end = 2f
    assertEquals((1f, 2f, 1f), (a.time, b.time, later.start))
  }
}
