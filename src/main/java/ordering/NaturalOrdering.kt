/*
 * Provides two shared comparators, one for natural order and one for reversed order, whose
 * reversed() methods return each other instead of allocating.
 */
package ordering

import java.util.Comparator

/** Compares comparables in natural order (mode 0) or in reverse order (any other mode). */
class NaturalOrdering(@JvmField val mode: Int) : Comparator<Any?> {
    /**
     * Both arguments are cast to non-null Comparable, so a null argument throws; compare(1, 2) is
     * negative in mode 0 and positive in any other mode.
     */
    override fun compare(left: Any?, right: Any?): Int =
        when (mode) {
            0 -> {
                (left as Comparable<Any?>).compareTo(right as Comparable<Any?>)
            }
            else -> {
                (right as Comparable<Any?>).compareTo(left as Comparable<Any?>)
            }
        }

    override fun reversed(): Comparator<Any?> =
        when (mode) {
            0 -> {
                descending
            }
            else -> {
                ascending
            }
        }

    companion object {
        @JvmField
        val ascending = NaturalOrdering(0)

        @JvmField
        val descending = NaturalOrdering(1)
    }
}
