/*
 * Builds a filter panel: a list of filter groups below a header that holds low and high price
 * inputs, with reset and commit buttons. The fragment is its own click handler; reset and commit
 * first update the inputs and the adapter, then tell an optional SelectListActionListener. The
 * host fills the groups through setBrandListData and reads the outcome through getLowPrice,
 * getHighPrice and getFilterList. getFilterList walks mFilterDatas, the list object handed to the
 * adapter in bindData, and collects the values marked selected.
 */
package com.eldatia.b2b.module.product.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.module.product.adapter.FiterListAdapter;
import com.torsanix.model.product_entity.FilterListBean;
import com.torsanix.model.product_entity.ProductFilterBean;
import com.torsanix.model.product_entity.UploadFilterBean;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class FilterListFragment extends BasicFragment implements FiterListAdapter.FilterListAdapterAction {

    private ListView mListView;
    private FiterListAdapter mFilterAdapter;
    private TextView mTvReset;
    private TextView mTvCommit;
    private List<FilterListBean> mFilterDatas;
    private EditText mEtInputLow;
    private EditText mEtInputHigh;

    @Override
    public BasePresenter getPresenter() {
        // No presenter; all state lives in the views, the adapter and mFilterDatas.
        return null;
    }

    @Override
    public View initView() {
        View view = View.inflate(getContext(), R.layout.fragment_filter_list, null);

        mListView = (ListView) view.findViewById(R.id.listview);
        View headView = View.inflate(getContext(), R.layout.layout_filter_list_head, null);
        mListView.addHeaderView(headView);
        // The price inputs are looked up in the header view, not in the root layout.
        mEtInputLow = (EditText) headView.findViewById(R.id.et_input_low);
        mEtInputHigh = (EditText) headView.findViewById(R.id.et_input_high);

        mTvReset = (TextView) view.findViewById(R.id.tv_reset);
        mTvCommit = (TextView) view.findViewById(R.id.tv_commit);
        return view;
    }

    @Override
    public void bindData() {
        // The adapter starts with an empty list; groups arrive later through setBrandListData.
        mFilterDatas = new ArrayList<>();

        mFilterAdapter = new FiterListAdapter(getContext(), mFilterDatas, R.layout.item_listview_filter);
        mFilterAdapter.setFilterListAdapterAction(this);
        mListView.setAdapter(mFilterAdapter);
    }

    @Override
    public void setListener() {
        // Both buttons go to onClick, which switches on the view id.
        mTvReset.setOnClickListener(this);
        mTvCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reset:
                // Inputs and adapter selections are cleared before the listener hears clickReset,
                // so it sees the cleared state.
                mEtInputHigh.setText("");
                mEtInputLow.setText("");
                mFilterAdapter.clearSelected();
                if (mListener != null)
                    mListener.clickReset();
                break;
            case R.id.tv_commit:
                String lowStr = mEtInputLow.getText().toString();
                String highStr = mEtInputHigh.getText().toString();

                // Only when both bounds are filled in are they swapped if reversed, e.g. low 50
                // and high 10 become 10 and 50; text that is not a valid number is left as entered.
                if (!TextUtils.isEmpty(lowStr) && !TextUtils.isEmpty(highStr)) {
                    try {
                        double low = Double.parseDouble(lowStr);
                        double high = Double.parseDouble(highStr);
                        if (low > high) {
                            mEtInputLow.setText(highStr);
                            mEtInputHigh.setText(lowStr);
                        }
                    } catch (NumberFormatException e) {
                        // Bounds that cannot be compared stay as entered.
                    }
                }
                // The adapter and the inputs are settled before clickSure, so the listener reads
                // the price bounds after any swap.
                mFilterAdapter.clickSure();
                if (mListener != null)
                    mListener.clickSure();
                break;
        }
    }

    /**
     * Raw text; it may be empty or not a number.
     */
    public String getLowPrice() {
        return mEtInputLow.getText().toString();
    }

    public String getHighPrice() {
        return mEtInputHigh.getText().toString();
    }

    public void setBrandListData(List<FilterListBean> brandListData) {
        // Loads only while attached and while mFilterDatas is empty; otherwise the call is
        // ignored.
        if (this.isAdded() && mFilterDatas.size() == 0) {
            mFilterAdapter.reload(brandListData);
        }
    }

    public void clearBrandListData(){
        if (this.isAdded()) {
            // The isAdded check guards the adapter, which is created in bindData.
            mFilterAdapter.reload(new ArrayList<FilterListBean>());
        }
    }

    @Override
    public void onClickMore(FilterListBean filterListBean) {
        // Forwards the adapter's "more" tap on a group to the host.
        if (mListener != null)
            mListener.clickMore(filterListBean);
    }

    public void notifyDataChange() {
        if (this.isAdded()) {
            mFilterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Optional; every use checks it for null first.
     */
    private SelectListActionListener mListener;

    public interface SelectListActionListener{
        void clickReset();
        void clickSure();
        void clickMore(FilterListBean filterListBean);
    }

    public void setSelectFilterListActionListener(SelectListActionListener listener){
        mListener = listener;
    }

    /**
     * Adds one entry per group with at least one selected value, holding the group key and the
     * selected ids. For example, group A with 2 of 3 values selected and group B with none give
     * one entry for A with two ids. The list is empty when nothing is selected.
     */
    public List<UploadFilterBean> getFilterList() {
        List<UploadFilterBean> uploadFilterBean = new ArrayList<>();

        int size =mFilterDatas.size();
        for (int i = 0; i < size; i++) {
            FilterListBean filterListBean = mFilterDatas.get(i);
            List<String> lists = getSelectList(filterListBean);

            if (!ListUtils.isEmpty(lists)) {
                UploadFilterBean bean = new UploadFilterBean();
                bean.setKey(filterListBean.getKey());
                bean.setValue(lists);

                uploadFilterBean.add(bean);
            }
        }
        return uploadFilterBean;
    }

    /**
     * Ids keep the order of the group's values; getValue() must not return null.
     */
    private List<String> getSelectList(FilterListBean filterListBean){
        List<String> lists =new ArrayList<>();
        List<ProductFilterBean> productFilterBeen = filterListBean.getValue();
        int size = productFilterBeen.size();
        for (int i = 0; i < size; i++) {
            if(productFilterBeen.get(i).isSelected()){
                lists.add(productFilterBeen.get(i).getId());
            }
        }
        return lists;
    }
}
