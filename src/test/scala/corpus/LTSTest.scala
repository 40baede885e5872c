/*
 * Checks each language's letter-to-sound rules: a sample word must give an expected pronunciation,
 * chosen words must give exactly an expected set, and unknownModel must give only +UNK+ in every
 * language.
 */
package corpus

import org.junit.Test
import org.junit.Assert._

class LTSTest {

  /**
   * One sample word per language with one pronunciation it must include; other pronunciations may
   * come alongside it.
   */
  val cases = List[(LTS, String, String)](
    (new ArabicLTS, "كتاب", "k t aa b"),
    (new DariLTS, "کتاب", "k t aa b"),
    (new EgyptianLTS, "كتاب", "k t aa b"),
    (new EmptyLTS, "word", "aa"),
    (new EnglishLTS, "hello", "hh eh l ao"),
    (new FarsiLTS, "کتاب", "k t aa b"),
    (new FrenchLTS, "bonjour", "on zh u y rr"),
    (new GermanLTS, "straße", "s t a s uh"),
    (new IraqiLTS, "كتاب", "k t a b"),
    (new JapaneseLTS, "カタカナ", "k a t a k a n a"),
    (new LevantineLTS, "كتاب", "k t a b"),
    (new MandarinLTS, "shan", "sh a1 n"),
    (new ModernStandardArabicLTS, "كتاب", "k t a b"),
    (new PortugueseLTS, "obrigado", "o b r i g ah d o"),
    (new RussianLTS, "привет", "p r i v j e t"),
    (new SpanishLTS, "mañana", "m a nj a n a"),
    (new SudaneseLTS, "كتاب", "k t a b"),
    (new TagalogLTS, "salamat", "s a l a m a t"),
    (new UrduLTS, "کتاب", "k t aa b"))

  @Test def readsLongVowelsAndLettersInContext() {
    // Unlike the cases above, these give the full set of pronunciations, so a rule that adds or
    // drops a variant fails here; capitalised words are included.
    val rules = List[(LTS, String, Set[String])](
      (new ArabicLTS, "كِير", Set("k iy r")),
      (new EgyptianLTS, "كِير", Set("k ie r")),
      (new LevantineLTS, "كِير", Set("k i r")),
      (new SudaneseLTS, "نُور", Set("n u r")),
      (new SudaneseLTS, "يَوم", Set("i u m")),
      (new FarsiLTS, "بَاد", Set("b aa d")),
      (new FarsiLTS, "بُود", Set("b u d")),
      (new FarsiLTS, "طاووس", Set("t aa v s")),
      (new IraqiLTS, "طب", Set("t b")),
      (new IraqiLTS, "بَيت", Set("b a j t")),
      (new ModernStandardArabicLTS, "بَيت", Set("b a j t")),
      (new FrenchLTS, "Vive", Set("v i v e", "v j v e")),
      (new GermanLTS, "Buch", Set("b u x", "b u k", "p u x", "p u k")),
      (new PortugueseLTS, "Rio", Set("r i o")),
      (new TagalogLTS, "Tubig", Set("t u b i g")),
      (new MandarinLTS, "Bo", Set("b o1", "b o2", "b o3", "b o4")),
      (new RussianLTS, "Зима", Set("z i m a", "z i m u")),
      (new SpanishLTS, "nada", Set("n a dh a")),
      (new SpanishLTS, "cocina", Set("k o s i n a")))
    for ((lts, word, prons) <- rules)
      // The class name and the word label each failure.
      assertEquals(lts.getClass.getSimpleName + " " + word, prons, lts.process(word).map(_.mkString(" ")).toSet)
  }

  @Test def everyLanguageGivesPronunciations() {
    for ((lts, word, pron) <- cases) {
      val name = lts.getClass.getSimpleName
      assertTrue(name, lts.process(word).map(_.mkString(" ")).contains(pron))
      // The same word for every language, EmptyLTS and EnglishLTS included, must give +UNK+ and
      // nothing else.
      assertEquals(name, List("+UNK+"), lts.process("unknownModel").map(_.mkString(" ")).toList)
    }
  }
}
