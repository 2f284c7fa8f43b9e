/*
 * Shows bank or sub-bank search results for a keyword taken from the intent, fetched through
 * SearchBankPresenter, and reports the tapped item over EventBus. getDataFromIntent stores keyWord
 * and isSubBank, and initView builds the list and sends the first query. The presenter answers
 * through showSearchBankResult, which appends rows, or showSearchBankNoValue, which sets a hint.
 * Pull-down clears the rows and queries again, while pull-up only ends the loading state.
 * onDestroy cancels requests tied to this context.
 */
package com.eldatia.b2b.module.account.bind_card.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.module.account.bind_card.adapter.SearchBankResultListAdapter;
import com.eldatia.b2b.module.account.bind_card.presenter.SearchBankPresenter;
import com.eldatia.b2b.module.account.bind_card.view.ISearchBankView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.model.serch_bank_entity.BankItemContent;
import com.torsanix.model.serch_bank_entity.SearchBankBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果
 */

public class SearchBankResultListActivity extends BasicActivity implements ISearchBankView, PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener{
    /**
     * EventBus tags and messages: Flag_Bank with Flag_Bank_SUCCESS is posted for a sub-bank
     * choice, and the _D pair for a bank choice. SelectAccountBankListActivity subscribes to
     * Flag_Bank.
     */
    public static final String Flag_Bank = "flag_bank";
    public static final String Flag_Bank_D = "flag_bank_d";
    public static final String Flag_Bank_SUCCESS = "flag_bank_success";
    public static final String Flag_Bank_SUCCESS_D = "flag_bank_success_d";
    private PullToRefreshListView mPullRefreshListView;
    private ListView mListView;
    private TextView mTvTitle;
    private String keyWord;
    private List<BankItemContent> datas;
    private SearchBankResultListAdapter searchBankResultListAdapter;
    public  final static String SEARCH_KEY ="SEARCH_KEY";
    private static final String IS_SUB_BANK = "isSubBank";
    private SearchBankPresenter mPresenter;
    private boolean isSubBank;
    public static void startMe(Context context,String keyWord,boolean isSubBank) {
        Intent intent = new Intent(context, SearchBankResultListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_SUB_BANK,isSubBank);
        bundle.putString(SEARCH_KEY, keyWord);
        intent.putExtras(bundle);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_search_bank_result_list);
    }
    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        // Both values must be set before initView, because initView queries at once using them.
        keyWord = intent.getStringExtra(SEARCH_KEY);
        isSubBank = intent.getBooleanExtra(IS_SUB_BANK,false);
    }
    @Override
    public void initView() {
        mTvTitle = (TextView) Utils.findViewById(this, R.id.title);
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.refreshListView);
        mListView = mPullRefreshListView.getRefreshableView();
        // Enables the load-more footer; onPullUpToRefresh only completes it, so no further page is
        // requested.
        mPullRefreshListView.setScrollLoadEnabled(true);
        setAttrForListView();

        datas = new ArrayList<>();
        searchBankResultListAdapter = new SearchBankResultListAdapter(this, datas, R.layout.item_search_bank_result_list);
        mListView.setAdapter(searchBankResultListAdapter);
        // querySearchResult calls mPresenter directly, so getPresenter must have created it before
        // initView runs.
        querySearchResult();
    }

    private void querySearchResult() {
        // The flag picks the presenter call: sub-bank search or bank search, both with the same
        // keyword.
        if(isSubBank){
            mPresenter.getSearchSubBankResult(keyWord);
        }else{
            mPresenter.getSearchBankResult(keyWord);
        }
    }
    private void setAttrForListView() {
        mListView.setFooterDividersEnabled(false);
        // Draws a 1px light-gray divider on a slightly darker gray background, with no divider
        // before the footer.
        mListView.setDivider(new ColorDrawable(0xFFE1E1E1));
        mListView.setDividerHeight(1);
        mListView.setBackgroundColor(0xFFF3F3F3);
    }

    @Override
    public void bindData() {
        mTvTitle.setText("查询结果");
    }

    @Override
    public void setListener() {
        mPullRefreshListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public BasePresenter getPresenter() {
        // Created lazily once and reused, so every later call gets the same presenter that
        // initView and reload use.
        if (mPresenter == null) {
            mPresenter = new SearchBankPresenter(this, this);
        }
        return mPresenter;
    }
    @Override
    protected void onDestroy() {
        // Drops requests still running for this context so their callbacks do not reach a
        // destroyed screen.
        OkRestUtils.cancelRequestHandleByContext(this);
        super.onDestroy();
    }

    @Override
    public void reloadDataIfNetworkError() {
        super.reloadDataIfNetworkError();
        reload();
    }

    /**
     * Three outcomes: with no presenter or an empty keyword it only stops the spinners. Otherwise
     * it stops them, clears the old rows and queries again. The clear is needed because
     * showSearchBankResult appends instead of replacing.
     */
    private void reload() {
        if (mPresenter != null) {
            if (TextUtils.isEmpty(keyWord) ) {
                loadComplete();
                return;
            }
            loadComplete();
            if (datas != null && datas.size() > 0) {
                datas.clear();
                searchBankResultListAdapter.notifyDataSetChanged();
            }
            querySearchResult();
        } else {
            loadComplete();
        }
    }

    @Override
    public void showSearchBankResult(List<BankItemContent> datas) {
        // Returns without acting if the list view has not been built.
        if (mPullRefreshListView == null) {
            return;
        }
        loadComplete();
        if(datas!=null && datas.size()>0){
            if(this.datas!=null && searchBankResultListAdapter!=null){
                this.datas.addAll(datas);
                // A result under 20 items is treated as the last page. Example: 12 items set the
                // no-more hint; exactly 20 leave the load-more footer as it was.
                if(datas.size()< 20){
                    mPullRefreshListView.setHasMoreData(false, "无更多结果");
                    mPullRefreshListView.setHintTvColor(Color.parseColor("#333333"));
                    mPullRefreshListView.setHintTvSize(14);
                }
                searchBankResultListAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void showSearchBankNoValue() {
        if (mPullRefreshListView == null) {
            return;
        }
        loadComplete();
        // Existing rows get the end-of-list hint; with no rows the same footer shows the no-data
        // hint instead.
        if (datas != null && datas.size() > 0) {
            mPullRefreshListView.setHasMoreData(false, "无更多结果");
            mPullRefreshListView.setHintTvColor(Color.parseColor("#333333"));
            mPullRefreshListView.setHintTvSize(14);
        } else {
            // empty view
            mPullRefreshListView.setHasMoreData(false, "暂无数据");
            mPullRefreshListView.setHintTvColor(Color.parseColor("#333333"));
            mPullRefreshListView.setHintTvSize(14);
        }
    }

    public void loadComplete() {
        if (mPullRefreshListView == null) {
            return;
        }
        // Both indicators are completed, so the call works whichever direction started loading.
        mPullRefreshListView.onPullUpRefreshComplete();
        mPullRefreshListView.onPullDownRefreshComplete();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        reload();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        loadComplete();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position is used directly as the index into datas.
        BankItemContent bankItemContent = datas.get(position);
        if(bankItemContent == null){
            return;
        }
        if(isSubBank){
            // For a sub-bank the item's code is sent as the id; for a bank its bankId is sent.
            // Either way this screen then closes.
            EventBus.getDefault().post(new SearchBankBean(Flag_Bank_SUCCESS,bankItemContent,bankItemContent.getCode(),bankItemContent.getBankName()),Flag_Bank);
        }else{
            String bankId = bankItemContent.getBankId();
            String bankName =  bankItemContent.getBankName();
            EventBus.getDefault().post(new SearchBankBean(Flag_Bank_SUCCESS_D,bankItemContent,bankId,bankName),Flag_Bank_D);
        }
        finish();
    }
}
