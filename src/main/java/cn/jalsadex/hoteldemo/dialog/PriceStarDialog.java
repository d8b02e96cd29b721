/*
 * Lets the user pick one price band and one hotel level in a bottom sheet, and returns both when
 * submit is tapped. setData seeds minPrice, maxPrice and rank. onCreate inflates the layout, wires
 * the thirteen option views to onClick, and calls showStar and cancelPrice to highlight the seeded
 * choices. Each option tap rewrites the shared fields and re-runs the matching highlight method.
 * Submit passes the three fields to the OnOkListener and dismisses.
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
import android.widget.Button;
import android.widget.TextView;

import cn.jalsadex.hoteldemo.R;
import cn.jalsadex.hoteldemo.param.HotelLevel;

public class PriceStarDialog extends Dialog implements
        View.OnClickListener {

    private OnOkListener listener;
    private Context context;

    TextView txt_price_0, txt_price_1, txt_price_2, txt_price_3, txt_price_4,
            txt_price_5, txt_price_6;
    TextView txt_star_0, txt_star_1, txt_star_2, txt_star_3, txt_star_4,
            txt_star_5;
    Button btn_submit;

    /**
     * The 0/0 pair is what txt_price_0 writes, so cancelPrice highlights that option for these
     * starting values.
     */
    private int minPrice = 0;
    private int maxPrice = 0;
    /**
     * The level code sent along with the prices. showStar highlights the option that matches it.
     */
    private int rank = HotelLevel.DEFAULT;

    public PriceStarDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * Values given after the first show still reach the listener on submit, because submit reads
     * the fields directly. The highlights, however, stay as they were until an option is tapped.
     */
    public void setData(int minPrice, int maxPrice, int rank) {
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.rank = rank;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
        View view = LayoutInflater.from(context)
                .inflate(R.layout.dialog_price_star, null);
        // The content gets the full screen width and its natural height, so the sheet spans the
        // display.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(screenWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        setContentView(view, params);

        txt_price_0 = (TextView) view.findViewById(R.id.txt_price_0);
        txt_price_1 = (TextView) view.findViewById(R.id.txt_price_1);
        txt_price_2 = (TextView) view.findViewById(R.id.txt_price_2);
        txt_price_3 = (TextView) view.findViewById(R.id.txt_price_3);
        txt_price_4 = (TextView) view.findViewById(R.id.txt_price_4);
        txt_price_5 = (TextView) view.findViewById(R.id.txt_price_5);
        txt_price_6 = (TextView) view.findViewById(R.id.txt_price_6);
        txt_star_0 = (TextView) view.findViewById(R.id.txt_star_0);
        txt_star_1 = (TextView) view.findViewById(R.id.txt_star_1);
        txt_star_2 = (TextView) view.findViewById(R.id.txt_star_2);
        txt_star_3 = (TextView) view.findViewById(R.id.txt_star_3);
        txt_star_4 = (TextView) view.findViewById(R.id.txt_star_4);
        txt_star_5 = (TextView) view.findViewById(R.id.txt_star_5);
        btn_submit = (Button) view.findViewById(R.id.btn_submit);

        txt_price_0.setOnClickListener(this);
        txt_price_1.setOnClickListener(this);
        txt_price_2.setOnClickListener(this);
        txt_price_3.setOnClickListener(this);
        txt_price_4.setOnClickListener(this);
        txt_price_5.setOnClickListener(this);
        txt_price_6.setOnClickListener(this);
        txt_star_0.setOnClickListener(this);
        txt_star_1.setOnClickListener(this);
        txt_star_2.setOnClickListener(this);
        txt_star_3.setOnClickListener(this);
        txt_star_4.setOnClickListener(this);
        txt_star_5.setOnClickListener(this);
        // Each highlight method reads only its own field, so the order of these two calls does not
        // matter.
        showStar();
        cancelPrice();

        view.findViewById(R.id.btn_submit).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // If no listener is set, the tap does nothing and the dialog stays open.
                        if(listener!=null){
                            listener.onOk(minPrice,maxPrice,rank);
                            PriceStarDialog.this.dismiss();
                        }
                    }
                });
    }

    public interface OnOkListener {
        void onOk(int minPrice, int maxPrice, int rank);
    }

    public void setOnOkListener(OnOkListener listener) {
        this.listener = listener;
    }

    /**
     * Price taps set both bounds at once, and star taps set only rank, so the two groups are
     * chosen independently. The top band uses Integer.MAX_VALUE as its upper bound.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.txt_price_0:
            minPrice = 0;
            maxPrice = 0;
            cancelPrice();
            break;
        case R.id.txt_price_1:
            minPrice = 0;
            maxPrice = 150;
            cancelPrice();
            break;
        case R.id.txt_price_2:
            minPrice = 151;
            maxPrice = 300;
            cancelPrice();
            break;
        case R.id.txt_price_3:
            minPrice = 301;
            maxPrice = 450;
            cancelPrice();
            break;
        case R.id.txt_price_4:
            minPrice = 451;
            maxPrice = 600;
            cancelPrice();
            break;
        case R.id.txt_price_5:
            minPrice = 600;
            maxPrice = 1000;
            cancelPrice();
            break;
        case R.id.txt_price_6:
            minPrice = 1000;
            maxPrice = Integer.MAX_VALUE;
            cancelPrice();
            break;
        case R.id.txt_star_0:
            rank = HotelLevel.DEFAULT;
            showStar();
            break;
        case R.id.txt_star_1:
            rank = HotelLevel.LEVEL_CHAIN;
            showStar();
            break;
        case R.id.txt_star_2:
            rank = HotelLevel.LEVEL_TWO;
            showStar();
            break;
        case R.id.txt_star_3:
            rank = HotelLevel.LEVEL_THREE;
            showStar();
            break;
        case R.id.txt_star_4:
            rank = HotelLevel.LEVLE_FOUR;
            showStar();
            break;
        case R.id.txt_star_5:
            rank = HotelLevel.LEVLE_FIVE;
            showStar();
            break;
        }
    }

    /**
     * Re-highlights the price group by clearing all seven options and then picking one by maxPrice
     * alone. For example, a tap on txt_price_2 stores 151..300, and maxPrice 300 selects
     * txt_price_2. A seeded maxPrice such as 200 matches no case and falls back to txt_price_0,
     * while minPrice and maxPrice keep their seeded values.
     */
    private void cancelPrice() {
        txt_price_0.setSelected(false);
        txt_price_1.setSelected(false);
        txt_price_2.setSelected(false);
        txt_price_3.setSelected(false);
        txt_price_4.setSelected(false);
        txt_price_5.setSelected(false);
        txt_price_6.setSelected(false);

        switch (maxPrice) {
        case 0:
            txt_price_0.setSelected(true);
            break;
        case 150:
            txt_price_1.setSelected(true);
            break;
        case 300:
            txt_price_2.setSelected(true);
            break;
        case 450:
            txt_price_3.setSelected(true);
            break;
        case 600:
            txt_price_4.setSelected(true);
            break;
        case 1000:
            txt_price_5.setSelected(true);
            break;
        case Integer.MAX_VALUE:
            txt_price_6.setSelected(true);
            break;
        default:
            txt_price_0.setSelected(true);
            break;
        }

    }

    /**
     * Clears the six level options and selects the one matching rank. An unknown code falls back
     * to the first option, but rank itself is left unchanged.
     */
    private void showStar() {
        txt_star_0.setSelected(false);
        txt_star_1.setSelected(false);
        txt_star_2.setSelected(false);
        txt_star_3.setSelected(false);
        txt_star_4.setSelected(false);
        txt_star_5.setSelected(false);
        switch (rank) {
        case HotelLevel.DEFAULT:
            txt_star_0.setSelected(true);
            break;
        case HotelLevel.LEVEL_CHAIN:
            txt_star_1.setSelected(true);
            break;
        case HotelLevel.LEVEL_TWO:
            txt_star_2.setSelected(true);
            break;
        case HotelLevel.LEVEL_THREE:
            txt_star_3.setSelected(true);
            break;
        case HotelLevel.LEVLE_FOUR:
            txt_star_4.setSelected(true);
            break;
        case HotelLevel.LEVLE_FIVE:
            txt_star_5.setSelected(true);
            break;
        default:
            txt_star_0.setSelected(true);
            break;
        }
    }
}
