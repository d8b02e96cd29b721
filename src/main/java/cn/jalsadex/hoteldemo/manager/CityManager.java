/*
 * Builds and caches the flat row list for a city picker, plus the labels for its section index.
 * getAllCity puts all rows in one list: a current-city section first, then five fixed hot cities,
 * then one header and its cities for each letter found in a JSON asset. The result is cached in
 * cityListData, so every later call returns it as is, whatever currentCity is passed.
 * getCityInfoByCityId searches that cached list, so it finds nothing until getAllCity has run.
 */
package cn.jalsadex.hoteldemo.manager;

import android.content.Context;

import cn.jalsadex.hoteldemo.R;
import cn.jalsadex.hoteldemo.bean.CityBean;
import cn.jalsadex.hoteldemo.bean.CityListBean;
import cn.jalsadex.hoteldemo.utils.Loger;
import cn.jalsadex.hotelsdk.bean.LocationBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 管理城市数据
 */
public class CityManager {

	private static final String TAG = "CityManager";
	/**
	 * Null until the first getAllCity call; after that it is the object every call returns.
	 */
	private CityListBean cityListData;// 城市数据
	/**
	 * Entry 0 is the header text for the hot-city section. Entries 1 to 26 serve both as keys
	 * looked up in the JSON asset and as section headers.
	 */
	private String[] letter = new String[] { "热门城市", "A", "B", "C", "D", "E",
			"F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
			"S", "T", "U", "V", "W", "X", "Y", "Z" };// 城市扩展字母排序
	private Context mContext;

	public CityManager(Context context) {
		mContext = context;
	}

	/**
	 * 获取所有城市信息
	 * 
	 * @return
	 */
	public CityListBean getAllCity(LocationBean currentCity) {

		// The cache ignores currentCity. If the first call passed null, the loading placeholder
		// row stays even when later calls pass a located city.
		if (cityListData != null) {
			return cityListData;
		}

		List<CityBean> allCityList = new ArrayList<CityBean>();
		List<String> letterList = new ArrayList<String>();
		cityListData = new CityListBean();

		// letterList holds the short index labels. "热门" labels the hot-city section, whose header
		// row uses letter[0].
		letterList.add("热门");

		// 热门城市
		CityBean hotCity = new CityBean(letter[0]);
		// Header rows use the one-argument constructor. The hot-city rows put "热门" in the argument
		// slot that the asset rows fill with their abcd field.
		allCityList.add(hotCity);
		allCityList.add(new CityBean("0101", "北京", "BJ", "热门", "BeiJing"));
		allCityList.add(new CityBean("0201", "上海", "SH", "热门", "ShangHai"));
		allCityList.add(new CityBean("2001", "广州", "GZ", "热门", "GuangZhou"));
		allCityList.add(new CityBean("2003", "深圳", "SZ", "热门", "ShenZhen"));
		allCityList.add(new CityBean("1201", "杭州", "HZ", "热门", "HangZhou"));

		try {

			// If the read fails, this string is partial or empty. An empty string makes the
			// JSONObject constructor throw, so only the hot cities and the current-city rows
			// remain.
			String city_Str = input2String();

			JSONObject city_encodeObj = new JSONObject(city_Str);

			// Starts at 1 to skip the hot-city label. A letter missing from the JSON gets neither
			// a header row nor an index label.
			for (int j = 1; j < letter.length; j++) {

				JSONArray city_charArray = city_encodeObj
						.optJSONArray(letter[j]);

				if (city_charArray != null) {
					letterList.add(letter[j]);
					CityBean city = new CityBean(letter[j]);// 用于每个字母的布局
					allCityList.add(city);

					for (int i = 0; i < city_charArray.length(); i++) {
						// getJSONObject and getString throw when an entry or field is missing.
						// That ends all parsing, and the rows added so far are kept.
						JSONObject rec = city_charArray.getJSONObject(i);

						String abcd = rec.getString("abcd");
						String cname = rec.getString("cname");
						String ecityid = rec.getString("ecityid");
						String suoxie = rec.getString("suoxie");
						String pinyin = rec.getString("pinyin");
						CityBean tmpCity = new CityBean(ecityid, cname,
								suoxie, abcd, pinyin);
						allCityList.add(tmpCity);
					}

				}

			}

		} catch (JSONException e) {
			// Only logged. The partly built list is still stored and returned below.
			Loger.i(TAG, "JSONException");
			e.printStackTrace();
		}

		// Stores the same list object, so the rows inserted at positions 0 and 1 below also appear
		// in cityListData.
		cityListData.setCityList(allCityList);

		if (currentCity != null) {
			// The found bean is the one already in the list, often the hot-city entry, since the
			// first match wins. A copy goes in row 1, so setAbcd("") leaves that entry as it is.
			CityBean myCity = getCityInfoByCityId(currentCity.getCity_id());
			// If the located id matches no row, no current-city section is added at all. This
			// differs from the null branch, which adds a placeholder.
			if (myCity != null) {
				myCity = new CityBean(myCity.getCityid(), myCity.getcName(),
						myCity.getSuoxie(), myCity.getAbcd(), myCity.getPinyin());
				CityBean myCityHeader = new CityBean(mContext.getResources()
						.getString(R.string.location_mycity));
				
				myCity.setAbcd("");

				allCityList.add(0, myCityHeader);
				allCityList.add(1, myCity);
				
				// Inserted at 0 to line up with the header row now at position 0.
				letterList.add(0, "当前");

			}
		} else {
			CityBean myCityHeader = new CityBean(mContext.getResources()
					.getString(R.string.location_mycity));

			// 为当前城市预留的位置
			CityBean myCity = new CityBean();
			myCity.setcName(mContext.getResources().getString(
					R.string.location_loading_mycity));
			myCity.setCityInfo(false);

			myCity.setSuoxie("");
			myCity.setAbcd("");
			myCity.setPinyin("");
			myCity.setCityid("");

			allCityList.add(0, myCityHeader);
			allCityList.add(1, myCity);

			letterList.add(0, "当前");
		}

		// letterList always holds at least "热门" here, so this check always passes.
		if (letterList.size() > 0) {
			cityListData.setLetterIndex(getLetterIndex(letterList));
		}

		return cityListData;

	}

