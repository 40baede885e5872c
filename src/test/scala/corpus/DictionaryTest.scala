/*
 * Checks loading bbn and htk dictionaries, phone counts and n-gram lookups, copying with appended
 * phones, writing and rereading, the empty factories, and the assertion messages for bad input.
 */
package corpus

import scala.collection.mutable.Set

import org.junit.Test
import org.junit.Assert._

class DictionaryTest extends FileTest {

  /**
   * Each pronunciation joined with spaces, so phone lists compare as strings.
   */
  def prons(d: Dictionary, w: String) = d(w).map(_.mkString(" "))

  @Test def readsCountsCopiesAndWrites() {
    // In bbn lines a space separates pronunciations and a hyphen separates phones, so '>a ah-b ey'
    // gives 'ah b' and 'ey'.
    val d = Dictionary(file("d.bbn", ">a ah-b ey\n>b b-iy\n>sp sp\n"), "bbn")
    assertEquals(List("ah b", "ey"), prons(d, "a"))
    assertEquals(Map("ah" -> 1, "b" -> 2, "ey" -> 1, "iy" -> 1, "sp" -> 1), d.phones.toMap)
    assertEquals(List("ah b"), d.ngrams("a"))
    assertEquals(List("b", "b iy"), d.pngrams("b"))
    assertEquals(Nil, d.ngrams("zz") ++ d.pngrams("zz"))
    assertEquals(Set("sp"), d.silwords("sp"))
    // The copy appends sp to each pronunciation except the silence word's, so sp counts 4: three
    // appended plus its own.
    val c = d.copy[HTKDictionary](Array("sp"), Set("sp"))
    assertEquals(List("ah b sp", "ey sp"), prons(c, "a"))
    assertEquals(List("sp"), prons(c, "sp"))
    assertEquals(4, c.phones("sp"))
    // The filter drops sp on writing, so the reread file has no sp entry.
    c.write(path("c.htk"), _.filter(_ != "sp"))
    val h = Dictionary(path("c.htk"), "htk")
    assertEquals(List("ey", "ah b"), prons(h, "a"))
    assertFalse(h.isDefinedAt("sp"))
  }

  @Test def factoriesGiveEmptyDictionaries() {
    assertTrue(HTKDictionary().isEmpty)
    val b: BBNDictionary = BBNDictionary()
    assertTrue(b.isEmpty)
    assertTrue(new BBNDictionary(file("d.bbn", ">a ah\n")).copy[BBNDictionary]().isInstanceOf[BBNDictionary])
  }

  @Test def rejectsMisformattedInput() {
    assertTrue(failure(new BBNDictionary(file("dup.bbn", ">a ah\n>a ey\n"))).contains("already exists"))
    assertTrue(failure(new BBNDictionary(file("htk.bbn", "a ah\n"))).contains("misformatted"))
    assertTrue(failure(new HTKDictionary(file("bare.htk", "a\n"))).contains("misformatted"))
    assertTrue(failure(Dictionary(file("d", "a ah\n"), "xml")).contains("xml"))
  }
}
