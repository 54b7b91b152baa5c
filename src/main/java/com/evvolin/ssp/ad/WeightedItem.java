/*
 * Sortable entry ordered by ascending weight only; the index is carried along but ignored by
 * comparison.
 */
package com.evvolin.ssp.ad;

public class WeightedItem implements Comparable {
    public double weight;

    public int index;

    WeightedItem() {

    }

    @Override
    public final int compareTo(Object other) {
        if (this.weight < ((WeightedItem) other).weight) {
            return -1;
        }
        if (this.weight > ((WeightedItem) other).weight) {
            return 1;
        }
        // Equal weights compare as 0, so a stable sort keeps such entries in their original order.
        return 0;
    }
}
