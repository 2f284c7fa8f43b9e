/*
 * Lets the user set a product's unit in one of two modes: a single unit, or a box spec made of a
 * minimum unit, a box unit and a count of minimum units per box. Tapping tv_single or tv_xg
 * switches the mode, and lineAnim slides an indicator line, swaps the visible layout and flips
 * isEnable. The unit rows open CommodityReleaseUnitsSearchActivity with code 768 or 1024, and
 * onActivityResult stores the chosen unit, rejecting one whose name matches the other unit. Save
 * checks the fields the mode needs and returns the units, count and a box flag to the caller.
 */
package com.eldatia.b2b.wholesaler_module.product.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.wholesaler_entity.product_entity.ProductUnits;
import com.torsanix.utils.ext.MyDisplayMetrics;
import com.torsanix.utils.ext.ToastUtils;

/**
 * 商品发布-单位
 */
public class CommodityReleaseUnitsActivity extends BasicActivity {
    /**
     * Holds the minimum unit on the way in and out; a single-mode unit and the minimum unit are
     * the same mUnits value.
     */
    public final static String KEY_DATA = "key_data"; // 商品数据 最小单位
    public final static String KEY_XG_DATA = "key_xg_data"; // 商品数据   箱规单位
    public final static String KEY_COUNT = "key_count"; // 商品数据
    /**
     * Result extra that is true when the box-spec mode was on screen at save.
     */
    public final static String KEY_BOX = "isBox";
    /**
     * Private, so only the five-argument startMe can set it; otherwise bindData reads false.
     */
    private final static String KEY_SAVE = "key_save";
    /**
     * Request code 0x200 (512), passed by both startMe overloads.
     */
    public final static int REQUEST_CODE = 0x200;

