package corpus

import java.io.{File, FileInputStream, FileOutputStream, PrintStream}
import java.util.zip.GZIPInputStream

import scala.collection.mutable.ArrayBuffer

object Utils {

  /** The lines of a text file, UTF-8, read through gzip when the name ends in .gz */
  class FileLines(fn: String) extends Iterator[String] {
    private val in = new FileInputStream(fn)
    private val src = io.Source.fromInputStream(if (fn.endsWith(".gz")) new GZIPInputStream(in) else in, "UTF-8")
    private val lines = src.getLines
    private var open = true
    // The file is closed once the last line has been read.
    def hasNext = open && (lines.hasNext || { src.close; open = false; false })
    def next = lines.next
  }
  object FileLines {
    def apply(fn: String) = new FileLines(fn)
  }

  /** The pairs of lines that differ, Nil when both sides hold the same lines */
  implicit class LinesCompare(a: TraversableOnce[String]) {
    def compare(b: TraversableOnce[String]) =
      (a.toIterator zipAll (b.toIterator, null, null)).filter { case (x, y) => x != y }.toList
  }

  implicit class s2path(s: String) {
    def /(name: String) = if (s.isEmpty) name else if (s.endsWith("/")) s + name else s + "/" + name
    /** String.format, with a tuple spread into the arguments */
    def %(args: Any) = args match {
      case t: Product if t.getClass.getName.startsWith("scala.Tuple") => s.format(t.productIterator.toSeq: _*)
      case x => s.format(x)
    }
    def existe = new File(s).exists
  }

  implicit def s2f(s: String) = new File(s)

  def withPrint(fn: String)(body: PrintStream => Unit) {
    val f = new PrintStream(new FileOutputStream(fn), true, "UTF8")
    try body(f) finally f.close
  }

  //-------------------------------
  // Command line arguments

  case class Arg(default: String, description: String) {
    var s = default
  }
  case class Params(args: (String, Arg)*)

  trait ArgHandler {
    val program: String
    val config = ArrayBuffer[(String, Params)]()

    def toS(a: Arg) = "'" + a.s + "'"

    def usage(code: Int) {
      println(program)
      for ((title, ps) <- config) {
        println(title + ":")
        for ((name, a) <- ps.args) println("  --%-20s %s (default: '%s')".format(name, a.description, a.default))
      }
      sys.exit(code)
    }

    /** Sets each Arg from "--name value"; --help or an unknown option prints the usage and ends */
    def parseArgs(args: Array[String]) {
      val byName = (for ((_, ps) <- config; p <- ps.args) yield ("--" + p._1) -> p._2).toMap
      for (i <- 0 until args.length by 2) {
        if (args(i) == "--help") usage(0)
        if (!byName.contains(args(i)) || i + 1 >= args.length) {
          println("Unknown option or missing value: " + args(i))
          usage(1)
        }
        byName(args(i)).s = args(i + 1)
      }
    }
  }

  //-------------------------------
  // Unit tests

  trait ResComparator[T, X] {
    def apply(t: T, x: X): Boolean
  }

  trait UnitTester {
    val program: String
    private val tests = ArrayBuffer[(String, () => Unit)]()
    private var current = ""
    private var failed = false

    /** Plain == unless a more specific comparator is in scope */
    implicit def equalsComparator[T, X]: ResComparator[T, X] = new ResComparator[T, X] {
      def apply(t: T, x: X) = t == x
    }

    implicit class Should[T](t: T) {
      def shouldBe[X](x: X)(implicit cmp: ResComparator[T, X]) {
        if (!cmp(t, x)) {
          failed = true
          println("FAILED [" + current + "]: got\n" + t + "\nexpected\n" + x)
        }
      }
    }

    def test(name: String)(body: => Unit) {
      tests += name -> (() => body)
    }

    /** Runs every declared test and returns the number that failed */
    def runTests(): Int = {
      var nfailed = 0
      for ((name, body) <- tests) {
        current = name
        failed = false
        try body() catch {
          case e: Throwable =>
            failed = true
            println("FAILED [" + name + "]: " + e)
        }
        if (failed) nfailed += 1
      }
      println("%d passed, %d failed".format(tests.length - nfailed, nfailed))
      nfailed
    }

    def main(args: Array[String]) {
      println(program)
      if (runTests() > 0) sys.exit(1)
    }
  }
}
