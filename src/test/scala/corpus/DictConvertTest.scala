/*
 * Runs the dictionary converter from its command line on temporary files, then checks the written
 * dictionary and the messages it stops with.
 */
package corpus

import org.junit.Test
import org.junit.Assert._

class DictConvertTest extends FileTest {

  /**
   * Output lines get their whitespace collapsed to single spaces and are sorted, so the checks
   * ignore spacing and line order.
   */
  def convert(format: String, text: String) = {
    DictConvert.main(Array("--input-format", format, "--input", file("x." + format, text), "--output", path("y")))
    lines(path("y")).map(_.split("\\s+").mkString(" ")).sorted
  }

  @Test def convertsBBNToHTK() {
    assertEquals(List("a ah b", "a ey", "b b iy"), convert("bbn", ">a ah-b ey\n>b b-iy\n"))
  }

  @Test def readsHTK() {
    assertEquals(List("a ah b", "b b iy"), convert("htk", "a ah b\nb b iy\n"))
  }

  @Test def stopsWithoutOutputOrInput() {
    val in = file("x.bbn", ">a ah\n")
    // An empty output name ends the run with an assertion.
    val noOutput = failure(DictConvert.main(Array("--input", in, "--output", "")))
    assertTrue(noOutput, noOutput.contains("Must specify an output dictionary file"))
    val noInput = failure(DictConvert.main(Array("--input", path("none"), "--output", path("y"))))
    assertTrue(noInput, noInput.contains("doesn't exist!"))
  }
}
