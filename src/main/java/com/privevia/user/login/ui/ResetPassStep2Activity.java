/*
 * Second reset step: it loads the security questions into a spinner through
 * RegQuestionActivity.QuestionAdapter, with a placeholder entry added at the head. It sends the
 * phone, chosen question and typed answer to UserApi.checkAnswer. A correct answer opens step 3
 * with the phone, the question id as text, the question and the answer, which step 3 sends again
 * with the new password. A wrong answer only shows a toast.
 */
package com.privevia.user.login.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import com.selladex.assemble.utils.ToastUtil;
import app.core.user.Ids;
import app.core.user.Layouts;
import app.core.user.api.UserApi;

import com.privevia.user.api.domain.CheckAnswerDO;
import com.privevia.user.api.domain.QuestionDO;

import java.util.List;

public class ResetPassStep2Activity extends ResetPassBaseActivity {

	private String phone;
	
	private EditText answerInput;
	private Spinner questionSpinner;
	
	private RegQuestionActivity.QuestionAdapter adapter;
	private List<QuestionDO> questions;
	private QuestionDO selectedQuestion;

	private String answer;
	
	private View backButton;
	private View nextButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.activity_reset_pass_step2);
		Intent intent = getIntent();
		phone = intent.getStringExtra(EXTRA_PHONE);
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
		adapter = new RegQuestionActivity.QuestionAdapter(this);
		questionSpinner.setAdapter(adapter);
		questionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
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
				submit();
			}
		});
	}

	private void loadQuestions() {
		new UserApi().getQuestions(new UserApi.Callback<List<QuestionDO>>() {
			@Override
			public void onSuccess(List<QuestionDO> questions) {
				// The server's list is changed in place, so this field and the adapter both hold
				// the placeholder at index 0. For example, three returned questions become four
				// spinner rows, with the placeholder at position 0.
				ResetPassStep2Activity.this.questions = questions;
				// placeholder entry shown until the user picks a real question
				QuestionDO qdo = new QuestionDO();
				// The id -1 marks the placeholder; submit() treats it the same as having no
				// selection.
				qdo.id=-1;
				qdo.question = "请选择你的安全问题";
				questions.add(0, qdo);
				adapter.setQuestions(questions);
			}

			// On failure the message is shown and the adapter stays empty, so selectedQuestion
			// stays null and submit() keeps stopping at the question check.
			@Override
			public void onError(int code, String message) {
				ToastUtil.show(message);
			}
		});
	}

	private void submit() {
		answer = answerInput.getText().toString();
		// The question is checked before the answer. Both a null selection (nothing loaded or
		// reported) and the placeholder with id -1 stop here.
		if(selectedQuestion==null||selectedQuestion.id==-1){
			ToastUtil.show("请选择您的安全问题");
			return;
		}
		if (TextUtils.isEmpty(answer)) {
			ToastUtil.show("请填写答案");
			return;
		}
		// The numeric id is sent as a decimal string, so id 7 becomes "7".
		new UserApi().checkAnswer(phone,
				String.valueOf(selectedQuestion.id), selectedQuestion.question,
				answer, new UserApi.Callback<CheckAnswerDO>() {
					@Override
					public void onSuccess(CheckAnswerDO cado) {
						// A null response ends the call with no toast and no navigation.
						if(cado!=null){
							if(cado.isSuccess()){
								ToastUtil.show("安全问题回答正确");
								// selectedQuestion is read when the response arrives, so the
								// values passed on are whatever the spinner holds at that moment.
								ResetPassStep3Activity.start(activity, phone, String.valueOf(selectedQuestion.id), selectedQuestion.question, answer);
							}else{
								ToastUtil.show("安全问题回答错误");
							}
						}
					}

					@Override
					public void onError(int code, String message) {
						ToastUtil.show(message);
					}
				});
	}

	/**
	 * start() writes and onCreate reads the phone under this key.
	 */
	private static final String EXTRA_PHONE = "extra_phone";
	public static void start(Context context,String phone){
		Intent intent = new Intent(context, ResetPassStep2Activity.class);
		intent.putExtra(EXTRA_PHONE, phone);
		context.startActivity(intent);
	}
	
}
