package corpus
import corpus.Utils._
import scala.collection.mutable.{ ArrayBuffer, HashMap, ListBuffer, Set }
import java.io.PrintStream

class TransGraph(var nodes : Array[Node]){
    /**
     * Perform transitive closure on the nodes of this TransGraph.
     * 
     * @return a HashMap representing the relevant adjacency list
     */
    def transitiveClosure ( filter:(Arc=>Boolean)) : HashMap[Node,Set[Node]] = {
        val conn = new HashMap[Node,Set[Node]]() {
            // Lookups of nodes without stored entries yield a fresh empty set that is never
            // stored, so adding to it is lost; this is why every insert checks isDefinedAt first.
            override def default( n:Node ) = Set[Node]()
        }

        for( n <- nodes ){
            for( arc <- n.out.filter(filter) ) {
                conn.isDefinedAt( n ) match {
                    case true  => conn( n ) += arc.dest
                    case false => conn( n ) = Set( arc.dest )
                }
            }
        }

        // For each node i and each direct successor j, adds j's successors to i's set, extending
        // reach beyond one arc; this repeats until no set grows, so every reachable node is in.
        var size = -1
        while( size != conn.values.map( _.size ).sum ) {
            size = conn.values.map( _.size ).sum
            for( (i,js) <- conn ) {
                for( j <- js.toList ) {
                    if( conn.isDefinedAt( j ) ) {
                        for( k <- conn( j ) ){
                            conn.isDefinedAt( i ) match {
                                case true  => conn(i) += k
                                case false => conn(i) = Set(k)
                            }
                        }
                    }
                }
            }
        }

        return conn
    }
    override def toString = this.nodes.mkString( "TransGraph(\n\t", ",\n\t", "\n)" )
    def tokens(filter:(Arc=>Boolean) ) = nodes.flatMap( n=> n.out.filter(filter) )
    def words = tokens(wordsOnly)
    def phones = tokens(phonesOnly)
    def states = tokens(statesOnly)
    def events(filter:(Arc=>Boolean) ) = nodes.flatMap( n=> n.out.filter(filter).map( w=>Event(w,n) ) )
    def wordEvents = events( wordsOnly )
    def phoneEvents = events( phonesOnly )
    def copy( nodeTransform:(Node=>Node)=( n => n.copy() ),
              arcTransform:(Arc=>Arc)=( a => a.copy() ) ) = {
        val ret   = ArrayBuffer(this.nodes.map( nodeTransform ):_*)
        // Maps each original node to its position, so arcs that still point at original nodes can
        // be redirected to the transformed node at the same position; an arc whose destination is
        // not in this graph makes the lookup throw.
        val index = HashMap( this.nodes.zipWithIndex:_* )

        for( n <- ret ) {
            n.out = n.out.map( a=>{
                val res = arcTransform( a )
                res.dest = ret( index(res.dest) )
                res
            } ).toArray
        }

        new TransGraph( ret.toArray )
    }
    /** 
     * Find transition sequences that represent a single option 
     * and merge these transitions.
     * 
     * @param equiv is the equivalency operator to use. This defaults
     *              to symbol equivalency.
     * @param arcType used to determine which arcs to fold
     */
    def foldArcs( equiv:((Arc,Arc)=>Boolean)=( (a,b) => a.symbol == b.symbol),
                  arcType:(Arc=>Boolean)=wordsOnly ) = {
        val ret = this.copy()
        val cleaned  = ArrayBuffer[Node]()
        val dest = collection.mutable.Set[Node]()
        var lastArc:Arc = null

        // lastArc carries across nodes in array order: a node with exactly one arc of arcType that
        // matches the previous single arc, and is that arc's destination, is folded into it, e.g.
        // a -x-> b -x-> c becomes a -x-> c.
        ret.nodes.foreach( n=>{
        val filtered = n.out.filter( arcType )
            if( filtered.size == 1 && lastArc != null && lastArc.dest == n && equiv( lastArc, filtered(0) ) ) {
                lastArc.dest = filtered(0).dest
                n.out = n.out.filter( x=> ! arcType(x) )
            } else if( filtered.size == 1 ) {
                lastArc = filtered(0)
            } else if( filtered.size != 0 ){
                lastArc = null
            }
        } )

        ret.nodes.foreach( n=> n.out.foreach( dest += _.dest ) )
        // A node survives only if it still has outgoing arcs or is some arc's destination; the
        // last node is always kept, and an empty graph makes last throw.
        ret.nodes.dropRight(1).foreach( n=> {
            if( n.out.length > 0 || dest(n) ) {
                cleaned += n
            }
        } )
        cleaned += ret.nodes.last

        new TransGraph( cleaned.toArray )
    }

