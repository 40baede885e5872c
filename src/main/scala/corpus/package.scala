/*
 * Shared helpers for arcs: implicit string-to-Symbol conversion, decoding of octal byte escapes
 * and quote handling, arc-type filters, per-format tables of arc constructors, and rewriters that
 * adjust a hypothesis's (label, score) levels, sometimes using the arc history.
 */
import scala.collection.mutable.ArrayBuffer

package object corpus {
  implicit def s2sy(s: String): Symbol = Symbol(s)

  val OctalGroup = """(\\\d{3})+""".r
  /**
   * Each run of backslash-octal triples becomes a byte array decoded as UTF-8, so a multi-byte
   * character written as several escapes yields one character.
   */
  def oct2string(s: String) = OctalGroup.replaceAllIn(s, g => {
    // Splitting on backslashes leaves an empty first element, which drop(1) discards.
    val ba = g.group(0).split("""\\+""").drop(1).map(oc => Integer.valueOf(oc, 8).toByte)
    new String(ba, "UTF8")
  })
  /**
   * Only a single quote at the very start of the string gets a backslash.
   */
  def squote(s: String) = s.replaceAll("(^')", "\\\\$1")
  val Quoted = """^\"(.*)\"$""".r
  def unquote(s: String) = {
    s match {
      case Quoted(x) => squote(x)
      case _ => squote(s)
    }
  }

  val statesOnly: Arc => Boolean = {
    case _: State => true
    case _ => false
  }
  val phonesOnly: Arc => Boolean = {
    case _: Phone => true
    case _ => false
  }
  val wordsOnly: Arc => Boolean = {
    case _: Word => true
    case _ => false
  }
  /**
   * Rejects arcs that lead back to the source node.
   */
  def nZeroOnly(source: Node)(e: Arc): Boolean = e.dest != source
  val allArcs = (e: Arc) => true

  // Arc factory methods for different format (MLF, SMLF, WPMLF etc)
  val WPSMLF = Array[(Symbol, Float, Node) => Arc](State.apply _, Phone.apply _, Word.apply _)
  val WPMLF = Array[(Symbol, Float, Node) => Arc](Phone.apply _, Word.apply _)
  val WMLF = Array[(Symbol, Float, Node) => Arc](Word.apply _)
  val PMLF = Array[(Symbol, Float, Node) => Arc](Phone.apply _)

  val sil = collection.mutable.Set[String]("sil", "sp")

  // Hypothesis representation rewriters
  val elevateSil = (elevatedToken: String) =>
    (levels: Seq[(String, Float)], history: Array[Arc]) => {
      // A lone silence level gains a second level holding the elevated token with the same score.
      if (levels.length == 1 && sil(levels(0)._1))
        levels ++ Array(elevatedToken -> levels(0)._2)
      else levels
    }

  val idLevels = (levels: Seq[(String, Float)], history: Array[Arc]) => levels
  val merge01 = (levels: Seq[(String, Float)], history: Array[Arc]) => {
    if (levels.length > 1) {
      // Levels (a,1),(b,2) become (b-a,1),(b,2).
      ArrayBuffer((levels(1)._1 + "-" + levels(0)._1) -> levels(0)._2) ++ levels.tail
    }
    else if (history.length > 1 && history(1) != null) ArrayBuffer((history(1).word + "-" + levels(0)._1) -> levels(0)._2)
    else levels
  }

}
