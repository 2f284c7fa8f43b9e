/*
 * Lets a wholesaler compose and submit a new product. Three intents start it: empty, with a
 * scanned national barcode that triggers a picture-library lookup, or with an existing product
 * whose fields are pre-filled. Title and picture grids sit in header views of a spec list whose
 * rows live in the presenter's mGgs; category, unit and spec choices come back from child screens
 * through onActivityResult and are kept in fields. Picked pictures are compressed and shown at
 * once but count only after upload fills upLoadUrl. checkSumbit validates and confirms,
 * getNormalSubmitJson serialises the form for the presenter, and success records the category
 * history and offers to continue.
 */
package com.eldatia.b2b.wholesaler_module.product.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.eldatia.b2b.R;
import com.eldatia.b2b.Tcore;
import com.eldatia.b2b.app_manager.EventManager;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.dialog.BaseDialog;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.module.common.activity.BrowsePhotoActivity;
import com.eldatia.b2b.module.frame.activity.WholesalerActivity;
import com.eldatia.b2b.module.image_select.MultiImageSelectorActivity;
import com.eldatia.b2b.utils.Utils;
import com.eldatia.b2b.wholesaler_module.product.adapter.CommodityReleaseGgAdapter;
import com.eldatia.b2b.wholesaler_module.product.adapter.CommodityReleaseImgAdapter;
import com.eldatia.b2b.wholesaler_module.product.callback.ItemTouchCallback;
import com.eldatia.b2b.wholesaler_module.product.presenter.CommodityReleasePresenter;
import com.eldatia.b2b.wholesaler_module.product.view.ICommodityReleaseView;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.model.product_entity.CommodityReleaseGgBean;
import com.torsanix.model.product_entity.CommodityReleaseImgBean;
import com.torsanix.model.product_entity.CommodityReleaseSku;
import com.torsanix.model.wholesaler_entity.product_entity.CommodityReleaseSortSearchBean;
import com.torsanix.model.wholesaler_entity.product_entity.ProductInfo;
import com.torsanix.model.wholesaler_entity.product_entity.ProductTukuDetail;
import com.torsanix.model.wholesaler_entity.product_entity.ProductUnits;
import com.torsanix.utils.ImageUtil;
import com.torsanix.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品发布：新发布、扫国标码发布、按已有商品信息发布
 */
public class CommodityReleaseActivity extends BasicActivity implements ICommodityReleaseView, CommodityReleaseImgAdapter.OnItemListener {

    /**
     * Values of KEY_IN_TYPE: plain release, or release from a scanned code.
     */
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_CODE = 2;
    public static final String KEY_IN_TYPE = "key_in_type";
    /**
     * Barcode extra; when present the code field is filled and the presenter looks the product up.
     */
    public static final String KEY_GB_CODE = "key_gb_code";
    /**
     * Serializable ProductInfo.DataBean used to pre-fill the form.
     */
    public static final String KEY_EDIT_DATA = "key_edit_data";

    private CommodityReleasePresenter mPresenter;

    /**
     * Spec options returned by CommodityReleaseSkuActivity; null until that screen returns, handed
     * back to it when reopened, and written as skuOptions when non-null.
     */
    public List<CommodityReleaseSku> mCommodityReleaseSkus;

