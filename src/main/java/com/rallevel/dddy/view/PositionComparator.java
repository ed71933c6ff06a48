/*
 * Orders ListItem objects by ascending position, taking the difference of the two positions.
 */
package com.rallevel.dddy.view;

import java.util.Comparator;

final class PositionComparator implements Comparator {
    @Override
    public int compare(Object left, Object right) {
        // The raw Comparator casts both arguments, so any non-ListItem argument throws
        // ClassCastException.
        return compareByPosition((ListItem) left, (ListItem) right);
    }

    public int compareByPosition(ListItem listItem, ListItem listItem2) {
        return listItem.position - listItem2.position;
    }
}
