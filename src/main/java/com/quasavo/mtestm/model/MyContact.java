package com.quasavo.mtestm.model;

/**
 * One contact in the contact lists: the user id and the section letter it is sorted under
 * ("A" to "Z", or "#" for names that do not start with a letter).
 */
public class MyContact
{
	public String userId;
	public String sortLetters;
}
