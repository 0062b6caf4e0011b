/*
 * Writes the user's id, nickname, phone and token under four PrefUtil keys in the user preference
 * file, one write per field; user must not be null.
 */
package app.core.user.login.data;

import com.privevia.user.api.domain.UserDO;
import com.selladex.assemble.utils.PrefUtil;

/**
 * Keeps the signed-in user in the user preferences (PrefUtil.SP_NAME_USER).
 */
public class UserStore {

	public static void saveUser(UserDO user) {
		PrefUtil.write(PrefUtil.SP_NAME_USER, PrefUtil.SP_KEY_USER_USERID, user.userId);
		PrefUtil.write(PrefUtil.SP_NAME_USER, PrefUtil.SP_KEY_USER_NAME, user.nickname);
		PrefUtil.write(PrefUtil.SP_NAME_USER, PrefUtil.SP_KEY_USER_PHONE, user.phone);
		PrefUtil.write(PrefUtil.SP_NAME_USER, PrefUtil.SP_KEY_USER_TOKEN, user.token);
	}
}
