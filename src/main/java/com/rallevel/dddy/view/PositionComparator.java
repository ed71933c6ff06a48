package com.rallevel.dddy.view;

import java.util.Comparator;

final class PositionComparator implements Comparator {
    @Override
    public int compare(Object paramObject1, Object paramObject2) {
        // Sorts by ascending position. Elements that are not ListItem throw ClassCastException.
        return compareByPosition((ListItem) paramObject1, (ListItem) paramObject2);
    }

    public int compareByPosition(ListItem listItem, ListItem listItem2) {
        return listItem.position - listItem2.position;
    }
}
