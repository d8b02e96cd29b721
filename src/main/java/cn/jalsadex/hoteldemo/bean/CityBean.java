/*
 * Holds one row of a city list, either a city with its id, cName, pName, the abcd, suoxie and
 * pinyin strings and baidu_lat/baidu_lng coordinates, or a letter header made by the one-string
 * constructor. isCityInfo tells the two kinds apart. Instances are Serializable with a fixed
 * serialVersionUID.
 */
package cn.jalsadex.hoteldemo.bean;

import java.io.Serializable;

public class CityBean implements Serializable
{
	private static final long serialVersionUID = 1L;
	private String cityid;
	private String pName;
	private String cName;
	private String abcd;
	private String suoxie;
	private String pinyin;
	/**
	 * Defaults to true, so only the letter constructor or setCityInfo(false) marks a row as a
	 * header.
	 */
	private boolean isCityInfo = true;
	private String letter;
	private Double baidu_lat;
	private Double baidu_lng;

	public CityBean()
	{

	}
	
	public CityBean(String cityid,String cName)
	{
		this.cityid=cityid;
		this.cName=cName;
	}

	public CityBean(String cityid, String cName, String suoxie, String abcd,
			String pinyin)
	{
		this.cityid=cityid;
		this.cName = cName;
		this.suoxie = suoxie;
		this.abcd = abcd;
		this.pinyin = pinyin;
	}
	
	public CityBean(String cityid, String cName, String suoxie, String abcd,
			String pinyin, String pname)
	{
		this.cityid=cityid;
		this.cName = cName;
		this.suoxie = suoxie;
		this.abcd = abcd;
		this.pinyin = pinyin;
		this.pName = pname;
	}

	/**
	 * A header row stores its letter in both letter and abcd and clears isCityInfo; cityid, the
	 * names and the coordinates stay null.
	 */
	public CityBean(String letter)
	{
		this.letter = letter;
		this.abcd = letter;
		this.isCityInfo = false;
	}
	

	public String getCityid()
	{
		return cityid;
	}

	public void setCityid(String cityid)
	{
		this.cityid = cityid;
	}

	public boolean isCityInfo()
	{
		return isCityInfo;
	}

	public void setCityInfo(boolean isCityInfo)
	{
		this.isCityInfo = isCityInfo;
	}

	public final String getLetter()
	{
		return letter;
	}

	public String getpName()
	{
		return pName;
	}

	public void setpName(String pName)
	{
		this.pName = pName;
	}

	public String getcName()
	{
		return cName;
	}

	public void setcName(String cName)
	{
		this.cName = cName;
	}

	public String getAbcd()
	{
		return abcd;
	}

	public void setAbcd(String abcd)
	{
		this.abcd = abcd;
	}

	public String getSuoxie()
	{
		return suoxie;
	}

	public void setSuoxie(String suoxie)
	{
		this.suoxie = suoxie;
	}

	public String getPinyin()
	{
		return pinyin;
	}

	public void setPinyin(String pinyin)
	{
		this.pinyin = pinyin;
	}

	public Double getBaidu_lat()
	{
		return baidu_lat;
	}

	public void setBaidu_lat(Double baidu_lat)
	{
		this.baidu_lat = baidu_lat;
	}

	public Double getBaidu_lng()
	{
		return baidu_lng;
	}

	public void setBaidu_lng(Double baidu_lng)
	{
		this.baidu_lng = baidu_lng;
	}

	@Override
	public String toString()
	{
		// Leaves out cityid, letter and isCityInfo, so two rows that differ only in id print the
		// same text.
		return "City [pName=" + pName + ", cName=" + cName + ", abcd=" + abcd
				+ ", suoxie=" + suoxie + ", pinyin=" + pinyin + ", baidu_lat="
				+ baidu_lat + ", baidu_lng=" + baidu_lng + "]";
	}
}