	/**
	 * 读取Asset下的City列表，来获得全部的城市列表
	 * 
	 * @return
	 */
	private String input2String() {

		String line = "";

		StringBuilder stringBuilder = new StringBuilder();

		try (BufferedReader bf = new BufferedReader(new InputStreamReader(mContext.getAssets()
					.open("cityList.txt")))) {

			// readLine drops line breaks, so lines are joined with nothing between them. On
			// IOException only the text read so far is returned. The reader is closed either way.
			while ((line = bf.readLine()) != null) {
				stringBuilder.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return stringBuilder.toString();
	}

	/**
	 * 根据city_id从全部城市中找到相应的城市
	 * 
	 * @param cityid
	 *            要查找的城市ID
	 * @return 如果没有找到为null
	 */
	public CityBean getCityInfoByCityId(String cityid) {
		// A linear scan that returns the first row whose non-empty id equals cityid. Returns null
		// when the cache is unset or empty.
		if (cityListData != null) {
			List<CityBean> cityList = cityListData.getCityList();
			if (cityList != null && cityList.size() > 0) {
				for (CityBean city : cityList) {
					if (city.getCityid() != null && city.getCityid().length() > 0
							&& city.getCityid().equals(cityid)) {
						return city;
					}
				}
			}
		}
		return null;
	}

	/**
	 * 将城市拼音首字母转换为数组
	 * 
	 * @param list
	 * @return
	 */
	private String[] getLetterIndex(List<String> list) {
		// The local array hides the field of the same name. The given list is cleared after it is
		// copied.
		String[] letter = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			letter[i] = list.get(i);
		}
		list.clear();
		return letter;
	}

	/**
	 * 清理数据
	 */
	public void cleanData(){
		// cityListData itself is kept, so a later getAllCity returns this emptied list instead of
		// rebuilding it.
		if (cityListData != null && cityListData.getCityList() != null) {
			cityListData.getCityList().clear();
		}
	}
}
