/*
 * Builds the rows of a price-and-stock table, one row per combination of batch style values, lets
 * the user fill them in, and returns the edited rows to the caller. startMe packs the prior rows,
 * the style map and a box count into one bundle. getDataFromIntent unpacks it, and reformData and
 * fds expand the map into mProductPriceStockList, copying positive values from any prior row with
 * the same name. bindData hands that list to the adapter. Tapping a row image records
 * mClickPosition, and the compressed file is uploaded through the presenter, whose success
 * callback sets that row's logo. Saving checks two price rules before it sets the result and
 * finishes.
 */
package com.eldatia.b2b.wholesaler_module.product.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.module.image_select.MultiImageSelectorActivity;
import com.eldatia.b2b.wholesaler_module.product.adapter.ProductBatchSettingAdapter;
import com.eldatia.b2b.wholesaler_module.product.presenter.ProductBatchSettingPresenter;
import com.eldatia.b2b.wholesaler_module.product.view.IProductBatchSettingView;
import com.torsanix.model.wholesaler_entity.product_entity.ProductPriceStock;
import com.torsanix.model.wholesaler_entity.product_entity.SerializableMap;
import com.torsanix.utils.ImageUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 批次信息设置页
 *
 */
public class ProductBatchSettingActivity extends BasicActivity implements
        IProductBatchSettingView {
    /**
     * Request code that onActivityResult matches to tell the image picker's result apart from any
     * other result.
     */
    private final int REQUEST_IMAGE_FOR_BATCH = 1;
    private static final String BUNDLE_DATA = "bundle_data";
    private static final String PRODUCT_BOX_COUNT = "product_box_count";
    private static final String PRICE_STOCK_SETUP_LIST = "price_stock_setup_list";
    private static final String PRODUCT_BATCH_LIST = "product_batch_list";
    /**
     * Extra key under which the saved rows are returned; it is public so the caller can read the
     * result with it.
     */
    public static final String PRODUCT_BATCH_INFO_LIST = "product_batch_info_list";
    private RecyclerView mRecyclerView;
    /**
     * Passed unchanged to the adapter in bindData and not read anywhere else here.
     */
    private int mBoxCount;
    private List<ProductPriceStock> mProductPriceStockList = new ArrayList<>();
    /**
     * Scratch arrays holding, for each style depth, the value and the style name chosen on the
     * current recursion path of fds; reformData sizes them to the number of styles.
     */
    private String[] mBatchValue;
    private String[] mBatchKey;

    private ProductBatchSettingAdapter mAdapter;
    private ProductBatchSettingPresenter mPresenter;
    /**
     * Row whose image button was tapped last; it stays -1 until the first tap, and
     * onActivityResult skips the upload while it is -1.
     */
    private int mClickPosition = -1;
    private TipDialog mTipDialog;
    private TipDialog mSingleTipDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_product_batch_setting);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        // The caller's data sits in a nested bundle under BUNDLE_DATA, which is how startMe stores
        // it.
        Bundle bundleExtra = intent.getBundleExtra(BUNDLE_DATA);
        mBoxCount = bundleExtra.getInt(PRODUCT_BOX_COUNT);
        List<ProductPriceStock> productPriceStockList = (List<ProductPriceStock>) bundleExtra.getSerializable(PRICE_STOCK_SETUP_LIST);
        SerializableMap serializableMap = (SerializableMap) bundleExtra.getSerializable(PRODUCT_BATCH_LIST);
        // Without a style map no rows are built, and the table stays empty.
        if (serializableMap != null) {
            LinkedHashMap<String, List<String>> map = serializableMap.getMap();
            if (map != null) {
                reformData(productPriceStockList, map);
            }
        }
    }

    /**
     * Splits the ordered map into parallel lists of value lists and style names, keeping the
     * LinkedHashMap's insertion order, which sets the nesting order of the combinations and the
     * word order in each row name.
     */
    private void reformData(List<ProductPriceStock> productPriceStockList, LinkedHashMap<String, List<String>> map) {
        List<List<String>> styleValue = new ArrayList<>();
        List<String> batchName = new ArrayList<>();
        Set<Entry<String, List<String>>> entries = map.entrySet();
        for (Map.Entry<String, List<String>> mapEntry : entries) {
            List<String> list = mapEntry.getValue();
            styleValue.add(list);
            batchName.add(mapEntry.getKey());
        }
        // One slot per style, so index j of both arrays always belongs to the j-th map entry.
        mBatchValue = new String[styleValue.size()];
        mBatchKey = new String[styleValue.size()];
        fds(productPriceStockList, styleValue, batchName, 0);
    }


    /**
     * 组合所有的批次
     *
     * @param productPriceStockList
     * @param styleValue
     * @param batchName
     * @param type                  当前处理的规格下标
     */
    public void fds(List<ProductPriceStock> productPriceStockList, List<List<String>> styleValue, List<String> batchName, int type) {
        List<ProductPriceStock.BatchStyle> batch;
        // 如果是每种规格下的项有n项，则此处遍历n次
        for (int i = 0; i < styleValue.get(type).size(); i++) {
            //切割，将当前批次的某一个放到数组中
            mBatchValue[type] = styleValue.get(type).get(i);
            //切割出key
            mBatchKey[type] = batchName.get(type);
            // Each level fixes one value for style index type and recurses to the next level; only
            // the last level emits rows. For styles color [red, blue] and size [S, M, L] this
            // yields six rows in the order "red S ", "red M ", "red L ", "blue S ", "blue M ",
            // "blue L ". A style with an empty value list makes its loop run zero times, so no row
            // is emitted at all.
            if (type != styleValue.size() - 1) {
                //不是最后一项（递归）
                fds(productPriceStockList, styleValue, batchName, type + 1);
            } else {
                // 封装数据到对象中
                StringBuilder builder = new StringBuilder();
                // A fresh list is made for each row because the row keeps the style objects.
                batch = new ArrayList<>();
                for (int j = 0; j < styleValue.size(); j++) {
                    // Each value is followed by a space, so every name ends in a space; prior rows
                    // match only if their names were built the same way.
                    builder.append(mBatchValue[j] + " ");
                    ProductPriceStock.BatchStyle batchStyle = new ProductPriceStock.BatchStyle();
                    batchStyle.setName(mBatchKey[j]);
                    batchStyle.setValue(mBatchValue[j]);
                    batch.add(batchStyle);
                }
                ProductPriceStock productPriceStock = new ProductPriceStock();
                productPriceStock.setName(builder.toString());
                productPriceStock.setStyles(batch);
                // Looks up the prior row with the same combined name so its entered values carry
                // over.
                ProductPriceStock matchingStyle = batchSetted(productPriceStock.getName(), productPriceStockList);
                // 从刚进入页面的数据传来的批次填入行数据
                if (matchingStyle != null) {
                    if (!TextUtils.isEmpty(matchingStyle.getLogo())) {
                        productPriceStock.setLogo(matchingStyle.getLogo());
                    }
                    // Only positive numbers and non-empty logos are copied, so a zero in the prior
                    // row leaves the new row's own value in place.
                    if (matchingStyle.getOriginalPrice() > 0) {
                        productPriceStock.setOriginalPrice(matchingStyle.getOriginalPrice());
                    }
                    if (matchingStyle.getMinUnitPrice() > 0) {
                        productPriceStock.setMinUnitPrice(matchingStyle.getMinUnitPrice());
                    }
                    if (matchingStyle.getWholesalePrice() > 0) {
                        productPriceStock.setWholesalePrice(matchingStyle.getWholesalePrice());
                    }
                    if (matchingStyle.getSuggestPrice() > 0) {
                        productPriceStock.setSuggestPrice(matchingStyle.getSuggestPrice());
                    }
                    if (matchingStyle.getStock() > 0) {
                        productPriceStock.setStock(matchingStyle.getStock());
                    }
                }
                // Rows are appended in combination order, and the adapter shows them in that
                // order.
                mProductPriceStockList.add(productPriceStock);
            }
        }
    }

    /**
     * Returns the first prior row whose name equals the given one, or null when the list is null,
     * empty or has no match.
     */
    private ProductPriceStock batchSetted(String name, List<ProductPriceStock> productPriceStockList) {
        if (productPriceStockList == null || productPriceStockList.size() == 0) {
            return null;
        }
        for (ProductPriceStock item : productPriceStockList) {
            if (item.getName().equals(name)) {
                return item;
            }
        }
        return null;
    }

    @Override
    public void initView() {
        setTitle("设置规格信息");
        getTopRightTv().setVisibility(View.VISIBLE);
        getTopRightTv().setText("保存");
        getTopRightTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 若零售价低于批发价 保存时弹出警告
                if (isSuggestPriceError()) {
                    // The price check runs before the completeness check, so this message wins
                    // even when other fields are still empty.
                    showTipsDialog("建议零售价必须大于等于批发价\n请修改后保存");
                } else {
                    if (isAllBatchSettedPass()) {
                        // The result is taken from the adapter, while both checks above read
                        // mProductPriceStockList.
                        List<ProductPriceStock> productPriceStockList = mAdapter.getProductPriceStockList();
                        Intent intent = new Intent();
                        // The cast needs the adapter's list to be a Serializable implementation
                        // such as ArrayList, or it throws ClassCastException.
                        intent.putExtra(PRODUCT_BATCH_INFO_LIST, (Serializable) productPriceStockList);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        hideSoftKey();
                        showTipsDialog("部分信息不能为空\n请补充完整后重试");
                    }
                }
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    /**
     * True when any row's suggested price is below its minimum unit price; an empty list gives
     * false.
     */
    private boolean isSuggestPriceError() {
        for (ProductPriceStock item : mProductPriceStockList) {
            if (item.getSuggestPrice() < item.getMinUnitPrice()) {
                return true;
            }
        }
        return false;
    }

    private boolean isAllBatchSettedPass() {
        for (ProductPriceStock item : mProductPriceStockList) {
            // A row passes when all five numbers are positive or all five are exactly zero. For
            // example, stock 10 with every price at 0 fails, and so does any negative value,
            // because it satisfies neither branch.
            if (!(item.getWholesalePrice() > 0 && item.getMinUnitPrice() > 0 && item.getOriginalPrice() > 0 &&
                    item.getStock() > 0 && item.getSuggestPrice() > 0 ||
                    item.getWholesalePrice() == 0 && item.getMinUnitPrice() == 0 && item.getOriginalPrice() == 0 &&
                            item.getStock() == 0 && item.getSuggestPrice() == 0)) {
                return false;
            }
        }
        return true;
    }

    private void showTipsDialog(String message) {
        // The one-button dialog is built once and reused; only its message changes from call to
        // call.
        if (mSingleTipDialog == null) {
            mSingleTipDialog = new TipDialog(this);
            mSingleTipDialog.hideTitleText();
            mSingleTipDialog.setSingleBtnText("确定");
            mSingleTipDialog.setOnSingleBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSingleTipDialog.dismiss();
                }
            });
        }
        mSingleTipDialog.setMessage(message);
        mSingleTipDialog.show();
    }

    @Override
    public void setListener() {

    }

    @Override
    public void bindData() {
        // The adapter gets the list built by fds and the box count taken from the intent.
        mAdapter = new ProductBatchSettingAdapter(this, mProductPriceStockList, mBoxCount);
        mAdapter.setOnClickBatchImageListener(new ProductBatchSettingAdapter.OnClickBatchImageListener() {
            @Override
            public void clickBatchImage(int position) {
                // Stored so that both the picker result and the upload callback know which row the
                // image belongs to.
                mClickPosition = position;
                Intent intent = new Intent(ProductBatchSettingActivity.this, MultiImageSelectorActivity.class);
                // 是否显示调用相机拍照
                intent.putExtra("show_camera", true);
                // 选择模式
                intent.putExtra("select_count_mode", 0);
                // The picked image comes back in onActivityResult under REQUEST_IMAGE_FOR_BATCH.
                startActivityForResult(intent, REQUEST_IMAGE_FOR_BATCH);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_IMAGE_FOR_BATCH) {
            List<String> resultList = data.getStringArrayListExtra("select_result");
            if (resultList != null) {
                // Only the first selected path is used.
                String path = resultList.get(0);
                String saveImgFilePath = ImageUtil.getSaveImgFilePath();
                // Compresses the picked image into a new file, and the upload uses the returned
                // path.
                String photoFile = ImageUtil.compressImage(path, saveImgFilePath, 20);
                final Uri imgUri;
                // Above Android M the Uri comes from the app's FileProvider authority, and
                // otherwise a plain file Uri is used; the Uri is only checked for null before the
                // upload.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    imgUri = FileProvider.getUriForFile(this, "com.eldatia.b2b.file_provider", new File(photoFile));
                } else {
                    imgUri = Uri.fromFile(new File(photoFile));
                }
                if (imgUri != null) {
                    // 上传图片
                    if (mClickPosition != -1) {
                        LinkedHashMap<String, File> hashMap = new LinkedHashMap<>();
                        // The upload map is keyed by the row name, and postImageSuccessResult
                        // looks up the returned value under that same name.
                        hashMap.put(mProductPriceStockList.get(mClickPosition).getName(), new File(photoFile));
                        mPresenter.postImageList(hashMap);
                    }
                }
            }
        }
    }

    @Override
    public BasePresenter getPresenter() {
        // Lazily creates a single presenter, which onActivityResult later uses for the upload.
        if (mPresenter == null) {
            mPresenter = new ProductBatchSettingPresenter(this, this);
        }
        return mPresenter;
    }

    /**
     * 初始化退出提示弹窗
     */
    private void initTipDialog() {
        // Built once; its confirm button finishes without setting a result, so the caller receives
        // no rows.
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

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour, so back only asks for confirmation and leaving
        // happens through the dialog.
        hideSoftKey();
        initTipDialog();
    }

    @Override
    protected void onStop() {
        // Any open dialog is dismissed when the page stops.
        if (mTipDialog != null && mTipDialog.isShowing()) {
            mTipDialog.dismiss();
        }
        if (mSingleTipDialog != null && mSingleTipDialog.isShowing()) {
            mSingleTipDialog.dismiss();
        }
        super.onStop();
    }

    /**
     * Counterpart of getDataFromIntent: all three values go into one nested bundle under
     * BUNDLE_DATA, and the caller receives the saved rows in its result under
     * PRODUCT_BATCH_INFO_LIST.
     */
    public static void startMe(Activity activity, List<ProductPriceStock> productPriceStockList, SerializableMap serializableMap, int boxCount, int requestCode) {
        Intent intent = new Intent(activity, ProductBatchSettingActivity.class);
        Bundle bundle = new Bundle();
        // The cast requires the passed list to be Serializable, such as an ArrayList; a null list
        // is stored as null and prefills nothing.
        bundle.putSerializable(PRICE_STOCK_SETUP_LIST, (Serializable) productPriceStockList);
        bundle.putSerializable(PRODUCT_BATCH_LIST, serializableMap);
        bundle.putInt(PRODUCT_BOX_COUNT, boxCount);
        intent.putExtra(BUNDLE_DATA, bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void postImageSuccessResult(Map<String, String> stringMap) {
        // Uses the row stored at tap time, and sets the logo only if the response has an entry for
        // that row's name.
        String name = mProductPriceStockList.get(mClickPosition).getName();
        if (stringMap.containsKey(name)) {
            mProductPriceStockList.get(mClickPosition).setLogo(stringMap.get(name));
            // Redraws just that one row so the new logo shows.
            mAdapter.notifyItemRangeChanged(mClickPosition, 1);
        }
    }
}
