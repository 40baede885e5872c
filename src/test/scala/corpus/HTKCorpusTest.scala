/*
 * Checks reading an HTK analist, with or without a speaker file, into per-file segment lists and
 * speaker maps, and the assertion messages for a malformed list.
 */
package corpus

import fe.Segment
import org.junit.Test
import org.junit.Assert._

class HTKCorpusTest extends FileTest {

  /**
   * Four line shapes; the last gives sample numbers, which at 16000 per second turn 16000 and
   * 32000 into 1 and 2 seconds.
   */
  val ana = "a.wav\nlab b.wav\nc.wav 1.5 2.5\nlab2 16000 32000 c.wav\n"

  @Test def readsAnalistAndSpeakers() {
    val c = HTKCorpus("/data", 16000f, file("spk", "s1 /data/a.wav /data/b.wav\ns2 /data/c.wav\n"), file("ana", ana))
    assertEquals(List(Segment("a.wav", 0f, -1f)), c.analist("/data/a.wav").segments)
    assertEquals(List(Segment("lab", 0f, -1f)), c.analist("/data/b.wav").segments)
    assertEquals(List(Segment("c.wav", 1.5f, 2.5f), Segment("lab2", 1f, 2f)), c.analist("/data/c.wav").segments)
    assertEquals(List("/data/a.wav", "/data/b.wav"), c.spk2file("s1").toList)
    assertEquals("s2", c.file2spk("/data/c.wav"))
  }

  @Test def oneSpeakerPerFileWithoutSpeakerFile() {
    // With an empty speaker file name each file is its own speaker, and the empty root leaves
    // names unprefixed.
    val c = HTKCorpus("", 16000f, "", file("ana", ana))
    assertEquals(Set("a.wav", "b.wav", "c.wav"), c.analist.keySet.toSet)
    assertEquals(List("b.wav"), c.spk2file("b.wav").toList)
    assertEquals("c.wav", c.file2spk("c.wav"))
  }

  @Test def rejectsBadAnalist() {
    def error(text: String) = failure(HTKCorpus("", 1f, "", file(text.trim, text)))
    assertTrue(error("a 2 1\n").contains("start time > end time"))
    assertTrue(error("a b c d e\n").contains("misformatted"))
    try { HTKCorpus("", 1f, "", path("none")); fail() } catch { case e: IllegalArgumentException => assertTrue(e.getMessage.contains("analist")) }
  }
}
