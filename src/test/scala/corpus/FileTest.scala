package corpus

import java.nio.file.Files

import org.junit.Rule
import org.junit.rules.TemporaryFolder

/** Gives each test a temporary folder to write its input files into. */
abstract class FileTest {
  val folder = new TemporaryFolder
  @Rule def tmp = folder

  def file(name: String, text: String) = {
    val f = folder.newFile(name)
    Files.write(f.toPath, text.getBytes("UTF-8"))
    f.getPath
  }
  def path(name: String) = new java.io.File(folder.getRoot, name).getPath
  def lines(fn: String) = Utils.FileLines(fn).toList
}
