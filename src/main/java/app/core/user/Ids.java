/*
 * Mirrors ids of the app's R into same-named constants for code in app.core.user to read; each
 * value is taken from R when Ids is initialized, and renaming or removing one of these ids fails
 * compilation here.
 */
package app.core.user;

import com.melmerix.tools.R;

/**
 * The view ids of the user screens, as the app's R holds them.
 */
public class Ids {
	public static final int back = R.id.back;
	public static final int btn_next = R.id.btn_next;
	public static final int btn_done = R.id.btn_done;
	public static final int btn_login = R.id.btn_login;
	public static final int et_phone = R.id.et_phone;
	public static final int et_nickname = R.id.et_nickname;
	public static final int et_password = R.id.et_password;
	public static final int et_answer = R.id.et_answer;
	public static final int cb_show_password = R.id.cb_show_password;
	public static final int spinner_question = R.id.spinner_question;
	public static final int tv_question = R.id.tv_question;
}
