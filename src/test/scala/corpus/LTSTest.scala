package corpus

import org.junit.Test
import org.junit.Assert._

class LTSTest {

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

  @Test def everyLanguageGivesPronunciations() {
    for ((lts, word, pron) <- cases) {
      val name = lts.getClass.getSimpleName
      assertTrue(name, lts.process(word).map(_.mkString(" ")).contains(pron))
      assertEquals(name, List("+UNK+"), lts.process("unknownModel").map(_.mkString(" ")).toList)
    }
  }
}
