/*
 * Shows an alphabetically indexed bank list and hands the chosen bank back to the caller as an
 * activity result. start() launches the screen with the SELECTABLE flag, and getDataFromIntent
 * stores it for initView and the row click handler. bindData asks SelectBankPresenter for the
 * list, and the presenter answers through showBankList (rows and adapter) and showLetterList (side
 * index bar). A choice can come from tapping a row, which only works when selectable, or from an
 * EventBus event posted by the search screen. Both paths call setBankInfo and then finish.
 */
package com.eldatia.b2b.module.account.bind_card.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.multiple_adapter.ItemTypePool;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.module.account.bind_card.adapter.BankNameListAdapter;
import com.eldatia.b2b.module.account.bind_card.content.LetterContent;
import com.eldatia.b2b.module.account.bind_card.presenter.SelectBankPresenter;
import com.eldatia.b2b.module.account.bind_card.provider.BankItemViewProvider;
import com.eldatia.b2b.module.account.bind_card.provider.LetterItemViewProvider;
import com.eldatia.b2b.module.account.bind_card.view.ISelectBankView;
import com.eldatia.b2b.module.account.bind_card.widget.SimpleSlideBarView;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.basic_entity.TypeItem;
import com.torsanix.model.serch_bank_entity.BankItemContent;
import com.torsanix.model.serch_bank_entity.SearchBankBean;

import java.util.List;

/**
 * 选择银行卡
 */
public class SelectBankListActivity extends BasicActivity implements ISelectBankView {

    /**
     * Created lazily by getPresenter, so every request goes through that getter rather than this
     * field.
     */
    private SelectBankPresenter mSelectBankPresenter;
    /**
     * Message code that the handler below treats as "hide the floating letter".
     */
    public static final int MSG_FLOAT_LATER = 17;
    private RecyclerView mBankListView;
    private TextView mTvFloatLetter;
    private View mOverLayView;
    private BankNameListAdapter mAdapter;
    private LinearLayout mVSlideBarLayout;
    private SimpleSlideBarView mSlideBar;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Intent extra key for the selectable flag; start() writes it and getDataFromIntent reads it.
     */
    public static final String SELECTABLE = "is_can_selected";
    /**
     * When false the screen only lists banks: the title shows the supported-banks text and row
     * taps return nothing.
     */
    private boolean isClickable;
    private ImageView mIvSearch;

