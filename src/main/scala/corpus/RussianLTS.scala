package corpus

import scala.collection.mutable.HashMap

class RussianLTS extends LTS{
  // This dictionary is a mapping between Russian characters and discrete phone-sized chunks.
  // The following characters represent doubly-pronounced vowels:
  // A = a+j
  // B = ja+j
  // C = o+j
  // D = je+j
  // E = u+j
  // F = ju+j
  // The cleaning step in processWord rewrites the corresponding letter pairs into these characters.
  val char2phone = HashMap[Char, Array[String]](
    'а' -> Array("a", "u"),
    'a' -> Array("a", "u"),
    'á' -> Array("a", "u"),
    'б' -> Array("b"),
    'в' -> Array("v"),
    'г' -> Array("g"),
    'д' -> Array("d"),
    'е' -> Array("j-e"),
    'é' -> Array("j-e"),
    '\u0301' -> Array(""),
    'ж' -> Array("zh"),
    'з' -> Array("z"),
    'и' -> Array("i"),
    'й' -> Array("j"),
    'к' -> Array("k"),
    'л' -> Array("l"),
    'м' -> Array("m"),
    'н' -> Array("n"),
    'о' -> Array("o"),
    'ó' -> Array("o"),
    'п' -> Array("p"),
    'р' -> Array("r"),
    'с' -> Array("s"),
    'т' -> Array("t"),
    'у' -> Array("u"),
    'ý' -> Array("u"),
    'ф' -> Array("f"),
    'х' -> Array("x"),
    'ц' -> Array("ts"),
    'ч' -> Array("tS"),
    'ш' -> Array("sh"),
    'щ' -> Array("sh"),
    'ъ' -> Array(""),
    'ы' -> Array("ie"),
    'ь' -> Array(""),
    'э' -> Array("e"),
    'ю' -> Array("j-u"),
    'я' -> Array("j-a"),
    'ё' -> Array("j-o"),
    'A' -> Array("a-j"),
    'B' -> Array("j-a-j"),
    'C' -> Array("o-j"),
    'D' -> Array("j-e-j"),
    'E' -> Array("u-j"),
    'F' -> Array("j-u-j")
  )

  // processWord
  // This is the main entry point to this class.
  // It serves to clean the input - removing digits, punctuation and whitespace and folding vowel+й pairs -
  // and then process it on a word-level character-by-character basis.
  // It returns an array of strings (well, array of arrays - we may return multiple pronunciations but each
  // pronunciation is composed of many phones, represented as strings)
  override def processWord(w:String):Array[Array[String]] = {
    // Strips digits, punctuation and spaces, lowers the case, maps Latin look-alikes to Cyrillic and folds vowel+й pairs.
    def araclean(s:String):String = s.replaceAll("(\\p{Mc}|\\p{N})","").replaceAll("(\\s|\\p{P}|\\p{Z})+","").trim.toLowerCase.replaceAll("a","а").replaceAll("á","а").replaceAll("ай","A").replaceAll("яй","B").replaceAll("ой","C").replaceAll("ей","D").replaceAll("уй","E").replaceAll("юй","F")
    def init(x:Char):Array[String] = lookup(x)

    def finale(x:Char):Char = {
      x
    }
    // Maps a letter to a set of one or more phonemes
    def lookup(x:Char):Array[String] = char2phone.getOrElse(x, Array("a","#"))
    // warning: the getOrElse clause is put there to stop crashes due to wrongly transcribed words but this means some phonemes will be replaced with a hash.
    // Combinatoric list-maker combines elements of nested lists in all ways
    def combos(l:List[Array[String]]):List[Array[String]] = {
      if(l==Nil) Nil
      else {
        // Every option of every letter is combined, so the count is the product of option counts:
        // two а letters give 2×2 = 4 pronunciations.
        if(l.tail==Nil) l.head.map(Array(_)).toList
        else {
          val x = combos(l.tail)
          (for(e<-l.head; rest<-x) yield Array(e) ++ rest).toList
        }
      }
    }

    // Collapses consecutive repeated phones within each pronunciation
    def removeDups(prons:Array[Array[String]]):Array[Array[String]] = {
      // Prepending reverses the order of pronunciations relative to combos.
      var out:List[Array[String]] = Nil
      for(p<-prons) {
        var x = ""
        // x holds the last phone kept, so only adjacent repeats collapse: s, s, a becomes s, a.
        out = (for(i<-p if i!=x) yield {x=i;x}).toArray :: out
      }
      out.toArray
    }

    val longdip = araclean(w)
    // Input that is all digits, punctuation or spaces returns null, which callers must handle.
    if(longdip.length == 0) {
      println("error : no pronunciation for " + w)
      return null
    }
    assert(longdip.length >= 1, "word ("+longdip+") is too short! Original was '"+w+"'")
    // Letters missing from char2phone fall back to the "a" or "#" alternatives.
    val lattice = List(init(longdip(0))) ++ longdip.substring(1).map(lookup(_))
    // Empty phones (from ъ, ь and the combining acute) are dropped, then joining on "-" and
    // splitting on "-+" breaks compound entries into single phones, e.g. "j-a" then "b" gives j,
    // a, b.
    removeDups(combos(lattice).map(x => x.filter(_.length > 0).mkString("-").split("-+")).toArray)
  }
}
