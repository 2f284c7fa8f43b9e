/*
 * A sort-and-filter bar for a product list. Taps on the composite, sales, price and filter
 * controls update one shared map of query parameters, and each change hands the whole map to the
 * registered ActionListener through reload. reset clears the highlight before a new sort is
 * chosen, and mCurrentType records the active sort so repeated taps on composite or sales do
 * nothing. Through IFlowView it reports that it needs to flow and exposes its inner container as
 * the flow view.
 */
package com.eldatia.b2b.module.second_page.wdiget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldatia.b2b.R;
import com.eldatia.b2b.module.second_page.dialog.FilterPriceDialog;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.ui.SortFrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品列表，过滤布局
 *
 */
public class FilterView extends  RelativeLayout implements  IFlowView{
    //综合
    public static final int TYPE_COMPOSITE=1;
    //销量
    public static final int TYPE_SALES=2;
    //价格
    public static final int TYPE_PRICE=3;
    public static final int TYPE_FILTER=4;
    @BindView(R.id.tv_composite)
    TextView tvComposite;
    @BindView(R.id.tv_sales)
    TextView tvSales;
    @BindView(R.id.relative_price)
    SortFrameLayout framePrice;
    @BindView(R.id.tv_filter)
    FrameLayout flFilter;
    private ActionListener mListener;


    /**
     * 0 matches none of the TYPE constants, so the first tap on any sort control is never ignored.
     */
    private int mCurrentType=0;
    /**
     * Sort keys and price-range keys share this map. Entries are only overwritten and never
     * removed, so a price range survives a change of sort, and a sort survives a change of price
     * range.
     */
    private HashMap<String,String> mMapFilter = new HashMap<>();
    private boolean isFlow;
    private View mFlowView;
    private FilterPriceDialog mDialog;

    public FilterView(Context context) {
        super(context);
        init();
    }

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public FilterView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    /**
     * Fixes the bar at full width and 40dp high, then inflates layout_filter_view into this view.
     * ButterKnife.bind has to run after inflation so the bound fields can find their views.
     */
    private void init(){
        ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                UIHelper.dip2px(40)
                );
        setLayoutParams(params);
        View view = inflate(getContext(), R.layout.layout_filter_view, this);
        ButterKnife.bind(view);
        mFlowView = view.findViewById(R.id.linear_container);
    }


    @Override
    public boolean isNeedFlow() {
        return true;
    }

    /**
     * One handler serves all four controls and tells them apart by view id.
     */
    @OnClick({R.id.tv_composite,R.id.tv_sales,R.id.relative_price,R.id.tv_filter})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_composite:
                // Tapping the composite sort when it is already active returns early, so no reload
                // is sent.
                if(mCurrentType==TYPE_COMPOSITE){
                    return;
                }
                reset();
                mCurrentType=TYPE_COMPOSITE;
                //综合
                tvComposite.setSelected(true);
                // For example, the composite sort leaves the map with sortField=publishTime and
                // sortOrder=1.
                mMapFilter.put("sortField","publishTime");
                mMapFilter.put("sortOrder","1");
                reload();
                break;
            case R.id.tv_sales:
                if(mCurrentType==TYPE_SALES){
                    return;
                }
                reset();
                mCurrentType=TYPE_SALES;
                //销量
                tvSales.setSelected(true);
                mMapFilter.put("sortField","totalsaleqty");
                mMapFilter.put("sortOrder","1");
                reload();
                break;
            case R.id.relative_price:
                // Price is the only sort that reacts to repeated taps. It resets only when
                // switching from another sort, so the frame keeps its state and changeStateFirstUp
                // can move it on; the sort order is then read back from the frame.
                if(mCurrentType!=TYPE_PRICE){
                    reset();
                }
                mCurrentType=TYPE_PRICE;
                framePrice.changeStateFirstUp();

                mMapFilter.put("sortField","price");
                mMapFilter.put("sortOrder",framePrice.getSortState());
                reload();
                break;
            case R.id.tv_filter:
                //价格筛选
                if(mDialog==null){
                    mDialog = new FilterPriceDialog(getContext());
                    mDialog.setActionListener(new FilterPriceDialog.ActionListener() {
                        @Override
                        public void clickSure(String sMinPirce, String sMaxPirce) {
                            mMapFilter.put("priceFrom", sMinPirce);
                            mMapFilter.put("priceTo", sMaxPirce);
                            // The filter highlight is off only when both bounds are empty. For
                            // example, min "10" with max "" turns it on. Empty strings are still
                            // stored as priceFrom and priceTo.
                            if(TextUtils.isEmpty(sMinPirce)&&TextUtils.isEmpty(sMaxPirce)){
                                mFilter=false;
                                flFilter.setSelected(mFilter);
                            }else{
                                mFilter=true;
                                flFilter.setSelected(mFilter);
                            }
                            reload();
                        }
                    });
                }
                mDialog.show();
                break;

        }
    }

    /**
     * Whether a price range is active; it is mirrored in the selected state of flFilter.
     */
    boolean mFilter=false;

    /**
     * Without a listener, changes stay in the map and are sent with the next reload after one is
     * registered.
     */
    private void reload(){
        if(mListener!=null){
            mListener.refreshParams(mMapFilter);
        }
    }

    /**
     * Clears only the highlights; callers then set mCurrentType and the map themselves.
     */
    private void reset(){
        tvComposite.setSelected(false);
        tvSales.setSelected(false);
        framePrice.setNortNormal();
    }


    @Override
    public boolean isFlow() {
        return isFlow;
    }

    @Override
    public void setFlow(boolean isFlow) {
        this.isFlow=isFlow;
    }

    @Override
    public View getFlowView() {
        return mFlowView;
    }



    /**
     * Only one listener is kept, and a later call replaces the earlier one.
     */
    public void setActionLisener(ActionListener lisener){
        this.mListener = lisener;
    }

    public interface  ActionListener{
        void refreshParams(Map<String,String> params);
    }
}
