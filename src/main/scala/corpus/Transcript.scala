package corpus

import Utils._

import collection.mutable
import collection.mutable.{HashMap, ArrayBuffer, Set => aSet}

import util.parsing.combinator._
import util.matching.Regex

class Transcript extends HashMap[String, TransGraph] {

  override def toString() = keys.take(5).mkString("Transcripts(", " ", " ...)")

  def dictExpand(dict: Dictionary): Transcript = {
    val ret = new Transcript
    for ((seg, tg) <- this) ret(seg) = tg.dictExpand(dict)
    ret
  }

  def tokenSet(filter: Arc => Boolean): aSet[String] = {
    var ret = aSet[String]()
    for ((_, events) <- this) {
      for (token <- events.tokens(filter)) ret += token.word
    }
    ret
  }
  def words = tokenSet(wordsOnly)
  def phones = tokenSet(phonesOnly)

  def subset(p: ((String, TransGraph)) => Boolean): Transcript = {
    val ret = new Transcript
    ret ++= this.filter(p)
    ret
  }

  /**
   * Condense the transcript to a representation of the sequence(s) of Symbols.
   */
  def stringView(filter: Arc => Boolean) = for ((tg) <- this.view) yield tg._2.tokens(filter).map(_.word).mkString(" ")

  def listView(filter: Arc => Boolean) = for ((tg) <- this.view) yield tg._2.tokens(filter)

  def writeMLF(fn: String, filter: Arc => Boolean = allArcs) {
    withPrint(fn) {
      f =>
        f.println(Transcript.Header)
        for ((k, v) <- this) {
          f.println("\"*/%s.lab\"" format (k))
          v.writeMLF(f, filter)
          f.println(".")
        }
    }
  }

  def writeSWB(fn: String, filter: Arc => Boolean = wordsOnly) {
    /* Write Switchboard transcription format (i.e. with trailing utterance id in parens). */
    withPrint(fn) {
      f =>
        for ((seg, v) <- this)
          f.println("%s (%s)" % (v.toSWB(filter), seg))
    }
  }

  def writeDO(fn: String) {
    /* Write decoder output: each segment's events, then its utterance id in parens. */
    withPrint(fn) {
      f =>
        for ((seg, v) <- this)
          f.println("%s (%s)" % (v.toDecOut(0f), seg))
    }
  }
}

object Transcript extends RegexParsers with Serializable {

  override type Elem = Char

  // Switchboard format
  val UID: Regex = """[^()]+""".r
  val word = """[^{}()|\s]+""".r

  def w: Parser[Word] = regex(word) ^^ { case (w) => Word(w) }
  def alternation: Parser[Arc] = "{" ~> rep1sep(eventSeq, "|") <~ "}" ^^ { case (events) => ArcSet(events) }
  def eventSeq: Parser[List[Arc]] = rep(w | alternation)
  def utterance: Parser[(String, List[Arc])] = eventSeq ~ "(" ~ UID ~ ")" ^^ { case (a ~ "(" ~ b ~ ")") => b -> a }

  def SWB(fn: String, filter: Event => Boolean = { (_: Event) => true }): Transcript = {
    val ret = new Transcript
    for (l <- new FileLines(fn)) {
      parseAll(utterance, l) match {
        case Success((id, events), _) =>
          ret(id) = new TransGraph(linearize(events).toArray)
        // Any line that does not parse as tokens followed by "(id)" stops reading with an
        // assertion.
        case x => assert(false, "SWB Transcript read error (" + fn + "): " + x)
      }
    }

    ret
  }

  // Semi-Markov format
  val Segment = """".*/(.*)\.(.*?)"""".r
  val Number = """[+-]?(\d+(\.\d*)?|\d*\.\d+)([eE][+-]?\d+)?""".r
  val Token = """[^\s.]+""".r
  val Digits = "(\\d+)".r

