/*
 * Shows the product lines of one order for signing, lets the user filter, search and attach photos
 * per line, and hands the loaded lines to the presenter for confirmation or commit. The two
 * startMe overloads put orderId, orderNo, an optional buyerShopId and a role (1 or 0) into the
 * intent, and getDataFromIntent copies them into the presenter. bindData then requests the
 * difference summary and the first page, but only when an orderId is present. Pages arrive in
 * onLoadList and collect in datas, which the totals listener, the search and both submit buttons
 * read. Photo upload goes from the adapter's upload listener through the camera permission and the
 * image picker, then makes one upload per picked path.
 */
package com.eldatia.b2b.module.order.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.R;
import com.eldatia.b2b.app_manager.QnyManager;
import com.eldatia.b2b.base_adapter.BaseAdapter;
import com.eldatia.b2b.base_pager.BasePagerActivity;
import com.eldatia.b2b.base_pager.BasePagerPresenter;
import com.eldatia.b2b.module.image_select.MultiImageSelectorActivity;
import com.eldatia.b2b.module.image_select.utils.FileUtils;
import com.eldatia.b2b.module.order.adapter.SginProductsAdapter;
import com.eldatia.b2b.module.order.presenter.SginProductPresenter;
import com.eldatia.b2b.module.order.view.ISginProductsView;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.wholesaler_module.order.popwindow.SignTypePopWindow;
import com.torsanix.model.sgin_entity.SginDiffsummaryBean;
import com.torsanix.model.sgin_entity.SginProductBean;
import com.torsanix.ui.ClearEditText;
import com.torsanix.utils.ext.AppTools;
import com.torsanix.utils.ext.ListUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @功能描述: 签收商品列表
 */
