package corpus

import scala.collection.mutable.HashMap

/**
 * LTS for Arabic.  No triphthongs.
 * The algorithm is simply to look up the pronunciation for each character, removing
 * diacritics.  Initial Alif with hamza above (U+0623) is treated specially, since it
 * maps to 'a' or 'u'.
 *
 * Because grapheme-to-phone is one-to-many, the result is a lattice of possible
 * pronunciations.
 */

 /* Open questions
    - use of macrons for long vowels: yea or nay?
    - \u0640, tatweel, filtered.
    - \u064b => an, \064c => un, \064d => in -- or aan, uun, iin?
  */

class IraqiLTS extends LTS {
  val char2phone = HashMap[Char, Array[String]]('\u0651' -> Array(""),         // shadda, doubled consonant
						'\u0652' -> Array(""),         // sukuun
						'\u064E' -> Array("al"),       // fatHa
						'\u0649' -> Array("a"),       // Alif maqSuura
						'\u0627' -> Array("a"),        // Alif
						'\uFE83' -> Array("gs"),       // Alif with hamza above, isolated form
						'\u0625' -> Array("a"),        // Alif with hamza below
						'\u062E' -> Array("x"),        // xaa'
						'\u0636' -> Array("d"),        // Daad -- is this ever 'z' or 'dh'?
						'\u062F' -> Array("d"),        // daal
						'\u0630' -> Array("d"),        // dhaal -- is this ever 'dh'?
						'\u0641' -> Array("f"),        // faa'
						'\u0650' -> Array("i"),        // kasra
						'\u0628' -> Array("b"),        // baa'
						'\u063A' -> Array("r"),        // ghayn
						'\u0621' -> Array("gs"),       // standalone hamza
						'\u0629' -> Array("t"),        // taa' marbuuTa. 
						'\uFE80' -> Array("gs"),       // standalone hamza, isolated form
						'\u0639' -> Array("gs"),       // ayn
						'\u0647' -> Array("h"),        // haa'
						'\u062C' -> Array("dZ"),       // jiim
						'\u0643' -> Array("k"),        // kaaf
						'\u0642' -> Array("q"),        // qaaf
						'\u0644' -> Array("l"),        // laam
						'\u062D' -> Array("h"),        // Ha'
						'\u0645' -> Array("m"),        // miim
						'\u0646' -> Array("n"),        // nuun
						'\u064F' -> Array("u"),        // Damma
						'\u0648' -> Array("w"),        // waaw
						'\u0624' -> Array("u", "w"),   // Hamzated waaw
						'\u0631' -> Array("r"),        // raa'
						'\u0633' -> Array("s"),        // siin
						'\uFEB2' -> Array("s"),        // siin final form
						'\u0634' -> Array("sh"),       // shiin
						'\u0635' -> Array("s"),        // Saad -- is this ever 'S' or 'sh'?
						'\u062A' -> Array("t"),        // taa'
						'\u0637' -> Array("t"),        // Taa'
						'\u062b' -> Array("f"),        // thaa' -- XXX what about 'th'?
						'\u0632' -> Array("z"),        // zayn
						'\u0638' -> Array("z", "d"),   // Zaa'
						'\u067E' -> Array("b"),        // paa'
						'\u06A9' -> Array("k"),        // keheh
						'\u06AF' -> Array("q"),        // gaaf
						'\u0686' -> Array("h"),        // chay
						'\u06C0' -> Array("h"),        // heh with yeh above
						'\u0698' -> Array("r"),        // jeh
						'\u064A' -> Array("j", "i"),   // yaa'
						'\u0626' -> Array("i"),        // yaa' with hamza above
						'\u06CC' -> Array("i"),        // Farsi yeh
						'\uFBFF' -> Array("i"),        // Farsi yeh medial form
						'\uFE8C' -> Array("i"),        // yaa' with hamza above, medial form

						// Used internally for long vowels and diphthongs
						'A'      -> Array("al"),
						'U'      -> Array("u"),
						'Y'      -> Array("a-j"),
						'W'      -> Array("a-w"),

						// Hamzated letters and tatweel; later entries replace earlier ones
						'\u0623' -> Array("gs"),       // Alif with hamza above
						'\u0624' -> Array("u"),        // waaw with hamza above
						'\u0626' -> Array("i"),        // yaa' with hamza above
						'\u0622' -> Array("gs-a"),     // Alif with maddah
						'\u0640' -> Array(""),         // taTwiil

						'\uFEFF' -> Array("")         // ZERO WIDTH NON-BREAKING SPACE
						)
  
