/*
 * Tests the corpus transcript graphs by reading MLF, WPMLF, SWB and decoder-output files into
 * per-utterance TransGraph values. Each graph's printed form is checked against literal expected
 * strings, and graphs are written back out and compared line by line with gzipped reference files.
 * Graphs print as time-ordered nodes with their outgoing arcs, each arc shown as symbol, score and
 * the time of its destination node. Copy, symbol and time transforms are checked for what they
 * change and what they leave alone. Two tests fold adjacent silence-marker arcs, split the graph
 * with silCutter at long silence words, then use fixEnd and a start-of-cut relabelling so each
 * piece is bounded by <s> and </s>.
 */
package corpus

import scala.collection.mutable._

import Utils._

/**
 * Each test block below goes through UnitTester's test and shouldBe. The implicit ArrayCompare,
 * the silence set and the cutting helpers sit at object level so that every block can use them.
 */
object tester extends Utils.UnitTester {
    /**
     * Comparator for two string arrays. It is implicit so that it is found wherever UnitTester
     * needs a ResComparator[Array[String], Array[String]]. Scala arrays compare by reference under
     * ==, so two arrays holding the same lines would otherwise not count as equal.
     */
    implicit object ArrayCompare extends ResComparator[Array[String], Array[String]] {
        /**
         * Returns true only when both arrays have the same length and every position holds equal
         * strings; foldLeft carries the running AND over all pairs. Two empty arrays give true.
         * The length test is needed because zip stops at the shorter array, so [a] against [a, b]
         * would otherwise pass. Example: [a, b] against [a, c] folds true, true, false and returns
         * false.
         */
        def apply(t: Array[String], x: Array[String]) = {
            // Prints the actual and the expected array one element per line before comparing, so a
            // failing check shows both contents in the log.
            println(s"Using aarry comparator:\n${ t mkString "\n" }, expected:\n${ x mkString "\n" }")
            ((t.length == x.length) &&
             (t zip x).foldLeft(true){ case (prev, (a, b)) => prev && (a == b) })
        }
    }

    /**
     * Name string for this suite.
     */
    val program = "corpus-tests"

    // Set of silence words for cutting
    val silP = Set[String]("<s>", "</s>", "#silence", "#noise", "#breath", "#click", "#cough")

    // Function to cut lattic at silence
    def silCutter(threshold: Float = 0)(n: Node) : (Boolean, Node) = {
        // Only arcs that pass wordsOnly count, so phone or state arcs leaving the same node never
        // block a cut. The node qualifies when exactly one such arc remains, its word is in silP
        // and it lasts strictly longer than threshold. Because && short-circuits, outarcs(0) is
        // read only after the length is known to be 1, so a node with no word arcs gives false
        // rather than an index error. Both tuple parts repeat the same test, so the result is
        // either (true, that arc's destination) or (false, null). Example: a lone #noise arc from
        // 2.0 to 2.3 gives true with the default 0 but false with 0.5f.
        val outarcs = n.out filter wordsOnly
        (((outarcs.length == 1) &&
          (silP contains outarcs(0).word) &&
          ((outarcs(0).dest.time - n.time) > threshold))
         ,
         if((outarcs.length == 1) &&
            (silP contains outarcs(0).word) &&
            ((outarcs(0).dest.time - n.time) > threshold))
             outarcs(0).dest
         else null)
    }

    // Fix end silence
    def fixEnd(a: Arc) : Arc =
        (if((a.dest.out.length == 0) && (silP contains a.word))
             a.copy(symbol = "</s>")
         else a.copy())
    
    //-------------------------------
    // Init

    s2f("tmp").mkdir

