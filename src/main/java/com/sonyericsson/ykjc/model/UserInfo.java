package com.sonyericsson.ykjc.model;

import java.util.Vector;

/**
 * The logged-in user: the login e-mail as user id, and the password.
 */
public class UserInfo
{
	private String	mUserId;
	private String	mPassword;
	private String	mName;
	private Vector	mVideoList;

	public String getUserId()
	{
		return mUserId;
	}

	public void setUserId(String userId)
	{
		mUserId = userId;
	}

	public String getPassword()
	{
		return mPassword;
	}

	public void setPassword(String password)
	{
		mPassword = password;
	}

	public void setName(String name)
	{
		mName = name;
	}

	public void setVideoList(Vector videoList)
	{
		mVideoList = videoList;
	}
}
