/*
 * Holds a time and outgoing arcs; toString lists each arc's short form.
 */
package corpus
import Utils._

case class Node(var time:Float = 0.0f,var out:Array[Arc] = Array[Arc]()) {
  override def toString = 
    out map (_ short) mkString ("Node(%.2f, out = [" % (time), " ", "])")
}