    private ProductUnits mUnits;
    private ProductUnits mXgUnits;
    /**
     * Count of minimum units per box, kept as text from the incoming extra.
     */
    private String mUnitsCount;
    private View mLineView;
    /**
     * End position of the last line animation, used as the start of the next one.
     */
    private int mLastX;
    private RelativeLayout mRlSingle;
    private TextView mTvGoodsUnits;
    private TextView mTvMinUnits;
    private TextView mTvXgUnits;
    private TextView mTvLeftXg;
    private TextView mTvRightMin;
    private LinearLayout mLayoutXg;
    private EditText mEtCount;
    /**
     * After bindData this is true while the single-unit layout is shown and false while the
     * box-spec layout is shown, because lineAnim flips it after each switch.
     */
    private boolean isEnable = false;
    /**
     * When true, save accepts a missing box unit and count in box mode and still sends both extras
     * from single mode.
     */
    private boolean isSaveAll = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_commodity_release_units);
    }

    @Override
    public void initView() {
        initTitle("单位").setRightText("保存").setRightTextOnClickListener(this);
        mLineView = findViewById(R.id.view_line);
        mRlSingle = (RelativeLayout) findViewById(R.id.rl_single);
        mLayoutXg = (LinearLayout) findViewById(R.id.ll_xg);
        mTvLeftXg = (TextView) findViewById(R.id.tv_left_xg);
        mTvRightMin = (TextView) findViewById(R.id.tv_right_min);
        mTvGoodsUnits = (TextView) findViewById(R.id.tv_goods_units);
        mTvMinUnits = (TextView) findViewById(R.id.tv_min_units);
        mTvXgUnits = (TextView) findViewById(R.id.tv_xg_units);
        mEtCount = (EditText) findViewById(R.id.et_count);

        findViewById(R.id.tv_single).setOnClickListener(this);
        findViewById(R.id.tv_xg).setOnClickListener(this);
        findViewById(R.id.rl_single).setOnClickListener(this);
        findViewById(R.id.rl_min).setOnClickListener(this);
        findViewById(R.id.rl_xg).setOnClickListener(this);
    }

    @Override
    public void bindData() {
        mUnits = (ProductUnits) getIntent().getSerializableExtra(KEY_DATA);
        mXgUnits = (ProductUnits) getIntent().getSerializableExtra(KEY_XG_DATA);
        mUnitsCount = getIntent().getStringExtra(KEY_COUNT);
        isSaveAll = getIntent().getBooleanExtra(KEY_SAVE, false);
        // A box unit in the extras marks the product as box-spec, so lineAnim(false) below opens
        // that layout; isEnable then ends false.
        if (null != mXgUnits) {
            isEnable = true;
        }
        // Zero duration places the line at once on first display; mLastX starts at 0.
        lineAnim(false);

        if (null != mUnits) {
            mTvGoodsUnits.setText(mUnits.getName());
            mTvGoodsUnits.setTextColor(getResources().getColor(R.color.c_333333));
        }

        // Prefills the box-spec fields; the label reads "1" plus the box unit name plus "=", with
        // the minimum unit name shown after the count.
        if (null != mXgUnits) {
            mTvRightMin.setText(mUnits.getName());
            mTvMinUnits.setText(mUnits.getName());
            mTvMinUnits.setTextColor(getResources().getColor(R.color.c_333333));
            mTvXgUnits.setText(mXgUnits.getName());
            mTvXgUnits.setTextColor(getResources().getColor(R.color.c_333333));
            mTvLeftXg.setText("1" + mXgUnits.getName() + "=");

            if (!TextUtils.isEmpty(mUnitsCount)) {
                mEtCount.setText(mUnitsCount);
                // Puts the cursor after the restored count.
                mEtCount.setSelection(mUnitsCount.length());
            }
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_right_text:
                Intent intent = new Intent();
                // Single mode is on screen here, and it needs only a unit.
                if (isEnable && null == mUnits) {
                    ToastUtils.show(this, "请选择商品单位");
                    return;
                }
                // Box mode, or either mode with isSaveAll, adds the box unit and count to the
                // result; with isSaveAll only the minimum unit is required.
                if (!isEnable || isSaveAll) {
                    if (null == mUnits) {
                        ToastUtils.show(this, "请选择最小单位");
                        return;
                    }
                    if (!isSaveAll && null == mXgUnits) {
                        ToastUtils.show(this, "请选择箱规单位");
                        return;
                    }
                    String count = mEtCount.getText().toString().trim();
                    if (!isSaveAll && TextUtils.isEmpty(count)) {
                        ToastUtils.show(this, "请输入数量");
                        return;
                    }
                    intent.putExtra(KEY_XG_DATA, mXgUnits);
                    intent.putExtra(KEY_COUNT, count);
                }
                // Single mode gives false and box mode gives true; the minimum unit is always
                // sent, and can be null only when isSaveAll is false in single mode.
                intent.putExtra(KEY_BOX, !isEnable);
                intent.putExtra(KEY_DATA, mUnits);
                this.setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_single:
                // Already in single mode, so the tap is ignored; otherwise the line slides left
                // and isEnable becomes true.
                if (isEnable) return;
                if (null != mUnits) {
                    mTvGoodsUnits.setText(mUnits.getName());
                    mTvGoodsUnits.setTextColor(getResources().getColor(R.color.c_333333));
                }
                lineAnim(true);
                break;

            case R.id.tv_xg:
                // Already in box mode, so the tap is ignored.
                if (!isEnable) return;
                if (null != mUnits) {
                    mTvMinUnits.setText(mUnits.getName());
                    mTvRightMin.setText(mUnits.getName());
                    mTvMinUnits.setTextColor(getResources().getColor(R.color.c_333333));
                }

                lineAnim(true);
                break;
            case R.id.rl_single:
            // Both rows choose the same mUnits value, with request code 768.
            case R.id.rl_min:
                // 768: 选择最小单位
                CommodityReleaseUnitsSearchActivity.startMe(CommodityReleaseUnitsActivity.this, 768);
                break;
            case R.id.rl_xg:
                // 1024: 选择箱规单位
                CommodityReleaseUnitsSearchActivity.startMe(CommodityReleaseUnitsActivity.this, 1024);
                break;
            default:
                break;
        }
    }

    /**
     * Without isSaveAll, bindData reads false for KEY_SAVE and save applies the full box-mode
     * checks.
     */
    public static void startMe(Activity context, ProductUnits units, ProductUnits xgUnits, String number) {
        Intent intent = new Intent(context, CommodityReleaseUnitsActivity.class);
        intent.putExtra(KEY_DATA, units);
        intent.putExtra(KEY_XG_DATA, xgUnits);
        intent.putExtra(KEY_COUNT, number);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    public static void startMe(Activity context, ProductUnits units, ProductUnits xgUnits, String number, boolean isSaveAll) {
        Intent intent = new Intent(context, CommodityReleaseUnitsActivity.class);
        intent.putExtra(KEY_DATA, units);
        intent.putExtra(KEY_XG_DATA, xgUnits);
        intent.putExtra(KEY_COUNT, number);
        intent.putExtra(KEY_SAVE, isSaveAll);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Moves the line to the other half and shows that half's layout; the branch is picked by the
     * current isEnable, which is then inverted.
     */
    private void lineAnim(boolean isAnim) {
        if (isEnable) {
            // screenWidth is half the display width. For widthPixels 1080, if dip2px(30f) returns
            // 90, the box position is (540 - 90) / 2 + 540 = 765 and the single position is 225.
            int screenWidth = MyDisplayMetrics.getDisPlayMetrics().widthPixels / 2;
            int endLen = (screenWidth - UIHelper.dip2px(30f)) / 2 + screenWidth;
            ObjectAnimator.ofFloat(mLineView, "translationX", mLastX, endLen).setDuration(isAnim ? 300 : 0).start();
            mLastX = endLen;
            mRlSingle.setVisibility(View.GONE);
            mLayoutXg.setVisibility(View.VISIBLE);
        } else {
            int screenWidth = MyDisplayMetrics.getDisPlayMetrics().widthPixels / 2;
            int endLen = (screenWidth - UIHelper.dip2px(30f)) / 2;
            ObjectAnimator.ofFloat(mLineView, "translationX", mLastX, endLen).setDuration(isAnim ? 300 : 0).start();
            mLastX = endLen;
            mRlSingle.setVisibility(View.VISIBLE);
            mLayoutXg.setVisibility(View.GONE);
        }
        // Inverting after the move makes each switch the opposite of the last; bindData relies on
        // this to set the mode from the box-unit extra.
        isEnable = !isEnable;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from either unit search are read from the KEY_DATA extra; a cancelled pick
        // changes nothing.
        if (RESULT_OK == resultCode) {
            if (requestCode == 768) {
                ProductUnits units = (ProductUnits) data.getSerializableExtra(KEY_DATA);
                // Units are compared by name; a clash shows a toast and keeps the previous minimum
                // unit.
                if (null != mXgUnits && mXgUnits.getName().equals(units.getName())) {
                    ToastUtils.show(mContext, "最小单位和箱规单位不能相同");
                    return;
                }
                mUnits = units;
                // True means single mode is on screen, so the single-unit row is updated;
                // otherwise both minimum-unit labels in the box layout are.
                if (isEnable) {
                    mTvGoodsUnits.setText(mUnits.getName());
                    mTvGoodsUnits.setTextColor(getResources().getColor(R.color.c_333333));
                } else {
                    mTvMinUnits.setText(mUnits.getName());
                    mTvMinUnits.setTextColor(getResources().getColor(R.color.c_333333));
                    mTvRightMin.setText(mUnits.getName());
                    mTvRightMin.setTextColor(getResources().getColor(R.color.c_333333));
                }
            } else if (requestCode == 1024) {
                ProductUnits xgUnits = (ProductUnits) data.getSerializableExtra(KEY_DATA);
                // Same name check as for the minimum unit, in the other direction; the box label
                // text is then rebuilt with the new name.
                if (null != mUnits && xgUnits.getName().equals(mUnits.getName())) {
                    ToastUtils.show(mContext, "最小单位和箱规单位不能相同");
                    return;
                }
                mXgUnits = xgUnits;
                mTvXgUnits.setText(mXgUnits.getName());
                mTvXgUnits.setTextColor(getResources().getColor(R.color.c_333333));
                mTvLeftXg.setText("1" + mXgUnits.getName() + "=");
            }
        }
    }
}
