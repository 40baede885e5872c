package corpus

import scala.collection.mutable.HashMap
import scala.collection.mutable.ArrayBuffer

class EnglishLTS extends LTS {

  // Maps letters and the placeholder symbols for digraphs to phones
  
  val ptable = HashMap(
    "a" -> "ae",
    "b" -> "b",
    "c" -> "k",
    "d" -> "d",
    "e" -> "eh",
    "f" -> "f",
    "g" -> "g",
    "h" -> "hh",
    "i" -> "ih",
    "j" -> "jh",
    "k" -> "k",
    "l" -> "l",
    "m" -> "m",
    "n" -> "n",
    "o" -> "ao",
    "p" -> "p",
    "q" -> "k",
    "r" -> "r",
    "s" -> "s",
    "t" -> "t",
    "u" -> "ah",
    "v" -> "v",
    "w" -> "w",
    "x" -> "z",
    "y" -> "y",
    "z" -> "z",
    "!" -> "th",
    "%" -> "f",
    "^" -> "sh",
    "&" -> "ch",
    "~" -> "ng",
    "?" -> "r",
    "@" -> "uw",
    "I" -> "iy",
    "A" -> "ey",
    "Y" -> "ay",
    "O" -> "aw"
  )
      
  /**
   * Rewrites the lowercased word with regex substitutions into one symbol per sound, then maps
   * symbols to phones and returns one pronunciation; "sheep" becomes "shIp", then "^Ip", giving sh
   * iy p.
   */
  override def processWord(w: String): Array[Array[String]] = {
    val prons = ArrayBuffer[String]()
    var word = w.toLowerCase
    
    // Lowercasing first keeps the uppercase vowel symbols inserted here from clashing with input
    // letters.
    word = word.replaceAll("ea", "I")
    word = word.replaceAll("ee", "I")
    word = word.replaceAll("tion$", "^un")
    word = word.replaceAll("tions$", "^unz")
    word = word.replaceAll("th", "!")
    word = word.replaceAll("ph", "%")
    word = word.replaceAll("sh", "^")
    word = word.replaceAll("ch", "&")
    word = word.replaceAll("wr", "?")
    word = word.replaceAll("ng", "~")
    word = word.replaceAll("oo", "@")
    word = word.replaceAll("ou", "u")
    word = word.replaceAll("ie", "I")
    word = word.replaceAll("ai", "A")
    word = word.replaceAll("ei", "Y")
    word = word.replaceAll("ow", "O")
    word = word.replaceAll("wh", "h")
    word = word.replaceAll("qu", "kw")
    // A final e is dropped only after the digraph rules, so a final "ee" has already become "I"
    // and stays.
    word = word.replaceAll("e$", "")
    
    // Remove double letters
    var last = "" 
    val neww = ArrayBuffer[String]()
    // Because last starts empty, the first character is always kept; an empty word splits to one
    // empty string, which has no phone.
    for (c <- word.split("")) {
      if (c != last) neww += c
      last = c
    }
    // Map to phones, skipping repeated phones
    for (c <- neww) {
      // Adjacent letters with the same phone collapse, so "ck" yields a single k.
      if (ptable.isDefinedAt(c) && (prons.isEmpty || prons.last != ptable(c))) prons += ptable(c)
    }
    Array(prons.toArray)
  }

}
