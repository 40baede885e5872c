/*
 * Turns a written word into every candidate phone sequence it could be read as. processWord strips
 * the word and rewrites certain two-character sequences as Latin placeholders. It then builds one
 * list of phone alternatives per character, taking the first character from initial when present.
 * combos multiplies the lists out into full pronunciations.
 */
package corpus
import scala.collection.mutable.HashMap

class UrduLTS extends LTS {

  /**
   * Each character maps to its alternative phones. An empty string yields no phone, and a dashed
   * entry such as "ae-n" becomes two phones once processWord splits it.
   */
  val char2phone = HashMap(
    '\u0651' -> Array(""),
    '\u0652' -> Array(""),
    '\u064e' -> Array("ae"),
    '\u0649' -> Array("aa"),
    '\u0627' -> Array("aa"),
    '\u062e' -> Array("ch"),
    '\u0636' -> Array("dr"),
    '\u062f' -> Array("d"),
    '\u0630' -> Array("dh"),
    '\u0641' -> Array("f"),
    '\u0650' -> Array("ih"),
    '\u0628' -> Array("b"),
    '\u063a' -> Array("gh"),
    '\u0621' -> Array(""),
    '\u0639' -> Array("ghr"),
    '\u0647' -> Array("", "ae"),
    '\u062c' -> Array("jh"),
    '\u0643' -> Array("k"),
    '\u0642' -> Array("q"),
    '\u0644' -> Array("l"),
    '\u062d' -> Array("hr"),
    '\u0645' -> Array("m"),
    '\u0646' -> Array("n"),
    '\u064f' -> Array("u"),
    '\u0648' -> Array("v", "w"),
    '\u0631' -> Array("r"),
    '\u0633' -> Array("s"),
    '\u0634' -> Array("sh"),
    '\u0635' -> Array("sr"),
    '\u062a' -> Array("t"),
    '\u0637' -> Array("tr"),
    '\u062b' -> Array("th"),
    '\u0632' -> Array("z"),
    '\u0638' -> Array("zr", "dr"),
    '\u064a' -> Array("iy"),
    '\u06cc' -> Array("iy"),
    '\u067e' -> Array("p"),
    '\u06a9' -> Array("k"),
    '\u06af' -> Array("g"),
    '\u0686' -> Array("hr"),
    '\u06c0' -> Array("hh"),
    '\u0698' -> Array("r"),
    '\u0624' -> Array("w", "v"),
    '\u064b' -> Array("ae-n"),
    '\u0654' -> Array(""),
    '\u0657' -> Array("u"),
    '\u0670' -> Array("aa"),
    '\u0691' -> Array("r"),
    '\u06ba' -> Array("n"),
    '\u06be' -> Array("hr"),
    '\u06c1' -> Array("hr"),
    '\u06c3' -> Array("ae-t", "t"),
    '\u06d2' -> Array("iy", "ih"),
    '\u06e1' -> Array("ch"),
    '\u0613' -> Array(""),
    '\u0658' -> Array("n"),
    '\u06d3' -> Array("iy", "ih"),
    'A' -> Array("aa"),
    'U' -> Array("uw"),
    'Y' -> Array("ae-iy"),
    'W' -> Array("aw"),
     '\u0623' ->  Array("aa"),
     '\u0624' ->  Array("uw", "oo"),
    '\u0626' ->  Array("ih", "iy"),
    '\u0622' ->  Array("aa"),
    '\u0640' ->  Array(""),
    '\uFEFF' ->  Array("")
    )
 /**
  * Consulted only for the first character of the word; for that position its entries replace the
  * char2phone alternatives.
  */
 val initial = HashMap('\u0623' -> Array("ae", "u"), '\uFEFF' ->  Array("") )

  // Cleans the word, then expands every character into its possible phones
  override def processWord( w:String) : Array[Array[String]] =
  {
    // Rewrite order matters: longV runs before diphthong, so a sequence it replaces is never seen
    // by diphthong.
    val longdip = diphthong(longV(araclean(w)))
    if (longdip.length == 0) {
      println("error : no pronunciation for " + w)
      // Callers get null, not an empty array, when cleaning leaves nothing.
      null
    } else {
      assert(longdip.length >= 1, "word (" + longdip + ") is too short! Original was '" + w + "'")
      val lattice = List(init(longdip.charAt(0))) ++ (longdip.substring(1).map(c => lookup(c)))

      // The path ["aa","","ae-n"] drops "", joins to "aa-ae-n" and splits into ["aa","ae","n"];
      // "-+" also absorbs any doubled dashes.
      combos(lattice).map(_.filter(_.length > 0).mkString("-").split("-+")).toArray

    }
  }

  // Drops digits, punctuation and whitespace, and spells out the tanween marks
  private def araclean(s: String): String = s.replaceAll("(\\p{Mc}|\\p{N})", "").replaceAll("(\\s|\\p{P}|\\p{Z})+", "").trim().replaceAll("ٌ", "ُن").replaceAll("ً", "َن").replaceAll("ٍ", "ِن")

  private def longV(w: String): String = w.replaceAll("َا", "A").replaceAll("ُو", "U")

  private def diphthong(w: String): String = w.replaceAll("َي", "Y").replaceAll("َو", "W")

  private def init(x: Char): Array[String] =
    if (initial.isDefinedAt(x)) {
      initial(x)
    } else {
      lookup(x)
    }

  private def finale(x: Char): Char =
    x
   

  private def lookup(x: Char): Array[String] =
    // An unknown character yields two alternatives, "aa" and "#", so it doubles the pronunciation
    // count.
    if (char2phone.isDefinedAt(x)) char2phone(x) else Array("aa", "#")

  // Every pronunciation obtained by picking one phone per position
  private def combos(l: List[Array[String]]): List[Array[String]] = l match {
    case List() => List()
    case List(h) => h.map(Array(_)).toList
    case h :: t => {
      // The tail is expanded once and reused for each choice at the head.
      val x = combos(t)
      h.flatMap(e => x.map { rest => Array(e) ++ rest })toList
    }
  }

  private def removeDups( prons:Array[Array[String]]) : Array[Array[String]] =
  {
     var out = List[Array[String]]()
     for ( p <- prons )
     {
         var x=""
         val y = for (i <- p if i!=x) yield { x=i;x}
         out = y.toArray :: out 
     }
     out.toArray 
    
  }
}
