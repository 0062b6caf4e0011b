/*
 * Hosts CalculatorFragment in fl_calculator under a toolbar titled from calculator_title, with the
 * back arrow shown, and forwards window focus changes to the fragment.
 */
package com.melmerix.tools.calculator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selladex.assemble.controller.FragmentController;
import com.selladex.shell.base.BaseActivity;
import com.melmerix.tools.R;

/**
 * The voice calculator (route tools://calc). Its screen is CalculatorFragment, which MainActivity
 * shows as its first page too.
 */
public class CalculatorActivity extends BaseActivity {

    private CalculatorFragment mFragment;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CalculatorActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator);
        showToolbar(getString(R.string.calculator_title), true);
        mFragment = new CalculatorFragment();
        FragmentController.initFragment(getSupportFragmentManager(), mFragment, "calculator", R.id.fl_calculator);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Fragments get no focus callback of their own, and the fragment needs one to size its key
        // labels; mFragment is set in onCreate, before any focus change.
        mFragment.onWindowFocusChanged(hasFocus);
    }
}
