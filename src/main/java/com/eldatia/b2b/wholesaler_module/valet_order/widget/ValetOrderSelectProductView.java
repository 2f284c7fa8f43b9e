/*
 * Quantity picker for one product in a valet order; every change is written into the
 * ValetOrderCart singleton, keyed by SKU code. setSkuMessage must run before any click, because
 * every handler reads mProductBean and stock. A product with exactly one SKU gets minus, number
 * and plus controls, plus a tap-to-type dialog, all bounded by stock. A product with several SKUs
 * gets a button that opens ProductBuyNewDialog. The dialog snapshots the SKU counts when it shows
 * and restores them on dismiss unless the user committed. After a change, the optional
 * OnNumChangeListener receives the new quantity.
 */
package com.eldatia.b2b.wholesaler_module.valet_order.widget;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.dialog.InputDialog;
import com.eldatia.b2b.dialog.ProductBuyNewDialog;
import com.eldatia.b2b.wholesaler_module.valet_order.ValetOrderCart;
import com.torsanix.model.product_entity.ProductBean;
import com.torsanix.model.product_entity.ProductDetailInfoBean;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ValetOrderSelectProductView extends FrameLayout implements View.OnClickListener {
    /**
     * setSkuMessage picks MODE_SINGLE_SKU for a one-element SKU list and MODE_MORE_SKU for two or
     * more.
     */
    public static final int MODE_SINGLE_SKU = 0;
    public static final int MODE_MORE_SKU = 1;
    private TextView mTvSelectMoreSku;
    private TextView mTvNum;
    private LinearLayout mLinearContainer;
    private ImageView mIvAdd;
    private ImageView mIvReduce;
    private TextView mTvInputNum;
    private int mMode = MODE_SINGLE_SKU;
    /**
     * 数量
     */
    private int num;
    private boolean isChange = false;
    private ProductBuyNewDialog mDialog;
    private ProductBean mProductBean;
    /**
     * Set to true by onAddToCart. onDisMissDialog reads it to keep or undo the edited counts, then
     * resets it to false.
     */
    boolean isOk;
    /**
     * Per-SKU counts captured when the dialog shows, in SKU list order, used to undo edits when
     * the dialog closes without a commit.
     */
    List<Integer> mOldNum;
    private Dialog mLoadingDialog;
    private OnNumChangeListener mListener;
    private InputDialog mInputDialog;
    /**
     * Upper bound for the single-SKU quantity: the product's stock, replaced by the first SKU's
     * stock when exactly one SKU exists.
     */
    private int stock;//总数

    /**
     * Receives the quantity after a change: the single SKU's count, or in multi-SKU mode the sum
     * over all SKUs read back from the cart.
     */
    public interface OnNumChangeListener {
        void onNum(int num);
    }

    public ValetOrderSelectProductView(Context context) {
        super(context);
        init();
    }

    public ValetOrderSelectProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ValetOrderSelectProductView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ValetOrderSelectProductView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Called from every constructor. It inflates the layout, builds the multi-SKU dialog once and
     * wires the click handlers. No product is bound yet, so the handlers depend on a later
     * setSkuMessage.
     */
    public void init() {
        inflate(getContext(), R.layout.layout_valet_order_select_product, this);
        setClipChildren(false);
        mDialog = new ProductBuyNewDialog();
        mDialog.setBuyer();
        mDialog.setOnCommitListener(new ProductBuyNewDialog.OnCommitListener() {
            @Override
            public void onDialogShow() {
                // Snapshot the current count of each SKU so an uncommitted edit can be rolled
                // back.
                mOldNum = new ArrayList<>();
                for (ProductDetailInfoBean.SkuListBean bean : mProductBean.getSkuList()) {
                    mOldNum.add(bean.getmCartNumCount());
                }
            }

            @Override
            public void onDisMissDialog() {
                // Without a commit, each SKU's count is reverted from the snapshot. For example,
                // counts [2,0] edited to [5,1] and then dismissed go back to [2,0]. The size check
                // skips any index the snapshot lacks.
                if (!isOk) {
                    List<ProductDetailInfoBean.SkuListBean> datas = mProductBean.getSkuList();
                    int len = datas.size();
                    for (int i = 0; i < len; i++) {
                        if (!ListUtils.isEmpty(mOldNum) && mOldNum.size() > i) {
                            datas.get(i).setmCartNumCount(mOldNum.get(i));
                        }
                    }
                }
                // Kept or reverted, each SKU's count is written to the cart. The shown total is
                // then recomputed from the cart through getNum, not from the local field.
                List<ProductDetailInfoBean.SkuListBean> datas = mProductBean.getSkuList();
                int len = datas.size();
                for (int i = 0; i < len; i++) {
                    ValetOrderCart.getInstance().putSkuNum(datas.get(i).getSkuCode(), datas.get(i).getmCartNumCount());
                }
                setNum(getNum());
                if(mListener != null){
                    mListener.onNum(num);
                }
                isOk = false;
            }

            @Override
            public void onBuyNow(List<ProductDetailInfoBean.SkuListBean> list) {

            }

            @Override
            public void onAddToCart(List<ProductDetailInfoBean.SkuListBean> list) {
                // Marks the edit as committed; onDisMissDialog keeps the counts when this flag is
                // true.
                isOk = true;
                mDialog.dismiss();
            }
        });

        mTvSelectMoreSku = findViewById(R.id.tv_select_more_sku);
        mTvNum = findViewById(R.id.tv_num);
        mLinearContainer = findViewById(R.id.linear_container);
        mIvReduce = findViewById(R.id.iv_reduce);
        mIvAdd = findViewById(R.id.iv_add);
        mTvInputNum = findViewById(R.id.et_input_num);

        mTvSelectMoreSku.setOnClickListener(this);
        mIvAdd.setOnClickListener(this);
        mIvReduce.setOnClickListener(this);
        mTvInputNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new input dialog is built on each tap, prefilled with the current quantity.
                mInputDialog = InputDialog.createTipDialog(getContext(), "修改商品数量", num);
                mInputDialog.setOnSureListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int num = mInputDialog.getNum();
                        // Zero is rejected: the field is reset to the current quantity and the
                        // dialog stays open.
                        if (num == 0) {
                            mInputDialog.setNum(ValetOrderSelectProductView.this.num);
                            return;
                        }
                        // Over stock is rejected with a toast and the field clamped. For example,
                        // stock 8 and input 12 leave 8 in the field and the dialog open.
                        if (num > ValetOrderSelectProductView.this.stock) {
                            ToastUtils.show(getContext(), "超出购买数量！");
                            mInputDialog.setNum(ValetOrderSelectProductView.this.stock);
                            return;
                        }
                        // An accepted value updates the field, the label, the first SKU's bean,
                        // the cart and the listener, in that order.
                        ValetOrderSelectProductView.this.num = num;
                        mTvInputNum.setText(String.valueOf(num));
                        mProductBean.getSkuList().get(0).setmCartNumCount(num);
                        ValetOrderCart.getInstance().putSkuNum(mProductBean.getSkuList().get(0).getSkuCode(), num);
                        if (mListener != null) {
                            mListener.onNum(num);
                        }
                        mInputDialog.closeSoftKey();
                        mInputDialog.dismiss();
                    }
                });
                mInputDialog.show();
            }
        });

    }

    /**
     * Sums the cart's counts over the product's SKU codes. For example, codes holding 3 and 2 give
     * 5. The cart is the source here, not the beans' own counts.
     */
    private int getNum() {
        List<ProductDetailInfoBean.SkuListBean> skuList = mProductBean.getSkuList();
        int len = skuList.size();
        int num = 0;
        for (int i = 0; i < len; i++) {
            num += ValetOrderCart.getInstance().getSkuNum(skuList.get(i).getSkuCode());
        }
        return num;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_select_more_sku:
                // Skips the click if the dialog is already attached or leaving, so it is never
                // shown twice.
                if (mDialog.isAdded() || mDialog.isVisible() || mDialog.isRemoving()) {
                    return;
                }
                mDialog.setSingleButton();
                mDialog.setData(mProductBean);
                // getContext() must be a BasicActivity, or this cast throws ClassCastException.
                mDialog.showNow(((BasicActivity) getContext()).getSupportFragmentManager(), "");
                break;
            case R.id.iv_reduce:
                isChange = true;
                // Pre-decrement, then clamp. From 1 the quantity becomes 0 and minus is disabled.
                // From 0 it would be -1, so it is reset to 0. Plus is re-enabled in both cases.
                int num = --ValetOrderSelectProductView.this.num;
                if (num <= 0) {
                    num = ValetOrderSelectProductView.this.num = 0;
                    mIvReduce.setEnabled(false);
                }
                mIvAdd.setEnabled(true);
                mTvInputNum.setText(String.valueOf(num));
                mProductBean.getSkuList().get(0).setmCartNumCount(num);
                ValetOrderCart.getInstance().putSkuNum(mProductBean.getSkuList().get(0).getSkuCode(), num);
                if(mListener != null){
                    mListener.onNum(num);
                }
                break;
            case R.id.iv_add:
                isChange = true;
                // Pre-increment, then check against stock. With stock 5 and quantity 5 the result
                // 6 is rolled back to 5, plus is disabled and a toast shows. The cart is not
                // touched.
                int shopNum = ++this.num;
                if (shopNum > stock) {
                    this.num = shopNum - 1;
                    mIvAdd.setEnabled(false);
                    ToastUtils.show(getContext(), "不能超过可用库存");
                    return;
                }
                mIvReduce.setEnabled(true);
                mTvInputNum.setText(String.valueOf(shopNum));
                mProductBean.getSkuList().get(0).setmCartNumCount(shopNum);
                ValetOrderCart.getInstance().putSkuNum(mProductBean.getSkuList().get(0).getSkuCode(), shopNum);
                if(mListener != null){
                    mListener.onNum(shopNum);
                }
                break;
            default:
                break;
        }
    }

    /**
     * In multi-SKU mode only the container is hidden; setNum then decides whether the count label
     * shows.
     */
    private void setMode(int mode) {
        this.mMode = mode;
        if (mode == MODE_SINGLE_SKU) {
            mLinearContainer.setVisibility(VISIBLE);
            mTvSelectMoreSku.setVisibility(GONE);
            mTvNum.setVisibility(GONE);
        } else {
            mLinearContainer.setVisibility(GONE);
            mTvSelectMoreSku.setVisibility(VISIBLE);
        }
    }

    /**
     * Stores the quantity and refreshes the display without writing to the cart. In single mode a
     * negative value shows as 0 while the field keeps the raw value. In multi mode a value of zero
     * or less hides the label but keeps its space.
     */
    private void setNum(int num){
        this.num = num;
        isChange = false;
        if (mMode == MODE_SINGLE_SKU) {
            if (num <= 0) {
                num = 0;
            }
            mTvInputNum.setText(String.valueOf(num));
        } else if (mMode == MODE_MORE_SKU) {
            if (num <= 0) {
                mTvNum.setVisibility(INVISIBLE);
            } else {
                mTvNum.setVisibility(VISIBLE);
                mTvNum.setText(String.valueOf(num));
            }
        }
    }

    public void setOnNumChangeListener(OnNumChangeListener listener){
        this.mListener = listener;
    }

    /**
     * Closes any open input dialog once the view leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(mInputDialog != null){
            mInputDialog.dismiss();
        }
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        if (mInputDialog != null) {
            mInputDialog.dismiss();
        }
    }

    /**
     * Two or more SKUs select multi mode, with the quantity summed from the cart. Exactly one SKU
     * selects single mode, with that SKU's stock and cart count. A null or empty SKU list matches
     * neither branch, so mode and quantity stay as they were.
     */
    public void setSkuMessage(ProductBean productBean) {
        this.mProductBean = productBean;
        this.stock = productBean.getStock();
        if(!ListUtils.isEmpty(productBean.getSkuList()) && productBean.getSkuList().size() != 1){
            setMode(MODE_MORE_SKU);
            this.num = getNum();
            setNum(this.num);
        } else if(!ListUtils.isEmpty(productBean.getSkuList())){
            try {
                // If reading the SKU's stock throws, the product-level stock set above stays in
                // force.
                this.stock = productBean.getSkuList().get(0).getStock();
            } catch (Exception e){

            }
            setMode(MODE_SINGLE_SKU);
            this.num = ValetOrderCart.getInstance().getSkuNum(productBean.getSkuList().get(0).getSkuCode());
            setNum(this.num);
        }
    }

}
