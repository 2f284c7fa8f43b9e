/*
 * Runs a form screen for publishing a new wholesale product or editing an existing one. The intent
 * extras choose the mode: an edit bean pre-fills the form, and a code starts a lookup whose
 * details can replace the fields. The presenter loads units, categories, category specs and code
 * details, and its results come back through the IProduceReleaseView overrides. The user picks a
 * three-level category, units, spec values and prices, either one uniform price set or one set per
 * spec combination on a separate screen. Several methods share the selected category list, the
 * spec list, the adapter's selection map and the stored combination settings, and they prune these
 * together whenever specs change. On confirm, local images are uploaded first, then a JSON request
 * is built from the combinations and sent.
 */
package com.eldatia.b2b.wholesaler_module.product.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.app_manager.EventManager;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.module.frame.activity.WholesalerActivity;
import com.eldatia.b2b.module.image_select.MultiImageSelectorActivity;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.wholesaler_module.product.adapter.ProductImageAdapter;
import com.eldatia.b2b.wholesaler_module.product.adapter.ProductSpecAdapter;
import com.eldatia.b2b.wholesaler_module.product.dialog.SelectProductTypeDialog;
import com.eldatia.b2b.wholesaler_module.product.dialog.SelectUnitDialog;
import com.eldatia.b2b.wholesaler_module.product.helper.DragCallBack;
import com.eldatia.b2b.wholesaler_module.product.layout_manager.SpaceItemDecoration;
import com.eldatia.b2b.wholesaler_module.product.presenter.ProductReleasePresenter;
import com.eldatia.b2b.wholesaler_module.product.view.IProduceReleaseView;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.model.wholesaler_entity.product_entity.ProductBatch;
import com.torsanix.model.wholesaler_entity.product_entity.ProductCategory;
import com.torsanix.model.wholesaler_entity.product_entity.ProductInfo;
import com.torsanix.model.wholesaler_entity.product_entity.ProductPriceStock;
import com.torsanix.model.wholesaler_entity.product_entity.ProductTukuDetail;
import com.torsanix.model.wholesaler_entity.product_entity.ProductUnits;
import com.torsanix.model.wholesaler_entity.product_entity.SerializableMap;
import com.torsanix.utils.ImageUtil;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The screen's behaviour splits on isEdit(). With an edit bean it pre-fills from the bean and
 * hides the code lookup button and spec adding. Otherwise it starts empty, or from a scanned code,
 * and a code lookup may replace its fields.
 */
@Deprecated
public class ProductNormalReleaseActivity extends BasicActivity implements IProduceReleaseView {
    /**
     * Request codes for startActivityForResult, which onActivityResult dispatches on, so they must
     * stay distinct. The product image code is public, so code outside this class can start the
     * picker with it. The other three are started from here.
     */
    public static final int REQUEST_IMAGE_FOR_PRODUCT = 1;
    private static final int REQUEST_IMAGE_FOR_BATCH = 2;
    private static final int REQUEST_SKU_BATCH = 3;
    private static final int REQUEST_BATCK_SETTING = 4;

    /**
     * Intent extra keys are read by getDataFromIntent and written by the startMe overloads.
     * IMAGE_MAIN and IMAGE_BATCH are keys of the upload map, and IMAGE_MAIN gets an index suffix
     * for each image.
     */
    private static final String EDIT_DATA = "edit_data";
    private static final String GB_CODE = "gb_code";
    private static final String IMAGE_MAIN = "image_main";
    private static final String IMAGE_BATCH = "image_batch";

    /**
     * Created lazily in getPresenter. Every data request and upload goes through it.
     */
    private ProductReleasePresenter mPresenter;

    private RelativeLayout mProductTypeContainer;
    private TextView mTvProductType;
    private EditText mEtProductName;
    private RecyclerView mRecyclerViewImage;
    private ProductImageAdapter mProductImageAdapter;
    private RelativeLayout mProdectUnitContainer;
    private TextView mTvProdectUnit;
    private RelativeLayout mProductUnitBoxContainer;
    private TextView mTvProductUnitBox;
    private TextView mTvProductUnitDesc;
    private EditText mEtProductUnitBoxCount;
    private EditText mEtProductCode;

    private CheckBox mCbSaleUnitMin;
    private CheckBox mCbSaleUnitBox;

    private ImageView mTvProductBatchSetting;
    private ImageView mIvCanNullTip;

    private SelectUnitDialog mSelectUnitDialog;
    private SelectProductTypeDialog mSelectProductTypeDialog;
    /**
     * Current level of the category dialog: 0 before it has ever opened, 1 for the top level, then
     * raised by one for each level descended. It is reset to 1 after a leaf is picked.
     */
    private int mProductCategoryType = 0;
    /**
     * Chosen categories from top to bottom. The request builders read indexes 0, 1 and 2, so
     * passCheckParams requires at least three entries before any submit.
     */
    private List<ProductCategory> mSelectedCategoryList = new ArrayList<>();

    private Button mBtnRelease;
    private TextView mTvAddBatch;
    private TextView mTvNoBatch;
    private RecyclerView mRecyclerViewSpec;

    /**
     * Spec names and the values currently offered for them, taken from the category's spec list,
     * an added-spec result or the edit bean. The checkSetting methods compare incoming spec data
     * against this list, so it must be replaced only after they run.
     */
    private List<ProductBatch> mSelectedProductBatchList = new ArrayList<>();
    private ProductSpecAdapter mProductSpecAdapter;

    private SimpleDraweeView mImageBatch;
    private EditText mEtProductFirstCost;
    private EditText mEtProductWholseSale;
    private EditText mEtProductWholseSaleBox;
    private EditText mEtProductPriceSuggest;
    private EditText mEtProductStock;
    private ImageView mImageConnect;

    private TipDialog mTipDialog;
    private TipDialog mReleaseProductDialog;
    private TipDialog mReleaseSuccessDialog;
    private TipDialog mBatchImageCanNullDialog;
    private TipDialog mHasNoPermissionDialog;

    /**
     * Prices and stock set one combination at a time on the batch setting screen. batchSetted
     * matches entries to combinations by name, and entries are pruned whenever a spec name or
     * value they contain goes away.
     */
    private List<ProductPriceStock> mSetedProductPriceStock = new ArrayList<>();
    /**
     * Output of getReleasePriceStockList: one entry for each combination of selected spec values,
     * rebuilt from scratch before each request is built.
     */
    private List<ProductPriceStock> mReleaseProductPriceStock = new ArrayList<>();

    private String mGBCode;
    /**
     * Remote URL of the uniform spec image. It is set after the upload in postImageSuccessResult
     * or taken from the edit bean, and getPriceSetup copies it as the logo.
     */
    private String mImageUrlBatchSetup;
    /**
     * The product being edited; a non-null value means edit mode, see isEdit.
     */
    private ProductInfo.DataBean dataBean;

