/*
 * Provides a 40dp sort bar with two toggles, sales and price, that turn taps into
 * sortField/sortOrder request parameters. init inflates the layout into this FrameLayout and binds
 * the two SortFrameLayout fields with ButterKnife. Each tap resets both toggles if the sort type
 * changes, advances the tapped toggle's state, and writes the field and direction into one shared
 * map. The map is then passed to the ActionListener.
 */
package com.eldatia.b2b.module.second_page.wdiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldatia.b2b.R;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.ui.SortFrameLayout;

import java.util.HashMap;
import java.util.Map;

public class FilterCustomerView extends FrameLayout {
    public static final int TYPE_COMPOSITE = 1;
    public static final int TYPE_SALES = 2;
    public static final int TYPE_PRICE = 3;

    /**
     * Starts as TYPE_COMPOSITE, so the first tap on either toggle resets both toggles before
     * applying its own state.
     */
    private int mCurrentType = 1;
    private View mFlowView;

    @BindView(R.id.relative_sales)
    SortFrameLayout frameSales;

    @BindView(R.id.relative_price)
    SortFrameLayout framePrice;

    /**
     * One map is reused for every tap. Both keys are overwritten each time and the listener gets
     * this same instance, never a copy.
     */
    private HashMap<String, String> mMapFilter = new HashMap<>();

    public FilterCustomerView(Context context) {
        super(context);
        init();
    }

    public FilterCustomerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FilterCustomerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public FilterCustomerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Forces a 40dp height in code, regardless of any layout XML height.
        setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, UIHelper.dip2px(40)));
        // inflate with this as root attaches the layout and returns this view, so the bind below
        // fills the annotated fields of this object.
        mFlowView = inflate(getContext(), R.layout.layout_filter_customer_view, this);
        ButterKnife.bind(mFlowView);
        // Marks the sales toggle as ascending at start.
        frameSales.setmSortUp(true);
    }

    @OnClick({R.id.relative_price, R.id.relative_sales})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relative_price:
                // Switching from sales or another type to price clears both toggles first.
                // Repeated price taps keep the current state so changeStateFirstUp can advance it.
                if(mCurrentType!=TYPE_PRICE){
                    reset();
                }
                mCurrentType = TYPE_PRICE;
                framePrice.changeStateFirstUp();
                if (framePrice.ismSortUp()) {
                    mMapFilter.put("sortField", "orderamount");
                    // Ascending maps to "0" and descending to "1".
                    mMapFilter.put("sortOrder", "0");
                } else {
                    mMapFilter.put("sortField", "orderamount");
                    mMapFilter.put("sortOrder", "1");
                }
                reload();
                break;
            case R.id.relative_sales:
                if(mCurrentType!=TYPE_SALES){
                    reset();
                }
                mCurrentType = TYPE_SALES;
                // Sales uses changeStateFirstDown where price uses changeStateFirstUp. The
                // sortOrder mapping is the same: "0" for up, "1" otherwise.
                frameSales.changeStateFirstDown();
                if (frameSales.ismSortUp()) {
                    mMapFilter.put("sortField", "ordercount");
                    mMapFilter.put("sortOrder", "0");
                } else {
                    mMapFilter.put("sortField", "ordercount");
                    mMapFilter.put("sortOrder", "1");
                }
                reload();
                break;
        }
    }

    /**
     * If no listener is set, the map is still updated but nothing is reloaded.
     */
    private void reload() {
        if (mListener != null) {
            mListener.refreshParams(mMapFilter);
        }
    }

    private void reset() {
        frameSales.setNortNormal();
        framePrice.setNortNormal();
    }

    public interface ActionListener {
        void refreshParams(Map<String, String> params);
    }

    private ActionListener mListener;

    public void setActionLisener(ActionListener listener){
        mListener = listener;
    }
}
