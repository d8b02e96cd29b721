/*
 * Holds, for the whole process, the hotel SDK, the database helper and the city, filter, history
 * and search-parameter managers, each built on the first call to its getter and reused afterwards.
 * onCreate runs first: it initializes the hotel SDK, starts the location manager and fills the
 * order URLs and service telephone in Constants from string resources. Other code reaches the
 * single instance through getApp, which casts the application context.
 */
package cn.jalsadex.hoteldemo.application;

import android.app.Application;
import android.content.Context;

import cn.jalsadex.hoteldemo.R;
import cn.jalsadex.hoteldemo.db.DBHelper;
import cn.jalsadex.hoteldemo.manager.CityManager;
import cn.jalsadex.hoteldemo.manager.FilterOptionManager;
import cn.jalsadex.hoteldemo.manager.HistoryManager;
import cn.jalsadex.hoteldemo.manager.SearchParamsManager;
import cn.jalsadex.hoteldemo.utils.Constants;
import cn.jalsadex.hoteldemo.utils.NativeLocationManager;
import cn.jalsadex.hotelsdk.HotelInitializer;
import cn.jalsadex.hotelsdk.HotelSDK;

public class MyApplication extends Application implements
		Thread.UncaughtExceptionHandler
{
	// 酒店SDK
	private HotelSDK mHotelSDK = null;
	// 搜索参数管理器
	private SearchParamsManager mSearchParamsManager = null;
	// 城市管理器
	private CityManager mCityManager;
	// 定位管理器
	private NativeLocationManager mLocationManager;
	//过滤项管理器
	private FilterOptionManager mFilterOptionManager;
	// 历史管理器
	private HistoryManager mHistoryManager;
	//数据库
	private DBHelper db;

	@Override
	public void onCreate()
	{
		super.onCreate();
		// 初始化HotelSDK
		HotelInitializer.initialize(this);
		mLocationManager = new NativeLocationManager(this);
		mLocationManager.start();

		// 初始化URL
		Constants.viewOrderUrl = String.format(
				"%s?agent_id=%s&agent_key=%s&union_id=%s",
				getString(R.string.hotel_sdk_vieworder_url),
				getString(R.string.hotel_sdk_agentid),
				getString(R.string.hotel_sdk_appkey),
				getString(R.string.hotel_sdk_unionid));
		Constants.viewOrderLoginoutUrl = String.format(
				"%s?agent_id=%s&agent_key=%s&union_id=%s",
				getString(R.string.hotel_sdk_vieworder_loginout_url),
				getString(R.string.hotel_sdk_agentid),
				getString(R.string.hotel_sdk_appkey),
				getString(R.string.hotel_sdk_unionid));

		Constants.serviceTelephone = getString(R.string.hotel_sdk_service_telephone);
	}

	/**
	 * 获取Application上下文
	 * @param context 任意Context
	 * @return 返回Application上下文,context引用为null时，返回null
	 */
	public static MyApplication getApp(Context context)
	{
		// The cast throws ClassCastException unless the application object is a MyApplication.
		return context == null ? null : (MyApplication) context
				.getApplicationContext();
	}


	@Override
	public void uncaughtException(Thread thread, Throwable ex)
	{
		// Whenever this handler is invoked it ends the whole process at once and does not pass the
		// exception on.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	/**
	 * 获取数据库连接
	 * 
	 * @return DBHelper
	 */
	public DBHelper getDBHelper()
	{
		if (db == null)
			db = new DBHelper(this);
		return db;
	}

	public SearchParamsManager getSearchParamsManager()
	{
		if (mSearchParamsManager == null)
		{
			mSearchParamsManager = new SearchParamsManager();
		}
		return mSearchParamsManager;
	}

	public HotelSDK getHotelSDK()
	{
		if (mHotelSDK == null)
		{
			mHotelSDK = new HotelSDK(getApplicationContext());
		}
		return mHotelSDK;
	}

	public CityManager getCityManager()
	{
		if (mCityManager == null)
		{
			mCityManager = new CityManager(this);
		}

		return mCityManager;
	}


	/**
	 * Not lazy: it returns the instance made in onCreate, so it is null only before onCreate has
	 * run.
	 */
	public NativeLocationManager getLocationManager()
	{
		return mLocationManager;
	}
	
	public FilterOptionManager getFilterOptionManager()
	{
		if(mFilterOptionManager==null)
			mFilterOptionManager=new FilterOptionManager(this);
		
		return mFilterOptionManager;
	}

	public HistoryManager getHistoryManager()
	{
		if(mHistoryManager==null)
			mHistoryManager=new HistoryManager(this);
		
		return mHistoryManager;
	}
}