    private TextView mTitleTv;
    /**
     * Hides the floating index letter once MSG_FLOAT_LATER arrives; the slide bar posts that
     * message with a delay after the finger lifts.
     */
    Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_FLOAT_LATER) {
                mTvFloatLetter.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onSearchBankBean receive results from the search screen; onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
        setContent(R.layout.activity_bank_name_list);
    }

    @Override
    public void initView() {
        mTitleTv = findViewById(R.id.title);
        mBankListView = findViewById(R.id.lv_bank_name);
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mBankListView.setLayoutManager(mLinearLayoutManager);
        mTvFloatLetter = findViewById(R.id.tv_float_letter);
        mOverLayView = findViewById(R.id.area_choice_overlay);
        mVSlideBarLayout = findViewById(R.id.field_slidbar);
        mIvSearch = (ImageView) Utils.findViewById(this, R.id.id_iv_search);
        mIvSearch.setVisibility(View.VISIBLE);

        // initView reads isClickable, so the title is only right if getDataFromIntent has already
        // run.
        if (isClickable) {
            mTitleTv.setText("选择银行");
        } else {
            mTitleTv.setText("支持银行");
        }
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        // A missing extra defaults to true, so callers that omit it get a selectable list.
        isClickable = intent.getBooleanExtra(SELECTABLE, true);
    }

    @Override
    public void bindData() {
        // Passing true shows the page loading view while the first request runs.
        requestData(true);
    }

    @Override
    public void setListener() {
        findViewById(R.id.back).setOnClickListener(this);
        mIvSearch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back: //后退
                finish();
                break;
            case R.id.id_iv_search:
                // The search screen's pick comes back as an EventBus event handled by
                // onSearchBankBean, not through onActivityResult.
                SearchBankHistoryActivity.startMe(this, false);
                break;
            default:
                break;
        }
    }

    /**
     * The request only starts the load; the data comes back later through showBankList and
     * showLetterList.
     */
    public void requestData(boolean isShow) {
        if (isShow) {
            showPageLoadingView();
        }
        getPresenter().getBankNameList();

    }

    @Override
    public SelectBankPresenter getPresenter() {
        if (mSelectBankPresenter == null) {
            mSelectBankPresenter = new SelectBankPresenter(this, this);
        }
        return mSelectBankPresenter;
    }

    private void initSlidBar(List<String> letterList) {
        // The bar is built from the letters the presenter supplied, so it only offers letters the
        // list can contain.
        mSlideBar = new SimpleSlideBarView(this, letterList);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mVSlideBarLayout.addView(mSlideBar, params);

        mSlideBar.setOnTouchLetterChangeListener(new SimpleSlideBarView.OnTouchLetterChangeListener() {
            @Override
            public void onTouchLetterChange(boolean isTouched, String s) {
                if (isTouched) {
                    mTvFloatLetter.setVisibility(View.VISIBLE);
                    mTvFloatLetter.setText(s);
                    // Finds the first list position whose extra string equals the touched letter.
                    // This relies on showBankList having already created mAdapter. A result of -1
                    // means no row carries that letter, so the list does not move.
                    int position = mAdapter.getExtraList().indexOf(s);

                    if (position != -1) {
                        // Puts the matched row 10 pixels below the top of the list instead of
                        // flush against it.
                        mLinearLayoutManager.scrollToPositionWithOffset(position, 10);
                    }

                } else {
                    // The 100 ms delay keeps the letter visible briefly after release before the
                    // handler hides it.
                    refreshHandler.sendEmptyMessageDelayed(MSG_FLOAT_LATER, 100);
                }
            }
        });
    }

    @Override
    public void showBankList(List<TypeItem> dataLs) {

        // ItemTypePool is used statically, so clear() drops any earlier registrations. Both
        // content types must then be registered before the adapter is built, or their rows have no
        // view provider.
        ItemTypePool.clear();

        ItemTypePool.register(LetterContent.class, new LetterItemViewProvider());

        ItemTypePool.register(BankItemContent.class, new BankItemViewProvider(new BankItemViewProvider.BankItemClickListener() {
            @Override
            public void onBankClick(BankItemContent bankItemContent) {
                // In view-only mode the tap is ignored and the screen stays open.
                if (isClickable) {
                    setBankInfo(bankItemContent, bankItemContent.getBankId(), bankItemContent.getBankName());
                    finish();
                }
            }

        }));
        // The adapter also records each item's extra string, which the slide bar uses for its
        // letter lookup.
        mAdapter = new BankNameListAdapter(dataLs);
        mBankListView.setAdapter(mAdapter);
    }

    @Override
    public void showLetterList(List<String> letterList) {
        initSlidBar(letterList);
    }

    /**
     * Uses request code 100. On a pick, the caller's onActivityResult gets RESULT_OK with the
     * extras bankCode, bankName and bean.
     */
    public static void start(Activity activity, boolean isClickable) {
        Intent intent = new Intent(activity, SelectBankListActivity.class);
        intent.putExtra(SELECTABLE, isClickable);
        activity.startActivityForResult(intent, 100);
    }

    /**
     * Only events posted with this tag arrive here. The message check then accepts only the
     * success message and ignores any others.
     */
    @Subscriber(tag = "flag_bank_d")
    public void onSearchBankBean(SearchBankBean searchBankBean) {
        if (searchBankBean != null && searchBankBean.getMessage().equals("flag_bank_success_d")) {
            // Unlike the row path, which passes getBankId, the code here comes from the search
            // bean's getBankCode.
            setBankInfo(searchBankBean.getContent(), searchBankBean.getBankCode(), searchBankBean.getBankName());
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the activity is torn down so the bus no longer delivers to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Sets the result but does not finish. Both callers call finish() right after, which hands the
     * result back.
     */
    private void setBankInfo(BankItemContent bankItemContent,String bankCode,String bankName) {
        Intent intent = new Intent();
        intent.putExtra("bankCode", bankCode);
        intent.putExtra("bankName", bankName);
        intent.putExtra("bean", bankItemContent);
        setResult(RESULT_OK, intent);
    }
}
