/*
 * Sets and reads the values of text, toggle and check-box widgets given as a plain View, casting
 * each to the expected type. A null view is ignored on set and gives null on get, and a null value
 * is shown as an empty string.
 */
package cn.jalsadex.hoteldemo.utils;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

public class ViewUtils {
	
	private static final String STRING_EMPTY="";
	
	//设置控件的值
	public static void setTextOfTextView(View textView,String value)
	{
		// A null passes the cast and is caught by the check below, but a view of another type
		// throws ClassCastException here.
		TextView tv=(TextView)textView;
		if (tv!=null)
		{
			tv.setText((value==null)?STRING_EMPTY:value);
		}
	}
	
	//EditText文本框赋值
	public static void setTextOfEditText(View editText,String value)
	{
		EditText et=(EditText)editText;
		if (et!=null)
		{
			et.setText((value==null)?STRING_EMPTY:value);
		}
	}
	
	//EditText取值
	public static String getTextOfEditText(View editView)
	{
		EditText et=(EditText)editView;
		if (et!=null)
		{
			// getText returns an Editable; toString takes a snapshot of its current text.
			return et.getText().toString();
		}
		return null;
	}
	
	public static String getTextOfTextView(View textView) {
		
		TextView tv=(TextView)textView;
		if (tv!=null)
		{
			return tv.getText().toString();
		}
		return null;		
	}
	
	public static void setToggleButton(View view, boolean value) {
		ToggleButton tb=(ToggleButton)view;
		if (tb==null) return;
		tb.setChecked(value);
	}
	
	public static void setCheckBox(View view, boolean value) {
		CheckBox cb=(CheckBox)view;
		if (cb==null) return;
		cb.setChecked(value);
	}
}
