/*
 * Mirrors layout ids of the app's R into same-named constants, each read from R when Layouts is
 * initialized; renaming or removing one of these layouts makes this class fail to compile.
 */
package app.core.user;

import com.melmerix.tools.R;

/**
 * The layouts of the user screens, as the app's R holds them.
 */
public class Layouts {
	public static final int activity_reg_phone = R.layout.activity_reg_phone;
	public static final int activity_reg_password = R.layout.activity_reg_password;
	public static final int activity_reg_question = R.layout.activity_reg_question;
	public static final int activity_reg_success = R.layout.activity_reg_success;
	public static final int activity_reset_pass_step1 = R.layout.activity_reset_pass_step1;
	public static final int activity_reset_pass_step2 = R.layout.activity_reset_pass_step2;
	public static final int activity_reset_pass_step3 = R.layout.activity_reset_pass_step3;
	public static final int activity_login_base = R.layout.activity_login_base;
	public static final int item_question = R.layout.item_question;
}
