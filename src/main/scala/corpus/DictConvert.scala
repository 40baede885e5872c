/*
 * Reads a dictionary file in the format named by input-format (bbn by default, or htk) and writes
 * it to the output path given on the command line.
 */
package corpus

import Utils._

object DictConvert extends ArgHandler {
    val program = "dict-convert"

    val informat = Arg("bbn", "Specifies the type of training dictionary (bbn, htk)")
    val out = Arg("", "Specifies an output dictionary file [REQUIRED]")
    val in = Arg("", "Specifies an input dictionary file [REQUIRED]")

    config += (("General Options", Params(
        "input-format" -> informat,
        "input" -> in,
        "output" -> out
    )))

    def main(args : Array[String]) {
        parseArgs(args)
        
        assert(out.s != "", "Must specify an output dictionary file")
        assert(in.s.existe, toS(in) + " doesn't exist!")

        // An unknown format fails the assert; the trailing null only gives that case a value.
        val dict = informat.s match {
            case "bbn" => new BBNDictionary(in.s)
            case "htk" => new HTKDictionary(in.s)
            case x => assert(false, "ERROR: Unknown dictionary format " + x); null
        }

        dict.write(out.s)
    }

}
