package corpus

import scala.collection.mutable.{HashMap => MMap}

/**
 * <p>Letter-to-sound rules for Sudanese Arabic</p>
 */
class SudaneseLTS() extends LTS {

  /**
   * Each array lists alternatives for one position, and every pronunciation takes exactly one. An
   * empty string means silent and is removed later.
   */
  val char2phone = MMap(
    // consonants
    'ّ' -> Array(""),  // 0651
    'ْ' -> Array(""),  // 0652
    '\u064E' -> Array("a"),
    'ى' -> Array("a"),
    'ا' -> Array("a"),
    'خ' -> Array("k"),
    'ض' -> Array("d"),
    'د' -> Array("d"),
    'ذ' -> Array("d"),
    'ف' -> Array("f"),
    'ِ' -> Array("i"),
    'ب' -> Array("b"),
    'گ' -> Array("g"),
    'غ' -> Array("g"),
    'ء' -> Array("gs"),
    'ع' -> Array("a"),
    'ه' -> Array("h"),
    'ج' -> Array("g"),
    'ك' -> Array("k"),
    'ق' -> Array("gs"),
    'ل' -> Array("l"),
    'ح' -> Array("h"),
    'م' -> Array("m"),
    'ن' -> Array("n"),
    'ُ' -> Array("u"),
    'و' -> Array("u"),
    'ر' -> Array("r"),
    'س' -> Array("s"),
    'ش' -> Array("sh"),
    'ص' -> Array("s"),
    'ت' -> Array("t"),
    'ة' -> Array("t", "a", ""), // ta marbuta
    'ط' -> Array("t"),
    'ث' -> Array("s"),
    'ز' -> Array("z"),
    'ظ' -> Array("z", "d"),
    'ي' -> Array("i"),
    // non-Arabic
    'A' -> Array("a"),
    'E' -> Array("a"),
    'U' -> Array("u"),
    'I' -> Array("i"),
    'Y' -> Array("i"),
    'W' -> Array("u"),
    // final forms are absent as they are always identical to one of those above, for consonants
    // hamza forms
    'إ' -> Array("i", "gs"),
    'أ' -> Array("a", "gs"),
    'ؤ' -> Array("u", "gs"),
    'ئ' -> Array("i", "gs"),
    'آ' -> Array("a"),
    'ـ' -> Array(""),
    '\uFEFF' -> Array("") // "ZERO-WIDTH NO-BREAK SPACE-CHARACTER" (U+FEFF)
  )

  /**
   * For the first character these arrays replace the char2phone entry rather than adding to it, so
   * 'أ' offers three alternatives there instead of two.
   */
  val initial = MMap(
    'إ' -> Array("i", "gs"), // these phones optionally precede the LTS predictions
    'أ' -> Array("u", "a", "gs"), // this is a *really* crude imitation of hamza rules
    '\uFEFF' -> Array("") // "ZERO-WIDTH NO-BREAK SPACE-CHARACTER" (U+FEFF)
  )

