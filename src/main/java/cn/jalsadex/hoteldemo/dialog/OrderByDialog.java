/*
 * Shows a bottom sheet of six sort rows, highlights the row matching the current order code, and
 * reports a new code when a row is tapped. setData stores the code. onCreate inflates the layout,
 * wires every row to onClick and calls initLayout, which sends the code to the matching click
 * method. Each click method clears all eighteen row, text and icon views through cancelOrderBy,
 * then selects its own trio and writes orderBy, so at most one row is highlighted. onClick runs
 * that method, passes orderBy to the OnOkListener and closes the dialog.
 */
package cn.jalsadex.hoteldemo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jalsadex.hoteldemo.R;
import cn.jalsadex.hoteldemo.param.OrderBy;

public class OrderByDialog extends Dialog implements
        View.OnClickListener {

    /**
     * Receives the chosen code from onClick and is set through setOnOkListener.
     */
    private OnOkListener listener;
    /**
     * Used in onCreate to inflate the layout and to read the screen width.
     */
    private Context context;

    /**
     * Six tappable rows. Their ids are the case labels in onClick, and each row's selected state
     * is copied to its text and icon.
     */
    RelativeLayout layoutRank, layoutGrade, layoutPrice1, layoutPrice2,
            layoutDistance, layoutDecorate;

    TextView txt_rank, txt_grade, txt_price1, txt_price2, txt_distance,
            txt_decorate;

    ImageView img_rank, img_grade, img_price1, img_price2, img_distance,
            img_decorate;

    /**
     * The current sort code. It stays OrderBy.DEFAULT until setData or a tap changes it, and it is
     * the value handed to the listener.
     */
    private int orderBy = OrderBy.DEFAULT;

    public OrderByDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * Only affects the highlight if called before the dialog is first shown, because initLayout
     * runs from onCreate. After that, each tap overwrites orderBy before it is reported, so a
     * later call changes neither the highlight nor the reported code.
     */
    public void setData(int orderby) {
        this.orderBy = orderby;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Anchors the window to the bottom edge and stretches it horizontally.
        getWindow().setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
        View view = LayoutInflater.from(context)
                .inflate(R.layout.dialog_orderby, null);
        // The content gets the full screen width in pixels and its natural height, so the sheet
        // spans the display.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(screenWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        setContentView(view, params);
        // Each id must exist in dialog_orderby. Otherwise findViewById returns null and the
        // setOnClickListener calls below throw.
        layoutRank = (RelativeLayout) view.findViewById(R.id.layout_rank);
        layoutGrade = (RelativeLayout) view
                .findViewById(R.id.layout_rank_grade_high2low);
        layoutPrice1 = (RelativeLayout) view
                .findViewById(R.id.layout_rank_price_low2high);
        layoutPrice2 = (RelativeLayout) view
                .findViewById(R.id.layout_rank_price_high2low);
        layoutDistance = (RelativeLayout) view
                .findViewById(R.id.layout_rank_distance_near2far);
        layoutDecorate = (RelativeLayout) view
                .findViewById(R.id.layout_rank_decorate_new2old);

        txt_rank = (TextView) view.findViewById(R.id.txt_rank);
        txt_grade = (TextView) view
                .findViewById(R.id.txt_rank_grade_high2low);
        txt_price1 = (TextView) view
                .findViewById(R.id.txt_rank_price_low2high);
        txt_price2 = (TextView) view
                .findViewById(R.id.txt_rank_price_high2low);
        txt_distance = (TextView) view
                .findViewById(R.id.txt_rank_distance_near2far);
        txt_decorate = (TextView) view
                .findViewById(R.id.txt_rank_decorate_new2old);

        img_rank = (ImageView) view.findViewById(R.id.img_rank);
        img_grade = (ImageView) view.findViewById(R.id.img_rank_grade_high2low);
        img_price1 = (ImageView) view
                .findViewById(R.id.img_rank_price_low2high);
        img_price2 = (ImageView) view
                .findViewById(R.id.img_rank_price_high2low);
        img_distance = (ImageView) view
                .findViewById(R.id.img_rank_distance_near2far);
        img_decorate = (ImageView) view
                .findViewById(R.id.img_rank_decorate_new2old);

        layoutRank.setOnClickListener(this);
        layoutGrade.setOnClickListener(this);
        layoutPrice1.setOnClickListener(this);
        layoutPrice2.setOnClickListener(this);
        layoutDistance.setOnClickListener(this);
        layoutDecorate.setOnClickListener(this);

        // Must come after the lookups, because the click methods it reaches touch every view
        // field.
        initLayout();
    }

    public interface OnOkListener {
        void onOk(int orderBy);
    }

    public void setOnOkListener(OnOkListener listener) {
        this.listener = listener;
    }

    /**
     * Every case runs in the same order: update the selection and orderBy, report, then dismiss.
     * Tapping an already selected row, other than the first, toggles it off. For example, with
     * price low-to-high highlighted, a second tap on that row clears all rows and reports
     * OrderBy.DEFAULT.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_rank:
                clickRank();
                listener.onOk(orderBy);
                dismiss();
                break;
            case R.id.layout_rank_grade_high2low:
                clickGrade();
                listener.onOk(orderBy);
                dismiss();
                break;
            case R.id.layout_rank_price_low2high:
                clickPrice1();
                listener.onOk(orderBy);
                dismiss();
                break;
            case R.id.layout_rank_price_high2low:
                clickPrice2();
                listener.onOk(orderBy);
                dismiss();
                break;
            case R.id.layout_rank_distance_near2far:
                clickDistance();
                listener.onOk(orderBy);
                dismiss();
                break;
            case R.id.layout_rank_decorate_new2old:
                clickDecorate();
                listener.onOk(orderBy);
                dismiss();
                break;
        }
    }

    /**
     * Clears the selected state of all eighteen views. Click methods call it before marking their
     * own row, which keeps the selection exclusive.
     */
    private void cancelOrderBy() {
        layoutDistance.setSelected(false);
        layoutRank.setSelected(false);
        layoutGrade.setSelected(false);
        layoutPrice1.setSelected(false);
        layoutPrice2.setSelected(false);
        layoutDecorate.setSelected(false);

        txt_rank.setSelected(false);
        txt_distance.setSelected(false);
        txt_grade.setSelected(false);
        txt_price1.setSelected(false);
        txt_price2.setSelected(false);
        txt_decorate.setSelected(false);

        img_decorate.setSelected(false);
        img_rank.setSelected(false);
        img_distance.setSelected(false);
        img_grade.setSelected(false);
        img_price1.setSelected(false);
        img_price2.setSelected(false);
    }

    /**
     * Sends the stored code to the click method for its row. Called once from onCreate, before
     * this class has selected any row, so each method takes its select branch. A code that matches
     * no case leaves every row unhighlighted.
     */
    private void initLayout() {
        switch (orderBy) {
            case OrderBy.DEFAULT:
                clickRank();
                break;
            case OrderBy.PRICE_LOW_TO_HIGH:
                clickPrice1();
                break;
            case OrderBy.PRICE_HIGH_TO_LOW:
                clickPrice2();
                break;
            case OrderBy.COMMENT_HIGH_TO_LOW:
                clickGrade();
                break;
            case OrderBy.DECORATE_NEW_TO_OLD:
                clickDecorate();
                break;
            case OrderBy.DISTANCE_NEAR_TO_FAR:
                clickDistance();
                break;
        }
    }

    /**
     * Works as a toggle. If grade is already selected, it clears everything and falls back to
     * DEFAULT, leaving no row highlighted, not even the first. Otherwise it makes grade the only
     * selected row. The text and icon then copy the row's state.
     */
    private void clickGrade() {
        if (layoutGrade.isSelected()) {
            cancelOrderBy();
            layoutGrade.setSelected(false);
            orderBy = OrderBy.DEFAULT;
        } else {
            cancelOrderBy();
            layoutGrade.setSelected(true);
            orderBy = OrderBy.COMMENT_HIGH_TO_LOW;
        }
        txt_grade.setSelected(layoutGrade.isSelected());
        img_grade.setSelected(layoutGrade.isSelected());
    }

    /**
     * Same toggle as clickGrade, for the low-to-high price row.
     */
    private void clickPrice1() {
        if (layoutPrice1.isSelected()) {
            cancelOrderBy();
            layoutPrice1.setSelected(false);
            orderBy = OrderBy.DEFAULT;
        } else {
            cancelOrderBy();
            layoutPrice1.setSelected(true);
            orderBy = OrderBy.PRICE_LOW_TO_HIGH;
        }
        txt_price1.setSelected(layoutPrice1.isSelected());
        img_price1.setSelected(layoutPrice1.isSelected());
    }

    /**
     * Same toggle as clickGrade, for the high-to-low price row.
     */
    private void clickPrice2() {
        if (layoutPrice2.isSelected()) {
            cancelOrderBy();
            layoutPrice2.setSelected(false);
            orderBy = OrderBy.DEFAULT;
        } else {
            cancelOrderBy();
            layoutPrice2.setSelected(true);
            orderBy = OrderBy.PRICE_HIGH_TO_LOW;
        }
        txt_price2.setSelected(layoutPrice2.isSelected());
        img_price2.setSelected(layoutPrice2.isSelected());
    }

    /**
     * Same toggle as clickGrade, for the distance row.
     */
    private void clickDistance() {
        if (layoutDistance.isSelected()) {
            cancelOrderBy();
            layoutDistance.setSelected(false);
            orderBy = OrderBy.DEFAULT;
        } else {
            cancelOrderBy();
            layoutDistance.setSelected(true);
            orderBy = OrderBy.DISTANCE_NEAR_TO_FAR;
        }
        txt_distance.setSelected(layoutDistance.isSelected());
        img_distance.setSelected(layoutDistance.isSelected());
    }

    /**
     * Same toggle as clickGrade, for the decorate row.
     */
    private void clickDecorate() {
        if (layoutDecorate.isSelected()) {
            cancelOrderBy();
            layoutDecorate.setSelected(false);
            orderBy = OrderBy.DEFAULT;
        } else {
            cancelOrderBy();
            layoutDecorate.setSelected(true);
            orderBy = OrderBy.DECORATE_NEW_TO_OLD;
        }
        txt_decorate.setSelected(layoutDecorate.isSelected());
        img_decorate.setSelected(layoutDecorate.isSelected());
    }

    /**
     * Never toggles off. Like the others it clears the rows first, so no other row stays
     * highlighted.
     */
    private void clickRank() {
        cancelOrderBy();
        layoutRank.setSelected(true);
        orderBy = OrderBy.DEFAULT;
        txt_rank.setSelected(layoutRank.isSelected());
        img_rank.setSelected(layoutRank.isSelected());
    }

}
