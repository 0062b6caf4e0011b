/*
 * Collects a phone number as one registration step. start() passes the nickname from the previous
 * step as an Intent extra, and onCreate reads it back. The next button checks the typed number,
 * then hands the nickname and phone on to the password step. Nothing is sent to a server here.
 */
package com.privevia.user.login.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.core.common.util.PhoneUtil;
import com.selladex.assemble.utils.ToastUtil;
import app.core.user.Ids;
import app.core.user.Layouts;

public class RegPhoneActivity extends RegBaseActivity {

	private EditText phoneInput;
	private String nickname;
	private View backButton;
	private View nextButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.activity_reg_phone);
		// The nickname is null if the launching Intent lacks the extra; it is carried forward
		// unchanged either way.
		nickname = getIntent().getStringExtra(EXTRA_NICKNAME);
		initViews();
	}

	private void initViews() {
		backButton = findViewById(Ids.back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		phoneInput = findViewById(Ids.et_phone);
		
		nextButton = findViewById(Ids.btn_next);
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}
	
	private void submit(){
		String phone = phoneInput.getText().toString();
		validateAndNext(phone);
	}
	
	/**
	 * Each failed check shows a toast and returns, so only a number that passes
	 * PhoneUtil.isValidPhone and is non-empty reaches RegPasswordActivity.
	 */
	private void validateAndNext(String phone){
		if(!PhoneUtil.isValidPhone(phone)){
			ToastUtil.show("请输入正确的手机号码");
			return;
		}
		if(TextUtils.isEmpty(phone)){
			ToastUtil.show("请输入手机号码");
			return;
		}
		RegPasswordActivity.start(this, nickname, phone);
	}
	
	/**
	 * start() and onCreate must use this same key, or the nickname arrives as null.
	 */
	private static final String EXTRA_NICKNAME = "extra_nickname";

	public static void start(Context context, String nickname) {
		Intent intent = new Intent(context, RegPhoneActivity.class);
		intent.putExtra(EXTRA_NICKNAME, nickname);
		context.startActivity(intent);
	}
	
}
