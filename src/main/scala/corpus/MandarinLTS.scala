/*
 * Turns a romanized Mandarin word into every phone sequence it could be read as. processWord
 * cleans the word with araclean, looks up candidate phones for each character in char2phone,
 * expands those choices into every combination with combos, then splits and de-duplicates each
 * result with removeDups. An unmarked vowel offers four tone variants while a tone-marked vowel
 * fixes one, so each unmarked vowel multiplies the number of results by four.
 */
package corpus;

class MandarinLTS extends LTS {
    import scala.collection.mutable.HashMap;

    /**
     * Keys are lowercase letters, tone-marked vowels and the placeholder digits 1 to 4 that
     * araclean substitutes for digraphs; both 'c' and '4' give "ch".
     */
    val char2phone = HashMap[Char, Array[String]]( 
        'a' -> Array( "a1", "a2", "a3", "a4" ), 
        'b' -> Array( "b" ), 
        'c' -> Array( "ch"), 
        'd' -> Array( "d" ), 
        'e' -> Array( "e1", "e2", "e3", "e4" ), 
        'f' -> Array( "f" ), 
        'g' -> Array( "g" ), 
        'h' -> Array( "h" ), 
        'i' -> Array( "i1", "i2", "i3", "i4" ), 
        'j' -> Array( "j" ), 
        'k' -> Array( "k" ), 
        'l' -> Array( "l" ), 
        'm' -> Array( "m" ), 
        'n' -> Array( "n" ), 
        'o' -> Array( "o1", "o2", "o3", "o4" ), 
        'p' -> Array( "p" ), 
        'q' -> Array( "q" ), 
        'r' -> Array( "r" ), 
        's' -> Array( "s" ), 
        't' -> Array( "t" ), 
        'u' -> Array( "u1", "u2", "u3", "u4" ),
        'w' -> Array( "w" ),
        'x' -> Array( "x" ),
        'y' -> Array( "y" ),
        'z' -> Array( "z" ),
        '\u00E0' -> Array( "a4" ), // à
        '\u00E1' -> Array( "a2" ), // á
        '\u00E8' -> Array( "e4" ), // è
        '\u00E9' -> Array( "e2" ), // é
        '\u00EC' -> Array( "i4" ), // ì
        '\u00ED' -> Array( "i2" ), // í
        '\u00F2' -> Array( "o4" ), // ò
        '\u00F3' -> Array( "o2" ), // ó
        '\u00F9' -> Array( "u4" ), // ù
        '\u00FA' -> Array( "u2" ), // ú
        '\u00FC' -> Array( "uu1", "uu2", "uu3", "uu4" ), // ü
        '\u0101' -> Array( "a1" ), // ā
        '\u0103' -> Array( "a3" ), // ă
        '\u0113' -> Array( "e1" ), // ē
        '\u011B' -> Array( "e3" ), // ě
        '\u012B' -> Array( "i1" ), // ī
        '\u012D' -> Array( "i3" ), // ĭ
        '\u014D' -> Array( "o1" ), // ō
        '\u014F' -> Array( "o3" ), // ŏ
        '\u016B' -> Array( "u1" ), // ū
        '\u01CE' -> Array( "a3" ), // ǎ
        '\u01D0' -> Array( "i3" ), // ǐ
        '\u01D2' -> Array( "o3" ), // ǒ
        '\u01D4' -> Array( "u3" ), // ǔ
        '\u01D8' -> Array( "uu2" ), // ǘ
        '\u01DA' -> Array( "uu3" ), // ǚ
        '\u01DC' -> Array( "uu4" ), // ǜ
        '1' -> Array( "ng"),
        '2' -> Array( "sh"),
        '3' -> Array( "zh"),
        '4' -> Array( "ch")
    )

    /**
     * Returns null when cleaning leaves nothing. For example, "ma" builds the lattice
     * [[m],[a1,a2,a3,a4]] and yields four pronunciations.
     */
    def processWord(w : String) : Array[Array[String]] = {
        val longdip = araclean(w)
        if ( longdip.length == 0 ) {
            println("error : no pronunciation for " + w)
            null
        }
        else {
            assert(longdip.length >= 1, "word ("+longdip+") is too short! Original was '"+w+"'")
            val lattice =
                List(init(longdip(0))) ++
                longdip.substring(1).map(x => lookup(x))
            // Joining with "-" and splitting on "-+" breaks the unknown-character entry "a1-#"
            // into the two phones a1 and #, after empty phones are dropped.
            removeDups( combos(lattice).map( _.filter(_.length > 0).mkString("-").split("-+") ).toArray )
        }
    }

    // strips digits and punctuation, lowers the case, then folds the digraphs into single placeholder chars
    private def araclean(s : String) : String = {
        // Digits are stripped before the placeholders are inserted, so only inserted digits reach
        // lookup; "ng" is replaced first, so "zhang" becomes "3a1".
        s.replaceAll("(\\p{Mc}|\\p{N})", "")
        .replaceAll("(\\s|\\p{P}|\\p{Z})+","").trim.toLowerCase
        .replaceAll("ng","1")
        .replaceAll("sh","2")
        .replaceAll("zh","3")
        .replaceAll("ch","4") 
    }
    private def init(x : Char) = lookup(x)
    private def finale(x : Char) = x

    private def lookup(x : Char) : Array[String] = {
        if ( char2phone.isDefinedAt(x) )
        char2phone(x)
        else { 
        // Characters without an entry fall back to a1 followed by #.
        Array("a1-#") }
    }

    /**
     * Builds the cartesian product in list order; an empty array at any position gives no
     * combinations.
     */
    private def combos(l : List[Array[String]]) : List[Array[String]] = {
        l match {
        case Nil => Nil
        case h :: Nil => h.map( x => Array(x) ).toList
        case h :: t => {
        val x = combos(t)
                h.flatMap( e => x.map( rest => Array(e) ++ rest )).toList
            }
        }
    }

    // drops consecutive repeated phones within each pronunciation
    private def removeDups(prons : Array[Array[String]]) : Array[Array[String]] = {
    var out = List[Array[String]]()
        prons.foreach(p => {
          var x = ""
          // x holds the last kept phone, so a1, a1, n becomes a1, n.
          val ss = p.withFilter(i => i != x).map(i => {x = i; i})
          // Prepending reverses the order of pronunciations relative to the input.
          out= ss::out
        })
        out.toArray
    }
}
