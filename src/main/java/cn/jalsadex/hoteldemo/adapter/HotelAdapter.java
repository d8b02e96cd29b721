/*
 * Binds HotelItem entries to item_hotel rows showing name, area, styled price, distance, score,
 * comment count, star level, amenity icons and a thumbnail. Thumbnails come from the shared Volley
 * ImageLoader, scaled to at most 160 by 160 pixels. Each row's image view carries its picture URL
 * as its tag, and a loaded bitmap is applied only while the tag still matches. The owner must
 * forward its scroll callbacks to onScroll and onScrollStateChanged: while the list moves, pending
 * image requests are cancelled, and when it stops the visible rows are requested again. An
 * optional empty view is shown or hidden on each notifyDataSetChanged.
 */
package cn.jalsadex.hoteldemo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jalsadex.hoteldemo.R;
import cn.jalsadex.hoteldemo.utils.ViewHolder;
import cn.jalsadex.hoteldemo.utils.ViewUtils;
import cn.jalsadex.hoteldemo.utils.VolleySingleton;
import cn.jalsadex.hotelsdk.bean.HotelItem;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 该类作用:
 * <p>
 * HotelAdapter for  ListView. </br> 返回指定的item布局
 */
public class HotelAdapter extends BaseAdapter {

    /**
     * Maximum width and height in pixels passed to ImageLoader.get; Volley scales the decoded
     * bitmap down to fit within them.
     */
    private final int WITDH = 160;
    private final int HEIGHT = 160;
    private Context mContext;
    private List<HotelItem> list;

    /**
     * Used only to find row image views by their URL tag in loadBitmaps; when it is null, that
     * reload is skipped.
     */
    private ListView mListView = null;

    private LayoutInflater inflater;
    private ImageLoader mImageLoader;

    public HotelAdapter(Context context, ListView lv,
                        List<HotelItem> list) {
        this.mContext = context;
        this.mListView = lv;
        this.inflater = LayoutInflater.from(mContext);
        this.list = list;
        this.mImageLoader = VolleySingleton.getInstance(mContext)
                .getImageLoader();
    }

    /**
     * Toggled only in notifyDataSetChanged, not by setData.
     */
    private View emptyView;

    public void setEmptyView(View v) {
        this.emptyView = v;
    }

