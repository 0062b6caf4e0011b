/*
 * Tracks every live registration screen in a static list so finishAll can close the whole flow at
 * once. Each subclass joins the list in onCreate and leaves it in onDestroy. All of them share the
 * translucent, light status bar.
 */
package com.privevia.user.login.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import app.core.common.util.StatusBarUtil;

import com.privevia.user.api.domain.UserDO;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the registration screens: finishAll() closes all of them at once.
 */
public class RegBaseActivity extends AppCompatActivity {

	/**
	 * When set, it is told of the user once registration has succeeded.
	 */
	public static RegisterCallback registerCallback;
	public static interface RegisterCallback{
		public void onRegister(UserDO user);
	}

	static List<Activity> activities = new ArrayList<Activity>();

	protected void finishAll(){
		// Iterates over a copy, so removals made by onDestroy cannot disturb the loop.
		for (Activity act : new ArrayList<Activity>(activities)) {
			act.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Added before super.onCreate, so the screen is tracked even if a subclass fails later in
		// onCreate.
		activities.add(this);
		super.onCreate(savedInstanceState);
		StatusBarUtil.setTranslucent(this);
		StatusBarUtil.setLightStatusBar(this, true);
	}

	@Override
	protected void onDestroy() {
		activities.remove(this);
		super.onDestroy();
	}
}
