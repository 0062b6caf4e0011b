/*
 * Builds one GET request per service endpoint on HOST, with each argument as a query parameter,
 * and hands it to call along with a TypeReference naming the ApiResult payload type. call passes
 * the request to the inherited request method and adapts the ApiCallback it gets back to the
 * simpler Callback. Success forwards the parsed payload, and failure forwards a code and a
 * message.
 */
package app.core.user.api;

import com.alibaba.fastjson.TypeReference;
import com.privevia.user.api.domain.CheckAnswerDO;
import com.privevia.user.api.domain.CheckDO;
import com.privevia.user.api.domain.QuestionDO;
import com.privevia.user.api.domain.ResetPassDO;
import com.privevia.user.api.domain.UserDO;
import com.selladex.network.api.smart.ApiCallback;
import com.selladex.network.api.smart.ApiResult;
import com.selladex.network.api.smart.BaseSmartApi;
import com.selladex.network.http.Http;

import java.util.List;

/**
 * The user service: security questions, registration, the password reset checks and login. Each
 * answer is an ApiResult; the callbacks run on the main thread.
 */
public class UserApi extends BaseSmartApi {

	public static final String HOST = "http://user.example/user/";

	/**
	 * onError gets the service's own code and message when it refuses, or -1 when it can't be
	 * reached.
	 */
	public interface Callback<T> {
		void onSuccess(T t);

		void onError(int code, String message);
	}

	public void getQuestions(Callback<List<QuestionDO>> callback) {
		// The empty anonymous TypeReference subclass keeps the full generic type,
		// ApiResult<List<QuestionDO>>, for the response parser.
		call(Http.get(HOST + "questions"), new TypeReference<ApiResult<List<QuestionDO>>>() {
		}, callback);
	}

	public void register(String nickname, String phone, String password, int questionId, String question,
			String answer, Callback<UserDO> callback) {
		// questionId is an int here and is sent as its decimal string; checkAnswer and
		// resetPassword take it as a String already.
		Http http = Http.get(HOST + "register").param("nickname", nickname).param("phone", phone)
				.param("password", password).param("questionId", String.valueOf(questionId))
				.param("question", question).param("answer", answer);
		call(http, new TypeReference<ApiResult<UserDO>>() {
		}, callback);
	}

	public void checkExist(String phone, String nickname, Callback<CheckDO> callback) {
		Http http = Http.get(HOST + "checkExist").param("phone", phone).param("nickname", nickname);
		call(http, new TypeReference<ApiResult<CheckDO>>() {
		}, callback);
	}

	public void checkAnswer(String phone, String questionId, String question, String answer,
			Callback<CheckAnswerDO> callback) {
		Http http = Http.get(HOST + "checkAnswer").param("phone", phone).param("questionId", questionId)
				.param("question", question).param("answer", answer);
		call(http, new TypeReference<ApiResult<CheckAnswerDO>>() {
		}, callback);
	}

	public void resetPassword(String phone, String password, String questionId, String question,
			String answer, Callback<ResetPassDO> callback) {
		Http http = Http.get(HOST + "resetPassword").param("phone", phone).param("password", password)
				.param("questionId", questionId).param("question", question).param("answer", answer);
		call(http, new TypeReference<ApiResult<ResetPassDO>>() {
		}, callback);
	}

	public void login(String phone, String password, Callback<UserDO> callback) {
		// Phone and password go as query parameters of a GET, like every request in this class.
		Http http = Http.get(HOST + "login").param("phone", phone).param("password", password);
		call(http, new TypeReference<ApiResult<UserDO>>() {
		}, callback);
	}

	/**
	 * Each call creates its own ApiCallback, so serviceError belongs to that one request and is
	 * never shared between calls.
	 */
	private <T> void call(Http http, TypeReference<ApiResult<T>> type, final Callback<T> callback) {
		request(http, type, new ApiCallback<T>() {
			private ApiResult.ApiError serviceError;

			@Override
			public void onResult(ApiResult<T> result) {
				// Kept for onFail: if onResult has run before the failure, the caller sees the
				// service's error rather than the generic one.
				serviceError = result.error;
			}

			@Override
			public void onSuccess(T t) {
				callback.onSuccess(t);
			}

			@Override
			public void onFail(ApiResult.ApiError error) {
				// A refusal comes with the service's own error; the -2 of BaseSmartApi says only that
				// there was one.
				ApiResult.ApiError e = serviceError != null ? serviceError : error;
				callback.onError(e.code, e.message);
			}
		});
	}
}