    /**
     * Null becomes an empty list, so later size checks do not meet null from this path. The
     * reference is swapped without a redraw; call notifyDataSetChanged afterwards.
     */
    public void setData(List<HotelItem> lists) {
        if (lists == null) {
            this.list = new ArrayList<>();
        } else {
            this.list = lists;
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (emptyView != null) {
            // Runs after the base notification, so the empty view follows the list just published:
            // no hotels shows it, one or more hides it.
            if (list.size() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getCount() {
        // Expects a non-null list. setData replaces null with an empty list, while the constructor
        // stores what it gets.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final HotelItem item = list.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_hotel, null);
        }
        ImageView pic = (ImageView) ViewHolder.get(convertView, R.id.img_pic);
        TextView priceTextView = (TextView) ViewHolder.get(convertView, R.id.txt_price); // 底价
        TextView distance = (TextView) ViewHolder.get(convertView, R.id.txt_distance); // 距离
        TextView grade = (TextView) ViewHolder.get(convertView, R.id.txt_grade); // 评分
        TextView xingji = (TextView) ViewHolder.get(convertView, R.id.txt_level); // 星级
        ImageView wifiView = (ImageView) ViewHolder.get(convertView, R.id.img_wifi); // wifi
        ImageView parkView = (ImageView) ViewHolder.get(convertView, R.id.img_park); // carpark
        TextView commentcount = (TextView) ViewHolder.get(convertView, R.id.txt_commentcount); //评论数
        ViewUtils.setTextOfTextView(
                ViewHolder.get(convertView, R.id.txt_hotelname), item.getHotel_name());
        ViewUtils.setTextOfTextView(
                ViewHolder.get(convertView, R.id.txt_esd), item.getEsd_name());
        String priceString = String.format("￥%s起", item.getPrice());
        SpannableString priceSpannableString = new SpannableString(priceString);
        // The spans split the string by index. A price of 299 gives a string of length 5: index 0,
        // the currency sign, is 14 dp; indices 1 to 3 are bold; index 4, the trailing character,
        // is 12 dp and gray.
        priceSpannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        priceSpannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 1, priceString.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        priceSpannableString.setSpan(new AbsoluteSizeSpan(12, true), priceString.length() - 1, priceString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        priceSpannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.hotel_text_gray2)), priceString.length() - 1, priceString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        priceTextView.setText(priceSpannableString);
        // Zero hides the distance. Below 1000 it is shown whole with format_juli_m; otherwise it
        // is divided by 1000 with one decimal, so 1500 shows as 1.5. Shown first, because a
        // recycled row may come hidden.
        float juli = item.getDistance();
        distance.setVisibility(View.VISIBLE);
        if (juli == 0) {
            distance.setVisibility(View.GONE);
        } else if (juli < 1000) {
            distance.setText(String
                    .format(mContext.getString(R.string.format_juli_m),
                            (int) juli));
        } else {
            // Always one decimal, with DecimalFormat's default half-even rounding, so 12345 shows
            // as 12.3.
            NumberFormat nf = new DecimalFormat("0.0");
            distance.setText(String.format(
                    mContext.getString(R.string.format_juli_km),
                    nf.format(juli / 1000)));
        }
        // Hidden first and shown again only when there is a score, so a recycled row from a rated
        // hotel does not keep its count.
        commentcount.setVisibility(View.GONE);
        // A score of exactly 0.0 shows the no-score text instead of a number.
        if (item.getComment_scores() == 0.0) {
            grade.setText(R.string.hoteldetails_no_score);
        } else {
            String scoreString = item.getComment_scores() + "分";
            SpannableString spanScore = new SpannableString(scoreString);
            // Every character except the last is 18 dp, so 4.5 gives a string of length 4 where
            // "4.5" is enlarged and the suffix keeps the view's text size.
            spanScore.setSpan(new AbsoluteSizeSpan(18, true), 0, scoreString.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            grade.setText(spanScore);
            commentcount.setVisibility(View.VISIBLE);
            commentcount.setText(String
                    .format(mContext.getResources().getString(
                            R.string.hotelgrade_pagetitle), item.getComment_count()));
        }
        // 设置默认图片
        pic.setImageResource(R.drawable.hotel_detail_default_small);
        // 设置图片url
        pic.setTag(item.getPicture());
        // 加载图片
        loadBitmap(pic, position);
        // Both icons are hidden first so a recycled row does not keep them. A value of 1 turns
        // each back on; any other value leaves it hidden.
        wifiView.setVisibility(View.GONE);
        parkView.setVisibility(View.GONE);
        xingji.setText(item.getHotel_level());
        if (item.getWifi() == 1) {
            wifiView.setVisibility(View.VISIBLE);

        }
        if (item.getCarpark() == 1) {
            parkView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private int topViewHeight = 0;

    public void setTopViewHeight(int h) {
        this.topViewHeight = h;
        notifyDataSetChanged();
    }

    /**
     * First visible position and visible count from the last onScroll call, read when scrolling
     * stops.
     */
    private int mFirstVisibleItem;

    private int mVisibleItemCount;
    /**
     * Containers of image requests started since the scroll state last left idle; all are
     * cancelled and the list is emptied on any non-idle state.
     */
    private List<ImageLoader.ImageContainer> icList = new ArrayList<ImageLoader.ImageContainer>();

    /**
     * This class implements no scroll-listener interface, so the owning list's listener must call
     * this method and onScrollStateChanged.
     */
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        mFirstVisibleItem = firstVisibleItem;
        mVisibleItemCount = visibleItemCount;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Idle reloads the visible rows. Touch scroll or fling cancels every request in icList,
        // including those started by getView, so images for the rows on screen come from the next
        // idle pass.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            loadBitmaps(mFirstVisibleItem, mVisibleItemCount);
        } else {
            for (ImageLoader.ImageContainer ic : icList) {
                ic.cancelRequest();
                System.err.println(">>>>> cancel loading:"
                        + ic.getRequestUrl());
            }
            icList.clear();
        }
    }

    /**
     * 为屏幕中所有可见的ImageView加载图片。
     */
    private void loadBitmaps(int firstVisibleItem, int visibleItemCount) {
        // findViewWithTag returns the first attached view with that URL, or null for a hotel with
        // no picture URL or no row found; such a row is passed over. Any exception stops the
        // remaining rows and is only printed. The i < list.size() check keeps stale counts in
        // range.
        if (mListView != null) {
            try {
                // 遍历显示项控件加载图片
                for (int i = firstVisibleItem; i < firstVisibleItem
                        + visibleItemCount && i < list.size(); i++) {
                    // 从URL对应列表获取图片URL
                    String imageUrl = list.get(i).getPicture();
                    // 根据Url从listview找到ImageView
                    ImageView ivImage = (ImageView) mListView
                            .findViewWithTag(imageUrl);

                    loadBitmap(ivImage, i);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts a Volley request for the URL stored in the view's tag, with the 160-pixel limits, and
     * records the container so scrolling can cancel it. Nothing happens for a null view or a view
     * with no tag, such as a hotel with no picture URL.
     */
    private void loadBitmap(final ImageView ivImage, int position) {
        if (ivImage != null && ivImage.getTag() != null) {
            String imageUrl = (String) ivImage.getTag();
            ImageLoader.ImageContainer ic = mImageLoader.get(imageUrl,
                    new ImageLoader.ImageListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();
                            // As on success, a view recycled for another hotel keeps its picture.
                            if (imageUrl.equals(ivImage.getTag())) {
                                ivImage.setImageResource(R.drawable.hotel_detail_default_small_error);
                            }
                        }

                        // Volley may call this at once with a null bitmap when the image is not
                        // cached. That case shows the default picture, and a later call brings the
                        // bitmap.
                        @Override
                        public void onResponse(ImageLoader.ImageContainer response,
                                               boolean isImmediate) {
                            String imageUrl = response.getRequestUrl();
                            if (ivImage != null && imageUrl.equals(ivImage.getTag())) {
                                Bitmap bitmap = response.getBitmap();
                                if (bitmap != null) {
                                    // 将Bitmap对象显示到ImageView上
                                    ivImage.setImageBitmap(response.getBitmap());
                                }else{
                                    ivImage.setImageResource(R.drawable.hotel_detail_default_small);
                                }

                            }
                        }

                    }, WITDH, HEIGHT);
            // Recorded even when the response was immediate; icList is emptied only when the
            // scroll state leaves idle.
            icList.add(ic);
        }
    }

}
