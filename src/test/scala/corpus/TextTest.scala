/*
 * Checks octal escape decoding, quote escaping and stripping, and the comma and plain number
 * patterns of NumberTransliteration.
 */
package corpus

import org.junit.Test
import org.junit.Assert._

class TextTest {

  @Test def decodesAndQuotesTokens() {
    assertEquals("café x", oct2string("caf\\303\\251 x"))
    // Only a leading quote gets a backslash; one inside a word stays as it is.
    assertEquals("\\'tis", squote("'tis"))
    assertEquals("rock'n", squote("rock'n"))
    assertEquals("\\'a b", unquote("\"'a b\""))
    assertEquals("ab", unquote("ab"))
  }

  @Test def matchesNumbers() {
    val n = new NumberTransliteration {}
    val n.CommaNumber(whole, groups, dec) = "1,234.5"
    assertEquals(("1", ",234", ".5"), (whole, groups, dec))
    assertFalse(n.CommaNumber.pattern.matcher("1,23").matches)
    val n.NoCommaNumber(digits, null) = "1234"
    assertEquals("1234", digits)
  }
}
