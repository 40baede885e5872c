/*
 * Arc grouping several arc sequences; copy replaces symbol, score and destination but keeps the
 * sequences.
 */
package corpus

case class ArcSet(seqs:List[List[Arc]],symbol:Symbol = '|, var score:Float = 0.0f, var dest:Node = null) extends Arc {
  def copy(symbol: Symbol, score: Float, dest: Node) = ArcSet(seqs, symbol, score, dest)
  def typedName = symbol.name
}
