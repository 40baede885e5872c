/*
 * Each arc carries a symbol, a mutable score and a destination node, and renders itself as text.
 */
package corpus

trait Arc {
  val symbol: Symbol
  var score: Float; var dest: Node
  def word = symbol.name
  def typedName: String
  def toSWB = typedName
  /**
   * A zero score is left out of the output.
   */
  def toMLF = if (score != 0.0f) f"$word $score" else f"$word"
  def short = f"(${symbol.name}, score: $score%.2f, end: ${if (dest == null) -1f else dest.time}%.2f)"
  def copy(symbol: Symbol = symbol, score: Float = score, dest: Node = dest): corpus.Arc
}
