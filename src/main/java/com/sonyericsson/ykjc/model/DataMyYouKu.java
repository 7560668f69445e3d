/*
 * My-account listing result that keeps the email and password it was fetched with.
 */
package com.sonyericsson.ykjc.model;

public class DataMyYouKu extends DataTemplateB
{
	private String	mEmail;
	private String	mPwd;

	public String getEmail()
	{
		return mEmail;
	}

	public void setEmail(String email)
	{
		mEmail = email;
	}

	public String getPwd()
	{
		return mPwd;
	}

	public void setPwd(String pwd)
	{
		mPwd = pwd;
	}
}
