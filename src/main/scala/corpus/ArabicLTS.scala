package corpus

import scala.Array.canBuildFrom
import scala.collection.mutable.HashMap

/** Letter-to-sound rules for Arabic script.
 *  Tanween is split into a short vowel and 'n'.
 */
class ArabicLTS extends LTS {

  val char2phone = HashMap(
    ('\u0651', Array("")), // Tashdid (previous char doubled)
    ('\u0652', Array("")), // sukuun/jazm (no vowel after char)
    ('\u064E', Array("ae")), // fatHa
    ('\u0649', Array("aa")), // alif maqSuura
    ('\u0627', Array("aa")), // alif
    ('\u062E', Array("ch")), // خ
    ('\u0636', Array("D")), // ض
    ('\u062F', Array("d")), // د
    ('\u0630', Array("d")), // ذ
    ('\u0641', Array("f")), // ف
    ('\u0650', Array("ih")), // kasrah
    ('\u0628', Array("b")), // ب
    ('\u063A', Array("gh")), // غ
    ('\u0621', Array("gs")), // hamza
    ('\u0639', Array("GH")), // ع ayn
    ('\u0647', Array("hh")), // ه
    ('\u062C', Array("jh")), // ج
    ('\u0643', Array("k")), // ك
    ('\u0642', Array("q")), // ق
    ('\u0644', Array("l")), // ل
    ('\u062D', Array("H")), // ح
    ('\u0645', Array("m")), // م
    ('\u0646', Array("n")), // ن
    ('\u064F', Array("u")), // Dammah
    ('\u0648', Array("uw", "w")), // waaw
    ('\u0631', Array("r")), // ر
    ('\u0633', Array("s")), // س
    ('\u0634', Array("sh")), // ش
    ('\u0635', Array("S")), // ص
    ('\u062A', Array("t")), // ت
    ('\u0629', Array("t", "ae-t")), // taa' marbuuTa
    ('\u0637', Array("T")), // ط
    ('\u062B', Array("th")), // ث
    ('\u0632', Array("z")), // ز
    ('\u0638', Array("Z","D")), // ظ
    ('\u064A', Array("iy")), // yaa'
    ('A', Array("aa")), // 'aa'
    ('E', Array("aa")), // alif maqSuura
    ('U', Array("uw")), // Dammah + waaw
    ('I', Array("iy")), // kasrah + yaa'
    ('Y', Array("ey")), // fatHa + yaa'
    ('W', Array("aw")), // fatHa + waaw
    ('\u0625', Array("ih")), // 'alif with kasra
    ('\u0623', Array("gs-ae")), // 'alif with fatHa
    ('\u0624', Array("gs-uw","gs-oo")), // waaw with hamza
    ('\u0626', Array("gs-ih","gs-iy")), // yaa' with hamza
    ('\u0622', Array("gs-aa")), // alif madda
    ('\u0640', Array("")),  // extender (tatweel)
    ('\uFEFF', Array("")))  // BOM

  val initial = HashMap(
    ('\u064A', Array("y","iy")), // yaa'
    ('\u0648', Array("w","uw")), // waaw
    ('\u0625', Array("gs-ih")),  // hamza + kasra
    ('\u0623', Array("gs-ae","gs-u")),  // hamza + fatHa
     ('\uFEFF', Array("")))  // BOM

  override def processWord(w:String) = {
    val aclean = araclean(w)
    val longv = longV(aclean)
    val longdip = diphthong(longv)

    // Callers must handle null, returned when cleaning leaves nothing.
    if (longdip.length == 0) {
      println("error : no pronunciation for " + w)
      null
    } else {
      assert(longdip.length >= 1, "word (" + longdip + ") is too short! Original was '" + w + "'")
      // Only the first character consults the word-initial table.
      val lattice = List(init(longdip(0))) ++ longdip.substring(1).map(lookup)

      // Empty phones (tashdid, sukuun, tatweel, BOM) are dropped, and joining then splitting on
      // dashes breaks entries such as "gs-ae" into separate phones. For example, a word starting
      // with waaw followed by "A" gives two pronunciations: [w, aa] and [uw, aa].
      combos(lattice).map(_.filter(_.length>0).mkString("-").split("-+")).toArray
    }
  }

  /** make the word easier to process */
  private def araclean(s:String) : String = {
    // Only spacing marks (Mc) are removed; the Arabic short vowels are non-spacing (Mn), so they
    // survive for the later rules.
    s.replaceAll("(\\p{Mc}|\\p{N})","") // remove combining characters and numbers
      .replaceAll("(\\s|\\p{P}|\\p{Z})+","") // remove separators and punctuation
      .trim
      .replaceAll("\u064C","\u064F\u0646") // separate open- double- and close- tanween into
      .replaceAll("\u064B","\u064E\u0646") // a short vowel and 'n'
      .replaceAll("\u064D","\u0650\u0646")
  }

  /** temporarily represent long vowels as single characters */
  private def longV(w:String) : String = {
    w.replaceAll("\u064E\u0627","A") // fatHa + alif
      .replaceAll("\u064E\u0649","E") // fatHa + alif maqSuura
      .replaceAll("\u064F\u0648","U") // Damma + waaw  /* needs context: could be 'uw' in /uwa/ or 'oo' in qawol */
      .replaceAll("\u0650\u064A","I") // kasra + yaa'
  }

  /** temporarily represent diphthongs as single characters */
  private def diphthong(w:String) : String = {
    w.replaceAll("\u064E\u064A","Y") // fatHa + yaa'
      .replaceAll("\u064E\u0648","W") // fatHa + waaw
  }

  /** handles word-initial characters */
  private def init(x:Char) : Array[String] = {
    if (initial.isDefinedAt(x)) initial(x) else lookup(x)
  }

  /** handles word-final characters (currently returned unchanged) */
  private def finale(x:Char) : Char = {
    x
  }

  /** unknown characters map to a placeholder pronunciation */
  private def lookup(x:Char) : Array[String] = if (char2phone.isDefinedAt(x)) char2phone(x) else Array("aa","#")

  /** Cartesian product of a list of sequences */
  private def combos(l: List[Array[String]]): List[Array[String]] =
    // The number of results is the product of the alternative counts per character, so it grows
    // exponentially with ambiguous letters. Two waaws after the first letter already give 2 × 2 =
    // 4 results.
    l match {
      case Nil => Nil
      case h :: Nil => (for (el <- h) yield Array(el)).toList
      case h :: t =>
        val restCombos = combos(t)
        (for (el <- h; rest <- restCombos) yield Array(el) ++ rest).toList
    }
}
