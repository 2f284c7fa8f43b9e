/*
 * Lets the user enter or pick a search keyword and then either returns it to the calling screen as
 * a result or opens one of three result screens, chosen from the search type and the launch
 * origin. Launch options arrive as intent extras read in getDataFromIntent, which must run before
 * bindData because bindData labels the type selector from mCurrentType. Text typed into the field
 * is debounced and sent to the presenter, which answers through onSuggestData and onHotData. The
 * keyboard search action, history and suggestion taps, and the adapter callbacks addHis and search
 * all go through doSearch, which reorders the in-memory history, navigates and finishes. The
 * history list is written back to storage only in onDestroy.
 */
package com.eldatia.b2b.module.search.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.recyclerview.dirver.DividerItemDecoration;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.HistoryOperationV201;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.product.activity.BusinessListResultActivity;
import com.eldatia.b2b.module.product.activity.ProductListActivity;
import com.eldatia.b2b.module.product.activity.UnionShopListSearchActivity;
import com.eldatia.b2b.module.search.adapter.HistoryAdapterV201;
import com.eldatia.b2b.module.search.adapter.HotSearchAdapter;
import com.eldatia.b2b.module.search.adapter.SugestionAdapter;
import com.eldatia.b2b.module.search.presenter.GlobalSearchPresenter;
import com.eldatia.b2b.module.search.view.IGlobalSearchView;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.model.common_entity.HistoryBeanV201;
import com.torsanix.model.common_entity.HotBean;
import com.torsanix.model.common_entity.SuggestBean;
import com.torsanix.ui.ClearEditText;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 全球搜索
 */
public class GlobalSearchActivity extends BasicActivity implements IGlobalSearchView, HistoryAdapterV201.HisUpdateListener, HotSearchAdapter.HotClickListener {
    /** 搜索商品 1 */
    public static final int TYPE_SHANPIN = 1;
    /** 搜商铺 2 */
    public static final int TYPE_SHANPU = 2;
    /** 商铺内搜商品 */
    public static final int TYPE_INNERSHANPU = 3;

