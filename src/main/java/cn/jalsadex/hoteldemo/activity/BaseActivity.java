/*
 * Base class for the app's activities: onCreate removes the title bar and stores the MyApplication
 * instance and launching intent for subclasses, while onResume and onPause report each visit to
 * MobclickAgent. It adds helpers for the top-bar title, finishing with a result, one reusable
 * progress dialog, a network check that warns with a toast, and hiding the soft keyboard.
 * Subclasses get these only by calling super in each lifecycle override.
 */
package cn.jalsadex.hoteldemo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import cn.jalsadex.hoteldemo.R;
import cn.jalsadex.hoteldemo.application.MyApplication;
import cn.jalsadex.hoteldemo.dialog.DialogFactory;
import cn.jalsadex.hoteldemo.dialog.ProgressDialog;
import cn.jalsadex.hoteldemo.utils.NetworkUtil;
import cn.jalsadex.hoteldemo.utils.ViewUtils;

import com.umeng.analytics.MobclickAgent;

/**
 * 
 * target:Activity基类
 */
public class BaseActivity extends Activity {

  /**
   * Filled by a cast in onCreate, so the app's Application class must be MyApplication or onCreate
   * throws ClassCastException.
   */
  protected MyApplication mApp;

  protected enum ListViewState {
    LV_NORMAL, LV_LOADING, LV_LOADING_ERROR, NO_MORE
  };

  /**
   * Created on the first showProgressDialog call and then reused, so each activity holds at most
   * one dialog.
   */
  protected ProgressDialog progressDialog = null;
  protected Intent fromIntent = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A window feature must be requested before any content is set, so subclasses have to call
    // super.onCreate before their own setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    mApp = (MyApplication) this.getApplication();
    fromIntent = getIntent();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Pairs with the onPause report; a subclass that overrides either without calling super leaves
    // the session record unbalanced.
    MobclickAgent.onResume(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  /**
   * 设置标题名称
   */
  public void setPageTitle(String title) {
    // Only works if the current layout contains the tv_topbar_title view.
    ViewUtils.setTextOfTextView(this.findViewById(R.id.tv_topbar_title), title);
  }

  /**
   * 返回上一级
   */
  public void goback() {
    finish();
  }

  /**
   * 返回上一级，设置返回值
   */
  public void gobackWithResult(int resultCode, Intent i) {
    // The result is set before finish so that it reaches the calling activity.
    this.setResult(resultCode, i);
    finish();
  }

 
  /**
   * 显示加载对话框
   * @param text
   */
  public void showProgressDialog(String text) {
    // The first call builds and shows the dialog through DialogFactory; later calls show it again
    // if hidden and swap in the new text.
    if (progressDialog == null) {
      progressDialog = DialogFactory.showProgressDialog(this, text);
    } else if (progressDialog != null) {
      if (!progressDialog.isShowing()) {
        progressDialog.show();
      }
      progressDialog.setMessage(text);
    }
  }

  /**
   * 关闭加载对话框
   */
  public void closeProgressDialog() {
    if (progressDialog != null && progressDialog.isShowing()) {
      // The dialog is cancelled but the field keeps it, so the next show reuses the same object.
      progressDialog.cancel();
    }
  }
  
  /**
   * 判断是否有网络，没有网络将弹出提示信息
   * @return
   */
  public boolean isNetworkConnected() {
    // Returns true when connected; otherwise shows the toast_network_failure toast and returns
    // false.
    boolean result = true;
    if (!NetworkUtil.isConnected(BaseActivity.this)) {
      DialogFactory.showToast(BaseActivity.this, getResources().getString(R.string.toast_network_failure));
      result = false;
    }
    return result;
  }

  
  /**
   * 隐藏软键盘
   */
  public void hideInput() {
    try {
      // The focused view supplies the window token; with nothing focused, no call is made.
      View currentView = this.getCurrentFocus();
      if (currentView != null) {
        InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMgr.hideSoftInputFromWindow(currentView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
      }
    } catch (Exception e) {
      // Any failure is swallowed after printing, so calling this method never throws.
      System.out.println("hide input error");
    }
  }

}
