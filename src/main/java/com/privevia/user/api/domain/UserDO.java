package com.privevia.user.api.domain;

/**
 * The signed-in user as the user service returns it on register and login.
 */
public class UserDO {
	public String userId;
	public String nickname;
	public String phone;
	public String token;

	@Override
	public String toString() {
		return "UserDO{userId=" + userId + ", nickname=" + nickname + ", phone=" + phone + "}";
	}
}
