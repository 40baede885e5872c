/*
 * Converts a Japanese word written in hiragana or katakana into every candidate phone sequence.
 * processWord strips digits, marks, punctuation and spaces, then looks each remaining character up
 * in char2phone to get that character's alternative readings. It expands the product of those
 * alternatives, splits each combination into single phones and collapses repeated neighbours. An
 * unknown character yields two alternatives, "a" or "#", and a word that cleans to nothing yields
 * null.
 */
package corpus

import scala.collection._

class JapaneseLTS extends LTS {

  /**
   * Each kana, hiragana and katakana alike, maps to its alternative readings, with phones joined
   * by hyphens, so "k-a" later becomes the phones k and a. Entries holding an empty string add no
   * phone. The six small kana at the top give a vowel alone. Being a mutable public map, any
   * change to it affects every later call.
   */
  val char2phone: mutable.HashMap[Char, Array[String]] = mutable.HashMap(
    ('\u3083' -> Array("a")),		//	ゃ
	('\u3085' -> Array("ui")),  	//	ゅ
	('\u3087' -> Array("o")),		//	ょ
	('\u30e3' -> Array("a")),  	//	ャ
	('\u30e5' -> Array("ui")),  	//	ュ
	('\u30e7' -> Array("o")),  	//	ョ
	('\u3042' -> Array("a")),
	('\u3044' -> Array("i")),
	('\u3046' -> Array("ui")),
	('\u3048' -> Array("e")),
	('\u304a' -> Array("o")),
	('\u304b' -> Array("k-a")),
	('\u304d' -> Array("k-i")),
	('\u304f' -> Array("k-ui")),
	('\u3051' -> Array("k-e")),
	('\u3053' -> Array("k-o")),
	('\u3055' -> Array("s-a")),
	('\u3057' -> Array("c-i")),
	('\u3059' -> Array("s-ui")),
	('\u305b' -> Array("s-e")),
	('\u305d' -> Array("s-o")),
	('\u305f' -> Array("t-a")),
	('\u3061' -> Array("tsr-i")),
	('\u3064' -> Array("tsr-ui")),
	('\u3066' -> Array("t-e")),
	('\u3068' -> Array("t-o")),
	('\u306a' -> Array("n-a")),
	('\u306b' -> Array("n-i")),
	('\u306c' -> Array("n-ui")),
	('\u306d' -> Array("n-e")),
	('\u306e' -> Array("n-o")),
	('\u306f' -> Array("h-a")),
	('\u3072' -> Array("c-i")),
	('\u3075' -> Array("ph-ui")),
	('\u3078' -> Array("h-e")),
	('\u307b' -> Array("h-o")),
	('\u307e' -> Array("m-a")),
	('\u307f' -> Array("m-i")),
	('\u3080' -> Array("m-ui")),
	('\u3081' -> Array("m-e")),
	('\u3082' -> Array("m-o")),
	('\u3084' -> Array("j-a")),
	('\u3086' -> Array("j-ui")),
	('\u3088' -> Array("j-o")),
	('\u3089' -> Array("rf-a")),
	('\u308a' -> Array("rf-i")),
	('\u308b' -> Array("rf-ui")),
	('\u308c' -> Array("rf-e")),
	('\u308d' -> Array("rf-o")),
	('\u308f' -> Array("w-a")),
	('\u3090' -> Array("w-i","i")),
	('\u3091' -> Array("w-e","e")),
	('\u3092' -> Array("w-o","o")),
	('\u3093' -> Array("n","ng","nu","m")),
	('\u3063' -> Array("")),  //THIS IS an UNPRONOUNCED consonnant marker (following is doubled)
	('\u309d' -> Array("")),
	('\u309e' -> Array("")),
	('\u304c' -> Array("g-a")),
	('\u304e' -> Array("g-i")),
	('\u3050' -> Array("g-ui")),
	('\u3052' -> Array("g-e")),
	('\u3054' -> Array("g-o")),
	('\u3056' -> Array("z-a")),
	('\u3058' -> Array("dzp-i")),
	('\u305a' -> Array("z-ui")),
	('\u305c' -> Array("z-e")),
	('\u305e' -> Array("z-o")),
	('\u3060' -> Array("d-a")),
	('\u3062' -> Array("dzp-i")),
	('\u3065' -> Array("z-ui")),
	('\u3067' -> Array("d-e")),
	('\u3069' -> Array("d-o")),
	('\u3070' -> Array("b-a")),
	('\u3073' -> Array("b-i")),
	('\u3076' -> Array("b-ui")),
	('\u3079' -> Array("b-e")),
	('\u307c' -> Array("b-o")),
	('\u3071' -> Array("p-a")),
	('\u3074' -> Array("p-i")),
	('\u3077' -> Array("p-ui")),
	('\u307a' -> Array("p-e")),
	('\u307d' -> Array("p-o")),
	('\u3094' -> Array("ui")),

	('\u30a2' -> Array("a")),
	('\u30a4' -> Array("i")),
	('\u30a6' -> Array("ui")),
	('\u30a8' -> Array("e")),
	('\u30aa' -> Array("o")),
	('\u30ab' -> Array("k-a")),
	('\u30ad' -> Array("k-i")),
	('\u30af' -> Array("k-ui")),
	('\u30b1' -> Array("k-e")),
	('\u30b3' -> Array("k-o")),
	('\u30b5' -> Array("s-a")),
	('\u30b7' -> Array("c-i")),
	('\u30b9' -> Array("s-ui")),
	('\u30bb' -> Array("s-e")),
	('\u30bd' -> Array("s-o")),
	('\u30bf' -> Array("t-a")),
	('\u30c1' -> Array("tsr-i")),
	('\u30c4' -> Array("tsr-ui")),
	('\u30c6' -> Array("t-e")),
	('\u30c8' -> Array("t-o")),
	('\u30ca' -> Array("n-a")),
	('\u30cb' -> Array("n-i")),
	('\u30cc' -> Array("n-ui")),
	('\u30cd' -> Array("n-e")),
	('\u30ce' -> Array("n-o")),
	('\u30cf' -> Array("h-a")),
	('\u30d2' -> Array("c-i")),
	('\u30d5' -> Array("ph-ui")),
	('\u30d8' -> Array("h-e")),
	('\u30db' -> Array("h-o")),
	('\u30de' -> Array("m-a")),
	('\u30df' -> Array("m-i")),
	('\u30e0' -> Array("m-ui")),
	('\u30e1' -> Array("m-e")),
	('\u30e2' -> Array("m-o")),
	('\u30e4' -> Array("j-a")),
	('\u30e6' -> Array("j-ui")),
	('\u30e8' -> Array("j-o")),
	('\u30e9' -> Array("rf-a")),
	('\u30ea' -> Array("rf-i")),
	('\u30eb' -> Array("rf-ui")),
	('\u30ec' -> Array("rf-e")),
	('\u30ed' -> Array("rf-o")),
	('\u30ef' -> Array("w-a")),
	('\u30f0' -> Array("i")),
	('\u30f1' -> Array("e")),
	('\u30f2' -> Array("o")),
	('\u30f3' -> Array("n","m","ng","nu")),
	('\u30c3' -> Array("")),

	('\u30fc' -> Array("")),
	('\u30fd' -> Array("")),
	('\u30fe' -> Array("")),

	('\u30ac' -> Array("g-a")),
	('\u30ae' -> Array("g-i")),
	('\u30b0' -> Array("g-ui")),
	('\u30b2' -> Array("g-e")),
	('\u30b4' -> Array("g-o")),
	('\u30b6' -> Array("z-a")),
	('\u30b8' -> Array("dzp-i")),
	('\u30ba' -> Array("z-ui")),
	('\u30bc' -> Array("z-e")),
	('\u30be' -> Array("z-o")),
	('\u30c0' -> Array("d-a")),
	('\u30c2' -> Array("dzp-i")),
	('\u30c5' -> Array("z-ui")),
	('\u30c7' -> Array("d-e")),
	('\u30c9' -> Array("d-o")),
	('\u30d0' -> Array("b-a")),
	('\u30d3' -> Array("b-i")),
	('\u30d6' -> Array("b-ui")),
	('\u30d9' -> Array("b-e")),
	('\u30dc' -> Array("b-o")),
	('\u30d1' -> Array("p-a")),
	('\u30d4' -> Array("p-i")),
	('\u30d7' -> Array("p-ui")),
	('\u30da' -> Array("p-e")),
	('\u30dd' -> Array("p-o")))
	
