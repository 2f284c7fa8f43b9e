/*
 * Builds a small popup menu with two white text items, 普通发布 and 扫码发布, each tagged with its result
 * code, 1 and 2, under R.id.tag. A tap on either item closes the popup and then passes that code
 * to the listener given at construction.
 */
package com.eldatia.b2b.module.home.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.utils.UIHelper;

/**
 * 商品发布方式弹窗：普通发布、扫码发布，选中一项后关闭并回调
 */
public class GoodsPopWindow extends PopupWindow implements View.OnClickListener {

    private OnGoodsPopWindowListener mListener;

    public GoodsPopWindow(Context context, OnGoodsPopWindowListener listener) {
        // The content view is null at this point; the real view is built below and installed by
        // setContentView. The final true makes the popup focusable while it is shown.
        super(null, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mListener = listener;
        LinearLayout contentView = new LinearLayout(context);
        contentView.setBackgroundResource(R.drawable.ic_order_menu_more);
        contentView.setOrientation(LinearLayout.VERTICAL);
        addItem(contentView, "普通发布", 1);
        addItem(contentView, "扫码发布", 2);
        setContentView(contentView);
        // A non-null background, here fully transparent, lets PopupWindow handle outside touches
        // and Back. The visible shape comes from the content view's own drawable.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void addItem(LinearLayout contentView, String text, int result) {
        TextView textView = new TextView(contentView.getContext());
        textView.setPadding(UIHelper.dip2px(15), UIHelper.dip2px(12), UIHelper.dip2px(15), UIHelper.dip2px(12));
        textView.setText(text);
        // The code is stored as a boxed Integer, and onClick casts the tag back, so every item
        // added here must set this tag.
        textView.setTag(R.id.tag, result);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(14);
        textView.setOnClickListener(this);
        contentView.addView(textView);
    }

    @Override
    public void onClick(View v) {
        // The popup is dismissed before the listener runs, so it is already gone when the callback
        // opens other UI.
        dismiss();
        if (mListener != null) {
            mListener.onGoodsPopWindowSelect((Integer) v.getTag(R.id.tag));
        }
    }

    public interface OnGoodsPopWindowListener {
        /* 选择的发布方式：1 普通发布，2 扫码发布 */
        void onGoodsPopWindowSelect(int result);
    }
}
