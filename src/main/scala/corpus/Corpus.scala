package corpus

import scala.collection.mutable.Map

import fe.SegmentedFile

/** Represents a generic corpus: a collection of speech files possibly with reference transcriptions (segmented and labeled) */
abstract class Corpus {

  /** analist maps a file to its list of segmented regions */
  val analist: Map[String, SegmentedFile]

  /** speakers map speaker names to the array of files each speaker's data resides in */
  val spk2file: Map[String, Array[String]]

  /** reverse reference mapping files to their corresponding speaker names */
  val file2spk: Map[String, String]

}
