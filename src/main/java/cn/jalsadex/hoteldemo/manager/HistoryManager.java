/*
 * Records recent city picks and recent keyword suggestions in the app database through DBHelper.
 * Each insert first deletes an equal existing row, so a repeated pick is re-inserted as the
 * newest. It then deletes one row if the count exceeds the cap. City picks form one list capped at
 * three, and keywords are capped at five per cityId. Values spliced into SQL text pass through
 * escapeSql, which trims them and doubles single quotes.
 */
package cn.jalsadex.hoteldemo.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import cn.jalsadex.hoteldemo.application.MyApplication;
import cn.jalsadex.hoteldemo.bean.CityBean;
import cn.jalsadex.hoteldemo.db.DBHelper;
import cn.jalsadex.hotelsdk.bean.SuggestKey;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 搜索历史
 */
public class HistoryManager {
    private Context mContext;
    /**
     * Obtained by casting the application context to MyApplication, so the constructor needs that
     * application class.
     */
    private DBHelper db;

    // 历史记录保存的最大条数
    private final int CITYLISTHISTORY_MAX_NUM = 3;
    private final int KEYWORDHISTORY_MAX_NUM = 5;
    private final String TAG = "HistoryManager";

    /**
     * Removes a single row: whichever one the subquery, which has no ORDER BY, yields first.
     */
    private String deleteCityListHistorySql = "delete from city_searchhistory " +
            "where _id in(select _id from city_searchhistory limit 1)";

    private String selectCityListHistorySQL = "select * from city_searchhistory order by _id desc";

    /**
     * The same one-row trim, limited to one city. The %s is filled with an escaped cityId.
     */
    private String deleteKeyWordHistorySQL = "delete from keyword_searchhistory " +
            "where _id in(select _id from keyword_searchhistory where cityId='%s' limit 1)";

    /**
     * Ordered by descending _id, so the most recently inserted rows come first.
     */
    private String selectKeyWordHistorySQL = "select * from keyword_searchhistory where cityId='%s' order by _id desc";

    public HistoryManager(Context context) {
        mContext = context;
        db = ((MyApplication) mContext.getApplicationContext()).getDBHelper();
    }

    /**
     * 保存城市搜索历史记录
     */
    public void insertCitySearchHistory(CityBean cityBean) {

        //查找数据库中是否有该城市记录
        Cursor cursor = db.select("city_searchhistory", new String[]{"cid", "cName", "pinyin", "areaid", "abcd", "suoxie"}, "cid=?", new String[]{cityBean.getCityid()}, null, null, null);

        // If the lookup returns null, nothing is saved or trimmed.
        if (cursor != null) {

			/*如果查询到该城市则删除记录，以便于后面的插入数据
			 * 否则就是新的城市，直接插入数据
			*/
            if (cursor.getCount() > 0) {
                // Removes every row with this cid, so the re-inserted row gets a newer _id.
                db.deleteSQL("delete from city_searchhistory where cid='" + escapeSql(cityBean.getCityid()) + "'");
            }

            //插入数据
            ContentValues vlause = new ContentValues();

            vlause.put("cid", cityBean.getCityid());
            vlause.put("cName", cityBean.getcName());
            vlause.put("pinyin", cityBean.getPinyin());
            vlause.put("abcd", cityBean.getAbcd());
            vlause.put("suoxie", cityBean.getSuoxie());

            // Example: 3 stored plus this one makes 4, which is more than 3, so one row is deleted
            // and 3 remain. Each insert removes at most one row.
            db.insert(vlause, "city_searchhistory");

            //查询所有的最近搜索城市
            Cursor historyCursor = db.selectAll("city_searchhistory");

			/*
			 * 只保存x个最近的城市
			 * 如果超过最大条数则删除最早的一条
			 */
            if (historyCursor.getCount() > CITYLISTHISTORY_MAX_NUM) {
                // The count was read before this delete, so it includes the row just inserted.
                db.deleteSQL(deleteCityListHistorySql);
            }

            if (historyCursor != null) {
                historyCursor.close();
            }
            cursor.close();
        }
    }

