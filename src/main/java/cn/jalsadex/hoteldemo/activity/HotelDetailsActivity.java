/*
 * Shows the detail screen for one hotel. It reads a HotelItem from the launching intent, fills the
 * header from it, then asks the HotelSDK for the full hotel info and the room plans and renders
 * both. Hotel info is kept in the static Constants.hotelBean and reused when the hotel id matches.
 * Room rows are rebuilt whenever the stay dates change or the error panel is tapped. Stay dates
 * live in the shared SearchParamsManager, which the room request and the order-link request both
 * read at call time. Booking a plan fetches an order URL and opens OrderCreateActivity with it.
 */
package cn.jalsadex.hoteldemo.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jalsadex.hoteldemo.R;
import cn.jalsadex.hoteldemo.bean.PhotoItem;
import cn.jalsadex.hoteldemo.dialog.CanlenderDialog;
import cn.jalsadex.hoteldemo.dialog.DialogFactory;
import cn.jalsadex.hoteldemo.dialog.HotelRoomDialog;
import cn.jalsadex.hoteldemo.dialog.ZAlertDialog;
import cn.jalsadex.hoteldemo.manager.SearchParamsManager;
import cn.jalsadex.hoteldemo.utils.AdUtil;
import cn.jalsadex.hoteldemo.utils.CallUtil;
import cn.jalsadex.hoteldemo.utils.Constants;
import cn.jalsadex.hoteldemo.utils.DateUtil;
import cn.jalsadex.hoteldemo.utils.StringHelper;
import cn.jalsadex.hoteldemo.utils.ViewUtils;
import cn.jalsadex.hoteldemo.utils.VolleySingleton;
import cn.jalsadex.hotelsdk.HotelSDK;
import cn.jalsadex.hotelsdk.bean.HotelBean;
import cn.jalsadex.hotelsdk.bean.HotelItem;
import cn.jalsadex.hotelsdk.bean.OrderLinkBean;
import cn.jalsadex.hotelsdk.bean.PictureItem;
import cn.jalsadex.hotelsdk.bean.RoomPlan;
import cn.jalsadex.hotelsdk.http.HttpCallback;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 酒店详情
 */
