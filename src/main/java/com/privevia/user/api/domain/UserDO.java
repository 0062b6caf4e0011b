/*
 * Four public string fields with no methods or checks of their own.
 */
package com.privevia.user.api.domain;

/**
 * The signed-in user as the user service returns it on register and login.
 */
public class UserDO {
	public String userId;
	public String nickname;
	public String phone;
	public String token;
}
