/*
 * Collects a toolbar, a title and a back-arrow choice through setters, then applies them all in
 * attach. setToolbar must be called before attach; an unset title passes null to the toolbar.
 */
package com.melmerix.tools.salarycalculator.base;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * Puts a title, and a back arrow that presses back, on a screen's own toolbar. The window's action
 * bar, if the theme has one, is hidden so the toolbar stands alone.
 */
public class ToolbarHelper {

    private Toolbar mToolbar;
    private String mTitle;
    private boolean mShowBack;

    public void setToolbar(Toolbar toolbar) {
        mToolbar = toolbar;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setShowBack(boolean showBack) {
        mShowBack = showBack;
    }

    public void attach(final AppCompatActivity activity) {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        mToolbar.setTitle(mTitle);
        if (mShowBack) {
            // Uses appcompat's own back-arrow drawable; a click calls the activity's
            // onBackPressed, so it behaves like the system back key.
            mToolbar.setNavigationIcon(android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onBackPressed();
                }
            });
        } else {
            // Clears any arrow set by an earlier attach.
            mToolbar.setNavigationIcon(null);
        }
    }
}
