/*
 * Sends the update-check request and turns its text reply into a HotelUpdate for the caller.
 * getInstance hands out one shared, lazily created object. getApkUpdate checks connectivity,
 * builds the query URL from the version string and calls the inherited get with an adapter
 * callback. That adapter parses the reply and passes success, errors, finish and lost network on
 * to the caller's callback; the caller's onStart and onCancel are never invoked from here.
 */
package cn.jalsadex.hoteldemo.net;

import android.content.Context;
import android.util.Log;

import cn.jalsadex.hoteldemo.utils.NetworkUtil;

public class HotelApi extends BaseApi {
    private static HotelApi instance = null;

    private HotelApi() {
    }

    /**
     * Synchronized so that two threads making the first call at the same time still share one
     * instance.
     */
    public static synchronized HotelApi getInstance() {
        if (instance == null) {
            instance = new HotelApi();
        }
        return instance;
    }

    /**
     * Read once at class load from the hotel.update.url system property, or the built-in default,
     * and always followed by ?appver= so the version can be appended directly.
     */
    private static final String HOTEL_UPDATE_URL = System.getProperty("hotel.update.url", "http://update.example/checkupdate.php") + "?appver=";

    /**
     * 检测更新
     *
     * @param ver
     * @param callback
     * @return
     */
    public Task getApkUpdate(Context context, String ver, final ApiCallback<HotelUpdate> callback) {
        Task task;
        if (!NetworkUtil.isConnected(context)) {
            // Offline: no request is made, null is returned, and the caller is told synchronously
            // before this method returns.
            task = null;
            callback.onNetworkUnavailable();
        } else {
            // For ver "2.1" the request goes to the base URL followed by ?appver=2.1; ver is
            // appended without encoding.
            String uri = HOTEL_UPDATE_URL + ver;
            task = get(context, uri, new ApiCallback<String>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String result) {
                    Log.d("getApkUpdate", result);
                    try {
                        // A parse failure is reported to the caller as error code -1 with the
                        // exception message.
                        HotelUpdate hotelUpdate = (HotelUpdate) parseToObject(result, HotelUpdate.class);
                        callback.onSuccess(hotelUpdate);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onError(-1, e.getMessage());
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    callback.onError(code, msg);
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onFinish() {
                    callback.onFinish();
                }

                @Override
                public void onNetworkUnavailable() {
                    callback.onNetworkUnavailable();
                }
            });
        }
        return task;
    }
}
