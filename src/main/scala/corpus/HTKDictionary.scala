/* Class for phonetic dictionaries in HTK format. */
package corpus

class HTKDictionary extends Dictionary with HTKDict {
  def this(fn: String) = {
    this()
    read(fn)
  }
}

object HTKDictionary {
  def apply() = new HTKDictionary
  /**
   * Implicit so it can serve as the factory that copy needs.
   */
  implicit val factory: () => HTKDictionary = apply _
}
