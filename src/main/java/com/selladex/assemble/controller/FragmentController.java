/*
 * Adds a fragment to a container only when no fragment with the same tag exists yet.
 */
package com.selladex.assemble.controller;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class FragmentController {

    /**
     * Puts fragment into the container under tag, unless a fragment with that tag is already
     * there (as after the activity is recreated).
     */
    public static void initFragment(FragmentManager fm, Fragment fragment, String tag, int containerId) {
        if (fm.findFragmentByTag(tag) == null) {
            // When the tag is found, the fragment passed in is simply not used.
            fm.beginTransaction().add(containerId, fragment, tag).commit();
        }
    }
}
