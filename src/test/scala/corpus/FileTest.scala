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
  def spans(tg: TransGraph, filter: Arc => Boolean = allArcs) = tg.events(filter).map(e => (e.word, e.start, e.end)).toList
  /** The message of the assertion that body fails, "" when it passes */
  def failure(body: => Any) = try { body; "" } catch { case e: AssertionError => e.getMessage }
}