    private boolean isCanChangeProductCate = true;//在输入国码没查询时可更改商品分类.当查询国码结束后不可更改


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_product_normal_release);
    }

    /**
     * Reads both extras. A non-empty code starts a lookup right away, so mPresenter must already
     * exist whenever a code is present.
     */
    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        if (intent != null) {
            mGBCode = intent.getStringExtra(GB_CODE);
            if (!TextUtils.isEmpty(mGBCode)) {
                mPresenter.getProductTukuDetail(mGBCode);
            }
            dataBean = (ProductInfo.DataBean) intent.getSerializableExtra(EDIT_DATA);
        }
    }

    /**
     * Copies the edit bean into the views and rebuilds mSelectedCategoryList from its three
     * category levels. It returns at once in new-product mode. It runs last in initView because it
     * needs every view and both adapters.
     */
    private void setEditData() {
        if (dataBean == null) {
            return;
        }
        // In edit mode the stock is shown but cannot be focused.
        mEtProductStock.setFocusable(false);
        mBtnRelease.setText("保存");
        mImageConnect.setVisibility(View.GONE);//隐藏国码查询按钮
        findViewById(R.id.rl_setting_gg).setVisibility(View.GONE);
        mTvAddBatch.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(dataBean.getGbCode())) {
            mEtProductCode.setText(dataBean.getGbCode());
            mEtProductCode.setSelection(dataBean.getGbCode().length());//光标停留最后
        }
        if (!TextUtils.isEmpty(dataBean.getSkuName())) {
            mEtProductName.setText(dataBean.getSkuName());
        }

        // Each present level adds its name plus a slash, so the label keeps a trailing slash. For
        // example, big Food, mid Snacks and small Chips give Food/Snacks/Chips/.
        StringBuffer categoryBuffer = new StringBuffer();
        mSelectedCategoryList.clear();
        if (!TextUtils.isEmpty(dataBean.bigCategoryName)) {
            categoryBuffer.append(dataBean.bigCategoryName);
            categoryBuffer.append("/");
            ProductCategory productCategory = new ProductCategory();
            productCategory.setCategoryName(dataBean.bigCategoryName);
            productCategory.setCategoryId(dataBean.bigCategory);
            mSelectedCategoryList.add(productCategory);
        }
        if (!TextUtils.isEmpty(dataBean.midCategoryName)) {
            categoryBuffer.append(dataBean.midCategoryName);
            categoryBuffer.append("/");
            ProductCategory productCategory = new ProductCategory();
            productCategory.setCategoryName(dataBean.midCategoryName);
            productCategory.setCategoryId(dataBean.midCategory);
            mSelectedCategoryList.add(productCategory);
        }
        if (!TextUtils.isEmpty(dataBean.smallCategoryName)) {
            categoryBuffer.append(dataBean.smallCategoryName);
            categoryBuffer.append("/");
            ProductCategory productCategory = new ProductCategory();
            productCategory.setCategoryName(dataBean.smallCategoryName);
            productCategory.setCategoryId(dataBean.smallCategory);
            mSelectedCategoryList.add(productCategory);
        }

        if (categoryBuffer.length() > 0) {
            mTvProductType.setText(categoryBuffer.toString());
        }
        if (dataBean.getImages() != null && dataBean.getImages().size() > 0) {
            mProductImageAdapter.updateNewData(dataBean.getImages());
        }
        if (!TextUtils.isEmpty(dataBean.getMinUnit())) {
            mTvProdectUnit.setText(dataBean.getMinUnit());
            mCbSaleUnitMin.setText(dataBean.getMinUnit());
        }

        if (!TextUtils.isEmpty(dataBean.cartonUnit)) {
            mTvProductUnitBox.setText(dataBean.cartonUnit);
            mCbSaleUnitBox.setText(dataBean.cartonUnit);
        }
        if (!TextUtils.isEmpty(dataBean.cartonUnitQuantity)) {
            mEtProductUnitBoxCount.setText(dataBean.cartonUnitQuantity);
        }
        // The box checkbox is chosen only when the sell unit equals the carton unit. Any other or
        // empty sell unit falls back to the minimum unit. Both boxes are set explicitly so exactly
        // one ends up checked.
        if (!TextUtils.isEmpty(dataBean.getSellUnit()) &&
                dataBean.getSellUnit().equals(dataBean.cartonUnit)) {
            mCbSaleUnitMin.setChecked(false);
            mCbSaleUnitBox.setChecked(true);
        } else {
            mCbSaleUnitBox.setChecked(false);
            mCbSaleUnitMin.setChecked(true);
        }
        if (!TextUtils.isEmpty(dataBean.getSkuDesc())) {
            setSkuDesc();
        }
        //规格图
        if (!TextUtils.isEmpty(dataBean.getLogo()))  {
            mImageUrlBatchSetup = dataBean.getLogo();
            mImageBatch.setImageURI(UrlUtil.wrapHttpURL(UrlUtil.wrapHttpURL(dataBean.getLogo())));
        }

        // The original, minimum-unit and suggested prices drop their fraction through substring,
        // so 12.50 shows as 12. The carton price is shown as stored.
        if (!TextUtils.isEmpty(dataBean.getOriginalPrice())) {
            mEtProductFirstCost.setText(substring(dataBean.getOriginalPrice()));
        }
        if (!TextUtils.isEmpty(dataBean.getMinUnitPrice())) {
            mEtProductWholseSale.setText(substring(dataBean.getMinUnitPrice()));
        }
        if (!TextUtils.isEmpty(dataBean.cartonUnitPrice)) {
            mEtProductWholseSaleBox.setText(dataBean.cartonUnitPrice);
        }
        if (!TextUtils.isEmpty(dataBean.suggestPrice)) {
            mEtProductPriceSuggest.setText(substring(dataBean.suggestPrice));
        }
        // A stock of 0 leaves the field empty instead of showing 0.
        if (dataBean.getStock() != 0) {
            mEtProductStock.setText(String.valueOf(dataBean.getStock()));
        }
    }

    /**
     * Cuts at the first dot: 12.50 gives 12, 7 stays 7, and .5 gives an empty string. Callers pass
     * only non-empty text.
     */
    private String substring(String result) {//去掉小数部分
        if (!result.contains(".")){
            return result;
        }
        return result.substring(0, result.indexOf("."));
    }

    private boolean isEdit() {
        return dataBean != null;
    }
    /**
     * Parses the bean's spec description as space-separated name:value tokens, each becoming a
     * spec with one value. For example, color:black size:L yields color [black] and size [L].
     * Empty tokens are skipped, and a token that does not split into exactly two parts, such as
     * a:b:c, is dropped. Any exception leaves the spec area as it was.
     */
    private void setSkuDesc() {
        try {
            String skuDesc = dataBean.getSkuDesc();
            String[] split = skuDesc.split(" ");
            List<ProductBatch> batchs = new ArrayList<>();
            for (int i = 0; i < split.length; i++) {
                if (TextUtils.isEmpty(split[i])) {
                    continue;
                }
                ProductBatch productBatch = new ProductBatch();
                // Keeps the token's index in the raw split array, empty tokens included, so
                // positions can have gaps.
                productBatch.setOriginalpostion(i);
                String[] split1 = split[i].split(":");
                if (split1 != null && split1.length == 2) {
                    productBatch.setName(split1[0]);

                    List<String> value = new ArrayList<>();
                    value.add(split1[1]);
                    productBatch.setValues(value);
                    batchs.add(productBatch);
                }
            }
            if (batchs.size() > 0) {
                mTvNoBatch.setVisibility(View.GONE);
            }else {
                mTvNoBatch.setVisibility(View.VISIBLE);
            }
            // The order matches the spec-adding result. Stale combination settings are pruned
            // against the old spec list first, then the list and adapter are replaced, then the
            // adapter's selection is pruned against the new list.
            this.checkSettingBatchData(batchs);
            mSelectedProductBatchList.clear();
            mSelectedProductBatchList.addAll(batchs);
            mProductSpecAdapter.addSelectedBatch(batchs);
            mProductSpecAdapter.updateData(batchs);
            this.checkSelectedSpecdata();
        }catch (java.lang.Exception e){

        }
    }

    /**
     * Builds the sections from top to bottom; each initView method looks up its views and wires
     * its adapters. setEditData must come after all of them.
     */
    @Override
    public void initView() {
        initViewMain();
        initViewBaseInfo();
        initViewUnitInfo();
        initViewBatchInfo();
        initViewBatchSetting();
        setEditData();
    }

    private void initViewMain() {
        setTitle("商品发布");
        mBtnRelease = findViewById(R.id.btn_release_product);
    }

    private void initViewBaseInfo() {
        mProductTypeContainer = findViewById(R.id.rl_product_type_container);
        mEtProductCode = findViewById(R.id.tv_product_code);
        mEtProductCode.addTextChangedListener(productCodeSwitcher);
        mImageConnect = findViewById(R.id.btn_connect);
        mTvProductType = findViewById(R.id.tv_product_type);
        mEtProductName = findViewById(R.id.et_product_name);
        // Names pass through the emoji filter defined below and are capped at 50 characters.
        mEtProductName.setFilters(new InputFilter[]{inputFilterName, new InputFilter.LengthFilter(50)});
        mRecyclerViewImage = findViewById(R.id.recyclerView_image);
        mRecyclerViewImage.setNestedScrollingEnabled(false);
        setDefaultDataBase();
    }

    /**
     * Shows a code passed in by intent and sets up the horizontal image strip. DragCallBack on the
     * same adapter lets images be reordered by dragging.
     */
    private void setDefaultDataBase() {
        if (!TextUtils.isEmpty(mGBCode)) {
            mEtProductCode.setText(mGBCode);
            mEtProductCode.setSelection(mGBCode.length());
        }
        mRecyclerViewImage.addItemDecoration(new SpaceItemDecoration(0, 0, UIHelper.dip2px(2.0F), 0));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewImage.setLayoutManager(linearLayoutManager);
        // The adapter starts with no data; images arrive later from the picker, the edit bean or a
        // code lookup.
        mProductImageAdapter = new ProductImageAdapter(this, null);
        mRecyclerViewImage.setAdapter(mProductImageAdapter);

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new DragCallBack(mProductImageAdapter));
        itemTouchHelper.attachToRecyclerView(mRecyclerViewImage); //添加图片拖动
    }

    private void initViewUnitInfo() {
        mProdectUnitContainer = findViewById(R.id.rl_product_unit_container);
        mTvProdectUnit = findViewById(R.id.tv_product_unit);

        mProductUnitBoxContainer = findViewById(R.id.rl_product_unitbox_container);
        mTvProductUnitBox = findViewById(R.id.tv_product_unitbox);
        mTvProductUnitDesc = findViewById(R.id.tv_unit_desc);
        mEtProductUnitBoxCount = findViewById(R.id.et_unitbox_count);
        mCbSaleUnitMin = findViewById(R.id.cb_unit_min);
        mCbSaleUnitBox = findViewById(R.id.cb_unit_box);
        // The box unit starts as the chosen sell unit.
        mCbSaleUnitBox.setChecked(true);
    }

    private void initViewBatchInfo() {
        mTvAddBatch = findViewById(R.id.tv_add_batch);
        mTvNoBatch = findViewById(R.id.tv_batch_null);
        mRecyclerViewSpec = findViewById(R.id.recyclerView_spec);
        mRecyclerViewSpec.setNestedScrollingEnabled(false);
        setDataForSpec();
    }

    private void setDataForSpec() {
        mRecyclerViewSpec.addItemDecoration(new SpaceItemDecoration(0, 0, 0, UIHelper.dip2px(6.0F)));
        mRecyclerViewSpec.setLayoutManager(new LinearLayoutManager(this));
        mProductSpecAdapter = new ProductSpecAdapter(this, null);
        mProductSpecAdapter.setOnSelectedBatchChangeListener(new ProductSpecAdapter.OnSelectedBatchChangeListener() {
            @Override
            public void bacthChanged(LinkedHashMap<String, List<String>> selectedBatchList, boolean isRemoveBatch, String batchValueRemoved, String batchNameRemoved) {

                // The combination count is the product of the selected value counts, so 2 colors
                // and 3 sizes give 6. The per-combination setting button is enabled and shown
                // active only when the count exceeds 1.
                int count = getProductSpecToBatchCount(selectedBatchList);
                if (count > 1) {
                    mTvProductBatchSetting.setEnabled(true);
                    mTvProductBatchSetting.setImageLevel(1);//设置
                } else {
                    mTvProductBatchSetting.setEnabled(false);
                    mTvProductBatchSetting.setImageLevel(0);
                }
                // When a value was deselected, the combination settings that used it are dropped.
                // Both the name and the value must be non-empty for this to happen.
                if (isRemoveBatch) {
                    if (!TextUtils.isEmpty(batchValueRemoved) && !TextUtils.isEmpty(batchNameRemoved)) {
                        checkSettingBatchForRemove(batchValueRemoved, batchNameRemoved);
                    }
                }
            }
        });
        mRecyclerViewSpec.setAdapter(mProductSpecAdapter);
    }

    private void initViewBatchSetting() {
        mTvProductBatchSetting = findViewById(R.id.iv_batch_setting);
        mTvProductBatchSetting.setImageLevel(0);//1时为点击图片.0时是灰色
        mTvProductBatchSetting.setEnabled(false);
        mIvCanNullTip = findViewById(R.id.iv_cannull_tip);
        mImageBatch = findViewById(R.id.image_batch);
        mEtProductFirstCost = findViewById(R.id.tv_product_firstcost);
        mEtProductWholseSale = findViewById(R.id.tv_product_wholesale);
        mEtProductWholseSaleBox = findViewById(R.id.tv_product_wholesalebox);
        mEtProductPriceSuggest = findViewById(R.id.tv_product_price_suggest);
        mEtProductStock = findViewById(R.id.et_product_stock);
    }

    /**
     * Prefetches units and categories so the unit and category dialogs can open from the
     * presenter's lists. The category call passes false, unlike the true used when the category
     * dialog itself asks for a reload.
     */
    @Override
    public void bindData() {
        mPresenter.getProdectUnits(-1);
        mPresenter.getProductCategaries(false);
    }

    @Override
    public void setListener() {
        // All these views send their clicks to onClick.
        bindViewClickListener(this, new View[]{
                mProductTypeContainer, mProdectUnitContainer, mProductUnitBoxContainer,
                mImageConnect, mTvProductBatchSetting, mIvCanNullTip, mBtnRelease,
                mImageBatch, mTvAddBatch});
        // The two sale-unit checkboxes act as a radio pair: checking one unchecks the other.
        // Unchecking the only checked one checks it again and shows a toast asking the user to
        // choose at least one. For example, checking min while box is checked unchecks box; box's
        // listener then sees min checked and does nothing more.
        mCbSaleUnitMin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked && !mCbSaleUnitBox.isChecked()) {
                    mCbSaleUnitMin.setChecked(true);
                    ToastUtils.show(ProductNormalReleaseActivity.this, "至少选择一项");
                } else if (isChecked) {
                    if (mCbSaleUnitBox.isChecked()) {
                        mCbSaleUnitBox.setChecked(false);
                    }
                }
            }
        });
        mCbSaleUnitBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked && !mCbSaleUnitMin.isChecked()) {
                    mCbSaleUnitBox.setChecked(true);
                    ToastUtils.show(ProductNormalReleaseActivity.this, "至少选择一项");
                } else if (isChecked) {
                    if (mCbSaleUnitMin.isChecked()) {
                        mCbSaleUnitMin.setChecked(false);
                    }
                }
            }
        });
        // Each edit to the units-per-box count refreshes the unit description. Then, if the
        // minimum-unit price is positive, the box price is filled as price times count with two
        // decimals, so 2.5 and 12 give 30.00.
        mEtProductUnitBoxCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setProductUnitDesc(mTvProdectUnit.getText().toString(), mTvProductUnitBox.getText().toString(), s.toString());
                // An empty count still updates the description but leaves the box price as it is.
                if (TextUtils.isEmpty(s.toString())) {
                    return;
                }
                String unitMinPrice = mEtProductWholseSale.getText().toString();
                if (!TextUtils.isEmpty(unitMinPrice)) {
                    try {
                        if (Double.valueOf(unitMinPrice) > 0) {
                            // A count that is not an integer, or a price that is not a number,
                            // throws NumberFormatException. It is caught, so the box price stays
                            // unchanged.
                            double unitBoxPrice = Double.valueOf(unitMinPrice) * Integer.valueOf(s.toString());
                            mEtProductWholseSaleBox.setText(new DecimalFormat("#0.00").format(unitBoxPrice));
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Mirrors the count watcher. When the minimum-unit price changes and the count is a
        // positive integer, the box price is recomputed as price times count, so 3 and 24 give
        // 72.00.
        mEtProductWholseSale.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString().trim())) {
                    return;
                }

                try {
                    String unitBoxCountStr = mEtProductUnitBoxCount.getText().toString().trim();
                    if (TextUtils.isEmpty(unitBoxCountStr)) {
                        return;
                    }
                    // A zero or negative count leaves the box price untouched.
                    if (Integer.valueOf(unitBoxCountStr) <= 0) {
                        return;
                    }
                    double unitBoxPrice = Double.valueOf(s.toString().trim()) * Integer.valueOf(unitBoxCountStr);
                    try {
                        mEtProductWholseSaleBox.setText(new DecimalFormat("#0.00").format(unitBoxPrice));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // When the suggested price field loses focus, a value below the minimum-unit price (8
        // against 10) is rejected. The field is cleared, focus is dropped from the layout, and the
        // field is focused again after 100 ms.
        mEtProductPriceSuggest.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String pricesuggest = mEtProductPriceSuggest.getText().toString();
                    if (!TextUtils.isEmpty(pricesuggest)) {
                        String priceMinUnit = mEtProductWholseSale.getText().toString();
                        if (!TextUtils.isEmpty(priceMinUnit)) {
                            try {
                                if (Double.valueOf(pricesuggest) < Double.valueOf(priceMinUnit)) {
                                    ToastUtils.show(ProductNormalReleaseActivity.this, "建议零售价必须大于等于批发价,请重新输入");
                                    mEtProductPriceSuggest.setText("");
                                    getContentLayout().clearFocus();
                                    // Posted instead of run inline, so the focus request happens
                                    // after the current focus change has finished.
                                    mEtProductPriceSuggest.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mEtProductPriceSuggest.setFocusable(true);
                                            mEtProductPriceSuggest.setFocusableInTouchMode(true);
                                            mEtProductPriceSuggest.requestFocus();
                                        }
                                    }, 100);
                                }
                            } catch (Exception e) {

                            }
                        }
                    }
                }
            }
        });
        // Tapping anywhere on a price row focuses its field and opens the keyboard, see onClick.
        bindViewClickListener(this, new int[]{R.id.rl_price_box, R.id.rl_price_min,
                R.id.rl_firstcoat, R.id.rl_price_suggest});
    }

    /**
     * Creates the presenter on the first call and returns the same instance afterwards.
     */
    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new ProductReleasePresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored. Only the batch-setting case checks the data
        // intent for null.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMAGE_FOR_PRODUCT: {
                    List<String> imageList = data.getStringArrayListExtra("select_result");
                    if (imageList != null) {
                        List<String> newImageList = new ArrayList<>();
                        // Each picked file is compressed to a new file under ImageUtil's save
                        // path. The compressed paths, not the originals, are appended to the
                        // strip.
                        for(String item : imageList){
                            newImageList.add(ImageUtil.compressImage(item,
                                    ImageUtil.getSaveImgFilePath(), 40));
                        }
                        mProductImageAdapter.addNewData(newImageList);
                    }
                    break;
                }
                case REQUEST_IMAGE_FOR_BATCH: {
                    List<String> imageList = data.getStringArrayListExtra("select_result");
                    if (imageList != null) {
                        // Only the first picked path is used, as the single spec image.
                        String imagePath = ImageUtil.compressImage(imageList.get(0),
                                ImageUtil.getSaveImgFilePath(), 20);
                        Uri imageUri;
                        // Above API 23 a content Uri from the app's FileProvider is used, because
                        // newer releases refuse file Uris passed to other components. Older
                        // releases use a plain file Uri.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            //通过FileProvider创建一个content类型的Uri
                            imageUri = FileProvider.getUriForFile(this,
                                    "com.eldatia.b2b.file_provider", new File(imagePath));
                        } else {
                            imageUri = Uri.fromFile(new File(imagePath));
                        }
                        mImageBatch.setImageURI(imageUri);
                        if (imageUri != null) {
                            LinkedHashMap<String, File> imageMap = new LinkedHashMap<>();
                            imageMap.put(IMAGE_BATCH, new File(imagePath));
                            // The spec image uploads right away with the batch flag set.
                            // postImageSuccessResult then stores its URL in mImageUrlBatchSetup
                            // instead of submitting the product.
                            mPresenter.postImageList(imageMap, true);
                        }
                    }
                    break;
                }
                case REQUEST_SKU_BATCH: {
                    // list is the full spec list from the add-spec screen, and newlist holds the
                    // specs passed to addSelectedBatch. The update order matches setSkuDesc.
                    List<ProductBatch> batchList = (List<ProductBatch>) data.getSerializableExtra("list");
                    List<ProductBatch> tempList = (List<ProductBatch>) data.getSerializableExtra("newlist");
                    if(batchList.size() > 0){
                        mTvNoBatch.setVisibility(View.GONE);
                    }else {
                        mTvNoBatch.setVisibility(View.VISIBLE);
                    }
                    this.checkSettingBatchData(batchList);
                    mSelectedProductBatchList.clear();
                    mSelectedProductBatchList.addAll(batchList);
                    mProductSpecAdapter.addSelectedBatch(tempList);
                    mProductSpecAdapter.updateData(batchList);
                    this.checkSelectedSpecdata();
                    break;
                }
                case REQUEST_BATCK_SETTING: {
                    if(data != null){
                        // The batch setting screen returns the whole per-combination list, which
                        // replaces the stored one.
                        List<ProductPriceStock> priceStockList = (List<ProductPriceStock>) data.getSerializableExtra("product_batch_info_list");
                        this.mSetedProductPriceStock.clear();
                        this.mSetedProductPriceStock.addAll(priceStockList);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Drops every stored combination that contains the given name and value. Removing color red
     * drops red S and red M but keeps blue S. Iterator.remove is used because the list changes
     * while it is being walked.
     */
    private void checkSettingBatchForRemove(String batchValueRemoved, String batchNameRemoved) {//移除了选中的规格,同时移除是否设置此规格
        if (mSetedProductPriceStock.size() == 0) {
            return;
        }
        Iterator<ProductPriceStock> priceStockIterator = mSetedProductPriceStock.iterator();
        while (priceStockIterator.hasNext()){
            ProductPriceStock priceStock = priceStockIterator.next();
            List<ProductPriceStock.BatchStyle> batchStyleList = priceStock.getStyles();
            for (ProductPriceStock.BatchStyle style : batchStyleList) {//遍历每个规格,查看是否包含此规格.包含则去掉
                if (style.getName().equals(batchNameRemoved) && style.getValue().equals(batchValueRemoved)) {
                    priceStockIterator.remove();//移除已设置的规格
                    break;
                }
            }
        }
    }

    /**
     * Prunes stored combination settings against incoming spec data, before
     * mSelectedProductBatchList is replaced. Nothing happens if there are no stored settings or no
     * selected values. If the number of spec names changes, or a new name is absent from the
     * current list, all settings go. Otherwise only combinations holding a selected value that the
     * new data no longer offers are removed.
     */
    private void checkSettingBatchData(List<ProductBatch> newBatchData) {//新传入的商品规格数据,清理掉发布的价格规格.新规格组合不够时,也要清理
        if (mSetedProductPriceStock.size() == 0 || mProductSpecAdapter.getSelectedProductBatch().size() == 0) {
            return;
        }
        if (newBatchData.size() == mSelectedProductBatchList.size()) {//选中的规格个数和新传入组合个数相同
            if (isBatchChange(newBatchData)) {//规格组合有变,清理全部
                mSetedProductPriceStock.clear();
            } else {//选中的规格名称一致时开始进一步遍历
                // For example, with color [red, blue] selected and new data offering color [red,
                // green], blue is gone. Every combination containing color blue is removed, while
                // the red ones stay.
                LinkedHashMap<String, List<String>> map = mProductSpecAdapter.getSelectedProductBatch();
                Iterator<Map.Entry<String, List<String>>> entryIterator = map.entrySet().iterator();

                while (entryIterator.hasNext()){
                    Map.Entry<String, List<String>> entry = entryIterator.next();
                    List<String> values = entry.getValue();
                    for (String value : values) {//找到名称一致,但规格更换的项,清理属于这些规格的所有已设置组合
                        if (isCheckedValueRemoved(entry.getKey(), value, newBatchData)) {
                            Iterator<ProductPriceStock> priceStockIterator = mSetedProductPriceStock.iterator();
                            while (priceStockIterator.hasNext()){
                                ProductPriceStock priceStock = priceStockIterator.next();
                                List<ProductPriceStock.BatchStyle> batchStyleList = priceStock.getStyles();
                                for (ProductPriceStock.BatchStyle style : batchStyleList) {//遍历每个规格,查看是否包含此规格.包含则去掉
                                    if (style.getName().equals(entry.getKey()) && style.getValue().equals(value)) {
                                        priceStockIterator.remove();//移除已设置的规格
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            mSetedProductPriceStock.clear();
        }
    }

    /**
     * Returns false as soon as any spec with this name offers the value, and true otherwise,
     * including when no spec has that name.
     */
    private boolean isCheckedValueRemoved(String batchName, String batchValue, List<ProductBatch> newBatchData) {//检查新传入的数据是否包含选中的某一规格项
        boolean isRemoved = true;
        for (ProductBatch productBatch : newBatchData) {
            if (productBatch.getName().equals(batchName)) {
                List<String> values = productBatch.getValues();
                for (String value : values) {
                    if (value.equals(batchValue)) {//包含说明此规格没有去掉,直接返回
                        return false;
                    }
                }
            }
        }
        return isRemoved;
    }

    /**
     * An empty list counts as a change; otherwise a change means some new spec name is not in the
     * current list. Names present only in the current list are not checked here, since the caller
     * compares list sizes first.
     */
    private boolean isBatchChange(List<ProductBatch> newBatchData) {
        if (newBatchData.size() == 0) {
            return true;
        }
        for (ProductBatch productBatch : newBatchData) {//选中的规格没有包含需要的,说明是规格变化了
            if (!isContainBatchNew(productBatch.getName())) {
                return true;
            }
        }
        return false;
    }

    private boolean isContainBatchNew(String batchNewName) {//选中的规格是否包含新规格项
        boolean isContainBatch = false;
        for (ProductBatch batch : mSelectedProductBatchList) {
            if (batchNewName.equals(batch.getName())) {//是否包含新规格名称
                isContainBatch = true;
                break;
            }
        }
        return isContainBatch;
    }

    /**
     * Trims the adapter's selection to what mSelectedProductBatchList still offers. Names no
     * longer listed are removed with their values, and values no longer offered under a kept name
     * are removed. Removal goes through the iterators of the map that getSelectedProductBatch
     * returns. Afterwards the setting button is enabled only for more than one combination.
     */
    private void checkSelectedSpecdata() {
        LinkedHashMap<String, List<String>> selectedBatch = mProductSpecAdapter.getSelectedProductBatch();
        Iterator<Map.Entry<String, List<String>>> entryIterator = selectedBatch.entrySet().iterator();
        while (entryIterator.hasNext()){
            Map.Entry<String, List<String>> entry = entryIterator.next();
            if (isBatchListContainSelectedBatch(entry.getKey())) {//名称是否存在分类中
                Iterator<String> valueItetrator = entry.getValue().iterator();
                while (valueItetrator.hasNext()){
                    String item = valueItetrator.next();
                    if (!isBatchListContainSelectedValue(entry.getKey(), item)) {
                        valueItetrator.remove();//移除规格值里不存在分类中的规格
                    }
                }
            }else {
                entryIterator.remove();//移除不存在分类中的规格名称
            }
        }
        // The map is fetched again after pruning, so the count reflects the removals.
        int count = getProductSpecToBatchCount(mProductSpecAdapter.getSelectedProductBatch());
        if (count > 1) {
            mTvProductBatchSetting.setEnabled(true);
            mTvProductBatchSetting.setImageLevel(1);//设置
        } else {
            mTvProductBatchSetting.setEnabled(false);
            mTvProductBatchSetting.setImageLevel(0);
        }
    }

    /**
     * Multiplies the number of selected values for each spec name, so {color:[black, red],
     * size:[S, M, L]} gives 6. A null or empty map gives 0, and any name with no values makes the
     * product 0.
     */
    private int getProductSpecToBatchCount(LinkedHashMap<String, List<String>> selectedSpecList) {//计算最后生成价格规格的组合个数
        if (selectedSpecList == null || selectedSpecList.size() == 0) {
            return 0;
        }
        int count = 1;
        for (Map.Entry<String, List<String>> item : selectedSpecList.entrySet()) {
            count *= item.getValue().size();
        }
        return count;
    }

    /**
     * True when any listed spec has exactly this name.
     */
    private boolean isBatchListContainSelectedBatch(String selectedBatchName) {//商品分类规格中是否包含新规格名称
        boolean isContainSelectedBatchName = false;
        for (ProductBatch productBatch : mSelectedProductBatchList) {
            if (selectedBatchName.equals(productBatch.getName())) {
                isContainSelectedBatchName = true;
                break;
            }
        }
        return isContainSelectedBatchName;
    }

    /**
     * True when a listed spec with this name contains the value. The break leaves only the inner
     * loop, so later specs with the same name are still scanned, without changing the result.
     */
    private boolean isBatchListContainSelectedValue(String selectedBatchName, String selectedBatchValue) {//商品分类规格中是否包含选中的规格值
        boolean isContainSelectedBatchValue = false;
        for (ProductBatch productBatch : mSelectedProductBatchList) {
            if (selectedBatchName.equals(productBatch.getName())) {
                for (String value : productBatch.getValues()) {
                    if (selectedBatchValue.equals(value)) {
                        isContainSelectedBatchValue = true;
                        break;
                    }
                }

            }
        }
        return isContainSelectedBatchValue;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Dispatches clicks for the views registered in setListener.
        switch (v.getId()) {
            case R.id.rl_product_type_container://商品类别
                // Blocked after a code lookup matched all three category levels. It stays blocked
                // until the code text changes or the presenter calls canChangeProductCategary.
                if (isCanChangeProductCate) {
                    showSeleceProductTypeDialog(false);
                }
                break;
            case R.id.rl_product_unit_container:
                // Type 0 selects the minimum unit and type 1 the box unit in the dialog's
                // listener.
                showSelectUnitDialog(0);
                break;
            case R.id.rl_product_unitbox_container:
                showSelectUnitDialog(1);
                break;
            case R.id.btn_connect://连接
                // An empty code field does nothing.
                if (TextUtils.isEmpty(mEtProductCode.getText().toString())) {
                    return;
                }
                mPresenter.getProductTukuDetail(mEtProductCode.getText().toString());
                break;
            case R.id.btn_release_product://发布
                // Validation toasts its own message on the first failure; the confirm dialog opens
                // only when every check passes.
                if (!passCheckParams()) {
                    return;
                }
                showReleaseProductDialog();
                break;
            case R.id.image_batch://规格图片
                // The picker result comes back under REQUEST_IMAGE_FOR_BATCH, and the camera is
                // offered as a source.
                Intent intent = new Intent(this, MultiImageSelectorActivity.class);
                // 是否显示拍摄图片
                intent.putExtra("show_camera", true);
                // 设置选择模式
                intent.putExtra("select_count_mode", 0);
                // 打开图片选择
                startActivityForResult(intent, REQUEST_IMAGE_FOR_BATCH);
                break;
            case R.id.rl_firstcoat:
                showSoftInputFromWindow(mEtProductFirstCost);
                break;
            case R.id.rl_price_min:
                showSoftInputFromWindow(mEtProductWholseSale);
                break;
            case R.id.rl_price_box:
                showSoftInputFromWindow(mEtProductWholseSaleBox);
                break;
            case R.id.rl_price_suggest:
                showSoftInputFromWindow(mEtProductPriceSuggest);
                break;
            case R.id.iv_batch_setting://规格设置
                // Sends the setting screen the current per-combination settings, the selected spec
                // map wrapped for serialization, and the units-per-box count (0 when empty). Its
                // result arrives as REQUEST_BATCK_SETTING.
                SerializableMap map = new SerializableMap();
                map.setMap(mProductSpecAdapter.getSelectedProductBatch());
                int unitBoxCount = TextUtils.isEmpty(mEtProductUnitBoxCount.getText().toString()) ? 0
                        : Integer.valueOf(mEtProductUnitBoxCount.getText().toString());
                ProductBatchSettingActivity.startMe(this, this.mSetedProductPriceStock, map, unitBoxCount, REQUEST_BATCK_SETTING);
                break;
            case R.id.iv_cannull_tip://规格图可空
                showBatchImageCanNullDialog();
                break;
            case R.id.tv_add_batch:
                // The add-spec screen receives the current spec list and answers under
                // REQUEST_SKU_BATCH.
                SkuAddActivity.startMe(this, REQUEST_SKU_BATCH, mSelectedProductBatchList);
                break;
        }
    }

    /**
     * Makes the field focusable by touch and by key before requesting focus, then forces the
     * keyboard open with SHOW_FORCED.
     */
    public void showSoftInputFromWindow(EditText editText) {//显示键盘并获取焦点
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Built once and reused. It explains that an empty spec image is replaced by the first product
     * image.
     */
    private void showBatchImageCanNullDialog() {
        if (mBatchImageCanNullDialog == null) {
            mBatchImageCanNullDialog = new TipDialog(this);
            mBatchImageCanNullDialog.hideTitleText();
            mBatchImageCanNullDialog.setSingleBtnText("我知道了");
            mBatchImageCanNullDialog.setMessage("若规格图片为空,系统将使用您发布的首张商品图片作为规格图片");
        }
        mBatchImageCanNullDialog.show();
    }

    /**
     * Reads the uniform price area into a new ProductPriceStock: spec image URL, original,
     * minimum-unit, box and suggested prices, and stock. Empty fields are left unset on the
     * object. Non-empty text is parsed with Double.valueOf, or Integer.valueOf for stock.
     */
    private ProductPriceStock getPriceSetup() {
        ProductPriceStock priceSetup = new ProductPriceStock();
        if (!TextUtils.isEmpty(mImageUrlBatchSetup)) {
            priceSetup.setLogo(mImageUrlBatchSetup);
        }
        if (!TextUtils.isEmpty(mEtProductFirstCost.getText().toString())) {
            priceSetup.setOriginalPrice(Double.valueOf(mEtProductFirstCost.getText().toString()));
        }
        if (!TextUtils.isEmpty(mEtProductWholseSale.getText().toString())) {
            priceSetup.setMinUnitPrice(Double.valueOf(mEtProductWholseSale.getText().toString()));
        }
        if (!TextUtils.isEmpty(mEtProductWholseSaleBox.getText().toString())) {
            priceSetup.setWholesalePrice(Double.valueOf(mEtProductWholseSaleBox.getText().toString()));
        }
        if (!TextUtils.isEmpty(mEtProductPriceSuggest.getText().toString())) {
            priceSetup.setSuggestPrice(Double.valueOf(mEtProductPriceSuggest.getText().toString()));
        }
        if (!TextUtils.isEmpty(mEtProductStock.getText().toString())) {
            priceSetup.setStock(Integer.valueOf(mEtProductStock.getText().toString()));
        }
        return priceSetup;
    }

    /**
     * The dialog and its title are built once, so the title reflects the mode at first use. The
     * message is refreshed with the product name on every show.
     */
    private void showReleaseProductDialog() {
        if (mReleaseProductDialog == null) {
            mReleaseProductDialog = new TipDialog(this);
            mReleaseProductDialog.setTitleText(isEdit() ? "是否确定保存商品" : "是否确认发布商品:");
            mReleaseProductDialog.setLeftBtnText("取消");
            mReleaseProductDialog.setRightBtnText("确定");
            mReleaseProductDialog.setOnSureListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mReleaseProductDialog.dismiss();
                    // Images that are still local paths must be uploaded first. With none, the
                    // request is built and sent here with true as the second argument. Otherwise
                    // the files upload under keys image_main0, image_main1 and so on, and
                    // postImageSuccessResult finishes the submit with false.
                    List<String> postList = mProductImageAdapter.getNeedPostUrlList();
                    if (postList.size() == 0) {
                        if (isEdit()) {//编辑
                            String param = getUpdateEditParams(null);
                            mPresenter.updateEdit(param, true);
                        } else {//新增
                            String param = getReleaseParams(null);
                            mPresenter.releaseProduct(param, true);
                        }
                        return;
                    }
                    LinkedHashMap<String, File> imageMap = new LinkedHashMap<>();
                    for (int i = 0; i < postList.size(); i++) {
                        imageMap.put(IMAGE_MAIN + i, new File(postList.get(i)));
                    }
                    mPresenter.postImageList(imageMap, false);
                }
            });
            mReleaseProductDialog.setOnCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mReleaseProductDialog.dismiss();
                }
            });
        }
        mReleaseProductDialog.setMessage(mEtProductName.getText().toString());
        mReleaseProductDialog.show();
    }

    /**
     * Builds the edit request JSON: skuCode from the bean, name, code, the three category ids,
     * images, units, sale unit, and the prices of the first generated combination. Already-remote
     * image URLs come first, then urlList from a fresh upload. Any exception, such as having fewer
     * than three categories, returns null.
     */
    private String getUpdateEditParams(List<String> urlList) {
        try {
            JSONObject jsonObject = new JSONObject();
            if (dataBean != null) {
                jsonObject.put("skuCode", dataBean.getSkuCode());
            }
            jsonObject.put("name", mEtProductName.getText().toString());
            jsonObject.put("gbCode", "" + mEtProductCode.getText().toString());
            jsonObject.put("bigCategory", mSelectedCategoryList.get(0).getCategoryId());
            jsonObject.put("midCategory", mSelectedCategoryList.get(1).getCategoryId());
            jsonObject.put("smallCategory", mSelectedCategoryList.get(2).getCategoryId());
            List<String> postUrlList = new ArrayList<>();
            postUrlList.addAll(mProductImageAdapter.getHttpUrlList());
            if (urlList != null) {
                postUrlList.addAll(urlList);
            }
            JSONArray url = new JSONArray();
            for (String item : postUrlList) {
                url.put(item);
            }
            // Rebuilds mReleaseProductPriceStock, so entry 0 carries the per-combination or
            // uniform values for the first combination.
            getReleasePriceStockList();
            ProductPriceStock priceStock = mReleaseProductPriceStock.get(0);
            jsonObject.put("logo",priceStock.getLogo());
            jsonObject.put("images", url);
            jsonObject.put("minUnit", mTvProdectUnit.getText().toString());
            jsonObject.put("cartonUnit", mTvProductUnitBox.getText().toString());
            // 1 means sell by the minimum unit, 2 by the box unit.
            jsonObject.put("sellUnitSelect", mCbSaleUnitMin.isChecked() ? "1" : "2");
            jsonObject.put("originalPrice",priceStock.getOriginalPrice());
            jsonObject.put("unitQuantity", mEtProductUnitBoxCount.getText().toString());
            jsonObject.put("minUnitPrice",priceStock.getMinUnitPrice());
            jsonObject.put("cartonUnitPrice",priceStock.getWholesalePrice());
            jsonObject.put("suggestPrice",priceStock.getSuggestPrice());
            return jsonObject.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Builds the new-product request. It has the same base fields as the edit request, plus
     * skuOptions with each selected spec name and its values. It also has skus, with one object
     * per combination from reformData, each carrying its prices, stock, logo and name-value
     * styles. For example, color [black, red] and size [M] produce two skus. Returns null on any
     * exception.
     */
    private String getReleaseParams(List<String> urlList) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", mEtProductName.getText().toString());
            jsonObject.put("gbCode", "" + mEtProductCode.getText().toString());
            jsonObject.put("bigCategory", mSelectedCategoryList.get(0).getCategoryId());
            jsonObject.put("midCategory", mSelectedCategoryList.get(1).getCategoryId());
            jsonObject.put("smallCategory", mSelectedCategoryList.get(2).getCategoryId());
            List<String> postUrlList = new ArrayList<>();
            postUrlList.addAll(mProductImageAdapter.getHttpUrlList());
            if (urlList != null) {
                postUrlList.addAll(urlList);
            }
            JSONArray url = new JSONArray();
            for (String item : postUrlList) {
                url.put(item);
            }
            jsonObject.put("images", url);
            jsonObject.put("minUnit", mTvProdectUnit.getText().toString());
            jsonObject.put("cartonUnit", mTvProductUnitBox.getText().toString());
            jsonObject.put("unitQuantity", mEtProductUnitBoxCount.getText().toString());
            jsonObject.put("sellUnitSelect", mCbSaleUnitMin.isChecked() ? "1" : "2");

            List<ProductBatch> productBatchList = convertData(mProductSpecAdapter.getSelectedProductBatch());
            JSONArray jsonArray = new JSONArray();
            for (ProductBatch item : productBatchList) {
                JSONObject object = new JSONObject();
                object.put("name", item.getName());
                JSONArray array = new JSONArray();
                for (String value : item.getValues()) {
                    array.put(value);
                }
                object.put("values", array);
                jsonArray.put(object);
            }
            jsonObject.put("skuOptions", jsonArray);

            getReleasePriceStockList();
            JSONArray priceStockArray = new JSONArray();
            for (ProductPriceStock priceStock : this.mReleaseProductPriceStock) {
                JSONObject object = new JSONObject();
                object.put("logo", priceStock.getLogo());
                object.put("stock", priceStock.getStock());
                object.put("minUnitPrice",priceStock.getMinUnitPrice());
                object.put("wholesalePrice",priceStock.getWholesalePrice());
                object.put("originalPrice", priceStock.getOriginalPrice());
                object.put("suggestPrice", priceStock.getSuggestPrice());
                JSONArray array = new JSONArray();
                for(ProductPriceStock.BatchStyle style : priceStock.getStyles()){
                    JSONObject styleObject = new JSONObject();
                    styleObject.put("name", style.getName());
                    styleObject.put("value", style.getValue());
                    array.put(styleObject);
                }
                object.put("styles", array);
                priceStockArray.put(object);
            }
            jsonObject.put("skus", priceStockArray);
            return jsonObject.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Turns the selection map into spec objects in the map's iteration order, one object per name.
     */
    private List<ProductBatch> convertData(LinkedHashMap<String, List<String>> selectedProductBatch) {
        List<ProductBatch> batchList = new ArrayList<>();
        for (Map.Entry<String, List<String>> entry : selectedProductBatch.entrySet()) {
            ProductBatch productBatch = new ProductBatch();
            productBatch.setName(entry.getKey());
            productBatch.setValues(entry.getValue());
            batchList.add(productBatch);
        }
        return batchList;
    }

    /**
     * Checks, in order: name, three category levels, at least one image, both units, a positive
     * box count, a sale unit, the adapter's spec selection, then prices. The first failure toasts
     * and returns false.
     */
    private boolean passCheckParams() {
        if (TextUtils.isEmpty(mEtProductName.getText().toString())) {
            ToastUtils.show(this, "请填写商品名称");
            return false;
        }
        if (mSelectedCategoryList.size() < 3) {
            ToastUtils.show(this, "请选择完整商品分类");
            return false;
        }
        if (mProductImageAdapter.getImageUrlList() == null || mProductImageAdapter.getImageUrlList().size() == 0) {
            ToastUtils.show(this, "请上传至少一张商品图片");
            return false;
        }
        if (TextUtils.isEmpty(mTvProdectUnit.getText().toString())) {
            ToastUtils.show(this, "请设置最小计量单位");
            return false;
        }
        if (TextUtils.isEmpty(mTvProductUnitBox.getText().toString())) {
            ToastUtils.show(this, "请设置箱规单位");
            return false;
        }
        if (TextUtils.isEmpty(mEtProductUnitBoxCount.getText().toString())
                || Integer.valueOf(mEtProductUnitBoxCount.getText().toString()) <= 0) {
            ToastUtils.show(this, "请填写箱规数量");
            return false;
        }
        if (!mCbSaleUnitMin.isChecked() && !mCbSaleUnitBox.isChecked()) {
            ToastUtils.show(this, "请选择销售单位");
            return false;
        }
        if (!mProductSpecAdapter.isAllBatchSelected()) {
            ToastUtils.show(this, "至少要选择一个规格才能保存");
            return false;
        }
        boolean passPriceCheck = isPassBatchSetting();
        if (!passPriceCheck) {
            return false;
        }
        return true;
    }

    /**
     * Passes if the uniform price area is complete, or, failing that, if every combination has its
     * own full settings. With a complete uniform area, the suggested price must also be at least
     * the minimum-unit price, so 10 against 12 fails. The suggested price is not compared when
     * only the per-combination settings pass.
     */
    private boolean isPassBatchSetting() {//是否通过规格设置检查
        boolean isSetupPriceSetted = isSetupPriceSetted();
        if (!isSetupPriceSetted) {//未通过规格统一设置
            if (!isBatchListSetted()) {//规格设置也未通过
                return false;
            }
        }
        if (isSetupPriceSetted) {//通过规格统一设置验证
            ProductPriceStock priceSetup = getPriceSetup();
            if (priceSetup.getSuggestPrice() < priceSetup.getMinUnitPrice()) {
                ToastUtils.show(this, "建议零售价必须大于等于批发价,请修改后重新发布");
                return false;
            }
        }
        return true;
    }

    /**
     * Requires the original, minimum-unit, box and suggested prices and the stock all to be above
     * 0. It shows no toast, since the caller falls back to per-combination settings.
     */
    private boolean isSetupPriceSetted() {//规格统一设置设置是否通过
        boolean passed = true;
        ProductPriceStock priceStock = getPriceSetup();
        if (priceStock.getOriginalPrice() <= 0 || priceStock.getMinUnitPrice() <= 0 ||
                priceStock.getWholesalePrice() <= 0 || priceStock.getStock() <= 0 ||
                priceStock.getSuggestPrice() <= 0) {
            passed = false;
        }
        return passed;
    }

    /**
     * Needs at least one selected spec and exactly one stored setting per combination. For 2
     * colors and 3 sizes, 6 entries are needed, and 5 or 7 fail. Each failure toasts its own
     * message.
     */
    private boolean isBatchListSetted() {//规格设置是否通过
        LinkedHashMap<String, List<String>> batchData = mProductSpecAdapter.getSelectedProductBatch();
        if (batchData.size() == 0) {
            ToastUtils.show(this, "请设置商品规格");
            return false;
        }
        int count = 1;
        for (List<String> values : batchData.values()) {
            count *= values.size();
        }
        if (count != mSetedProductPriceStock.size()) {
            ToastUtils.show(this, "完整填写价格库存信息才能保存");
            return false;
        }

        if (hasPriceStockUnsetted()) {
            return false;
        }
        return true;
    }

    /**
     * Flags the first stored combination whose box price, minimum-unit price, original price or
     * stock is not above 0, toasting once. The suggested price is not checked here.
     */
    private boolean hasPriceStockUnsetted() {//规格还有未填
        boolean isUnsetted = false;
        for (ProductPriceStock priceStock : mSetedProductPriceStock) {
            if (priceStock.getWholesalePrice() <= 0 || priceStock.getMinUnitPrice() <= 0 ||
                    priceStock.getOriginalPrice() <= 0 || priceStock.getStock() <= 0) {
                isUnsetted = true;
                ToastUtils.show(this, "请设置完整规格价格及库存信息");
                break;
            }
        }
        return isUnsetted;
    }

    /**
     * Rebuilds the full combination list from the adapter's current selection. Both request
     * builders call it just before they read that list.
     */
    private void getReleasePriceStockList() {//重新组合所有设置的价格信息
        mReleaseProductPriceStock.clear();
        LinkedHashMap<String, List<String>> batchList = mProductSpecAdapter.getSelectedProductBatch();
        reformData(batchList);
    }

    /**
     * Splits the selection map into parallel lists of names and value lists, in iteration order.
     * It then sizes the path arrays to the number of names and walks all combinations from depth
     * 0.
     */
    private void reformData(LinkedHashMap<String, List<String>> batchList) {
        List<List<String>> values = new ArrayList<>();
        List<String> keys = new ArrayList<>();
        for (Map.Entry<String, List<String>> entry : batchList.entrySet()) {
            values.add(entry.getValue());
            keys.add(entry.getKey());
        }
        mBatchValue = new String[values.size()];
        mBatchKey = new String[values.size()];
        fds(values, keys, 0);
    }

    /**
     * Current path of the depth-first walk in fds: slot d holds the spec name and the chosen value
     * at depth d. The slots are overwritten as the walk moves, so they are read only at the
     * deepest level.
     */
    private String[] mBatchValue;
    private String[] mBatchKey;

    /**
     * Builds the cartesian product depth-first. At each depth it tries every value of that spec
     * and recurses until the last spec, where it emits one combination. For color [black, red] and
     * size [M, L] it emits black M, black L, red M, red L in that order. A spec with no values
     * yields no combinations.
     */
    public void fds(List<List<String>> values, List<String> keys, int depth) {
        for (int i = 0; i < values.get(depth).size(); i++) {
            mBatchValue[depth] = values.get(depth).get(i); // 某个规格的某一个值，如黑色,中等，都会遍历到
            mBatchKey[depth] = keys.get(depth);
            if (depth != values.size() - 1) { //未到最内层
                fds(values, keys, depth + 1);//递归
            } else {
                // The name joins the path values, each followed by a space, so it reads black M
                // with a trailing space. batchSetted matches stored settings by exact equality
                // with this string.
                StringBuilder skuName = new StringBuilder();
                List<ProductPriceStock.BatchStyle> styleList = new ArrayList<>();
                for (int j = 0; j < values.size(); j++) {
                    skuName.append(mBatchValue[j] + " ");//每一种规格的某一个值的排列组合,如黑色 中等 标准尺寸,黑色 大号 标准尺寸
                    ProductPriceStock.BatchStyle individualStyle = new ProductPriceStock.BatchStyle();
                    individualStyle.setName(mBatchKey[j]);
                    individualStyle.setValue(mBatchValue[j]);
                    styleList.add(individualStyle);
                }
                ProductPriceStock priceStock = new ProductPriceStock();
                priceStock.setName(skuName.toString());
                priceStock.setStyles(styleList);
                ProductPriceStock setuped = batchSetted(priceStock.getName(), mSetedProductPriceStock);
                // Falls back to the uniform setup when no stored entry has this name with a
                // positive original price.
                if (setuped == null) {//规格未单独设置
                    setuped = getPriceSetup();
                }

                // Only a non-empty logo and positive values are copied, so an unset field keeps
                // whatever the new object starts with.
                if (!TextUtils.isEmpty(setuped.getLogo())) {//批次图片
                    priceStock.setLogo(setuped.getLogo());
                }
                if (setuped.getOriginalPrice() > 0) {//首进价
                    priceStock.setOriginalPrice(setuped.getOriginalPrice());
                }
                if (setuped.getMinUnitPrice() > 0) {//批发价
                    priceStock.setMinUnitPrice(setuped.getMinUnitPrice());
                }
                if (setuped.getWholesalePrice() > 0) {//变价单位批发价
                    priceStock.setWholesalePrice(setuped.getWholesalePrice());
                }
                if (setuped.getSuggestPrice() > 0) {//建议零售价
                    priceStock.setSuggestPrice(setuped.getSuggestPrice());
                }
                if (setuped.getStock() > 0) {//库存
                    priceStock.setStock(setuped.getStock());
                }
                mReleaseProductPriceStock.add(priceStock);
            }
        }
    }

    /**
     * Returns the first entry whose name equals the combination name and whose original price is
     * above 0. Returns null for a null or empty list, or when nothing matches.
     */
    private ProductPriceStock batchSetted(String batchStockName, List<ProductPriceStock> priceStockList) {
        ProductPriceStock ret = null;
        if (priceStockList == null || priceStockList.size() == 0) {
            return ret;
        }
        for (ProductPriceStock priceStock : priceStockList) {
            if (priceStock.getName().equals(batchStockName) && priceStock.getOriginalPrice() > 0) {
                ret = priceStock;//名称一致,首进价>0视为已设置
                break;
            }
        }
        return ret;
    }

    /**
     * Built once, with text that depends on the mode. Touching outside does not close it, and back
     * is consumed while it shows, so a button must be pressed. In edit mode the sure button posts
     * the tag_refresh_edit_product event and finishes, and the cancel button is hidden. In new
     * mode sure opens the scan release screen and finishes, while cancel opens WholesalerActivity
     * with argument 3.
     */
    private void showReleaseSuccessDialog() {
        if (mReleaseSuccessDialog == null) {
            mReleaseSuccessDialog = new TipDialog(this);
            mReleaseSuccessDialog.setCanceledOnTouchOutside(false);
            mReleaseSuccessDialog.setTitleText(isEdit() ? "" : "商品发布成功!");
            mReleaseSuccessDialog.setMessage(isEdit() ? "商品保存成功" : getResources().getString(R.string.tips_release_product_success));
            mReleaseSuccessDialog.setLeftBtnText(!isEdit() ? "商品列表" : "");
            mReleaseSuccessDialog.setRightBtnText(isEdit() ? "确定" : "继续发布");
            mReleaseSuccessDialog.setOnSureListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isEdit()) {
                        EventBus.getDefault().post("", "tag_refresh_edit_product");
                        finish();
                    } else {
                        mReleaseSuccessDialog.dismiss();
                        ProductScanReleaseActivity.startMe(ProductNormalReleaseActivity.this);
                        finish();
                    }
                }
            });
            if (isEdit()) {
                mReleaseSuccessDialog.setCancelBtnVisibility(View.GONE);
            }
            mReleaseSuccessDialog.setOnCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mReleaseSuccessDialog.dismiss();
                    WholesalerActivity.start(ProductNormalReleaseActivity.this, 3);
                }
            });
            mReleaseSuccessDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true consumes the back key; onBackPressed also returns early while
                    // this dialog shows.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (mReleaseSuccessDialog != null) {
                            return mReleaseSuccessDialog.isShowing();
                        }
                    }
                    return false;
                }
            });
        }
        mReleaseSuccessDialog.show();
    }

    /**
     * Drives multi-level category picking through mProductCategoryType. Without categories it
     * either toasts, when called after a load, or asks the presenter to load them with true. The
     * dialog is built once from the list available at that moment. Its listener appends each pick
     * and shows the dialog again with the pick's children until a leaf is reached.
     */
    @Override
    public void showSeleceProductTypeDialog(boolean isOnResult) {
        if (ListUtils.isEmpty(mPresenter.getProductCateGoryList())) {
            if (isOnResult) {
                ToastUtils.show(this, "暂无商品分类");
            } else {
                mPresenter.getProductCategaries(true);
            }
            return;
        }
        if (mSelectProductTypeDialog == null) {
            List<ProductCategory> productCategoryList = new ArrayList<>();
            productCategoryList.addAll(mPresenter.getProductCateGoryList());
            mSelectProductTypeDialog = SelectProductTypeDialog.newInstance(productCategoryList);
            mSelectProductTypeDialog.setProductCategoryList(new SelectProductTypeDialog.OnCategoryChooseListener() {
                @Override
                public void categoryChoose(ProductCategory productCategory) {
                    // A pick at level 1 starts a new path, so earlier picks are dropped. For
                    // example, Food, then Snacks, then Chips gives [Food, Snacks, Chips], with the
                    // level ending at 3.
                    if (mProductCategoryType == 1) {//选择一级分类时清空
                        mSelectedCategoryList.clear();
                    }
                    mSelectedCategoryList.add(productCategory);
                    mSelectProductTypeDialog.dismiss();
                    if (productCategory.getNode() != null && productCategory.getNode().size() > 0) {
                        mProductCategoryType++;
                        mSelectProductTypeDialog.setAdapterData(productCategory.getNode(), mProductCategoryType);
                        mSelectProductTypeDialog.show(getSupportFragmentManager(), SelectProductTypeDialog.class.getSimpleName());
                    } else {
                        // A leaf at level 3 completes the path. Picking the same small category as
                        // before only updates the label, keeping the loaded specs and settings. A
                        // different one requests that category's spec list from the presenter and,
                        // in new mode, clears all unit, spec and price input.
                        if(mProductCategoryType == 3 && mSelectedCategoryList.size() == 3){//选中了最后一级分类
                            if(!TextUtils.isEmpty(mSettedSmallCategoryId) && mSettedSmallCategoryId.equals(mSelectedCategoryList.get(2).getCategoryId())){//重选时未变更
                                mProductCategoryType = 1;//等于1等于清空已选中的
                                setProductCategory();
                                return;
                            }
                            mSettedSmallCategoryId = mSelectedCategoryList.get(2).getCategoryId();
                            mPresenter.getBatchByCategoryId(mSelectedCategoryList.get(2).getCategoryId());
                            if (! isEdit()){
                                clearAllSettingData();
                            }
                        }
                        // A leaf above level 3 leaves fewer than three picks, which
                        // passCheckParams later rejects. The next open starts again at the top
                        // level.
                        mProductCategoryType = 1;//等于1等于清空已选中的
                    }
                    setProductCategory();
                }
            });
        }
        // At level 1 the dialog is reset to the top-level list, since it may still show children
        // from the last pick.
        if (mProductCategoryType == 1) {
            List<ProductCategory> productCategoryList = new ArrayList<>();
            productCategoryList.addAll(mPresenter.getProductCateGoryList());
            mSelectProductTypeDialog.setAdapterData(productCategoryList, mProductCategoryType);
        }
        // On the first open the dialog was built with the top level, so only the level is set.
        if (mProductCategoryType == 0) {
            mProductCategoryType = 1;
        }
        hideSoftKey();
        mSelectProductTypeDialog.show(getSupportFragmentManager(), SelectProductTypeDialog.class.getSimpleName());
    }

    /**
     * Resets everything below the category: units with their checkbox labels and description, box
     * count, and the sale unit back to box. It also resets the spec list and the adapter's
     * selection map, the setting button, stored combination settings, the spec image, and the
     * original, minimum-unit and box price and stock fields.
     */
    private void clearAllSettingData() {//清空所有设置的价格信息
        mTvProdectUnit.setText("");
        mCbSaleUnitMin.setText("最小计量单位");
        mTvProductUnitBox.setText("");
        mCbSaleUnitBox.setText("箱规单位");
        setProductUnitDesc("", "", "");
        mEtProductUnitBoxCount.setText("");

        mCbSaleUnitMin.setChecked(false);
        mCbSaleUnitBox.setChecked(true);

        mSelectedProductBatchList.clear();
        mProductSpecAdapter.getSelectedProductBatch().clear();
        mTvNoBatch.setVisibility(View.VISIBLE);
        mTvProductBatchSetting.setEnabled(false);
        mTvProductBatchSetting.setImageLevel(0);
        mSetedProductPriceStock.clear();
        mImageUrlBatchSetup = "";
        mImageBatch.setImageURI("");
        mEtProductFirstCost.setText("");
        mEtProductWholseSale.setText("");
        mEtProductWholseSaleBox.setText("");
        mEtProductStock.setText("");
    }

    /**
     * Handles the spec list for a category. It is ignored in edit mode, which keeps the bean's
     * specs, and on null, which marks an error or no data. Otherwise the list replaces the current
     * one and the adapter gets its default selection. The setting button is enabled only for more
     * than one combination.
     */
    @Override
    public void getProductBatchResult(List<ProductBatch> productBatchList) {
        if (isEdit()) {
            return;
        }
        if (productBatchList == null) {//请求错误或无数据
            return;
        }
        if(productBatchList.size() > 0){
            mTvNoBatch.setVisibility(View.GONE);
        }else {
            mTvNoBatch.setVisibility(View.VISIBLE);
        }
        mSelectedProductBatchList.clear();
        mSelectedProductBatchList.addAll(productBatchList);
        mProductSpecAdapter.addSelectedBatchDefault(productBatchList);
        mProductSpecAdapter.updateData(productBatchList);
        if (getProductSpecToBatchCount(mProductSpecAdapter.getSelectedProductBatch()) > 1) {
            mTvProductBatchSetting.setImageLevel(1);
            mTvProductBatchSetting.setEnabled(true);
        } else {
            mTvProductBatchSetting.setImageLevel(0);
            mTvProductBatchSetting.setEnabled(false);
        }
    }

    /**
     * Completes both upload paths. For the spec image, only the URL under image_batch is kept. For
     * product images, the returned URLs in the map's iteration order follow the already-remote
     * ones, and the product request is sent with false.
     */
    @Override
    public void postImageSuccessResult(Map<String, String> imageUrlUpdated, boolean isBatchImage) {
        if (isBatchImage) {
            mImageUrlBatchSetup = imageUrlUpdated.get(IMAGE_BATCH);
        } else {
            Iterator<String> httpUrlList = imageUrlUpdated.values().iterator();
            List<String> urlList = new ArrayList<>();
            while (httpUrlList.hasNext()) {
                urlList.add(httpUrlList.next());
            }
            if (isEdit()) {
                String param = getUpdateEditParams(urlList);
                mPresenter.updateEdit(param, false);
            } else {
                String param = getReleaseParams(urlList);
                mPresenter.releaseProduct(param, false);
            }
        }
    }

    /**
     * Shows the success dialog and reports the new release state through EventManager with an
     * empty string.
     */
    @Override
    public void releaseProductSucessResult() {
        showReleaseSuccessDialog();
        EventManager.updateReleaseState("");
    }

    /**
     * Lets the presenter unlock category changes that a full code match had locked.
     */
    @Override
    public void canChangeProductCategary() {
        isCanChangeProductCate = true;
    }

    /**
     * The small category whose specs were last requested, set by a level-3 pick or a code match.
     * Picking the same id again skips reloading and clearing.
     */
    private String mSettedSmallCategoryId;

    /**
     * Joins the picks with slashes and no trailing slash, as in Food/Snacks/Chips. With no picks,
     * the label keeps its current text.
     */
    private void setProductCategory() {
        if (mSelectedCategoryList.size() == 0) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < mSelectedCategoryList.size(); i++) {
            if (i == mSelectedCategoryList.size() - 1) {
                builder.append(mSelectedCategoryList.get(i).getCategoryName());
            } else {
                builder.append(mSelectedCategoryList.get(i).getCategoryName() + "/");
            }
        }
        mTvProductType.setText(builder.toString());
    }

    /**
     * Without a loaded unit list it asks the presenter to load one with this type and returns. The
     * dialog is built once from the list then available, and its type is set on every show. A
     * choice writes the unit to the label and checkbox of that type, 0 for minimum and any other
     * value for box, then refreshes the description.
     */
    @Override
    public void showSelectUnitDialog(int unitType) {
        if (mPresenter.getProductUnitsList() == null) {
            mPresenter.getProdectUnits(unitType);
            return;
        }
        if (mSelectUnitDialog == null) {
            mSelectUnitDialog = SelectUnitDialog.newInstance(mPresenter.getProductUnitsList());
            mSelectUnitDialog.setOnUnitChooseListener(new SelectUnitDialog.OnUnitChooseListener() {
                @Override
                public void unitChoose(ProductUnits productUnits, int choosedType) {
                    if (choosedType == 0) {
                        mTvProdectUnit.setText(productUnits.getName());
                        mCbSaleUnitMin.setText(productUnits.getName());
                    } else {
                        mTvProductUnitBox.setText(productUnits.getName());
                        mCbSaleUnitBox.setText(productUnits.getName());
                    }
                    setProductUnitDesc(mTvProdectUnit.getText().toString(), mTvProductUnitBox.getText().toString(), mEtProductUnitBoxCount.getText().toString());
                    mSelectUnitDialog.dismiss();
                }
            });
        }
        mSelectUnitDialog.setShowType(unitType);
        hideSoftKey();
        mSelectUnitDialog.show(getSupportFragmentManager(), SelectUnitDialog.class.getSimpleName());
    }

    /**
     * Formats as (count, min unit, /1, box unit), with a placeholder for a missing unit and
     * nothing for a missing count. A count of 12 with units bottle and box gives (12bottle/1box).
     */
    private void setProductUnitDesc(String minUnit, String boxUnit, String boxCount) {
        boxCount = TextUtils.isEmpty(boxCount) ? "" : boxCount;
        minUnit = TextUtils.isEmpty(minUnit) ? "最小计量单位" : minUnit;
        boxUnit = TextUtils.isEmpty(boxUnit) ? "箱规单位" : boxUnit;
        mTvProductUnitDesc.setText("(" + boxCount + minUnit + "/1" + boxUnit + ")");
    }

    /**
     * Rejects any inserted text containing a character in the pattern's surrogate-pair ranges or
     * its U+2600 to U+27FF range. Returning an empty string drops the whole insertion and shows a
     * toast, while returning null keeps it unchanged.
     */
    private InputFilter inputFilterName = new InputFilter() {
        Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (emoji.matcher(source).find()) {//找到匹配项
                ToastUtils.show(ProductNormalReleaseActivity.this, "不支持输入表情");
                return "";
            }
            return null;
        }
    };

    /**
     * Back never leaves the screen directly. It is ignored while the success dialog shows, and
     * otherwise asks the user to confirm discarding unsaved input.
     */
    @Override
    public void onBackPressed() {
        if (mReleaseSuccessDialog != null) {
            if (mReleaseSuccessDialog.isShowing()) {
                return;
            }
        }
        showTipDialog();
    }

    /**
     * Built once; sure finishes the screen, and cancel only closes the dialog.
     */
    private void showTipDialog() {
        if (mTipDialog == null) {
            mTipDialog = new TipDialog(this);
            mTipDialog.hideTitleText();
            mTipDialog.setMessage("信息还未保存\n确认要放弃设置吗?");
            mTipDialog.setOnCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTipDialog.dismiss();
                }
            });
            mTipDialog.setOnSureListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        mTipDialog.show();
    }

    /**
     * Shows the lookup button active and clickable only when the code field has text. Any edit of
     * the code unlocks category changes again.
     */
    private TextWatcher productCodeSwitcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                mImageConnect.setImageLevel(1);
                mImageConnect.setClickable(true);
            } else {
                mImageConnect.setImageLevel(0);
                mImageConnect.setClickable(false);
            }
            isCanChangeProductCate = true;
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Asks ImageUtil to delete image resources, then dismisses any dialog still showing before the
     * window goes away.
     */
    @Override
    protected void onDestroy() {
        ImageUtil.deleteImageResource();
        if (mReleaseProductDialog != null) {
            if (mReleaseProductDialog.isShowing()) {
                mReleaseProductDialog.dismiss();
            }
        }
        if (mReleaseSuccessDialog != null) {
            if (mReleaseSuccessDialog.isShowing()) {
                mReleaseSuccessDialog.dismiss();
            }
        }
        if (mTipDialog != null) {
            if (mTipDialog.isShowing()) {
                mTipDialog.dismiss();
            }
        }
        if (mBatchImageCanNullDialog != null) {
            if (mBatchImageCanNullDialog.isShowing()) {
                mBatchImageCanNullDialog.dismiss();
            }
        }
        if (mHasNoPermissionDialog != null) {
            if (mHasNoPermissionDialog.isShowing()) {
                mHasNoPermissionDialog.dismiss();
            }
        }
        super.onDestroy();
    }

    /**
     * Opens the screen in edit mode with the product to edit.
     */
    public static void startMe(Context context, ProductInfo.DataBean dataBean) {
        Intent intent = new Intent(context, ProductNormalReleaseActivity.class);
        intent.putExtra(EDIT_DATA, dataBean);
        context.startActivity(intent);
    }

    /**
     * Opens the screen in new mode; a non-empty code triggers a lookup in getDataFromIntent.
     */
    public static void startMe(Context context, String code) {
        Intent intent = new Intent(context, ProductNormalReleaseActivity.class);
        intent.putExtra(GB_CODE, code);
        context.startActivity(intent);
    }

    /**
     * Receives product details for a code. A non-null detail wipes the base and setting input and
     * fills the form from it; null changes nothing.
     */
    @Override
    public void getProductReleaseDetail(ProductTukuDetail detail) {
        if (detail != null) {
            clearProductBaseInfo();
            clearAllSettingData();
            updateUI(detail);
        }
    }

    @Override
    public void hasNoPermissionRelease() {
        showNoPermissionDialog();
    }

    /**
     * Built once. Sure clears the base and setting input so another code can be entered; cancel
     * goes back to the scan screen and finishes.
     */
    private void showNoPermissionDialog() {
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
                    clearProductBaseInfo();
                    clearAllSettingData();
                }
            });
            mHasNoPermissionDialog.setOnCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mHasNoPermissionDialog.dismiss();
                    ProductScanReleaseActivity.startMe(ProductNormalReleaseActivity.this);
                    finish();
                }
            });
        }
        mHasNoPermissionDialog.show();
    }

    /**
     * Clears the code, name, category label, images and specs. The category level returns to 1
     * only if the dialog has been opened; 0 keeps the first-open path.
     */
    private void clearProductBaseInfo() {
        mEtProductCode.setText("");
        mEtProductName.setText("");
        mTvProductType.setText("");
        mProductImageAdapter.updateNewData(null);
        mProductSpecAdapter.updateData(null);
        if (mProductCategoryType != 0) {
            mProductCategoryType = 1;
        }
    }

    /**
     * Fills the code, name, category label and images from the details, then matches their
     * categories.
     */
    private void updateUI(ProductTukuDetail detail) {
        if (detail == null) {
            return;
        }
        if (!TextUtils.isEmpty(detail.getGbCode())) {
            mEtProductCode.setText(detail.getGbCode());
            mEtProductCode.setSelection(detail.getGbCode().length());//光标停留最后
        }
        if (!TextUtils.isEmpty(detail.getName())) {
            mEtProductName.setText(detail.getName());
        }

        String categoryName = pendingCate(detail);
        if (!TextUtils.isEmpty(categoryName)) {
            mTvProductType.setText(categoryName);
        }

        if (detail.getImages() != null) {
            mProductImageAdapter.updateNewData(detail.getImages());
        }
        setMatchData(detail);
    }

    /**
     * Joins the big, mid and small names with slashes. A missing small name leaves a trailing
     * slash, as in Food/Snacks/.
     */
    private String pendingCate(ProductTukuDetail detail) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(detail.getBigCategoryName())) {
            builder.append(detail.getBigCategoryName() + "/");
        }
        if (!TextUtils.isEmpty(detail.getMidCategoryName())) {
            builder.append(detail.getMidCategoryName() + "/");
        }
        if (!TextUtils.isEmpty(detail.getSmallCategoryName())) {
            builder.append(detail.getSmallCategoryName());
        }
        return builder.toString();
    }

    /**
     * Rebuilds mSelectedCategoryList from the details only when all three levels carry both an id
     * and a name. A missing level leaves the list empty, so passCheckParams demands a manual pick.
     * A full match requests that small category's specs and locks category changes until the code
     * is edited.
     */
    private void setMatchData(ProductTukuDetail detail) {//匹配商品国标分类和商品规格
        isCanChangeProductCate = true;
        mSelectedCategoryList.clear();
        if (TextUtils.isEmpty(detail.getBigCategory()) || TextUtils.isEmpty(detail.getBigCategoryName())) {
            return;
        }
        ProductCategory bigCategory = new ProductCategory();
        bigCategory.setCategoryId(detail.getBigCategory());
        bigCategory.setCategoryName(detail.getBigCategoryName());
        mSelectedCategoryList.add(bigCategory);
        if (TextUtils.isEmpty(detail.getMidCategory()) || TextUtils.isEmpty(detail.getMidCategoryName())) {
            mSelectedCategoryList.clear();
            return;
        }
        ProductCategory midCategory = new ProductCategory();
        midCategory.setCategoryId(detail.getMidCategory());
        midCategory.setCategoryName(detail.getMidCategoryName());
        mSelectedCategoryList.add(midCategory);
        if (TextUtils.isEmpty(detail.getSmallCategory()) || TextUtils.isEmpty(detail.getSmallCategoryName())) {
            mSelectedCategoryList.clear();
            return;
        }
        ProductCategory smallCategory = new ProductCategory();
        smallCategory.setCategoryId(detail.getSmallCategory());
        smallCategory.setCategoryName(detail.getSmallCategoryName());
        mSelectedCategoryList.add(smallCategory);
        mSettedSmallCategoryId = detail.getSmallCategory();
        mPresenter.getBatchByCategoryId(detail.getSmallCategory());

        if (mSelectedCategoryList.size() == 3) {
            isCanChangeProductCate = false;
        }
    }
}
