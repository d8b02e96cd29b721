/*
 * Carries one photo as four strings, title, picbig, picsmall and pstime, filled either by the
 * four-argument constructor in that order or by the setters; it is Serializable and has no other
 * logic.
 */
package cn.jalsadex.hoteldemo.bean;

import java.io.Serializable;

public class PhotoItem implements Serializable
{
	private String title;
	private String picbig;
	private String picsmall;
	private String pstime;

	/**
	 * Leaves all four fields null.
	 */
	public PhotoItem()
	{

	}

	public PhotoItem(String title, String picbig, String picsmall, String pstime)
	{
		this.title=title;
		this.picbig=picbig;
		this.picsmall=picsmall;
		this.pstime=pstime;
	}
	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getPicbig()
	{
		return picbig;
	}

	public void setPicbig(String picbig)
	{
		this.picbig = picbig;
	}

	public String getPicsmall()
	{
		return picsmall;
	}

	public void setPicsmall(String picsmall)
	{
		this.picsmall = picsmall;
	}

	public String getPstime()
	{
		return pstime;
	}

	public void setPstime(String pstime)
	{
		this.pstime = pstime;
	}
}
