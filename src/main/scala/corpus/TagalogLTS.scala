/*
 * Turns a word into every candidate phone sequence. It first strips digits, spacing marks and
 * punctuation and lowercases the word. Each letter is then mapped to its possible phones, and
 * every one-phone-per-letter combination is built. Repeated neighbouring phones are collapsed in
 * each combination.
 */
package corpus

import scala.collection.mutable.{HashMap => MHashMap}

class TagalogLTS extends LTS {
  /**
   * Letters with two phones multiply the output, so "aca" yields 2*2*2 = 8 pronunciations.
   */
  val char2phone = MHashMap[Char, Array[String]](
    'a' -> Array("ah", "a"),
    'b' -> Array("b"),
    'c' -> Array("k", "s"),
    'd' -> Array("d"),
    'e' -> Array("e"),
    'g' -> Array("g"),
    'h' -> Array("h"),
    'i' -> Array("i"),
    'k' -> Array("k"),
    'l' -> Array("l"),
    'm' -> Array("m"),
    'n' -> Array("n"),
    'o' -> Array("o"),
    'p' -> Array("p"),
    'r' -> Array("r"),
    's' -> Array("s"),
    't' -> Array("t"),
    'u' -> Array("u"),
    'w' -> Array("w"),
    'y' -> Array("j"),
    'z' -> Array("s")
  )

  def processWord(w : String) : Array[Array[String]] = {
    val longdip = araclean(w)

    if (longdip.length == 0) {
      println("error : no pronunciation for "+w)
      // Input such as "123" cleans to nothing, so callers must handle null.
      return null
    }

    assert(longdip.length >=1, "word ("+longdip+") is too short! Original was '"+w+"'");
    val lattice = List(init(longdip(0))) ++ longdip.substring(1).map{lookup}
    removeDups(combos(lattice).map(_.filter(_.length>0).mkString("-").split("-+")).toArray)
  }

  private def araclean(s : String) : String = {
    return s.replaceAll("(\\p{Mc}|\\p{N})", "").replaceAll("(\\s|\\p{P}|\\p{Z})+","").trim.toLowerCase
  }

  private def init(x : Char) : Array[String] = {
    return lookup(x)
  }

  private def finale(x : Char) : Char = {
    return x
  }

  // characters without a mapping get a placeholder pronunciation
  private def lookup(x : Char) : Array[String] = {
    // araclean has lowered the case, so only letters missing from char2phone fall back to "a" or "#".
    if (char2phone.isDefinedAt(x)) return char2phone(x)
    else return Array[String]("a","#")
  }

  // all pronunciations obtainable by picking one phone per position
  private def combos(l : List[Array[String]]):List[Array[String]] = {
    l match {
      case Nil => Nil
      case h :: Nil => h.map{x=>Array(x)}.toList
      case h :: tl => {
        // Each head phone is prefixed to every tail combination, so the result size is the product
        // of the array sizes.
        val x = combos(tl)
        (for(e <-h; rest <- x) yield Array(e) ++ rest).toList
      }
    }
  }

  // collapses runs of identical consecutive phones
  private def removeDups(prons : Array[Array[String]]):Array[Array[String]] = {
    var out = List[Array[String]]()
    for(p <- prons) {
      var x = ""
      // x holds the last kept phone, so only adjacent repeats drop: ["k","a","a"] becomes
      // ["k","a"].
      val ss = (for(i <- p; if (i!=x)) yield {
        x = i
        i
      }).toArray
      // Prepending reverses the order of the input pronunciations.
      out = ss :: out
    }
    return out.toArray
  }
}
