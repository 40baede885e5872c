/*
 * Builds graphs from one-line SWB transcripts, where each word takes one second, and checks
 * copying, transforms, output forms, closure, folding of repeated words, cutting and nested
 * alternatives.
 */
package corpus

import org.junit.Test
import org.junit.Assert._

class TransGraphTest extends FileTest {

  def swb(text: String, name: String = "a.swb") = Transcript.SWB(file(name, text))

  @Test def transformsGraphs() {
    val t = swb("a b c (u1)\nd (u2)\n")
    val g = t("u1")
    // The copy has its own nodes and arcs, so editing it leaves g's spans unchanged.
    val copied = g.copy()
    copied.nodes(0).time = -1
    copied.nodes(0).out(0).dest = copied.nodes(2)
    assertEquals(("a", -1f, 2f), spans(copied).head)
    assertEquals(List(("a", 0f, 1f), ("b", 1f, 2f), ("c", 2f, 3f)), spans(g))
    assertEquals(List(("a", 0f, 2f), ("b", 2f, 4f), ("c", 4f, 6f)), spans(g.timeTransform(_ * 2)))
    assertEquals("A B C", g.symbolTransform(s => Symbol(s.name.toUpperCase)).toSWB(wordsOnly))
    assertEquals("b", g.find(_.word == "b")._2.word)
    assertEquals("a:0.00:1.00:0.000000 b:1.00:2.00:0.000000 c:2.00:3.00:0.000000", g.toDecOut(0f))
    assertEquals(List("a", "b", "c"), g.words.map(_.word).toList)
    assertEquals(Set("a b c", "d"), t.stringView(wordsOnly).toSet)
    assertEquals(Set("a", "b", "c", "d"), t.words.toSet)
    assertEquals(Set("u2"), t.subset(_._2.words.length == 1).keySet.toSet)
  }

  @Test def closesOverEveryArc() {
    val g = swb((1 to 12).mkString(" ") + " (u)\n")("u")
    val closure = g.transitiveClosure(wordsOnly)
    for ((n, i) <- g.nodes.zipWithIndex.init)
      // Node i must reach the times i+1 through 12 of every later node in the twelve-word chain.
      assertEquals((i + 1 to 12).map(_.toFloat).toSet, closure(n).map(_.time).toSet)
  }

  @Test def foldsRepeatedArcs() {
    val g = swb("a x x b (u)\n")("u")
    // The two x arcs merge into one from 1 to 3, and the node at 2 is dropped.
    assertEquals(List(("a", 0f, 1f), ("x", 1f, 3f), ("b", 3f, 4f)), spans(g.foldArcs()))
    assertEquals(List(0f, 1f, 3f, 4f), g.foldArcs().nodes.map(_.time).toList)
    assertEquals("{ x a | b a }", swb("{x a|b a} (v)\n", "v.swb")("v").foldArcs().toSWB(wordsOnly))
  }

  @Test def cutsAtChosenNodes() {
    val g = swb("a s b s c (u)\n")("u")
    // Nodes with an outgoing s are chosen, so each s ends one piece and starts the next; g's own
    // links stay intact.
    val pieces = g.cut(n => (n.out.exists(_.word == "s"), if (n.out.exists(_.word == "s")) n.out(0).dest else null))
    assertEquals(List("a s", "s b s", "s c"), pieces.map(_.toSWB(wordsOnly)).toList)
    assertSame(g.nodes(1), g.nodes(0).out(0).dest)
  }

  @Test def tracesNestedAlternatives() {
    val g = swb("<s> i {think that|thought {is|was}} test </s> (n)\n")("n")
    assertEquals("<s> i { think that | thought { is | was } } test </s>", g.toSWB(wordsOnly))
  }
}
