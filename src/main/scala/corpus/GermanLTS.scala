/*
 * Turns a written word into candidate phone sequences. It cleans the word, then looks up the phone
 * choices for each character. It expands those choices into every combination, and finally splits
 * each result into phones and drops repeated neighbours. All lookups share the one character
 * table, and the method is stateless between calls.
 */
package corpus

import scala.collection.mutable.HashMap

class GermanLTS extends corpus.LTS {
  
  /**
   * Each character lists alternative phones. An empty string offers a silent reading, and a hyphen
   * joins several phones that are split apart later. Capital keys are the placeholders produced by
   * araclean.
   */
  val char2phone = HashMap[Char, Array[String]]('a'->Array("a"), 'b'->Array("b", "p"), 'c'->Array("ts", "k"), 'd'->Array("t", "d"), 'e'->Array("e", "uh"), 'f'->Array("f"), 'g'->Array("g", "k"), 'h'->Array("h", ""), 'i'->Array("i", "ih"), 'j'->Array("j"), 'k'->Array("k"), 'l'->Array("l"), 'm'->Array("m"), 'n'->Array("n"), 'o'->Array("o"), 'p'->Array("p"), 'q'->Array("k"), 
      'r'->Array("rr", "a"), 's'->Array("z", "s"), 't'->Array("t"), 'u'->Array("u"), 'v'->Array("v", "f"), 'w'->Array("v"), 'x'->Array("k-s"), 'y'->Array("y"), 'z'->Array("ts"), 'ß'->Array("s"), 'ä'->Array("e"), 'é'->Array("e"), 'ö'->Array("y"), 'ü'->Array("y"), 'A'->Array("k-s", "c-s"), 
      'B'->Array("k"), 'C'->Array("x", "k"), 'D'->Array("sh"), 'E'->Array("t"), 'F'->Array("f"), 'G'->Array("k-v"), 'H'->Array("sh", "s-c"), 'I'->Array("s"), 'N'->Array("n", "n-g"), 'T'->Array("t"))
  
  def processWord(w:String) : Array[Array[String]] = 
  {
    val f = araclean(w)
    // A word left empty after cleaning yields null rather than an empty array.
    if(f.length==0)
    {
      println("error : no pronunciation for "+w)
      return null
    }
    assert(f.length >= 1, "word ("+f+") is too short! Original was '"+w+"'")
    val lattice = List(init(f(0))) ++ f.substring(1, f.length).map(lookup(_))
    // Empty choices are dropped before joining, and splitting on runs of hyphens breaks up
    // multi-phone entries. For example, "ax" gives the combination ["a","k-s"], then "a-k-s", then
    // ["a","k","s"].
    var prons = combos(lattice).map(x=>x.filter(_.length()>0).mkString("-").split("-+")).toArray
    
    removeDups(prons)
  }
  
  // strips digits and punctuation, lowers the case, then maps multi-letter graphemes to single placeholder capitals (longer ones first)
  private def araclean(s:String) : String = s.replaceAll("(\\p{Mc}|\\p{N})","").replaceAll("(\\s|\\p{P}|\\p{Z})+","").trim().toLowerCase.replaceAll("dsch", "D").replaceAll("sch", "H").replaceAll("chs", "A").replaceAll("ch","C").replaceAll("ck", "B").replaceAll("dt", "E").replaceAll("ph", "F").replaceAll("qu", "G").replaceAll("ss", "I").replaceAll("ng","N").replaceAll("th","T")
  
  private def init(x:Char) : Array[String] =
  {
    return this.lookup(x)
  }
   
  private def finale(x:Char) : Char  =
  {
    return x
  }
  
  private def lookup(x:Char) : Array[String] =
  {
    // Characters missing from the table get a fixed two-phone fallback instead of failing.
    if(char2phone.isDefinedAt(x)){char2phone(x)}else{return Array("a","#")}
  }
 
  // every combination of one phone choice per position
  private def combos(l: List[Array[String]]) : List[Array[String]] =
  { 
    l match
    { 
      case h::Nil =>h.map(x=>Array(x)).toList
      case h::t =>
      {
        val x = combos(t)
        // The result size is the product of the option counts per position, so "bed" yields 2×2×2
        // = 8 combinations.
        h.flatMap(e=>x.map(rest=>Array(e) ++ rest)).toList
      }
      case Nil => Nil
    }
  }
  
  // drops consecutive repeated phones within each pronunciation
  private def removeDups(prons:Array[Array[String]]) : Array[Array[String]] =
  {
    var out = List[Array[String]]()
    for(p <- prons)
    {
      var x = ""
	  // Prepending to out reverses the order of pronunciations relative to the input.
	  out ::= (for(i <- p; if i != x) yield {x=i; x}).toArray
    }
    return out.toArray
  }
  
}
