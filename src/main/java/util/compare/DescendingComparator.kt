/*
 * Orders Comparable values by reversed natural order, swapping the compareTo arguments. reversed()
 * returns the shared ascending instance.
 */
package util.compare

import java.util.Comparator

class DescendingComparator : Comparator<Comparable<Any>> {

    override fun compare(o1: Comparable<Any>, o2: Comparable<Any>): Int {
        return o2.compareTo(o1)
    }

    override fun reversed(): Comparator<Comparable<Any>> {
        return AscendingComparator.ascending
    }

    companion object {
        /**
         * A single shared instance, which AscendingComparator.reversed() also returns.
         */
        val descending = DescendingComparator()
    }
}
