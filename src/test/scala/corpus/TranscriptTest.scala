/*
 * Reads MLF, SWB, decoder-output and CTM transcripts and checks word, phone and state spans, MLF
 * level transforms, writing back, and dictionary expansion into phones.
 */
package corpus

import org.junit.Test
import org.junit.Assert._

class TranscriptTest extends FileTest {

  /**
   * Times are in 100 ns units, so 10000000 is one second; the bare ax continues hello, which spans
   * 1 to 3.
   */
  val mlf = """#!MLF!#
"*/seg1.lab"
0 10000000 sil <s>
10000000 20000000 hh hello
20000000 30000000 ax
30000000 40000000 sil </s>
.
"""

  @Test def readsMLF() {
    val t = Transcript.MLF(file("a.mlf", mlf), WPMLF)
    assertEquals(List(("<s>", 0f, 1f), ("hello", 1f, 3f), ("</s>", 3f, 4f)), spans(t("seg1"), wordsOnly))
    assertEquals(List("sil", "hh", "ax", "sil"), t("seg1").phones.map(_.word).toList)
  }

  @Test def readsSWB() {
    // A name-only line gives an empty graph, and an empty alternative drops the braces.
    val t = Transcript.SWB(file("a.swb", "<s> i {think|thought} test </s> (mid)\n(none)\n{a|} b (opt)\n"))
    assertEquals("<s> i { think | thought } test </s>", t("mid").toSWB(wordsOnly))
    // Both alternatives share one span, so five words take six nodes.
    assertEquals(List(0f, 1f, 2f, 3f, 4f, 5f), t("mid").nodes.map(_.time).toList)
    assertEquals("", t("none").toSWB(wordsOnly))
    assertEquals("a b", t("opt").toSWB(wordsOnly))
  }

  @Test def mlfTransformsRewriteLevels() {
    // elevateSil leaves words already present, but a lone sp becomes the word !SIL.
    val elevated = Transcript.MLF(file("a.mlf", mlf), WPMLF, elevateSil("!SIL"))
    assertEquals(List("<s>", "hello", "</s>"), elevated("seg1").words.map(_.word).toList)
    val lone = Transcript.MLF(file("b.mlf", "\"*/s.lab\"\n0 10000000 sp\n10000000 20000000 hh hi\n.\n"), WPMLF, elevateSil("!SIL"))
    assertEquals(List("!SIL", "hi"), lone("s").words.map(_.word).toList)
    // merge01 joins phone and state names, and the phoneless state line continues sil, so sil
    // spans 0 to 2.
    val merged = Transcript.MLF(file("c.mlf", "\"*/s.lab\"\n0 10000000 s2 sil <s>\n10000000 20000000 s3\n.\n"), WPSMLF, merge01)
    assertEquals(List("sil-s2", "sil-s3"), merged("s").states.map(_.word).toList)
    assertEquals(List(("sil", 0f, 2f)), spans(merged("s"), phonesOnly))
  }

  @Test def mlfTokensScoresAndEscapes() {
    // Quoted octal escapes decode to UTF-8; the trailing number is the score.
    val t = Transcript.MLF(file("a.mlf", "\"*/s.lab\"\n0 10000000 \"\\303\\251t\\303\\251\" -1.5\n.\n"), WMLF)
    assertEquals(List(("été", -1.5f)), t("s").words.map(a => (a.word, a.score)).toList)
  }

  @Test def readsDecoderOutput() {
    // At 100 frames per second, 10 is 0.1 s; <s> reads as sil, bracketed tokens are phones.
    val dc = Transcript.DC(file("a.dc", "<s>:0 hi:10 [hh]:10 [ay]:30 (u1):50\n"), frate = 100)
    assertEquals(List(("sil", 0f, 0.1f), ("hi", 0.1f, 0.5f)), spans(dc("u1"), wordsOnly))
    assertEquals(List(("hh", 0.1f, 0.3f), ("ay", 0.3f, 0.5f)), spans(dc("u1"), phonesOnly))
  }