    def timeTransform( f: (Float) => Float ) = {
        this.copy( n => n.copy(time = f( n.time )) )
    }

    def symbolTransform( f: ( Symbol ) => Symbol ) = {
        this.copy( arcTransform=a => a.copy( symbol = f(a.symbol) ) )
    }

    /**
     * split the transgraph at every node where scissors 
     * returns true
     * @param scissors a function that determines if the graph
     *                 should be cut at a given node.  If the 
     *                 first return arg is true, the graph will
     *                 be split, the second return argument is
     *                 used for the next `current` value.  This
     *                 allows one to split at multiple points.
     */
    def cut( scissors:Function1[Node,Tuple2[Boolean,Node]] ) : Array[TransGraph] = {
        // With fewer than three nodes there is no interior node to cut at.
        if( this.nodes.length < 3 ) {
            return Array[TransGraph](this)
        }

        val ret = ArrayBuffer[TransGraph]()
        var current = ArrayBuffer[Node]( nodes(0).copy() )
        val index   = HashMap( this.nodes.zipWithIndex:_* )
        var offset  = 0
        var idx     = 1
        var added   = true

        // The first and last nodes are never offered to scissors.
        while( idx < nodes.length - 1 ) {
            val n = nodes( idx )
            val (iscut, end) = scissors( n )

            if( iscut && current.length > 0 && idx < nodes.length -1 ) {
                val noffset = idx
                val next    = ArrayBuffer[Node]()

                do {
                    current += nodes( idx ).copy()
                    next    += nodes( idx ).copy()
                    idx     += 1
                }while( nodes(idx) != end )

                // end closes the piece with no outgoing arcs.
                current += end.copy( out=Array[Arc]() )

                current.dropRight(1).foreach( nn => {
                    nn.out = nn.out.map( a=> { 
                        val copy = a.copy()
                        // offset is the original index of the piece's first node, so with offset 4
                        // an arc to original node 6 maps to current(2); arcs must stay within the
                        // piece.
                        copy.dest = current( index(copy.dest) - offset )
                        copy
                    } ).toArray
                } )

                ret += new TransGraph( current.toArray )
                current = next
                offset  = noffset
                added   = false
            }else {
                current += n.copy()
                added    = true
                idx     += 1
            }
        }

        // The remaining piece is emitted only if a node was appended after the last cut.
        if( added ) {
            current += nodes.last.copy( out=Array[Arc]() )
            current.dropRight(1).foreach( nn => {
                nn.out = nn.out.map( a=> { 
                    val copy = a.copy()
                    copy.dest = current( index(copy.dest) - offset )
                    copy
                } ).toArray
            } )

            ret += new TransGraph( current.toArray )
        }

        ret.toArray
    }

    /**
     * Expand a single graph into a phone-based graph given
     * an input dictionary
     * 
     * @param dict the dictionary used for mapping words to 
     *             phonemes
     * @throws AssertionError when a word does not exist in
     *         the dictionary.
     * @return transgraph with all word tokens expanded to 
     *         phone tokens
     */
    def dictExpand( dict:Dictionary ) : TransGraph = {
        val ret = this.copy()
        val enodes = new ArrayBuffer[Node]()

        // Every node stays, once and in order, followed by the new phone nodes of the words
        // that leave it.
        for( n <- ret.nodes ) {
            enodes += n
            for( a <- n.out.withFilter( wordsOnly ) ) {
                // Only the first pronunciation of each word is used.
                assert( dict( a.word ).length >= 1,
                        "word " + a.word + " has no definitions in the dictionary!" )
                val pron = dict( a.word ).head // TODO: multiple pronunciations... how to handle?
                val dur  = a.dest.time - n.time
                var prevnode = n

                for( (phone,i) <- pron.dropRight(1).zipWithIndex ) {
                    enodes += new Node( n.time + (i+1)*dur/pron.length )
                    val parc = new Phone( 
                        phone,
                        dest=enodes.last )

                    // Phone arcs are appended beside the word arc, which stays on n.
                    prevnode.out = prevnode.out ++ List[Arc]( parc )
                    prevnode = enodes.last
                }

                val parc = new Phone(
                    pron.last,
                    dest=a.dest )
                prevnode.out = prevnode.out ++ List[Arc]( parc )
            }
        }
        ret.nodes = enodes.toArray

        ret
    }

