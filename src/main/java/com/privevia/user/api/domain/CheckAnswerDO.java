/*
 * Holds one public boolean, also readable through isSuccess.
 */
package com.privevia.user.api.domain;

/**
 * Whether the security question was answered right.
 */
public class CheckAnswerDO {
	public boolean success;

	public boolean isSuccess() {
		return success;
	}
}
