/*
 * Views an arc with its source node; the start, end and score setters write into the shared node
 * and arc, and the to methods format output lines.
 */
package corpus
import Utils._

case class Event(arc: Arc, source: Node) {
  def symbol = arc.symbol
  def start = source.time
  def end = arc.dest.time
  def score = arc.score
  
  def start_= (t: Float) { source.time = t }
  def end_= (t: Float) { arc.dest.time = t }
  def score_= (s: Float) { arc.score = s }
  
  def word = arc.word

  def toMLF =
    // A zero score prints only the word.
    if(score == 0.0f) word
    else "%s %f" % (word, score)

  def toDecOut(offset: Float) = {
    "%s:%.2f:%.2f:%f" % (arc.typedName, start + offset, end + offset, score)
  }
  
  def toANA(seg: String, file: String, timeF: Float => Long) = {
      "%s %-20d %-20d %s" % (seg, timeF(start), timeF(end), file)
  }
  
  def <(e: Event) = {
    // Earlier start sorts first; equal starts compare by end.
    if (start < e.start) true
    else if (e.start == start) end < e.end
    else false
  }
}