    private RecyclerView mRvList;
    private CommodityReleaseImgAdapter mLogoAdapter, mDescAdapter;
    private TextView mTvSort, mTvUnits, mTvGg;
    /**
     * Headers of the spec list and of the main picture grid; the footer holds price, stock and
     * barcode for a product without specs.
     */
    private View mHeadView, mHeadLogoView;
    private View mFooterView;
    private EditText mEtTitle, mEtSubTitle, mEtDesc, mEtSalePrice, mEtStock, mEtCode;
    private TextView mDescCount, mTitleCount;
    private CheckBox mCbSell, mCbIsGiveaway;
    private TextView mTvStockUnits, mTvStockXg;
    private LinearLayout mLayoutStockUnits;
    private RecyclerView mRvLogoList, mRvListDesc;
    private ItemTouchHelper mHelper;
    private CommodityReleaseGgAdapter mGgAdapter;
    private FrameLayout mFlHint;
    private RelativeLayout mRlMoreGgToggle;
    /**
     * Dialogs are built on first use and reused afterwards.
     */
    private TipDialog mReleaseSuccessDialog, mHasNoPermissionDialog, mSubmitDialog;
    private BaseDialog mBackDialog;
    /**
     * Chosen category; required before submit and saved to the history after success.
     */
    private CommodityReleaseSortSearchBean.DataBean mProductCategorys;
    private ProductUnits mUnits;
    private ProductUnits mXgUnits;
    /**
     * Number of minimum units in one carton, kept as the text it arrived as.
     */
    private String mUnitsCount;
    /**
     * True when the product is sold by the carton; decides the unit shown on spec rows and
     * sellUnitSelect.
     */
    private boolean mIsBox;
    private int mInType = TYPE_NORMAL;
    private String mQrcode;//国标码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_commodity_release);
    }

    @Override
    public void initView() {
        mRvList = (RecyclerView) findViewById(R.id.rv_list);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mHeadView = View.inflate(this, R.layout.layout_commodity_release_head, null);
        mHeadLogoView = View.inflate(this, R.layout.layout_commodity_release_head_title, null);
        mFooterView = View.inflate(this, R.layout.layout_commodity_release_footer, null);
        // The title back arrow asks before leaving; the right text reaches onClick with the id
        // title_right_text.
        initTitle("发布商品").setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBack();
            }
        }).setRightText("发布").setRightTextOnClickListener(this);
        mRvLogoList = (RecyclerView) mHeadView.findViewById(R.id.rv_logo_list);
        mRvListDesc = (RecyclerView) mHeadView.findViewById(R.id.rv_desc_list);
        mEtSubTitle = (EditText) mHeadView.findViewById(R.id.et_sub_title);
        mRvLogoList.setLayoutManager(new GridLayoutManager(this, 4));
        mRvListDesc.setLayoutManager(new GridLayoutManager(this, 4));
        mRvLogoList.setNestedScrollingEnabled(false);
        mRvListDesc.setNestedScrollingEnabled(false);
        // 拖拽提示点一次后不再显示
        if (Tcore.getBoolean("commodity_dray_hint", true)) {
            // The stored flag defaults to true, so the drag hint shows until it is tapped once;
            // mFlHint is only found here, so the fl_hint click case can only follow this branch.
            mFlHint = (FrameLayout) mHeadLogoView.findViewById(R.id.fl_hint);
            mFlHint.setVisibility(View.VISIBLE);
            mFlHint.setOnClickListener(this);
        }
        mRlMoreGgToggle = (RelativeLayout) mHeadView.findViewById(R.id.rl_more_gg_toggle);
        // The more-specs toggle stays hidden until specs are chosen.
        mRlMoreGgToggle.setVisibility(View.GONE);
        mEtTitle = (EditText) mHeadLogoView.findViewById(R.id.et_title);
        mTitleCount = (TextView) mHeadLogoView.findViewById(R.id.tv_title_count);
        mDescCount = (TextView) mHeadView.findViewById(R.id.tv_desc_count);
        mEtDesc = (EditText) mHeadView.findViewById(R.id.edit_desc);
        mTvSort = (TextView) mHeadView.findViewById(R.id.tv_sort);
        mTvUnits = (TextView) mHeadView.findViewById(R.id.tv_units);
        mTvGg = (TextView) mHeadView.findViewById(R.id.tv_gg);
        mEtSalePrice = (EditText) mFooterView.findViewById(R.id.et_sale_price);
        mEtStock = (EditText) mFooterView.findViewById(R.id.et_stock);
        mEtCode = (EditText) mFooterView.findViewById(R.id.et_code);
        mCbSell = (CheckBox) mFooterView.findViewById(R.id.cb_sell);
        mCbIsGiveaway = (CheckBox) mFooterView.findViewById(R.id.cb_isGiveaway);
        mTvStockUnits = (TextView) mFooterView.findViewById(R.id.tv_stock_units);
        mLayoutStockUnits = (LinearLayout) mFooterView.findViewById(R.id.ll_stock_units);
        mTvStockXg = (TextView) mFooterView.findViewById(R.id.tv_stock_xg);
        // The footer sale switch starts on, which sends enableStatus "1" for a product without
        // specs.
        mCbSell.setChecked(true);
        mEtTitle.addTextChangedListener(new EditListener(mEtTitle));
        mEtDesc.addTextChangedListener(new EditListener(mEtDesc));
        // Only the footer price gets the two-decimal limit here; the batch dialog adds its own.
        mEtSalePrice.addTextChangedListener(new MyEdit());
        mTvSort.setOnClickListener(this);
        mTvGg.setOnClickListener(this);
        mTvUnits.setOnClickListener(this);
        mHeadView.findViewById(R.id.tv_all).setOnClickListener(this);
    }

    /**
     * Built once and reused; confirming finishes without saving any input.
     */
    public void showBack() {
        if (mBackDialog == null) {
            mBackDialog = new BaseDialog(mContext);
            mBackDialog.setTitleText("提示");
            TextView textView = new TextView(mContext);
            textView.setText("信息未保存确定要放弃发布吗？");
            textView.setTextSize(14f);
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            textView.setTextColor(getResources().getColor(R.color.c_333333));
            mBackDialog.setContent(textView);
            mBackDialog.setLeftBtnText("取消");
            mBackDialog.setRightBtnText("确定");
            mBackDialog.setOnSureListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mBackDialog.dismiss();
                    finish();
                }
            });
            mBackDialog.setOnCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBackDialog.dismiss();
                }
            });
        }
        mBackDialog.show();
    }

    @Override
    public void bindData() {
        // mPresenter is used directly, so getPresenter must already have created it.
        mPresenter.requestCategaries(false);
        // The spec adapter is given the presenter's mGgs, so later changes to that list show after
        // notifyDataSetChanged.
        mGgAdapter = new CommodityReleaseGgAdapter(mPresenter.mGgs);
        mRvList.setAdapter(mGgAdapter);
        mGgAdapter.addHeaderView(mHeadView);
        mGgAdapter.addFooterView(mFooterView);
        //图片部分：主图可拖动排序
        mLogoAdapter = new CommodityReleaseImgAdapter(mPresenter.mLogos);
        mLogoAdapter.setType(CommodityReleaseImgAdapter.TYPE_LOGO);
        // Only the main pictures can be reordered; the adapter asks for drags through startDrag.
        mHelper = new ItemTouchHelper(new ItemTouchCallback(mLogoAdapter));
        mHelper.attachToRecyclerView(mRvLogoList);
        mLogoAdapter.setOnItemListener(this);
        mRvLogoList.setAdapter(mLogoAdapter);
        mLogoAdapter.addHeaderView(mHeadLogoView);

        mDescAdapter = new CommodityReleaseImgAdapter(mPresenter.mDescImg);
        mDescAdapter.setOnItemListener(this);
        mDescAdapter.setType(CommodityReleaseImgAdapter.TYPE_DESC);
        mRvListDesc.setAdapter(mDescAdapter);
        // Runs last because pre-filling writes into mLogoAdapter, which must exist by then.
        initDataView();
    }

    /**
     * 国标码进入时查询图库商品信息；带已有商品时按它预填
     */
    private void initDataView() {
        mQrcode = getIntent().getStringExtra(KEY_GB_CODE);
        mInType = getIntent().getIntExtra(KEY_IN_TYPE, TYPE_NORMAL);
        // The lookup answers later through getProductReleaseDetail, which overwrites title, code,
        // category and pictures even if edit data filled them first.
        if (!TextUtils.isEmpty(mQrcode)) {
            mEtCode.setText(mQrcode);
            mPresenter.getProductTukuDetail(mQrcode);
        }
        ProductInfo.DataBean data = (ProductInfo.DataBean) getIntent().getSerializableExtra(KEY_EDIT_DATA);
        if (data != null) {
            setProductInfo(data);
        }
    }

    private void setProductInfo(ProductInfo.DataBean data) {
        mEtTitle.setText(data.getSkuName());
        if (!TextUtils.isEmpty(data.getGbCode())) {
            mEtCode.setText(data.getGbCode());
        }
        setCategory(data.getBigCategory(), data.getBigCategoryName(), data.getMidCategory(), data.getMidCategoryName(),
                data.getSmallCategory(), data.getSmallCategoryName());
        if (data.getImages() != null && data.getImages().size() > 0) {
            mLogoAdapter.editUpdate(data.getImages());
        }
        // Units are restored only when a minimum unit exists; carton unit, count and box flag also
        // need a carton unit. Example: minimum "个", carton "箱" and sell unit "箱" give mIsBox true.
        if (!TextUtils.isEmpty(data.getMinUnit())) {
            mUnits = new ProductUnits();
            mUnits.setName(data.getMinUnit());
            if (!TextUtils.isEmpty(data.getCartonUnit())) {
                mXgUnits = new ProductUnits();
                mXgUnits.setName(data.getCartonUnit());
                mUnitsCount = data.getCartonUnitQuantity();
                mIsBox = TextUtils.equals(data.getSellUnit(), data.getCartonUnit());
            }
            setUnitsText();
        }
    }

    /**
     * Joins the non-empty names with "-", e.g. "Food-Drink-Tea", and stores each id only together
     * with its name. When all names are empty, mProductCategorys and the label keep their earlier
     * values; an empty first name followed by a second one gives a label starting with "-".
     */
    private void setCategory(String id1, String name1, String id2, String name2, String id3, String name3) {
        StringBuffer sb = new StringBuffer();
        CommodityReleaseSortSearchBean.DataBean category = new CommodityReleaseSortSearchBean.DataBean();
        if (!TextUtils.isEmpty(name1)) {
            sb.append(name1);
            category.categoryId1 = id1;
            category.categoryName1 = name1;
        }
        if (!TextUtils.isEmpty(name2)) {
            sb.append("-");
            sb.append(name2);
            category.categoryId2 = id2;
            category.categoryName2 = name2;
        }
        if (!TextUtils.isEmpty(name3)) {
            sb.append("-");
            sb.append(name3);
            category.categoryId3 = id3;
            category.categoryName3 = name3;
        }
        if (sb.length() > 0) {
            category.name = sb.toString();
            mProductCategorys = category;
            mTvSort.setText(category.name);
            mTvSort.setTextColor(getResources().getColor(R.color.c_333333));
        }
    }

    @Override
    public BasePresenter getPresenter() {
        // Created once on first call and reused.
        if (mPresenter == null) mPresenter = new CommodityReleasePresenter(this, this);
        return mPresenter;
    }

    /**
     * Plain release with nothing pre-filled; also used by "continue" after a successful release.
     */
    public static void startMe(Context context) {
        Intent intent = new Intent(context, CommodityReleaseActivity.class);
        intent.putExtra(KEY_IN_TYPE, TYPE_NORMAL);
        context.startActivity(intent);
    }

    //扫码发布传国标码
    public static void startMe(Context context, String gbCode) {
        Intent intent = new Intent(context, CommodityReleaseActivity.class);
        intent.putExtra(KEY_IN_TYPE, TYPE_CODE);
        intent.putExtra(KEY_GB_CODE, gbCode);
        context.startActivity(intent);
    }

    //按已有商品信息发布
    public static void startMe(Context context, ProductInfo.DataBean data) {
        Intent intent = new Intent(context, CommodityReleaseActivity.class);
        intent.putExtra(KEY_IN_TYPE, TYPE_NORMAL);
        intent.putExtra(KEY_EDIT_DATA, data);
        context.startActivity(intent);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void startDrag(RecyclerView.ViewHolder holder) {
        // Starts a drag on the holder the logo adapter reports, through the helper attached in
        // bindData.
        mHelper.startDrag(holder);
    }

    @Override
    public void itemClick(int type, int position) {
        // Builds the preview list from the tapped grid: an uploaded picture shows its remote URL,
        // one still uploading shows its local path. position is passed through unchanged.
        List<CommodityReleaseImgBean> images = type == CommodityReleaseImgAdapter.TYPE_LOGO ? mPresenter.mLogos : mPresenter.mDescImg;
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            list.add(TextUtils.isEmpty(images.get(i).upLoadUrl) ? images.get(i).url : images.get(i).upLoadUrl);
        }
        BrowsePhotoActivity.startMe(this, list, position);
    }

    @Override
    public void openPhoto(int type) {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        intent.putExtra("select_count_mode", 1);
        // The request code is the grid type, so onActivityResult can route the result. For main
        // pictures, three images plus the add item make size 4, so 2 more may be picked.
        if (type == CommodityReleaseImgAdapter.TYPE_LOGO) {
            // 主图最多5张，列表里含一个添加项
            intent.putExtra("max_select_count", 6 - mPresenter.mLogos.size());
        } else {
            // Description pictures top out at 20: with only the add item, size 1 allows 20.
            intent.putExtra("max_select_count", 21 - mPresenter.mDescImg.size());
        }
        startActivityForResult(intent, type);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored for every request.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case CommodityReleaseImgAdapter.TYPE_LOGO:
                // select_result holds local paths; each is compressed before it is shown.
                ArrayList<String> list = data.getStringArrayListExtra("select_result");
                if (null == list) return;
                mLogoAdapter.updateData(compressImg(list));
                break;
            case CommodityReleaseImgAdapter.TYPE_DESC:
                ArrayList<String> descPaths = data.getStringArrayListExtra("select_result");
                if (null == descPaths) return;
                mDescAdapter.updateData(compressImg(descPaths));
                break;
            case CommodityReleaseSortActivity.REQUEST_CODE:
                // A missing category leaves the old choice in place.
                CommodityReleaseSortSearchBean.DataBean bean = (CommodityReleaseSortSearchBean.DataBean) data.getSerializableExtra(CommodityReleaseSortActivity.KEY_DATA);
                if (bean == null) return;
                this.mProductCategorys = bean;
                mTvSort.setText(bean.name);
                mTvSort.setTextColor(getResources().getColor(R.color.c_333333));
                break;
            case CommodityReleaseUnitsActivity.REQUEST_CODE:
                // setUnitsText needs mUnits, hence the check before it; spec rows then take the
                // new sale unit through setGgUnits.
                mUnits = (ProductUnits) data.getSerializableExtra(CommodityReleaseUnitsActivity.KEY_DATA);
                mXgUnits = (ProductUnits) data.getSerializableExtra(CommodityReleaseUnitsActivity.KEY_XG_DATA);
                mUnitsCount = data.getStringExtra(CommodityReleaseUnitsActivity.KEY_COUNT);
                mIsBox = data.getBooleanExtra(CommodityReleaseUnitsActivity.KEY_BOX, false);
                if (mUnits == null) return;
                setUnitsText();
                setGgUnits();
                break;
            case CommodityReleaseSkuActivity.REQUEST_CODE:
                // Unchecked cast of the serialized list.
                mCommodityReleaseSkus = (List<CommodityReleaseSku>) data.getSerializableExtra(CommodityReleaseSkuActivity.KEY_DATA);
                // No specs: both spec lists are emptied, so price, stock and barcode are read from
                // the footer on submit.
                if (mCommodityReleaseSkus == null || mCommodityReleaseSkus.size() == 0) {
                    // 无规格：价格、库存、国标码在底部填写
                    mTvGg.setTextColor(getResources().getColor(R.color.c_999999));
                    mTvGg.setText("无规格");
                    mRlMoreGgToggle.setVisibility(View.GONE);
                    mFooterView.setVisibility(View.VISIBLE);
                    mPresenter.mGgAlls.clear();
                    mPresenter.mGgs.clear();
                    mGgAdapter.notifyDataSetChanged();
                } else {
                    // Example: options Color and Size give the label "Color+Size".
                    mFooterView.setVisibility(View.GONE);
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < mCommodityReleaseSkus.size(); i++) {
                        if (i > 0) {
                            sb.append("+");
                        }
                        sb.append(mCommodityReleaseSkus.get(i).name);
                    }
                    mTvGg.setText(sb.toString());
                    mTvGg.setTextColor(getResources().getColor(R.color.c_333333));
                    // 规格值重新组合，之前填写的规格数据清空
                    mPresenter.reformData(mCommodityReleaseSkus);
                    // Called after reformData so the newly built rows get the current unit.
                    setGgUnits();
                    mRlMoreGgToggle.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * 计量单位文案，例如 "箱(12个/箱)"
     */
    private void setUnitsText() {
        // Needs mUnits non-null. When selling by carton the stock line reads e.g. "12个=1箱";
        // otherwise that line is hidden and only the minimum unit is shown.
        mTvStockUnits.setText(mUnits.getName());
        if (mXgUnits == null || !mIsBox) {
            mLayoutStockUnits.setVisibility(View.GONE);
            mTvUnits.setText(mUnits.getName());
        } else {
            mTvStockXg.setText(mUnitsCount + mUnits.getName() + "=1" + mXgUnits.getName());
            mLayoutStockUnits.setVisibility(View.VISIBLE);
            mTvUnits.setText(mXgUnits.getName() + "(" + mUnitsCount + mUnits.getName() + "/" + mXgUnits.getName() + ")");
        }
        mTvUnits.setTextColor(getResources().getColor(R.color.c_333333));
    }

    //规格的销售单位跟随计量单位
    private void setGgUnits() {
        // Carton name when selling by carton, else the minimum unit name; empty when no unit is
        // chosen.
        String unit = mUnits == null ? "" : ((mIsBox && mXgUnits != null) ? mXgUnits.getName() : mUnits.getName());
        for (CommodityReleaseGgBean bean : mPresenter.mGgAlls) {
            bean.minUnit = unit;
        }
        mPresenter.mGgs.clear();
        // mGgs is refilled from mGgAlls with the same objects, so later edits to a shown row also
        // change the matching entry in mGgAlls.
        mPresenter.mGgs.addAll(mPresenter.mGgAlls);
        mGgAdapter.notifyDataSetChanged();
        mRvList.setFocusableInTouchMode(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_hint:
                // Stored as false first, so the hint stays hidden on later visits even if the fade
                // is cut short; after 200 ms the view is set GONE.
                Tcore.saveBoolean("commodity_dray_hint", false);
                mFlHint.animate().alphaBy(1).alpha(0).setDuration(200).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        mFlHint.setVisibility(View.GONE);
                    }
                }).start();
                break;
            case R.id.title_right_text:
                checkSumbit();
                break;
            case R.id.tv_sort:
                CommodityReleaseSortActivity.startMe(this);
                break;
            case R.id.tv_gg:
                // Passes the current specs so that screen starts from them.
                CommodityReleaseSkuActivity.startMe(this, mCommodityReleaseSkus);
                break;
            case R.id.tv_units:
                // The current unit choice is handed over for editing.
                CommodityReleaseUnitsActivity.startMe(this, mUnits, mXgUnits, mUnitsCount);
                break;
            case R.id.tv_all:
                skuAllUpdateDialog();
                break;
        }
    }

    /**
     * 校验及提交
     */
    private void checkSumbit() {
        // Order: title, at least one main picture, every picked picture uploaded, category, unit,
        // price. The first failure shows a toast and stops; only when all pass is the confirm
        // dialog shown.
        String title = mEtTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.show(this, "请输入商品标题");
            return;
        }
        // 只剩添加项即没有主图
        if (mPresenter.mLogos.size() == 1) {
            ToastUtils.show(this, "至少上传一张主图");
            return;
        }
        for (CommodityReleaseImgBean bean : mPresenter.mLogos) {
            // A real picture without upLoadUrl is still uploading.
            if (bean.type != CommodityReleaseImgAdapter.TYPE_ADD && TextUtils.isEmpty(bean.upLoadUrl)) {
                ToastUtils.show(this, "正在上传图片请稍等");
                return;
            }
        }
        for (CommodityReleaseImgBean bean : mPresenter.mDescImg) {
            if (bean.type != CommodityReleaseImgAdapter.TYPE_ADD && TextUtils.isEmpty(bean.upLoadUrl)) {
                ToastUtils.show(this, "正在上传图片请稍等");
                return;
            }
        }
        if (mProductCategorys == null) {
            ToastUtils.show(this, "请选择分类");
            return;
        }
        if (mUnits == null) {
            ToastUtils.show(this, "请选择单位");
            return;
        }
        // With spec rows every row needs a price above 0.00001; without them the footer price is
        // checked instead, so "0" or "0.00" counts as missing.
        if (mPresenter.mGgs.size() > 0) {
            for (int i = 0; i < mPresenter.mGgs.size(); i++) {
                if (Utils.parseDouble(mPresenter.mGgs.get(i).sellUnitPrice) < 0.00001) {
                    ToastUtils.show(this, "请输入销售价");
                    return;
                }
            }
        } else if (Utils.parseDouble(mEtSalePrice.getText().toString().trim()) < 0.00001) {
            ToastUtils.show(this, "请输入销售价");
            return;
        }
        // Built once; its confirm button dismisses it and sends the form.
        if (mSubmitDialog == null) {
            mSubmitDialog = new TipDialog(this);
            mSubmitDialog.setTitleText("是否确认发布商品");
            mSubmitDialog.setLeftBtnText("取消");
            mSubmitDialog.setRightBtnText("确定");
            mSubmitDialog.setOnSureListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSubmitDialog.dismiss();
                    // The JSON is built when confirm is tapped, from the fields as they are at
                    // that moment.
                    mPresenter.requestSubmit(getNormalSubmitJson());
                }
            });
            mSubmitDialog.setOnCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSubmitDialog.dismiss();
                }
            });
        }
        // The message is refreshed each time with the current title.
        mSubmitDialog.setMessage(title);
        mSubmitDialog.show();
    }

    /**
     * @return 上传json
     */
    private String getNormalSubmitJson() {
        // Optional fields are left out when empty, and category ids only when set;
        // mProductCategorys and mUnits are non-null here because checkSumbit required them.
        try {
            JSONObject object = new JSONObject();
            object.put("name", mEtTitle.getText().toString().trim());
            String subTitle = mEtSubTitle.getText().toString().trim();
            if (!TextUtils.isEmpty(subTitle)) object.put("subTitle", subTitle);
            String gbCode = mEtCode.getText().toString().trim();
            if (!TextUtils.isEmpty(gbCode)) {
                object.put("gbCode", gbCode);
            }
            if (!TextUtils.isEmpty(mProductCategorys.categoryId1)) {
                object.put("bigCategory", mProductCategorys.categoryId1);
            }
            if (!TextUtils.isEmpty(mProductCategorys.categoryId2)) {
                object.put("midCategory", mProductCategorys.categoryId2);
            }
            if (!TextUtils.isEmpty(mProductCategorys.categoryId3)) {
                object.put("smallCategory", mProductCategorys.categoryId3);
            }
            JSONArray array = new JSONArray();
            for (CommodityReleaseImgBean bean : mPresenter.mLogos) {
                // Stops at the add item, so only pictures before it are sent, each by its uploaded
                // URL.
                if (bean.type == CommodityReleaseImgAdapter.TYPE_ADD) break;
                array.put(bean.upLoadUrl);
            }
            object.put("images", array);
            object.put("minUnit", mUnits.getName());
            if (mXgUnits != null) object.put("cartonUnit", mXgUnits.getName());
            if (!TextUtils.isEmpty(mUnitsCount)) object.put("unitQuantity", mUnitsCount);
            // "2" sells by carton and "1" by minimum unit; the box flag without a carton unit
            // still gives "1".
            object.put("sellUnitSelect", (mXgUnits != null && mIsBox) ? "2" : "1");
            // An empty spec list still sends an empty skuOptions array; null sends none.
            if (mCommodityReleaseSkus != null) {
                JSONArray skuOptions = new JSONArray();
                for (CommodityReleaseSku sku : mCommodityReleaseSkus) {
                    JSONObject option = new JSONObject();
                    option.put("name", sku.name);
                    JSONArray values = new JSONArray();
                    for (String string : sku.values) {
                        values.put(string);
                    }
                    option.put("values", values);
                    skuOptions.put(option);
                }
                object.put("skuOptions", skuOptions);
            }
            String description = mEtDesc.getText().toString().trim();
            if (!TextUtils.isEmpty(description)) object.put("description", description);
            JSONArray descImages = new JSONArray();
            for (CommodityReleaseImgBean bean : mPresenter.mDescImg) {
                if (bean.type == CommodityReleaseImgAdapter.TYPE_ADD) break;
                descImages.put(bean.upLoadUrl);
            }
            object.put("descriptionImages", descImages);
            JSONArray skus = new JSONArray();
            // The single sku also repeats the top-level barcode.
            if (mPresenter.mGgs.size() == 0) {
                // 无规格：底部填写的价格、库存、国标码作为唯一规格
                JSONObject sku = new JSONObject();
                sku.put("stock", mEtStock.getText().toString().trim());
                sku.put("sellUnitPrice", mEtSalePrice.getText().toString().trim());
                sku.put("enableStatus", mCbSell.isChecked() ? "1" : "0");
                sku.put("isGiveaway", mCbIsGiveaway.isChecked() ? 1 : 0);
                sku.put("gbCode", gbCode);
                skus.put(sku);
            } else {
                // One sku per shown row, with its style name/value pairs; a row without styles
                // gets an empty array.
                for (CommodityReleaseGgBean bean : mPresenter.mGgs) {
                    JSONObject sku = new JSONObject();
                    JSONArray styles = new JSONArray();
                    if (bean.styles != null) {
                        for (CommodityReleaseGgBean.Styles style : bean.styles) {
                            JSONObject styleObject = new JSONObject();
                            styleObject.put("name", style.name);
                            styleObject.put("value", style.value);
                            styles.put(styleObject);
                        }
                    }
                    sku.put("styles", styles);
                    sku.put("stock", bean.stock);
                    sku.put("sellUnitPrice", bean.sellUnitPrice);
                    sku.put("enableStatus", bean.enableStatus);
                    sku.put("isGiveaway", bean.isGiveaway);
                    sku.put("gbCode", bean.gbCode);
                    skus.put(sku);
                }
            }
            object.put("skus", skus);
            return object.toString();
        } catch (Exception e) {

        }
        // Any JSON error ends up here, and the presenter then receives an empty string.
        return "";
    }

    private List<CommodityReleaseImgBean> compressImg(List<String> list) {
        List<CommodityReleaseImgBean> images = new ArrayList<>();
        for (String string : list) {
            // 压缩后的本地图片，由图片格子自己上传
            String s = ImageUtil.compressImage(string, ImageUtil.getSaveImgFilePath(), 40);
            // Each becomes a picture item with the compressed local path and no upLoadUrl yet, so
            // checkSumbit blocks until that item is uploaded.
            CommodityReleaseImgBean bean = new CommodityReleaseImgBean();
            bean.type = CommodityReleaseImgAdapter.TYPE_IMG;
            bean.url = s;
            images.add(bean);
        }
        return images;
    }

    /**
     * 发布成功
     */
    @Override
    public void releaseProductSucessResult() {
        //保存历史发布类目
        saveSortHistory();
        showReleaseSuccessDialog();
        //通知发布状态更新
        EventManager.updateReleaseState("");
    }

    /**
     * Keeps the last ten categories as a JSON array under COMMODITY_SORT. Entries with the same
     * three ids are removed walking backwards so a removal does not shift unvisited items, and the
     * current one then goes first. Example: ten saved entries with the current one at index 4
     * become the current one at 0 followed by the other nine.
     */
    private void saveSortHistory() {
        if (mProductCategorys == null) return;
        String jsonSort = Tcore.getString("COMMODITY_SORT", "");
        // An empty store starts a new list.
        List<CommodityReleaseSortSearchBean.DataBean> list = TextUtils.isEmpty(jsonSort) ? null
                : JSON.parseArray(jsonSort, CommodityReleaseSortSearchBean.DataBean.class);
        if (list == null) {
            list = new ArrayList<>();
        }
        for (int i = list.size() - 1; i >= 0; i--) {
            CommodityReleaseSortSearchBean.DataBean item = list.get(i);
            if (TextUtils.equals(item.categoryId1, mProductCategorys.categoryId1)
                    && TextUtils.equals(item.categoryId2, mProductCategorys.categoryId2)
                    && TextUtils.equals(item.categoryId3, mProductCategorys.categoryId3)) {
                list.remove(i);
            }
        }
        // 最近使用的放最前，最多保留10条
        list.add(0, mProductCategorys);
        while (list.size() > 10) {
            list.remove(list.size() - 1);
        }
        Tcore.saveString("COMMODITY_SORT", JSON.toJSONString(list));
    }

    @Override
    public void hasNoPermissionRelease() {
        // The left button, which offers to go back to scanning, is wired to the cancel listener:
        // it opens ProductScanReleaseActivity and closes this screen. The right button only closes
        // the dialog.
        if (mHasNoPermissionDialog == null) {
            mHasNoPermissionDialog = new TipDialog(this);
            mHasNoPermissionDialog.hideTitleText();
            mHasNoPermissionDialog.setMessage("您没有该国标码商品的发布权限,请更换其他国标码,谢谢!");
            mHasNoPermissionDialog.setLeftBtnText("返回扫描页");
            mHasNoPermissionDialog.setRightBtnText("留在本页");
            mHasNoPermissionDialog.setOnSureListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mHasNoPermissionDialog.dismiss();
                }
            });
            mHasNoPermissionDialog.setOnCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mHasNoPermissionDialog.dismiss();
                    ProductScanReleaseActivity.startMe(mContext);
                    finish();
                }
            });
        }
        mHasNoPermissionDialog.show();
    }

    /**
     * 国标码查询到的图库商品信息
     */
    @Override
    public void getProductReleaseDetail(ProductTukuDetail detail) {
        // A null detail leaves the form as it is; units are never taken from the lookup.
        if (detail == null) return;
        mEtTitle.setText(detail.getName());
        mEtCode.setText(detail.getGbCode());
        setCategory(detail.getBigCategory(), detail.getBigCategoryName(), detail.getMidCategory(), detail.getMidCategoryName(),
                detail.getSmallCategory(), detail.getSmallCategoryName());
        if (detail.getImages() != null && detail.getImages().size() > 0) {
            mLogoAdapter.editUpdate(detail.getImages());
        }
    }

    @Override
    public void isDirectly(boolean b) {
        // true means the unit cannot be changed, so only a toast is shown; otherwise the unit
        // screen opens with the current choice.
        if (b) {
            ToastUtils.show(mContext, "不支持修改单位");
        } else {
            CommodityReleaseUnitsActivity.startMe(this, mUnits, mXgUnits, mUnitsCount);
        }
    }

    @Override
    public void reloadDataIfNetworkError() {
        // Repeats the category request with true, where bindData passes false.
        mPresenter.requestCategaries(true);
    }

    /**
     * 发布成功弹框：商品列表 / 继续发布
     */
    private void showReleaseSuccessDialog() {
        // Posted on every success, before the dialog, under the tag tag_refresh_edit_product.
        EventBus.getDefault().post("", "tag_refresh_edit_product");
        if (mReleaseSuccessDialog == null) {
            mReleaseSuccessDialog = new TipDialog(this);
            // Outside taps and Back cannot close it, so one of its two buttons must be chosen.
            mReleaseSuccessDialog.setCanceledOnTouchOutside(false);
            mReleaseSuccessDialog.setTitleText("商品发布成功!");
            mReleaseSuccessDialog.setMessage(getResources().getString(R.string.tips_release_product_success));
            mReleaseSuccessDialog.setLeftBtnText("商品列表");
            mReleaseSuccessDialog.setRightBtnText("继续发布");
            // "Continue" opens a fresh plain release screen and closes this one, dropping
            // everything entered.
            mReleaseSuccessDialog.setOnSureListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mReleaseSuccessDialog.dismiss();
                    startMe(mContext);
                    finish();
                }
            });
            // "Product list" opens WholesalerActivity with 3 and closes this screen.
            mReleaseSuccessDialog.setOnCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mReleaseSuccessDialog.dismiss();
                    WholesalerActivity.start(mContext, 3);
                    finish();
                }
            });
            mReleaseSuccessDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Consumes Back; other keys pass on.
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }
        mReleaseSuccessDialog.show();
    }

    public void skuAllUpdateDialog() {
        // A new dialog each time; its price field uses the same two-decimal limit as the footer.
        final BaseDialog dialog = new BaseDialog(this);
        dialog.setTitleText("批量设置");
        dialog.setLeftBtnText("取消");
        dialog.setCanceledOnTouchOutside(false);
        View view = View.inflate(mContext, R.layout.dialog_edit_sku_all_update, null);
        final EditText etPrice = (EditText) view.findViewById(R.id.et_price);
        etPrice.addTextChangedListener(new MyEdit());
        dialog.setContent(view);
        dialog.setRightBtnText("确定");
        dialog.setOnSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String price = etPrice.getText().toString().trim();
                // Writes the price into every shown row, which are the same objects as in mGgAlls.
                // An empty price is written too and later fails the price check.
                for (int i = 0; i < mPresenter.mGgs.size(); i++) {
                    mPresenter.mGgs.get(i).sellUnitPrice = price;
                }
                mGgAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        dialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never reaches super: it opens the leave dialog, and while that dialog is showing
        // the key is left to it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mBackDialog != null && mBackDialog.isShowing()) {
                return false;
            }
            showBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 价格最多两位小数
     */
    public class MyEdit implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Example: "1.234" has the dot at index 1 and three decimals, so the character at
            // index 4 is removed, giving "1.23". Text without a dot, or starting with one, is left
            // alone.
            String data = s.toString();
            int index = data.indexOf(".");
            if (index <= 0) return;
            if (data.length() - index - 1 > 2) {
                s.delete(index + 3, index + 4);
            }
        }
    }

    /**
     * Updates the length counter under the title or description this watcher was built for.
     */
    private class EditListener implements TextWatcher {
        private EditText mEdit;

        public EditListener(EditText editText) {
            mEdit = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mEdit == mEtTitle) {
                // At 30 characters or more the counter is not updated, so it keeps the last value
                // shown below 30.
                if (s.length() >= 30) {
                    return;
                }
                mTitleCount.setText(s.length() + "/30");
            } else if (mEdit == mEtDesc) {
                // Same rule for the description, at 300 characters.
                if (s.length() >= 300) {
                    return;
                }
                mDescCount.setText(s.length() + "/300");
            }
        }
    }
}
