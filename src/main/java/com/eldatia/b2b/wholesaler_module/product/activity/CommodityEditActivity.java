/*
 * Loads an existing product, lets the user change its title, images, category, units and per-spec
 * prices, and saves the result; it can also prefill the form from a national-standard-code lookup
 * when KEY_GB_CODE is passed. CommodityEditPresenter owns the shared lists mLogos, mDescImg,
 * mGgAlls and mGgs, which the adapters are built from; the activity changes those lists and then
 * notifies the adapters. Setup runs initView, then bindData, which creates the adapters and calls
 * initDataView to request data; the presenter answers through onEditData or
 * getProductReleaseDetail. Sub-screens return through onActivityResult, and checkSumbit validates
 * the form and builds the JSON for the presenter.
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
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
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
import com.eldatia.b2b.network_helper.GsonUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.utils.Utils;
import com.eldatia.b2b.wholesaler_module.product.adapter.CommodityEditGgAdapter;
import com.eldatia.b2b.wholesaler_module.product.adapter.CommodityReleaseImgAdapter;
import com.eldatia.b2b.wholesaler_module.product.callback.ItemTouchCallback;
import com.eldatia.b2b.wholesaler_module.product.presenter.CommodityEditPresenter;
import com.eldatia.b2b.wholesaler_module.product.view.ICommodityEditView;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.model.product_entity.CommodityReleaseGgBean;
import com.torsanix.model.product_entity.CommodityReleaseImgBean;
import com.torsanix.model.product_entity.CommodityReleaseSku;
import com.torsanix.model.product_entity.EditProductBean;
import com.torsanix.model.wholesaler_entity.product_entity.CommodityReleaseSortSearchBean;
import com.torsanix.model.wholesaler_entity.product_entity.ProductTukuDetail;
import com.torsanix.model.wholesaler_entity.product_entity.ProductUnits;
import com.torsanix.utils.ImageUtil;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品编辑
 */
public class CommodityEditActivity extends BasicActivity implements ICommodityEditView, CommodityReleaseImgAdapter.OnItemListener {

    public static final int TYPE_CODE = 1;
    public static final int TYPE_COMMON = 2;
    /**
     * Set in initDataView from KEY_IN_TYPE, defaulting to TYPE_NORMAL. TYPE_NORMAL is declared
     * further down, but it is a static constant, so it already holds its value when this instance
     * field is initialised.
     */
    public int mInType = TYPE_NORMAL;
    public static final int TYPE_NORMAL = 1;
    public static final int DESC_IMG_SIZE = 20;
    public static final int TITLE_IMG_SIZE = 5;

    private CommodityEditPresenter mPresenter;

    /**
     * Spec options returned by the spec screen in result 1280. They are passed back to that screen
     * when tv_gg is clicked and are written out as skuOptions by getNormalSubmitJson. The field is
     * null until the first such result arrives.
     */
    public List<CommodityReleaseSku> mCommodityReleaseSkus;

    private RecyclerView mRvList;
    /**
     * The logo adapter is given type 1 and the description adapter type 2 in bindData. That type
     * comes back through itemClick and openPhoto, and openPhoto also uses it as the request code
     * that onActivityResult switches on.
     */
    private CommodityReleaseImgAdapter mLogoAdapter, mDescAdapter;
    private TextView mTvSort, mTvUnits, mTvGg;
    public static final String EXTRA_PRODUCT_ID = "productId";
    public static final String KEY_SKU_CODE = "key_sku_code";
    public static final String KEY_IN_TYPE = "key_in_type";
    public static final String KEY_GB_CODE = "key_gb_code";
    public static final String KEY_EDIT_DATA = "key_edit_data";
    private View mHeadView, mHeadLogoView;
    private View mFooterView;
    private EditText mEtTitle, mEtSubTitle, mEtDesc, mEtSalePrice, mEtStock, mEtCode;
    private TextView mDescCount, mTitleCount;
    private CheckBox mCbSell, mCbIsGiveaway;
    private TextView mTvStockUnits, mTvStockXg;
    private LinearLayout mLayoutDesc, mLayoutStockUnits;
    private RecyclerView mRvLogoList, mRvListDesc;
    private ItemTouchHelper mHelper;
    private CommodityEditGgAdapter mGgAdapter;
    private FrameLayout mFlHint;
    private RelativeLayout mRlMoreGgToggle;
    /**
     * Each dialog is built on first use and then reused. Its title and button texts are fixed when
     * it is built, and only the message is refreshed on later shows.
     */
    private TipDialog mReleaseSuccessDialog, mHasNoPermissionDialog, mSubmitDialog;
    private BaseDialog mBackDialog;
    /**
     * The category chosen for the product, up to three id/name levels. It is filled by editData,
     * getProductReleaseDetail or result 256. checkSumbit blocks submission while it is null, and
     * both JSON builders and saveSortHistory read its ids.
     */
    private CommodityReleaseSortSearchBean.DataBean mProductCategorys;
    /**
     * Smallest selling unit, for example a bottle. The carton unit mXgUnits holds mUnitsCount of
     * these; with a box of 12 bottles, mUnitsCount is "12". mIsBox is true when the carton is the
     * unit buyers order in.
     */
    private ProductUnits mUnits;
    private ProductUnits mXgUnits;
    private String mUnitsCount;
    private boolean mIsBox;
    private String mProductId;
    /**
     * Assigned only in onEditData. Until then it is null, and editData, setSkuDesc, setGgUnits and
     * result 512 all read it.
     */
    private EditProductBean mEditData;//编辑数据
    private String mQrcode;//国标码
    private int mType = TYPE_EDIT_MORE;//区分正常和编辑更新
    /**
     * TYPE_EDIT_MORE is also mType's initial value, and isEdit compares mType against it.
     */
    public static final int TYPE_EDIT_MORE = 4;//编辑