public class SginProductActivity extends BasePagerActivity<SginProductBean> implements ISginProductsView {
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_overcharge)
    TextView tvOvercharge;
    @BindView(R.id.tv_less)
    TextView tvLess;
    @BindView(R.id.tv_no_difference)
    TextView tvNoDifference;
    @BindView(R.id.rl_type)
    RelativeLayout rlType;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.et_search)
    ClearEditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.cl_head)
    ConstraintLayout clHead;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_total_amount)
    TextView tvTotalAmount;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.cl_bottom)
    ConstraintLayout clBottom;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.tv_less_more)
    TextView tvLessMore;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Created in bindData and returned by getAdapter, so it is null until bindData runs;
     * setListener also dereferences it.
     */
    private SginProductsAdapter mAdapter;
    /**
     * Every page loaded so far, in load order; the adapter may show a filtered subset of it after
     * a search.
     */
    private List<SginProductBean> datas = new ArrayList<>();
    /**
     * Assigned only in getPresenter, so getDataFromIntent and bindData depend on getPresenter
     * having run first.
     */
    private SginProductPresenter mPresenter;
    private SignTypePopWindow popWindow;
    private String orderNo, buyerShopId, orderId;
    /**
     * "#0.00" keeps at least one integer digit and exactly two decimals, so 0.5 prints as "0.50"
     * and 12.345 rounds to two places.
     */
    private DecimalFormat mFormat = new DecimalFormat("#0.00");
    /**
     * 1 from startMe(context, orderId, orderNo), 0 from the overload with buyerShopId, and -1 when
     * the extra is absent; 0 selects the "收" wording and the approve button, 1 selects the "付"
     * wording and the commit button.
     */
    private int role;
    /**
     * Sent as the initial sign status filter; -1 is also the value the type popup sends when the
     * chosen entry has no code.
     */
    private int type = -1;
    private QnyManager mUploadManger;


    /**
     * Request code for the image picker launched in passPermission.
     */
    private static final int CHANGE_ICON = 1;
    /**
     * Row and bean of the last upload click; the upload callbacks read them when each upload
     * finishes, so a later click changes where pending results land.
     */
    private int clickposition;
    private SginProductBean clickitem;
    /**
     * Filled in by the UIHelper callback in setListener and used only to size the type popup.
     */
    private boolean isShowNavBar;
    private int mNavBarHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_sgin_detail);
    }

    @Override
    public void initView() {
        // Role 0 gets the audit title; 1, -1 and any other value get the plain title.
        if (role == 0) {
            setTitle("签收商品审核");
        } else {
            setTitle("签收商品");
        }


    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        // Missing role defaults to -1, which matches neither role-specific branch elsewhere.
        role = intent.getIntExtra("role", -1);
        orderId = intent.getStringExtra("orderId");
        buyerShopId = intent.getStringExtra("buyerShopId");
        orderNo = intent.getStringExtra("orderNo");
        mPresenter.setOrderNo(orderNo);
        mPresenter.setRole(role);
        mPresenter.setBuyerShopId(buyerShopId);
        // type is still -1 here, so the first load is unfiltered unless the popup changes the
        // status.
        mPresenter.setSignStatus(type);
        mPresenter.setOrderId(orderId);

    }

    @Override
    protected BaseAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void bindData() {
        // The adapter must exist before super.bindData(), because getAdapter simply returns this
        // field.
        mAdapter = new SginProductsAdapter(recyclerView);
        super.bindData();
        // Without an orderId neither the summary nor the first page is requested, and the list
        // stays empty.
        if (!TextUtils.isEmpty(orderId)) {
            mPresenter.getDiffsummary();
            mPresenter.getFirst(true);
        }


    }

    @Override
    public void setListener() {

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // This runs each time the adapter reports an item's difference amount changed. It
        // recomputes the bottom totals from the loaded pages. If this fires before the first load,
        // datas is still empty.
        mAdapter.setChangeDiffAmountListener(() -> {
            // Example: diffs 3.5, -1.2 and 0 give a net 2.3, so the label reads "应补 (2.30元)"; more
            // is 3.50 and less is -1.2, which prints as 1.20.
            double diffAmount = 0.0;
            for (SginProductBean bean : datas) {
                diffAmount += bean.getDiffAmount();
            }

            double lessAmount = 0.0;
            for (SginProductBean bean : datas) {
                if (bean.getDiffAmount() < 0) {
                    lessAmount += bean.getDiffAmount();
                }
            }
            double moreAmount = 0.0;
            for (SginProductBean bean : datas) {
                if (bean.getDiffAmount() > 0) {
                    moreAmount += bean.getDiffAmount();
                }
            }
            //刷新底部统计结果
            if (diffAmount > 0) {
                tvTotalAmount.setText(String.format("应补 (%s元)", mFormat.format(Math.abs(diffAmount))));
            }
            if (diffAmount == 0) {
                tvTotalAmount.setText("无差异 (0元)");
            }
            if (diffAmount < 0) {
                tvTotalAmount.setText(String.format("应退 (%s元)", mFormat.format(Math.abs(diffAmount))));

            }
            if (role == 0) {
                // The first %s here gets the positive (more) sum and the second gets the absolute
                // value of the negative (less) sum. In onDiffSummaryData the same template is
                // filled in the same order, with more income first.
                tvLessMore.setText(String.format("= 多收（%s元) +少收（-%s元)", mFormat.format(Math.abs(moreAmount)), mFormat.format(Math.abs(lessAmount))));

            } else {
                tvLessMore.setText(String.format("= 多付（%s元) +少付（-%s元)", mFormat.format(Math.abs(moreAmount)), mFormat.format(Math.abs(lessAmount))));

            }

        });

        // Remembers the row before asking for the camera permission; the actual picking starts in
        // passPermission once the permission is granted.
        mAdapter.setUplodListener((position, item) -> {
            clickposition = position;
            clickitem = item;
            requestNeedPermissions(Manifest.permission.CAMERA);

        });

        // The reported nav bar state and height feed the popup height in onViewClicked; before
        // this callback they are false and 0.
        UIHelper.isNavigationBarExist(this, new UIHelper.OnNavigationStateListener() {
            @Override
            public void onNavigationState(boolean isShow, int navBarHeight) {
                isShowNavBar = isShow;
                mNavBarHeight = navBarHeight;
            }
        });

    }

    @Override
    public void passPermission(String permission) {
        // Only the camera permission leads to the picker; other granted permissions are ignored
        // here.
        if (Manifest.permission.CAMERA.equals(permission)) {
            File tmpFile = FileUtils.createTmpFile(this);
            Uri cameraUri = Uri.fromFile(tmpFile);
            Intent intent = new Intent(this, MultiImageSelectorActivity.class);
            // 是否显示调用相机拍照
            intent.putExtra("show_camera", true);
            // 设置选择模式
            intent.putExtra("select_count_mode", 0);
            startActivityForResult(intent, CHANGE_ICON);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code and the extras are checked, so any request that returns RESULT_OK
        // with a non-empty select_result starts uploads.
        if (resultCode == RESULT_OK && data != null) {

            // 获取返回的图片列表
            List<String> path = data.getStringArrayListExtra("select_result");
            if (!ListUtils.isEmpty(path)) {
                handlerData(path);
            }
        }

    }

    private void handlerData(List<String> path) {
        // Each path starts its own upload and shows the loading dialog; each callback hides it, so
        // three picked photos mean three uploads to the same endpoint.
        for (int i = 0; i < path.size(); i++) {
            showLoadingDialog();
            QnyManager.getInstance().uploadSingleFile(this,
                    B2bInterfaceValues.CommonInterface.UPLOAD_CERTIFICATIONINFO,
                    path.get(i),
                    new QnyManager.UploadFileCallback2() {
                        @Override
                        public void onUploadStart() {

                        }

                        @Override
                        public void onUploadSuccess(String remoteFileName) {
                            hideLoadingDialog();
                            // Each successful upload appends its remote name to the remembered
                            // bean's picture list, then redraws only that row.
                            if (clickitem != null) {
                                clickitem.getSignPicArray().add(remoteFileName);
                                mAdapter.notifyItemChanged(clickposition);
                            }


                        }

                        @Override
                        public void onUploadFailed() {
                            hideLoadingDialog();
                            showToast("上传失败,重新上传");

                        }

                        @Override
                        public void onProgress(double percent) {
                        }
                    });
        }


    }


    @Override
    public BasePagerPresenter getPresenter() {
        // Lazily creates the presenter once, with this activity as both context and view, and
        // returns the same instance on later calls.
        if (mPresenter == null) {
            mPresenter = new SginProductPresenter(this, this);

        }
        return mPresenter;
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @OnClick({R.id.tv_type, R.id.tv_search, R.id.tv_commit, R.id.tv_all, R.id.tv_overcharge, R.id.tv_less, R.id.tv_no_difference, R.id.tv_sure})
    public void onViewClicked(View view) {
        // Clicks on tv_all, tv_overcharge, tv_less and tv_no_difference are routed here too but
        // fall through to default and do nothing.
        switch (view.getId()) {
            case R.id.tv_type:
                // The popup and its listeners are built on the first open and reused afterwards.
                if (popWindow == null) {
                    popWindow = new SignTypePopWindow(this);
                    popWindow.setOnItemClickListener(new SignTypePopWindow.OnItemClickListener() {
                        @Override
                        public void onItemClick(Pair<String, String> status) {
                            tvType.setText(status.first);
                            // The entry's second value must be a decimal integer string, because
                            // Integer.parseInt throws on anything else; an empty value clears the
                            // filter to -1.
                            if (!TextUtils.isEmpty(status.second)) {
                                mPresenter.setSignStatus(Integer.parseInt(status.second));
                            } else {
                                mPresenter.setSignStatus(-1);

                            }
                            // Changing the filter reloads from the first page, which replaces
                            // datas in onLoadList.
                            mPresenter.getFirst(true);
                        }
                    });
                    popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Dismissing the popup swaps the arrow back to the down icon; opening
                            // it sets the up icon further below.
                            Drawable drawableRight = getResources().getDrawable(R.drawable.shape_drow_arrow_layer);
                            tvType.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);//设置图片
                        }
                    });
                }
                int[] location = new int[2];
                clHead.getLocationInWindow(location);

                // Height is measured from the header's top to the screen bottom: for example, with
                // display 1920, header y 300, 50dp = 150px, status 72 and the nav bar shown, the
                // height is 1920 - 300 - 150 + 72 = 1542.
                popWindow.setHeight(UIHelper.getDisplayHeight() - location[1] - UIHelper.dip2px(50) + AppTools.getStatusHeight(this) + (isShowNavBar ? 0 : mNavBarHeight));
                popWindow.showAsDropDown(clHead, 0, 0);
                Drawable drawableRight = getResources().getDrawable(R.drawable.shape_up_arrow_layer);
                tvType.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);//设置图片
                break;
            case R.id.tv_search:
                // The search filters only the loaded pages held in datas and does not query the
                // server. An empty query leaves the list as it is and shows a toast.
                if (!TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    mAdapter.replaceData(search(etSearch.getText().toString().trim(), datas));
                    hideSoftKey();
                } else {
                    showToast("请输入商品名称");
                }
                break;
            case R.id.tv_sure:

                // Both actions send the whole loaded list, including rows that the current
                // search hides.
                mPresenter.confirmDiff(datas);
                break;
            case R.id.tv_commit:
                mPresenter.commitOrdersign(datas);
                break;
            default:
                break;
        }
    }

    /**
     * Returns, in list order, the beans whose sku name contains tmp as literal text; Pattern.quote
     * makes characters such as "." or "(" match themselves, and the match is case-sensitive.
     */
    public List search(String tmp, List<SginProductBean> myList) {
        List newList = new ArrayList();
        Pattern p = Pattern.compile(Pattern.quote(tmp));//按字面文本编译搜索内容
        for (int i = 0; i < myList.size(); i++) {

            Matcher m = p.matcher(myList.get(i).getSkuName());//创建一个给定输入序列和模式的匹配程序
            // find() accepts a match anywhere in the name, so "奶" matches "牛奶".
            if (m.find() == true) {
                newList.add(myList.get(i));
            }

        }
        return newList;//返回包含搜索内容的所有商品
    }

    @Override
    public void onLoadList(List<SginProductBean> list, int pageIndex, int pageSize) {
        super.onLoadList(list, pageIndex, pageSize);
        // Each incoming line starts with its signed quantity set to the received quantity, before
        // it is stored.
        for (SginProductBean bean : list) {
            bean.setSginQuantity(bean.getReceiptQuantity());
        }
        // The first page replaces datas and later pages are appended to it, so totals, search and
        // commit see every loaded line.
        if (pageIndex <= 1) {
            // The first page makes datas the same list object that was passed in, so later addAll
            // calls grow that list.
            datas = list;
        } else {
            datas.addAll(list);
        }
    }


    @Override
    public void onDiffSummaryData(SginDiffsummaryBean diffSummaryBean) {
        if (diffSummaryBean != null) {
            // Role 1 sees the commit button only when the approve status is 0; no branch hides it
            // again.
            if (role == 1) {
                if (diffSummaryBean.getSignApproveStatus() == 0) {
                    tvCommit.setVisibility(View.VISIBLE);
                }
            }
            if (role == 0) {
                // Role 0 sees one button whose text depends on the approve status: 1 gives 确认差异, 0
                // gives 代签并确认, and any other status leaves it as laid out.
                if (diffSummaryBean.getSignApproveStatus() == 1 || diffSummaryBean.getSignApproveStatus() == 0) {
                    if (diffSummaryBean.getSignApproveStatus() == 1) {
                        tvSure.setText("确认差异");

                    }
                    if (diffSummaryBean.getSignApproveStatus() == 0) {
                        tvSure.setText("代签并确认");
                    }
                    tvSure.setVisibility(View.VISIBLE);
                }
            }

            // The sign status picks the wording: 0 shows fixed zero texts, 1 shows 应退 and 2 shows
            // 应补, both with the absolute summary amount. Any other value leaves both labels
            // unchanged.
            switch (diffSummaryBean.getSignStatus()) {
                case 0:
                    tvTotalAmount.setText(String.format("无差异 (0元)"));

                    if (role == 0) {
                        tvLessMore.setText(String.format("= 多收（0.00元) +少收（-0.00元)"));
                    } else {
                        tvLessMore.setText(String.format("= 多付（0.00元) +少付（-0.00元)"));

                    }
                    break;
                case 1:
                    tvTotalAmount.setText(String.format("应退 (%s元)", mFormat.format(Math.abs(diffSummaryBean.getDiffAmount()))));
                    if (role == 0) {
                        // The moreIncome and lessIncome amounts are printed without their sign, in
                        // the same order the local recompute in setListener uses.
                        tvLessMore.setText(String.format("= 多收（%s元) +少收（-%s元)",
                                mFormat.format(Math.abs(diffSummaryBean.getMoreIncome().getDiffAmount())),
                                mFormat.format(Math.abs(diffSummaryBean.getLessIncome().getDiffAmount()))));

                    } else {
                        tvLessMore.setText(String.format("= 多付（%s元) +少付（-%s元)",
                                mFormat.format(Math.abs(diffSummaryBean.getMoreIncome().getDiffAmount())),
                                mFormat.format(Math.abs(diffSummaryBean.getLessIncome().getDiffAmount()))));

                    }
                    break;
                case 2:
                    tvTotalAmount.setText(String.format("应补 (%s元)", mFormat.format(Math.abs(diffSummaryBean.getDiffAmount()))));
                    if (role == 0) {
                        tvLessMore.setText(String.format("= 多收（%s元) +少收（-%s元)",
                                mFormat.format(Math.abs(diffSummaryBean.getMoreIncome().getDiffAmount())),
                                mFormat.format(Math.abs(diffSummaryBean.getLessIncome().getDiffAmount()))));

                    } else {
                        tvLessMore.setText(String.format("= 多付（%s元) +少付（-%s元)",
                                mFormat.format(Math.abs(diffSummaryBean.getMoreIncome().getDiffAmount())),
                                mFormat.format(Math.abs(diffSummaryBean.getLessIncome().getDiffAmount()))));


                    }
                    break;
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Opens the screen in role 1 with no buyerShopId.
     */
    public static void startMe(Context context, String orderId, String orderNo) {
        Intent intent = new Intent(context, SginProductActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("role", 1);
        context.startActivity(intent);
    }

    /**
     * Opens the screen in role 0 and also passes the buyer shop id to the presenter.
     */
    public static void startMe(Context context, String orderId, String orderNo, String buyerShopId) {
        Intent intent = new Intent(context, SginProductActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("buyerShopId", buyerShopId);
        intent.putExtra("role", 0);
        context.startActivity(intent);
    }
}