    //-------------------------------
    test("Large MLF Test"){
        //-------------------------------
        // Reading

        val trans2 = Transcript.MLF("tests/unit/3level.mlf.gz", transform = merge01)

        // Three levels share the same nodes. Each phone has state arcs chained through
        // intermediate nodes and one phone arc spanning them, and the first phone of a word also
        // starts a word arc spanning all its phones. Example: at 0.43, l-s2 ends at 0.44, l ends
        // at 0.46 and like ends at 0.57, where the chain l, ay, k stops. State chains are not
        // always s2, s3, s4: the sp stretch from 0.83 to 1.00 runs s2, s4, s2, s3, s4. The last
        // node, at 14.28, has no arcs.
        trans2("talkid0597-00000024") toString() shouldBe 
            """TransGraph(
	Node(0.00, out = [(sil-s2, score: 0.00, end: 0.35) (sil, score: 0.00, end: 0.43) (<s>, score: 0.00, end: 0.43)]),
	Node(0.35, out = [(sil-s3, score: 0.00, end: 0.42)]),
	Node(0.42, out = [(sil-s4, score: 0.00, end: 0.43)]),
	Node(0.43, out = [(l-s2, score: 0.00, end: 0.44) (l, score: 0.00, end: 0.46) (like, score: 0.00, end: 0.57)]),
	Node(0.44, out = [(l-s3, score: 0.00, end: 0.45)]),
	Node(0.45, out = [(l-s4, score: 0.00, end: 0.46)]),
	Node(0.46, out = [(ay-s2, score: 0.00, end: 0.47) (ay, score: 0.00, end: 0.51)]),
	Node(0.47, out = [(ay-s3, score: 0.00, end: 0.48)]),
	Node(0.48, out = [(ay-s4, score: 0.00, end: 0.51)]),
	Node(0.51, out = [(k-s2, score: 0.00, end: 0.55) (k, score: 0.00, end: 0.57)]),
	Node(0.55, out = [(k-s3, score: 0.00, end: 0.56)]),
	Node(0.56, out = [(k-s4, score: 0.00, end: 0.57)]),
	Node(0.57, out = [(t-s2, score: 0.00, end: 0.58) (t, score: 0.00, end: 0.60) (to, score: 0.00, end: 0.63)]),
	Node(0.58, out = [(t-s3, score: 0.00, end: 0.59)]),
	Node(0.59, out = [(t-s4, score: 0.00, end: 0.60)]),
	Node(0.60, out = [(uw-s2, score: 0.00, end: 0.61) (uw, score: 0.00, end: 0.63)]),
	Node(0.61, out = [(uw-s3, score: 0.00, end: 0.62)]),
	Node(0.62, out = [(uw-s4, score: 0.00, end: 0.63)]),
	Node(0.63, out = [(s-s2, score: 0.00, end: 0.65) (s, score: 0.00, end: 0.70) (see, score: 0.00, end: 1.00)]),
	Node(0.65, out = [(s-s3, score: 0.00, end: 0.67)]),
	Node(0.67, out = [(s-s4, score: 0.00, end: 0.70)]),
	Node(0.70, out = [(iy-s2, score: 0.00, end: 0.73) (iy, score: 0.00, end: 0.83)]),
	Node(0.73, out = [(iy-s3, score: 0.00, end: 0.76)]),
	Node(0.76, out = [(iy-s4, score: 0.00, end: 0.83)]),
	Node(0.83, out = [(sp-s2, score: 0.00, end: 0.84) (sp, score: 0.00, end: 1.00)]),
	Node(0.84, out = [(sp-s4, score: 0.00, end: 0.90)]),
	Node(0.90, out = [(sp-s2, score: 0.00, end: 0.96)]),
	Node(0.96, out = [(sp-s3, score: 0.00, end: 0.99)]),
	Node(0.99, out = [(sp-s4, score: 0.00, end: 1.00)]),
	Node(1.00, out = [(y-s2, score: 0.00, end: 1.06) (y, score: 0.00, end: 1.08) (yeah, score: 0.00, end: 1.21)]),
	Node(1.06, out = [(y-s3, score: 0.00, end: 1.07)]),
	Node(1.07, out = [(y-s4, score: 0.00, end: 1.08)]),
	Node(1.08, out = [(ae-s2, score: 0.00, end: 1.12) (ae, score: 0.00, end: 1.21)]),
	Node(1.12, out = [(ae-s3, score: 0.00, end: 1.16)]),
	Node(1.16, out = [(ae-s4, score: 0.00, end: 1.21)]),
	Node(1.21, out = [(ao-s2, score: 0.00, end: 1.27) (ao, score: 0.00, end: 1.34) (on, score: 0.00, end: 1.89)]),
	Node(1.27, out = [(ao-s3, score: 0.00, end: 1.32)]),
	Node(1.32, out = [(ao-s4, score: 0.00, end: 1.34)]),
	Node(1.34, out = [(n-s2, score: 0.00, end: 1.35) (n, score: 0.00, end: 1.40)]),
	Node(1.35, out = [(n-s3, score: 0.00, end: 1.36)]),
	Node(1.36, out = [(n-s4, score: 0.00, end: 1.40)]),
	Node(1.40, out = [(sp-s2, score: 0.00, end: 1.41) (sp, score: 0.00, end: 1.89)]),
	Node(1.41, out = [(sp-s3, score: 0.00, end: 1.54)]),
	Node(1.54, out = [(sp-s4, score: 0.00, end: 1.56)]),
	Node(1.56, out = [(sp-s2, score: 0.00, end: 1.71)]),
	Node(1.71, out = [(sp-s4, score: 0.00, end: 1.77)]),
	Node(1.77, out = [(sp-s2, score: 0.00, end: 1.86)]),
	Node(1.86, out = [(sp-s3, score: 0.00, end: 1.88)]),
	Node(1.88, out = [(sp-s4, score: 0.00, end: 1.89)]),
	Node(1.89, out = [(ah-s2, score: 0.00, end: 1.93) (ah, score: 0.00, end: 1.96) (a, score: 0.00, end: 1.96)]),
	Node(1.93, out = [(ah-s3, score: 0.00, end: 1.94)]),
	Node(1.94, out = [(ah-s4, score: 0.00, end: 1.96)]),
	Node(1.96, out = [(k-s2, score: 0.00, end: 2.00) (k, score: 0.00, end: 2.12) (cone, score: 0.00, end: 2.68)]),
	Node(2.00, out = [(k-s3, score: 0.00, end: 2.03)]),
	Node(2.03, out = [(k-s4, score: 0.00, end: 2.12)]),
	Node(2.12, out = [(ow-s2, score: 0.00, end: 2.15) (ow, score: 0.00, end: 2.34)]),
	Node(2.15, out = [(ow-s3, score: 0.00, end: 2.27)]),
	Node(2.27, out = [(ow-s4, score: 0.00, end: 2.34)]),
	Node(2.34, out = [(n-s2, score: 0.00, end: 2.37) (n, score: 0.00, end: 2.40)]),
	Node(2.37, out = [(n-s3, score: 0.00, end: 2.38)]),
	Node(2.38, out = [(n-s4, score: 0.00, end: 2.40)]),
	Node(2.40, out = [(sp-s2, score: 0.00, end: 2.41) (sp, score: 0.00, end: 2.68)]),
	Node(2.41, out = [(sp-s3, score: 0.00, end: 2.45)]),
	Node(2.45, out = [(sp-s4, score: 0.00, end: 2.47)]),
	Node(2.47, out = [(sp-s2, score: 0.00, end: 2.64)]),
	Node(2.64, out = [(sp-s4, score: 0.00, end: 2.68)]),
	Node(2.68, out = [(s-s2, score: 0.00, end: 2.73) (s, score: 0.00, end: 2.78) (so, score: 0.00, end: 2.81)]),
	Node(2.73, out = [(s-s3, score: 0.00, end: 2.74)]),
	Node(2.74, out = [(s-s4, score: 0.00, end: 2.78)]),
	Node(2.78, out = [(ow-s2, score: 0.00, end: 2.79) (ow, score: 0.00, end: 2.81)]),
	Node(2.79, out = [(ow-s3, score: 0.00, end: 2.80)]),
	Node(2.80, out = [(ow-s4, score: 0.00, end: 2.81)]),
	Node(2.81, out = [(dh-s2, score: 0.00, end: 2.82) (dh, score: 0.00, end: 2.84) (there's, score: 0.00, end: 2.95)]),
	Node(2.82, out = [(dh-s3, score: 0.00, end: 2.83)]),
	Node(2.83, out = [(dh-s4, score: 0.00, end: 2.84)]),
	Node(2.84, out = [(eh-s2, score: 0.00, end: 2.85) (eh, score: 0.00, end: 2.87)]),
	Node(2.85, out = [(eh-s3, score: 0.00, end: 2.86)]),
	Node(2.86, out = [(eh-s4, score: 0.00, end: 2.87)]),
	Node(2.87, out = [(r-s2, score: 0.00, end: 2.88) (r, score: 0.00, end: 2.90)]),
	Node(2.88, out = [(r-s3, score: 0.00, end: 2.89)]),
	Node(2.89, out = [(r-s4, score: 0.00, end: 2.90)]),
	Node(2.90, out = [(z-s2, score: 0.00, end: 2.92) (z, score: 0.00, end: 2.95)]),
	Node(2.92, out = [(z-s3, score: 0.00, end: 2.93)]),
	Node(2.93, out = [(z-s4, score: 0.00, end: 2.95)]),
	Node(2.95, out = [(ah-s2, score: 0.00, end: 2.97) (ah, score: 0.00, end: 3.01) (a, score: 0.00, end: 3.01)]),
	Node(2.97, out = [(ah-s3, score: 0.00, end: 2.98)]),
	Node(2.98, out = [(ah-s4, score: 0.00, end: 3.01)]),
	Node(3.01, out = [(hh-s2, score: 0.00, end: 3.05) (hh, score: 0.00, end: 3.09) (whole, score: 0.00, end: 3.33)]),
	Node(3.05, out = [(hh-s3, score: 0.00, end: 3.07)]),
	Node(3.07, out = [(hh-s4, score: 0.00, end: 3.09)]),
	Node(3.09, out = [(ow-s2, score: 0.00, end: 3.10) (ow, score: 0.00, end: 3.23)]),
	Node(3.10, out = [(ow-s3, score: 0.00, end: 3.22)]),
	Node(3.22, out = [(ow-s4, score: 0.00, end: 3.23)]),
	Node(3.23, out = [(l-s2, score: 0.00, end: 3.24) (l, score: 0.00, end: 3.28)]),
	Node(3.24, out = [(l-s3, score: 0.00, end: 3.27)]),
	Node(3.27, out = [(l-s4, score: 0.00, end: 3.28)]),
	Node(3.28, out = [(sp-s2, score: 0.00, end: 3.29) (sp, score: 0.00, end: 3.33)]),
	Node(3.29, out = [(sp-s4, score: 0.00, end: 3.33)]),
	Node(3.33, out = [(r-s2, score: 0.00, end: 3.36) (r, score: 0.00, end: 3.39) (ray, score: 0.00, end: 3.55)]),
	Node(3.36, out = [(r-s3, score: 0.00, end: 3.38)]),
	Node(3.38, out = [(r-s4, score: 0.00, end: 3.39)]),
	Node(3.39, out = [(ey-s2, score: 0.00, end: 3.42) (ey, score: 0.00, end: 3.55)]),
	Node(3.42, out = [(ey-s3, score: 0.00, end: 3.53)]),
	Node(3.53, out = [(ey-s4, score: 0.00, end: 3.55)]),
	Node(3.55, out = [(ah-s2, score: 0.00, end: 3.57) (ah, score: 0.00, end: 3.60) (of, score: 0.00, end: 3.71)]),
	Node(3.57, out = [(ah-s3, score: 0.00, end: 3.58)]),
	Node(3.58, out = [(ah-s4, score: 0.00, end: 3.60)]),
	Node(3.60, out = [(v-s2, score: 0.00, end: 3.61) (v, score: 0.00, end: 3.71)]),
	Node(3.61, out = [(v-s3, score: 0.00, end: 3.69)]),
	Node(3.69, out = [(v-s4, score: 0.00, end: 3.71)]),
	Node(3.71, out = [(l-s2, score: 0.00, end: 3.74) (l, score: 0.00, end: 3.76) (light, score: 0.00, end: 4.31)]),
	Node(3.74, out = [(l-s3, score: 0.00, end: 3.75)]),
	Node(3.75, out = [(l-s4, score: 0.00, end: 3.76)]),
	Node(3.76, out = [(ay-s2, score: 0.00, end: 3.78) (ay, score: 0.00, end: 3.88)]),
	Node(3.78, out = [(ay-s3, score: 0.00, end: 3.81)]),
	Node(3.81, out = [(ay-s4, score: 0.00, end: 3.88)]),
	Node(3.88, out = [(t-s2, score: 0.00, end: 3.93) (t, score: 0.00, end: 4.04)]),
	Node(3.93, out = [(t-s3, score: 0.00, end: 3.96)]),
	Node(3.96, out = [(t-s4, score: 0.00, end: 4.04)]),
	Node(4.04, out = [(sp-s2, score: 0.00, end: 4.05) (sp, score: 0.00, end: 4.31)]),
	Node(4.05, out = [(sp-s3, score: 0.00, end: 4.10)]),
	Node(4.10, out = [(sp-s4, score: 0.00, end: 4.16)]),
	Node(4.16, out = [(sp-s2, score: 0.00, end: 4.21)]),
	Node(4.21, out = [(sp-s3, score: 0.00, end: 4.30)]),
	Node(4.30, out = [(sp-s4, score: 0.00, end: 4.31)]),
	Node(4.31, out = [(r-s2, score: 0.00, end: 4.36) (r, score: 0.00, end: 4.39) (rays, score: 0.00, end: 4.53)]),
	Node(4.36, out = [(r-s3, score: 0.00, end: 4.38)]),
	Node(4.38, out = [(r-s4, score: 0.00, end: 4.39)]),
	Node(4.39, out = [(ey-s2, score: 0.00, end: 4.41) (ey, score: 0.00, end: 4.47)]),
	Node(4.41, out = [(ey-s3, score: 0.00, end: 4.42)]),
	Node(4.42, out = [(ey-s4, score: 0.00, end: 4.47)]),
	Node(4.47, out = [(z-s2, score: 0.00, end: 4.49) (z, score: 0.00, end: 4.53)]),
	Node(4.49, out = [(z-s3, score: 0.00, end: 4.51)]),
	Node(4.51, out = [(z-s4, score: 0.00, end: 4.53)]),
	Node(4.53, out = [(ah-s2, score: 0.00, end: 4.55) (ah, score: 0.00, end: 4.57) (of, score: 0.00, end: 4.63)]),
	Node(4.55, out = [(ah-s3, score: 0.00, end: 4.56)]),
	Node(4.56, out = [(ah-s4, score: 0.00, end: 4.57)]),
	Node(4.57, out = [(v-s2, score: 0.00, end: 4.59) (v, score: 0.00, end: 4.63)]),
	Node(4.59, out = [(v-s3, score: 0.00, end: 4.60)]),
	Node(4.60, out = [(v-s4, score: 0.00, end: 4.63)]),
	Node(4.63, out = [(l-s2, score: 0.00, end: 4.66) (l, score: 0.00, end: 4.71) (light, score: 0.00, end: 4.88)]),
	Node(4.66, out = [(l-s3, score: 0.00, end: 4.70)]),
	Node(4.70, out = [(l-s4, score: 0.00, end: 4.71)]),
	Node(4.71, out = [(ay-s2, score: 0.00, end: 4.75) (ay, score: 0.00, end: 4.83)]),
	Node(4.75, out = [(ay-s3, score: 0.00, end: 4.77)]),
	Node(4.77, out = [(ay-s4, score: 0.00, end: 4.83)]),
	Node(4.83, out = [(t-s2, score: 0.00, end: 4.86) (t, score: 0.00, end: 4.88)]),
	Node(4.86, out = [(t-s3, score: 0.00, end: 4.87)]),
	Node(4.87, out = [(t-s4, score: 0.00, end: 4.88)]),
	Node(4.88, out = [(ao-s2, score: 0.00, end: 4.93) (ao, score: 0.00, end: 5.00) (on, score: 0.00, end: 5.04)]),
	Node(4.93, out = [(ao-s3, score: 0.00, end: 4.96)]),
	Node(4.96, out = [(ao-s4, score: 0.00, end: 5.00)]),
	Node(5.00, out = [(n-s2, score: 0.00, end: 5.01) (n, score: 0.00, end: 5.04)]),
	Node(5.01, out = [(n-s3, score: 0.00, end: 5.02)]),
	Node(5.02, out = [(n-s4, score: 0.00, end: 5.04)]),
	Node(5.04, out = [(ah-s2, score: 0.00, end: 5.05) (ah, score: 0.00, end: 5.08) (a, score: 0.00, end: 5.08)]),
	Node(5.05, out = [(ah-s3, score: 0.00, end: 5.06)]),
	Node(5.06, out = [(ah-s4, score: 0.00, end: 5.08)]),
	Node(5.08, out = [(k-s2, score: 0.00, end: 5.12) (k, score: 0.00, end: 5.25) (cone, score: 0.00, end: 5.77)]),
	Node(5.12, out = [(k-s3, score: 0.00, end: 5.15)]),
	Node(5.15, out = [(k-s4, score: 0.00, end: 5.25)]),
	Node(5.25, out = [(ow-s2, score: 0.00, end: 5.31) (ow, score: 0.00, end: 5.49)]),
	Node(5.31, out = [(ow-s3, score: 0.00, end: 5.45)]),
	Node(5.45, out = [(ow-s4, score: 0.00, end: 5.49)]),
	Node(5.49, out = [(n-s2, score: 0.00, end: 5.51) (n, score: 0.00, end: 5.55)]),
	Node(5.51, out = [(n-s3, score: 0.00, end: 5.52)]),
	Node(5.52, out = [(n-s4, score: 0.00, end: 5.55)]),
	Node(5.55, out = [(sp-s2, score: 0.00, end: 5.56) (sp, score: 0.00, end: 5.77)]),
	Node(5.56, out = [(sp-s3, score: 0.00, end: 5.66)]),
	Node(5.66, out = [(sp-s4, score: 0.00, end: 5.68)]),
	Node(5.68, out = [(sp-s2, score: 0.00, end: 5.72)]),
	Node(5.72, out = [(sp-s4, score: 0.00, end: 5.77)]),
	Node(5.77, out = [(dh-s2, score: 0.00, end: 5.82) (dh, score: 0.00, end: 5.86) (that, score: 0.00, end: 5.95)]),
	Node(5.82, out = [(dh-s3, score: 0.00, end: 5.84)]),
	Node(5.84, out = [(dh-s4, score: 0.00, end: 5.86)]),
	Node(5.86, out = [(ae-s2, score: 0.00, end: 5.88) (ae, score: 0.00, end: 5.92)]),
	Node(5.88, out = [(ae-s3, score: 0.00, end: 5.89)]),
	Node(5.89, out = [(ae-s4, score: 0.00, end: 5.92)]),
	Node(5.92, out = [(t-s2, score: 0.00, end: 5.93) (t, score: 0.00, end: 5.95)]),
	Node(5.93, out = [(t-s3, score: 0.00, end: 5.94)]),
	Node(5.94, out = [(t-s4, score: 0.00, end: 5.95)]),
	Node(5.95, out = [(w-s2, score: 0.00, end: 5.97) (w, score: 0.00, end: 5.99) (will, score: 0.00, end: 6.12)]),
	Node(5.97, out = [(w-s3, score: 0.00, end: 5.98)]),
	Node(5.98, out = [(w-s4, score: 0.00, end: 5.99)]),
	Node(5.99, out = [(ah-s2, score: 0.00, end: 6.00) (ah, score: 0.00, end: 6.02)]),
	Node(6.00, out = [(ah-s3, score: 0.00, end: 6.01)]),
	Node(6.01, out = [(ah-s4, score: 0.00, end: 6.02)]),
	Node(6.02, out = [(l-s2, score: 0.00, end: 6.03) (l, score: 0.00, end: 6.12)]),
	Node(6.03, out = [(l-s3, score: 0.00, end: 6.11)]),
	Node(6.11, out = [(l-s4, score: 0.00, end: 6.12)]),
	Node(6.12, out = [(ao-s2, score: 0.00, end: 6.13) (ao, score: 0.00, end: 6.28) (all, score: 0.00, end: 6.31)]),
	Node(6.13, out = [(ao-s3, score: 0.00, end: 6.27)]),
	Node(6.27, out = [(ao-s4, score: 0.00, end: 6.28)]),
	Node(6.28, out = [(l-s2, score: 0.00, end: 6.29) (l, score: 0.00, end: 6.31)]),
	Node(6.29, out = [(l-s3, score: 0.00, end: 6.30)]),
	Node(6.30, out = [(l-s4, score: 0.00, end: 6.31)]),
	Node(6.31, out = [(b-s2, score: 0.00, end: 6.37) (b, score: 0.00, end: 6.40) (be, score: 0.00, end: 6.49)]),
	Node(6.37, out = [(b-s3, score: 0.00, end: 6.39)]),
	Node(6.39, out = [(b-s4, score: 0.00, end: 6.40)]),
	Node(6.40, out = [(iy-s2, score: 0.00, end: 6.42) (iy, score: 0.00, end: 6.49)]),
	Node(6.42, out = [(iy-s3, score: 0.00, end: 6.46)]),
	Node(6.46, out = [(iy-s4, score: 0.00, end: 6.49)]),
	Node(6.49, out = [(b-s2, score: 0.00, end: 6.60) (b, score: 0.00, end: 6.64) (bent, score: 0.00, end: 7.02)]),
	Node(6.60, out = [(b-s3, score: 0.00, end: 6.62)]),
	Node(6.62, out = [(b-s4, score: 0.00, end: 6.64)]),
	Node(6.64, out = [(eh-s2, score: 0.00, end: 6.66) (eh, score: 0.00, end: 6.78)]),
	Node(6.66, out = [(eh-s3, score: 0.00, end: 6.76)]),
	Node(6.76, out = [(eh-s4, score: 0.00, end: 6.78)]),
	Node(6.78, out = [(n-s2, score: 0.00, end: 6.79) (n, score: 0.00, end: 6.81)]),
	Node(6.79, out = [(n-s3, score: 0.00, end: 6.80)]),
	Node(6.80, out = [(n-s4, score: 0.00, end: 6.81)]),
	Node(6.81, out = [(t-s2, score: 0.00, end: 6.82) (t, score: 0.00, end: 6.93)]),
	Node(6.82, out = [(t-s3, score: 0.00, end: 6.85)]),
	Node(6.85, out = [(t-s4, score: 0.00, end: 6.93)]),
	Node(6.93, out = [(sp-s2, score: 0.00, end: 6.94) (sp, score: 0.00, end: 7.02)]),
	Node(6.94, out = [(sp-s3, score: 0.00, end: 6.98)]),
	Node(6.98, out = [(sp-s4, score: 0.00, end: 6.99)]),
	Node(6.99, out = [(sp-s2, score: 0.00, end: 7.01)]),
	Node(7.01, out = [(sp-s4, score: 0.00, end: 7.02)]),
	Node(7.02, out = [(b-s2, score: 0.00, end: 7.04) (b, score: 0.00, end: 7.07) (by, score: 0.00, end: 7.18)]),
	Node(7.04, out = [(b-s3, score: 0.00, end: 7.05)]),
	Node(7.05, out = [(b-s4, score: 0.00, end: 7.07)]),
	Node(7.07, out = [(ay-s2, score: 0.00, end: 7.10) (ay, score: 0.00, end: 7.18)]),
	Node(7.10, out = [(ay-s3, score: 0.00, end: 7.13)]),
	Node(7.13, out = [(ay-s4, score: 0.00, end: 7.18)]),
	Node(7.18, out = [(dh-s2, score: 0.00, end: 7.20) (dh, score: 0.00, end: 7.23) (that, score: 0.00, end: 7.40)]),
	Node(7.20, out = [(dh-s3, score: 0.00, end: 7.21)]),
	Node(7.21, out = [(dh-s4, score: 0.00, end: 7.23)]),
	Node(7.23, out = [(ae-s2, score: 0.00, end: 7.26) (ae, score: 0.00, end: 7.32)]),
	Node(7.26, out = [(ae-s3, score: 0.00, end: 7.29)]),
	Node(7.29, out = [(ae-s4, score: 0.00, end: 7.32)]),
	Node(7.32, out = [(t-s2, score: 0.00, end: 7.34) (t, score: 0.00, end: 7.36)]),
	Node(7.34, out = [(t-s3, score: 0.00, end: 7.35)]),
	Node(7.35, out = [(t-s4, score: 0.00, end: 7.36)]),
	Node(7.36, out = [(sp-s2, score: 0.00, end: 7.37) (sp, score: 0.00, end: 7.40)]),
	Node(7.37, out = [(sp-s4, score: 0.00, end: 7.40)]),
	Node(7.40, out = [(k-s2, score: 0.00, end: 7.41) (k, score: 0.00, end: 7.51) (cluster, score: 0.00, end: 8.02)]),
	Node(7.41, out = [(k-s3, score: 0.00, end: 7.43)]),
	Node(7.43, out = [(k-s4, score: 0.00, end: 7.51)]),
	Node(7.51, out = [(l-s2, score: 0.00, end: 7.54) (l, score: 0.00, end: 7.57)]),
	Node(7.54, out = [(l-s3, score: 0.00, end: 7.55)]),
	Node(7.55, out = [(l-s4, score: 0.00, end: 7.57)]),
	Node(7.57, out = [(ah-s2, score: 0.00, end: 7.58) (ah, score: 0.00, end: 7.63)]),
	Node(7.58, out = [(ah-s3, score: 0.00, end: 7.62)]),
	Node(7.62, out = [(ah-s4, score: 0.00, end: 7.63)]),
	Node(7.63, out = [(s-s2, score: 0.00, end: 7.66) (s, score: 0.00, end: 7.78)]),
	Node(7.66, out = [(s-s3, score: 0.00, end: 7.76)]),
	Node(7.76, out = [(s-s4, score: 0.00, end: 7.78)]),
	Node(7.78, out = [(t-s2, score: 0.00, end: 7.79) (t, score: 0.00, end: 7.82)]),
	Node(7.79, out = [(t-s3, score: 0.00, end: 7.80)]),
	Node(7.80, out = [(t-s4, score: 0.00, end: 7.82)]),
	Node(7.82, out = [(er-s2, score: 0.00, end: 7.85) (er, score: 0.00, end: 8.02)]),
	Node(7.85, out = [(er-s3, score: 0.00, end: 7.97)]),
	Node(7.97, out = [(er-s4, score: 0.00, end: 8.02)]),
	Node(8.02, out = [(ah-s2, score: 0.00, end: 8.05) (ah, score: 0.00, end: 8.10) (and, score: 0.00, end: 8.17)]),
	Node(8.05, out = [(ah-s3, score: 0.00, end: 8.09)]),
	Node(8.09, out = [(ah-s4, score: 0.00, end: 8.10)]),
	Node(8.10, out = [(n-s2, score: 0.00, end: 8.12) (n, score: 0.00, end: 8.14)]),
	Node(8.12, out = [(n-s3, score: 0.00, end: 8.13)]),
	Node(8.13, out = [(n-s4, score: 0.00, end: 8.14)]),
	Node(8.14, out = [(d-s2, score: 0.00, end: 8.15) (d, score: 0.00, end: 8.17)]),
	Node(8.15, out = [(d-s3, score: 0.00, end: 8.16)]),
	Node(8.16, out = [(d-s4, score: 0.00, end: 8.17)]),
	Node(8.17, out = [(m-s2, score: 0.00, end: 8.18) (m, score: 0.00, end: 8.24) (make, score: 0.00, end: 8.45)]),
	Node(8.18, out = [(m-s3, score: 0.00, end: 8.22)]),
	Node(8.22, out = [(m-s4, score: 0.00, end: 8.24)]),
	Node(8.24, out = [(ey-s2, score: 0.00, end: 8.27) (ey, score: 0.00, end: 8.37)]),
	Node(8.27, out = [(ey-s3, score: 0.00, end: 8.34)]),
	Node(8.34, out = [(ey-s4, score: 0.00, end: 8.37)]),
	Node(8.37, out = [(k-s2, score: 0.00, end: 8.40) (k, score: 0.00, end: 8.45)]),
	Node(8.40, out = [(k-s3, score: 0.00, end: 8.42)]),
	Node(8.42, out = [(k-s4, score: 0.00, end: 8.45)]),
	Node(8.45, out = [(ih-s2, score: 0.00, end: 8.47) (ih, score: 0.00, end: 8.50) (it, score: 0.00, end: 8.53)]),
	Node(8.47, out = [(ih-s3, score: 0.00, end: 8.48)]),
	Node(8.48, out = [(ih-s4, score: 0.00, end: 8.50)]),
	Node(8.50, out = [(t-s2, score: 0.00, end: 8.51) (t, score: 0.00, end: 8.53)]),
	Node(8.51, out = [(t-s3, score: 0.00, end: 8.52)]),
	Node(8.52, out = [(t-s4, score: 0.00, end: 8.53)]),
	Node(8.53, out = [(ih-s2, score: 0.00, end: 8.54) (ih, score: 0.00, end: 8.59) (into, score: 0.00, end: 8.74)]),
	Node(8.54, out = [(ih-s3, score: 0.00, end: 8.58)]),
	Node(8.58, out = [(ih-s4, score: 0.00, end: 8.59)]),
	Node(8.59, out = [(n-s2, score: 0.00, end: 8.60) (n, score: 0.00, end: 8.62)]),
	Node(8.60, out = [(n-s3, score: 0.00, end: 8.61)]),
	Node(8.61, out = [(n-s4, score: 0.00, end: 8.62)]),
	Node(8.62, out = [(t-s2, score: 0.00, end: 8.63) (t, score: 0.00, end: 8.70)]),
	Node(8.63, out = [(t-s3, score: 0.00, end: 8.66)]),
	Node(8.66, out = [(t-s4, score: 0.00, end: 8.70)]),
	Node(8.70, out = [(uw-s2, score: 0.00, end: 8.72) (uw, score: 0.00, end: 8.74)]),
	Node(8.72, out = [(uw-s3, score: 0.00, end: 8.73)]),
	Node(8.73, out = [(uw-s4, score: 0.00, end: 8.74)]),
	Node(8.74, out = [(dh-s2, score: 0.00, end: 8.76) (dh, score: 0.00, end: 8.79) (the, score: 0.00, end: 8.82)]),
	Node(8.76, out = [(dh-s3, score: 0.00, end: 8.78)]),
	Node(8.78, out = [(dh-s4, score: 0.00, end: 8.79)]),
	Node(8.79, out = [(ah-s2, score: 0.00, end: 8.80) (ah, score: 0.00, end: 8.82)]),
	Node(8.80, out = [(ah-s3, score: 0.00, end: 8.81)]),
	Node(8.81, out = [(ah-s4, score: 0.00, end: 8.82)]),
	Node(8.82, out = [(ah-s2, score: 0.00, end: 8.86) (ah, score: 0.00, end: 8.90) (observer's, score: 0.00, end: 9.39)]),
	Node(8.86, out = [(ah-s3, score: 0.00, end: 8.87)]),
	Node(8.87, out = [(ah-s4, score: 0.00, end: 8.90)]),
	Node(8.90, out = [(b-s2, score: 0.00, end: 8.91) (b, score: 0.00, end: 8.93)]),
	Node(8.91, out = [(b-s3, score: 0.00, end: 8.92)]),
	Node(8.92, out = [(b-s4, score: 0.00, end: 8.93)]),
	Node(8.93, out = [(z-s2, score: 0.00, end: 8.96) (z, score: 0.00, end: 9.01)]),
	Node(8.96, out = [(z-s3, score: 0.00, end: 8.99)]),
	Node(8.99, out = [(z-s4, score: 0.00, end: 9.01)]),
	Node(9.01, out = [(er-s2, score: 0.00, end: 9.03) (er, score: 0.00, end: 9.27)]),
	Node(9.03, out = [(er-s3, score: 0.00, end: 9.11)]),
	Node(9.11, out = [(er-s4, score: 0.00, end: 9.27)]),
	Node(9.27, out = [(v-s2, score: 0.00, end: 9.28) (v, score: 0.00, end: 9.35)]),
	Node(9.28, out = [(v-s3, score: 0.00, end: 9.29)]),
	Node(9.29, out = [(v-s4, score: 0.00, end: 9.35)]),
	Node(9.35, out = [(er-s2, score: 0.00, end: 9.37) (er, score: 0.00, end: 9.39)]),
	Node(9.37, out = [(er-s3, score: 0.00, end: 9.38)]),
	Node(9.38, out = [(er-s4, score: 0.00, end: 9.39)]),
	Node(9.39, out = [(ay-s2, score: 0.00, end: 9.42) (ay, score: 0.00, end: 9.65) (eye, score: 0.00, end: 10.06)]),
	Node(9.42, out = [(ay-s3, score: 0.00, end: 9.59)]),
	Node(9.59, out = [(ay-s4, score: 0.00, end: 9.65)]),
	Node(9.65, out = [(sp-s2, score: 0.00, end: 9.66) (sp, score: 0.00, end: 10.06)]),
	Node(9.66, out = [(sp-s3, score: 0.00, end: 9.69)]),
	Node(9.69, out = [(sp-s4, score: 0.00, end: 9.78)]),
	Node(9.78, out = [(sp-s2, score: 0.00, end: 9.87)]),
	Node(9.87, out = [(sp-s4, score: 0.00, end: 9.91)]),
	Node(9.91, out = [(sp-s2, score: 0.00, end: 10.02)]),
	Node(10.02, out = [(sp-s3, score: 0.00, end: 10.05)]),
	Node(10.05, out = [(sp-s4, score: 0.00, end: 10.06)]),
	Node(10.06, out = [(ih-s2, score: 0.00, end: 10.10) (ih, score: 0.00, end: 10.13) (if, score: 0.00, end: 10.19)]),
	Node(10.10, out = [(ih-s3, score: 0.00, end: 10.11)]),
	Node(10.11, out = [(ih-s4, score: 0.00, end: 10.13)]),
	Node(10.13, out = [(f-s2, score: 0.00, end: 10.16) (f, score: 0.00, end: 10.19)]),
	Node(10.16, out = [(f-s3, score: 0.00, end: 10.18)]),
	Node(10.18, out = [(f-s4, score: 0.00, end: 10.19)]),
	Node(10.19, out = [(dh-s2, score: 0.00, end: 10.20) (dh, score: 0.00, end: 10.23) (there, score: 0.00, end: 10.40)]),
	Node(10.20, out = [(dh-s3, score: 0.00, end: 10.21)]),
	Node(10.21, out = [(dh-s4, score: 0.00, end: 10.23)]),
	Node(10.23, out = [(eh-s2, score: 0.00, end: 10.25) (eh, score: 0.00, end: 10.37)]),
	Node(10.25, out = [(eh-s3, score: 0.00, end: 10.36)]),
	Node(10.36, out = [(eh-s4, score: 0.00, end: 10.37)]),
	Node(10.37, out = [(r-s2, score: 0.00, end: 10.38) (r, score: 0.00, end: 10.40)]),
	Node(10.38, out = [(r-s3, score: 0.00, end: 10.39)]),
	Node(10.39, out = [(r-s4, score: 0.00, end: 10.40)]),
	Node(10.40, out = [(ih-s2, score: 0.00, end: 10.41) (ih, score: 0.00, end: 10.43) (is, score: 0.00, end: 10.70)]),
	Node(10.41, out = [(ih-s3, score: 0.00, end: 10.42)]),
	Node(10.42, out = [(ih-s4, score: 0.00, end: 10.43)]),
	Node(10.43, out = [(z-s2, score: 0.00, end: 10.46) (z, score: 0.00, end: 10.55)]),
	Node(10.46, out = [(z-s3, score: 0.00, end: 10.50)]),
	Node(10.50, out = [(z-s4, score: 0.00, end: 10.55)]),
	Node(10.55, out = [(sp-s2, score: 0.00, end: 10.66) (sp, score: 0.00, end: 10.70)]),
	Node(10.66, out = [(sp-s3, score: 0.00, end: 10.69)]),
	Node(10.69, out = [(sp-s4, score: 0.00, end: 10.70)]),
	Node(10.70, out = [(ah-s2, score: 0.00, end: 10.75) (ah, score: 0.00, end: 10.78) (a, score: 0.00, end: 10.78)]),
	Node(10.75, out = [(ah-s3, score: 0.00, end: 10.76)]),
	Node(10.76, out = [(ah-s4, score: 0.00, end: 10.78)]),
	Node(10.78, out = [(k-s2, score: 0.00, end: 10.83) (k, score: 0.00, end: 10.97) (cone, score: 0.00, end: 11.14)]),
	Node(10.83, out = [(k-s3, score: 0.00, end: 10.87)]),
	Node(10.87, out = [(k-s4, score: 0.00, end: 10.97)]),
	Node(10.97, out = [(ow-s2, score: 0.00, end: 11.00) (ow, score: 0.00, end: 11.11)]),
	Node(11.00, out = [(ow-s3, score: 0.00, end: 11.09)]),
	Node(11.09, out = [(ow-s4, score: 0.00, end: 11.11)]),
	Node(11.11, out = [(n-s2, score: 0.00, end: 11.12) (n, score: 0.00, end: 11.14)]),
	Node(11.12, out = [(n-s3, score: 0.00, end: 11.13)]),
	Node(11.13, out = [(n-s4, score: 0.00, end: 11.14)]),
	Node(11.14, out = [(ah-s2, score: 0.00, end: 11.16) (ah, score: 0.00, end: 11.20) (of, score: 0.00, end: 11.32)]),
	Node(11.16, out = [(ah-s3, score: 0.00, end: 11.19)]),
	Node(11.19, out = [(ah-s4, score: 0.00, end: 11.20)]),
	Node(11.20, out = [(v-s2, score: 0.00, end: 11.22) (v, score: 0.00, end: 11.32)]),
	Node(11.22, out = [(v-s3, score: 0.00, end: 11.24)]),
	Node(11.24, out = [(v-s4, score: 0.00, end: 11.32)]),
	Node(11.32, out = [(l-s2, score: 0.00, end: 11.33) (l, score: 0.00, end: 11.35) (light, score: 0.00, end: 11.54)]),
	Node(11.33, out = [(l-s3, score: 0.00, end: 11.34)]),
	Node(11.34, out = [(l-s4, score: 0.00, end: 11.35)]),
	Node(11.35, out = [(ay-s2, score: 0.00, end: 11.39) (ay, score: 0.00, end: 11.47)]),
	Node(11.39, out = [(ay-s3, score: 0.00, end: 11.41)]),
	Node(11.41, out = [(ay-s4, score: 0.00, end: 11.47)]),
	Node(11.47, out = [(t-s2, score: 0.00, end: 11.52) (t, score: 0.00, end: 11.54)]),
	Node(11.52, out = [(t-s3, score: 0.00, end: 11.53)]),
	Node(11.53, out = [(t-s4, score: 0.00, end: 11.54)]),
	Node(11.54, out = [(k-s2, score: 0.00, end: 11.55) (k, score: 0.00, end: 11.62) (coming, score: 0.00, end: 11.79)]),
	Node(11.55, out = [(k-s3, score: 0.00, end: 11.58)]),
	Node(11.58, out = [(k-s4, score: 0.00, end: 11.62)]),
	Node(11.62, out = [(ah-s2, score: 0.00, end: 11.64) (ah, score: 0.00, end: 11.66)]),
	Node(11.64, out = [(ah-s3, score: 0.00, end: 11.65)]),
	Node(11.65, out = [(ah-s4, score: 0.00, end: 11.66)]),
	Node(11.66, out = [(m-s2, score: 0.00, end: 11.68) (m, score: 0.00, end: 11.71)]),
	Node(11.68, out = [(m-s3, score: 0.00, end: 11.69)]),
	Node(11.69, out = [(m-s4, score: 0.00, end: 11.71)]),
	Node(11.71, out = [(ih-s2, score: 0.00, end: 11.72) (ih, score: 0.00, end: 11.74)]),
	Node(11.72, out = [(ih-s3, score: 0.00, end: 11.73)]),
	Node(11.73, out = [(ih-s4, score: 0.00, end: 11.74)]),
	Node(11.74, out = [(ng-s2, score: 0.00, end: 11.76) (ng, score: 0.00, end: 11.79)]),
	Node(11.76, out = [(ng-s3, score: 0.00, end: 11.78)]),
	Node(11.78, out = [(ng-s4, score: 0.00, end: 11.79)]),
	Node(11.79, out = [(ih-s2, score: 0.00, end: 11.81) (ih, score: 0.00, end: 11.85) (into, score: 0.00, end: 11.99)]),
	Node(11.81, out = [(ih-s3, score: 0.00, end: 11.84)]),
	Node(11.84, out = [(ih-s4, score: 0.00, end: 11.85)]),
	Node(11.85, out = [(n-s2, score: 0.00, end: 11.86) (n, score: 0.00, end: 11.88)]),
	Node(11.86, out = [(n-s3, score: 0.00, end: 11.87)]),
	Node(11.87, out = [(n-s4, score: 0.00, end: 11.88)]),
	Node(11.88, out = [(t-s2, score: 0.00, end: 11.89) (t, score: 0.00, end: 11.96)]),
	Node(11.89, out = [(t-s3, score: 0.00, end: 11.92)]),
	Node(11.92, out = [(t-s4, score: 0.00, end: 11.96)]),
	Node(11.96, out = [(uw-s2, score: 0.00, end: 11.97) (uw, score: 0.00, end: 11.99)]),
	Node(11.97, out = [(uw-s3, score: 0.00, end: 11.98)]),
	Node(11.98, out = [(uw-s4, score: 0.00, end: 11.99)]),
	Node(11.99, out = [(m-s2, score: 0.00, end: 12.00) (m, score: 0.00, end: 12.04) (my, score: 0.00, end: 12.18)]),
	Node(12.00, out = [(m-s3, score: 0.00, end: 12.02)]),
	Node(12.02, out = [(m-s4, score: 0.00, end: 12.04)]),
	Node(12.04, out = [(ay-s2, score: 0.00, end: 12.08) (ay, score: 0.00, end: 12.18)]),
	Node(12.08, out = [(ay-s3, score: 0.00, end: 12.11)]),
	Node(12.11, out = [(ay-s4, score: 0.00, end: 12.18)]),
	Node(12.18, out = [(ay-s2, score: 0.00, end: 12.26) (ay, score: 0.00, end: 12.48) (eye, score: 0.00, end: 12.82)]),
	Node(12.26, out = [(ay-s3, score: 0.00, end: 12.43)]),
	Node(12.43, out = [(ay-s4, score: 0.00, end: 12.48)]),
	Node(12.48, out = [(sp-s2, score: 0.00, end: 12.49) (sp, score: 0.00, end: 12.82)]),
	Node(12.49, out = [(sp-s3, score: 0.00, end: 12.58)]),
	Node(12.58, out = [(sp-s4, score: 0.00, end: 12.59)]),
	Node(12.59, out = [(sp-s2, score: 0.00, end: 12.81)]),
	Node(12.81, out = [(sp-s4, score: 0.00, end: 12.82)]),
	Node(12.82, out = [(w-s2, score: 0.00, end: 12.85) (w, score: 0.00, end: 12.89) (what, score: 0.00, end: 12.96)]),
	Node(12.85, out = [(w-s3, score: 0.00, end: 12.87)]),
	Node(12.87, out = [(w-s4, score: 0.00, end: 12.89)]),
	Node(12.89, out = [(ah-s2, score: 0.00, end: 12.90) (ah, score: 0.00, end: 12.93)]),
	Node(12.90, out = [(ah-s3, score: 0.00, end: 12.91)]),
	Node(12.91, out = [(ah-s4, score: 0.00, end: 12.93)]),
	Node(12.93, out = [(t-s2, score: 0.00, end: 12.94) (t, score: 0.00, end: 12.96)]),
	Node(12.94, out = [(t-s3, score: 0.00, end: 12.95)]),
	Node(12.95, out = [(t-s4, score: 0.00, end: 12.96)]),
	Node(12.96, out = [(d-s2, score: 0.00, end: 12.97) (d, score: 0.00, end: 13.03) (do, score: 0.00, end: 13.12)]),
	Node(12.97, out = [(d-s3, score: 0.00, end: 12.98)]),
	Node(12.98, out = [(d-s4, score: 0.00, end: 13.03)]),
	Node(13.03, out = [(uw-s2, score: 0.00, end: 13.06) (uw, score: 0.00, end: 13.12)]),
	Node(13.06, out = [(uw-s3, score: 0.00, end: 13.08)]),
	Node(13.08, out = [(uw-s4, score: 0.00, end: 13.12)]),
	Node(13.12, out = [(ay-s2, score: 0.00, end: 13.16) (ay, score: 0.00, end: 13.22) (i, score: 0.00, end: 13.22)]),
	Node(13.16, out = [(ay-s3, score: 0.00, end: 13.17)]),
	Node(13.17, out = [(ay-s4, score: 0.00, end: 13.22)]),
	Node(13.22, out = [(s-s2, score: 0.00, end: 13.26) (s, score: 0.00, end: 13.39) (see, score: 0.00, end: 13.59)]),
	Node(13.26, out = [(s-s3, score: 0.00, end: 13.36)]),
	Node(13.36, out = [(s-s4, score: 0.00, end: 13.39)]),
	Node(13.39, out = [(iy-s2, score: 0.00, end: 13.42) (iy, score: 0.00, end: 13.59)]),
	Node(13.42, out = [(iy-s3, score: 0.00, end: 13.56)]),
	Node(13.56, out = [(iy-s4, score: 0.00, end: 13.59)]),
	Node(13.59, out = [(sil-s2, score: 0.00, end: 14.27) (sil, score: 0.00, end: 14.28) (</s>, score: 0.00, end: 14.28)]),
	Node(14.27, out = [(sil-s4, score: 0.00, end: 14.28)]),
	Node(14.28, out = [])
)""" 

        // A second utterance from the same file, picked by name through the transcript's apply. It
        // opens with a long silence made of repeated sil state arcs, with sil and <s> both
        // spanning 0.00 to 0.98. Then come the words this and gin, and a closing sil and </s> pair
        // ends at the empty node 2.18.
        trans2("talkid0134-00000139") toString() shouldBe 
            """TransGraph(
	Node(0.00, out = [(sil-s2, score: 0.00, end: 0.02) (sil, score: 0.00, end: 0.98) (<s>, score: 0.00, end: 0.98)]),
	Node(0.02, out = [(sil-s4, score: 0.00, end: 0.09)]),
	Node(0.09, out = [(sil-s2, score: 0.00, end: 0.13)]),
	Node(0.13, out = [(sil-s4, score: 0.00, end: 0.21)]),
	Node(0.21, out = [(sil-s2, score: 0.00, end: 0.27)]),
	Node(0.27, out = [(sil-s3, score: 0.00, end: 0.37)]),
	Node(0.37, out = [(sil-s4, score: 0.00, end: 0.41)]),
	Node(0.41, out = [(sil-s2, score: 0.00, end: 0.49)]),
	Node(0.49, out = [(sil-s3, score: 0.00, end: 0.62)]),
	Node(0.62, out = [(sil-s4, score: 0.00, end: 0.71)]),
	Node(0.71, out = [(sil-s2, score: 0.00, end: 0.82)]),
	Node(0.82, out = [(sil-s3, score: 0.00, end: 0.84)]),
	Node(0.84, out = [(sil-s4, score: 0.00, end: 0.88)]),
	Node(0.88, out = [(sil-s2, score: 0.00, end: 0.91)]),
	Node(0.91, out = [(sil-s3, score: 0.00, end: 0.93)]),
	Node(0.93, out = [(sil-s4, score: 0.00, end: 0.98)]),
	Node(0.98, out = [(dh-s2, score: 0.00, end: 1.00) (dh, score: 0.00, end: 1.05) (this, score: 0.00, end: 1.30)]),
	Node(1.00, out = [(dh-s3, score: 0.00, end: 1.04)]),
	Node(1.04, out = [(dh-s4, score: 0.00, end: 1.05)]),
	Node(1.05, out = [(ih-s2, score: 0.00, end: 1.08) (ih, score: 0.00, end: 1.11)]),
	Node(1.08, out = [(ih-s3, score: 0.00, end: 1.09)]),
	Node(1.09, out = [(ih-s4, score: 0.00, end: 1.11)]),
	Node(1.11, out = [(s-s2, score: 0.00, end: 1.16) (s, score: 0.00, end: 1.30)]),
	Node(1.16, out = [(s-s3, score: 0.00, end: 1.20)]),
	Node(1.20, out = [(s-s4, score: 0.00, end: 1.30)]),
	Node(1.30, out = [(jh-s2, score: 0.00, end: 1.33) (jh, score: 0.00, end: 1.42) (gin, score: 0.00, end: 1.74)]),
	Node(1.33, out = [(jh-s3, score: 0.00, end: 1.38)]),
	Node(1.38, out = [(jh-s4, score: 0.00, end: 1.42)]),
	Node(1.42, out = [(ih-s2, score: 0.00, end: 1.44) (ih, score: 0.00, end: 1.54)]),
	Node(1.44, out = [(ih-s3, score: 0.00, end: 1.52)]),
	Node(1.52, out = [(ih-s4, score: 0.00, end: 1.54)]),
	Node(1.54, out = [(n-s2, score: 0.00, end: 1.56) (n, score: 0.00, end: 1.74)]),
	Node(1.56, out = [(n-s3, score: 0.00, end: 1.65)]),
	Node(1.65, out = [(n-s4, score: 0.00, end: 1.74)]),
	Node(1.74, out = [(sil-s2, score: 0.00, end: 1.75) (sil, score: 0.00, end: 2.18) (</s>, score: 0.00, end: 2.18)]),
	Node(1.75, out = [(sil-s4, score: 0.00, end: 1.89)]),
	Node(1.89, out = [(sil-s2, score: 0.00, end: 1.90)]),
	Node(1.90, out = [(sil-s3, score: 0.00, end: 1.97)]),
	Node(1.97, out = [(sil-s4, score: 0.00, end: 2.18)]),
	Node(2.18, out = [])
)"""


        // toSWB with wordsOnly flattens the graph into one line of word symbols. State and phone
        // arcs, including sil and sp, drop out, while <s> and </s> stay. Each node here has at
        // most one word arc, so no braces appear, unlike the small SWB cases below.
        trans2("talkid0597-00000024").toSWB(
            wordsOnly
        ).toString() shouldBe 
            "<s> like to see yeah on a cone so there's a whole ray of light rays of light on a cone that will all be bent by that cluster and make it into the observer's eye if there is a cone of light coming into my eye what do i see </s>"

        // Writes every utterance of the transcript as MLF into the tmp directory made in the
        // object body.
        trans2.writeMLF("tmp/3l.mlf")
        // compare gives Nil when the two line sequences agree, so shouldBe Nil means no differing
        // lines. Both sides are limited to their first 100 lines, so only the start of the file is
        // checked. The reference is read gzipped and the fresh file as plain text.
        FileLines("tmp/3l.mlf").take(100) compare (FileLines("tests/unit/out/3l-expected.mlf.gz")).take(100) shouldBe Nil

        // The same write with wordsOnly passed as the arc filter.
        trans2.writeMLF("tmp/3l-words.mlf", wordsOnly)
        // Checks the first 100 lines against the word-level reference.
        FileLines("tmp/3l-words.mlf").take(100) compare (FileLines("tests/unit/out/3l-words-expected.mlf.gz")).take(100) shouldBe Nil

        // The same write with phonesOnly passed as the arc filter.
        trans2.writeMLF("tmp/3l-phones.mlf", phonesOnly)
        // Checks the first 100 lines against the phone-level reference.
        FileLines("tmp/3l-phones.mlf").take(100) compare (FileLines("tests/unit/out/3l-phones-expected.mlf.gz")).take(100) shouldBe Nil

        // SWB output with no filter argument, so writeSWB's own default applies.
        trans2.writeSWB("tmp/3l-words.swb")
        // Unlike the MLF checks above, the SWB comparisons read whole files with no line limit.
        FileLines("tmp/3l-words.swb") compare (FileLines("tests/unit/out/3l-words-expected.swb.gz")) shouldBe Nil

        // SWB output filtered with phonesOnly, compared in full against its reference.
        trans2.writeSWB("tmp/3l-phones.swb", phonesOnly)
        FileLines("tmp/3l-phones.swb") compare (FileLines("tests/unit/out/3l-phones-expected.swb.gz")) shouldBe Nil
    }

