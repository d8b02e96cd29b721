/*
 * Sits between a dialog view and HotelCheckUpdateMImpl: it creates the model with itself as the
 * callback, starts the check and the download on request, and relays every download state to the
 * view. The RequestHandle returned by updateApk is kept so that the progress dialog shown at
 * DOWNLOADSTART gets the handle of the running download. installApk then opens the downloaded
 * package file with the system viewer.
 */
package cn.jalsadex.hoteldemo.net;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.loopj.android.http.RequestHandle;

import java.io.File;

public class HotelUpdatePImpl implements HotelCheckUpdateMImpl.HotelCheckUpdateCallBack {
    private HotelCheckUpdateMImpl hotelCheckUpdateM;
    private HotelDialogView hotelDialogView;
    private RequestHandle requestHandle;

    public HotelUpdatePImpl(HotelDialogView hotelDialogView) {
        this.hotelCheckUpdateM = new HotelCheckUpdateMImpl(this);
        this.hotelDialogView = hotelDialogView;
    }

    @Override
    public void getDownLoadSate(DownLoad downLoad, Object data) {
        switch (downLoad) {
            case DOWNLOADSTART:
                Log.e("eee", "showProgressDialogView");
                hotelDialogView.showProgressDialogView((Integer) data, requestHandle);
                break;
            case DOWNLOADSUCCESS:
            case DOWNLOADING:
            case DOWNLOADERROR:
                break;
        }
        // Every state, start included, is also passed on unchanged after the switch.
        hotelDialogView.updateDownLoadSate(downLoad, data);
    }

    @Override
    public void getApkUpdateInfo(HotelUpdate result) {
        hotelDialogView.showUpdateInfoView(result);

    }

    @Override
    public void error(String message) {
        Log.e("error", message);
    }

    /**
     * BACK TO MODEL
     */
    public void checkUpdate(Context context) {
        hotelCheckUpdateM.checkHotelUpdate(context);
    }


    public void updateApk(Context context, HotelUpdate result) {
        // Stored so that the DOWNLOADSTART branch can hand this handle to the progress dialog.
        requestHandle = hotelCheckUpdateM.updateApk(context, result);
    }

    /**
     * 安装apk
     *
     * @param path
     */
    public void installApk(Context context, String path) {
        File apkfile = new File(path);
        // A missing file is ignored without notice; otherwise the file goes to a VIEW intent with
        // the package-archive MIME type.
        if (apkfile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }

    public interface HotelDialogView {
        void showProgressDialogView(int size, RequestHandle requestHandle);

        void showUpdateInfoView(HotelUpdate result);

        void updateDownLoadSate(HotelCheckUpdateMImpl.HotelCheckUpdateCallBack.DownLoad downLoad, Object data);
    }
}
