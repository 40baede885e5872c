package fe

/**
 * A labelled region of a speech file, times in seconds; an end of -1 means the whole file.
 */
case class Segment(label: String, start: Float, end: Float)