    //-------------------------------
    test("Read/write small SWB"){
    //-------------------------------

        val swb2 = Transcript.SWB("tests/unit/trans.small")
        // A single-path utterance prints as a plain line from <s> to </s>, and the token w- is
        // kept as it is.
        swb2("no-alt").toSWB(wordsOnly) shouldBe "<s> w- yeah </s>"
        // Alternatives print as { a | b }. The line ends right after the closing brace with no
        // </s>, so toSWB does not append an end marker here.
        swb2("end").toSWB(wordsOnly) shouldBe "<s> i { think | thought }"
        // Groups nest, and branches may differ in length: think that runs beside thought followed
        // by its own { is | was } group, and both branches rejoin at test.
        swb2("nested").toSWB(wordsOnly) shouldBe "<s> i { think that | thought { is | was } } test </s>"
        // A group may open the line, with no <s> before it.
        swb2("start").toSWB(wordsOnly) shouldBe "{ i | you } thought it </s>"
        // One group in the middle. The copy and transform tests below use this utterance, whose
        // graph holds think and thought as parallel arcs from the node at 2.00 to the node at
        // 3.00.
        swb2("mid").toSWB(wordsOnly) shouldBe "<s> i { think | thought } test </s>"

        // Writes the parsed small transcript back as SWB, so the reference check covers how the
        // reader and the writer handle the brace syntax together.
        swb2.writeSWB("tmp/trans.small2")
        // Full-file comparison with no line limit.
        FileLines("tmp/trans.small2") compare (FileLines("tests/unit/out/trans.small-expected.swb.gz")) shouldBe Nil

        // The same SWB-read graphs written as MLF, so one reader feeds both writers.
        swb2.writeMLF("tmp/trans.small2.mlf")
        // Full-file comparison against the MLF reference.
        FileLines("tmp/trans.small2.mlf") compare (FileLines("tests/unit/out/trans.small-expected.mlf.gz")) shouldBe Nil
    }

