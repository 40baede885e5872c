/*
 * Turns an Arabic-script word into candidate phone sequences. processWord cleans the word and
 * rewrites vowel-plus-letter pairs as single placeholder letters. It then builds a lattice of
 * alternative phones for each letter: the first letter is looked up in initial, then char2phone,
 * and later letters only in char2phone. Every path through the lattice is expanded, empty phones
 * are dropped, and runs of a repeated phone are collapsed.
 */
package corpus

import scala.collection.mutable.HashMap

class LevantineLTS extends LTS {

  def processWord(w : String) : Array[Array[String]] = {

    /**
      * normalise to a common orthographic form for LTS
      */
    def araclean(s: String): String = {
      // Removes spacing marks, digits, whitespace and punctuation, then expands three marks into a
      // short vowel followed by n.
      s.replaceAll("(\\p{Mc}|\\p{N})", "").replaceAll("(\\s|\\p{P}|\\p{Z})+", "").trim()
        .replaceAll("ٌ", "ُن")
        .replaceAll("ً", "َن")
        .replaceAll("ٍ", "ِن")

    }

    def longV(w: String): String = {
      w.replaceAll("َا", "A")
        .replaceAll("َى", "E")
        .replaceAll("ُو", "U")
        .replaceAll("ِي", "I")
    }

    def diphthong(w: String): String = {
      w.replaceAll("َي", "Y")
        .replaceAll("َو", "W")
    }

    def init(x: Char): Array[String] = {
      if (initial.isDefinedAt(x)) initial(x) else lookup(x)
    }

    def finale(x: Char): Char = {
      x
    }

    def lookup(x: Char): Array[String] = {
      // Any letter missing from the table gives two alternative phones, "a" and "#".
      if (char2phone.isDefinedAt(x)) char2phone(x) else Array("a", "#")
    }

    // Combos returns all possible combinations
    // of the phones in the input list of Arrays.
    def combos(l : List[Array[String]]) : List[Array[String]] = {
      l match {
        case Nil => Nil
        case h::Nil => h.map(Array(_)).toList
        case h::t => {
          val x = combos(t)
          // Each head phone is prefixed to every expansion of the tail, so the number of paths is
          // the product of the sizes; for example, [a] then [b,c] gives [a,b] and [a,c].
          h.flatMap(e => x.map(rest => Array(e) ++ rest)).toList
        }
      }
    }

    def removeDups(prons: Array[Array[String]]): Array[Array[String]] = {
      var out: List[Array[String]] = List()
      for (p <- prons) {
        var x = ""
        // Keeps a phone only if it differs from the one before it, so k,k,a becomes k,a. Each
        // result is prepended, which reverses the order of the pronunciations.
        out = (for (i <- p if i != x) yield {
          x = i; x
        }).toArray :: out
      }
      return out.toArray
    }

    val longdip = diphthong(longV(araclean(w)))
    // Input that cleans down to nothing is reported and yields null instead of an array.
    if (longdip.length == 0) {
      println("error : no pronunciation for " + w);
      return null
    }
    assert(longdip.length >= 1, "word (" + longdip + ") is too short! Original was '" + w + "'")
    val lattice = List(init(longdip(0))) ++ longdip.substring(1).map(lookup(_))
    // Empty phones are filtered out before joining, so [t,"",a] becomes "t-a" and then [t,a].
    removeDups(combos(lattice).map(_.filter(_.length > 0).mkString("-").split("-+")).toArray);
  }

  /**
   * Entries with several phones are alternatives, and each one multiplies the number of
   * pronunciations. A, E, U, I, Y and W are the placeholders written by longV and diphthong.
   */
  val char2phone = HashMap[Char, Array[String]](
    'ّ' -> Array(""),
    'ْ' -> Array(""),
    'َ' -> Array("a"),
    'ى' -> Array("a"),
    'ا' -> Array("a"),
    'خ' -> Array("k"),
    'ض' -> Array("d"),
    'د' -> Array("d"),
    'ذ' -> Array("s"),
    'ف' -> Array("f"),
    'ِ' -> Array("i"),
    'ب' -> Array("b"),
    'غ' -> Array("gs"),
    'ء' -> Array(""),
    'ع' -> Array("gs"),
    'ه' -> Array("h"),
    'ج' -> Array("j"),
    'ك' -> Array("k"),
    'ق' -> Array("gs"),
    'ل' -> Array("l"),
    'ح' -> Array("h"),
    'م' -> Array("m"),
    'ن' -> Array("n"),
    'ُ' -> Array("u"),
    'و' -> Array("w", "u"),
    'ر' -> Array("r"),
    'س' -> Array("s"),
    'ش' -> Array("sh"),
    'ص' -> Array("s"),
    'ت' -> Array("t"),
    'ة' -> Array("t", "a", ""),
    'ط' -> Array("t"),
    'ث' -> Array("s"),
    'ز' -> Array("z"),
    'ظ' -> Array("d"),
    'ي' -> Array("i", "j"),
    'A' -> Array("a"),
    'E' -> Array("a"),
    'U' -> Array("u"),
    'I' -> Array("i"),
    'Y' -> Array("a"),
    'W' -> Array("a"),
    'إ' -> Array("i"),
    'أ' -> Array("a"),
    'ؤ' -> Array("u"),
    'ئ' -> Array("i"),
    'آ' -> Array("a"),
    'ـ' -> Array(""),
    '\uFEFF' -> Array("")
  )

  /**
   * Consulted only for the first letter, where it takes precedence over char2phone.
   */
  val initial = HashMap[Char, Array[String]](
    'إ' -> Array("i"),
    'أ' -> Array("a", "u"),
    '\uFEFF' -> Array("")
  )
}
