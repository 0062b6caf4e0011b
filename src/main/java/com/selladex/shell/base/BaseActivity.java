/*
 * Extends the tools' base activity with three helpers: a toolbar set up through ToolbarHelper,
 * view models scoped to this activity, and an event hook. On create, each activity subscribes to
 * the bus channel named after MessageEvent's class, passing itself as owner, and hands every value
 * to onEvent, which subclasses override.
 */
package com.selladex.shell.base;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import com.selladex.assemble.livedatabus.LiveDataBus;
import com.selladex.shell.R;
import com.melmerix.tools.salarycalculator.base.ToolbarHelper;

import lib.common.base.event.MessageEvent;

/**
 * Base of the shell's screens: the toolbar R.id.toolBar of the content view, activity-scoped view
 * models, and the MessageEvents sent on the LiveDataBus channel named after MessageEvent's class.
 */
public class BaseActivity extends com.melmerix.tools.salarycalculator.base.BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LiveDataBus.getDefault().channel(MessageEvent.class.getName(), MessageEvent.class)
                .subscribe(this, new Observer<MessageEvent>() {
                    @Override
                    public void onChanged(@Nullable MessageEvent event) {
                        // The observer may receive null, so overrides of onEvent must accept it.
                        onEvent(event);
                    }
                });
    }

    /** Call after setContentView; the back arrow shows. */
    protected void showToolbar(String title) {
        showToolbar(title, true);
    }

    protected void showToolbar(String title, boolean showBack) {
        ToolbarHelper helper = new ToolbarHelper();
        // Before setContentView, or with a layout lacking R.id.toolBar, the helper gets null.
        helper.setToolbar((Toolbar) findViewById(R.id.toolBar));
        helper.setTitle(title);
        helper.setShowBack(showBack);
        helper.attach(this);
    }

    protected <T extends BaseViewModel> T getViewModel(@NonNull Class<T> modelClass) {
        ViewModelProvider.AndroidViewModelFactory factory =
                ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication());
        // A provider keyed on this activity returns the same instance for a class on every call
        // and across configuration changes; the Android factory also builds AndroidViewModel
        // subclasses with the application.
        return new ViewModelProvider(this, factory).get(modelClass);
    }

    public void onEvent(MessageEvent event) {
    }
}
