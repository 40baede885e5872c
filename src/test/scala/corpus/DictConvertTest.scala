package corpus

import org.junit.Test
import org.junit.Assert._

class DictConvertTest extends FileTest {

  @Test def convertsBBNToHTK() {
    val in = file("x.bbn", ">a ah-b ey\n>b b-iy\n")
    DictConvert.main(Array("--input-format", "bbn", "--input", in, "--output", path("y")))
    assertEquals(List("a ah b", "a ey", "b b iy"), lines(path("y")).map(_.split("\\s+").mkString(" ")).sorted)
  }

  @Test def readsHTK() {
    val in = file("x.htk", "a ah b\nb b iy\n")
    DictConvert.main(Array("--input-format", "htk", "--input", in, "--output", path("y")))
    assertEquals(List("a ah b", "b b iy"), lines(path("y")).map(_.split("\\s+").mkString(" ")).sorted)
  }

  @Test def stopsWithoutOutputOrInput() {
    val in = file("x.bbn", ">a ah\n")
    val noOutput = try { DictConvert.main(Array("--input", in, "--output", "")); "" } catch { case e: AssertionError => e.getMessage }
    assertTrue(noOutput, noOutput.contains("Must specify an output dictionary file"))
    val noInput = try { DictConvert.main(Array("--input", path("none"), "--output", path("y"))); "" } catch { case e: AssertionError => e.getMessage }
    assertTrue(noInput, noInput.contains("doesn't exist!"))
  }
}
