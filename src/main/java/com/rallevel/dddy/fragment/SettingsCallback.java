/*
 * Actions that SettingsFragment hands to its host for the logout, clear-cache and about rows.
 */
package com.rallevel.dddy.fragment;

public interface SettingsCallback {
    void onLogout();

    void onClearCache();

    void onAbout();
}
