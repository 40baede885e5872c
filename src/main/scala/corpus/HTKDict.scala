/* Methods for reading/writing dictionaries in HTK format */
package corpus

import java.io.{PrintStream, FileOutputStream}

import Utils.FileLines

trait HTKDict extends Dictionary {
  /**
   * A line needs a word, whitespace and then the phones; a bare word or blank line fails the
   * match.
   */
  val Dictformat = "^(\\S+)\\s+(.*)$".r

  /* EFFECTS:
   *   Initialize fields of object from file
   */
  def read(fn: String) {
    (new FileLines(fn)).foreach { entry => 
      entry.trim match {
        case Dictformat(word, phs) =>
          val ps = phs.trim.split("\\s+")
          // Prepends, so the list holds pronunciations in reverse file order.
          this(word) +:= ps
          // Counts every occurrence, including repeats within one pronunciation.
          ps.foreach { ph => phones(ph) += 1 }
        case _ =>
          assert(false, "ERROR: misformatted dictionary line: " + entry)
      }
    }
  }

  /* GIVEN:
   *   fn = filepath
   *   filter = filter to apply to pronunciations
   *            before writing to file
   * EFFECTS:
   *   Writes dictioanry to the file fn with some filter on
   *   the pronunciation.
   */
  def write(fn: String, 
    filter: (Array[String] => Array[String]) = {x => x}) {
    // Autoflush is on and the encoding is UTF-8.
    val outf = new PrintStream(new FileOutputStream(fn), true, "UTF8")
    // Words come out in HashMap order, not file order.
    for ((w, prons) <- this) {
      prons.map(filter).foreach { p => 
        // Pronunciations the filter empties are skipped.
        if (p.length > 0)
          outf.printf("%-30s %s\n", w, p.mkString(" "))
      }
    }
    outf.close
  }
}
