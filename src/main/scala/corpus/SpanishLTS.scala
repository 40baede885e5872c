package corpus

import scala.collection.mutable.HashMap
import scala.util.matching.Regex

class SpanishLTS extends LTS {
  val char2phone: HashMap[Char, Array[String]] = HashMap(
    'a'->Array("a"),
    'b'->Array("b"),
    'd'->Array("d"),
    'e'->Array("e"),
    'f'->Array("f"),
    'g'->Array("g"),
    'h'->Array(""),
    'i'->Array("i"),
    'j'->Array("x", "h"),
    'k'->Array("k"),
    'l'->Array("l"),
    'm'->Array("m"),
    'n'->Array("n"),
    'o'->Array("o"),
    'p'->Array("p"),
    'r'->Array("r"),
    's'->Array("s"),
    't'->Array("t"),
    'u'->Array("u"),
    'v'->Array("b"),
    'w'->Array("w", "b"),
    'y'->Array("j"),
    'z'->Array("s"),
    'á'->Array("a"),
    'é'->Array("e"),
    'í'-> Array("i"),
    'ñ'->Array("nj"),
    'ó' -> Array("o"),
    'ú'->Array("u"),
    'ü'->Array("w"),
    '\ufeff' -> Array(""),

    // Processed chars
    'A'->Array("x", "h"), // g(e,i) -- soft g
    'B'->Array("b"), // b,v (word initial, after m,n)
    '1'->Array("bh"), // b,v elsewhere
    'C'->Array("tS"), // ch, sh, tx, tz
    'D'->Array("d"), // d (after n,l - word initial)
    'E'->Array("w"), // u before a vowel, hu before a vowel
    'G'->Array("g"), // gue,gui and other hard g
    '3'->Array("g"), // hard g (word initial, after n)
    'I'->Array("i"), // y after a vowel
    'J'->Array("m", "n", "nj", "ng"), // n (before consonant) -- different nasals depending on assimilation rules
    'L'->Array("jj"), // ll
    'M'->Array("m", "n"), // n (before labial)
    'Q'->Array("k"), // c (not before e,i), qu
    'R'->Array("r"), // rr, word initial r, r after l,n,s
    'F'->Array("rf"), // other r
    '2'->Array("s"), // c(e,i,é,í)
    'T'->Array("dh"), // d elsewhere
    'X'->Array("k-s", "s"), // x not between vowels
    'V'-> Array("k-s"), // vowel x vowel
    'W'-> Array("g-w"), // g(u,ú) before a,o; gü
    'Y'-> Array("j", "jj"), // y, i before a vowel, hi before a vowel
    'Z'->Array("s") // s before a voiced consonant
  )

  // For every match of r, replaces the text of each matched group, where it stands, with repl
  def replaceFirstOnward(r : Regex, s : String, repl : String) : String = {
    var out = s
    // Matches are found in the original s, so replacements made in this call never create or
    // remove matches for the same call; they are made from the last one back, so the positions
    // of the earlier ones still hold.
    for { m <- r.findAllIn(s).matchData.toList.reverse
          i <- m.groupCount to 1 by -1
          // Groups in an alternative that did not take part in the match are null.
          if m.group(i) != null
        } {
      out = out.substring(0, m.start(i)) + repl + out.substring(m.end(i))
    }
    out
  }

