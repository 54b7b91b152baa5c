/*
 * Sortable entry ordered by ascending score, with higher priority first among equal scores; order
 * and slot take no part in comparison.
 */
package com.evvolin.ssp.ad;

public class RankedItem implements Comparable {
    public int order;
    public int slot;

    public int priority;

    public double score;

    RankedItem() {

    }

    @Override
    public final int compareTo(Object other) {
        RankedItem item = (RankedItem) other;
        // Example: scores 1.0 against 2.0 give -1, and equal scores with priorities 5 against 3
        // also give -1.
        if (this.score < item.score
                || (this.score == item.score && this.priority > item.priority)) {
            return -1;
        }
        if (this.score == item.score && this.priority == item.priority) {
            return 0;
        }
        return 1;
    }
}
