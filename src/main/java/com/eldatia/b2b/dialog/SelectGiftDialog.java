/*
 * Shows one CheckBox per gift SKU in a scroll view and stops more than mMaxCount boxes from being
 * checked. setContentList fills mContentList and mCheckBoxes together, so index i in one list
 * matches index i in the other. On confirm, each box's state is copied into its SKU's select flag
 * and the checked count goes to the listener. The listener and the limit are read at event time.
 */
package com.eldatia.b2b.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.product_entity.ProductDetailInfoBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 选择满赠赠品：每个赠品一个勾选框，最多选maxCount件。确定时把勾选结果写回每个赠品的select，
 * 并回调选中的件数；取消不改变之前的选择。
 */
public class SelectGiftDialog extends BaseDialog {
    private final LinearLayout mListLayout;
    /**
     * Kept in the same order as mContentList, which the confirm loop relies on to pair each box
     * with its SKU.
     */
    private final List<CheckBox> mCheckBoxes = new ArrayList<>();
    private List<ProductDetailInfoBean.SkuListBean> mContentList;
    private int mMaxCount;
    private ActionListener mActionListener;

    public interface ActionListener {
        void onClickSure(int count);
    }

    public SelectGiftDialog(Context context) {
        super(context);
        // 内容多时最高半屏，可滚动
        ScrollView scrollView = new ScrollView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Replaces the parent's height spec with AT_MOST half the display height, so a
                // short list keeps its own height.
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(UIHelper.getDisplayHeight() / 2, MeasureSpec.AT_MOST));
            }
        };
        mListLayout = new LinearLayout(context);
        mListLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(mListLayout);
        setContent(scrollView);

        setLeftBtnText("取消");
        setRightBtnText("确定");
        setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setOnSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before setContentList runs, mCheckBoxes is empty, so the loop never reads the
                // unset mContentList and the listener receives 0. Example: boxes checked,
                // unchecked, checked set select to true, false, true and report 2.
                int count = 0;
                for (int i = 0; i < mCheckBoxes.size(); i++) {
                    boolean checked = mCheckBoxes.get(i).isChecked();
                    // Writes into the SKU objects the caller passed in, because the list is kept
                    // rather than copied.
                    mContentList.get(i).setSelect(checked);
                    if (checked) {
                        count++;
                    }
                }
                if (mActionListener != null) {
                    mActionListener.onClickSure(count);
                }
                dismiss();
            }
        });
    }

    public void setActionListener(ActionListener listener) {
        this.mActionListener = listener;
    }

    /**
     * @param contentList 赠品
     * @param maxCount    最多可选件数
     */
    public void setContentList(List<ProductDetailInfoBean.SkuListBean> contentList, int maxCount) {
        // A null list becomes an empty one, so a later confirm loop and rebuild have a list to
        // work with.
        this.mContentList = contentList == null ? new ArrayList<ProductDetailInfoBean.SkuListBean>() : contentList;
        this.mMaxCount = maxCount;
        setTitleText(String.format(Locale.CHINA, "选择赠品(最多%d件)", maxCount));
        // Clearing both the views and the box list makes repeated calls rebuild the rows instead
        // of appending more.
        mListLayout.removeAllViews();
        mCheckBoxes.clear();
        int padding = UIHelper.dip2px(10);
        for (ProductDetailInfoBean.SkuListBean sku : mContentList) {
            CheckBox checkBox = new CheckBox(getContext());
            // Joins the product name (or "" when null) and the SKU name with a space, then trims.
            // For example, a null product name and SKU name "Red" give " Red", which is shown as
            // "Red".
            String name = sku.getProductName() == null ? "" : sku.getProductName();
            if (sku.getSkuName() != null) {
                name = name + " " + sku.getSkuName();
            }
            checkBox.setText(name.trim());
            checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            checkBox.setTextColor(0xFF333333);
            checkBox.setPadding(padding, padding, padding, padding);
            // The initial state is set before the change listener is attached, so preselected SKUs
            // pass no limit check.
            checkBox.setChecked(sku.isSelect());
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The count already includes the box just checked. With max 2 and two boxes
                    // checked, checking a third gives 3 > 2, so it is unchecked again and a toast
                    // shows. The revert fires this listener with false, which does nothing. With
                    // max 0, every check is reverted.
                    if (isChecked && getCheckedCount() > mMaxCount) {
                        buttonView.setChecked(false);
                        ToastUtils.show(getContext(), String.format(Locale.CHINA, "最多可选%d件赠品", mMaxCount));
                    }
                }
            });
            mCheckBoxes.add(checkBox);
            mListLayout.addView(checkBox, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Counts the live box states, not the SKU select flags, which change only on confirm.
     */
    private int getCheckedCount() {
        int count = 0;
        for (CheckBox checkBox : mCheckBoxes) {
            if (checkBox.isChecked()) {
                count++;
            }
        }
        return count;
    }
}
