package corpus

/*
  A character to phoneme (LTS) mapping for Arabic.

  This only sort of works. Some problems are:
  - the 'shadda' or consonant doubling orthographic mark is ignored.
  - multi-word str or phrases aren't handled.
*/
class ModernStandardArabicLTS extends LTS {

  // basic diphones; Arabic-specific
  val char2phone = scala.collection.mutable.HashMap[Char, Array[String]](
    '\u0651' -> Array(""),    // shadda (consonant doubling)
    '\u0652' -> Array(""),    // sukuun (indicates lack of vowel)
    '\u064E' -> Array("a"),   // fat-ha
    '\u0649' -> Array("a"),   // alif-maqsuura
    '\u0627' -> Array("a"),   // alif
    '\u0625' -> Array("a"),   // alif with hamza below
    '\u062E' -> Array("k"),   // khaa   
    '\u0636' -> Array("d"),   // Daad 
    '\u062F' -> Array("d"),   // daal 
    '\u0630' -> Array("z"),   // dhaal 
    '\u0641' -> Array("f"),   // faa
    '\u0650' -> Array("i"),   // kasra 
    '\u0628' -> Array("b"),   // baa 
    '\u063A' -> Array("x"),   // ghayn  
    '\u0621' -> Array("gs"),  // hamza  
    '\u0629' -> Array("t", "a", ""), // taa marbuuTa
    '\uFE80' -> Array("gs"),  // hamza (isolated form)
    '\u0639' -> Array("x"),   // ayn 
    '\u0647' -> Array("h"),   // haa
    '\u062C' -> Array("j"),   // jiim 
    '\u0643' -> Array("k"),   // kaaf 
    '\u0642' -> Array("q"),   // qaaf 
    '\u0644' -> Array("l"),   // laam 
    '\u062D' -> Array("h"),   // Haa
    '\u0645' -> Array("m"),   // miim 
    '\u0646' -> Array("n"),   // nuun 
    '\u064F' -> Array("u"),   // Damma 
    '\u0648' -> Array("u", "w"),  // waaw
    '\u0624' -> Array("u", "w"),  // waaw with hamza on top
    '\u0631' -> Array("r"),   // raa
    '\u0633' -> Array("s"),   // siin 
    '\uFEB2' -> Array("s"),   // siin (final form) 
    '\u0634' -> Array("sh"),  // shiin 
    '\u0635' -> Array("s"),   // Saad 
    '\u062A' -> Array("t"),   // taa 
    '\u0637' -> Array("t"),   // Taa
    '\u062B' -> Array("s"),   // thaa
    '\u0632' -> Array("z"),   // zaay
    '\u0638' -> Array("z","d"),   // Zaa
    '\u067E' -> Array("b"),   // p      (Farsi, Urdu)
    '\u06A9' -> Array("k"),   // kaf    (Farsi, Urdu)
    '\u06AF' -> Array("zh"),  // gaf    (Farsi, Urdu)
    '\u0686' -> Array("h"),   // chay    (Farsi, Urdu)
    '\u06C0' -> Array("h"),   // heh with yeh above (Farsi, Urdu)
    '\u0698' -> Array("r"),   // zh     (Farsi, Urdu)
    '\u064A' -> Array("i"),   // yaa 
    '\u0626' -> Array("i"),   // yaa with hamza above
    '\u06CC' -> Array("i"),   // Farsi yeh (Farsi, Urdu)
    '\uFBFF' -> Array("i"),   // Farsi yeh (medial form, Farsi, Urdu)
    '\uFE8C' -> Array("i"),   // yaa with hamza above (medial form)
    'A'      -> Array("a"),   // longV -- 'alif with fat-ha
    'U'      -> Array("u"),   // longV -- waaw with Damma
    'Y'      -> Array("a-j"), // diphthong -- yaa with fat-ha
    'W'      -> Array("a-w"), // diphthong -- waaw with fat-ha
    '\u0623' -> Array("gs-a", "gs-u"), // alif with hamza on top
    '\u0624' -> Array("u-w", "u"),   // waaw with hamza on top
    '\u0626' -> Array("i", "i-j"),   // yaa with hamza on top
    '\u0622' -> Array("gs-a"),   // alif with madda (maps to two phonemes)
    '\u0640' -> Array(""),         // taTwiil (elongation character)
    '\uFEFF' -> Array(""),      // zero width non-breaking space
    'Z' -> Array("i-sh-r-u-n-a"), // 20 (isHriin)
    'X' -> Array("k-a-m-s-u-n-a"), // 50 (xamsuun)
    'G' -> Array("k-a-m-s-u-m-i-j-a-t-i-j") // 500 (xam-saami'a)
  )