  /**
   * Read a transcript in semi-Markov format.
   *
   * Supports two types of extension:
   * 1: times given in 100ns
   * 2: additional scores allowed on each line, after the tokens
   *
   * @param fn Filename
   * @param typemap Sequence of arc constructors mapping the token columns
   *   onto arc types.  If this sequence is shorter than the actual number of
   *   token columns, assertion.
   */
  val Header = "#!MLF!#"
  def MLF(fn: String, typemap: Array[(Symbol, Float, Node) => Arc] = WPSMLF,
    transform: (Seq[(String, Float)], Array[Arc]) => Seq[(String, Float)] = idLevels): Transcript =
    {
      val ret = new Transcript
      var seg = ""
      var nodes = new ArrayBuffer[Node]()
      // One pending-arc slot per typemap column; slot 0 is never filled.
      var lastEvent = typemap.map(_ => null: Arc)
      var endNode: Node = null
      for (l <- new FileLines(fn) map (_.trim)) {
        l match {
          case Segment(name, _) => {
            seg = name
            nodes = new ArrayBuffer[Node]()
            endNode = null
            lastEvent = typemap.map(_ => null: Arc)
          }
          case Header => ()
          case "" => ()
          case "." => {
            // At the end of a segment, arcs still dangling above level 0 are closed onto the last
            // end node. Slot 0 is skipped because level-0 arcs get their destination when created.
            for (i <- 1 until lastEvent.length)
              if (lastEvent(i) != null)
                lastEvent(i).dest = endNode
            ret(seg) = new TransGraph(nodes.toArray)
            seg = ""
            nodes = new ArrayBuffer[Node]()
          }
          case _ => {
            // [start end] token [score] [token [score] ...]
            val fields = l.split("""\s+""")
            val (start, end, idx) = (fields(0), if (fields.length > 1) fields(1) else "") match {
              // Times are in 100ns units, so dividing by 1e7 gives seconds (12300000 becomes
              // 1.23); the division is done in Double, as a Float holds whole numbers exactly only
              // up to 2^24 (1.68 s). With times present the tokens start at column 2; otherwise
              // start and end are -1 and every column is read as a token or score.
              case (Digits(_start), Digits(_end)) => ((_start.toDouble / 1e7).toFloat, (_end.toDouble / 1e7).toFloat, 2)
              case _ => (-1f, -1f, 0)
            }

            val lvls = new ArrayBuffer[(String, Float)]
            var score = 0.0f
            var event: String = ""

            for (i <- idx until fields.length) {
              val s = fields(i)
              s match {
                // A numeric column is the score of the token before it, and a later number
                // overwrites an earlier one. A token that looks numeric is read as a score, never
                // as a token.
                case Number(_, _, _) => {
                  // Score column for previous event
                  score = s.toFloat
                }
                case evt => { //token(s)
                  if (event != "") {
                    lvls += (event -> score)
                    event = ""
                  }
                  event = unquote(oct2string(evt))
                  score = 0.0f
                }
              }
            }
            if (event != "") lvls += (event -> score)

            val levels = transform(lvls, lastEvent)

            // Incoming symbols may have associated startnode (hence time)
            val startNode =
              // Consecutive lines share a node when the previous end time equals this start, so
              // timed events chain without duplicate nodes. Untimed lines (-1) all reuse the same
              // node this way.
              if (endNode != null && endNode.time == start) endNode
              else {
                val sn = new Node(start)
                nodes += sn
                sn
              }
            // Zero-length or untimed events end on their start node, which keeps the node count
            // unchanged.
            if (end != start) {
              endNode = new Node(end)
              nodes += endNode
            } else
              endNode = startNode

            assert(levels.length <= typemap.length,
              "ERROR: levels (%s) is longer than typemap (%s) " %
                (levels.mkString(" "), typemap.mkString(" ")))

            // Only the first level's arc ends at the end node; the other levels are attached later
            val as = new ArrayBuffer[Arc]
            as += typemap(0)(levels(0)._1, levels(0)._2, endNode)
            // Arcs above level 0 are left dangling and get their destination only when the next
            // line carrying that level arrives, so a higher-level token can span several level-0
            // lines.
            for (i <- 1 until levels.length) {
              if (lastEvent(i) != null)
                lastEvent(i).dest = startNode
              val arc = typemap(i)(levels(i)._1, levels(i)._2, null)
              as += arc
              lastEvent(i) = arc
            }
            // add to source node
            startNode.out = startNode.out ++ as
          }
        }
      }

      ret
    }

  def DC(fn: String, frate: Float = 1f,
    translate: mutable.Map[String, String] = HashMap("!NULL" -> "sil", "<s>" -> "sil", "</s>" -> "sil")): Transcript =
    {
      val ret = new Transcript

      for (seg <- new FileLines(fn)) {
        /* Format: "word:start word:start ..." */
        val events = for (field <- seg.trim().split("""\s+"""))
          yield {
          val a = field.split(":")
          (translate.getOrElse(a(0), a(0)), a(1).toFloat / frate)
        }
        var lastStart = -1f
        var nodes = new ArrayBuffer[Node]()
        val unattached = new HashMap[String, Arc]()

        for ((event, start) <- events) {
          // Events sharing a start time share a node. The frame number is divided by frate, so
          // frame 150 at frate 100 gives 1.5 seconds.
          if (lastStart != start) nodes += new Node(start)

          val node = nodes.last

          event match {
            case PhonePattern(p) => {
              // Phone and word chains are tracked separately; each new arc closes the previous
              // pending arc of the same kind onto this node.
              if (unattached.isDefinedAt("phone")) unattached("phone").dest = node
              val arc = Phone(p, dest = null)
              node.out = node.out ++ Array(arc)
              unattached("phone") = arc
            }
            // A "(id)" marker closes every pending arc and stores the graph built so far under
            // that id.
            case SegPattern(segid) => {
              for ((_, arc) <- unattached) arc.dest = node
              ret(segid) = new TransGraph(nodes.toArray)
            }
            case word => {
              if (unattached.isDefinedAt("word")) unattached("word").dest = node
              val arc = Word(word, dest = null)
              node.out = node.out ++ Array(arc)
              unattached("word") = arc
            }
          }

          lastStart = start
        }
      }

      ret
    }

