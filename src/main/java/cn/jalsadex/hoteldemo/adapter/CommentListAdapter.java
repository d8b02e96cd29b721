/*
 * Binds a list of Comments to rows of the item_hotel_grade layout, one comment per row, showing
 * its time, user name, text and first picture. The image loader comes from the shared
 * VolleySingleton. Each photo view keeps its pending ImageContainer as its tag, so a recycled row
 * can cancel it. Taps on the photo pass the row's comment to an optional OnPhotoClickListener.
 */
package cn.jalsadex.hoteldemo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.jalsadex.hoteldemo.R;
import cn.jalsadex.hoteldemo.utils.DateUtil;
import cn.jalsadex.hoteldemo.utils.ViewHolder;
import cn.jalsadex.hoteldemo.utils.ViewUtils;
import cn.jalsadex.hoteldemo.utils.VolleySingleton;
import cn.jalsadex.hotelsdk.bean.Comments;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

import java.util.Date;
import java.util.List;

/**
 * <p>
 * 该类作用:
 * <p>
 * adapter. </br> 返回指定的item布局
 */
public class CommentListAdapter extends BaseAdapter {

    private Context mContext;
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;
    private LayoutInflater inflater;

    // 数据model
    private List<Comments> mHotelGradeItems;

    /**
     * The list is kept by reference, not copied, so edits to it appear once notifyDataSetChanged
     * is called.
     */
    public CommentListAdapter(Context context, List<Comments> lists) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(mContext);
        this.mHotelGradeItems = lists;

        this.mRequestQueue = VolleySingleton.getInstance(mContext)
                .getRequestQueue();
        this.mImageLoader = VolleySingleton.getInstance(mContext)
                .getImageLoader();
    }
    /**
     * Only swaps the reference and does not redraw; the list view shows the new comments after
     * notifyDataSetChanged.
     */
    public void setData(List<Comments> lists){
        mHotelGradeItems=lists;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows and getView is not
        // reached.
        return mHotelGradeItems == null ? 0 : mHotelGradeItems.size();
    }

    @Override
    public Comments getItem(int position) {
        return mHotelGradeItems == null ? null : mHotelGradeItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Comments item = mHotelGradeItems.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_hotel_grade, null);
        }
        // The stored time is parsed first. When DateUtil returns no Date, the raw string is shown
        // as it came.
        Date dfDate= DateUtil.getDate(item.getComment_time());
        if(dfDate!=null) {
            ViewUtils.setTextOfTextView(
                    ViewHolder.get(convertView, R.id.comment_time), DateUtil.getDateString(dfDate)

            );
        }else{
            ViewUtils.setTextOfTextView(
                    ViewHolder.get(convertView, R.id.comment_time), item.getComment_time()

            );
        }
        ViewUtils.setTextOfTextView(
                ViewHolder.get(convertView, R.id.comment_user), item.getUsername()
        );
        ViewUtils.setTextOfTextView(
                ViewHolder.get(convertView,R.id.comment_text),item.getContent()
        );

         // Only the first picture is shown, with the default image while loading and on error.
         // Both branches set visibility, so a recycled row does not keep the old state. A request
         // still on its way for the row's earlier comment is cancelled, so it cannot land here.
         ImageView commentPhoto= (ImageView) ViewHolder.get(convertView,R.id.comment_photo);
        if (commentPhoto.getTag() != null) {
            ((ImageLoader.ImageContainer) commentPhoto.getTag()).cancelRequest();
        }
        if(item.getPictures()!=null && item.getPictures().size() > 0) {
            ImageLoader.ImageListener listener = ImageLoader.getImageListener(commentPhoto,
                    R.drawable.hotel_detail_default,
                    R.drawable.hotel_detail_default);
            // The returned container is stored as the tag, which the cancel step above reads on
            // the next bind of this view; the listener swaps in the bitmap once it arrives.
            commentPhoto.setTag(mImageLoader.get(item.getPictures().get(0).getPicture(), listener));
            commentPhoto.setVisibility(View.VISIBLE);
        }else {
            commentPhoto.setVisibility(View.GONE);
        }

        // A new listener is set on every bind so the click carries this row's comment, not the one
        // the view was first made for. mListener is read at click time, so a listener set after
        // binding still receives clicks.
        commentPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(item);
                }
            }
        });

        return convertView;
    }

    /**
     * Callback for photo taps; it receives the whole Comments item of the tapped row, not its
     * position.
     */
    public interface  OnPhotoClickListener{
        void onClick(Comments commentItem);
    }

    private  OnPhotoClickListener mListener;
    public void setOnPhotoClickListener(OnPhotoClickListener listener){
        this.mListener=listener;
    }


}
