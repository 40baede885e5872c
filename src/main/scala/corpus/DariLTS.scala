package corpus
/**
 * An LTS for Dari
 */
import scala.collection.mutable.HashMap

class DariLTS extends LTS {
  /**
   * Hash from character to list of allowed phones
   * ['#' indicates an unknown character, "" is the null phone]
   */
  val char2phone: HashMap[Char, Array[String]] = HashMap(
    '\u0651' -> Array(""),
    '\u0652' -> Array(""),
    '\u064E' -> Array("ae"),
    '\u0649' -> Array("aa"),
    '\u0627' -> Array("aa"),
    '\u062E' -> Array("ch"),
    '\u0636' -> Array("dr"),
    '\u062F' -> Array("d"), // daal
    '\u0630' -> Array("dh"), // zaal
    '\u0641' -> Array("f"),
    '\u0650' -> Array("ih"),
    '\u0628' -> Array("b"),
    '\u063A' -> Array("gh"),
    '\u0621' -> Array(""),
    '\u0639' -> Array("ghr"),
    '\u0647' -> Array("", "ae"),
    '\u062C' -> Array("jh"),
    '\u0643' -> Array("k"),
    '\u0642' -> Array("q"),
    '\u0644' -> Array("l"),
    '\u062D' -> Array("hr"),
    '\u0645' -> Array("m"),
    '\u0646' -> Array("n"),
    '\u064F' -> Array("u"),
    '\u0648' -> Array("uw", "w"),
    '\u0631' -> Array("r"),
    '\u0633' -> Array("s"),
    '\u0634' -> Array("sh"),
    '\u0635' -> Array("sr"),
    '\u062A' -> Array("t"),
    '\u0637' -> Array("tr"),
    '\u062B' -> Array("th"),
    '\u0632' -> Array("z"),
    '\u0638' -> Array("zr", "dr"),
    '\u064A' -> Array("iy", "y"),
    '\u06CC' -> Array("iy"),
    '\u067E' -> Array("p"),
    '\u06A9' -> Array("k"),
    '\u06AF' -> Array("g"),
    '\u0686' -> Array("hr"),
    '\u06C0' -> Array("hh"),
    '\u0698' -> Array("r"),
    'A' -> Array("aa"),
    'U' -> Array("uw"),
    'Y' -> Array("ae-iy", "ae-y"),
    'W' -> Array("aw"),
    '\u0623' -> Array("aa"),
    '\u0624' -> Array("uw", "oo"),
    '\u0626' -> Array("ih", "iy"),
    '\u0622' -> Array("aa"),
    '\u0640' -> Array(""),
    '\ufeff' -> Array(""))


  val initial: HashMap[Char, Array[String]] = HashMap('\u0623' -> Array("ae", "u"), '\ufeff' -> Array("")) // word-initial alef with hamza is a short vowel, the zero-width no-break space is silent

  /**
   * Return an array of possible phone sequences for word
   */
  override def processWord(w: String): Array[Array[String]] = {

    def araclean(s: String): String = s.
      replaceAll("""(\p{Mc}|\p{N})""", ""). // remove spacing marks and digits
      replaceAll("""(\s|\p{P}|\p{Z})+""", ""). // remove spaces and punctuation
      trim(). // remove final/initial spaces
      replaceAll("\u064C", "\u064F" + '\u0646'). // tanween: short vowel plus n
      replaceAll("\u064B", "\u064E" + '\u0646').
      replaceAll("\u064D", "\u0650" + '\u0646')

    // Replace long vowels with single-character substitutes.
    def longV(w: String): String = w.
      replaceAll("\u064E" + '\u0627', "A").
      replaceAll("\u064F" + '\u0648', "U")

    // Replace dipthongs with single-character substitutes.
    def diphthong(w: String): String = w.
      replaceAll("\u064E" + '\u064A', "Y").
      replaceAll("\u064E" + '\u0648', "W")

    // Cleaning runs first so that tanween is already expanded and separators removed before vowel
    // pairs are matched.
    val longdip = diphthong(longV(araclean(w)))

    // Callers get null, not an empty array, when cleaning leaves nothing (e.g. a word of only
    // digits or punctuation).
    if (longdip.length == 0) {
      println("error : no pronunciation for " + w)
      null
    } else {
      assert(longdip.length >= 1, "word (" + longdip + ") is too short! Original was '" + w + "'")

      /**
       * Return the possible phone(s) for an initial char
       */
      def init(x: Char): Array[String] = {
        initial.getOrElse(x, lookup(x))
      }

      /**
       * Return possible character given a particular final character [currently identity fn]
       */
      def finale(x: Char): Char = {
        x
      }

      /**
       * Return the possible phone(s) for each character
       */
      def lookup(x: Char): Array[String] = {

        // first see if character is in hash of phonetic possibilities
        char2phone.getOrElse(x, Array("aa", "#")) // a failsafe
      }

      // a lattice of character-by-character possible phone lists
      val lattice: List[Array[String]] = List(init(longdip(0))) ++
        longdip.substring(1, longdip.length).map(lookup)

      // create the cartesian product of the lattice then remove repeated neighbouring phones

      /**
       * Create a list of every possible combination from a lattice of possible phones
       */
      def combos(l: List[Array[String]]): List[Array[String]] = {
        l match {
          case Nil => Nil
          // The Nil case cannot be reached from processWord, since the lattice always has at least
          // one entry.
          case h :: Nil => (for {x <- h} yield Array(x)).toList
          case h :: t =>
            val x = combos(t);
            (for {e <- h; rest <- x} yield Array(e) ++ rest).toList
        }
      }

      /**
       * A function to remove unwanted duplicate phones in combination
       * (all duplicate neighbouring phones are removed)
       */
      def removeDups(prons: Array[Array[String]]): Array[Array[String]] = {
        // Prepending means the pronunciations come out in the reverse of the order combos produced
        // them.
        var out: List[Array[String]] = Nil
        for (p <- prons) {
          // Reset for each pronunciation so that only equal neighbours within one sequence
          // collapse, e.g. t,t,aa becomes t,aa.
          var x: String = ""
          out ::=
            (for (i <- p if i != x) yield {
              x = i;
              x
            }).toArray
        }
        out.toArray
      }

      // Joining with hyphens and splitting again also breaks multi-phone entries apart, so "ae-iy"
      // becomes "ae" and "iy". If every phone is empty, the result is a single empty string.
      removeDups(
        combos(lattice)
          .map(p =>
            p.filter(_.length > 0)
              .mkString("-").split("-+") // get rid of empty strings [ie. match 1+ hyphens]
          )
          .toArray
      )

    }
  }
}
