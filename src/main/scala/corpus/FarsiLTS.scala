package corpus

import scala.collection.mutable.{ ArrayBuffer, HashMap }

/**
 * Letter-to-sound rules for Farsi: each word becomes a list of candidate phone sequences.
 */
class FarsiLTS extends LTS {

  /* Below, phonological symbols are joined using dashes (-) because
   * a few symbols (which are multi-character) are actually
   * combinations of two or more single-character phonological
   * symbols.
   */
  val char2phone = HashMap[Char, Array[String]](
    // vowels
    '\u064E' -> Array("ae"), // fatha (short a)
    '\u064F' -> Array("o"), // damma (short o)
    '\u0650' -> Array("e"), // kasra (short e)
    'Z' -> Array("u-j", "o-j", "v-ej", "v-i"), // vav + ye
    'Y' -> Array("j-ow", "j-o", "j-u", "i-v"), // ye + vav
    // long vowels
    '\u0627' -> Array("aa"), // alef
    '\u0622' -> Array("aa"), // alef with madda
    '\u0648' -> Array("OW_ETC"), // vav
    '\u06CC' -> Array("EJ_ETC"), // ye
    '\u064A' -> Array("i"), // ye
    '\u0626' -> Array("i"), // ye
    'A' -> Array("aa"), // fatha + alef
    'U' -> Array("u"), // damma + vav
    'I' -> Array("i"), // ye + ye
    'v' -> Array("v"), // vav + vav
    '\u0640' -> Array(""), // tatweel
    '\uFBFF' -> Array("i"), // Farsi yeh medial form
    '\u067E' -> Array("p"), // Peh
    '\u0686' -> Array("tS"), // Tcheh
    '\u0698' -> Array("zh"), // Jeh
    '\u06AF' -> Array("g"), // Gaf
    '\u06A9' -> Array("k"), // Kaf variation
    // consonants
    '\u0628' -> Array("b"), // Beh
    '\u062A' -> Array("t"), // teh
    '\u062B' -> Array("s"), // Theh
    '\u062F' -> Array("d"), // dal
    '\u0630' -> Array("z"), // thal
    '\u0631' -> Array("r"), // reh
    '\u0632' -> Array("z"), // zain
    '\u0634' -> Array("sh"), // sheen
    '\u0633' -> Array("s"), // seen
    '\uFEB2' -> Array("s"), // Seen final form
    '\u0636' -> Array("z"), // Zad
    '\u0635' -> Array("s"), // Sad
    '\u0637' -> Array("t"), // Tah
    '\u0638' -> Array("z"), // Zah
    '\u0639' -> Array(""), // ain
    '\u063A' -> Array("gh"), // ghain
    '\u0641' -> Array("f"), // feh
    '\u0642' -> Array("gh"), // qaf
    '\u0643' -> Array("k"), // kaf
    '\u0644' -> Array("l"), // lam
    '\u0645' -> Array("m"), // meem
    '\u0646' -> Array("n"), // noon
    '\u0647' -> Array("h"), // Heh
    '\u062C' -> Array("dZ"), // Jeem
    '\u062D' -> Array("h"), // Hah
    '\u062E' -> Array("ch"), // Khah
    '\u0621' -> Array(""), // hamza
    '\u0624' -> Array("UOW"), // vav with hamza above
    '\u0626' -> Array("i"), // ye with hamza above
    '\u0651' -> Array(""), // shadda
    '\u0652' -> Array(""), // sokoon
    // encountered hamza forms
    '\uFE80' -> Array(""), // hamza isolated form
    '\uFE8C' -> Array("i"), // ye with hamza above, medial form
    '\u0623' -> Array("ae", "ow"), // alef with hamza above
    '\uFEFF' -> Array("") // zero-width no-break space
  )

  //checking if there is any position dependancies in writing
  val initial = HashMap[Char, Array[String]](
    '\u0623' -> Array("aa"), // alef with hamza above: TODO is it only at word-initial position?
    '\uFEFF' -> Array("")
  )