    /**
     * Only installs the layout. View lookup happens in initView, and adapters and data loading
     * happen in bindData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_commodity_edit);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        // This extra is the only source of mProductId, which is later passed to getEditData by
        // initDataView and reloadDataIfNetworkError.
        mProductId = intent.getStringExtra(EXTRA_PRODUCT_ID);
    }

    @Override
    public void initView() {
        // The header and footer layouts are inflated without a parent. bindData later attaches
        // them to the spec adapter, and mHeadLogoView becomes the header of the logo grid that
        // sits inside mHeadView.
        mRvList = (RecyclerView) findViewById(R.id.rv_list);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mHeadView = View.inflate(this, R.layout.layout_commodity_release_head, null);
        mHeadLogoView = View.inflate(this, R.layout.layout_commodity_release_head_title, null);
        mFooterView = View.inflate(this, R.layout.layout_commodity_release_footer, null);
        // The back arrow opens the discard confirmation instead of finishing directly. The right
        // title text, which submits through onClick, stays invisible until onEditData shows it, so
        // nothing can be saved before the product has loaded.
        initTitle("商品编辑").setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBack();
            }
        }).setRightTextVisible(View.INVISIBLE).setRightTextOnClickListener(this);
        mRvLogoList = (RecyclerView) mHeadView.findViewById(R.id.rv_logo_list);
        mRvListDesc = (RecyclerView) mHeadView.findViewById(R.id.rv_desc_list);
        //编辑商品
        mEtSubTitle = (EditText) mHeadView.findViewById(R.id.et_sub_title);
        // Both image grids use four columns. Nested scrolling is turned off so these inner grids
        // move with the outer spec list instead of scrolling on their own.
        mRvLogoList.setLayoutManager(new GridLayoutManager(this, 4));
        mRvListDesc.setLayoutManager(new GridLayoutManager(this, 4));
        mRvLogoList.setNestedScrollingEnabled(false);
        mRvListDesc.setNestedScrollingEnabled(false);
        // The drag hint appears while the "commodity_dray_hint" preference is true, which is the
        // default. Tapping the hint stores false in onClick, so it stops appearing after the first
        // dismissal. When the hint is not shown, mFlHint stays null and has no click listener.
        if (Tcore.getBoolean("commodity_dray_hint", true)) {
            mFlHint = (FrameLayout) mHeadLogoView.findViewById(R.id.fl_hint);
            mFlHint.setVisibility(View.VISIBLE);
            mFlHint.setOnClickListener(this);
        }
        mRlMoreGgToggle = (RelativeLayout) mHeadView.findViewById(R.id.rl_more_gg_toggle);
        mLayoutDesc = (LinearLayout) mHeadView.findViewById(R.id.ll_desc);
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
        // EditListener refreshes the title and description character counters. MyEdit limits the
        // sale price to two decimal places.
        mEtTitle.addTextChangedListener(new EditListener(mEtTitle));
        mEtDesc.addTextChangedListener(new EditListener(mEtDesc));
        mEtCode.addTextChangedListener(new EditListener(mEtCode));
        mEtSalePrice.addTextChangedListener(new MyEdit());
        mTvSort.setOnClickListener(this);
        mTvGg.setOnClickListener(this);
        mTvUnits.setOnClickListener(this);
        mTvUnits.setTextColor(0xff333333);
        mHeadView.findViewById(R.id.tv_all).setOnClickListener(this);
    }

    /**
     * Builds the discard-changes dialog once and reuses it. Confirm dismisses the dialog and
     * finishes the activity, dropping unsaved edits; cancel only dismisses it. Both the title bar
     * back arrow and onKeyDown route through here.
     */
    public void showBack(){
        if(mBackDialog == null){
            mBackDialog = new BaseDialog(mContext);
            mBackDialog.setTitleText("提示");
            TextView textView = new TextView(mContext);
            textView.setText("信息未保存确定要放弃设置吗？");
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

    /**
     * Categories are requested first. The spec adapter takes the presenter's mGgs and gets the
     * header and footer views, and the logo adapter takes mLogos and gets drag support.
     * initDataView is called last because the data callbacks it triggers use all three adapters.
     */
    @Override
    public void bindData() {
        mPresenter.requestCategaries(false);
        mGgAdapter = new CommodityEditGgAdapter(mPresenter.mGgs);
        mRvList.setAdapter(mGgAdapter);
        mGgAdapter.addHeaderView(mHeadView);
        mGgAdapter.addFooterView(mFooterView);
        //图片部分
        mLogoAdapter = new CommodityReleaseImgAdapter(mPresenter.mLogos);
        mLogoAdapter.setType(1);
        // Only the logo grid gets an ItemTouchHelper, so only main images can be reordered by
        // dragging; startDrag forwards to this helper. The description grid has none.
        ItemTouchCallback callback = new ItemTouchCallback(mLogoAdapter);
        mHelper = new ItemTouchHelper(callback);
        mHelper.attachToRecyclerView(mRvLogoList);
        mLogoAdapter.setOnItemListener(this);
        mRvLogoList.setAdapter(mLogoAdapter);
        mLogoAdapter.addHeaderView(mHeadLogoView);

        mDescAdapter = new CommodityReleaseImgAdapter(mPresenter.mDescImg);
        mDescAdapter.setOnItemListener(this);
        mDescAdapter.setType(2);
        mRvListDesc.setAdapter(mDescAdapter);
        initDataView();
    }

    /**
     * A non-empty KEY_GB_CODE extra selects the code lookup: it requests product details for that
     * code and writes the code into mEtCode. Otherwise the method loads the product named by
     * mProductId for editing. In the lookup path mEditData is not loaded here.
     */
    private void initDataView() {
        mQrcode = getIntent().getStringExtra(KEY_GB_CODE);
        mInType = getIntent().getIntExtra(KEY_IN_TYPE, TYPE_NORMAL);
        if (!TextUtils.isEmpty(mQrcode)) {
            mPresenter.getProductTukuDetail(mQrcode);
            mEtCode.setText(mQrcode);
        } else {
            //编辑
            if (mEditData != null) {
                // Only runs when onEditData has already stored data. mType already starts as
                // TYPE_EDIT_MORE.
                mType = TYPE_EDIT_MORE;
            }
            mPresenter.getEditData(mProductId);
        }
    }

    //编辑商品数据加载
    private void editData() {
        // Called from onEditData after mEditData and the unit fields are set. It copies the loaded
        // product into the header views and hides the fields that only apply to new products. The
        // title is written only when non-empty, while the subtitle is written as is.
        mFooterView.findViewById(R.id.ll_sell).setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mEditData.getName())) mEtTitle.setText(mEditData.getName());
        mEtSubTitle.setText(mEditData.getSubTitle());
        //设置主图
        if (mEditData.getImages() != null && mEditData.getImages().size() > 0) {
            // editUpdate receives the loaded image list only when it has entries, so an empty list
            // leaves the logo adapter as it is.
            mLogoAdapter.editUpdate(mEditData.getImages());
        }
        //设置分类
        StringBuffer sb = new StringBuffer();
        // Rebuilds the category selection from the loaded names and ids, joining names with "-".
        // For example, "Drinks", "Water" and "Still" produce "Drinks-Water-Still". The text and
        // colour change only when at least one level is present.
        mProductCategorys = new CommodityReleaseSortSearchBean.DataBean();
        if (!TextUtils.isEmpty(mEditData.getCategoryName1())) {
            sb.append(mEditData.getCategoryName1());
            sb.append("-");
            mProductCategorys.categoryId1 = mEditData.getCategoryId1();
            mProductCategorys.categoryName1 = mEditData.getCategoryName1();
        }
        if (!TextUtils.isEmpty(mEditData.getCategoryName2())) {
            sb.append(mEditData.getCategoryName2());
            sb.append("-");
            mProductCategorys.categoryId2 = mEditData.getCategoryId2();
            mProductCategorys.categoryName2 = mEditData.getCategoryName2();
        }
        if (!TextUtils.isEmpty(mEditData.getCategoryName3())) {
            sb.append(mEditData.getCategoryName3());
            mProductCategorys.categoryId3 = mEditData.getCategoryId3();
            mProductCategorys.categoryName3 = mEditData.getCategoryName3();
        }
        if (sb.length() > 0) {
            mProductCategorys.name = sb.toString();
            mTvSort.setText(mProductCategorys.name);
            mTvSort.setTextColor(getResources().getColor(R.color.c_333333));
        }
        //设置计量单位
        if (!ListUtils.isEmpty(mEditData.getCartonUnits())) {
            // onEditData has already sorted this list. The first unit marked as buyable sets the
            // label and ends the loop. For a buyable unit with quantity above 1, the other unit is
            // the one at index 1 when this is index 0, otherwise index 0. For example, [box q=12
            // buyable, bottle q=1] gives "box(12bottle/box)".
            int count = mEditData.getCartonUnits().size();
            for (int i = 0; i < count; i++) {
                EditProductBean.CartonUnitsBean bean = mEditData.getCartonUnits().get(i);
                if (bean.isAllowBuy()) {
                    if (bean.getQuantity() > 1) {
                        EditProductBean.CartonUnitsBean sub_others = mEditData.getCartonUnits().get((i == 0) ? 1 : 0);
                        mTvUnits.setText(bean.getName() + "(" + bean.getQuantity() + sub_others.getName() + "/" + bean.getName() + ")");
                    } else {
                        mTvUnits.setText(bean.getName());
                    }
                    break;
                }
            }
        }
        // When editing, spec options cannot be reopened from tv_gg: its arrow is hidden and it is
        // disabled. The description block and the single-SKU footer are also hidden.
        mTvGg.setEnabled(false);
        mHeadView.findViewById(R.id.iv_right_gg).setVisibility(View.INVISIBLE);
        mLayoutDesc.setVisibility(View.GONE);
        mFooterView.setVisibility(View.GONE);
        setSkuDesc();
    }

