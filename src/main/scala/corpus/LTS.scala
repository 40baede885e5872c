package corpus

abstract class LTS {
  def process(word:String) = {
    // Matched in any letter case, and processWord is never called for it.
    if (word.equalsIgnoreCase("UNKNOWNMODEL"))
      Array(Array("+UNK+"))
    else
      processWord(word)
  }

  /** processWord returns all pronunciations of a word as array of phone arrays */
  def processWord(word:String):Array[Array[String]]
}
