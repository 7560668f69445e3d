package com.sonyericsson.ykjc.model;

/**
 * A result list with paging: the current page, the number of pages and the number of results.
 */
public class DataTemplateB extends DataTemplateA
{
	private int	curPage;
	private int	allPage;
	private int	allResult;

	public int getCurPage()
	{
		return curPage;
	}

	public void setCurPage(int page)
	{
		curPage = page;
	}

	public int getAllPage()
	{
		return allPage;
	}

	public void setAllPage(int pages)
	{
		allPage = pages;
	}

	public int getAllResult()
	{
		return allResult;
	}

	public void setAllResult(int results)
	{
		allResult = results;
	}
}