    /**
     * Shows the spec option names, adds an add-spec-value button when isOpenImportOrder is false,
     * and loads the saved SKUs into the presenter lists. Any exception ends the method silently,
     * so the steps after the failing line are skipped; for example, a null getSkus() stops it at
     * addAll before mGgs is refreshed.
     */
    private void setSkuDesc() {
        try {
            List<CommodityReleaseSku> skus = mEditData.getSkuOptions();
            if (ListUtils.isEmpty(skus)) {
                mTvGg.setText("无规格");
            } else {
                // Each name is followed by "+", and the trailing one is then removed.
                // ["Color","Size"] becomes "Color+Size+" and then "Color+Size". The list is
                // non-empty here, so at least one character exists to delete.
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < skus.size(); i++) {
                    sb.append(skus.get(i).name);
                    sb.append("+");
                }
                sb.delete(sb.length() - 1, sb.length());
                mTvGg.setText(sb.toString());
                if (!mEditData.isOpenImportOrder()) {
                    Button mAddBtn = new Button(this);
                    mAddBtn.setText("+添加规格值");
                    mAddBtn.setTextSize(16);
                    mAddBtn.setTextColor(0xffffffff);
                    mAddBtn.setBackground(getResources().getDrawable(R.drawable.round_45_bg_f88210));
                    mAddBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reopens the spec screen with the product's current options and
                            // false. Its result comes back through onActivityResult case 1280.
                            CommodityReleaseSkuActivity.startMe(CommodityEditActivity.this, mEditData.getSkuOptions(), false);
                        }
                    });
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIHelper.dip2px(44));
                    params.leftMargin = UIHelper.dip2px(12);
                    params.rightMargin = UIHelper.dip2px(12);
                    params.topMargin = UIHelper.dip2px(20);
                    params.bottomMargin = UIHelper.dip2px(20);
                    mAddBtn.setLayoutParams(params);
                    // The button is added as an extra footer below the spec rows, after the footer
                    // view that bindData attached.
                    mGgAdapter.addFooterView(mAddBtn);
                }
            }
            List<CommodityReleaseGgBean> list = mEditData.getSkus();
            if (!ListUtils.isEmpty(list)) {
                for (CommodityReleaseGgBean bean : list) {
                    // Each SKU's sale unit options are sorted in place, in the same way onEditData
                    // sorts the product's carton units.
                    Collections.sort(bean.saleUnitOptions);
                }
            }
            mPresenter.mGgAlls.clear();
            mPresenter.mGgAlls.addAll(list);
            // onEditData has marked every loaded SKU as old, and setGgUnits(false) only fills
            // entries that are not old. Saved unit options therefore stay as they were loaded.
            setGgUnits(false);            //设置计量单位
            mPresenter.mGgs.clear();
            mPresenter.mGgs.addAll(mPresenter.mGgAlls);
            mGgAdapter.notifyDataSetChanged();
            mGgAdapter.setType(mType);
        } catch (Exception e) {
        }
    }

    @Override
    public BasePresenter getPresenter() {
        // Creates the presenter lazily. Other methods read mPresenter directly, so they depend on
        // this having run at least once before they are called.
        if (mPresenter == null) mPresenter = new CommodityEditPresenter(this, this);
        return mPresenter;
    }

    //编辑传productId
    public static void startMe(Context context, String productId) {
        // Puts only the product id in the intent, so initDataView takes the edit path unless a
        // caller also supplies KEY_GB_CODE.
        Intent intent = new Intent(context, CommodityEditActivity.class);
        intent.putExtra(EXTRA_PRODUCT_ID, productId);
        context.startActivity(intent);
    }

    @Override
    public void setListener() {

    }

    /**
     * 拖拽
     *
     * @param holder 被拖拽的{@link RecyclerView.ViewHolder}
     */
    @Override
    public void startDrag(RecyclerView.ViewHolder holder) {
        // Called by the logo adapter. mHelper is attached only to mRvLogoList, so drags only
        // reorder main images.
        mHelper.startDrag(holder);
    }

    @Override
    public void itemClick(int type, int position) {
        // Builds the upLoadUrl of every entry in the matching presenter list, type 1 for logos and
        // otherwise description images, and opens the photo browser at the given position
        // unchanged.
        if (type == 1) {
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < mPresenter.mLogos.size(); i++) {
                list.add(mPresenter.mLogos.get(i).upLoadUrl);
            }
            BrowsePhotoActivity.startMe(this, list, position);
        } else {
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < mPresenter.mDescImg.size(); i++) {
                list.add(mPresenter.mDescImg.get(i).upLoadUrl);
            }
            BrowsePhotoActivity.startMe(this, list, position);
        }
    }

    @Override
    public void openPhoto(int type) {
        // The adapter type also serves as the request code, so onActivityResult case 1 or 2
        // receives the picked paths. The selection limit is 6 minus the current logo entries, or
        // 21 minus the current description entries. For example, 3 logo entries allow 3 more
        // picks.
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        intent.putExtra("select_count_mode", 1);
        if (type == 1) {
            intent.putExtra("max_select_count", 6 - mPresenter.mLogos.size());
            startActivityForResult(intent, type);
        } else {
            intent.putExtra("max_select_count", 21 - mPresenter.mDescImg.size());
            startActivityForResult(intent, type);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. Every case returns early when the intent, or the
        // list it carries, is null.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data == null) return;
                    ArrayList<String> list = data.getStringArrayListExtra("select_result");
                    if (null == list) return;
                    // Each picked path is compressed into a bean of type 0, and the beans go to
                    // the logo adapter's updateData. checkSumbit later waits until isCheckImgLoad
                    // reports no pending uploads.
                    List<CommodityReleaseImgBean> logos = compressImg(list);
                    mLogoAdapter.updateData(logos);
                    break;
                case 2:
                    if (data == null) return;
                    ArrayList<String> descPaths = data.getStringArrayListExtra("select_result");
                    if (null == descPaths) return;
                    List<CommodityReleaseImgBean> desc = compressImg(descPaths);
                    mDescAdapter.updateData(desc);
                    break;
                // The category picker returns its whole selection bean. It replaces
                // mProductCategorys, and its name is shown as is.
                case 256:
                    if (data == null) return;
                    CommodityReleaseSortSearchBean.DataBean bean = (CommodityReleaseSortSearchBean.DataBean) data.getSerializableExtra("key_data");
                    this.mProductCategorys = bean;
                    mTvSort.setText(bean.name);
                    mTvSort.setTextColor(getResources().getColor(R.color.c_333333));
                    break;
                // The unit screen returns the small unit, the carton unit (possibly null), the
                // carton count and whether buyers order by carton. With count "12", bottle and
                // box, the stock label reads "12bottle=1box" and the units label reads
                // "box(12bottle/box)".
                case 512:
                    if (data == null) return;
                    mUnits = (ProductUnits) data.getSerializableExtra("key_data");
                    mXgUnits = (ProductUnits) data.getSerializableExtra("key_xg_data");
                    mUnitsCount = data.getStringExtra("key_count");
                    mIsBox = data.getBooleanExtra("isBox", false);
                    mTvStockUnits.setText(mUnits.getName());
                    if (mXgUnits == null || !mIsBox) {
                        // Without a carton, or when buyers order single units, the stock
                        // conversion row is hidden and only the small unit name is shown.
                        mLayoutStockUnits.setVisibility(View.GONE);
                        mTvUnits.setText(mUnits.getName());
                    } else {
                        mTvStockXg.setText(mUnitsCount + mUnits.getName() + "=1" + mXgUnits.getName());
                        mLayoutStockUnits.setVisibility(View.VISIBLE);
                        mTvUnits.setText(mXgUnits.getName() + "(" + mUnitsCount + mUnits.getName() + "/" + mXgUnits.getName() + ")");
                    }
                    //设置计量单位
                    EditProductBean.CartonUnitsBean select = mEditData.select;
                    // Rebuilds the product's carton unit list from the new choice. The small unit
                    // gets quantity 1 and the carton gets the parsed count. The buyable unit,
                    // either the carton when mIsBox is true or the small unit, becomes the new
                    // select.
                    List<EditProductBean.CartonUnitsBean> cartonUnits = new ArrayList<>();
                    EditProductBean.CartonUnitsBean unit = null;
                    if (mUnits != null) {
                        unit = new EditProductBean.CartonUnitsBean();
                        unit.setName(mUnits.getName());
                        unit.setQuantity(1);
                        if (!mIsBox) {
                            unit.setAllowBuy(true);
                            select = unit;
                        }
                        cartonUnits.add(unit);
                    }
                    if (mXgUnits != null) {
                        unit = new EditProductBean.CartonUnitsBean();
                        unit.setName(mXgUnits.getName());
                        unit.setQuantity(Utils.parseInt(mUnitsCount.trim()));
                        if (mIsBox) {
                            unit.setAllowBuy(true);
                            select = unit;
                        }
                        cartonUnits.add(unit);
                    }
                    // Falls back to the first unit when neither branch chose one. This throws if
                    // both mUnits and mXgUnits are null, since cartonUnits is then empty.
                    if (select == null) select = cartonUnits.get(0);
                    // setGgUnits(true) then copies these units into every spec, replacing their
                    // earlier options, including those loaded from the server.
                    mEditData.select = select;
                    mEditData.setCartonUnits(cartonUnits);
                    setGgUnits(true);
                    mTvUnits.setTextColor(getResources().getColor(R.color.c_333333));
                    break;
                // The spec screen returns the full option list, which is stored on mEditData. An
                // empty list switches to a no-spec layout: the footer holds the single-SKU fields
                // and the spec rows are cleared.
                case 1280:
                    if (data == null) return;
                    mCommodityReleaseSkus = (List<CommodityReleaseSku>) data.getSerializableExtra("key_data");
                    mEditData.setSkuOptions(mCommodityReleaseSkus);
                    if (mCommodityReleaseSkus.size() == 0) {
                        mTvGg.setTextColor(getResources().getColor(R.color.c_999999));
                        mTvGg.setText("无规格");
                        mRlMoreGgToggle.setVisibility(View.GONE);
                        mFooterView.setVisibility(View.VISIBLE);
                        mPresenter.mGgs.clear();
                        mGgAdapter.notifyDataSetChanged();
                    } else {
                        mFooterView.setVisibility(View.GONE);
                        // Names are joined with "+" placed before every name except the first, so
                        // ["Color","Size"] gives "Color+Size".
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < mCommodityReleaseSkus.size(); i++) {
                            if (i == 0) {
                                sb.append(mCommodityReleaseSkus.get(i).name);
                            } else {
                                sb.append("+");
                                sb.append(mCommodityReleaseSkus.get(i).name);
                            }
                        }
                        mTvGg.setText(sb.toString());
                        mTvGg.setTextColor(getResources().getColor(R.color.c_333333));
                        // The presenter rebuilds its spec entries from the new options.
                        // setGgUnits(false) then gives entries that are not old and have no unit
                        // options a copy of the current units.
                        mPresenter.reformData(mCommodityReleaseSkus);
                        //设置计量单位
                        setGgUnits(false);
                        mRlMoreGgToggle.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    //set规格计量
    private void setGgUnits(boolean clear) {
        // With clear true, every spec receives fresh clones of the product's carton units and the
        // selected unit's name and quantity. With false, only specs that are not old and have
        // empty saleUnitOptions are filled. Clones are used so that each spec edits its own unit
        // objects. mEditData must be loaded when any spec needs filling.
        if (mPresenter.mGgAlls.size() != 0) {
            List<EditProductBean.CartonUnitsBean> cartonUnits = mEditData.getCartonUnits();
            for (int i = 0, g = mPresenter.mGgAlls.size(); i < g; i++) {
                if (clear || !mPresenter.mGgAlls.get(i).isOld && ListUtils.isEmpty(mPresenter.mGgAlls.get(i).saleUnitOptions)) {
                    List<EditProductBean.CartonUnitsBean> list = new ArrayList<>();
                    for (EditProductBean.CartonUnitsBean bean : cartonUnits) {
                        list.add(bean.clone());
                    }
                    mPresenter.mGgAlls.get(i).saleUnitOptions = list;
                    if (mEditData.select != null) {
                        mPresenter.mGgAlls.get(i).saleUnit = mEditData.select.getName();
                        mPresenter.mGgAlls.get(i).saleUnitQuantity = mEditData.select.getQuantity();
                    }
                }
            }
        }
        // mGgs is rebuilt as a full copy of mGgAlls, and the box flag is handed to the adapter
        // before it is notified.
        mPresenter.mGgs.clear();
        mGgAdapter.setCurrentBox(mIsBox);
        mPresenter.mGgs.addAll(mPresenter.mGgAlls);
        mGgAdapter.notifyDataSetChanged();
        mRvList.setFocusableInTouchMode(false);
    }

    @Override
    public void onClick(View v) {
        // fl_hint stores false first, so the hint stays hidden even if the fade is interrupted.
        // The fade runs 200 ms, then the view is set to GONE. tv_units first asks the presenter
        // whether units may change when editing; the answer arrives in isDirectly.
        switch (v.getId()) {
            case R.id.fl_hint:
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
                CommodityReleaseSkuActivity.startMe(this, mCommodityReleaseSkus);
                break;
            case R.id.tv_units:
                if (isEdit()) {
                    mPresenter.isDirectly();
                } else {
                    CommodityReleaseUnitsActivity.startMe(this, mUnits, mXgUnits, mUnitsCount, true);
                }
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
        // Checks run in order and the first failure shows a toast and stops. Title, main image,
        // pending uploads, category, unit and then each spec price are checked. A logo list of
        // size exactly 1 counts as having no main image; both JSON builders likewise skip the
        // entry whose type is 1.
        String title = mEtTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.show(this, "请输入商品标题");
            return;
        }
        if (mPresenter.mLogos.size() == 1) {
            ToastUtils.show(this, "至少上传一张主图");
            return;
        }
        if (mPresenter.isCheckImgLoad()) {
            ToastUtils.show(this, "正在上传图片请稍等");
            return;
        }
        if (mProductCategorys == null) {
            ToastUtils.show(this, "请选择分类");
            return;
        }
        if (mUnits == null) {
            ToastUtils.show(this, "请选择单位");
            return;
        }
        // Only the spec rows are checked. Any price that parses below 0.00001, such as "0", is
        // rejected. With no spec rows, the footer price is not checked here.
        if(mPresenter.mGgs.size() > 0){
            for( int i = 0 ; i < mPresenter.mGgs.size(); i ++){
                if(Utils.parseDouble(mPresenter.mGgs.get(i).sellUnitPrice) < 0.00001){
                    ToastUtils.show(this, "请输入销售价");
                    return;
                }
            }
        }
        // The confirm dialog's title is fixed by isEdit when the dialog is first built. Its
        // message is reset to the current title on every call. Confirming builds the edit JSON for
        // updateEdit, or otherwise the normal JSON for requestSubmit.
        if (mSubmitDialog == null) {
            mSubmitDialog = new TipDialog(this);
            mSubmitDialog.setTitleText(isEdit() ? "是否确定保存商品" : "是否确认发布商品");
            mSubmitDialog.setLeftBtnText("取消");
            mSubmitDialog.setRightBtnText("确定");
            mSubmitDialog.setOnSureListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSubmitDialog.dismiss();
                    String json;
                    if (isEdit()) {
                        json = getEditSubmitJson();
                        mPresenter.updateEdit(json);
                    } else {
                        json = getNormalSubmitJson();
                        mPresenter.requestSubmit(json);
                    }
                }
            });
            mSubmitDialog.setOnCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSubmitDialog.dismiss();
                }
            });
        }
        mSubmitDialog.setMessage(title);
        mSubmitDialog.show();
    }

    /**
     * @return 上传json
     */
    public String getEditSubmitJson() {
        // Copies the form into mEditData and returns mEditData serialised by GsonUtils, or "" if
        // anything throws. Category ids and names are copied only for levels whose id is
        // non-empty, so levels left empty keep their loaded values.
        try {
            JSONObject object = new JSONObject();
            if (!TextUtils.isEmpty(mProductCategorys.categoryId1)) {
                object.put("bigCategory", mProductCategorys.categoryId1);
                mEditData.setCategoryId1(mProductCategorys.categoryId1);
                mEditData.setCategoryName1(mProductCategorys.categoryName1);
            }
            if (!TextUtils.isEmpty(mProductCategorys.categoryId2)) {
                object.put("midCategory", mProductCategorys.categoryId2);
                mEditData.setCategoryId2(mProductCategorys.categoryId2);
                mEditData.setCategoryName2(mProductCategorys.categoryName2);
            }
            if (!TextUtils.isEmpty(mProductCategorys.categoryId3)) {
                object.put("smallCategory", mProductCategorys.categoryId3);
                mEditData.setCategoryId3(mProductCategorys.categoryId3);
                mEditData.setCategoryName3(mProductCategorys.categoryName3);
            }
            object.put("name", mEtTitle.getText().toString());
            mEditData.setName(mEtTitle.getText().toString());
            mEditData.setSubTitle(mEtSubTitle.getText().toString());
            if (mPresenter.mGgAlls.size() == 1) {
                object.put("gbCode", mPresenter.mGgAlls.get(0).gbCode + "");
            }
            List<String> images = new ArrayList<>();
            for (int i = 0; i < mPresenter.mLogos.size(); i++) {
                // Only the last entry can be skipped, and only when its type is 1. Four entries
                // with a trailing type-1 entry give three URLs.
                if (mPresenter.mLogos.get(mPresenter.mLogos.size() - 1).type == 1 && i == mPresenter.mLogos.size() - 1) {
                    break;
                }
                images.add(mPresenter.mLogos.get(i).upLoadUrl);
            }
            JSONArray array = new JSONArray();
            for (String string : images) {
                array.put(string);
            }
            object.put("images", array);
            mEditData.setImages(images);

            if (mUnits != null) object.put("minUnit", mUnits.getName());
            if (mXgUnits != null) {
                object.put("cartonUnit", mXgUnits.getName());
                object.put("unitQuantity", mUnitsCount);
            }
            object.put("sellUnitSelect", mXgUnits == null ? "1" : "2");
            if (mPresenter.mGgAlls.size() == 1) {
                object.put("sellUnitPrice", mPresenter.mGgAlls.get(0).sellUnitPrice + "");
            }
            // mEditData now refers to the presenter's mGgAlls list itself. The logo assignment
            // below is therefore made on the same SKU beans the spec adapter shows.
            mEditData.setSkus(mPresenter.mGgAlls);
            // Every SKU's logo becomes the first main image, but only when both the SKU list and
            // the image list are non-empty.
            if (!ListUtils.isEmpty(mPresenter.mGgAlls) && !ListUtils.isEmpty(images)) {
                for (CommodityReleaseGgBean bean : mPresenter.mGgAlls) {
                    bean.logo = images.get(0);
                }
            }
            return GsonUtils.parseToString(mEditData);
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * @return 上传json
     */
    private String getNormalSubmitJson() {
        // Builds the JSON field by field. Unlike the edit builder, images stop at the first entry
        // of type 1, not only at a trailing one. minUnit reads mUnits directly, which checkSumbit
        // has ensured is set. Any exception returns "".
        try {
            JSONObject object = new JSONObject();
            object.put("name", mEtTitle.getText().toString());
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
            List<CommodityReleaseImgBean> logos = new ArrayList<>();
            logos.addAll(mPresenter.mLogos);
            JSONArray array = new JSONArray();
            for (CommodityReleaseImgBean bean : logos) {
                if (bean.type == 1) break;
                array.put(bean.upLoadUrl);
            }
            object.put("images", array);
            object.put("minUnit", mUnits.getName());
            if (mXgUnits != null) object.put("cartonUnit", mXgUnits.getName());
            if (!TextUtils.isEmpty(mUnitsCount)) object.put("unitQuantity", mUnitsCount);
            object.put("sellUnitSelect", mXgUnits == null ? "1" : "2");
            if (mCommodityReleaseSkus != null) {
                JSONArray array1 = new JSONArray();
                for (CommodityReleaseSku sku : mCommodityReleaseSkus) {
                    JSONObject object1 = new JSONObject();
                    object1.put("name", sku.name);
                    JSONArray array2 = new JSONArray();
                    for (String string : sku.values) {
                        array2.put(string);
                    }
                    object1.put("values", array2);
                    array1.put(object1);
                }
                object.put("skuOptions", array1);
            }

            String description = mEtDesc.getText().toString().trim();
            if (!TextUtils.isEmpty(description)) object.put("description", description);
            if (mPresenter.mDescImg.size() > 0) {//描述图
                List<CommodityReleaseImgBean> descImg = new ArrayList<>();
                descImg.addAll(mPresenter.mDescImg);
                JSONArray array1 = new JSONArray();
                for (CommodityReleaseImgBean bean : descImg) {
                    if (bean.type == 1) break;
                    array1.put(bean.upLoadUrl);
                }
                object.put("descriptionImages", array1);
            }
            JSONArray array1 = new JSONArray();
            // With no specs, one SKU is made from the footer fields and added to the presenter's
            // mGgAlls itself, so that list is no longer empty after this call.
            if (mPresenter.mGgAlls.size() == 0) {
                CommodityReleaseGgBean bean = new CommodityReleaseGgBean();
                String price = mEtSalePrice.getText().toString().trim();//销售价
                String stock = mEtStock.getText().toString().trim();//可售库存
                String code = mEtCode.getText().toString().trim();//国标码
                String enableStatus = mCbSell.isChecked() ? "1" : "0";
                bean.gbCode = code;
                bean.stock = stock;
                bean.sellUnitPrice = price;
                bean.enableStatus = enableStatus;
                bean.isGiveaway = mCbIsGiveaway.isChecked() ? 1 : 0;
                mPresenter.mGgAlls.add(bean);
            }
            for (CommodityReleaseGgBean bean : mPresenter.mGgAlls) {
                JSONObject object1 = new JSONObject();
                //规格部分
                object1.put("minUnitPrice", bean.minUnitPrice);
                object1.put("wholesalePrice", bean.wholesalePrice);
                object1.put("originalPrice", bean.originalPrice);
                object1.put("suggestPrice", bean.suggestPrice);
                JSONArray array2 = new JSONArray();
                if (bean.styles != null) {
                    for (CommodityReleaseGgBean.Styles style : bean.styles) {
                        JSONObject object2 = new JSONObject();
                        object2.put("name", style.name);
                        object2.put("value", style.value);
                        array2.put(object2);
                    }
                    object1.put("styles", array2);
                }
                // When mGgs is empty, the footer fields supply stock, price, status, giveaway and
                // code for each SKU. Otherwise each bean's own values are written.
                if (mPresenter.mGgs.size() == 0) {
                    //补最后的数据
                    String price = mEtSalePrice.getText().toString().trim();//销售价
                    String stock = mEtStock.getText().toString().trim();//可售库存
                    String code = mEtCode.getText().toString().trim();//国标码
                    String enableStatus = mCbSell.isChecked() ? "1" : "0";
                    object1.put("stock", stock);
                    object1.put("sellUnitPrice", price);
                    object1.put("enableStatus", enableStatus);
                    object1.put("isGiveaway", mCbIsGiveaway.isChecked() ? 1 : 0);
                    object1.put("gbCode", code);
                } else {
                    object1.put("stock", bean.stock);
                    object1.put("sellUnitPrice", bean.sellUnitPrice);
                    object1.put("enableStatus", bean.enableStatus);
                    object1.put("isGiveaway", bean.isGiveaway);
                    object1.put("gbCode", bean.gbCode);
                }
                array1.put(object1);
            }
            object.put("skus", array1);
            return object.toString();
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * The confirm dialog title, the success dialog, tv_units handling and the choice between the
     * two JSON builders all depend on this check.
     */
    private boolean isEdit() {
        return mType == TYPE_EDIT_MORE;
    }

    private List<CommodityReleaseImgBean> compressImg(List<String> list) {
        // Each picked path is compressed by ImageUtil into the image save directory, with 40
        // passed as the last argument. The compressed path is stored as url on a bean of type 0,
        // and the beans keep the input order.
        List<CommodityReleaseImgBean> images = new ArrayList<>();
        for (String string : list) {
            String s = ImageUtil.compressImage(string, ImageUtil.getSaveImgFilePath(), 40);
            CommodityReleaseImgBean bean = new CommodityReleaseImgBean();
            bean.type = 0;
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
        //提示弹框
        showReleaseSuccessDialog();
        //通知发布状态更新
        EventManager.updateReleaseState("");
    }

    private void saveSortHistory() {
        // Keeps a most-recent-first list of at most 10 categories as JSON under "COMMODITY_SORT".
        // A null parse result starts an empty list. A full list drops its oldest entry before the
        // duplicate search, so re-saving an existing category leaves nine.
        if (mProductCategorys == null) return;
        String jsonSort = Tcore.getString("COMMODITY_SORT", "");
        List<CommodityReleaseSortSearchBean.DataBean> list = JSON.parseArray(jsonSort, CommodityReleaseSortSearchBean.DataBean.class);
        if (list == null) {
            list = new ArrayList<>();
        } else {
            if (list.size() == 10) {
                list.remove(list.size() - 1);
            }
        }
        int index = -1;
        CommodityReleaseSortSearchBean.DataBean item;
        // A match compares as many levels as the current category has: id1 alone, id1 and id2, or
        // all three. A category whose id1 is empty never matches, so it is never deduplicated.
        for (int i = 0; i < list.size(); i++) {
            item = list.get(i);
            if (!TextUtils.isEmpty(mProductCategorys.categoryId1) && TextUtils.isEmpty(mProductCategorys.categoryId2) && TextUtils.isEmpty(mProductCategorys.categoryId3)) {
                if (mProductCategorys.categoryId1.equals(item.categoryId1)) {
                    index = i;
                    break;
                }
            } else if (!TextUtils.isEmpty(mProductCategorys.categoryId1) && !TextUtils.isEmpty(mProductCategorys.categoryId2) && TextUtils.isEmpty(mProductCategorys.categoryId3)) {
                if (mProductCategorys.categoryId1.equals(item.categoryId1) && mProductCategorys.categoryId2.equals(item.categoryId2)) {
                    index = i;
                    break;
                }
            } else if (!TextUtils.isEmpty(mProductCategorys.categoryId1) && !TextUtils.isEmpty(mProductCategorys.categoryId2) && !TextUtils.isEmpty(mProductCategorys.categoryId3)) {
                if (mProductCategorys.categoryId1.equals(item.categoryId1) && mProductCategorys.categoryId2.equals(item.categoryId2) && mProductCategorys.categoryId3.equals(item.categoryId3)) {
                    index = i;
                    break;
                }
            }
        }
        if (index != -1) {
            list.remove(index);
        }
        // The current category is inserted at the front, after any earlier copy of it has been
        // removed.
        list.add(0, mProductCategorys);
        Tcore.saveString("COMMODITY_SORT", JSON.toJSONString(list));
    }

    /**
     * 没有权限发布
     */
    @Override
    public void hasNoPermissionRelease() {
        // Reached when the presenter reports that the current account may not publish this code.
        showNoPermissionDialog();
    }

    /**
     * 国标码查询商品信息
     */
    @Override
    public void getProductReleaseDetail(ProductTukuDetail detail) {
        // A null lookup result is ignored. Category names are joined with "/", and only the ids
        // are stored in mProductCategorys, so its names and name field stay unset. Images are
        // pushed to the logo adapter only when present.
        if (detail == null) return;
        mEtTitle.setText(detail.getName());
        mEtCode.setText(detail.getGbCode());
        StringBuffer sb = new StringBuffer();
        mProductCategorys = new CommodityReleaseSortSearchBean.DataBean();
        if (!TextUtils.isEmpty(detail.getBigCategoryName())) {
            sb.append(detail.getBigCategoryName());
            sb.append("/");
            mProductCategorys.categoryId1 = detail.getBigCategory();
        }
        if (!TextUtils.isEmpty(detail.getMidCategoryName())) {
            sb.append(detail.getMidCategoryName());
            sb.append("/");
            mProductCategorys.categoryId2 = detail.getMidCategory();
        }
        if (!TextUtils.isEmpty(detail.getSmallCategoryName())) {
            sb.append(detail.getSmallCategoryName());
            mProductCategorys.categoryId3 = detail.getSmallCategory();
        }
        if (sb.length() > 0) {
            mTvSort.setText(sb.toString());
            mTvSort.setTextColor(getResources().getColor(R.color.c_333333));
        }
        if (detail.getImages() != null && detail.getImages().size() > 0) {
            mLogoAdapter.editUpdate(detail.getImages());
        }
    }

    /**
     * 单位是否不可修改
     */
    @Override
    public void isDirectly(boolean b) {
        // true means the units are locked, so only a toast appears. false opens the unit screen
        // with the current units, just as a new product would.
        if (b) {
            ToastUtils.show(mContext, "不支持修改单位");
        } else {
            CommodityReleaseUnitsActivity.startMe(this, mUnits, mXgUnits, mUnitsCount, true);
        }
    }

    @Override
    public void reloadDataIfNetworkError() {
        // Repeats the same edit-data request that initDataView made, for the same product id.
        mPresenter.getEditData(mProductId);
    }

    /**
     * 编辑数据
     */
    @Override
    public void onEditData(EditProductBean detail) {
        // A null result goes to the load-error state. Otherwise the list and the save button
        // appear and mEditData is stored before anything else reads it.
        if (detail == null) {
            onLoadError();
            return;
        }
        mRvList.setVisibility(View.VISIBLE);
        initTitle("商品编辑").setRightTextVisible(View.VISIBLE);
        mEditData = detail;
        //设置规格基础数据
        List<CommodityReleaseSku> skuOptions = detail.getSkuOptions();
        // Each option records its value count in oldValue, and each loaded SKU is named from
        // getSkuName and marked isOld. setGgUnits(false) uses that flag to leave loaded SKUs' unit
        // options untouched.
        if (!ListUtils.isEmpty(skuOptions)) {
            for (CommodityReleaseSku bean : skuOptions) {
                bean.oldValue = bean.values.size();
            }
        }
        List<CommodityReleaseGgBean> skus = mEditData.getSkus();
        if (!ListUtils.isEmpty(skus)) {
            for (CommodityReleaseGgBean bean : skus) {
                bean.name = bean.getSkuName();
                bean.isOld = true;
            }
        }
        List<EditProductBean.CartonUnitsBean> list = detail.getCartonUnits();
        // Units are sorted, then scanned in full. The last buyable unit becomes select and sets
        // mIsBox. A unit with quantity above 1 becomes the carton and sets the count; any other
        // becomes the small unit. [bottle q=1, box q=12 buyable] gives mUnits bottle, mXgUnits
        // box, mUnitsCount "12" and mIsBox true.
        if (!ListUtils.isEmpty(list)) {
            Collections.sort(list);
            for (EditProductBean.CartonUnitsBean bean : list) {
                if (bean.isAllowBuy()) {
                    mEditData.select = bean;
                    mIsBox = bean.getQuantity() > 1;
                    mGgAdapter.setCurrentBox(mIsBox);
                }
                if (bean.getQuantity() > 1) {
                    mUnitsCount = String.valueOf(bean.getQuantity());
                    mXgUnits = new ProductUnits();
                    mXgUnits.setName(bean.getName());
                } else {
                    mUnits = new ProductUnits();
                    mUnits.setName(bean.getName());
                }
            }
        }
        // Runs after the unit fields are set, so editData and setGgUnits see the loaded units.
        editData();
    }

    /**
     * 发布成功弹框
     */
    private void showReleaseSuccessDialog() {
        // The refresh event is posted on every call, before the dialog is shown. The dialog itself
        // is built once, and back presses are swallowed while it is showing.
        EventBus.getDefault().post("", "tag_refresh_edit_product");
        if (mReleaseSuccessDialog == null) {
            mReleaseSuccessDialog = new TipDialog(this);
            mReleaseSuccessDialog.setCanceledOnTouchOutside(false);
            mReleaseSuccessDialog.setTitleText(isEdit() ? "" : "商品发布成功!");
            mReleaseSuccessDialog.setMessage(isEdit() ? "商品保存成功" : getResources().getString(R.string.tips_release_product_success));
            mReleaseSuccessDialog.setLeftBtnText(isEdit() ? "" : "商品列表");
            mReleaseSuccessDialog.setRightBtnText(isEdit() ? "确定" : "继续发布");
            mReleaseSuccessDialog.setOnSureListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isEdit()) {
                        mReleaseSuccessDialog.dismiss();
                        WholesalerActivity.start(mContext, 3);
                    }
                }
            });
            // When editing, the cancel button is hidden and confirm dismisses the dialog and opens
            // WholesalerActivity with 3.
            if (isEdit()) {
                mReleaseSuccessDialog.setCancelBtnVisibility(View.GONE);
            }
            mReleaseSuccessDialog.setOnCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mReleaseSuccessDialog.dismiss();
                    WholesalerActivity.start(mContext, 3);
                }
            });
            mReleaseSuccessDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && mReleaseSuccessDialog != null && mReleaseSuccessDialog.isShowing()) {
                        return true;
                    }
                    return false;
                }
            });
        }
        mReleaseSuccessDialog.show();
    }

    /**
     * 国标码没有权限发布
     */
    private void showNoPermissionDialog() {
        // Built once and reused. The sure action only dismisses the dialog. The cancel action
        // dismisses it, opens ProductScanReleaseActivity and finishes this screen.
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
     * A new dialog is built on each call. The price field is prefilled from the first spec row
     * when that price is non-empty, and MyEdit limits it to two decimals. Confirming writes the
     * entered text to every row in mGgs and refreshes the adapter. The keyboard opens when the
     * dialog shows and closes on either button.
     */
    public void skuAllUpdateDialog() {
        final BaseDialog dialog = new BaseDialog(this);
        dialog.setTitleText("批量设置");
        dialog.setLeftBtnText("取消");
        dialog.setCanceledOnTouchOutside(false);


        View view = View.inflate(mContext, R.layout.dialog_edit_sku_all_update, null);
        final EditText etPrice = (EditText) view.findViewById(R.id.et_price);
        etPrice.addTextChangedListener(new MyEdit());
        if(mPresenter.mGgs.size() > 0){
            String price = mPresenter.mGgs.get(0).sellUnitPrice;
            if(!TextUtils.isEmpty(price)){
                etPrice.setText(price);
                etPrice.setSelection(price.length());
            }
        }

        dialog.setContent(view);

        dialog.setRightBtnText("确定");
        dialog.setOnSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String price = etPrice.getText().toString();
                for (int i = 0; i < mPresenter.mGgs.size(); i++) {
                    if (!TextUtils.isEmpty(price)) {
                        mPresenter.mGgs.get(i).sellUnitPrice = price;
                    } else {
                        mPresenter.mGgs.get(i).sellUnitPrice = "";
                    }
                }
                mGgAdapter.notifyDataSetChanged();
                hideKeyboard(etPrice);
                dialog.dismiss();
            }
        });
        dialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(etPrice);
                dialog.dismiss();
            }
        });
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                showKeyboard(etPrice);
            }
        });
        dialog.show();
    }

    /**
     * Makes the field focusable and focused before asking the input method to show the keyboard,
     * since showSoftInput acts on the focused view.
     */
    public void showKeyboard(EditText edit) {
        if (edit != null) {
            edit.setFocusable(true);
            edit.setFocusableInTouchMode(true);
            edit.requestFocus();
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(edit, 0);
        }
    }

    private void hideKeyboard(EditText edit) {
        // Uses the field's window token, so the field must still be attached to its window when
        // this runs.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses open the discard dialog, or do nothing if it is already showing. super is
        // skipped for back, so the default back handling in onKeyDown does not run. Other keys go
        // to the base class.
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
     * Limits input to two decimal places. A dot at position 0, or no dot at all, leaves the text
     * alone.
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
            String data = s.toString();
            int index = data.indexOf(".");
            if (index <= 0) return;
            // len counts the digits after the dot. For "12.345", index is 2 and len is 3, so the
            // character at 5 is deleted, giving "12.34". The delete fires this watcher again, and
            // each pass removes one more third decimal until at most two remain; for example,
            // "1.2345" becomes "1.235" and then "1.23".
            int len = data.length() - index - 1;
            if (len > 2) {
                s.delete(index + 1 + 2, index + 1 + 2 + 1);
            }
        }
    }

    /**
     * A single watcher class serves several fields, and it tells them apart by comparing the
     * stored EditText reference.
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
            // At or above 30 title characters or 300 description characters, the counter is left
            // unchanged and keeps its previous text, such as "29/30".
            if (mEdit == mEtTitle) {
                if (s.length() >= 30) {
                    return;
                }
                mTitleCount.setText(s.length() + "/30");
            } else if (mEdit == mEtDesc) {
                if (s.length() >= 300) {
                    return;
                }
                mDescCount.setText(s.length() + "/300");
            }
        }
    }
}