    //-------------------------------
    test("Test transgraph copy"){
    //-------------------------------
        val swb2 = Transcript.SWB("tests/unit/trans.small")

        // copy() is expected to give nodes and arcs apart from the source. The next two lines edit
        // the copy, and the source is then checked to be unchanged.
        val midcopy = swb2("mid").copy()
        // Node time is a mutable field.
        midcopy.nodes(0).time = -10
        // Arc destination is mutable too. Pointing it at the copy's own nodes(2) keeps the edited
        // graph inside the copy.
        midcopy.nodes(0).out(0).dest = midcopy.nodes(2)

        // The source still prints its original times and destinations, so neither edit reached it.
        swb2("mid") toString() shouldBe """TransGraph(
	Node(0.00, out = [(<s>, score: 0.00, end: 1.00)]),
	Node(1.00, out = [(i, score: 0.00, end: 2.00)]),
	Node(2.00, out = [(think, score: 0.00, end: 3.00) (thought, score: 0.00, end: 3.00)]),
	Node(3.00, out = [(test, score: 0.00, end: 4.00)]),
	Node(4.00, out = [(</s>, score: 0.00, end: 5.00)]),
	Node(5.00, out = [])
)"""

        // The copy's first node prints -10.00, and its <s> arc now shows end 2.00, the time of
        // nodes(2). An arc's printed end is read from its destination node, not stored on the arc.
        // Node 1.00 stays in the list even though no arc reaches it any more.
        midcopy toString() shouldBe """TransGraph(
	Node(-10.00, out = [(<s>, score: 0.00, end: 2.00)]),
	Node(1.00, out = [(i, score: 0.00, end: 2.00)]),
	Node(2.00, out = [(think, score: 0.00, end: 3.00) (thought, score: 0.00, end: 3.00)]),
	Node(3.00, out = [(test, score: 0.00, end: 4.00)]),
	Node(4.00, out = [(</s>, score: 0.00, end: 5.00)]),
	Node(5.00, out = [])
)"""

    }

