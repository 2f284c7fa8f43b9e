/*
 * Renders a row of filter headers above a product list and tracks the filter values the user
 * picks. setFilterDatas builds one equal-width header per FilterListBean: a plain toggle text for
 * entries without values, or a framed header that opens a popup grid of values. The popup edits
 * the value beans' selected flags and the entry's isSure and selectStr fields, and reports reset
 * and confirm through SelectListActionListener. On dismiss it restores the header's look, and
 * getFilterList later collects the selected ids per key. Each header's tag equals its child index,
 * and both the click path and the dismiss path rely on that.
 */
package com.eldatia.b2b.module.product.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.module.product.adapter.SearchFilterGridViewAdapter;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.product_entity.FilterListBean;
import com.torsanix.model.product_entity.ProductFilterBean;
import com.torsanix.model.product_entity.UploadFilterBean;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductListHeadSearchView extends LinearLayout implements View.OnClickListener {

    /**
     * Selection state lives in these beans, not in the views: the headers, the popup and
     * getFilterList all read and write the same objects.
     */
    private List<FilterListBean> mFilterDatas;
    private SelectListActionListener mListener;

    public interface SelectListActionListener {

        public void clickTopFilterReset();

        public void clickTopFilterSure();

    }

    public ProductListHeadSearchView(Context context) {
        super(context);
    }

    public ProductListHeadSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductListHeadSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only the first non-empty list is taken; once mFilterDatas holds entries, later calls are
     * ignored and the headers are not rebuilt.
     */
    public void setFilterDatas(List<FilterListBean> filterDatas) {
        if (ListUtils.isEmpty(mFilterDatas)) {
            mFilterDatas = filterDatas;
            removeAllViews();
            createViews();
        }
    }

    public List<FilterListBean> getFilterDatas() {
        return mFilterDatas;
    }

    /**
     * Each loop pass adds exactly one child after removeAllViews, so the tag i set on a header
     * always matches getChildAt(i).
     */
    private void createViews() {
        if (!ListUtils.isEmpty(mFilterDatas)) {
            setPadding(UIHelper.dip2px(12), UIHelper.dip2px(7), UIHelper.dip2px(12), 0);
            FilterListBean filterListBean;
            for (int i = 0, size = mFilterDatas.size(); i < size; i++) {
                filterListBean = mFilterDatas.get(i);
                TextView tvFilter = new TextView(getContext());
                tvFilter.setText(filterListBean.getName());
                tvFilter.setMaxLines(1);
                tvFilter.setCompoundDrawablePadding(UIHelper.dip2px(2));
                tvFilter.setPadding(UIHelper.dip2px(3), 0,
                        UIHelper.dip2px(3), 0);
                tvFilter.setEllipsize(TextUtils.TruncateAt.END);
                tvFilter.setTextSize(14);
                tvFilter.setGravity(Gravity.CENTER);
                LayoutParams lp = null;
                FrameLayout.LayoutParams flp;
                // Entries with values get a two-level FrameLayout wrapper, and handlerClick and
                // notifyDataChange reach the text as child 0 of child 0 of that wrapper.
                if (!ListUtils.isEmpty(filterListBean.getValue())) {
                    Drawable expand = getResources().getDrawable(R.drawable.ic_search_expand_down);
                    expand.setBounds(0, 0, expand.getMinimumWidth(), expand.getMinimumHeight());  //设置边界
                    tvFilter.setCompoundDrawables(null, null, expand, null);
                    tvFilter.setTextColor(0xff333333);
                    FrameLayout tvContainer = new FrameLayout(getContext());
                    tvContainer.setTag(i);
                    tvContainer.setOnClickListener(this);
                    tvContainer.setBackgroundResource(R.drawable.layer_search_bg);
                    lp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
                    tvContainer.setPadding(0, 0, 0, UIHelper.dip2px(7));
                    lp.weight = 1;
                    // Every header but the first gets a 23dp left gap; with weight 1 and width 0,
                    // all headers share the row width equally.
                    if (i != 0) {
                        lp.leftMargin = UIHelper.dip2px(23);
                    }
                    FrameLayout container = new FrameLayout(getContext());
                    container.setBackgroundResource(R.drawable.selector_search_container_bg);
                    flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    flp.gravity = Gravity.CENTER;
                    FrameLayout.LayoutParams lp0 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    lp0.gravity = Gravity.CENTER;
                    container.addView(tvFilter, lp0);
                    tvContainer.addView(container, flp);
                    addView(tvContainer, lp);
                } else {
                    // A toggle-only entry is itself the clickable view, and its selected state
                    // drives the red text color.
                    tvFilter.setTextColor(createColorStateList(0xff333333, 0xffde3428));
                    tvFilter.setTag(i);
                    tvFilter.setOnClickListener(this);
                    tvFilter.setBackgroundResource(R.drawable.selector_head_search_bg);
                    lp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
                    lp.weight = 1;
                    lp.bottomMargin = UIHelper.dip2px(7);
                    if (i != 0) {
                        lp.leftMargin = UIHelper.dip2px(23);
                    }
                    addView(tvFilter, lp);
                }
            }
        }
    }

    /**
     * State sets are tried in order and the empty set matches any state, so the selected entry
     * must come first. A selected view gets 0xffde3428; any other view gets 0xff333333.
     */
    private ColorStateList createColorStateList(int normal, int selected) {
        int[] colors = new int[]{selected, normal};
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_selected};
        states[1] = new int[]{};
        ColorStateList fontColor = new ColorStateList(states, colors);
        return fontColor;
    }

    @Override
    public void onClick(View view) {
        // The header is toggled and restyled first; only entries with values then open the popup,
        // so a toggle-only header just flips its selected state.
        int position = handlerClick(view);
        if (!ListUtils.isEmpty(mFilterDatas.get(position).getValue())) {
            showPopWindow(mFilterDatas.get(position).getValue(), position);
        }
    }

    /**
     * Flips the selected flag of the child at the tag's index. A plain text header shows a red
     * check on the left while selected. A framed header is restyled from isSure: its selectStr in
     * red with the checked background, or otherwise its name with the down arrow.
     */
    private int handlerClick(View view) {
        int index = (Integer) view.getTag();// 被点击头部的标记
        int childCount = getChildCount();
        View childAt;
        for (int i = 0; i < childCount; i++) {
            childAt = getChildAt(i);
            if (i == index) {
                childAt.setSelected(!childAt.isSelected());
                if (childAt instanceof TextView) {
                    Drawable selectedImg = getResources().getDrawable(R.drawable.ic_search_red_check);
                    selectedImg.setBounds(0, 0, selectedImg.getMinimumWidth(), selectedImg.getMinimumHeight());  //设置边界
                    if (childAt.isSelected()) {
                        ((TextView) childAt).setCompoundDrawables(selectedImg, null, null, null);
                    } else {
                        ((TextView) childAt).setCompoundDrawables(null, null, null, null);
                    }
                } else {
                    Drawable defaultImg = getResources().getDrawable(R.drawable.ic_search_expand_down);
                    defaultImg.setBounds(0, 0, defaultImg.getMinimumWidth(), defaultImg.getMinimumHeight());  //设置边界
                    FrameLayout container = (FrameLayout) ((ViewGroup) childAt).getChildAt(0);
                    TextView tvHead = (TextView) container.getChildAt(0);
                    if (mFilterDatas.get(index).isSure) {
                        tvHead.setCompoundDrawables(null, null, null, null);
                        tvHead.setTextColor(0xffde3428);
                        tvHead.setText(mFilterDatas.get(index).getSelectStr());
                        container.setBackgroundResource(R.drawable.selector_search_container_checked_bg);
                    } else {
                        tvHead.setCompoundDrawables(null, null, defaultImg, null);
                        tvHead.setTextColor(0xff333333);
                        tvHead.setText(mFilterDatas.get(index).getName());
                        container.setBackgroundResource(R.drawable.selector_search_container_bg);
                    }
                }
            }
        }
        return index;
    }

    private void showPopWindow(List<ProductFilterBean> lists, final int position) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.popwind_search_filter, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        GridView gridView = (GridView) contentView.findViewById(R.id.gridView);
        gridView.getLayoutParams().height = UIHelper.dip2px(150);
        final SearchFilterGridViewAdapter adapter = new SearchFilterGridViewAdapter(getContext(), lists, R.layout.item_gridview_search_filter);
        gridView.setAdapter(adapter);
        // A snapshot of each value's selected flag, taken before any edit, lets a dismiss without
        // confirming roll the grid back; confirmed is a one-element array so the anonymous
        // listeners can set it.
        final List<Boolean> savedStates = new ArrayList<>();
        for (ProductFilterBean bean : lists) {
            savedStates.add(bean.isSelected());
        }
        final boolean[] confirmed = new boolean[1];
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProductFilterBean itemAtPosition = (ProductFilterBean) parent.getItemAtPosition(position);
                // Once the adapter's getSelectMaxNum reports 5 or more, a tap can only deselect
                // and otherwise shows a toast; below that, each tap toggles the bean. The position
                // parameter here shadows the header position.
                if (adapter.getSelectMaxNum() >= 5) {
                    if (itemAtPosition.isSelected()) {
                        itemAtPosition.setSelected(false);
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.show(ProductListHeadSearchView.this.getContext(), "最多只能选择5项哦~");
                    }
                } else {
                    itemAtPosition.setSelected(!itemAtPosition.isSelected());
                    adapter.notifyDataSetChanged();
                }
            }
        });
        TextView tvReset = (TextView) contentView.findViewById(R.id.tv_reset);
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset clears isSure and resets the adapter but keeps the popup open;
                // tempSelectStr keeps the previous text so that onDismiss can tell a callback is
                // still owed.
                mFilterDatas.get(position).isSure = false;
                mFilterDatas.get(position).setTempSelectStr(mFilterDatas.get(position).getSelectStr());
                if (mListener != null) {
                    mListener.clickTopFilterReset();
                }
                adapter.reset();
            }
        });
        TextView tvSure = (TextView) contentView.findViewById(R.id.tv_sure);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selectStr on confirm counts as no filter, so isSure is cleared and
                // tempSelectStr emptied.
                if (TextUtils.isEmpty(mFilterDatas.get(position).getSelectStr())) {
                    mFilterDatas.get(position).isSure = false;
                    mFilterDatas.get(position).setTempSelectStr("");
                } else {
                    mFilterDatas.get(position).setTempSelectStr(mFilterDatas.get(position).getSelectStr());
                    mFilterDatas.get(position).isSure = true;
                }

                if (mListener != null) {
                    mListener.clickTopFilterSure();
                }
                // Set before dismissing so that onDismiss sees this as a confirm and skips the
                // rollback.
                confirmed[0] = true;
                popupWindow.dismiss();
            }
        });
        // A tap on the popup's root view, in areas its children do not handle, dismisses the popup
        // without confirming.
        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // There are three cases. If the entry is not confirmed, the adapter is reset, and
                // a leftover tempSelectStr from a reset is cleared and reported once via
                // clickTopFilterSure. If it was confirmed earlier but closed without pressing
                // sure, the snapshot is restored. If sure was just pressed, nothing is changed.
                if (!mFilterDatas.get(position).isSure) {
                    adapter.reset();
                    if (!TextUtils.isEmpty(mFilterDatas.get(position).getTempSelectStr())) {
                        mFilterDatas.get(position).setTempSelectStr("");
                        if (mListener != null) {
                            mListener.clickTopFilterSure();
                        }
                    }
                } else if (!confirmed[0]) {
                    List<ProductFilterBean> values = mFilterDatas.get(position).getValue();
                    for (int i = 0, size = savedStates.size(); i < size; i++) {
                        values.get(i).setSelected(savedStates.get(i));
                    }
                }
                // Opening the popup toggled the header's selected flag; calling handlerClick again
                // flips it back and redraws the label from the final isSure.
                handlerClick(getChildAt(position));
            }
        });
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // A transparent background, so only the inflated content draws over the screen below the
        // header.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
        // Anchors the popup directly below this header row.
        popupWindow.showAsDropDown(this, 0, 0);
    }

    /**
     * Filters with no selected value ids are left out, so an empty result means nothing is picked.
     * For example, a key with two selected values yields one bean carrying both ids.
     */
    public List<UploadFilterBean> getFilterList() {
        List<UploadFilterBean> list = new ArrayList<>();
        for (int i = 0, size = mFilterDatas.size(); i < size; i++) {
            FilterListBean filterListBean = mFilterDatas.get(i);
            List<String> selectList = getSelectList(filterListBean);
            if (!ListUtils.isEmpty(selectList)) {
                UploadFilterBean bean = new UploadFilterBean();
                bean.setKey(filterListBean.getKey());
                bean.setValue(selectList);
                list.add(bean);
            }
        }
        return list;
    }

    private List<String> getSelectList(FilterListBean listBean) {
        List<String> selectList = new ArrayList<>();
        List<ProductFilterBean> list = listBean.getValue();
        // A toggle-only header has no value list, so it adds no ids.
        if (ListUtils.isEmpty(list)) {
            return selectList;
        }
        for (int i = 0, size = list.size(); i < size; i++) {
            if (list.get(i).isSelected()) {
                selectList.add(list.get(i).getId());
            }
        }
        return selectList;
    }

    /**
     * Redraws every header from the data without toggling selection. It is skipped when there are
     * more children than data entries, because index i reads mFilterDatas.get(i).
     */
    public void notifyDataChange() {
        int childCount = getChildCount();
        if (!ListUtils.isEmpty(mFilterDatas) && mFilterDatas.size() >= childCount) {
            for (int i = 0; i < childCount; i++) {
                View childAt = getChildAt(i);
                if (childAt instanceof TextView) {
                    Drawable selectedImg = getResources().getDrawable(R.drawable.ic_search_red_check);
                    selectedImg.setBounds(0, 0, selectedImg.getMinimumWidth(), selectedImg.getMinimumHeight());  //设置边界
                    if (childAt.isSelected()) {
                        ((TextView) childAt).setCompoundDrawables(selectedImg, null, null, null);
                    } else {
                        ((TextView) childAt).setCompoundDrawables(null, null, null, null);
                    }
                } else {
                    Drawable defaultImg = getResources().getDrawable(R.drawable.ic_search_expand_down);
                    defaultImg.setBounds(0, 0, defaultImg.getMinimumWidth(), defaultImg.getMinimumHeight());  //设置边界
                    FrameLayout container = (FrameLayout) ((ViewGroup) childAt).getChildAt(0);
                    TextView tvHead = (TextView) container.getChildAt(0);
                    if (mFilterDatas.get(i).isSure) {
                        tvHead.setCompoundDrawables(null, null, null, null);
                        tvHead.setTextColor(0xffde3428);
                        tvHead.setText(mFilterDatas.get(i).getSelectStr());
                        container.setBackgroundResource(R.drawable.selector_search_container_checked_bg);
                    } else {
                        tvHead.setCompoundDrawables(null, null, defaultImg, null);
                        tvHead.setTextColor(0xff333333);
                        tvHead.setText(mFilterDatas.get(i).getName());
                        container.setBackgroundResource(R.drawable.selector_search_container_bg);
                    }
                }
            }
        }
    }

    /**
     * Holds a single listener: a new call replaces the previous one, and null turns the callbacks
     * off.
     */
    public void setSelectFilterListActionListener(SelectListActionListener listener) {
        this.mListener = listener;
    }

}
