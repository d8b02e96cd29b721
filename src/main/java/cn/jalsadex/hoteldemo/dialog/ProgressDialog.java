/*
 * Shows a title-less dialog with an optional message line, which is hidden when the message is
 * null or empty. setMessage stores the text and updates the view at once while the dialog is
 * showing; otherwise onCreate applies the stored text.
 */
package cn.jalsadex.hoteldemo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.jalsadex.hoteldemo.R;

public class ProgressDialog extends Dialog {

    private Context context;

    private String message;

    public ProgressDialog(Context context, int theme) {
        super(context, theme);
        // Window features must be requested before any content is set, which is why this runs in
        // the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A ColorDrawable built with no argument is transparent, so only the layout's own
        // background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable());
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress);
        if (!TextUtils.isEmpty(message)) {
            findViewById(R.id.txt_title).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.txt_title)).setText(message);
        } else
        	findViewById(R.id.txt_title).setVisibility(View.GONE);
    }

    public void setMessage(String message) {
        this.message = message;
        if (isShowing())
            if (!TextUtils.isEmpty(message)) {
            	findViewById(R.id.txt_title).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.txt_title)).setText(message);
            } else 
            	findViewById(R.id.txt_title).setVisibility(View.GONE);

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

}
