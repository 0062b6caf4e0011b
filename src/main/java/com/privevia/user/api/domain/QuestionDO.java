/*
 * Pairs a question's numeric id with its text; fields only.
 */
package com.privevia.user.api.domain;

/**
 * A security question of the user service.
 */
public class QuestionDO {
	public int id;
	public String question;
}