    //-------------------------------
    test("TransGraph symbol transform"){
    //-------------------------------

        val swb2 = Transcript.SWB("tests/unit/trans.small")

        // symbolTransform maps every arc symbol through the given function, here replacing each s
        // in the symbol name with ?. Symbols are scala Symbol values, so the function reads name
        // and wraps the result back with Symbol(...).
        val tsymcopy = swb2("mid").symbolTransform((s: Symbol) => Symbol(s.name.replaceAll("s", "?")))

        // Traced: <s> becomes <?>, </s> becomes </?> and test becomes te?t. i, think and thought
        // contain no s and stay unchanged. Times and structure stay the same.
        tsymcopy toString() shouldBe """TransGraph(
	Node(0.00, out = [(<?>, score: 0.00, end: 1.00)]),
	Node(1.00, out = [(i, score: 0.00, end: 2.00)]),
	Node(2.00, out = [(think, score: 0.00, end: 3.00) (thought, score: 0.00, end: 3.00)]),
	Node(3.00, out = [(te?t, score: 0.00, end: 4.00)]),
	Node(4.00, out = [(</?>, score: 0.00, end: 5.00)]),
	Node(5.00, out = [])
)"""

    }    

    //-------------------------------
    test("TransGraph time transform"){
    //-------------------------------

        val swb2 = Transcript.SWB("tests/unit/trans.small")

        // timeTransform applies the function to every time, here dividing by 100.
        val ttimecopy = swb2("mid").timeTransform((t: Float) => t/100)

        // Traced: 1.00 / 100 prints as 0.01 and 5.00 / 100 as 0.05, while 0.00 stays 0.00. Printed
        // arc ends shift along with the nodes because ends come from destination nodes. Times
        // print with two decimals, so a much larger divisor would show every time as 0.00.
        ttimecopy toString() shouldBe """TransGraph(
	Node(0.00, out = [(<s>, score: 0.00, end: 0.01)]),
	Node(0.01, out = [(i, score: 0.00, end: 0.02)]),
	Node(0.02, out = [(think, score: 0.00, end: 0.03) (thought, score: 0.00, end: 0.03)]),
	Node(0.03, out = [(test, score: 0.00, end: 0.04)]),
	Node(0.04, out = [(</s>, score: 0.00, end: 0.05)]),
	Node(0.05, out = [])
)"""
    }    
    
