/*
 * Shows a list of the map apps found on the phone and hands the stored point of interest to
 * whichever one the user taps. Call setPoi, and optionally setCallFrom, before the dialog is
 * shown. onCreate runs getMapList, which creates both app helpers and adds one row per
 * availability check that passes, each row tagged with a "type" value. The click listener reads
 * that tag back by position, re-checks the app, launches it with the coordinates, and then closes
 * the dialog.
 */
package cn.jalsadex.hoteldemo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.jalsadex.hoteldemo.R;
import cn.jalsadex.hoteldemo.utils.CallBaiduMapApp;
import cn.jalsadex.hoteldemo.utils.CallGaodeMapApp;
import cn.jalsadex.hoteldemo.utils.CoordinateTransfer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 调用地图的dialog
 * 
 */
public class CallMapDialog extends Dialog {

	/**
	 * Compared against the "type" value stored in each row, so a row's tag must be one of these
	 * three strings for the click handler to act on it.
	 */
	public final String MAP_BAIDU = "baidu";
	public final String MAP_GAODE = "gaode";
	public final String MAP_GAODE_NAV = "gaode_nav";
	private static final String ERROR_NOINSTALL = "您的手机似乎没有安装该地图应用哟！";
	private static final String ERROR_CALL = "Sorry，调用出错啦！";

	private Context context;
	private ListView listView;
	/**
	 * Defaults to the app_name string from the constructor; setCallFrom replaces it before or
	 * after showing.
	 */
	private String callFrom;
	/**
	 * Both stay 0 until setPoi runs; the click handler reads them at tap time, not when the list
	 * is built.
	 */
	private double lat;
	private double lng;
	private String poiName;

	/**
	 * Built by getMapList and shared by the adapter and the click handler, so a row's position
	 * indexes the same entry in both.
	 */
	private ArrayList<HashMap<String, String>> listData = null;

	/**
	 * Both helpers are created only in getMapList; the click handler relies on them being set,
	 * which holds because rows exist only after onCreate.
	 */
	private CallGaodeMapApp callGaodeMapApp = null;
	private CallBaiduMapApp callBaiduMapApp = null;

	public CallMapDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		callFrom = this.context.getString(R.string.app_name);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setGravity(Gravity.CENTER);
		listView = new ListView(getContext());
		listView.setBackgroundResource(R.color.hotel_main_white);
		setContentView(listView);
		this.setCanceledOnTouchOutside(true);
		this.setTitle("请选择地图");
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				HashMap<String, String> map = listData.get(position);
				if (map != null) {
					// Each branch checks availability again before launching, so an app that is no
					// longer usable is skipped without an error message.
					if (MAP_BAIDU.equals(map.get("type"))) {
						// 百度地图
						if (callBaiduMapApp.checkMap()) {
							// Coordinates go through unchanged as one "lat,lng" string, e.g. 39.9
							// and 116.4 give "39.9,116.4"; poiName is passed for both of the first
							// two arguments.
							callBaiduMapApp.marker(lat + "," + lng, poiName,
									poiName, callFrom);
						}
					} else if (MAP_GAODE.equals(map.get("type"))) {
						// 高德地图
						CoordinateTransfer.LatLng latLng = new CoordinateTransfer.LatLng(lat, lng);
						// The CallGaodeMapApp paths convert the stored coordinates with
						// bd09ToGcj02 first, so lat/lng are treated as bd09 values.
						latLng = CoordinateTransfer.bd09ToGcj02(latLng.latitude,
								latLng.longitude);
						if (callGaodeMapApp.checkMap()) {
							callGaodeMapApp.viewMap(callFrom, poiName,
									Double.toString(latLng.latitude),
									Double.toString(latLng.longitude), 0);
						}
					} else if (MAP_GAODE_NAV.equals(map.get("type"))) {
						// 高德导航
						CoordinateTransfer.LatLng latLng = new CoordinateTransfer.LatLng(lat, lng);
						latLng = CoordinateTransfer.bd09ToGcj02(latLng.latitude,
								latLng.longitude);
						if (callGaodeMapApp.checkNaviMaP()) {
							callGaodeMapApp.callURI(Double.toString(latLng.latitude),
									Double.toString(latLng.longitude));
						}
					}
				}
				// Runs on every tap, whether or not an app was launched.
				CallMapDialog.this.dismiss();
			}
		});
		// Must run before the adapter is built, because SimpleAdapter is given listData directly.
		getMapList();
		// Binds each row's "name" value to txt_title in item_telephone; when no check passes the
		// list is empty.
		SimpleAdapter adapter= new SimpleAdapter(context, listData,
                R.layout.item_telephone, new String[] { "name" },
                new int[] { R.id.txt_title });
		listView.setAdapter(adapter);
	}

	public void setCallFrom(String callFrom) {
		this.callFrom = callFrom;
	}

	public void setPoi(String poiName, double lat, double lon) {
		this.poiName = poiName;
		this.lat = lat;
		this.lng = lon;
	}

	/**
	 * Rows are added in the fixed order of the three checks. checkMap and checkNaviMaP on the same
	 * helper are separate tests, so one app can contribute two rows.
	 */
	private void getMapList() {
		listData = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> hmItem = null;
		callBaiduMapApp = new CallBaiduMapApp(context);
		callGaodeMapApp = new CallGaodeMapApp(context);
		if (callBaiduMapApp.checkMap()) {
			hmItem = new HashMap<String, String>();
			hmItem.put("name", "百度地图");
			hmItem.put("type", MAP_BAIDU);
			listData.add(hmItem);
		}
		if (callGaodeMapApp.checkMap()) {
			hmItem = new HashMap<String, String>();
			hmItem.put("name", "高德地图");
			hmItem.put("type", MAP_GAODE);
			listData.add(hmItem);
		}
		if (callGaodeMapApp.checkNaviMaP()) {
			hmItem = new HashMap<String, String>();
			hmItem.put("name", "高德导航");
			hmItem.put("type", MAP_GAODE_NAV);
			listData.add(hmItem);

		}
	}

}