    /**
     * Extra key whose int value seeds mCurrentType, mOldType and mSearchType together in
     * getDataFromIntent.
     */
    public static final String SEARCH_TYPE = "search_type";
    /**
     * Extra key for the supply-chain entry; when true the type selector is hidden and the flag is
     * forwarded to ProductListActivity.
     */
    public static final String WHOLSE = "wholse";
    /** 从零售首页跳转过来 */
    public static final int BUYER_HOME = 3;
    /** 从商铺内搜索按钮跳转过来 */
    public static final int HOME_SEARCH = 2;
    /**
     * Read from the "isNew" extra and forwarded only to BusinessListResultActivity.
     */
    private boolean isNew;
    private boolean isWholse;
    /**
     * Created in bindData and used again in onDestroy to save the edited history list.
     */
    private HistoryOperationV201 mOperationV201;
    private Disposable mDispose;
    /**
     * Extra key read into mIsSpecial, default 0, which is forwarded unchanged to
     * ProductListActivity.
     */
    public static final String SEARCH_SPECIAL = "search_special";
    /**
     * When this extra is present its value replaces the storage id otherwise taken from
     * StorageOperation.
     */
    public static final String SEARCH_STORAGEID = "search_id";
    private static final String SHOPID = "shopId";
    /**
     * Value of the SEARCH_SPECIAL extra, 0 when absent.
     */
    int mIsSpecial;
    /**
     * Extra key read into showPop; that value decides both whether the type popup may open and,
     * for BUYER_HOME, which result screen doSearch opens.
     */
    public static final String SHOWPOP = "showpop";
    /**
     * Extra key defaulting to true when absent; the startMeWithOutSearchShop launchers set it to
     * false.
     */
    public static final String SEARCH_NEEDSTORAGEID = "search_needstorage";
    /**
     * 是否需要storageid
     */
    private boolean isNeedStorageId;
    /** 搜索关键字 */
    private String mStrKey = "";
    /**
     * When true and the type was not changed in the popup, doSearch returns the keyword through
     * setResult instead of opening a result screen.
     */
    boolean mIsFromResult = false;
    /** 筛选类型(供应商,商品) */
    private int mSearchType;
    /** 历史记录 */
    List<SuggestBean.SuggestData> mProductThistorys;
    Handler updateHandler;
    /**
     * Created lazily in getPresenter; the debounced text listener calls it for suggestions.
     */
    GlobalSearchPresenter mPresenter;
    /**
     * 下拉筛选的参数
     */
    int showPop = 0;
    /**
     * 全球搜索的参数
     */
    int mCurrentType = TYPE_SHANPIN;
    /** 旧的类型 */
    int mOldType = TYPE_SHANPIN;
    /** 热搜 */
    LinearLayout mHotLayout;
    /**
     * Search field; its text is overwritten by doSearch with the chosen keyword before navigation.
     */
    private ClearEditText mGlobalSearchEditText;
    /**
     * Tapping this text view goes back through onClick.
     */
    private TextView mGlobalSearchTextView;
    /** 历史降序ListView */
    ListView mHistoryListView;
    /** 历史降序adapter */
    HistoryAdapterV201 mProductAdapter;
    /** 搜索类型TextView */
    private TextView mTvSearchType;
    /** 热搜部分视图 */
    private RecyclerView mHotRecyclerView;
    /** 清空历史View */
    View mClearHistoryFrame;
    /** 热搜数据列表 */
    private List<HotBean.HotItem> mHotBeanList = new ArrayList<>();
    /**
     * Bound to mHotBeanList, so onHotData only appends to that list and notifies.
     */
    HotSearchAdapter mHotSearchAdapter;
    /**
     * Storage id forwarded to ProductListActivity: from the SEARCH_STORAGEID extra or, failing
     * that, StorageOperation.
     */
    private String mShopId;
    /**
     * Set as the history list's empty view, so it is shown whenever the history adapter has no
     * items.
     */
    TextView mHistoryEmptyView;
    SugestionAdapter mResultAdapter;
    /**
     * Backing list shared with mResultAdapter; onSuggestData mutates it in place and then
     * notifies.
     */
    List<String> mResultlist = new ArrayList<>();
    ListView mResultLv;
    /**
     * Container for the suggestion list; visible only while the last suggestion reply was
     * non-empty.
     */
    LinearLayout mLyResult;

    /**
     * setContent inflates the layout that initView's findViewById calls depend on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_global_search);
    }

    @Override
    public void initView() {
        updateHandler = new Handler();
        mHotLayout = findViewById(R.id.ly_hot);
        // Stays hidden until onHotData receives a non-empty hot list.
        mHotLayout.setVisibility(View.GONE);
        mGlobalSearchTextView = findViewById(R.id.txt_global_search);
        mGlobalSearchEditText = findViewById(R.id.edit_global_search);
        // Focus is requested through a 300 ms delayed post instead of directly, so it runs later
        // on the UI thread.
        mGlobalSearchEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                mGlobalSearchEditText.requestFocus();
            }
        }, 300);
        mHistoryListView = findViewById(R.id.listview);
        mHistoryEmptyView = findViewById(R.id.tv_empty_view);
        mHistoryListView.setEmptyView(mHistoryEmptyView);
        mClearHistoryFrame = View.inflate(this, R.layout.layout_search_history_footer2, null);
        // The footer is added with isSelectable false, so taps on it do not reach the history item
        // listener; its own click listener clears the history instead.
        mHistoryListView.addFooterView(mClearHistoryFrame, null, false);
        mTvSearchType = findViewById(R.id.tv_search_type);
        mHotRecyclerView = findViewById(R.id.recyclerView);
        // 设置recyclerView样式
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mHotRecyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this,
            LinearLayoutManager.HORIZONTAL);
        itemDecoration.setDrawable(R.drawable.shape_recyclerview_divider);
        mHotRecyclerView.removeItemDecoration(itemDecoration);
        mHotRecyclerView.addItemDecoration(itemDecoration);
        //联想词
        mResultLv = findViewById(R.id.lv_results);
        mLyResult = findViewById(R.id.ly_result);
        // Bound to mResultlist; later updates only need to change that list and notify.
        mResultAdapter = new SugestionAdapter(this, mResultlist, R.layout.item_history, false);
        mResultLv.setAdapter(mResultAdapter);

    }

    /**
     * Reads every launch option; extras that are absent fall back to the defaults given in each
     * call.
     */
    @Override
    public void getDataFromIntent(Intent intent) {
        // 获取是否来自结果页、筛选类型等参数
        if (intent.hasExtra("isFromResult")) {
            mIsFromResult = intent.getBooleanExtra("isFromResult", false);
        }
        isWholse = intent.getBooleanExtra(GlobalSearchActivity.WHOLSE, false);
        if (intent.hasExtra(SEARCH_STORAGEID)) {
            mShopId = intent.getStringExtra(SEARCH_STORAGEID);
        } else {
            // Without an explicit id, the current storage id from StorageOperation is used.
            mShopId = StorageOperation.getInstance().getStorageId();
        }
        isNew = intent.getBooleanExtra("isNew", false);
        isNeedStorageId = intent.getBooleanExtra(SEARCH_NEEDSTORAGEID, true);
        mCurrentType = intent.getIntExtra(SEARCH_TYPE, mCurrentType);
        // mOldType keeps the launch type so doSearch can tell whether the popup changed
        // mCurrentType; mSearchType also stays fixed and drives labels and the type forwarded to
        // result screens.
        mOldType = mCurrentType;
        mSearchType = mCurrentType;
        mIsSpecial = intent.getIntExtra(SEARCH_SPECIAL, 0);
        // 0 when absent; BUYER_HOME is 3, HOME_SEARCH is 2, and 1 is set by
        // startMeWithOutSearchShop(Activity, int).
        showPop = intent.getIntExtra(SHOWPOP, 0);
    }

