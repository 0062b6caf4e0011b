/*
 * First reset-password step. It can be pre-filled with a phone passed to start(), and it asks for
 * phone and nickname. UserApi.checkExist then tells whether they match an account, and only then
 * is step 2 opened with the phone. super.onCreate adds the screen to
 * ResetPassBaseActivity.activities, so finishAll can close it later.
 */
package com.privevia.user.login.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.selladex.assemble.utils.ToastUtil;
import app.core.user.Ids;
import app.core.user.Layouts;
import app.core.user.api.UserApi;

import com.privevia.user.api.domain.CheckDO;

public class ResetPassStep1Activity extends ResetPassBaseActivity {

	private EditText phoneInput;
	private String phone;

	private View nextButton;

	private EditText nicknameInput;
	private String nickname;
	private View backButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.activity_reset_pass_step1);
		Intent intent = getIntent();
		phone = intent.getStringExtra(EXTRA_PHONE);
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
		
		nicknameInput = findViewById(Ids.et_nickname);
		
		phoneInput = findViewById(Ids.et_phone);
		// The field is pre-filled only when a phone was passed; a null or empty extra leaves it as
		// the layout set it.
		if (!TextUtils.isEmpty(phone)) {
			phoneInput.setText(phone);
		}
		nextButton = findViewById(Ids.btn_next);
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}
	
	private void submit(){
		// Both fields are reread on every tap, so the phone passed to step 2 is the one currently
		// typed, not the original extra.
		phone = phoneInput.getText().toString();
		nickname = nicknameInput.getText().toString();
		if(TextUtils.isEmpty(phone)||TextUtils.isEmpty(nickname)){
			ToastUtil.show("请填写您的手机号和昵称");
			return;
		}
		
		new UserApi().checkExist(phone,nickname, new UserApi.Callback<CheckDO>() {
			@Override
			public void onSuccess(CheckDO cdo) {
				if(cdo.isExist()){
					// activity is the base class's reference to this screen, used as the Context
					// because inside the callback this refers to the anonymous callback.
					ResetPassStep2Activity.start(activity, phone);
				}else{
					ToastUtil.show("该账号不存在");
				}
			}

			@Override
			public void onError(int code, String message) {
				ToastUtil.show(message);
			}
		});
	}

	private static final String EXTRA_PHONE = "extra_phone";
	
	public static void start(Context context, String phone) {
		Intent intent =new Intent(context, ResetPassStep1Activity.class);
		intent.putExtra(EXTRA_PHONE, phone);
		context.startActivity(intent);
	}
}
