/*
 * Final registration step: it receives the nickname, phone and password from earlier steps and
 * loads the security questions from the server into a spinner. On the next button it sends
 * everything, with the chosen question and typed answer, to UserApi.register. On success the
 * returned user is saved with UserStore, the registration screens are closed through finishAll,
 * and the static registerCallback of RegBaseActivity, if set, receives the new user.
 * QuestionAdapter is also reused by the reset-password flow.
 */
package com.privevia.user.login.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.selladex.assemble.utils.LogUtil;
import app.core.common.util.ClickUtil;
import com.selladex.assemble.utils.ToastUtil;
import app.core.user.Ids;
import app.core.user.Layouts;
import app.core.user.api.UserApi;
import app.core.user.login.data.UserStore;

import com.privevia.assemble.views.dialog.LoadingDialog;
import com.privevia.user.api.domain.QuestionDO;
import com.privevia.user.api.domain.UserDO;

import java.util.ArrayList;
import java.util.List;

public class RegQuestionActivity extends RegBaseActivity {

	private String nickname;
	private String phone;
	private EditText answerInput;
	private Spinner questionSpinner;
	
	private QuestionAdapter adapter;
	private List<QuestionDO> questions;
	/**
	 * Set only by the spinner's selection listener, so it stays null until at least one question
	 * has loaded and been reported as selected.
	 */
	private QuestionDO selectedQuestion;

	private String answer;

	private String password;
	
	private View backButton;
	private View nextButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.activity_reg_question);
		Intent intent = getIntent();
		nickname = intent.getStringExtra(EXTRA_NICKNAME);
		phone = intent.getStringExtra(EXTRA_PHONE);
		password = intent.getStringExtra(EXTRA_PASSWORD);
		initViews();
		loadQuestions();
	}

	private void initViews() {
		backButton = findViewById(Ids.back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		answerInput = findViewById(Ids.et_answer);
		questionSpinner = findViewById(Ids.spinner_question);
		adapter = new QuestionAdapter(this);
		questionSpinner.setAdapter(adapter);
		questionSpinner .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				selectedQuestion = adapter.getItem(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
				ToastUtil.show("未选择");
			}
		});

		nextButton = findViewById(Ids.btn_next);
		
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps that ClickUtil.isFastClick reports as too quick are dropped, so rapid
				// repeated taps do not each reach submit().
				if(ClickUtil.isFastClick()){
					return;
				}
				submit();
			}
		});
	}

	private void loadQuestions() {
		new UserApi().getQuestions(new UserApi.Callback<List<QuestionDO>>() {
			@Override
			public void onSuccess(List<QuestionDO> questions) {
				// The same list object is kept here and handed to the adapter.
				RegQuestionActivity.this.questions = questions;
				adapter.setQuestions(questions);
			}

			@Override
			public void onError(int code, String message) {
				ToastUtil.show(message);
			}
		});
	}

	private void submit() {
		answer = answerInput.getText().toString();
		if (TextUtils.isEmpty(answer)) {
			ToastUtil.show("请填写答案");
			return;
		}
		register();
	}

	/**
	 * phone and password come from Intent extras and may be null, and selectedQuestion is null if
	 * the questions never loaded. Any missing value shows a generic failure toast and no request
	 * is made.
	 */
	private void register() {
		if (TextUtils.isEmpty(phone) ||TextUtils.isEmpty(password)|| TextUtils.isEmpty(answer)
				|| selectedQuestion == null) {
			ToastUtil.show("注册失败，请稍后重试");
			return;
		}
		// The dialog shown here is dismissed in both onSuccess and onError.
		LoadingDialog.show(this);
		new UserApi().register(nickname,
				phone,password, selectedQuestion.id, selectedQuestion.question,
				answer, new UserApi.Callback<UserDO>() {
					@Override
					public void onSuccess(UserDO udo) {
						LoadingDialog.dismiss();
						ToastUtil.show("注册成功");
						LogUtil.d("UserDO:" + udo.toString());
						// The user is saved before the screens are closed and the callback runs.
						// registerCallback is read from the static field at response time, so
						// whichever callback is set then receives the user.
						UserStore.saveUser(udo);
						finishAll();
						RegBaseActivity.RegisterCallback callback = RegBaseActivity.registerCallback;
						if(callback!=null){
							callback.onRegister(udo);
						}
					}

					@Override
					public void onError(int code, String message) {
						LoadingDialog.dismiss();
						ToastUtil.show(message);
					}
				});
	}

	/**
	 * Spinner adapter that shows each QuestionDO's text. It starts with an empty list (count 0)
	 * until setQuestions is called, and getView inflates a new row each time without reusing
	 * convertView.
	 */
	public static class QuestionAdapter extends BaseAdapter {

		private List<QuestionDO> questions = new ArrayList<QuestionDO>();

		private final Context context;

		public QuestionAdapter(Context context) {
			this.context = context;
		}

		@Override
		public QuestionDO getItem(int position) {
			return questions.get(position);
		}

		/**
		 * Stores the caller's list reference itself rather than a copy, then redraws, so later
		 * changes to that list show up in the spinner.
		 */
		public void setQuestions(List<QuestionDO> questions) {
			this.questions = questions;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return questions.size();
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the item id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			QuestionDO qdo = questions.get(position);
			View item = View.inflate(context, Layouts.item_question, null);
			TextView q = item.findViewById(Ids.tv_question);
			q.setText(qdo.question);
			return item;
		}

	}
	
	private static final String EXTRA_NICKNAME = "extra_nickname";
	private static final String EXTRA_PHONE = "extra_phone";
	private static final String EXTRA_PASSWORD = "extra_password";

	/**
	 * Starts this step; the three extras are read back in onCreate under the same keys.
	 */
	public static void start(Context context,String nickname,String phone,String password){
		Intent intent = new Intent(context, RegQuestionActivity.class);
		intent.putExtra(EXTRA_NICKNAME, nickname);
		intent.putExtra(EXTRA_PHONE, phone);
		intent.putExtra(EXTRA_PASSWORD, password);
		context.startActivity(intent);
	}
	
	

}
