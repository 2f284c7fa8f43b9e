/*
 * Shows a bottom dialog at half the screen height, with a title and one list that shows either
 * promise entries or promotion entries. The constructor sets the content, sizes the window, finds
 * the views and then wires the click listeners. This order is needed because initEvent uses the
 * views that initView looks up. Each setData or setPromotionData call installs a new adapter on
 * the same ListView, so the most recent call decides what is shown.
 */
package com.eldatia.b2b.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.module.product.adapter.PromiseListAdapter;
import com.eldatia.b2b.module.product.adapter.PromotionAdapter;
import com.torsanix.model.product_entity.NameDescBean;
import com.torsanix.model.product_entity.PromotionBean;
import com.torsanix.utils.ext.MyDisplayMetrics;

import java.util.List;

public class PromiseListDialog extends Dialog implements View.OnClickListener {

    private ImageView mIvClose;
    private TextView mPromiseTitleTxt;
    private Button mBtnOk;
    private ListView mListView;
    private PromiseListAdapter mAdapter;
    private PromotionAdapter mPromotionAdapter;

    public PromiseListDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_promise_information);
        initWindow();
        initView();
        initEvent();
    }

    private void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Example: a 1920 px screen height gives 960 px.
        windowParams.height = MyDisplayMetrics.getDisPlayMetrics().heightPixels * 1 / 2;
        windowParams.gravity = Gravity.BOTTOM;
        window.setAttributes(windowParams);
    }

    private void initEvent() {
        mIvClose.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);
    }

    private void initView() {
        mPromiseTitleTxt = (TextView) findViewById(R.id.txt_promise_title);
        mIvClose = (ImageView) findViewById(R.id.iv_close);
        mBtnOk = (Button) findViewById(R.id.btn_ok);
        mListView = findViewById(R.id.listview);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The close icon and the OK button both only dismiss the dialog.
        if (id == R.id.iv_close
                || id == R.id.btn_ok) {
            this.dismiss();
        }
    }

    public void setPromiseTitle(String title) {
        mPromiseTitleTxt.setText(title);
    }

    /**
     * Replaces any adapter set earlier, including one from setPromotionData.
     */
    public void setData(List<NameDescBean> data) {
        mAdapter = new PromiseListAdapter(getContext(), data, R.layout.item_listview_promise);
        mListView.setAdapter(mAdapter);
    }

    /**
     * Replaces any adapter set earlier, including one from setData.
     */
    public void setPromotionData(List<PromotionBean> mList) {
        mPromotionAdapter = new PromotionAdapter(getContext(), mList, R.layout.item_listview_promotion);
        mListView.setAdapter(mPromotionAdapter);
    }


}
