/*
 * Static helpers that build alert dialogs and show toasts. The alert builders return a created
 * dialog that the caller must show. showProgressDialog shows its dialog at once. The toast helpers
 * use the application context and do nothing when the context is null, the message is null or the
 * resource id is not positive.
 */
package cn.jalsadex.hoteldemo.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

public class DialogFactory {

	/**
	 * Uses a fixed title and the given content. The only button is the positive one, labelled with
	 * a fixed string and bound to l.
	 */
	public static AlertDialog showAlertDialog(Context context, String title,
			String content, android.content.DialogInterface.OnClickListener l) {
		return new AlertDialog.Builder(context).setTitle("提示")
				.setMessage(content)
				.setPositiveButton("取消",
						l).create();
	}

	/**
	 * Single positive "升级" button bound to l, with the caller's title and content.
	 */
	public static AlertDialog showVersionUpdateDialog(Context context,
			String title, String content,
			android.content.DialogInterface.OnClickListener l) {
		return new AlertDialog.Builder(context).setTitle(title)
				.setMessage(content)
				.setPositiveButton("升级",
						l).create();
	}

	/**
	 * Two buttons: the negative one uses cancelString and cancelListener, the positive one uses
	 * btnString and l.
	 */
	public static AlertDialog showAlertDialog(Context context, String title,
			String content, String btnString,
			android.content.DialogInterface.OnClickListener l, String cancelString, android.content.DialogInterface.OnClickListener cancelListener) {
		return new AlertDialog.Builder(context).setTitle(title)
				.setMessage(content).setNegativeButton(cancelString, cancelListener)
				.setPositiveButton(btnString, l).create();
	}

	/**
	 * Same two-button shape as above, built with ZAlertDialog.Builder instead of AlertDialog.
	 */
	public static ZAlertDialog showZAlertDialog(Context context, String title,
			String content, String positiveString,
			android.content.DialogInterface.OnClickListener positiveListener,
			String negativeString,
			android.content.DialogInterface.OnClickListener negativeListener) {
		return new ZAlertDialog.Builder(context)
				.setTitle(title).setMessage(content)
				.setNegativeButton(negativeString, negativeListener)
				.setPositiveButton(positiveString, positiveListener).create();
	}

	

	/**
	 * Builds this package's ProgressDialog with 0 as the second argument. The dialog is shown
	 * first and then made non-cancelable by back press and outside touch, so the caller must
	 * dismiss it.
	 */
	public static ProgressDialog showProgressDialog(Context context,
			String message) {
		ProgressDialog progressDialog = new ProgressDialog(context, 0);
		progressDialog.setMessage(message);
		progressDialog.show();
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		return progressDialog;
	}

	public static void showToast(Context context, String message) {
		if (context != null && message != null) {
			Toast.makeText(context.getApplicationContext(), message,
					Toast.LENGTH_SHORT).show();
		}
	}

	public static void showToast(Context context, int resId) {
		// Only positive resource ids are shown; zero or negative ids produce no toast.
		if (context != null && resId > 0) {
			Toast.makeText(context.getApplicationContext(), resId,
					Toast.LENGTH_SHORT).show();
		}
	}

}