    //-------------------------------
    test("dcodr reading"){
    //-------------------------------
        val dout = Transcript.DC("tests/unit/test.dcodr.gz", frate = 100)

        // Decoder output read with frate = 100. Unlike the MLF graphs, each word arc is listed
        // before the first phone arc of the same span. At 0.28 the non-Latin word arc runs to
        // 0.74, and the phones t, ae, q, aa, T, u, GH cover exactly 0.28 to 0.74. Silence nodes
        // carry two sil arcs with the same end, so duplicate parallel arcs are kept and not
        // merged.
        dout("ID000054-0001065").toString() shouldBe """TransGraph(
	Node(0.00, out = [(sil, score: 0.00, end: 0.25) (sil, score: 0.00, end: 0.25)]),
	Node(0.25, out = [(sil, score: 0.00, end: 0.28) (sil, score: 0.00, end: 0.28)]),
	Node(0.28, out = [(تَقاطُعْ, score: 0.00, end: 0.74) (t, score: 0.00, end: 0.33)]),
	Node(0.33, out = [(ae, score: 0.00, end: 0.38)]),
	Node(0.38, out = [(q, score: 0.00, end: 0.48)]),
	Node(0.48, out = [(aa, score: 0.00, end: 0.57)]),
	Node(0.57, out = [(T, score: 0.00, end: 0.68)]),
	Node(0.68, out = [(u, score: 0.00, end: 0.71)]),
	Node(0.71, out = [(GH, score: 0.00, end: 0.74)]),
	Node(0.74, out = [(الطريق, score: 0.00, end: 1.40) (aa, score: 0.00, end: 0.77)]),
	Node(0.77, out = [(l, score: 0.00, end: 0.80)]),
	Node(0.80, out = [(T, score: 0.00, end: 0.93)]),
	Node(0.93, out = [(ae, score: 0.00, end: 0.96)]),
	Node(0.96, out = [(r, score: 0.00, end: 1.06)]),
	Node(1.06, out = [(iy, score: 0.00, end: 1.14)]),
	Node(1.14, out = [(q, score: 0.00, end: 1.40)]),
	Node(1.40, out = [(sil, score: 0.00, end: 1.63) (sil, score: 0.00, end: 1.63)]),
	Node(1.63, out = [])
)"""

        // The same layout for a second utterance. The word arc at 0.50 ends at 1.35, where the
        // phone chain r, ae, hh, iy, f ends, and the leading and trailing silences again come as
        // doubled sil arcs.
        dout("CALID0000101-0001385").toString() shouldBe """TransGraph(
	Node(0.00, out = [(sil, score: 0.00, end: 0.47) (sil, score: 0.00, end: 0.47)]),
	Node(0.47, out = [(sil, score: 0.00, end: 0.50) (sil, score: 0.00, end: 0.50)]),
	Node(0.50, out = [(رَهيفْ, score: 0.00, end: 1.35) (r, score: 0.00, end: 0.67)]),
	Node(0.67, out = [(ae, score: 0.00, end: 0.70)]),
	Node(0.70, out = [(hh, score: 0.00, end: 0.81)]),
	Node(0.81, out = [(iy, score: 0.00, end: 0.98)]),
	Node(0.98, out = [(f, score: 0.00, end: 1.35)]),
	Node(1.35, out = [(sil, score: 0.00, end: 1.47) (sil, score: 0.00, end: 1.47)]),
	Node(1.47, out = [])
)"""
    }

