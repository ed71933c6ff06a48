/*
 * Holder that pairs a payload with its position and a checked flag.
 */
package com.rallevel.dddy.view;

class ListItem {

    boolean checked;
    int position;
    Object payload;

    ListItem() {
    }
}