  val initial = HashMap[Char, Array[String]]('\u0623' -> Array("a", "u"), // Alif with hamza above
					     '\uFEFF' -> Array(""))         // ZERO WIDTH NON-BREAKING SPACE
  
  override def processWord(w:String) : Array[Array[String]] = {

    // Filter out \p{Mc} (spacing modifiers), \p{N} (numbers)
    // Filter out [\s\p{P}\p{Z}] (whitespace, punctuation, separators)

    // aa -> 'A'
    
    val longdip = diphthong(longV(araclean(w)))  // collapse long aa, diphthongs to single chars

    // Reached when cleaning strips everything, such as a word of only digits or punctuation;
    // callers get null, not an empty array.
    if (longdip.length == 0) {
      println("error : no pronunciation for " + w)
      return null
    }
    assert(longdip.length >= 1, "word (" + longdip + ") is too short! Original was '" + w +"'")

    // Each element holds the alternatives for one character, so the pronunciation count is their
    // product; a yaa' and a Zaa' give 2 × 2 = 4.
    val lattice = List(init(longdip(0))) ++ longdip.substring(1).map(lookup)
    
    // Hyphenated entries such as "gs-a" become separate phones and empty ones vanish, e.g. "gs-a",
    // "", "b" gives gs, a, b. A word of only empty-mapped marks gives one pronunciation holding a
    // single empty string.
    removeDups(combos(lattice).map(pron => pron.filter(x => x.length > 0).mkString("-").split("-+")).toArray)
  }  

  // Strip spacing marks, digits, whitespace and punctuation; expand tanwiin to short vowel + nuun
  private def araclean(s:String) : String = s.replaceAll("(\\p{Mc}|\\p{N})", "").replaceAll("(\\s|\\p{P}|\\p{Z})+", "").trim().replaceAll("\u064C", "\u064F\u0646").replaceAll("\u064B", "\u064E\u0646").replaceAll("\u064D", "\u0650\u0646")    

  // Collapse fatHa + Alif to 'A' and Damma + waaw to 'U'
  private def longV(w:String) : String = w.replaceAll("\u064E\u0627", "A").replaceAll("\u064F\u0648", "U")

  // Collapse fatHa + yaa' to 'Y' and fatHa + waaw to 'W'
  private def diphthong(w:String) : String = w.replaceAll("\u064E\u064A", "Y").replaceAll("\u064E\u0648", "W")
							
  // Initial characters may have their own mappings
  private def init(x:Char) : Array[String] = {
    if (initial.isDefinedAt(x)) initial(x)
    else lookup(x)
  }
  
  // Final characters are currently left unchanged
  private def finale(x:Char) : Char = x

  // Unknown characters map to "a", "#"
  private def lookup(x : Char) : Array[String] = if (char2phone.isDefinedAt(x)) char2phone(x) else {
    // Two alternatives, so each unknown character doubles the number of pronunciations.
    Array("a","#")
  }
  
  // Convert e.g. Array(Array(a,b), Array(c,d)) to Array(Array(a,c), Array(a,d), Array(b,c), Array(b,d))
  private def combos(l:List[Array[String]]): List[Array[String]] = l match {
    // Only matched if called with an empty list; processWord always passes at least one element.
    case Nil => Nil  
    case h :: Nil  => h.map(Array(_)).toList
    case h :: t => { 
      val x = combos(t)
      // The first character's alternatives vary slowest in the output.
      h.flatMap(e => x.map(Array(e) ++ _)).toList 
    }
  }

  // Drop consecutive repeated phones in each pronunciation
  private def removeDups(prons:Array[Array[String]]): Array[Array[String]] = {
    var out = List[Array[String]]()
    for (p <- prons) {
      var prev = ""
      // Only repeats next to each other in one pronunciation are dropped, e.g. d, d, a becomes d,
      // a. Identical pronunciations are kept, and prepending to out reverses their order.
      out ::= (for (i <- p if i != prev) yield {prev = i; i}).toArray
    }
    out.toArray
  }

}
