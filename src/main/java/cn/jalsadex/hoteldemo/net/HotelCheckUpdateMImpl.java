/*
 * Checks the server for a newer app build and downloads the package file, reporting each stage to
 * the one HotelCheckUpdateCallBack given at construction. checkHotelUpdate sends the installed
 * version name through HotelApi and passes the reply to getApkUpdateInfo only when it says an
 * update exists. updateApk then fetches the file from that reply's URL and reports start,
 * progress, success or failure through getDownLoadSate. The data sent with each state differs: an
 * Integer at start, a Bundle while downloading and on success, and a String on failure.
 */
package cn.jalsadex.hoteldemo.net;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import cn.jalsadex.hotelsdk.utils.AppInfoUtils;

import com.loopj.android.http.RangeFileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;

import cz.msebera.android.httpclient.Header;

import java.io.File;

public class HotelCheckUpdateMImpl {
    private HotelCheckUpdateCallBack hotelCheckUpdateCallBack;

    public HotelCheckUpdateMImpl(HotelCheckUpdateCallBack hotelCheckUpdateCallBack) {
        this.hotelCheckUpdateCallBack = hotelCheckUpdateCallBack;
    }

    /**
     * apk 下载
     *
     * @param result
     */
    public RequestHandle updateApk(Context context, final HotelUpdate result) {
        // Files go to a fixed folder on external storage, created if absent; the file name is the
        // new version plus .apk, so ver 3.0 gives 3.0.apk in that folder.
        final String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/example/update/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        File apkFile = new File(path + result.getVer() + ".apk");
        return MyAsyncHttpClient.get(context, result.getUrl(), new RangeFileAsyncHttpResponseHandler(apkFile) {
            // One flag per download handler, so DOWNLOADSTART is sent only on the first progress
            // callback of that download.
            boolean startFlag = true;

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                try {
                    if (hotelCheckUpdateCallBack != null) {
                        hotelCheckUpdateCallBack.getDownLoadSate(HotelCheckUpdateCallBack.DownLoad.DOWNLOADERROR, throwable.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                if (hotelCheckUpdateCallBack != null) {
                    Bundle bundle = new Bundle();
                    // Only the folder is sent, with the version beside it; a receiver rebuilds the
                    // file as path + ver + ".apk".
                    bundle.putString("path", path);
                    bundle.putString("ver", result.getVer());
                    hotelCheckUpdateCallBack.getDownLoadSate(HotelCheckUpdateCallBack.DownLoad.DOWNLOADSUCCESS, bundle);
                }
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);
                if (hotelCheckUpdateCallBack != null) {
                    if (startFlag) {
                        startFlag = false;
                        // The total size is sent in whole megabytes: 20971520 bytes becomes 20,
                        // and anything under 1048576 bytes becomes 0.
                        hotelCheckUpdateCallBack.getDownLoadSate(HotelCheckUpdateCallBack.DownLoad.DOWNLOADSTART, (int) totalSize / 1024 / 1024);
                    }
                    Bundle bundle = new Bundle();
                    // Both values are truncated megabytes, so 5500000 bytes written gives 5 and
                    // progress moves in 1 MB steps.
                    bundle.putInt("currentProgess", (int) (bytesWritten / 1024 / 1024));
                    bundle.putInt("totalProgess", (int) (totalSize / 1024 / 1024));
                    hotelCheckUpdateCallBack.getDownLoadSate(HotelCheckUpdateCallBack.DownLoad.DOWNLOADING, bundle);
                }
            }
        });

    }

    /**
     * 检测更新
     */
    public void checkHotelUpdate(final Context context) {
        HotelApi.getInstance().getApkUpdate(context, AppInfoUtils.getVersionName(context), new BaseApi.ApiCallback<HotelUpdate>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(HotelUpdate result) {
                // When no update is available nothing is reported, and the other hooks do nothing,
                // so the callback hears only about an available update.
                if (result.isUpdate()) {
                    hotelCheckUpdateCallBack.getApkUpdateInfo(result);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Errors and lost connectivity go straight to a short Toast, not to the callback's
                // error method.
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onNetworkUnavailable() {
                Toast.makeText(context, "网络不可用，请检查网络连接", Toast.LENGTH_SHORT).show();
            }
        });

    }

    public interface HotelCheckUpdateCallBack<T> {

        void getApkUpdateInfo(HotelUpdate result);

        void getDownLoadSate(DownLoad downLoad, T data);

        void error(String message);

        enum DownLoad {
            DOWNLOADSTART, DOWNLOADING, DOWNLOADSUCCESS, DOWNLOADERROR
        }
    }
}
