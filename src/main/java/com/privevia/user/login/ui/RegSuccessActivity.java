/*
 * Shows a registration-complete screen whose done button calls finishAll from RegBaseActivity;
 * onBackPressed has an empty body, so the back key does nothing here.
 */
package com.privevia.user.login.ui;

import android.os.Bundle;
import android.view.View;

import app.core.user.Ids;
import app.core.user.Layouts;

/**
 * 注册成功
 */
public class RegSuccessActivity extends RegBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.activity_reg_success);
		findViewById(Ids.btn_done).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finishAll();
			}
		});
	}

	@Override
	public void onBackPressed() {
	}
}