  /**
   * Returns null, not an empty array, when nothing is left of the word after cleaning, so callers
   * must check for null.
   */
  def processWord(w: String): Array[Array[String]] = {
    // remove diacritics etc.
    def araclean(s: String): String = {
      // note: not removing the ZWNJ (\x200C)
      s.replaceAll("(\\p{Mc}|\\p{N})", "").replaceAll("(\\s|\\p{P}|\\p{Z})+", "").trim().
        replaceAll("\u064C", "\u064F\u0646"). // dammatan => damma + noon
        replaceAll("\u064B", "\u064E\u0646"). // fathatan => fatha + noon
        replaceAll("\u064D", "\u0650\u0646") // kasratan => kasra + noon
    }

    // convert long vowels to uppercase symbols
    def longV(w: String): String = w.replaceAll("\u064E\u0627", "A").replaceAll("\u064F\u0648", "U")

    // geminate letters to single symbols
    def geminate(w: String): String = w.replaceAll("\u06CC\u06CC", "I").replaceAll("\u0648\u0648", "v")

    // diphthongs are currently left unchanged
    def diphthong(w: String): String = w

    //disambiguate double values given to 2-character inputs
    def twoAmbiguous(w: String): String = w.replaceAll("\u06CC\u0648", "Y").replaceAll("\u0648\u06CC", "Z")

    def init(x: Char): Array[String] =
      {
        // Only the first letter of the word goes through init, so the initial table applies at
        // word-initial position only.
        if (initial isDefinedAt x) initial.get(x).get else lookup(x)
      }

    def finale(x: Char): Char = x

    // An unmapped character gives two alternatives, "aa" and "#", so it doubles the number of
    // candidates.
    def lookup(x: Char): Array[String] = char2phone.getOrElse(x, Array("aa", "#"))

    def combos(l: List[Array[String]]): List[Array[String]] =
      {
        l match {
          case Nil => Nil
          case h :: Nil => (for (x <- h) yield Array(x)).toList
          // Cartesian product of the alternatives per letter, e.g. a letter with 4 options next to
          // one with 2 gives 8 pronunciations.
          case h :: t => { val x = combos(t); (for (e <- h; rest <- x) yield (Array(e) ++ rest)).toList }
        }
      }

    // drops consecutive repeated phones within each pronunciation
    def removeDups(prons: Array[Array[String]]): Array[Array[String]] = {
      // Prepending to the list means the output comes out in reverse order of the input.
      var out = List[Array[String]]()
      for (p <- prons) {
        var x = ""
        // Compares each phone with the last one kept, so "s","s","s" collapses to one "s".
        out ::= (for (i <- p; if i != x) yield { x = i; x }).toArray
      }
      out.toArray
    }

    // replace / preprocess letters as need to disambiguate
    val longdip = twoAmbiguous(geminate(diphthong(longV(araclean(w)))))

    // After this check the assert below always holds.
    if (longdip.length == 0) {
      println("error : no pronunciation for " + w);
      return null
    }
    assert(longdip.length >= 1, "word (" + longdip + ") is too short! Original was '" + w + "'")

    // Each entry holds the alternatives for one letter, and an alternative may still contain
    // dash-joined phones.
    val lattice: List[Array[String]] = List(init(longdip(0))) ++ (for (l <- longdip.substring(1)) yield lookup(l))

    var vowelsAndDiphs = Array("aa", "ae", "e", "i", "o", "u", "ej", "ow", "OW_ETC", "EJ_ETC")
    var vowels = Array("aa", "ae", "e", "i", "o", "u", "OW_ETC", "EJ_ETC")
    // OW_ETC and EJ_ETC count as consonants here, so an unresolved placeholder next to another is
    // treated as a consonant neighbour.
    var cons = Array("m", "n", "p", "b", "t", "d", "k", "g", "tS", "dZ", "f",
      "v", "s", "z", "sh", "zh", "ch", "gh", "h", "r", "l", "v", "j", "OW_ETC", "EJ_ETC")
    var semivowels = Array("j", "v", "OW_ETC", "EJ_ETC")

    // keeps only pronunciations without two adjacent vowels/diphthongs, unless none are left
    def removeSillyProns(prons: Array[Array[String]]): Array[Array[String]] = {
      var out = Array[Array[String]]()
      for (p <- prons) {
        var prevC = ""
        var goodPron = true
        for (c <- p) {
          // prevC starts as "", so the first phone is never rejected.
          goodPron = goodPron & (!(vowelsAndDiphs.contains(c) && vowelsAndDiphs.contains(prevC)))
          prevC = c
        }
        if (goodPron) out :+= p
      }
      // If every candidate has adjacent vowels, all of them are kept so that the word still gets a
      // pronunciation.
      if (out.length == 0) prons else out
    }

    def problemChars = Array("UOW", "OW_ETC", "EJ_ETC")

    // Called only when "UOW" is present. Slots emptied here are removed by the filter below.
    def fixOW(pron: Array[String]): Array[String] = {
      var out = Array[String]()
      var ci = pron.indexOf("UOW")
      var c = pron(ci)
      if (ci > -1) {
        var pcopy = pron.clone()
        if (ci > 0) { // not word-initial
          pcopy(ci - 1) = "ow" // change previous c to a 'ow'
          pcopy(ci) = ""
        } else {
          pcopy(ci) = "ow" // change current c to a 'ow' 
        }
        out = pcopy.filter(_ != "")
      }
      out
    }

    // TODO :: use vowels, semivowels instead of specific character names
    def resolveCV(prons: Array[Array[String]]): (Array[Array[String]]) = {
      var out = Array[Array[String]]();
      for (p <- prons) {
        var ci = p.indexOf("UOW")
        if (ci > -1) {
          out :+= fixOW(p)
        }
        // A pronunciation that contained UOW gets only that fix in this pass. Its other
        // placeholders are resolved in later passes of resolveAllCV.
        ci = if (ci > -1) -1 else p.indexOf("OW_ETC")
        if (ci > -1) {
          val prevC = if (ci > 0) p(ci - 1) else ""
          val vcopy = p.clone()
          vcopy(ci) = "v"

          val diphcopy = p.clone()
          diphcopy(ci) = "ow"

          val ucopy = p.clone()
          ucopy(ci) = "u"

          val ocopy = p.clone()
          ocopy(ci) = "o"

          val l2Ok = (cons.contains(prevC) || prevC == "")
          var brokeL1 = false
          // Before a consonant or at the end of the word, with a consonant or nothing before it,
          // the letter becomes u and o. It also becomes ow, but only when another phone follows
          // and that phone is not "v".
          if (l2Ok && (ci == p.length - 1 || cons.contains(p(ci + 1)))) {
            out :+= ucopy
            out :+= ocopy
            if (ci + 1 < p.length) {
              if (p(ci + 1) != "v") out :+= diphcopy
            }
            brokeL1 = true
          }
          if (!brokeL1) {
            if (cons.contains(prevC) && !(semivowels.contains(prevC)) && ci < p.length - 1 && vowels.contains(p(ci + 1))) out :+= vcopy // not sure about this
            else if (vowels.contains(prevC)) out :+= vcopy // rhyming with giv
            else if (prevC == "") {
              out :+= ucopy
              out :+= ocopy
              out :+= diphcopy
            } else if (vowels.contains(prevC) && (ci == p.length - 1 || vowels.contains(p(ci + 1))))
              out :+= vcopy // resolve to 'v' : e.g. silluOun	
            else {
              out :+= vcopy
              out :+= diphcopy
              out :+= ucopy
              out :+= ocopy
            }
          }
        }

        // Same rule for EJ_ETC, skipped in this pass if OW_ETC or UOW was handled.
        ci = if (ci > -1) -1 else p.indexOf("EJ_ETC")
        if (ci > -1) {
          val prevC = if (ci > 0) p(ci - 1) else ""

          val vowelcopy = p.clone()
          vowelcopy(ci) = "i"

          val diphcopy = p.clone()
          diphcopy(ci) = "ej"

          val jehcopy = p.clone()
          jehcopy(ci) = "j"

          val l3Ok = (cons.contains(prevC) || prevC == "")
          if (l3Ok && (ci == p.length - 1 || cons.contains(p(ci + 1)))) {
            out :+= vowelcopy
            out :+= diphcopy
          } else if (cons.contains(prevC) && !(semivowels.contains(prevC)) && ci < p.length - 1 && vowels.contains(p(ci + 1)))
            out :+= jehcopy
          else if (vowels.contains(prevC)) out :+= jehcopy // rhyming 
          else if (prevC == "") {
            out :+= vowelcopy
            out :+= diphcopy
          } else if (vowels.contains(prevC) && (ci == p.length - 1 || vowels.contains(p(ci + 1))))
            out :+= jehcopy // resolve to 'j'	
          else {
            out :+= vowelcopy
            out :+= diphcopy
            out :+= jehcopy
          }
        }
      }
      out
    }

    def resolveAllCV(prons: Array[Array[String]]): (Array[Array[String]]) = {
      // Every resolveCV output has one placeholder fewer than its input, so this loop ends.
      var out = prons.filter(x => (x.contains("EJ_ETC") || x.contains("OW_ETC") || x.contains("UOW")))
      val goodProns = new ArrayBuffer[Array[String]]()
      while (out.length > 0) {
        var fixes = resolveCV(out)
        out = fixes.filter(x =>
          x.contains("EJ_ETC") || x.contains("OW_ETC") || x.contains("UOW"))
        goodProns.appendAll(fixes.filter(x => !(
          x.contains("EJ_ETC") || x.contains("OW_ETC") || x.contains("UOW"))))
      }
      // Pronunciations that never had a placeholder are appended after the resolved ones.
      goodProns.appendAll(prons.filter(x => !(
        x.contains("EJ_ETC") || x.contains("OW_ETC") || x.contains("UOW"))))
      goodProns.toArray
    }

    // drop empty phones and split the dash-joined symbols
    removeSillyProns(
      removeDups(
        resolveAllCV(
          (for (x <- combos(lattice))
            yield ((for (i <- x; if i.length > 0) yield i).mkString("-").split("-+"))).toArray)))
  }
}
