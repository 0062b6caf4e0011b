/*
 * Password step of registration. It receives the nickname and phone through the extras set by
 * start, checks the typed password, and hands all three to RegQuestionActivity. As a
 * RegBaseActivity, it belongs to the flow that finishAll closes.
 */
package com.privevia.user.login.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.selladex.assemble.utils.ToastUtil;
import app.core.user.Ids;
import app.core.user.Layouts;

/**
 * Registration step that takes a 6-digit password and passes it on with the nickname and phone.
 */
public class RegPasswordActivity extends RegBaseActivity {

	private EditText passwordInput;
	private String nickname;
	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.activity_reg_password);
		// Both may be null if the activity is not started through start; they are passed on
		// unchecked.
		nickname = getIntent().getStringExtra(EXTRA_NICKNAME);
		phone = getIntent().getStringExtra(EXTRA_PHONE);
		findViewById(Ids.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		passwordInput = findViewById(Ids.et_password);
		findViewById(Ids.btn_next).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	private void submit() {
		String password = passwordInput.getText().toString();
		// The empty case gets its own prompt before the format check.
		if (password.isEmpty()) {
			ToastUtil.show("请输入密码");
			return;
		}
		// matches needs the whole string to be exactly six digits: "123456" passes, while "12345"
		// and "12345a" fail with the six-digit message.
		if (!password.matches("\\d{6}")) {
			ToastUtil.show("密码长度必须为6位数字");
			return;
		}
		// This screen is not finished, so back returns here with the nickname and phone still
		// held.
		RegQuestionActivity.start(this, nickname, phone, password);
	}

	private static final String EXTRA_NICKNAME = "extra_nickname";
	private static final String EXTRA_PHONE = "extra_phone";

	public static void start(Context context, String nickname, String phone) {
		Intent intent = new Intent(context, RegPasswordActivity.class);
		intent.putExtra(EXTRA_NICKNAME, nickname);
		intent.putExtra(EXTRA_PHONE, phone);
		context.startActivity(intent);
	}
}