    @Override
    protected void onResume() {
        //界面打开时弹出软键盘
        mGlobalSearchEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager service =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard state, so it shows the keyboard when hidden;
                // the 100 ms delay runs it after the resume has finished.
                service.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100);
        super.onResume();
    }

    @Override
    public void bindData() {
        mOperationV201 = new HistoryOperationV201();
        mProductThistorys = mOperationV201.getProductHistory().getHistoryList();
        // A null stored list becomes an empty one so the history operations below never see null.
        if (mProductThistorys == null) {
            mProductThistorys = new ArrayList<>();
        }
        mProductAdapter =
                new HistoryAdapterV201(this, mProductThistorys, R.layout.item_history, this, true);
        mHistoryListView.setAdapter(mProductAdapter);
        // Goods types always show "商品"; otherwise the label depends on mSearchType, e.g. type 2
        // shows "商家" while type 7 shows "商品".
        if (mCurrentType == TYPE_SHANPIN || mCurrentType == TYPE_INNERSHANPU) {
            mTvSearchType.setText("商品");
            mGlobalSearchEditText.setHint("搜索商品");
        } else {
            mTvSearchType.setText(mSearchType == 7 ? "商品" : "商家");
            mGlobalSearchEditText.setHint(mSearchType == 7 ? "搜索商品" : "搜索商家");
        }
        //供应链进入代码全球搜索
        if (isWholse){
            mTvSearchType.setVisibility(View.GONE);
        }
        mHotSearchAdapter = new HotSearchAdapter(GlobalSearchActivity.this, mHotBeanList, this);
        mHotRecyclerView.setAdapter(mHotSearchAdapter);
    }

    @Override
    public void setListener() {
        mTvSearchType.setOnClickListener(this);
        mGlobalSearchTextView.setOnClickListener(this);
        //设置点击清除历史点击事件
        mClearHistoryFrame.setOnClickListener(v -> {
            mProductThistorys.clear();
            mProductAdapter.notifyDataSetChanged();
        });
        mGlobalSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is handled; returning false for other actions
                // leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = mGlobalSearchEditText.getText().toString().trim();
                    if (TextUtils.isEmpty(key)) {
                        showToast("请输入搜索关键词");
                        // Returns true even for an empty keyword so the action is consumed and the
                        // screen stays open with a toast.
                        return true;
                    }
                    SuggestBean.SuggestData data = new SuggestBean.SuggestData();
                    data.setKeyword(key);
                    doSearch(data);
                    return true;
                }
                return false;
            }
        });
        // 点击历史记录跳搜索结果页
        mHistoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Because the footer is not selectable, every clickable position maps to a history
                // item.
                SuggestBean.SuggestData key =
                        (SuggestBean.SuggestData) parent.getItemAtPosition(position);
                doSearch(key);
            }
        });
        //联想词 防抖原理
        mDispose = RxTextView.textChanges(mGlobalSearchEditText).skipInitialValue().debounce(1200, TimeUnit.MILLISECONDS).onTerminateDetach().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) {
                if (!TextUtils.isEmpty(charSequence)) {
                    // mCurrentType is passed so suggestions follow any type picked in the popup.
                    mPresenter.getSuggestList(charSequence.toString(), mCurrentType);
                } else {
                    mLyResult.setVisibility(View.GONE);
                    // Empty text hides the suggestion panel and cancels any pending suggestion
                    // request in the presenter.
                    mPresenter.cancelSugesstion();

                }

            }

        });
        mResultLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Suggestion items are plain strings from mResultlist, wrapped into a SuggestData
                // so doSearch handles them like typed input.
                String keyword = (String) parent.getItemAtPosition(position);
                SuggestBean.SuggestData data = new SuggestBean.SuggestData();
                data.setKeyword(keyword);
                doSearch(data);
                mLyResult.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Opens the type chooser below the selector; the arrow icon is swapped while it is open and
     * restored by the dismiss listener.
     */
    private void showPopWindow() {
        setArrowIcon(R.drawable.ic_global_search_arrow2);
        View view = LayoutInflater.from(this).inflate(R.layout.popwind_search_type, null);
        // The focusable flag lets the window take focus so it can be dismissed by touches outside
        // it.
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView shangpin = view.findViewById(R.id.type_shangpin);
        shangpin.setText("商品");
        shangpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only mCurrentType changes, so afterwards mOldType differs and doSearch opens a
                // result screen instead of returning a result.
                mCurrentType = TYPE_SHANPIN;
                mTvSearchType.setText("商品");
                mGlobalSearchEditText.setHint("搜索商品");
                popupWindow.dismiss();
            }
        });
        TextView shangpu = view.findViewById(R.id.type_shangpu);
        // The second option's text follows mSearchType, so with type 7 both options read "商品"
        // while they still set different types.
        shangpu.setText(mSearchType == 7 ? "商品" : "商家");
        shangpu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentType = TYPE_SHANPU;
                mTvSearchType.setText(mSearchType == 7 ? "商品" : "商家");
                mGlobalSearchEditText.setHint(mSearchType == 7 ? "搜索商品" : "搜索商家");
                popupWindow.dismiss();
            }
        });
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));
        // Anchored under the type label, shifted 10 px to the left.
        popupWindow.showAsDropDown(mTvSearchType, -10, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setArrowIcon(R.drawable.ic_global_search_arrow);
            }
        });
    }

    /**
     * Places the given drawable at the right of the type label, clearing the other compound
     * drawables.
     */
    private void setArrowIcon(int ic_vip_down) {
        Drawable drawable = getResources().getDrawable(ic_vip_down);
        mTvSearchType.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    /**
     * Keyword shown in the field, history moved to the front, keyboard hidden, then either a
     * result is returned or a result screen opened; every branch ends with finish.
     */
    private void doSearch(SuggestBean.SuggestData key) {
        //处理历史记录
        if (key != null) {
            // An empty keyword leaves history untouched but still goes on to navigation.
            if (!TextUtils.isEmpty(key.getKeyword())) {
                mGlobalSearchEditText.setText(key.getKeyword());
                mGlobalSearchEditText.setSelection(key.getKeyword().length());
                // Entries with the same keyword text are removed before the key is inserted at
                // index 0, so the history stays most-recent-first.
                for (int i = 0; i < mProductThistorys.size(); i++) {
                    if (key.getKeyword().equals(mProductThistorys.get(i).getKeyword())){
                        mProductThistorys.remove(i);
                    }
                }
                mProductThistorys.remove(key);
                mProductThistorys.add(0, key);
            }
        }
        // Caps history at ten entries: with ten entries plus a new one the size is 11 and the
        // oldest, at index 10, is dropped.
        if (mProductThistorys.size() > 10) {
            mProductThistorys.remove(10);
        }
        mProductAdapter.notifyDataSetChanged();
        Utils.hideKeyboard(this, mGlobalSearchEditText);
        mStrKey = key.getKeyword();
        // The caller receives the keyword under the "key" extra with RESULT_OK.
        if (mIsFromResult && mOldType == mCurrentType) {
            Intent intent = new Intent();
            intent.putExtra("key", mStrKey);
            setResult(Activity.RESULT_OK, intent);

        } else {
            if (showPop == BUYER_HOME) {
                // Goods type maps to 2 and any other type to 0, passed with an empty first string.
                BusinessListResultActivity.startMe(this, "", mStrKey, mCurrentType == TYPE_SHANPIN ? 2 : 0, isNew);
            } else {
                if (mCurrentType == TYPE_SHANPIN || mCurrentType == TYPE_INNERSHANPU) {
                    // TYPE_SHANPIN forwards the launch type mSearchType, while in-shop search
                    // always forwards 3.
                    ProductListActivity.startMe(this, mStrKey, mCurrentType == TYPE_SHANPIN ? mSearchType : 3, mShopId, mIsSpecial, isNeedStorageId, isWholse);
                } else {
                    UnionShopListSearchActivity.startMe(this, mStrKey, mSearchType);
                }
            }
        }
        // Runs in every branch, so this screen closes after each search.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_global_search:
                onBackPressed();
                break;
            case R.id.tv_search_type:
                // Sellers searching inside a shop never get the type popup.
                if (mCurrentType == TYPE_INNERSHANPU && UserOperation.getInstance().isSeller()) {
                    // 卖家在商铺内搜索时不弹出类型选择
                } else if (showPop == BUYER_HOME || (StorageOperation.getInstance().isShopInShop() && showPop == HOME_SEARCH) || (StorageOperation.getInstance().isProvincialWarehouse() && showPop == HOME_SEARCH)) {
                    showPopWindow();
                } else {
                    // Otherwise any verify type but 3 gets the popup; type 3 gets it only when
                    // showPop is 1.
                    if (UserOperation.getInstance().getVerifyType() != 3) {
                        showPopWindow();
                    } else if (UserOperation.getInstance().getVerifyType() == 3 && showPop == 1) {
                        showPopWindow();
                    }
                }
                break;
        }
    }

    @Override
    public BasePresenter getPresenter() {
        // Created once and reused; this activity is passed as the view that receives onHotData and
        // onSuggestData.
        if (mPresenter == null) {
            mPresenter = new GlobalSearchPresenter(this, this);
        }
        return mPresenter;
    }

    /**
     * Saves the in-memory history, including clears, deletions and reordering, in one write before
     * the base teardown.
     */
    @Override
    protected void onDestroy() {
        HistoryBeanV201 historyBeanV201 = new HistoryBeanV201();
        historyBeanV201.setHistoryList(mProductThistorys);
        mOperationV201.setProductHistory(historyBeanV201);
        super.onDestroy();
    }

    /**
     * The empty bundle adds no extras; only SHOWPOP and SEARCH_TYPE are set.
     */
    public static void startMe(Context context, int fromType, int searchType) {
        Intent intent = new Intent(context, GlobalSearchActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra(SHOWPOP, fromType);
        intent.putExtra(SEARCH_TYPE, searchType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startMe(Context context) {
        Intent intent = new Intent(context, GlobalSearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * 供应链进入的搜索
     */
    public static void startFromWholse(Context context) {
        Intent intent = new Intent(context, GlobalSearchActivity.class);
        intent.putExtra(WHOLSE, true);
        context.startActivity(intent);
    }

    /**
     * Launches for a result; with isFromResult true and an unchanged type the keyword comes back
     * through onActivityResult.
     */
    public static void startMe(Activity context, boolean isFromResult, int requestCode) {
        Intent intent = new Intent(context, GlobalSearchActivity.class);
        intent.putExtra("isFromResult", isFromResult);
        context.startActivityForResult(intent, requestCode);
    }

    public static void startMe(Activity context, boolean isFromResult, int type, int requestCode) {
        Intent intent = new Intent(context, GlobalSearchActivity.class);
        intent.putExtra(SEARCH_TYPE, type);
        intent.putExtra("isFromResult", isFromResult);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Sets showPop to 1, which lets verify type 3 users open the type popup, and disables the
     * storage id flag.
     */
    public static void startMeWithOutSearchShop(Activity context, int type) {
        Intent intent = new Intent(context, GlobalSearchActivity.class);
        intent.putExtra(SEARCH_TYPE, type);
        intent.putExtra(SHOWPOP, 1);
        intent.putExtra(SEARCH_NEEDSTORAGEID, false);
        context.startActivity(intent);
    }

    /**
     * Same as the overload above but for a result and without setting SHOWPOP.
     */
    public static void startMeWithOutSearchShop(Activity context, int requestCode, int type) {
        Intent intent = new Intent(context, GlobalSearchActivity.class);
        intent.putExtra(SEARCH_TYPE, type);
        intent.putExtra(SEARCH_NEEDSTORAGEID, false);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * The given storageId is used instead of the one from StorageOperation.
     */
    public static void startMeFromPoolMerchant(Activity context, int type, String storageId) {
        Intent intent = new Intent(context, GlobalSearchActivity.class);
        intent.putExtra(SEARCH_TYPE, type);
        intent.putExtra(SEARCH_STORAGEID, storageId);
        context.startActivity(intent);
    }

    public static void startWithSpecialApi(Activity context, int type, int specialValue) {
        Intent intent = new Intent(context, GlobalSearchActivity.class);
        intent.putExtra(SEARCH_TYPE, type);
        intent.putExtra(SEARCH_SPECIAL, specialValue);
        context.startActivity(intent);
    }

    /**
     * Always marks the launch as from a result page, so an unchanged type returns the keyword
     * instead of navigating.
     */
    public static void startMe(Activity context, int requestCode, int type) {
        Intent intent = new Intent(context, GlobalSearchActivity.class);
        intent.putExtra("isFromResult", true);
        intent.putExtra(SEARCH_TYPE, type);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * fromType becomes showPop; isNew is forwarded only when fromType is BUYER_HOME.
     */
    public static void startMe(Activity context, int fromType, int searchType, boolean isFromResult, boolean isNew) {
        Intent intent = new Intent(context, GlobalSearchActivity.class);
        intent.putExtra("isFromResult", isFromResult);
        intent.putExtra(SEARCH_TYPE, searchType);
        intent.putExtra(SHOWPOP, fromType);
        intent.putExtra("isNew", isNew);
        context.startActivity(intent);
    }

    /**
     * Adapter callback that runs a search for a history keyword; empty keywords are ignored.
     */
    @Override
    public void addHis(String keyword) {
        //历史记录
        if (!StringUtils.isEmpty(keyword)) {
            SuggestBean.SuggestData data = new SuggestBean.SuggestData();
            data.setKeyword(keyword);
            doSearch(data);
            return;
        }

    }

    @Override
    public void deleteHis(int pos) {
        // pos indexes mProductThistorys directly; the removal is saved when onDestroy runs.
        mProductThistorys.remove(pos);
        mProductAdapter.notifyDataSetChanged();
    }

    /**
     * Same path as addHis: a non-empty key is wrapped and passed to doSearch.
     */
    @Override
    public void search(String key) {
        if (!StringUtils.isEmpty(key)) {
            SuggestBean.SuggestData data = new SuggestBean.SuggestData();
            data.setKeyword(key);
            doSearch(data);
        }
    }

    /**
     * Appends to the hot list without clearing it; null or empty data leaves the hot section
     * hidden.
     */
    @Override
    public void onHotData(HotBean hotlist) {
        //热搜部分
        if (hotlist != null && hotlist.getData() != null && hotlist.getData().size() > 0) {
            mHotLayout.setVisibility(View.VISIBLE);
            mHotBeanList.addAll(hotlist.getData());
            mHotSearchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSuggestData(List<String> list) {
        // A non-empty reply replaces the suggestions and shows the panel; an empty or null one
        // clears them and hides it.
        if (!ListUtils.isEmpty(list)) {
            mLyResult.setVisibility(View.VISIBLE);
            mResultlist.clear();
            mResultlist.addAll(list);
        } else {
            mLyResult.setVisibility(View.GONE);
            mResultlist.clear();
        }
        mResultAdapter.notifyDataSetChanged();
    }
}
