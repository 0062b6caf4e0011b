package com.privevia.user.login.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import app.core.common.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class ResetPassBaseActivity extends AppCompatActivity {
	
	/**
	 * 当非空时，重置密码完成后回调，当为空时，重置密码完成，执行登录
	 */
	public static ResetCallback resetCallback;
	public static interface ResetCallback{
		public void onReset();
	}
	
	/**
	 * Each reset screen adds itself here in onCreate and leaves in onDestroy. finishAll() then
	 * finishes every listed activity in one pass.
	 */
	static List<Activity> activities = new ArrayList<Activity>();
	
	protected void finishAll(){
		for (Activity act : activities) {
			act.finish();
		}
	}
	
	/**
	 * Holds this activity so that anonymous callbacks, where this refers to the listener, can use
	 * it as a Context.
	 */
	protected ResetPassBaseActivity activity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		activities.add(this);
		super.onCreate(savedInstanceState);
		StatusBarUtil.setTranslucent(this);
		StatusBarUtil.setLightStatusBar(this, true);
		activity = this;
	}

	@Override
	protected void onDestroy() {
		activities.remove(this);
		super.onDestroy();
	}
	
}