    def find( arcCriteria:(Arc=>Boolean) ) = {
        // Throws NoSuchElementException when no arc matches.
        nodes.flatMap( n=> n.out.find( arcCriteria ).map( a=> (n,a) ) ).head
    }

    def writeMLF( f:PrintStream, filter:(Arc => Boolean) ) = {
        def isSelf( time:Float, ev:(String,Float) ) = (time == ev._2)
        // Times are written in units of 100 ns, e.g. 1.25 s becomes 12500000; the end time is the
        // earliest destination after sorting. A Float keeps about seven digits, so each time goes
        // through its shortest decimal form: 1.43f, held as 1.4299999, gives 14300000.
        def printer( n:Node, events:Array[(String,Float)] ) = f.println( 
            "%d %d %s" % ( 
                math.round(n.time.toString.toDouble * 1e7),
                math.round(events(0)._2.toString.toDouble * 1e7),
                events.map( _._1 ).mkString(" ")
            ) 
        )

        for( n <- nodes ) {
            val events = n.out.filter( filter )
                              .map( arc=>(arc.toMLF, arc.dest.time) )
                              .sortWith( (x,y) => x._2 < y._2 )
            // Arcs whose destination time equals the node's time go on a separate line from the
            // others.
            val (self,nonself) = events.partition( ev=>isSelf(n.time,ev) )

            if( self.length > 0 )
                printer( n, self )

            if( nonself.length > 0 )
                printer( n, nonself )
        }
    }

    def toDecOut( start:Float, filter:(Arc => Boolean) = allArcs ) : String = {
        this.events( filter ).sortWith( (x,y) => x < y ).map( x => x.toDecOut(start) ).mkString(" ")
    }
    def toSWB(
        filter:(Arc => Boolean),
        startNode:Node = { if( nodes.length > 0 ) nodes(0) else null}
    ) : String = {
        /**
         * Find the first node which intersects all paths
         * starting from splitNode, or null if none do.
         */
        def findJoin( splitNode:Node ) : Node = {
            // The join is the earliest node reachable from every branch, each branch's own
            // destination included.
            val closure   = transitiveClosure( filter )
            var intersect:collection.mutable.Set[Node] = null
            splitNode.out.filter(filter).map( _.dest ).foreach( d => {
                if( intersect == null ) {
                    intersect  = closure( d )
                    intersect += d
                } else {
                    intersect = intersect & (closure(d) ++ collection.mutable.Set(d))
                }
            })
            if( intersect == null )
                return null

            return intersect.toList.sortWith( (x,y) => x.time < y.time ).head
        }
        def trace(
            start:Node,
            end:Node = null ) : List[String] = {
            var startNodes   = List[Node]( start )
            val ret          = ListBuffer[String]()
            var done         = false
            while( startNodes.length > 0 && ! done ) {
                // A branch stops tracing once it reaches the join of its enclosing split.
                if( end == null || end != startNodes(0) ) {
                    val newstarts = ListBuffer[Node]()
                    for( s <- startNodes ) {
                        val arcs = s.out.filter( filter )
                                        .filter( _.dest != s ) /*XXX: avoid self-loops*/
                        if( arcs.length > 0 ) {
                            if( arcs.length > 1 ) {
                                val join = findJoin( s )
                                ret += "{"
                                // Alternatives are written as { a ... | b ... }, each traced up to
                                // the shared join, after which tracing continues from the join.
                                val res = arcs.map( a=>List[String]( a.word ) ++ trace( a.dest, end=join ) )
                                res.dropRight(1).foreach( r=>{
                                    ret ++= r
                                    ret += "|"
                                } )
                                ret ++= res.last
                                ret += "}"
                                newstarts += join
                            }else {
                                ret += arcs(0).word
                                newstarts += arcs(0).dest
                            }
                        }
                    }
                    startNodes = newstarts.toList
                }else{
                    done = true
                }
            }
            
            ret.toList
        }

        if( startNode == null )
            return ""

        trace( startNode ).mkString( " " )
    }
}
