/*
 * Steps a regex match to the following one, returning null after the last; NEXT_MATCH holds a
 * single shared instance.
 */
package text

class NextMatchFunction : Function1<MatchResult, MatchResult?> {
    override operator fun invoke(match: MatchResult): MatchResult? {
        return match.next()
    }

    companion object {
        val NEXT_MATCH: NextMatchFunction = NextMatchFunction()
    }
}