    /**
     * 查询城市搜索历史记录
     *
     * @return
     */
    public List<CityBean> getCitySearchHistory() {
        Cursor cursor = db.select(selectCityListHistorySQL);

        List<CityBean> historyCityList = new ArrayList<>();

        if (cursor != null) {
            while (cursor.moveToNext()) {
                CityBean cityBean = new CityBean();

                cityBean.setcName(cursor.getString(cursor.getColumnIndex("cName")));

                // suoxie, abcd and pinyin are returned in lower case. The name and id are returned
                // as stored.
                cityBean.setSuoxie((cursor.getString(cursor.getColumnIndex("suoxie"))).toLowerCase());
                cityBean.setAbcd(cursor.getString(cursor.getColumnIndex("abcd")).toLowerCase());
                cityBean.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")).toLowerCase());

                cityBean.setCityid(cursor.getString(cursor.getColumnIndex("cid")));

                historyCityList.add(cityBean);
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return historyCityList;

    }

    /**
     * 保存地址搜索历史记录
     */
    public void insertKeyWordHistory(String cityId, SuggestKey sKey) {

        // A blank cityId stores nothing, because keyword history is kept per city.
        if (TextUtils.isEmpty(cityId)) {
            return;
        }

        String selectAllFormat = "select * from %s where cityId='%s'";
        // A duplicate matches city, id, type and name. typeName is not compared.
        String selectFormat = "select * from %s where cityId='%s' and kid='%s' and type='%s' and name='%s'";
        String deleteFormat = "delete from %s where cityId='%s' and kid='%s' and type='%s' and name='%s'";

        String selectAllSql = String.format(selectAllFormat, "keyword_searchhistory", escapeSql(cityId));
        String selectSql = String.format(selectFormat, "keyword_searchhistory", escapeSql(cityId), escapeSql(sKey.getId()), escapeSql(sKey.getType()), escapeSql(sKey.getName()));
        String deleteSql = String.format(deleteFormat, "keyword_searchhistory", escapeSql(cityId), escapeSql(sKey.getId()), escapeSql(sKey.getType()), escapeSql(sKey.getName()));

        // Unlike the city method, the count and trim below still run when this lookup returns
        // null.
        Cursor cursor = db.select(selectSql);

        if (cursor != null) {
            /*
             * 如果查询到该地址则删除记录
			 */
            if (cursor.getCount() > 0) {
                db.deleteSQL(deleteSql);
            }

            //插入数据
            ContentValues vlause = new ContentValues();
            // getString trims and turns null into "". These are the same values escapeSql uses in
            // the lookups, so later duplicate checks match the stored rows.
            vlause.put("kid", getString(sKey.getId()));
            vlause.put("name", getString(sKey.getName()));
            vlause.put("type", getString(sKey.getType()));
            vlause.put("typeName", getString(sKey.getType_name()));
            vlause.put("cityId", getString(cityId));
            db.insert(vlause, "keyword_searchhistory");
        }

        //查询所有的最近的地址
        Cursor historyCursor = db.select(selectAllSql);

        /*
         * 只保存x个最近的地址
		 * 如果超过最大条数则删除最早的一条
		 */
        if (historyCursor != null && historyCursor.getCount() > KEYWORDHISTORY_MAX_NUM) {
            // Example: a city holding 5 rows gets a 6th, 6 > 5, so one of that city's rows is
            // deleted.
            db.deleteSQL(String.format(deleteKeyWordHistorySQL, escapeSql(cityId)));
        }

        if (historyCursor != null) {
            historyCursor.close();
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    private String getString(String text) {
        // Null, empty or whitespace-only text becomes "". Any other text is trimmed.
        return text == null || text != null && TextUtils.isEmpty(text.trim()) ? "" : text.trim();
    }

    // 转义SQL字符串中的单引号
    private String escapeSql(String text) {
        // Doubling a single quote keeps it inside an SQL string literal. The value is first made
        // what the insert stores (getString), so null looks up "".
        return getString(text).replace("'", "''");
    }

    /**
     * 查询地址搜索历史记录
     *
     * @return
     */
    public ArrayList<SuggestKey> getKeyWordHistory(String cityId) {

        ArrayList<SuggestKey> infoList;

        // A blank cityId returns an empty list without querying.
        if (TextUtils.isEmpty(cityId)) {
            infoList = new ArrayList<>();
            return infoList;
        }

        String sql = String.format(selectKeyWordHistorySQL, escapeSql(cityId));
        Cursor cursor = db.select(sql);
        infoList = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                SuggestKey info = new SuggestKey();
                info.setId(cursor.getString(cursor.getColumnIndex("kid")));
                info.setName(cursor.getString(cursor.getColumnIndex("name")));
                info.setType(cursor.getString(cursor.getColumnIndex("type")));
                info.setType_name(cursor.getString(cursor.getColumnIndex("typeName")));
                infoList.add(info);
            }
            cursor.close();
        }

        return infoList;
    }

    /**
     * 清除A城市的关键字搜索记录
     */
    public void deleteKeyWordHistory(String cityId) {

        // A blank cityId deletes nothing.
        if (TextUtils.isEmpty(cityId)) {
            return;
        }

        String deleteAllFormat = "delete from %s where cityId='%s';";
        String deleteAllSql = String.format(deleteAllFormat, "keyword_searchhistory", escapeSql(cityId));
        db.deleteSQL(deleteAllSql);
    }
}