public class HotelDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra key for the Serializable HotelItem; onCreate closes the screen when this extra is
     * absent or its hotel id is not positive.
     */
    public static final String PARAM_HOTEL_ITEM = "hotel_item";

    private HotelSDK mHotelSDK = null;
    private SearchParamsManager mSearchParamsManager = null;
    /**
     * Summary item from the intent, usable at once; mHotelBean below stays null until the info
     * request succeeds or the cached bean is applied, which is why the click handlers test it for
     * null.
     */
    private HotelItem mHotelItem = null;
    private HotelBean mHotelBean = null;
    private ImageLoader mImageLoader;
    /**
     * Replaced by a fresh instance on every change-date click; onActivityResult works on whichever
     * instance is current.
     */
    private CanlenderDialog dialogCanlender;
    /**
     * Seeded from the search params in initView and updated in onActivityResult. The onOk
     * callback's parameters share these names and shadow them, so that callback writes dates to
     * the search params, not to these fields.
     */
    private Date dateIn , dateOut;
    private int dayBetween = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mHotelItem = (HotelItem) fromIntent.getSerializableExtra(PARAM_HOTEL_ITEM);
        // Exits before setContentView, so no view lookup or request runs without a usable hotel
        // id.
        if(mHotelItem == null || mHotelItem.getHotel_id() <= 0) {
            finish();
            return;
        }
        setContentView(R.layout.activity_hoteldetails);

        // One loader serves both the header picture and every room row picture.
        mImageLoader = VolleySingleton.getInstance(this).getImageLoader();
        mSearchParamsManager = mApp.getSearchParamsManager();

        // Views are wired before loading, because the request callbacks and loadHotelRooms write
        // straight into these views.
        initView();
        loadData();
        AdUtil.showBannerAd(this, (ViewGroup) findViewById(R.id.layout_ad));
    }

    private void initView() {
        findViewById(R.id.btn_reback).setOnClickListener(this);
        findViewById(R.id.btn_call).setOnClickListener(this);
        findViewById(R.id.btn_grade).setOnClickListener(this);
        findViewById(R.id.img_hotelpic).setOnClickListener(this);
        findViewById(R.id.btn_address).setOnClickListener(this);
        findViewById(R.id.btn_hotelphone).setOnClickListener(this);
        findViewById(R.id.btn_introduce).setOnClickListener(this);
        findViewById(R.id.btn_change_date).setOnClickListener(this);
        findViewById(R.id.layout_rooms_error).setOnClickListener(this);

        dialogCanlender = new CanlenderDialog(this,R.style.dialog);

        dateIn = mSearchParamsManager.getSearchParams().getDate_from();
        dateOut = mSearchParamsManager.getSearchParams().getDate_to();
        // A date within two days of today, before or after (hence Math.abs), uses
        // DateUtil.getDescribe; any other date uses the month-day form. A check-in one day away
        // takes the first branch, one ten days away takes the second.
        ViewUtils.setTextOfTextView(findViewById(R.id.txt_livein_date), Math.abs(DateUtil.daysBetween(dateIn, new Date())) <= 2 ? DateUtil.getDescribe(mSearchParamsManager.getSearchParams().getDate_from()):DateUtil.getMonthDay(mSearchParamsManager.getSearchParams().getDate_from()));
        ViewUtils.setTextOfTextView(findViewById(R.id.txt_liveout_date),Math.abs(DateUtil.daysBetween(dateOut, new Date())) <= 2 ? DateUtil.getDescribe(mSearchParamsManager.getSearchParams().getDate_to()):DateUtil.getMonthDay(mSearchParamsManager.getSearchParams().getDate_to()));

        // Night count shown as 入住N晚; if daysBetween returns 2, the label reads 入住2晚.
        int dayCount = DateUtil.daysBetween(mSearchParamsManager.getSearchParams().getDate_from(),mSearchParamsManager.getSearchParams().getDate_to());
        ViewUtils.setTextOfTextView(findViewById(R.id.txt_livein_count),"入住"+dayCount+"晚");

        ViewUtils.setTextOfTextView(findViewById(R.id.txt_hotelname), mHotelItem.getHotel_name());
        ViewUtils.setTextOfTextView(findViewById(R.id.txt_hotelname), mHotelItem.getHotel_name());
        ViewUtils.setTextOfTextView(findViewById(R.id.txt_hotellevel), mHotelItem.getHotel_level());
        ViewUtils.setTextOfTextView(findViewById(R.id.txt_hotelesd), mHotelItem.getEsd_name());
        
        NetworkImageView picImageView = (NetworkImageView)findViewById(R.id.img_hotelpic);
        picImageView.setImageUrl(mHotelItem.getPicture(), mImageLoader);
        // Only a flag value of 1 reveals the parking or wifi icon; any other value leaves the
        // layout's default visibility.
        if(mHotelItem.getCarpark() == 1) {
            findViewById(R.id.img_park).setVisibility(View.VISIBLE);
        }
        if(mHotelItem.getWifi() == 1) {
            findViewById(R.id.img_wifi).setVisibility(View.VISIBLE);
        }
    }

    private void loadData() {
        // The SDK reference is set here and must precede loadHotelInfo, loadHotelRooms and
        // createOrder, which all use it.
        mHotelSDK = mApp.getHotelSDK();

        loadHotelInfo();
        loadHotelRooms();
    }
    
    private void loadHotelInfo() {
        // Reuses the static bean when it belongs to the same hotel, so reopening that hotel skips
        // the info request.
        if(Constants.hotelBean != null && Constants.hotelBean.getHotel_id() == mHotelItem.getHotel_id()) {
            fillViewByHotelInfo(Constants.hotelBean);
        } else {
            mHotelSDK.getHotelInfo(mHotelItem.getHotel_id(), new HttpCallback<HotelBean>() {
                @Override
                public void success(HotelBean hotelBean) {
                    // Skips caching and view updates once the screen is closing.
                    if (!isFinishing()) {
                        Constants.hotelBean = hotelBean;
                        fillViewByHotelInfo(hotelBean);
                    }
                }

                @Override
                public void error(Exception e) {
                    // Only a toast on failure; mHotelBean stays null, so the address and phone
                    // buttons fall back to their own toasts.
                    DialogFactory.showToast(getApplicationContext(), getResources().getString(R.string.state_failure));
                }
            });
        }
    }
    
    private void loadHotelRooms() {
        // Puts the rooms area in its loading state; the success or error callback later replaces
        // it with the list or the error panel.
        findViewById(R.id.layout_rooms).setVisibility(View.GONE);
        findViewById(R.id.layout_rooms_error).setVisibility(View.GONE);
        findViewById(R.id.layout_rooms_loading).setVisibility(View.VISIBLE);
        
        // Dates are read from the manager at call time, so a reload after the calendar's onOk uses
        // the newly chosen dates.
        mHotelSDK.getHotelRooms(mHotelItem.getHotel_id(), mSearchParamsManager.getDateFrom(), mSearchParamsManager.getDateTo(), new HttpCallback<List<RoomPlan>>() {
            @Override
            public void success(List<RoomPlan> roomPlans) {
                if (!isFinishing()) {
                    fillViewByHotelRooms(roomPlans);
                }
            }

            @Override
            public void error(Exception ex) {
                findViewById(R.id.layout_rooms_loading).setVisibility(View.GONE);
                findViewById(R.id.layout_rooms_error).setVisibility(View.VISIBLE);
                ViewUtils.setTextOfTextView(findViewById(R.id.txt_error), getResources().getString(R.string.state_timeout));
            }
        });
    }
    
    private void fillViewByHotelInfo(HotelBean hotelBean) {
        // A null bean leaves every view as it is.
        if (hotelBean!=null) {
            this.mHotelBean = hotelBean;
            // Scores and their breakdown appear only for a positive total; zero keeps the layout's
            // placeholders.
            if(hotelBean.getComment_scores()>0){
                ViewUtils.setTextOfTextView(findViewById(R.id.txt_sumscore),String.format("%s分", hotelBean.getComment_scores()));
                ViewUtils.setTextOfTextView(findViewById(R.id.txt_commentcount),String.format("%s人点评", hotelBean.getComment_count()));
                ViewUtils.setTextOfTextView(findViewById(R.id.txt_score1),String.format("环境 %s", hotelBean.getComment_environment_score()));
                ViewUtils.setTextOfTextView(findViewById(R.id.txt_score2),String.format("设施 %s", hotelBean.getComment_facilities_score()));
                ViewUtils.setTextOfTextView(findViewById(R.id.txt_score3),String.format("交通 %s", hotelBean.getComment_traffic_score()));
                ViewUtils.setTextOfTextView(findViewById(R.id.txt_score4),String.format("服务 %s", hotelBean.getComment_service_score()));
            }
            // The picture count appears only for a non-empty list; twelve pictures show 12张.
            if(hotelBean.getPictures() != null && hotelBean.getPictures().size() > 0 ) {
                findViewById(R.id.txt_picscount).setVisibility(View.VISIBLE);
                ViewUtils.setTextOfTextView(findViewById(R.id.txt_picscount),String.format("%s张", hotelBean.getPictures().size()));
            }
            ViewUtils.setTextOfTextView(findViewById(R.id.txt_address), hotelBean.getAddress());
            
            // With no telephone the whole phone row is hidden rather than left blank.
            if(!TextUtils.isEmpty(mHotelBean.getTelephone())) {
                ViewUtils.setTextOfTextView(findViewById(R.id.txt_hotelphone), "酒店电话：" + mHotelBean.getTelephone());
            } else {
                findViewById(R.id.btn_hotelphone).setVisibility(View.GONE);
            }
            // Needs more than four characters, of which the first four fill the open-time format
            // string; "20150601" would show "2015". The new-hotel badge is only considered inside
            // this branch.
            if(!TextUtils.isEmpty(hotelBean.getOpen_time()) && hotelBean.getOpen_time().length() > 4 ) {
                DateUtil.getOpenDate(hotelBean.getOpen_time());
                if (hotelBean.getIs_new() == 1) {
                    findViewById(R.id.txt_isnew).setVisibility(View.VISIBLE);
                }
                ViewUtils.setTextOfTextView(findViewById(R.id.txt_opentime), String.format(getString(R.string.hoteldetails_opentime), hotelBean.getOpen_time().substring(0, 4)));
            }            
            
            // Missing check-in or check-out rules are shown as 暂无, so the format string always
            // receives two values.
            String sRuleLiveIn = TextUtils.isEmpty(hotelBean.getRule_live_in()) ? "暂无" : hotelBean.getRule_live_in();
            String sRuleLiveOut = TextUtils.isEmpty(hotelBean.getRule_live_out()) ? "暂无" : hotelBean.getRule_live_out();            
            ViewUtils.setTextOfTextView(findViewById(R.id.txt_livein_time), String.format(getString(R.string.hoteldetails_livein), sRuleLiveIn, sRuleLiveOut));
            
            String sRuleCancel = TextUtils.isEmpty(hotelBean.getRule_cancel()) ? "暂无取消政策" : hotelBean.getRule_cancel();
            ViewUtils.setTextOfTextView(findViewById(R.id.txt_rules), sRuleCancel);
        }
    }
    
    private void fillViewByHotelRooms(List<RoomPlan> plans) {        
        // A null or empty list goes to the error panel with the no-room-type message; tapping that
        // panel retries through onClick.
        if (plans!=null && plans.size() > 0) {
            findViewById(R.id.layout_rooms_loading).setVisibility(View.GONE);
            LinearLayout roomsLayout = (LinearLayout)findViewById(R.id.layout_rooms);
            roomsLayout.setVisibility(View.VISIBLE);
            // Clearing first keeps a reload from appending rows after the old ones.
            roomsLayout.removeAllViews();
            
            for(int i=0; i<plans.size(); i++) {
                RoomPlan room = plans.get(i);
                
                RelativeLayout roomLayout;
                roomLayout = (RelativeLayout)getLayoutInflater().inflate(R.layout.item_hotel_room, null);

                // The last row hides its divider line.
                if(i == plans.size()-1) {
                    roomLayout.findViewById(R.id.line).setVisibility(View.INVISIBLE);
                }

                final TextView  buyButton= (TextView) roomLayout.findViewById(R.id.btn_buy);

                ViewUtils.setTextOfTextView(roomLayout.findViewById(R.id.txt_roomname), room.getRoom_name());
                // Plan name, followed by the area with m² only when an area is present.
                ViewUtils.setTextOfTextView(roomLayout.findViewById(R.id.txt_areage), room.getPlan_name() + "  " + (StringHelper.isNullOrEmpty(room.getArea()) ? "" : room.getArea() + "m²"));
                ViewUtils.setTextOfTextView(roomLayout.findViewById(R.id.txt_roomtype), room.getBed());

                // A price of -1 marks the plan as full: the full text replaces the price, the buy
                // button is hidden and the full badge shown. The row itself stays clickable.
                if(room.getPrice() == -1) {
                    ViewUtils.setTextOfTextView(roomLayout.findViewById(R.id.txt_roomprice), getResources().getString(R.string.hoteldetails_full));
                    buyButton.setVisibility(View.INVISIBLE);
                    roomLayout.findViewById(R.id.txt_isfull).setVisibility(View.VISIBLE);
                } else {
                    SpannableString sp;
                    String price_code = room.getPrice_code();
                    // RMB or no code gives a ￥ prefix and shrinks one character; another code is
                    // used as the prefix and shrinks its whole length. Code "USD" with price 99
                    // shows USD99 with the first three characters at 12dp.
                    if("RMB".equals(price_code) || TextUtils.isEmpty(price_code)){
                        sp = new SpannableString(String.format("￥%s", room.getPrice()));
                        sp.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    } else {
                        sp = new SpannableString(String.format(price_code+"%s", room.getPrice()));
                        sp.setSpan(new AbsoluteSizeSpan(12, true), 0, price_code.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    TextView priceTextView = (TextView)roomLayout.findViewById(R.id.txt_roomprice);
                    priceTextView.setText(sp);

                    buyButton.setText("预订");
                    // Buying from the row goes through the same createOrder as buying from the
                    // room dialog.
                    buyButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            createOrder(room);
                        }
                    });
                }

                NetworkImageView picImageView = (NetworkImageView) roomLayout.findViewById(R.id.img_roompic);
                picImageView.setImageUrl(room.getPicture(), mImageLoader);

                // The whole row opens the room dialog. mHotelBean is passed as it stands, which is
                // null if the info has not arrived.
                roomLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HotelRoomDialog dialogHotelRoom = new HotelRoomDialog(HotelDetailsActivity.this, 0);
                        dialogHotelRoom.setData(room, mHotelBean, new HotelRoomDialog.OnBuyListener() {
                            @Override
                            public void onBuy(RoomPlan plan) {
                                createOrder(plan);
                            }
                        });
                        dialogHotelRoom.show();
                    }
                });
                roomsLayout.addView(roomLayout);
            }
        } else {
            findViewById(R.id.layout_rooms_loading).setVisibility(View.GONE);
            findViewById(R.id.layout_rooms_error).setVisibility(View.VISIBLE);
            ViewUtils.setTextOfTextView(findViewById(R.id.txt_error), getResources().getString(R.string.state_no_roomtype));
        }
    }

    @Override
    public void onClick(View view) {
        // Every click registered in initView is routed through this switch by view id.
        switch (view.getId()) {
            case R.id.btn_reback:
                goback();
                break;
            case R.id.btn_call:
                // Asks for confirmation before handing the service number to
                // CallUtil.callWithEdit; cancel only dismisses.
                ZAlertDialog callDialog = DialogFactory.showZAlertDialog(this, "提示", "确定拨打客服电话：\n"+ Constants.serviceTelephone, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        CallUtil.callWithEdit(HotelDetailsActivity.this, Constants.serviceTelephone);
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                callDialog.show();
                break;
            case R.id.btn_introduce:
                // 酒店详情
                startActivity(new Intent(this, HotelIntroduceActivity.class));
                break;
            case R.id.btn_address:
                // 酒店地址
                if (mHotelBean != null && !TextUtils.isEmpty(mHotelBean.getMap_url())) {
                    Intent intent = new Intent(this, HotelMapActivity.class);
                    intent.putExtra("url",mHotelBean.getMap_url());
                    intent.putExtra("hid", mHotelBean.getHotel_id());
                    intent.putExtra("shortname", mHotelBean.getShort_name());
                    intent.putExtra("hotelname", mHotelBean.getHotel_name());
                    intent.putExtra("telephone", mHotelBean.getTelephone());
                    intent.putExtra("baidu_lat", mHotelBean.getBaidu_lat());
                    intent.putExtra("baidu_lng", mHotelBean.getBaidu_lng());
                    startActivity(intent);
                } else {
                    DialogFactory.showToast(this,R.string.state_no_mapurl);
                }
                break;
            case R.id.btn_hotelphone:
                // 酒店电话
                if(mHotelBean != null && !TextUtils.isEmpty(mHotelBean.getTelephone())) {
                    ZAlertDialog phoneDialog = DialogFactory.showZAlertDialog(this, "提示", "确定酒店预订电话：\n"+ mHotelBean.getTelephone(), "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            CallUtil.callWithEdit(HotelDetailsActivity.this, mHotelBean.getTelephone());
                        }
                    }, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    phoneDialog.show();
                } else {
                    DialogFactory.showToast(getApplicationContext(), R.string.state_no_tel);
                }
                break;
            case R.id.btn_change_date:
                // 切换入住离店时间
                dialogCanlender = new CanlenderDialog(this,R.style.dialog);
                dialogCanlender.setData(mSearchParamsManager.getSearchParams().getDate_from(), mSearchParamsManager.getSearchParams().getDate_to());
                dialogCanlender.setOnOkListener(new CanlenderDialog.OnOkListener() {
                    @Override
                    public void onOk(Date dateIn, Date dateOut, int dayBetween) {
                        mSearchParamsManager.setDateFrom(dateIn);
                        mSearchParamsManager.setDateTo(dateOut);
                        
                        ViewUtils.setTextOfTextView(findViewById(R.id.txt_livein_date), Math.abs(DateUtil.daysBetween(dateIn, new Date())) <= 2 ? DateUtil.getDescribe(dateIn):DateUtil.getMonthDay(dateIn));
                        ViewUtils.setTextOfTextView(findViewById(R.id.txt_liveout_date),Math.abs(DateUtil.daysBetween(dateOut, new Date())) <= 2 ? DateUtil.getDescribe(dateOut):DateUtil.getMonthDay(dateOut));
                        int dayCount = DateUtil.daysBetween(dateIn, dateOut);
                        ViewUtils.setTextOfTextView(findViewById(R.id.txt_livein_count), "入住" + dayCount + "晚");
                        dialogCanlender.dismiss();

                        // 重新获取房间列表
                        loadHotelRooms();
                    }
                });
                dialogCanlender.show();               
                break;
            case R.id.layout_rooms_error:
                // 点击重新获取房价列表
                loadHotelRooms();
                break;
            case R.id.btn_grade:
                // 评论
                startActivity(new Intent(this, HotelGradeActivity.class));
                break;
            case R.id.img_hotelpic:
                // 酒店图片
                Constants.currentPhotos = new ArrayList<PhotoItem>();

                if(mHotelBean != null && mHotelBean.getPictures() != null) {
                    // Each picture URL fills both the second and third PhotoItem arguments.
                    for(PictureItem picItem : mHotelBean.getPictures()) {
                        Constants.currentPhotos.add(
                                new PhotoItem(picItem.getTitle(),picItem.getPicture(),picItem.getPicture(),null));
                    }
                }
                
                startActivity(new Intent(this, HotelPicturesActivity.class));
                break;
        }
    }
    
    /**
     * Shows a progress dialog, then requests an order link for the plan's hotel, room and plan ids
     * and the manager's current dates.
     */
    private void createOrder(RoomPlan roomPlan) {
        showProgressDialog("正在获取下单地址...");
        mHotelSDK.getOrderLink(roomPlan.getHotel_id(), roomPlan.getRoom_id(), roomPlan.getPlan_id(), mSearchParamsManager.getDateFrom(), mSearchParamsManager.getDateTo(), new HttpCallback<OrderLinkBean>() {
            @Override
            public void success(OrderLinkBean orderLinkBean) {
                // On success, while the screen is still open, the progress dialog closes and the
                // returned URL opens OrderCreateActivity.
                if (!isFinishing()) {
                    closeProgressDialog();
                    Intent intent = new Intent(HotelDetailsActivity.this, OrderCreateActivity.class);
                    intent.putExtra("url", orderLinkBean.getOrder_url());
                    startActivity(intent);
                }
            }
            @Override
            public void error(Exception ex) {
                // On failure the progress dialog closes and a toast shows the exception message
                // inside the failure string.
                if (!isFinishing()) {
                    closeProgressDialog();
                    DialogFactory.showToast(getApplicationContext(), String.format(getString(R.string.toast_failure), ex.getMessage()));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles a check-in date picked on another screen. Check-out is check-in plus the
        // dialog's current day count through DateUtil.addDay: if that count is 2, a check-in on
        // the 10th gives a check-out on the 12th. Both dates are then pushed back into the dialog.
        switch (requestCode) {
            case Constants.REQUESTCODE_SELECTCALENDER_FROM:
                if (resultCode == RESULT_OK) {
                    dateIn = (Date) data.getSerializableExtra("selected_checkintime");
                    dateOut = DateUtil.addDay(dateIn,dialogCanlender.getDayBetween());
                    dialogCanlender.setDateIn(dateIn, dateOut);
                }
                break;
            default:
                break;
        }
        // Other request codes fall through to the base class unchanged.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
