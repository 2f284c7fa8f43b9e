/*
 * Lets the user pick a product unit and enter a quantity, then hands both back to the calling
 * screen as strings. startMeForResult puts the unit and quantity into the extras under KEY_UNIT
 * and KEY_QUANTITY. bindData prefills the unit label, a second unit label and the quantity field
 * from those extras, and both labels stay in step when a unit is chosen in the dialog. The unit
 * list is loaded through the presenter the first time the picker opens. Save checks that neither
 * value is empty and returns them under the same keys with CLOSE_PURCHASE_QUANTITY_CODE.
 */
package com.eldatia.b2b.module.pending_order.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.ThemeOperation;
import com.eldatia.b2b.module.pending_order.presenter.PurchaseQuantityPresenter;
import com.eldatia.b2b.module.pending_order.view.IPurchaseQuantityView;
import com.eldatia.b2b.theme.ThemeUtils;
import com.eldatia.b2b.wholesaler_module.product.dialog.SelectUnitDialog;
import com.torsanix.model.wholesaler_entity.product_entity.ProductUnits;
import com.torsanix.ui.ClearEditText;
import com.torsanix.utils.ext.ToastUtils;

import java.util.List;

/**
 * Description:  采购数量
 */
public class PurchaseQuantityActivity extends BasicActivity implements
        IPurchaseQuantityView, TextWatcher{

    public static final int PURCHASE_QUANTITY_REQUST_CODE = 1004;
    /**
     * Result code passed to setResult on save, so the caller should compare resultCode against
     * this value, not RESULT_OK.
     */
    public static final int CLOSE_PURCHASE_QUANTITY_CODE = 1005;

    private PurchaseQuantityPresenter mPresenter;

    private LinearLayout mLlSelectProductUnit;
    private TextView mTvProductUnit;
    private ClearEditText mEtPurchaseCount;
    private TextView mTvUnit;

    private SelectUnitDialog mSelectUnitDialog;
    private Button mBtnSave;

    /**
     * Both keys are used for the incoming extras and for the returned result bundle, so the caller
     * reads back the same keys it sent.
     */
    public static final String KEY_QUANTITY = "key_quantity";
    public static final String KEY_UNIT = "key_unit";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_purchase_quantity);

    }

    @Override
    public void initView() {
        mLlSelectProductUnit = (LinearLayout) findViewById(R.id.ll_select_product_unit);
        mTvProductUnit = (TextView) findViewById(R.id.tv_product_unit);

        mEtPurchaseCount = (ClearEditText) findViewById(R.id.et_purchase_count);
        mTvUnit = (TextView) findViewById(R.id.tv_unit);
        mBtnSave = (Button) findViewById(R.id.btn_save);
    }

    @Override
    public void bindData() {
        setTitle("采购数量");
        setTheme();

        // Uses views looked up in initView, so initView must have run before this method.
        Intent intent = getIntent();
        mTvProductUnit.setText(intent.getStringExtra(KEY_UNIT));
        mEtPurchaseCount.setText(intent.getStringExtra(KEY_QUANTITY));

        // The same unit string fills tv_unit as well, so it matches tv_product_unit from the
        // start.
        mTvUnit.setText(intent.getStringExtra(KEY_UNIT));

        // Puts the cursor after any prefilled quantity so typing adds to it rather than inserting
        // before it.
        moveEdit();
    }

    @Override
    public void setListener() {
        mLlSelectProductUnit.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);

        // The activity is its own watcher; afterTextChanged removes a lone "0".
        mEtPurchaseCount.addTextChangedListener(this);
    }

    @Override
    public BasePresenter getPresenter() {
        // Created once and cached; showSelectUnitDialog reads mPresenter directly, so this must
        // have run before the unit row is clicked.
        if (mPresenter == null) {
            mPresenter = new PurchaseQuantityPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ll_select_product_unit:
                // Show type 0 is the only value the choose listener acts on to update the unit
                // labels.
                showSelectUnitDialog(0);
                break;
            case R.id.btn_save:
                // On failure the screen stays open and the toast from hasInputInfo tells the user
                // what is missing.
                if (!hasInputInfo()) {
                    return;
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The quantity goes back as raw text and is not parsed here, so the caller
                // converts it.
                bundle.putString(KEY_QUANTITY,mEtPurchaseCount.getText().toString());
                bundle.putString(KEY_UNIT,mTvProductUnit.getText().toString());
                intent.putExtras(bundle);
                setResult(CLOSE_PURCHASE_QUANTITY_CODE, intent);

                finish();
                break;
        }
    }

    /**
     * Checks the unit before the quantity, so only the first missing value is reported.
     */
    private boolean hasInputInfo() {
        if (TextUtils.isEmpty(mTvProductUnit.getText().toString())) {
            ToastUtils.show(this, "请选择商品单位");
            return false;
        } else if (TextUtils.isEmpty(mEtPurchaseCount.getText().toString())) {
            ToastUtils.show(this, "请输入采购数量（商品单品）");
            return false;
        }
        return true;
    }

    private void setTheme() {
        // With no theme stored, the save button keeps the background from the layout.
        if (ThemeOperation.getInstance().hasTheme()) {
            List<String> btnColor = ThemeOperation.getInstance().getTheme().getDefaultBtnColor();
            ThemeUtils.setGradientBg(mBtnSave, btnColor, "#999999", 0, GradientDrawable.Orientation.TL_BR);
        }
    }

    @Override
    public void showSelectUnitDialog(int showType) {
        // When the list is not loaded yet, this call only asks the presenter to fetch it, passing
        // showType along, and shows nothing. A non-null empty list still opens the dialog.
        if (mPresenter.getProductUnitsList() == null) {
            mPresenter.getProdectUnits(showType);
        } else {
            // The dialog and its listener are built once and reused. The listener updates both
            // labels only for a non-null unit with show type 0, and dismisses in every case.
            if (mSelectUnitDialog == null) {
                mSelectUnitDialog = SelectUnitDialog.newInstance(mPresenter.getProductUnitsList(), 1);
                mSelectUnitDialog.setOnUnitChooseListener(new SelectUnitDialog.OnUnitChooseListener() {
                    @Override
                    public void unitChoose(ProductUnits units, int showType) {
                        if (units != null && showType == 0) {
                            mTvProductUnit.setText(units.getName());
                            mTvUnit.setText(units.getName());
                        }

                        mSelectUnitDialog.dismiss();
                    }
                });
            }
            // Set on every open because the reused dialog would otherwise keep the type from the
            // previous open.
            mSelectUnitDialog.setShowType(showType);
            // Hides the keyboard so it does not cover the bottom dialog.
            hideSoftKey();
            mSelectUnitDialog.show(getSupportFragmentManager(), SelectUnitDialog.class.getSimpleName());
        }
    }

    private void moveEdit() {
        try {
            String content = mEtPurchaseCount.getText().toString();
            if (!TextUtils.isEmpty(content)) {
                mEtPurchaseCount.setSelection(content.length());
            }
        } catch (Exception e) {

        }
    }

    /**
     * The context is cast to Activity, so passing any other Context throws ClassCastException.
     */
    public static void startMeForResult(Context context, int requestCode, String unitStr, String quantityStr) {
        Intent intent = new Intent(context, PurchaseQuantityActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_UNIT, unitStr);
        bundle.putString(KEY_QUANTITY, quantityStr);
        intent.putExtras(bundle);
        ((Activity)context).startActivityForResult(intent, requestCode);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only text that is exactly "0" is cleared. Typing 0 first leaves the field empty, so 10
        // can still be entered but a leading zero cannot be typed first. Pasted "05" has length 2
        // and stays.
        if (s.toString().length() == 1 && "0".equals(s.toString())) {
            s.clear();
        }
    }
}
