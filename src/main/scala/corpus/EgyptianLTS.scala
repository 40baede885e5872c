package corpus

class EgyptianLTS extends LTS {

  val char2phone = collection.mutable.HashMap(
    '\u0651' -> Array(""), // shadda, meaning consonant is doubled,
    '\u0652' -> Array(""), // sukuun, so vowel doesn't appear 
    '\u064E' -> Array("ae"), // fatHa, short /a/ 
    '\u0649' -> Array("aa"), // 'aalif maqSuura, long /aa/
    '\u0627' -> Array("aa"), // 'alif, long /aa/ 

    /* Consonants */
    '\u062E' -> Array("ch"), // khaa
    '\u0636' -> Array("d"), // Daad, typically pron as d 
    '\u062F' -> Array("d"), // daal, can be pron as th (as in "the")

    '\u0630' -> Array("d"), // thaal, typically pron as d
    '\u0641' -> Array("f"), // faa'
    // kaaf, also written with TWO dots '\u06AF'. 
    '\u0650' -> Array("ie"), //kasra, a kasra before a  consonant is pron as a short y sound (ie) 
    '\u0628' -> Array("b"), // baa'

    '\u06af' -> Array("g"), // Kaaf, two dots
    '\u063a' -> Array("gh"),
    '\u0621' -> Array("gs"), // hamza
    '\u0639' -> Array("ae"), //CAYN
    '\u0647' -> Array("h"), // haa
    '\u062c' -> Array("g"), // Gim
    '\u0643' -> Array("k"), // kaaf
    '\u0642' -> Array("gs"),
    '\u0644' -> Array("l"), // laam

    '\u062D' -> Array("h"), // Haa'
    '\u0645' -> Array("m"), // miim

    '\u0646' -> Array("n"), // nuun 
    '\u064f' -> Array("uo"), // damma, short o 
    '\u0648' -> Array("uo"), // waaw, long /uu/
    '\u0631' -> Array("r"),
    '\u0633' -> Array("s"),
    '\u0634' -> Array("sh"),
    '\u0635' -> Array("s"), // Saad 
    '\u062a' -> Array("t"), // 'taa

    '\u0629' -> Array("t", "ae", ""), // taa marbuuTa
    '\u0637' -> Array("t"), // Taa'
    '\u062b' -> Array("s"), // thaa', typically pron as s
    '\u0632' -> Array("z"),
    '\u0638' -> Array("z", "d"), //'Zaa', typically z, but might be pron as d?
    '\u064a' -> Array("ie", "j"), // yaa - word final written as long `i` vowel, word initial as consonant. Default is vowel.

    // The few cases where yaa' is initial we accommodate with final yaa' entry

    // Some Arabic letters are the combination of 2 sounds:
    'A' -> Array("aa"), // alif  
    'E' -> Array("aa"), // Alif maqSuura
    'U' -> Array("uo"), // WAaW
    'I' -> Array("ie"), // iy
    'Y' -> Array("ie"), // iY
    'W' -> Array("uo"), // Wa

    // initial alif, sometimes pron as i or a
    '\u0625' -> Array("ie", "gs"),
    '\u0623' -> Array("ae", "gs"), // hamza over alif
    '\u0624' -> Array("uo", "gs"), // hamza over WAaW
    '\u0626' -> Array("ie", "gs"), // hamza over yaa

    '\u0622' -> Array("aa"), // madda over alif = hamza + long alif

    // tatweel and byte order mark carry no sound
    '\u0640' -> Array(""),
    '\uFEFF' -> Array(""))

  /**
   * These entries override char2phone, but only for the word's first character.
   */
  val initial = collection.mutable.HashMap(
    '\u0625' -> Array("ie", "gs"),
    '\u0623' -> Array("uo", "aa", "gs"),
    '\uFEFF' -> Array(""))

  def processWord(w: String): Array[Array[String]] = {
    // remove Mc and N, remove punctuation and whitespace, expand tanween
    def araclean(s: String): String = s.replaceAll("(\\p{Mc}|\\p{N})", "").replaceAll("(\\s|\\p{P}|\\p{Z})+", "").trim.
      replaceAll("\u064C", "\u064F\u0646").replaceAll("\u064B", "\u064E\u0646").replaceAll("\u064D", "\u0650\u0646")
    // Each vowel mark plus letter becomes one placeholder, so the pair yields one long vowel:
    // fatHa + 'alif becomes A, then aa.
    def longV(w: String): String = w.replaceAll("\u064E\u0627", "A").replaceAll("\u064E\u0649", "E").replaceAll("\u064F\u0648", "U").replaceAll("\u0650\u064A", "I")
    def diphthong(w: String): String = w.replaceAll("\u064E\u064a", "Y").replaceAll("\u064E\u0648", "W")

    def init(x: Char): Array[String] = if (initial.isDefinedAt(x)) initial(x) else lookup(x)
    def finale(x: Char) = x
    // An unmapped character yields two alternatives, "aa" and "#", which doubles the number of
    // pronunciations.
    def lookup(x: Char) = if (char2phone.isDefinedAt(x)) char2phone(x) else Array("aa", "#")

    val longdip = diphthong(longV(araclean(w)))
    // If nothing is left after cleaning, this prints an error and returns null, so callers must
    // check for null.
    if (longdip.size == 0) {
      println(s"error : no pronunciation for $w")
      null
    } else {
      assert(longdip.size >= 1, "word (" + longdip + ") is too short! Original was '" + w + "'")

      // Only the first character consults the initial table; every later character uses
      // char2phone.
      val lattice = List(init(longdip(0))) ++ (longdip.substring(1).map(lookup(_)))
      // This is the Cartesian product of the alternatives. A word with taa marbuuTa (3 options)
      // and yaa (2 options) yields 6 pronunciations.
      def combos(l: List[Array[String]]): List[Array[String]] = l match {
        case Nil => Nil
        case h :: Nil => (for (e <- h) yield (Array(e))).toList
        case h :: t =>
          val x = combos(t)
          (for (e <- h; rest <- x) yield (Array(e) ++ rest)).toList
      }
      // drops consecutive repeated phones within each pronunciation
      def removeDups(prons: Array[Array[String]]): Array[Array[String]] = {
        var out = List[Array[String]]()
        for (p <- prons) {
          var x = ""
          // x starts as "", so the first phone is always kept. Only adjacent equal phones
          // collapse: d, d, ae gives d, ae.
          val ss = (for (i <- p; if i != x) yield { x = i; i }).toArray
          // Prepending reverses the order of pronunciations relative to the combos output.
          out = ss :: out
        }
        out.toArray
      }
      // Silent phones are dropped before joining, so t, "", ae becomes "t-ae" and splits to t, ae.
      // If every phone was silent, the result is a single empty string.
      removeDups(combos(lattice).map(_.filter(_.size > 0).mkString("-").split("-+")).toArray)
    }

  }

}
