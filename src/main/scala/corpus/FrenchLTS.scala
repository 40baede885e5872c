/*
 * Turns a French word into every candidate phone sequence. It cleans the word and folds nasal
 * vowel pairs into digit codes, then looks up each character's alternative phones in char2phone.
 * It takes the cartesian product of those alternatives, splits hyphenated entries into separate
 * phones and collapses adjacent repeats. If nothing survives cleaning, it prints an error and
 * returns null.
 */
package corpus

import scala.collection.mutable.HashMap

/**Letter-to-sound rules for French.  Converts words into an Array of
  * possible pronunciations.
  */
class FrenchLTS extends LTS {
    /**
     * Each entry lists alternative phones for one lowercase character: "" marks a silent letter
     * and a hyphen joins several phones. The keys 1, 2 and 3 are the nasal codes that araclean
     * produces.
     */
    val char2phone = new HashMap[Char, Array[String]]()
    char2phone += ('a' -> Array("a"))
    char2phone += ('b' -> Array("b", ""))
    char2phone += ('c' -> Array("s", "k"))
    char2phone += ('d' -> Array("d", ""))
    char2phone += ('e' -> Array("e"))
    char2phone += ('f' -> Array("f"))
    char2phone += ('g' -> Array("zh", "g", ""))
    char2phone += ('h' -> Array(""))
    char2phone += ('i' -> Array("i", "j"))
    char2phone += ('j' -> Array("zh"))
    char2phone += ('k' -> Array("k"))
    char2phone += ('l' -> Array("l"))
    char2phone += ('m' -> Array("m"))
    char2phone += ('n' -> Array("n"))
    char2phone += ('o' -> Array("o", "u"))
    char2phone += ('p' -> Array("p", ""))
    char2phone += ('q' -> Array("k"))
    char2phone += ('r' -> Array("rr"))
    char2phone += ('s' -> Array("s", "z", ""))
    char2phone += ('t' -> Array("t", ""))
    char2phone += ('u' -> Array("y"))
    char2phone += ('v' -> Array("v"))
    char2phone += ('w' -> Array("w"))
    char2phone += ('x' -> Array("k-s", "g-z", ""))
    char2phone += ('y' -> Array("i", "j"))
    char2phone += ('z' -> Array("z", ""))
    char2phone += ('à' -> Array("a"))
    char2phone += ('â' -> Array("a"))
    char2phone += ('ç' -> Array("s"))
    char2phone += ('è' -> Array("e"))
    char2phone += ('é' -> Array("e"))
    char2phone += ('ê' -> Array("e"))
    char2phone += ('ë' -> Array("e"))
    char2phone += ('î' -> Array("i"))
    char2phone += ('ï' -> Array("j"))
    char2phone += ('ô' -> Array("o"))
    char2phone += ('ù' -> Array("y", "uh"))
    char2phone += ('û' -> Array("y", "uh"))
    char2phone += ('œ' -> Array("uh", "o-e"))
    char2phone += ('1' -> Array("an"))
    char2phone += ('2' -> Array("an", "en"))
    char2phone += ('3' -> Array("on"))

      /**Returns the possible pronunciations of a word, or null if nothing
        * is left of it after cleaning. */
   def processWord(w:String) = {
       /**Strips marks, digits, punctuation and spaces, lowers the case, then
         * replaces the nasal vowels with the digits 1, 2 and 3. */
       def araclean(s:String) = 
	   // Digits are stripped before the nasal codes are inserted, so a digit in the input can
	   // never pass for a nasal code. Pairs are replaced in order, e.g. "enfant" becomes "enf1t",
	   // then "2f1t".
	   s.replaceAll("(\\p{Mc}|\\p{N})", "").replaceAll("(\\s|\\p{P}|\\p{Z})+", "").trim().toLowerCase.
       replaceAll("am", "1").replaceAll("an", "1").
       replaceAll("en", "2").replaceAll("em", "2").
       replaceAll("on", "3").replaceAll("om", "3").
       replaceAll("un", "3").replaceAll("um", "3")

       // The first character uses the same table as every other character.
       def init(x:Char) = lookup(x)
       def finale(x:Char) = x

       /**LTS for non-initial letters.*/
       def lookup(x:Char) =
	   if (char2phone.isDefinedAt(x))
	       char2phone(x)
	   else
	       // Characters missing from the table, such as uppercase letters that survive cleaning,
	       // get these two alternatives.
	       Array("a","#")

       // Cartesian product of the per-character alternatives, e.g. [[s,k],[a]] gives
       // [[s,a],[k,a]]. An empty list gives Nil.
       def combos(l:List[Array[String]]) : List[Array[String]] = {
	  l match {
	      case Nil    => Nil
	      case h :: Nil => h.map( (x)=>Array(x) ).toList
	      case h :: t => 
		  val x = combos(t)
		  h.flatMap( (e) => x.map( (rest) => Array(e) ++ rest ) ).toList
	  }
       }

       /**Removes consecutive duplicate phones from a pronunciation. */
       def removeDups(prons:Array[Array[String]]) : Array[Array[String]] = {
	   // Prepending reverses the order of pronunciations relative to the input.
	   var out: List[Array[String]] = Nil
	   for (p <- prons) {
	       // Only adjacent repeats are removed, e.g. [s,s,a,s] becomes [s,a,s].
	       var x=""
	       out = (for (i <- p; if i != x) yield { x=i; i }).toArray :: out
	   }
	   out.toArray
       }

       val longdip = araclean(w)
       if (longdip.length == 0) {
	   println("error : no pronunciation for " + w)
	   null
       } else {
	   assert(longdip.length>=1, "word ("+longdip+") is too short! Original was '"+w+"'")
	   // The lattice holds one alternatives array per cleaned character. Joining with "-" and
	   // splitting on runs of hyphens turns "k-s" into two phones.
	   val lattice = List(init(longdip(0))) ++
	   longdip.substring(1, longdip.length).map(lookup)
	   // empty phones are dropped before the multi-phone entries are split apart
	   removeDups(combos(lattice).map( (x)=>(x.filter(_.length > 0).mkString("-").split("-+")) ).toArray)
       }
   }
}
