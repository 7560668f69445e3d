/*
 * Wraps a single Vector of parsed results.
 */
package com.sonyericsson.ykjc.model;

import java.util.Vector;

public class DataTemplateA
{
	private Vector	result;

	public Vector getResult()
	{
		return result;
	}

	public void setResult(Vector vc)
	{
		result = vc;
	}
}
