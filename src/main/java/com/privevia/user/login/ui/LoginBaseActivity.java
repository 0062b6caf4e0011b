/*
 * Runs the phone-and-password login. onCreate sets the status bar, binds the back and login
 * buttons and prefills the phone from the start intent. login checks both fields, shows the
 * LoadingDialog and calls UserApi.login. Its callback first dismisses the dialog, then toasts. On
 * success it saves the user through UserStore and finishes; on error it shows the server's message
 * and stays open.
 */
package com.privevia.user.login.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.core.common.util.StatusBarUtil;
import app.core.user.Ids;
import app.core.user.Layouts;
import app.core.user.api.UserApi;
import app.core.user.login.data.UserStore;

import com.privevia.assemble.views.dialog.LoadingDialog;
import com.privevia.user.api.domain.UserDO;
import com.selladex.assemble.utils.ToastUtil;

/**
 * The login screen: phone and password. A login saves the user through UserStore and closes it.
 */
public class LoginBaseActivity extends AppCompatActivity {

	private EditText phoneInput;
	private EditText passwordInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtil.setTranslucent(this);
		StatusBarUtil.setLightStatusBar(this, true);
		setContentView(Layouts.activity_login_base);
		findViewById(Ids.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		phoneInput = findViewById(Ids.et_phone);
		String phone = getIntent().getStringExtra(EXTRA_PHONE);
		// Only a non-empty phone overwrites the field, so a null passed to start leaves it blank.
		if (!TextUtils.isEmpty(phone)) {
			phoneInput.setText(phone);
		}
		passwordInput = findViewById(Ids.et_password);
		findViewById(Ids.btn_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
	}

	private void login() {
		String phone = phoneInput.getText().toString();
		String password = passwordInput.getText().toString();
		// Both fields must be non-empty before any request is sent; the toast asks for the phone
		// number and password.
		if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
			ToastUtil.show("请输入手机号码和密码");
			return;
		}
		LoadingDialog.show(this);
		new UserApi().login(phone, password, new UserApi.Callback<UserDO>() {
			@Override
			public void onSuccess(UserDO udo) {
				// Dismissed first on both paths, since the dialog cannot be cancelled by the user.
				LoadingDialog.dismiss();
				ToastUtil.show("登录成功");
				// Saved before finish, so the screen returned to can already find the user.
				UserStore.saveUser(udo);
				finish();
			}

			@Override
			public void onError(int code, String message) {
				LoadingDialog.dismiss();
				ToastUtil.show(message);
			}
		});
	}

	private static final String EXTRA_PHONE = "extra_phone";

	/**
	 * phone may be null; it only prefills the input.
	 */
	public static void start(Context context, String phone) {
		Intent intent = new Intent(context, LoginBaseActivity.class);
		intent.putExtra(EXTRA_PHONE, phone);
		context.startActivity(intent);
	}
}