    //-------------------------------
    test("MLF operations") {
    //-------------------------------
        val trans3 = Transcript.MLF("tests/unit/empty.mlf", WPMLF)

        // WPMLF input gives word and phone arcs side by side: nowI spans its phones n, aw, ay from
        // 0.77 to 1.27, and um spans ah and m. The graph holds several sentence markers in a row,
        // such as the <s> arcs from 1.35, 1.39 and 1.40. The sp arc at 1.27 also ends at 1.27, so
        // arcs of zero length are allowed.
        trans3("talkid0213-00000073").toString() shouldBe """TransGraph(
	Node(0.00, out = [(sil, score: 0.00, end: 0.77) (<s>, score: 0.00, end: 0.77)]),
	Node(0.77, out = [(n, score: 0.00, end: 0.83) (nowI, score: 0.00, end: 1.27)]),
	Node(0.83, out = [(aw, score: 0.00, end: 0.93)]),
	Node(0.93, out = [(ay, score: 0.00, end: 1.27)]),
	Node(1.27, out = [(sp, score: 0.00, end: 1.27) (sil, score: 0.00, end: 1.28) (</s>, score: 0.00, end: 1.28)]),
	Node(1.28, out = [(sil, score: 0.00, end: 1.30) (<s>, score: 0.00, end: 1.30)]),
	Node(1.30, out = [(ah, score: 0.00, end: 1.33) (um, score: 0.00, end: 1.35)]),
	Node(1.33, out = [(m, score: 0.00, end: 1.35)]),
	Node(1.35, out = [(sil, score: 0.00, end: 1.39) (<s>, score: 0.00, end: 1.39)]),
	Node(1.39, out = [(sil, score: 0.00, end: 1.40) (<s>, score: 0.00, end: 1.40)]),
	Node(1.40, out = [(sil, score: 0.00, end: 1.43) (<s>, score: 0.00, end: 1.43)]),
	Node(1.43, out = [])
)"""

        // Writes the unfolded graph back as MLF.
        trans3.writeMLF("tmp/empty2.mlf")

        // Plain tmp output against a gzipped reference, compared in full.
        FileLines("tmp/empty2.mlf") compare FileLines("tests/unit/out/empty-expected.mlf.gz") shouldBe Nil

        // foldArcs takes a predicate over two arcs, true here when both words are in silP. The
        // printed result shows its effect: consecutive matching arcs become one arc that keeps the
        // first label and ends where the last one ended. sil is not in silP, so sil phone arcs
        // never fold; only the <s> and </s> markers do.
        val folded = trans3("talkid0213-00000073") foldArcs((a, b) => ((silP contains a.word) && (silP contains b.word)))

        // Traced against the unfolded graph: </s> from 1.27 to 1.28 plus <s> from 1.28 to 1.30
        // become one </s> ending at 1.30, and node 1.28 loses its <s> arc. The three <s> arcs from
        // 1.35 become one <s> ending at 1.43, leaving nodes 1.39 and 1.40 with sil only. <s> at
        // 0.00 is followed by nowI, so it stays as it was.
        folded.toString() shouldBe """TransGraph(
	Node(0.00, out = [(sil, score: 0.00, end: 0.77) (<s>, score: 0.00, end: 0.77)]),
	Node(0.77, out = [(n, score: 0.00, end: 0.83) (nowI, score: 0.00, end: 1.27)]),
	Node(0.83, out = [(aw, score: 0.00, end: 0.93)]),
	Node(0.93, out = [(ay, score: 0.00, end: 1.27)]),
	Node(1.27, out = [(sp, score: 0.00, end: 1.27) (sil, score: 0.00, end: 1.28) (</s>, score: 0.00, end: 1.30)]),
	Node(1.28, out = [(sil, score: 0.00, end: 1.30)]),
	Node(1.30, out = [(ah, score: 0.00, end: 1.33) (um, score: 0.00, end: 1.35)]),
	Node(1.33, out = [(m, score: 0.00, end: 1.35)]),
	Node(1.35, out = [(sil, score: 0.00, end: 1.39) (<s>, score: 0.00, end: 1.43)]),
	Node(1.39, out = [(sil, score: 0.00, end: 1.40)]),
	Node(1.40, out = [(sil, score: 0.00, end: 1.43)]),
	Node(1.43, out = [])
)"""

        // The same fold as above, so cutting sees one merged </s> arc at 1.27 and one merged <s>
        // arc at 1.35.
        val graph = trans3("talkid0213-00000073") foldArcs((a, b) => ((silP contains a.word) && (silP contains b.word)))

        // silCutter() fixes the default threshold of 0 and leaves a Node => (Boolean, Node)
        // function for cut to call. The expected result has two pieces: the first ends at node
        // 1.30 and the second starts at node 1.27, so the stretch around the merged </s> arc
        // appears in both.
        val cuts = graph cut silCutter()

        // Collects one formatted line per cut, for a single string comparison at the end.
        val res = ArrayBuffer[String]()

        // zipWithIndex numbers the cuts from 0, so each line can be labelled cut-i in order.
        for((c, i) <- cuts.zipWithIndex){
            
            // Copies the cut with fixEnd as its arcTransform. fixEnd relabels an arc as </s> when
            // its word is in silP and its destination has no outgoing arcs, and otherwise returns
            // a plain copy. Traced on cut-1: the <s> arc from 1.35 ends at 1.43, that cut's final
            // node, so it prints as </s>. In cut-0 the </s> arc from 1.27 ends at the final node
            // 1.30 and keeps its label.
            val cut = c.copy(arcTransform = a => fixEnd(a))
            
            // Fix the sentence start
            cut.nodes(0).out =
                // Relabels the first node's silence word arcs as <s>; sil and sp are not in silP
                // and stay unchanged. This runs after fixEnd, so an arc going straight from the
                // first node to the final node would end up as <s>. Traced on cut-1: first node
                // 1.27 carries the merged </s> arc ending at 1.30. That node is not final there,
                // so fixEnd left the arc alone and this step turns it into <s>.
                cut.nodes(0).out map ((a) => 
                                      if (wordsOnly(a) && (silP contains a.word)) a.copy(symbol = "<s>") else a.copy())
            
            // Formats the pair into the pattern. %-20s left-justifies the label to 20 characters,
            // so cut-0 is followed by 15 spaces before the equals sign, and %s prints the graph
            // through its toString.
            res += "%-20s = %s" % (s"cut-$i", cut)
        }

        // Joins the labelled cuts with newlines. cut-0 covers 0.00 to 1.30 and cut-1 covers 1.27
        // to 1.43, so nodes 1.27 and 1.28 appear in both.
        res mkString "\n" shouldBe 
            """cut-0                = TransGraph(
	Node(0.00, out = [(sil, score: 0.00, end: 0.77) (<s>, score: 0.00, end: 0.77)]),
	Node(0.77, out = [(n, score: 0.00, end: 0.83) (nowI, score: 0.00, end: 1.27)]),
	Node(0.83, out = [(aw, score: 0.00, end: 0.93)]),
	Node(0.93, out = [(ay, score: 0.00, end: 1.27)]),
	Node(1.27, out = [(sp, score: 0.00, end: 1.27) (sil, score: 0.00, end: 1.28) (</s>, score: 0.00, end: 1.30)]),
	Node(1.28, out = [(sil, score: 0.00, end: 1.30)]),
	Node(1.30, out = [])
)
cut-1                = TransGraph(
	Node(1.27, out = [(sp, score: 0.00, end: 1.27) (sil, score: 0.00, end: 1.28) (<s>, score: 0.00, end: 1.30)]),
	Node(1.28, out = [(sil, score: 0.00, end: 1.30)]),
	Node(1.30, out = [(ah, score: 0.00, end: 1.33) (um, score: 0.00, end: 1.35)]),
	Node(1.33, out = [(m, score: 0.00, end: 1.35)]),
	Node(1.35, out = [(sil, score: 0.00, end: 1.39) (</s>, score: 0.00, end: 1.43)]),
	Node(1.39, out = [(sil, score: 0.00, end: 1.40)]),
	Node(1.40, out = [(sil, score: 0.00, end: 1.43)]),
	Node(1.43, out = [])
)"""

        // A constant check that always passes; the checks that can fail are above.
        1 shouldBe 1
    }

