package cn.jalsadex.hoteldemo.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.net.URISyntaxException;

public class CallGaodeMapApp extends CallMapAppBase {
	
	public static class ServiceType{
		public static final String NAVI="navi";
		public static final String VIEWMAP="viewMap";
		public static final String BUS="bus";
		public static final String ARROUNDPOI="arroundpoi";
		public static final String ROUTE="route";
		public static final String SHOWTRAFFIC="showTraffic";
		public static final String MYLOCATION="myLocation";
		public static final String KEYWORDNAVI="keywordNavi";
		public static final String VIEWGEO="viewGeo";
		public static final String VIEWREGEO="viewReGeo";
	}
	/**
	 * Package names given to checkPackage: mapPackage by checkMap, naviPackage by checkNaviMaP.
	 */
	private final String mapPackage = "com.autonavi.minimap";
	private final String naviPackage = "com.autonavi.xmgd.navigator";
	/**
	 * CALL_ERROR is toasted when launching fails; CALL_INCOMPLETE when a required argument is null
	 * or blank.
	 */
	private final String  CALL_ERROR = "调用高德地图失败！";
	private final String  CALL_INCOMPLETE = "参数错误！";
	/**
	 * Kept here as well because the base class's copy is private; used for startActivity and,
	 * through getApplicationContext, for every toast.
	 */
	private Context context;

	public CallGaodeMapApp(Context context){
		super(context);
		this.context = context;
	}
	
	@Override
	public boolean checkMap() {
		return checkPackage(mapPackage);
	}

	/**
	 * Same installed-package check as checkMap, but for naviPackage.
	 */
	public boolean checkNaviMaP(){
		return checkPackage(naviPackage);
	}
	
