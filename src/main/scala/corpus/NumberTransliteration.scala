package corpus

import scala.util.matching.Regex

//
// for other languages, you should subclass this and override these variables
//
trait NumberTransliteration {
    val numSep = java.util.regex.Pattern.quote(",")
    val decSep = java.util.regex.Pattern.quote(".")
    /**
     * "1,234.5" matches as "1", ",234", ".5"; each group needs exactly three digits.
     */
    val CommaNumber:Regex = ("^(\\d{1,3})((?:"+numSep+"\\d\\d\\d)*)("+decSep+"\\d+)*$").r
    val NoCommaNumber:Regex = ("^(\\d+)("+decSep+"\\d+)*$").r
}
