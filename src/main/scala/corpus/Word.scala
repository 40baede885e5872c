/*
 * Word arc; its typed name is the bare symbol name, unlike slashed states.
 */
package corpus

/**
 * Arc consuming one word.
 */
case class Word(symbol: Symbol, var score: Float = 0.0f, var dest: Node = null) extends Arc {
  def copy(symbol: Symbol, score: Float, dest: Node) = Word(symbol, score, dest)
  def typedName = symbol.name
}
