/*
 * Turns a written word into every phone sequence it could be pronounced with. processWord cleans
 * the word and looks up each character's alternative phones in char2phone, which gives a lattice
 * of choices. It then expands every path through that lattice, splits hyphen-joined phones apart
 * and collapses phones that repeat back to back. char2phone is the shared table that every lookup
 * reads.
 */
package corpus

import scala.collection.mutable.HashMap

class PortugueseLTS extends LTS {

  /**
   * Keys are lowercase letters, with or without accents, and each value lists that letter's
   * alternative phones. A value containing a hyphen, such as "k-s", stands for two phones in a
   * row.
   */
  val char2phone = HashMap[Char,Array[String]](
                                               'a'->Array("a", "ah"),
                                               'b'->Array("b"),
                                               'c'->Array("k", "s"),
                                               'd'->Array("d"),
                                               'e'->Array("e"),
                                               'f'->Array("f"),
                                               'g'->Array("g"),
                                               'h'->Array("r"),
                                               'i'->Array("i"),
                                               'j'->Array("zh"),
                                               'k'->Array("k"),
                                               'l'->Array("l", "lj", "w"),
                                               'm'->Array("m"),
                                               'n'->Array("n"),
                                               'o'->Array("o"),
                                               'p'->Array("p"),
                                               'q'->Array("k"),
                                               'r'->Array("r"),
                                               's'->Array("s", "z", "sh"),
                                               't'->Array("t"),
                                               'u'->Array("u"),
                                               'v'->Array("v"),
                                               'w'->Array("w"),
                                               'x'->Array("sh", "k-s", "z", "s"),
                                               'y'->Array("j"),
                                               'z'->Array("z", "s", "sh"),
                                               'à'->Array("a"),
                                               'á'->Array("a"),
                                               'â'->Array("ah", "ahn"),
                                               'ã'->Array("ahn"),
                                               'ç'->Array("s"),
                                               'é'->Array("e"),
                                               'ê'->Array("e", "ah-j"),
                                               'í'->Array("i"),
                                               'ó'->Array("o"),
                                               'ô'->Array("o"),
                                               'õ'->Array("on"),
                                               'ú'->Array("u")
                                               )

  /**
   * Returns one array of phones per candidate pronunciation, or prints an error and returns null
   * when cleaning leaves no characters.
   */
  def processWord(w:String) : Array[Array[String]] = {

    // Uppercase letters are lowered, so they find their char2phone entries.
    def araclean(s:String) : String = s.replaceAll("(\\p{Mc}|\\p{N})","").replaceAll("(\\s|\\p{P}|\\p{Z})+","").trim.toLowerCase

    // The first character goes through init, which does the same lookup as every other position.
    def init(x:Char) = lookup(x)

    def finale(x:Char) = x

    // unknown characters fall back to a marked placeholder phone
    def lookup(x:Char) : Array[String] = if (char2phone.isDefinedAt(x)) char2phone(x)
    else Array("a","#")

    // all paths through the lattice, one phone per position
    def combos(l:List[Array[String]]) : List[Array[String]] = l match {
      case Nil => Nil
      case h::Nil => h.map(Array(_)).toList
      case h::t => {
        val x = combos(t)
        h.flatMap(e => x.map(r=>Array(e)++r)).toList
      }
    }

    // collapses consecutive repeated phones in each pronunciation
    def removeDups(prons:Array[Array[String]]) = {
      var out:List[Array[String]] = Nil
      // x holds the last kept phone, and starting it at "" means the first phone is always kept,
      // so ["s","s","a"] becomes ["s","a"]. Prepending to out reverses the order of the
      // pronunciations.
      for (p <- prons) {
        var x = ""
        out = {for (i <- p if i!=x) yield {x=i; i}}.toArray :: out}
      out.toArray
    }

    val longdip = araclean(w)
    if (longdip.length == 0) {println("error : no pronunciation for "+w);  return null}
    assert (longdip.length >= 1,"word ("+longdip+") is too short! Original was '"+w+"'")
    val lattice = List(init(longdip.charAt(0))) ++ longdip.substring(1).map(lookup)
    // Joining with "-" and splitting on runs of "-" breaks multi-phone entries apart, so the path
    // ["k-s","a"] becomes ["k","s","a"].
    removeDups(combos(lattice).map(p => p.filter(_.length>0).mkString("-").split("-+")).toArray)
  }
    
}
