/*
 * Orders Comparable values by their natural order. reversed() returns the shared descending
 * instance instead of a wrapper.
 */
package util.compare

import java.util.Comparator

class AscendingComparator : Comparator<Comparable<Any>> {

    override fun compare(o1: Comparable<Any>, o2: Comparable<Any>): Int {
        return o1.compareTo(o2)
    }

    override fun reversed(): Comparator<Comparable<Any>> {
        return DescendingComparator.descending
    }

    companion object {
        /**
         * A single shared instance, which DescendingComparator.reversed() also returns.
         */
        val ascending = AscendingComparator()
    }
}
