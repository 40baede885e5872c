package fe

/**
 * A speech file and its segmented regions, in the order they were listed.
 */
case class SegmentedFile(name: String, segments: List[Segment])