  def CTM(fn: String): Transcript =
    {
      val ret = new Transcript
      var curtrans = new ArrayBuffer[Node]()
      var curseg: String = ""

      for (
        (f, line) <- new FileLines(fn) map (_.trim.split("""\s+""")) zipWithIndex;
        if f.length >= 5
      ) {
        val (name, start, dur, word) = (f(0), f(2), f(3), f(4))
        val x = f drop 5
        // A sixth column, if present, is the word's score; more than six asserts.
        assert(x.length == 0 || x.length == 1, "CTM line misformatted [%d], too many fields: %s" % (line, f))
        val endNode = new Node(start.toFloat + dur.toFloat)
        if (name != curseg) {
          if (curseg != "") ret(curseg) = new TransGraph(curtrans.toArray) // store old trans
          curtrans = ArrayBuffer(new Node(start.toFloat, Array(Word(Symbol(word), if (x.length > 0) x(0).toFloat else 0f, endNode))))
          curtrans += endNode
        } else {
          // Only the first word of a segment uses its start column; later words hang off the
          // previous word's end node, so gaps between words are not represented.
          curtrans.last.out = Array(Word(Symbol(word), if (x.length > 0) x(0).toFloat else 0f, endNode))
          curtrans += endNode
        }
        curseg = name
      }
      if (curseg != "") ret(curseg) = new TransGraph(curtrans.toArray)

      ret
    }

  /**
   * The logic corresponding to common string shorthands.
   */
  val SegPattern = "^\\((.*)\\)$".r
  val PhonePattern = "^\\[(.*)\\]$".r
  val StatePattern = "^/(.*)/$".r

  def apply(fn: String, format: String): Transcript = {
    format.toLowerCase match {
      case "swb" => SWB(fn)
      case "mlf-p" | "mlf" => MLF(fn, PMLF)
      case "mlf-w" => MLF(fn, WMLF)
      case "mlf-wp" => MLF(fn, WPMLF)
      case "mlf-wps" => MLF(fn, WPSMLF)
      // This returns null only if assertions are elided.
      case fmt => { assert(false, "Unknown transcript format: " + fmt); null }
    }
  }

  /**
   * Keep this set in step with the cases in apply.
   */
  val availableFormats = aSet("swb", "mlf-wps", "mlf-w", "mlf-wp", "mlf-p", "mlf")

  private def linearizeArc(a: Arc): (List[Arc], Array[Node], List[Arc]) = {
    a match {
      case ArcSet(seqs, _, _, _) => {
        val inputsNodesOutputs = seqs map (linearizeSeq(_))
        (inputsNodesOutputs flatMap (_._1),
          inputsNodesOutputs.flatMap(_._2).toArray,
          inputsNodesOutputs flatMap (_._3))
      }
      // A plain arc is both the only input and the only output of itself and adds no nodes.
      case _ => (List(a), Array(), List(a))
    }
  }

  private def linearizeSeq(as: List[Arc]): (List[Arc], Array[Node], List[Arc]) = {
    var inputs: List[Arc] = Nil
    var start: Node = null
    var nodes = new ArrayBuffer[Node]
    var outputs: List[Arc] = Nil
    val last = as.length - 1

    for ((a, idx) <- as.zipWithIndex) {
      val (ins, anodes, outs) = linearizeArc(a)

      // if this is the first ArcSet in seq,
      // save the arcs as input arcs for entire seq.
      // otherwise, attach this ArcSet to last one.
      if (idx == 0) inputs = ins
      else start.out = ins.toArray

      nodes ++= anodes

      // if this was the last ArcSet in seq,
      // its outputs are output arcs for entire seq.
      // otherwise, create an epsilon space between this ArcSet and the next.
      if (idx != last) {
        // Outputs of this element point to a new node, and the next element's inputs are hung off
        // it in the next pass.
        start = Node(out = ins.toArray)
        for (a <- outs) a.dest = start
        nodes += start
      } else outputs = outs
    }

    (inputs, nodes.toArray, outputs)
  }

  private def linearize(as: List[Arc]): ArrayBuffer[Node] = {
    val start = new Node(0f)
    val nodes = ArrayBuffer(start)
    /* put these in the beginning so that any split epsilons will be added in order */

    val (inputs, snodes, outputs) = linearizeSeq(as)

    start.out = inputs.toArray
    // Node times here are ordering indices 1..n, not real times; the start node is 0 and the end
    // node n+1.
    for (i <- 1 to snodes.length) snodes(i - 1).time = i
    nodes ++= snodes

    val end = new Node(snodes.length + 1)
    for (a <- outputs) a.dest = end
    nodes += end

    nodes
  }
}// object Transcript