  // initial diphones
  val initial = scala.collection.mutable.HashMap[Char, Array[String]](
    '\u0623' -> Array("a", "u"),  // alif with hamza on top
    '\uFEFF' -> Array("")        // zero width non-breaking space
  )

  override def processWord(w: String): Array[Array[String]] = {
    val onlyArabic = araclean(w)
    // replace long vowels (maps to a single phoneme)
    val longw = longV(onlyArabic)
    // replace diphthongs (maps to two phonemes)
    val longdip = diphthong(longw)

    // Cleaning can strip every character, for example a word made only of digits or punctuation,
    // so callers must handle a null result here.
    if ( longdip.length == 0 ) {
      println("error : no pronunciation for " + w)
      return null
    }

    assert(longdip.length >= 1,
           "word ("+longdip+") is too short! Original was '" + w + "'")

    // insert the initial mapping, then the rest
    val lattice = List(init(longdip(0))) ++ 
      longdip.substring(1, longdip.length).map(lookup)

    // enumerate all combinations
    val pronunciations = combos(lattice)
    // Empty alternatives, such as those of shadda, sukuun and taa marbuuTa, are dropped before
    // joining. A pronunciation can therefore have fewer phonemes than the word has characters.
    val dashed = pronunciations.map(x => x.filter(_.length > 0 ).mkString("-"))
    // Entries such as "gs-a" or "i-j" hold several phonemes, so splitting on dashes breaks them
    // into single phonemes. If every phoneme was empty, the result is Array("").
    val split = dashed.map(x => x.split("-+"))
    
    // Pronunciations come back in the reverse of the order combos produced them.
    return removeDups(split.toArray)
  }

  // clean non-Arabic characters
  private def araclean(s: String): String = {
    // number words, before the other numbers are taken out:
    s.replaceAll("\u06F2\u06F0", "Z") // 20
      .replaceAll("\u06F5\u06F0", "X") // 50
      .replaceAll("\u0665\u0660\u0660", "G") // 500
      .replaceAll("(\\p{Mc}|\\p{N})", "") // take out numbers and spacing marks
      .replaceAll("(\\s|\\p{P}|\\p{Z})+", "")
      .trim
      // replace dammatayn with damma followed by nuun
      .replaceAll("\u064C", "\u064F\u0646")
      // replace fathatayn with fat-ha followed by nuun
      .replaceAll("\u064B", "\u064E\u0646")
      // replace kasratayn with kasra followed by nuun
      .replaceAll("\u064D", "\u0650\u0646")
  }

  // clean long vowels
  private def longV(w: String): String = {
    // Fat-ha plus alif and Damma plus waaw become one placeholder letter each, so each pair gets a
    // single lattice slot instead of two.
    w.replaceAll("\u064E\u0627", "A")
      .replaceAll("\u064F\u0648", "U")
  }

  // clean diphthongs
  private def diphthong(w: String): String = {
    w.replaceAll("\u064E\u064A", "Y")
      .replaceAll("\u064E\u0648", "W")
  }

  // initial letter translation
  private  def init(x: Char): Array[String] = {
    // At word start, entries in initial replace char2phone. An initial alif with hamza on top
    // gives "a" or "u" instead of "gs-a" or "gs-u".
    if ( initial.isDefinedAt(x) ) return initial(x);
    lookup(x)
  }

  // final letter translation
  private def finale(x: Char): Char = x

  // character to phoneme mapping
  private def lookup(x: Char): Array[String] =
    // Where a key appears twice in char2phone, the later pair wins. An unknown character gives two
    // alternatives, so it doubles the number of pronunciations.
    if ( char2phone.isDefinedAt(x) ) char2phone(x)
    else Array("a", "#")

  // enumerate all combinations of a list of lists
  private def combos(l: List[Array[String]]): List[Array[String]] = {
    // This is the cartesian product of the slots. For slots [a,u], [b], [u,w] it gives 2*1*2 = 4
    // combinations.
    l match {
      case Nil => Nil
      // This base case is needed because Nil yields no combinations and would empty the whole
      // product.
      case h :: Nil => h.map(x => Array(x)).toList
      case h :: t =>
        val x = combos(t)
        h.flatMap(e => x.map(rest => Array(e) ++ rest)).toList
    }
  }

  // remove consecutive duplicates
  private def removeDups(prons: Array[Array[String]]): Array[Array[String]] = {
    var out: List[Array[String]] = Nil
    for ( p <- prons ) {
      var prev = ""
      // A phoneme is kept only if it differs from the last one kept, so ["t","a","a","n"] becomes
      // ["t","a","n"]. Because out is built by prepending, the order is reversed.
      out = p.withFilter(i => i != prev).map(i => { prev = i; prev }).toArray :: out
    }
    out.toArray
  }
}
