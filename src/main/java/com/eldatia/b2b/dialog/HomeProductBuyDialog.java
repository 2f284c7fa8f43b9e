/*
 * Bottom dialog, three quarters of the screen tall, for picking product options from two lists
 * before adding to the cart. initView binds the views and fills both lists with fixed entries, and
 * initEvent then wires the click handlers. A commit listener can be stored through
 * setOnCommitListener.
 */
package com.eldatia.b2b.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.module.home.adapter.SkuOneAdapter;
import com.eldatia.b2b.module.home.adapter.SkuTwoAdapter;
import com.torsanix.model.home_entity.SkuTwoBean;
import com.torsanix.model.product_entity.ProductDetailBean;
import com.torsanix.model.product_entity.SkuMessageBean;
import com.torsanix.utils.ext.MyDisplayMetrics;

import java.util.ArrayList;
import java.util.List;

public class HomeProductBuyDialog extends Dialog implements View.OnClickListener {
    private ImageView mIvClose;
    private SimpleDraweeView mIvImage;//图片
    private TextView mTvTitle;//标题
    private TextView mTvPrice;//价格
    private TextView mSkuTitleOne;//sku以及列表
    private TextView mSkuTitleTwo;//sku以及列表
    private ListView mListViewOne;//listView 列表
    private ListView mListViewTwo;//listView 列表


    private TextView mTvTotalNum;//总共多少件
    private TextView mTvTotalPrice;//总价
    private Button mBtnAddToCart;//加入购物车

    private SkuOneAdapter mSkuOneAdapter;
    private SkuTwoAdapter mSkuTwoAdapter;
    private List<String> mSkuOneData;
    private List<SkuTwoBean> mSkuTwoData;

    private OnCommitListener mCommitListener;
    public interface OnCommitListener {
        void addToCart(int num, SkuMessageBean skuMessageBean);
    }

    public HomeProductBuyDialog(Context context) {
        super(context, R.style.ProductBuyDialogStyle);
        setContentView(R.layout.dialog_home_product_buy);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Evaluated left to right as (heightPixels × 3) / 4, so a 1920-pixel screen gives 5760 / 4
        // = 1440. Computing 3 / 4 first in integer math would give 0.
        attributes.height = MyDisplayMetrics.getDisPlayMetrics().heightPixels * 3/ 4;
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
        initView();
        initEvent();
    }

    private void initView() {
        mIvClose = (ImageView) findViewById(R.id.iv_close);
        mIvImage = (SimpleDraweeView) findViewById(R.id.iv_image);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvPrice = (TextView) findViewById(R.id.tv_price);
        mSkuTitleOne = (TextView) findViewById(R.id.tv_sku_one);
        mSkuTitleTwo = (TextView) findViewById(R.id.tv_sku_two);
        mListViewOne = (ListView) findViewById(R.id.listViewOne);
        mListViewTwo = (ListView) findViewById(R.id.listViewTwo);
        mTvTotalNum = (TextView) findViewById(R.id.tv_total_num);
        mTvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
        mBtnAddToCart = (Button) findViewById(R.id.btn_add_to_cart);

        // TODO: test
        mSkuOneData = new ArrayList<>();
        mSkuOneData.add("红色");
        mSkuOneData.add("紫色");
        mSkuOneData.add("黄色");
        mSkuOneAdapter = new SkuOneAdapter(getContext(), mSkuOneData, R.layout.item_sku_one);
        mListViewOne.setAdapter(mSkuOneAdapter);

        mSkuTwoData = new ArrayList<>();
        mSkuTwoData.add(new SkuTwoBean("41"));
        mSkuTwoData.add(new SkuTwoBean("42"));
        mSkuTwoData.add(new SkuTwoBean("43"));
        mSkuTwoAdapter = new SkuTwoAdapter(getContext(), mSkuTwoData, R.layout.item_sku_two);
        mListViewTwo.setAdapter(mSkuTwoAdapter);
    }

    /**
     * The image, close and add-to-cart views all route their clicks to onClick.
     */
    private void initEvent() {
        mIvImage.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
        mListViewOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        // A ListView keeps a single item-click listener, so this one replaces the empty listener
        // set just above and is the one in effect. It updates the adapter's selection only when a
        // different row is tapped, so tapping the selected row again changes nothing. The second
        // list gets no item-click listener.
        mListViewOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position != mSkuOneAdapter.getSelectPosition()) {
                    mSkuOneAdapter.setSelectPosition(position);
                }
            }
        });
        mBtnAddToCart.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismisses on the close button; any other id falls through the switch.
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
        }
    }
    public void setData(ProductDetailBean productDetailBean) {

    }

    public void setOnCommitListener(OnCommitListener onCommitListener) {
        mCommitListener = onCommitListener;
    }
}
