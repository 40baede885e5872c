package corpus

/**
 * Arc consuming one phone, i.e., one phonetic realization.
 */
case class Phone(symbol: Symbol, var score: Float = 0.0f, var dest: Node = null) extends Arc {
  def copy(symbol: Symbol, score: Float, dest: Node) = Phone(symbol, score, dest)
  /**
   * Square brackets mark a phone, unlike the slash-wrapped state of the same symbol.
   */
  def typedName = "[" + symbol.name + "]"
}
