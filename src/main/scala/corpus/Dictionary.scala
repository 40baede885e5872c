package corpus

import scala.collection.mutable.{ListBuffer,HashMap,Set,Map}

abstract class Dictionary extends HashMap[String, List[Array[String]]] {
  // default get
  override def default(w: String) = List[Array[String]]()

  // Mapping of phones to their occurrence counts
  val phones: Map[String, Int] = new HashMap[String, Int] {
    // A phone not yet seen counts as 0, so callers can increment it without checking first.
    override def default(k: String) = 0
  }   

  /* GIVEN:
   *   fn = filepath
   * EFFECTS:
   *   Reads dictionary into the object.
   */
  def read(fn: String)

  /* GIVEN:
   *   fn = filepath
   *   filter = map to run over pronunciation before writing
   * EFFECTS:
   *   Writes dictioanry to the file fn
   */
  def write(fn: String, 
    filter: (Array[String] => Array[String]) = {x => x}) 

  /* GIVEN:
   *   w = word
   *   order = order of pngrams
   * RETURNS:
   *   ngrams of word
   */
  def pngrams(w: String, order: Int = 2) = {

    // Emits one entry per token, including shorter prefixes at the start: tokens a b c with order
    // 2 give "a", "a b", "b c".
    val ret = new ListBuffer[String]
    val history = new ListBuffer[String]

    // Only the head pronunciation is used; after read that is the last one in the file. A word
    // not in the dictionary gives no ngrams.
    apply(w).take(1).flatten.foreach { token =>
      // Keeps at most order tokens, dropping the oldest.
      if (history.length >= order) history.remove(0)
      history += token
      ret += history.mkString(" ")
    }
    ret.toList
  }

  /* GIVEN:
   *   w = word
   *   order = order of ngrams
   * RETURNS:
   *   ngrams of word
   */
  def ngrams(w: String, order: Int = 2) 
  = apply(w).take(1).flatMap(_.sliding(order, 1).map(_.mkString(" "))).toList

  /* EFFECTS:
   *   copy with option to add phones and exclude words
   *   from added probs
   */
  def copy[T <: Dictionary](added: Array[String] = Array[String](), 
    except: Set[String] = Set[String]())(implicit factory: () => T) = {

    val ret = factory()

    for ((w, prons) <- this) {
      ret(w) = prons.map { p =>
        // Words in except keep their pronunciation; all others get added appended.
        val np = if (except(w)) p else p ++ added
        np.foreach { ph =>
          // Phone counts are rebuilt from the new pronunciations, so added phones are counted too.
          ret.phones(ph) += 1
        }
        np
      }
    }
    ret
  }

  /* GIVEN:
   *   sil = token for silence (e.g. sp)
   * RETURNS:
   *   Set of silence words.
   */
  def silwords(sil: String) 
  = Set(filter { 
    // Matches only words with exactly one pronunciation made of the single sil token.
    case (w, prons) if prons.length == 1
      && prons.head.length == 1 
      && prons.head(0) == sil => true
    case _ => false
  }.keys.toList:_*)
}

object Dictionary {
  val availableFormats = Set[String]("bbn", "htk")
  def apply(dict: String, format: String): HTKDictionary
  = format match {
    case "bbn" => new BBNDictionary(dict)
    case "htk" => new HTKDictionary(dict)
    case _ => {
      // When assertions are elided this branch returns null.
      assert(false, "ERROR: Unknown dictionary format " +format)
      null
    }
  }
}
