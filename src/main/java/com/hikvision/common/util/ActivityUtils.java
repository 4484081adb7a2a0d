/*
 * Adds a fragment into the container view with the given id and commits it; commit schedules the
 * transaction on the main thread rather than running it at once.
 */
package com.hikvision.common.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class ActivityUtils {

    public static void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int frameId) {
        fragmentManager.beginTransaction().add(frameId, fragment).commit();
    }
}
