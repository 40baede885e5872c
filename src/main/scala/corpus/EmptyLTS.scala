package corpus

/** return /aa/ to everything */
class EmptyLTS() extends LTS {
  /**
   * Every word gets exactly one pronunciation, the single phone "aa".
   */
  def processWord(word:String) = Array(Array("aa"))
}
