package corpus

import org.junit.Test
import org.junit.Assert._

class TesterTest {

  /** corpus-tests' own checks, on the files under tests/unit */
  @Test def selfTestsPass() {
    assertEquals(0, tester.runTests())
  }
}
