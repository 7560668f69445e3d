package com.sonyericsson.ykjc.model;

/**
 * One page of search results, with the keyword searched and the related words the server offers.
 */
public class SearchResult extends DataTemplateB
{
	private String		mKeyword;
	private String[]	mRelateWords;

	public String getKeyword()
	{
		return mKeyword;
	}

	public void setKeyword(String keyword)
	{
		mKeyword = keyword;
	}

	public String[] getRelateWords()
	{
		return mRelateWords;
	}

	public void setRelateWords(String[] words)
	{
		mRelateWords = words;
	}
}