  @Test def readsCTMSegments() {
    // CTM gives start and duration, so 0.75 plus 0.5 ends at 1.25.
    val ctm = Transcript.CTM(file("a.ctm", "u1 A 0.5 0.25 hi 0.9\nu1 A 0.75 0.5 there 0.8\nu2 A 1 1 bye 0.7\n"))
    assertEquals(Set("u1", "u2"), ctm.keySet.toSet)
    assertEquals(List(("hi", 0.5f, 0.75f), ("there", 0.75f, 1.25f)), spans(ctm("u1"), wordsOnly))
    assertEquals(List(0.9f, 0.8f), ctm("u1").words.map(_.score).toList)
  }

  @Test def readsEveryAvailableFormat() {
    val fn = file("a.mlf", "\"*/seg1.lab\"\n0 10000000 a\n.\n")
    // Every format but swb reads this MLF; an uppercase SWB is accepted too.
    for (fmt <- Transcript.availableFormats if fmt != "swb")
      assertTrue(fmt, Transcript(fn, fmt).isDefinedAt("seg1"))
    assertEquals("<s> a </s>", Transcript(file("a.swb", "<s> a </s> (x)\n"), "SWB")("x").toSWB(wordsOnly))
    try { Transcript(fn, "xml"); fail() } catch { case e: AssertionError => assertTrue(e.getMessage.contains("xml")) }
  }

  @Test def writesMLFAndSWB() {
    val t = Transcript.MLF(file("a.mlf", mlf), WPMLF)
    t.writeMLF(path("b.mlf"))
    assertEquals(mlf.trim.split("\n").toList, lines(path("b.mlf")))
    t.writeMLF(path("w.mlf"), wordsOnly)
    assertEquals(List("#!MLF!#", "\"*/seg1.lab\"", "0 10000000 <s>", "10000000 30000000 hello", "30000000 40000000 </s>", "."), lines(path("w.mlf")))
    t.writeSWB(path("b.swb"))
    assertEquals(List("<s> hello </s> (seg1)"), lines(path("b.swb")))
    t.writeSWB(path("p.swb"), phonesOnly)
    assertEquals(List("sil hh ax sil (seg1)"), lines(path("p.swb")))
  }

  @Test def writesMLFTimesAsRead() {
    // Fractional times, and one past 600 seconds, must be written back digit for digit.
    val in = "#!MLF!#\n\"*/s.lab\"\n0 14300000 a\n14300000 6000100000 b\n."
    Transcript.MLF(file("a.mlf", in), WMLF).writeMLF(path("b.mlf"))
    assertEquals(in.split("\n").toList, lines(path("b.mlf")))
  }

  @Test def writesDecoderOutput() {
    val t = Transcript.SWB(file("a.swb", "a b (u1)\n"))
    t.writeDO(path("a.do"))
    assertEquals(List("a:0.00:1.00:0.000000 b:1.00:2.00:0.000000 (u1)"), lines(path("a.do")))
  }

  @Test def dictExpandSharesEachWordSpan() {
    val t = Transcript.SWB(file("a.swb", "<s> i {think|thought} test </s> (mid)\n"))
    val d = new HTKDictionary(file("d", "think th ih ng k\nthought th ao t\ntest t eh s t\ni ay\n<s> sil\n</s> sil\n"))
    val e = t.dictExpand(d)("mid")
    assertEquals(e.nodes.length, e.nodes.distinct.length)
    // Phones share their word's span: think's four split 2 to 3 into quarters, thought's three
    // into thirds, no node repeated.
    assertEquals(List(0f, 1f, 2f, 2.25f, 2.5f, 2.75f, 2f + 1f / 3, 2f + 2f / 3, 3f, 3.25f, 3.5f, 3.75f, 4f, 5f), e.nodes.map(_.time).toList)
    for (p <- List(("th", 2f, 2.25f), ("ih", 2.25f, 2.5f), ("ng", 2.5f, 2.75f), ("k", 2.75f, 3f)))
      assertTrue(p.toString, spans(e, phonesOnly).contains(p))
    assertEquals(spans(e), spans(e.copy()))
  }
}