    //-------------------------------
    test("MLF operations") {
    //-------------------------------
        val trans3 = Transcript.MLF("tests/unit/cutter.mlf.gz", WPMLF)

        // Each step takes the previous result. The first fold merges silence word arcs, with
        // wordsOnly passed as a second argument. The second fold uses membership in sil, with
        // phonesOnly passed. The cut then sees the graph after both folds. A threshold of 0.5f
        // means only a lone silence word arc lasting more than 0.5 time units splits the graph, so
        // a 0.3 pause stays inside one piece.
        val cuts = trans3("BEN_021032_20081224-123906-11_inLine-0000065") foldArcs(
            (a, b) => ((silP contains a.word) && (silP contains b.word)), wordsOnly) foldArcs(
            (a, b) => ((sil contains a.word) && (sil contains b.word)), phonesOnly) cut silCutter(0.5f)

        // Same per-cut formatting as in the block above.
        val res = ArrayBuffer[String]()

        // Numbers the cuts from 0 for their labels.
        for((c, i) <- cuts.zipWithIndex){
            
            // Same end fix: a silence word ending at the cut's final node becomes </s>.
            val cut = c.copy(arcTransform = a => fixEnd(a))
            
            // Fix the sentence start
            cut.nodes(0).out =
                // Same start fix: silence words leaving the cut's first node become <s>, with
                // every other arc copied unchanged.
                cut.nodes(0).out map ((a) => 
                                      if (wordsOnly(a) && (silP contains a.word)) a.copy(symbol = "<s>") else a.copy())
            
            // Label padded to 20 characters, then the printed graph.
            res += "%-20s = %s" % (s"cut-$i", cut)
        }

        // There is no shouldBe in this block; the cuts are only printed for inspection.
        println(res)
    }
    
}
