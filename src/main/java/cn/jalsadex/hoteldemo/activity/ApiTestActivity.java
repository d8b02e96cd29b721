/*
 * Demonstrates the hotel SDK from a screen of buttons: onCreate inflates activity_main, creates
 * one HotelSDK bound to this activity and registers the activity as click listener for twelve
 * buttons, and onClick dispatches on the clicked view's id. Each SDK button sends one request with
 * fixed sample arguments and hands over an anonymous HttpCallback, whose success receives the
 * typed result and whose error prints the stack trace. Two buttons instead open HomeActivity or
 * HotelGradeActivity. Every request goes through the shared mHotelSDK field, which onCreate fills
 * before any listener is attached.
 */
package cn.jalsadex.hoteldemo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.jalsadex.hoteldemo.R;
import cn.jalsadex.hoteldemo.utils.DateUtil;
import cn.jalsadex.hotelsdk.HotelSDK;
import cn.jalsadex.hotelsdk.bean.CommentsBean;
import cn.jalsadex.hotelsdk.bean.FilterBean;
import cn.jalsadex.hotelsdk.bean.HotelBean;
import cn.jalsadex.hotelsdk.bean.HotelListBean;
import cn.jalsadex.hotelsdk.bean.LocationBean;
import cn.jalsadex.hotelsdk.bean.RoomPlan;
import cn.jalsadex.hotelsdk.bean.SuggestKey;
import cn.jalsadex.hotelsdk.http.HttpCallback;
import cn.jalsadex.hotelsdk.param.CoordType;
import cn.jalsadex.hotelsdk.param.SearchParams;

import java.util.Date;
import java.util.List;

public class ApiTestActivity extends Activity implements View.OnClickListener {
  /**
   * Single SDK instance shared by every click handler; it stays null until onCreate runs.
   */
  private HotelSDK mHotelSDK;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    // Created before the listeners are attached, so no click can reach onClick while the field is
    // still null.
    mHotelSDK = new HotelSDK(this);
    findViewById(R.id.btn_search).setOnClickListener(this);
    findViewById(R.id.btn_gethotelinfo).setOnClickListener(this);
    findViewById(R.id.btn_gethotelroom).setOnClickListener(this);
    findViewById(R.id.btn_gethotelcomment).setOnClickListener(this);
    findViewById(R.id.btn_getorderlink).setOnClickListener(this);
    findViewById(R.id.btn_getlocation).setOnClickListener(this);
    findViewById(R.id.btn_getfilter).setOnClickListener(this);
    findViewById(R.id.btn_getsuggestkey).setOnClickListener(this);
    findViewById(R.id.btn_checksdk).setOnClickListener(this);
    findViewById(R.id.btn_webview).setOnClickListener(this);
    findViewById(R.id.btn_dialog).setOnClickListener(this);
    findViewById(R.id.btn_hotelgrade).setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    // Ids with no case of their own drop to default and are ignored.
    switch (view.getId()) {
      case R.id.btn_search:
        // Only the city id is set; every other search field keeps whatever default SearchParams
        // gives it.
        SearchParams params = new SearchParams();
        params.setCityId("0101");
        // The result is not returned here but delivered later through the callback, so the break
        // below runs at once without waiting for the response.
        mHotelSDK.searchHotels(params, new HttpCallback<HotelListBean>() {
          @Override
          public void success(HotelListBean result) {
            result.getList();
            // TODO 这里写你的业务逻辑
          }

          @Override
          public void error(Exception e) {
            // TODO 这里写你的业务逻辑
            e.printStackTrace();
          }
        });
        break;

      case R.id.btn_gethotelinfo:
        // The same number 14185 is passed to getHotelInfo, getHotelRooms and getHotelComments, so
        // all three requests target one record.
        mHotelSDK.getHotelInfo(14185, new HttpCallback<HotelBean>() {
          @Override
          public void success(HotelBean result) {
            String name = result.getHotel_name();
            // TODO 这里写你的业务逻辑
          }

          @Override
          public void error(Exception e) {
            // TODO 这里写你的业务逻辑
            e.printStackTrace();
          }
        });
        
        break;

      case R.id.btn_gethotelroom:
        // Check-in is now and check-out a day later, a one-night stay.
        mHotelSDK.getHotelRooms(14185, new Date(), DateUtil.addDay(new Date(), 1), new HttpCallback<List<RoomPlan>>() {

          @Override
          public void success(List<RoomPlan> result) {
            int size = result.size();
            // TODO 这里写你的业务逻辑
          }

          @Override
          public void error(Exception e) {
            // TODO 这里写你的业务逻辑
            e.printStackTrace();
          }
        });
        break;

      case R.id.btn_gethotelcomment:
        // The numbers 0, 1 and 15 after 14185 are sent as given, with no checking on this side.
        mHotelSDK.getHotelComments(14185, 0, 1, 15, new HttpCallback<CommentsBean>() {

          @Override
          public void success(CommentsBean result) {
            result.getList();
            // TODO 这里写你的业务逻辑
          }

          @Override
          public void error(Exception e) {
            // TODO 这里写你的业务逻辑
            e.printStackTrace();
          }
        });
        break;


      case R.id.btn_getlocation:
        // The two decimal values go to the SDK together with CoordType.BAIDU0911, which tells it
        // how to read them; the answer comes back as a LocationBean.
        mHotelSDK.getLocation(34.792170118319, 113.71199279026, CoordType.BAIDU0911, new HttpCallback<LocationBean>() {

          @Override
          public void success(LocationBean result) {
            String cityName = result.getCity_name();
            // TODO 这里写你的业务逻辑
          }

          @Override
          public void error(Exception e) {
            // TODO 这里写你的业务逻辑
            e.printStackTrace();
          }
        });
        break;

      case R.id.btn_getfilter:
        // Uses the same city string "0101" as the search and suggest-key requests, so the filter
        // options fit those results.
        mHotelSDK.getFilterOption("0101", new HttpCallback<FilterBean>() {
          @Override
          public void success(FilterBean result) {
            // 商圈过滤条件
            result.getArea_options();
            // TODO 这里写你的业务逻辑
          }

          public void error(Exception e) {
            // TODO 这里写你的业务逻辑
            e.printStackTrace();
          }
        });
        break;

      case R.id.btn_getsuggestkey:
        // Sends the city string and the keyword "酒"; success receives the matching suggestions as
        // a list.
        mHotelSDK.getSuggestKeys("0101", "酒", new HttpCallback<List<SuggestKey>>() {

          @Override
          public void success(List<SuggestKey> result) {
            int size = result.size();
            // TODO 这里写你的业务逻辑
          }

          @Override
          public void error(Exception e) {
            // TODO 这里写你的业务逻辑
            e.printStackTrace();
          }
        });

        break;

      // Plain intents with no extras, so the started activity gets nothing beyond its class.
      case R.id.btn_dialog:
        startActivity(new Intent(this, HomeActivity.class));
        break;
      case R.id.btn_hotelgrade:
        startActivity(new Intent(this, HotelGradeActivity.class));
        break;
      default:
        break;
    }
  }

}