	/**
	 * Sends data "NAVI:lon,lat" with longitude first, so start 39.9/116.4 gives NAVI:116.4,39.9.
	 * No arguments are checked, and every exception is caught and shown as CALL_ERROR, including
	 * an ActivityNotFoundException when nothing handles the action.
	 */
	public void callURI(String startLatitude , String startLongitude) {
		try {
			Intent intent = new Intent("com.autonavi.xmgd.action.NAVIGATOR");
			intent.setData(Uri.parse("NAVI:" + startLongitude + ","
					+ startLatitude));
			context.startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(context.getApplicationContext(), CALL_ERROR, Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 *  调用高德地图导航服务
	 *  
	 * @param callFrom 调用来源
	 * @param poiname 回传给第三方应用的POI名称
	 * @param poiid 回传给第三方应用的POI编号
	 * @param lat 位置的纬度
	 * @param lon 位置的经度
	 * @param dev 是否偏移(0,1) 0代表lat/lon非标准坐标，进行纠偏，1代表lat/lon为标准坐标，不需要纠偏
	 * @param style 导航方式(0，1，2，3，4，5，6)
	 *  				0 速度最快，
	 *  				1 里程最短，
	 *  				2 高速优先，
	 *  				3 避免收费，
	 *  				4 躲避拥堵，
	 *  				5 不走高速，
	 *  				6：步行
	 */
	public void navi(String callFrom,String poiname,String poiid,String lat,String lon,int dev,int style){
		// Only callFrom, lat and lon are required. poiname and poiid are left out when null, and
		// dev and style are not range-checked.
		if(StringHelper.isNullOrEmpty(callFrom)||StringHelper.isNullOrEmpty(lat)||StringHelper.isNullOrEmpty(lon)){
			Toast.makeText(context.getApplicationContext(), CALL_INCOMPLETE, Toast.LENGTH_SHORT).show();
			return ;
		}
		String intentString = "androidamap://navi?sourceApplication="+callFrom+optional("poiname", poiname)+optional("poiid", poiid)+"&lat="+lat+"&lon="+lon+"&dev="+dev+"&style="+style;
		try {
			// Intent.getIntent turns the string into an intent with this URI as its data. Only
			// URISyntaxException is caught, so an ActivityNotFoundException from startActivity,
			// when no app handles the URI, reaches the caller.
			Intent intent = Intent.getIntent(intentString);
			if(intent != null) {
				context.startActivity(intent); // 启动调用
			}
		} catch (URISyntaxException e) {
			e.printStackTrace();
			Toast.makeText(context.getApplicationContext(), CALL_ERROR, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 调用高德地图查看地图服务
	 * 
	 * @param callFrom 调用来源
	 * @param poiname 回传给第三方应用的POI名称
	 * @param lat 位置的纬度
	 * @param lon 位置的经度
	 * @param dev 是否偏移(0,1) 0代表lat/lon非标准坐标，进行纠偏，1代表lat/lon为标准坐标，不需要纠偏
	 */
	public void viewMap(String callFrom,String poiname,String lat,String lon,int dev){
		if(StringHelper.isNullOrEmpty(callFrom)||StringHelper.isNullOrEmpty(lat)||StringHelper.isNullOrEmpty(lon)){
			Toast.makeText(context.getApplicationContext(), CALL_INCOMPLETE, Toast.LENGTH_SHORT).show();
			return ;
		}
		// Unlike navi, poiname goes through Uri.encode, so spaces and Chinese text are
		// percent-encoded ("A B" becomes "A%20B"). Uri.encode returns null for null, so optional
		// still leaves the parameter out.
		String intentString = "androidamap://viewMap?sourceApplication="+callFrom+optional("poiname", Uri.encode(poiname))+"&lat="+lat+"&lon="+lon+"&dev="+dev;
		try {
			Intent intent = Intent.getIntent(intentString);
			if(intent != null) {
				context.startActivity(intent); // 启动调用
			}
		} catch (URISyntaxException e) {
			e.printStackTrace();
			Toast.makeText(context.getApplicationContext(), CALL_ERROR, Toast.LENGTH_SHORT).show();
		}	
	}
	
	/**
	 * 调用高德地图公交路线服务
	 * 
	 * @param callFrom  调用来源
	 * @param busName 公交线路名称
	 * @param city 所在城市
	 */
	public void bus(String callFrom,String busName,String city){
		// All three arguments are required; busName and city are sent unencoded.
		if(StringHelper.isNullOrEmpty(callFrom)||StringHelper.isNullOrEmpty(busName)||StringHelper.isNullOrEmpty(city)){
			Toast.makeText(context.getApplicationContext(), CALL_INCOMPLETE, Toast.LENGTH_SHORT).show();
			return ;
		}
		String intentString = "androidamap://bus?sourceApplication="+callFrom+"&busname="+busName+"&city="+city;
		try {
			Intent intent = Intent.getIntent(intentString);
			if(intent != null) {
				context.startActivity(intent); // 启动调用
			}
		} catch (URISyntaxException e) {
			e.printStackTrace();
			Toast.makeText(context.getApplicationContext(), CALL_ERROR, Toast.LENGTH_SHORT).show();
		}	
	}
	
	/**
	 * 调用高德地图查询周边地点服务
	 * 
	 * @param callFrom  调用来源
	 * @param keywords 关键字
	 * @param lat 纬度
	 * @param lon 经度
	 * @param dev 是否偏移(0,1) 0代表lat/lon非标准坐标，进行纠偏，1代表lat/lon为标准坐标，不需要纠偏
	 * @param showType 显示模式
	 */
	public void arroundpoi(String callFrom,String keywords,String lat,String lon,int dev,int showType){
		// keywords is required here along with the coordinates; showType and dev are passed as
		// given.
		if(StringHelper.isNullOrEmpty(callFrom)||StringHelper.isNullOrEmpty(keywords)||StringHelper.isNullOrEmpty(lat)||StringHelper.isNullOrEmpty(lon)){
			Toast.makeText(context.getApplicationContext(), CALL_INCOMPLETE, Toast.LENGTH_SHORT).show();
			return ;
		}
		String intentString = "androidamap://arroundpoi?sourceApplication="+callFrom+"&keywords="+keywords+"&lat="+lat+"&lon="+lon+"&dev="+dev+"&showType="+showType;
		try {
			Intent intent = Intent.getIntent(intentString);
			if(intent != null) {
				context.startActivity(intent); // 启动调用
			}
		} catch (URISyntaxException e) {
			e.printStackTrace();
			Toast.makeText(context.getApplicationContext(), CALL_ERROR, Toast.LENGTH_SHORT).show();
		}	
	}
	
	/**
	 * 调用高德地图线路搜索服务
	 * 
	 * @param callFrom 调用来源
	 * @param slat 传起点的纬度
	 * @param slon 传起点的经度
	 * @param sname 起点的名称
	 * @param dlat 传终点的纬度
	 * @param dlon 传终点的经度
	 * @param dname 终点的名称
	 * @param dev 是否偏移(0,1) 0代表lat/lon非标准坐标，进行纠偏，1代表lat/lon为标准坐标，不需要纠偏
	 * @param m 算路模式
	 * @param t 交通方式
	 * @param showType 搜索结果展示模式
	 */
	public void route(String callFrom,String slat,String slon,String sname,String dlat,String dlon,String dname,int dev,int m,int t,int showType){
		// All seven strings are required, including both place names. dev, m, t and showType are
		// appended unchecked.
		if(StringHelper.isNullOrEmpty(callFrom)||StringHelper.isNullOrEmpty(slat)||StringHelper.isNullOrEmpty(slon)||StringHelper.isNullOrEmpty(sname)
				||StringHelper.isNullOrEmpty(dlat)||StringHelper.isNullOrEmpty(dlon)||StringHelper.isNullOrEmpty(dname)){
			Toast.makeText(context.getApplicationContext(), CALL_INCOMPLETE, Toast.LENGTH_SHORT).show();
			return ;
		}
		String intentString = "androidamap://route?sourceApplication="+callFrom+"&slat="+slat+"&slon="+slon+"&sname="+sname
				+"&dlat="+dlat+"&dlon="+dlon+"&dname="+dname+"&dev="+dev+"&m="+m+"&t="+t+"&showType="+showType;
		try {
			Intent intent = Intent.getIntent(intentString);
			if(intent != null) {
				context.startActivity(intent); // 启动调用
			}
		} catch (URISyntaxException e) {
			e.printStackTrace();
			Toast.makeText(context.getApplicationContext(), CALL_ERROR, Toast.LENGTH_SHORT).show();
		}	
	}
	
	/**
	 * 调用高德地图路况页面服务
	 * 
	 * @param callFrom 调用来源
	 * @param poiname POI名称
	 * @param lat 纬度
	 * @param lon 经度
	 * @param dev 是否偏移(0,1) 0代表lat/lon非标准坐标，进行纠偏，1代表lat/lon为标准坐标，不需要纠偏
	 */
	public void showTraffic(String callFrom,String poiname,String lat,String lon,int dev){
		// poiname is required here, unlike viewMap, and is sent without Uri.encode.
		if(StringHelper.isNullOrEmpty(callFrom)||StringHelper.isNullOrEmpty(poiname)||StringHelper.isNullOrEmpty(lat)||StringHelper.isNullOrEmpty(lon)){
			Toast.makeText(context.getApplicationContext(), CALL_INCOMPLETE, Toast.LENGTH_SHORT).show();
			return ;
		}
		String intentString = "androidamap://showTraffic?sourceApplication="+callFrom+"&poiname="+poiname+"&lat="+lat+"&lon="+lon+"&dev="+dev;
		try {
			Intent intent = Intent.getIntent(intentString);
			if(intent != null) {
				context.startActivity(intent); // 启动调用
			}
		} catch (URISyntaxException e) {
			e.printStackTrace();
			Toast.makeText(context.getApplicationContext(), CALL_ERROR, Toast.LENGTH_SHORT).show();
		}		
	}
	
	/**
	 *  调用高德地图到我的位置服务
	 * @param callFrom 调用来源
	 */
	public void myLocation(String callFrom){
		// Only callFrom is needed; the URI carries no other parameter.
		if(StringHelper.isNullOrEmpty(callFrom)){
			Toast.makeText(context.getApplicationContext(), CALL_INCOMPLETE, Toast.LENGTH_SHORT).show();
			return ;
		}
		String intentString = "androidamap://myLocation?sourceApplication="+callFrom;
		try {
			Intent intent = Intent.getIntent(intentString);
			if(intent != null) {
				context.startActivity(intent); // 启动调用
			}
		} catch (URISyntaxException e) {
			e.printStackTrace();
			Toast.makeText(context.getApplicationContext(), CALL_ERROR, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 调用高德地图关键字到达服务
	 * @param callFrom 调用来源
	 * @param keyword 目的地
	 * @param style 导航策略
	 */
	public void keywordNavi(String callFrom,String keyword,int style){
		// keyword is sent unencoded; style is appended as given.
		if(StringHelper.isNullOrEmpty(callFrom)||StringHelper.isNullOrEmpty(keyword)){
			Toast.makeText(context.getApplicationContext(), CALL_INCOMPLETE, Toast.LENGTH_SHORT).show();
			return ;
		}
		String intentString = "androidamap://keywordNavi?sourceApplication="+callFrom+"&keyword="+keyword+"&style="+style;
		try {
			Intent intent = Intent.getIntent(intentString);
			if(intent != null) {
				context.startActivity(intent); // 启动调用
			}
		} catch (URISyntaxException e) {
			e.printStackTrace();
			Toast.makeText(context.getApplicationContext(), CALL_ERROR, Toast.LENGTH_SHORT).show();
		}	
	}
	
	/**
	 * 调用高德地图地址位置服务
	 * @param callFrom 调用来源
	 * @param addr 地址
	 */
	public void viewGeo(String callFrom,String addr){
		// addr is sent unencoded, so an address containing & or = would split into extra query
		// parameters.
		if(StringHelper.isNullOrEmpty(callFrom)||StringHelper.isNullOrEmpty(addr)){
			Toast.makeText(context.getApplicationContext(), CALL_INCOMPLETE, Toast.LENGTH_SHORT).show();
			return ;
		}
		String intentString = "androidamap://viewGeo?sourceApplication="+callFrom+"&addr="+addr;
		try {
			Intent intent = Intent.getIntent(intentString);
			if(intent != null) {
				context.startActivity(intent); // 启动调用
			}
		} catch (URISyntaxException e) {
			e.printStackTrace();
			Toast.makeText(context.getApplicationContext(), CALL_ERROR, Toast.LENGTH_SHORT).show();
		}	
	}
	
	/**
	 *  调用高德地图地址搜索服务
	 * 
	 * @param callFrom 调用来源
	 * @param lat 纬度
	 * @param lon 经度
	 * @param dev 是否偏移(0,1) 0代表lat/lon非标准坐标，进行纠偏，1代表lat/lon为标准坐标，不需要纠偏
	 */
	public void viewReGeo(String callFrom,String lat,String lon,int dev){
		// Same checks as viewMap, but there is no poiname; the URI carries only the coordinates
		// and dev.
		if(StringHelper.isNullOrEmpty(callFrom)||StringHelper.isNullOrEmpty(lat)||StringHelper.isNullOrEmpty(lon)){
			Toast.makeText(context.getApplicationContext(), CALL_INCOMPLETE, Toast.LENGTH_SHORT).show();
			return ;
		}
		String intentString = "androidamap://viewReGeo?sourceApplication="+callFrom+"&lat="+lat+"&lon="+lon+"&dev="+dev;
		try {
			Intent intent = Intent.getIntent(intentString);
			if(intent != null) {
				context.startActivity(intent); // 启动调用
			}
		} catch (URISyntaxException e) {
			e.printStackTrace();
			Toast.makeText(context.getApplicationContext(), CALL_ERROR, Toast.LENGTH_SHORT).show();
		}	
	}
}
