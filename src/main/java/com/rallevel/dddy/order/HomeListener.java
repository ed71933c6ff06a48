/*
 * Two outcomes: go home, or a scenery picked with its picture, name and code.
 */
package com.rallevel.dddy.order;

public interface HomeListener {
    void onGoHome();

    void onSceneryPicked(String picture, String name, String sceneryCode);
}
