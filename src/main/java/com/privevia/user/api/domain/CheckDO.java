/*
 * Holds one public boolean flag, also readable through isExist.
 */
package com.privevia.user.api.domain;

/**
 * Whether an account with the phone and nickname exists.
 */
public class CheckDO {
	public boolean exist;

	public boolean isExist() {
		return exist;
	}
}