  def processWord(ins : String) : Array[Array[String]] = {
    // Rewrites context dependent letters into the single processed chars of char2phone
    def contextchars(is : String) : String = {
      var w = is
      // Rule order matters: specific contexts run before the catch-all for the same letter, which
      // then takes whatever is left.
      w = replaceFirstOnward("[mn]([bv])|^([bv])".r, w, "B") // b,v (word initial, after m,n)

      w = replaceFirstOnward("([bv])".r, w, "1") // b,v elsewhere

      // Must precede the c rules, or the c of ch would become Q.
      w = replaceFirstOnward("(ch)".r, w, "C") // ch

      w = replaceFirstOnward("(c)[eiéí]".r, w, "2") // c before front vowel
      w = replaceFirstOnward("(c)".r, w, "Q") // c pronounced like /k/

      w = replaceFirstOnward("[ln](d)|^(d)".r, w, "D") // d (after n,l - word initial)
      w = replaceFirstOnward("(d)".r, w, "T") // d elsewhere

      w = replaceFirstOnward("(g[úu])[aoáó]".r, w, "W") // gua,guo
      w = replaceFirstOnward("^(g[uú])[eiéí]|n(g[uú])[eiéí]".r, w, "3") // gue,gui -- g is hard, initial
      w = replaceFirstOnward("(g[úu])[eiéí]".r, w, "G") // gue,gui -- g is hard
      w = replaceFirstOnward("(gü)".r, w, "W") // güe,güi

      w = replaceFirstOnward("(g)[eiéí]".r, w, "A") // g(e,i) -- g is soft
      w = replaceFirstOnward("^(g)[^eiéí]|n(g)[^eiéí]".r, w, "3") // hard g, initial or after n
      w = replaceFirstOnward("(g)".r, w, "G") // remaining g should now be 'hard'

      w = replaceFirstOnward("(h[ií])[aáeéiíoóuúü]".r, w, "Y") // hi -- initial h can be forgotten
      w = replaceFirstOnward("(h[uúü])[aáeéiíoóuúü]".r, w, "E") // hu -- spanish h is quiet

      w = replaceFirstOnward("(ll)".r, w, "L") // ll

      // Runs after the rules that look for a literal n before b, v or g.
      w = replaceFirstOnward("(n)[cbvdfghjklprstwxyzmnñ]".r, w, "J")

      w = replaceFirstOnward("(qu)".r, w, "Q") // qu

      w = replaceFirstOnward("(rr)".r, w, "R") // strong r
      w = replaceFirstOnward("^(r)|[lns](r)".r, w, "R") // strong r
      w = replaceFirstOnward("(r)".r, w, "F") // weak r

      w = replaceFirstOnward("(sh)".r, w, "C") // mostly foreign
      w = replaceFirstOnward("(s)[bvdglrwymnñ]".r, w, "Z")

      w = replaceFirstOnward("(tx)".r, w, "C")

      w = replaceFirstOnward("(tz)".r, w, "C") // mostly foreign
      w = replaceFirstOnward("[aáeéiíoóuúü](x)[aáeéiíoóuúü]".r, w, "V")

      w = replaceFirstOnward("(x)".r, w, "X")
      w = replaceFirstOnward("[aáeéiíoóuúü](y)".r, w, "I")
      w = replaceFirstOnward("(y)".r, w, "Y")
      w = replaceFirstOnward("([íi])[aáeéiíoóuúü]".r, w, "Y")

      w = replaceFirstOnward("([uúü])[aáeéiíoóuúü]".r, w, "E") // u before a vowel
      w
    }

    // A character missing from char2phone yields the two alternatives "a" and "#".
    def lookup(x : Char) : Array[String] = char2phone.getOrElse(x, Array("a", "#"))

    def combos(l : List[Array[String]]) : List[Array[String]] =
      l match {
        // Needed because combos(Nil) is Nil, and a product with an empty list would give no
        // results.
        case h :: Nil => h.map{Array(_)}.toList // need a list of arrays, not a list of strings
        // Cartesian product of the alternatives, e.g. [[x,h],[a]] gives [x,a] and [h,a].
        case h :: t => val combos_rest = combos(t)
          (for { x <- h
                 rest <- combos_rest }
            yield Array(x) ++ rest).toList
        case Nil => Nil
      }

    // Collapses consecutive repeated phones within each pronunciation
    def removeDups(prons : Array[Array[String]]) : Array[Array[String]] = {
      var out : List[Array[String]] = List()
      for (p <- prons) {
        var x = ""
        val ss : Array[String] = (for (i <- p
                                       if i != x) yield { x = i; x } ).toArray
        out = ss :: out
      }
      // Prepending reverses the order of the pronunciations.
      out.toArray
    }

    val lowered = ins.toLowerCase()
    val longdip = contextchars(lowered)
    if (longdip.length == 0) {
      println("error : no pronunciation for "+lowered)
      // Callers must handle null for a word that rewrites to nothing.
      null
    } else {
      assert(longdip.length >= 1,
              s"word ($longdip) is too short! Original was '$ins'")

      val lattice: List[Array[String]] =
        List(lookup(longdip.charAt(0))) ++
          (for { x <- longdip.substring(1, longdip.length) } yield lookup(x))
      // Empty phones from h and the BOM are dropped, and splitting on dashes expands k-s into k
      // and s, e.g. "taxi" gives t-a-k-s-i.
      removeDups(combos(lattice).map(_.filter(_.length>0).mkString("-").split("-+")).toArray)
    }
  }

}