	/**
	 * Returns one array of phones per possible reading, or null when nothing pronounceable
	 * remains.
	 */
	override def processWord(w: String): Array[Array[String]] = {
    def araclean(s: String): String = {
      // Spacing combining marks and digits go first, then runs of whitespace, punctuation or
      // separators; e.g. "か 1。" cleans to "か".
      s.replaceAll("(\\p{Mc}|\\p{N})", "")
        .replaceAll("(\\s|\\p{P}|\\p{Z})+", "")
        .trim
    }

    def init(x: Char): Array[String] = lookup(x)

    def finale(x: Char): Char = x

    def lookup(x: Char): Array[String] =
      // A character missing from the table contributes two alternatives, "a" or "#", so it doubles
      // the number of readings rather than failing.
      if (char2phone.isDefinedAt(x)) char2phone(x) else Array("a", "#")

    // Builds the Cartesian product of the per-character alternatives in character order, with the
    // first character's choices varying slowest; e.g. [["n","m"],["k-a"]] gives
    // [["n","k-a"],["m","k-a"]]. The result count is the product of the array sizes, so each ん
    // multiplies it by four.
    def combos(l: List[Array[String]]): List[Array[String]] =
      l match {
        case Nil => Nil
        case h :: Nil => h.map(Array(_)).toList
        case h :: t => {
          val x : List[Array[String]] = combos(t)
          // Every choice for the head is prepended to every combination of the tail; recursion
          // depth equals the word length.
          h.flatMap(e => x.map(Array(e) ++ _)).toList
        }
      }

    // drops each entry equal to the one kept before it (and leading empty entries)
    def removeDups(prons: Array[Array[String]]) : Array[Array[String]] = {
      var out = List[Array[String]]()
      prons.foreach { p =>
        var x = ""
        // x holds the last kept phone and starts empty. So k,a,a from "k-a" followed by "a"
        // becomes k,a, and a reading that is only an empty string, as for a lone small tsu,
        // becomes an empty array.
        val ss = (for (i <- p if i != x) yield { x = i; x }).toArray
        // Prepending reverses the readings relative to the order combos produced them in.
        out = ss :: out
      }
      out.toArray
    }

    val longdip = araclean(w)
    // Callers must check for null here, since the only other signal is the line printed to
    // standard output.
    if(longdip.length == 0) { 
      println("error : no pronunciation for " + w)
      return null
    }
    assert(longdip.length >= 1,  "word ("+longdip+") is too short! Original was '" + w + "'")
    // One alternatives array per character; init gives the first character the same lookup as the
    // rest.
    val lattice: List[Array[String]] = List(init(longdip(0))) ++ longdip.substring(1, longdip.length).map(c => lookup(c))
    // Empty readings are dropped before joining, and splitting on runs of hyphens turns each
    // combination into single phones: ["k-a","n"] becomes "k-a-n", then [k, a, n].
    removeDups(combos (lattice) .map{ x => x.filter(_.length>0) .mkString("-").split("-+")} .toArray)
  }
}
