/*
 * Checks the Utils helpers: gzip line reading and line comparison, path joining, format with a
 * tuple, the option handler, and the test runner's comparators and failure count.
 */
package corpus

import java.io.FileOutputStream
import java.util.zip.GZIPOutputStream

import org.junit.Test
import org.junit.Assert._

import Utils._

class UtilsTest extends FileTest {

  @Test def readsGzipLinesAndComparesThem() {
    val out = new GZIPOutputStream(new FileOutputStream(path("a.gz")))
    out.write("é\nb\n".getBytes("UTF-8"))
    out.close
    assertEquals(List("é", "b"), lines(path("a.gz")))
    assertEquals(Nil, FileLines(path("a.gz")) compare FileLines(file("a", "é\nb\n")))
    // compare pads the shorter side with null, so the extra d pairs with null.
    assertEquals(List(("b", "c"), (null, "d")), List("é", "b") compare List("é", "c", "d"))
  }

  @Test def joinsPathsAndFormats() {
    assertEquals("/data/a.wav", s2path("/data") / "a.wav")
    assertEquals("/data/a.wav", s2path("/data/") / "a.wav")
    assertEquals("a.wav", s2path("") / "a.wav")
    assertEquals("1.50", "%.2f" % 1.5f)
    assertEquals("a (b)", "%s (%s)" % ("a", "b"))
    assertTrue(folder.getRoot.getPath.existe)
    assertFalse(path("none").existe)
  }

  object Options extends ArgHandler {
    val program = "options"
    val a = Arg("x", "first")
    val b = Arg("1", "second")
    config += (("General", Params("a" -> a, "b" -> b)))
  }

  @Test def parsesOptions() {
    // Options not given keep their defaults.
    Options.parseArgs(Array("--b", "2"))
    assertEquals(("x", "2", "'2'"), (Options.a.s, Options.b.s, Options.toS(Options.b)))
  }

  /**
   * Two tests share one name; both run, since tests are kept in order, not keyed by name.
   */
  object Checks extends UnitTester {
    val program = "checks"
    var arraysCompared = false
    implicit object ArrayCompare extends ResComparator[Array[String], Array[String]] {
      def apply(t: Array[String], x: Array[String]) = { arraysCompared = true; t.sameElements(x) }
    }
    test("arrays") { Array("a") shouldBe Array("a") }
    test("same name") { 1 shouldBe 2 }
    test("same name") { sys.error("stops this test only") }
    test("lists") { List(1) shouldBe List(1) }
  }

  @Test def runsEveryTestAndCountsFailures() {
    // Two fail, the 1 vs 2 check and the thrown error, which ends only its own test; the arrays
    // pass through ArrayCompare, not plain ==.
    assertEquals(2, Checks.runTests())
    assertTrue(Checks.arraysCompared)
  }
}
