/*
 * Builds a two-button dialog from dialog_alert. The Builder collects texts and listeners, and
 * create inflates the layout, fills it and wires the buttons to those listeners. Each call to
 * create makes a new ZAlertDialog with the dialog style.
 */
package cn.jalsadex.hoteldemo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.jalsadex.hoteldemo.R;

/**
 * 自定义提示框：标题、内容、确定和取消两个按钮（布局 dialog_alert）。
 * A button tap only calls its listener; the listener dismisses the dialog itself.
 */
public class ZAlertDialog extends Dialog {

	public ZAlertDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveText;
		private String negativeText;
		/**
		 * The click handlers read these fields when a button is tapped, not when create runs, so
		 * setting a listener after create still changes what an existing dialog's button does.
		 */
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeText = text;
			this.negativeListener = listener;
			return this;
		}

		public ZAlertDialog create() {
			final ZAlertDialog dialog = new ZAlertDialog(context, R.style.dialog);
			View layout = LayoutInflater.from(context).inflate(R.layout.dialog_alert, null);
			((TextView) layout.findViewById(R.id.title)).setText(title);
			((TextView) layout.findViewById(R.id.message)).setText(message);
			TextView positiveButton = (TextView) layout.findViewById(R.id.positiveButton);
			// Texts that were never set are null, which TextView shows as empty; both buttons are
			// shown either way.
			positiveButton.setText(positiveText);
			positiveButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (positiveListener != null) {
						// Passes the dialog itself and BUTTON_POSITIVE, so one
						// DialogInterface.OnClickListener can serve both buttons by checking which
						// one fired.
						positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
					}
				}
			});
			TextView negativeButton = (TextView) layout.findViewById(R.id.negativeButton);
			negativeButton.setText(negativeText);
			negativeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (negativeListener != null) {
						negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
					}
				}
			});
			// Set after every child is filled and wired, so the dialog is complete when create
			// returns.
			dialog.setContentView(layout);
			return dialog;
		}
	}
}