  /**
   * The front end of LTS processing. Deals with multi-character mappings in the input
   * (diphthongs) then looks up each character, and applies context if needed.
   * In the event of multiple pronunciations, these are enumerated, pruned and returned.
   * @param w Arabic word
   * @return all pronunciations of the word, or null if nothing is left after cleaning
   */
  override def processWord(w: String): Array[Array[String]] = {

    /**
     * Some cleanups on the Arabic string to make it easier:
     * <p> Remove spacing combining marks and digits
     * <p> Remove whitespace, punctuation and separators
     * <p> Expand nunation marks into the short vowel followed by noon
     * @param s Arabic word
     * @return
     */
    def araclean(s: String) = {
      s.replaceAll("(\\p{Mc}|\\p{N})", "").replaceAll("(\\s|\\p{P}|\\p{Z})+", "").trim
        .replaceAll("ٌ", "ُن").replaceAll("ً", "َن").replaceAll("ٍ", "ِن") // nunation - since these glom phones on the end, they are fake diphthongs
    }

    /**
     * Encode long vowels.
     */
    def longV(w: String) = w.replaceAll("َا", "A").replaceAll("َى", "E").replaceAll("ُو", "U").replaceAll("ِي", "I")

    /**
     * Collapse common dipthongs into a single letter
     */
    def diphthong(w: String) = w.replaceAll("َي", "Y").replaceAll("َو", "W")

    /**
     * Called when a character is to be looked up but is the first letter of a word.
     * Usually returns the same as lookup(x) but sometimes prepends extra phoneme predictions
     * as it is believed that word-initial characters might be pronounced multiple ways.
     * @param x initial character of word
     * @return
     */
    def init(x: Char) = if (initial.isDefinedAt(x)) initial(x) else lookup(x)

    /**
     * Placeholder for word-final handling; currently returns the character unchanged.
     * @param x final character of word
     * @return
     */
    def finale(x:Char) = x

    /**
     * Called when a character is to be looked up and is within a word.
     * @param x character to look up
     * @return one or more pronunciations
     */
    def lookup(x: Char) = if (char2phone.isDefinedAt(x)) char2phone(x) else Array("a","#")

    /**
     * Explodes a sequence of pronunciation lattice into all possible full-path pronunciations.
     * Each element of the list is an array of alternative pronunciations for that point in the lattice.
     * Every path takes one alternative per point, so eg. [[a,b],[c,d],[e]] explodes to
     * [[a,c,e],[a,d,e],[b,c,e],[b,d,e]].
     * @param l
     * @return
     */
    def combos(l: List[Array[String]]): List[Array[String]] =
      l match {
        // Never reached from processWord, because the lattice always has at least the first
        // character's entry.
        case Nil => Nil
        case h :: Nil => h.map( (x: String) => Array(x)).toList
        case h :: t => {
          val x = combos(t)
          // The number of paths is the product of the alternative counts, so each 'ة' triples the
          // output and each unknown character doubles it.
          h.flatMap((e: String) => x.map((rest: Array[String]) => Array(e) ++ rest)).toList
        }
      }

    /**
     * Some of the pronunciations may contain adjacent duplicated phones as a result of
     * modelling pairs of characters. At this stage we drop adjacent duplicate phones
     * (and leading empty phones) from each pronunciation; the result is in reverse order.
     * @param prons
     * @return
     */
    def removeDups(prons: Array[Array[String]]): Array[Array[String]] = {
      var out = List[Array[String]]()
      for(p<-prons) {
        var x = ""
        // x starts as "", so leading empty phones are skipped too; only adjacent repeats are
        // removed, so ["a","a","b","a"] gives ["a","b","a"].
        out ::= (for (i<-p if {i!=x}) yield {x=i;x}).toArray
      }
      // Pronunciations come out in reverse order, because each one is prepended.
      out.toArray
    }

    // Cleaning runs first so that stripped spaces and punctuation cannot split the two-character
    // vowel patterns.
    val longdip = diphthong(longV(araclean(w)))

    // Escapes
    if (longdip.length == 0) {
      println("error : no pronunciation for "+w)
      // Callers get null, not an empty array, when cleaning leaves nothing.
      return null
    }
    // Always holds, since the empty case has already returned.
    assert(longdip.length >= 1, "word ("+longdip+") is too short! Original was '"+w+"'")

    // first character is treated differently
    val lattice = List(init(longdip(0))) ++ longdip.substring(1).map(lookup(_))

    // Empty phones are dropped before joining so no empty field appears between dashes; e.g.
    // ["t","","a"] gives "t-a", then ["t","a"]. An all-empty path becomes [""], which removeDups
    // then empties.
    removeDups(combos(lattice).map(_.filter(_.length > 0).mkString("-").split("-+")).toArray)
  }
}
