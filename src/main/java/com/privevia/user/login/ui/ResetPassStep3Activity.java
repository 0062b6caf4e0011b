/*
 * Final reset step: it takes the phone, question id, question text and answer from step 2, asks
 * for a new password, and sends all five to UserApi.resetPassword. On success it closes every
 * screen listed in ResetPassBaseActivity.activities through finishAll. It then calls the static
 * resetCallback if one is set, and otherwise opens the login screen with LoginBaseActivity.start.
 * A checkbox, hidden at start, switches the password between masked and plain display.
 */
package com.privevia.user.login.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.selladex.assemble.utils.ToastUtil;
import app.core.user.Ids;
import app.core.user.Layouts;
import app.core.user.api.UserApi;

import com.privevia.user.api.domain.ResetPassDO;

public class ResetPassStep3Activity extends ResetPassBaseActivity {

	private EditText passwordInput;
	private String password;
	
	private String phone;
	private String questionId;
	private String answer;
	private String question;

	private CheckBox showPasswordCheck;
	private View backButton;

	private View nextButton;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.activity_reset_pass_step3);
		Intent intent = getIntent();
		phone = intent.getStringExtra(EXTRA_PHONE);
		questionId = intent.getStringExtra(EXTRA_QUESTION_ID);
		question = intent.getStringExtra(EXTRA_QUESTION);
		answer = intent.getStringExtra(EXTRA_ANSWER);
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

		passwordInput = findViewById(Ids.et_password);
		

		nextButton = findViewById(Ids.btn_next);
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
		
		passwordInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence text, int start,
					int before, int count) {
				// count is the number of characters inserted by this edit: typing one character
				// gives 1 and shows the checkbox, and a pure deletion gives 0 and hides it.
				if (count > 0) {
					showPasswordCheck.setVisibility(View.VISIBLE);
				} else {
					showPasswordCheck.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence text, int start,
					int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		showPasswordCheck = findViewById(Ids.cb_show_password);
		// Starts hidden; only the text watcher makes it visible.
		showPasswordCheck.setVisibility(View.GONE);
		showPasswordCheck
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// HideReturnsTransformationMethod displays the characters as typed, while
						// PasswordTransformationMethod masks them.
						if (isChecked) {
							passwordInput
									.setTransformationMethod(HideReturnsTransformationMethod
											.getInstance());
						} else {
							passwordInput
									.setTransformationMethod(PasswordTransformationMethod
											.getInstance());
						}
					}
				});
		
	}

	private void submit() {
		password = passwordInput.getText().toString();
		if (TextUtils.isEmpty(password)) {
			ToastUtil.show("请输入密码");
			return;
		}
		// Only the length is tested: "12345" is rejected and "123456" passes.
		if (password.length() != 6) {
			ToastUtil.show("密码长度必须为6位数字");
			return;
		}
		
		// These values come from Intent extras; the question text is not part of this check, so a
		// null question is still sent.
		if(TextUtils.isEmpty(phone)
				||TextUtils.isEmpty(questionId)
				||TextUtils.isEmpty(answer)
				){
			ToastUtil.show("未知错误");
			return;
		}
		
		new UserApi().resetPassword(phone,
				password, questionId, question, answer,new UserApi.Callback<ResetPassDO>() {
					@Override
					public void onSuccess(ResetPassDO rpdo) {
						if(rpdo.isSuccess()){
							ToastUtil.show("密码重置成功");
							// finishAll runs first, so all reset screens, this one included, are
							// finishing before the callback or the login screen takes over.
							finishAll();
							
							// resetCallback is a static field set elsewhere; when it is null, the
							// login screen is started with null as its second argument.
							if(resetCallback!=null){
								resetCallback.onReset();
							}else{
								LoginBaseActivity.start(activity, null);
							}
							
						}else{
							ToastUtil.show("密码重置失败");
						}
					}

					@Override
					public void onError(int code, String message) {
						ToastUtil.show(message);
					}
				});
		
	}

	/**
	 * start() writes and onCreate reads the values under these keys; the question id travels as a
	 * String.
	 */
	private static final String EXTRA_PHONE = "extra_phone";
	private static final String EXTRA_QUESTION_ID = "extra_questionid";
	private static final String EXTRA_QUESTION = "extra_question";
	private static final String EXTRA_ANSWER = "extra_answer";
	
	public static void start(Context context,String phone,String questionId,String question,String answer){
		Intent intent = new Intent(context, ResetPassStep3Activity.class);
		intent.putExtra(EXTRA_PHONE, phone);
		intent.putExtra(EXTRA_QUESTION_ID, questionId);
		intent.putExtra(EXTRA_QUESTION, question);
		intent.putExtra(EXTRA_ANSWER, answer);
		context.startActivity(intent);
	}
	 
	
	
}
