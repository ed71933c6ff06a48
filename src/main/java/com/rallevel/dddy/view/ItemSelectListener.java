/*
 * Callbacks that a wheel picker uses to report a settled or scrolling item.
 */
package com.rallevel.dddy.view;

public interface ItemSelectListener {
    void onItemSelected(int index, String title);

    void onItemScrolling(int index, String title);
}
