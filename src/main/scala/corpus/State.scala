/*
 * Arc case class for a phonological state, with mutable score and destination node.
 */
package corpus

/**
 * Arc consuming one phonological state.
 */
case class State(symbol: Symbol, var score: Float = 0.0f, var dest: Node = null) extends Arc {
  def copy(symbol: Symbol, score: Float, dest: Node) = State(symbol, score, dest)
  def typedName = "/" + symbol.name + "/"
}
