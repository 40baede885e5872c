package corpus

import scala.collection.mutable.{ HashMap, ListBuffer, Map }

import Utils.{ FileLines, s2path }
import fe.{ Segment, SegmentedFile }

/**
 * Corpus derived from analist + speaker files
 *
 * @param prefix the prefix path to be applied to each file in the analist
 * @param srate  the sampling rate used to convert start and end times of 4-entry analist lines
 * @param spkfn  the name of the speaker file: each line in it contains a speaker label followed by a number of
 *               filenames, all separated by whitespace
 * @param anafn  the name of the analist file: each line in it names a speech file, optionally with a label
 *               and start/end times
 */
class HTKCorpus(prefix: String, srate: Float, spkfn: String, anafn: String) extends Corpus {

  def readSpeakers(fn: String) {
    if (fn == null || fn.length == 0) {
      // if no speaker file provided, each file is assumed to belong to distinct speaker
      // speaker label = corresponding file name
      for (spk <- analist.keys) {
        // Keys are prefixed paths, so each speaker label is the full path, not the bare name.
        spk2file(spk) = Array[String](spk)
        file2spk(spk) = spk
      }
    } else { // otherwise read in speaker file
      for (l <- new FileLines(fn)) {
        val a = l.trim.split("""\s+""")
        // A repeated speaker label replaces its earlier file list, while file2spk keeps the last
        // speaker seen per file.
        spk2file(a(0)) = a.slice(1, a.length)
        for (i <- 1 until a.length)
          file2spk(a(i)) = a(0)
      }
    }
  }

  /** 
   *  Reads in analist (see HTKCorpus) and returns a map from each file to its list of segmented regions
   */
  def readAnalist(prefix: String, fn: String): Map[String, SegmentedFile] = {
    val ret = HashMap[String, ListBuffer[Segment]]()

    // A missing analist throws IllegalArgumentException here rather than failing inside FileLines.
    require(new java.io.File(fn).exists, "Can't find analist file '" + fn + "'")
    
    for (l <- new FileLines(fn)) {
      val a = l.trim.split("""\s+""")
      if (a.length == 4) { // 4 entries: label start end filename
        val path = prefix / a(3)
        assert(a(1).toFloat <= a(2).toFloat, "start time > end time in line: " + l)
        // Times here are sample counts: start 16000 at srate 16000 becomes 1.0 seconds.
        ret.getOrElseUpdate(path, ListBuffer[Segment]()) += Segment(a(0), a(1).toFloat / srate, a(2).toFloat / srate)
      } else if (a.length == 1) { // 1 entry: filename
        val path = prefix / a(0)
        ret.getOrElseUpdate(path, ListBuffer[Segment]()) += Segment(a(0), 0f, -1f) // end of -1 means the entire file
      } else if (a.length == 2) { // 2 entries: label filename
        val path = prefix / a(1)
        ret.getOrElseUpdate(path, ListBuffer[Segment]()) += Segment(a(0), 0f, -1f) // end of -1 means the entire file
      } else if (a.length == 3) { // 3 entries: filename start end
        val path = prefix / a(0)
        assert(a(1).toFloat <= a(2).toFloat, "start time > end time in line: " + l)
        // Unlike the 4-entry form, these times are kept as given, not divided by srate.
        ret.getOrElseUpdate(path, ListBuffer[Segment]()) += Segment(a(0), a(1).toFloat, a(2).toFloat)
      } else {
        assert(false, "Analist line <" + l.trim + "> misformatted")
      }
    }

    ret map {
      // Segments stay in the order their lines appeared in the analist.
      case (k, v) => k -> new SegmentedFile(k, v.toList)
    }
  }

  /**
   * Order matters: readSpeakers reads analist keys and fills both maps, so all three must exist
   * before it runs.
   */
  val analist = readAnalist(prefix, anafn)
  val spk2file = HashMap[String, Array[String]]()
  val file2spk = HashMap[String, String]()
  readSpeakers(spkfn)
}

object HTKCorpus {

  def apply(prefix:String, sr:Float, spkfn:String, anafn:String) = {
    new HTKCorpus(prefix, sr, spkfn, anafn)
  }
    
}
