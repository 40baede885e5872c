package corpus

import Utils.FileLines

class BBNDictionary() extends HTKDictionary {
  // BBN dictionary format: each entry starts with '>' followed by the word and its pronunciations,
  // separated by whitespace; the phones of a pronunciation are joined by '-'
  override val Dictformat = """^>(\S+)\s+(.*)$""".r

  override def read(fn: String) = {
    for (entry: String <- new FileLines(fn)) {
      val s = entry.trim
      s match {
        case Dictformat(word, prons) => {
          val ps = prons.trim.split("""\s+""")
          // A repeated headword fails this assertion instead of merging or replacing
          // pronunciations.
          assert(!this.isDefinedAt(word), "ERROR: word (" + word + ") already exists in the dictionary!")
          // Each whitespace-separated token is one pronunciation, split on runs of '-' into
          // phones, and every phone's count in phones goes up.
          this(word) = ps.map(x => { val ret = x.split("""-+"""); for (p <- ret) phones(p) += 1; ret }).toList
        }
        // Blank lines also land here, since a trimmed empty line never matches the leading '>'.
        case _ => assert(false, "ERROR: " + fn + " has misformatted dictionary line: " + entry)
      }
    }
  }

  def this(fn: String) {
    this()
    read(fn)
  }
}

object BBNDictionary extends Serializable {
  def apply() = new BBNDictionary()
  implicit val factory: () => BBNDictionary = apply _
}
