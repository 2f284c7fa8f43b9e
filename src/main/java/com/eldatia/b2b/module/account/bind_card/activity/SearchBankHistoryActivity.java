/*
 * Shows the saved keyword search history for either the bank list or the sub-bank list, chosen by
 * the isSubBank extra. The user can type a keyword or tap a saved one, and it is handed to
 * SearchBankResultListActivity before this screen closes. bindData loads the history from a
 * SearchBankOperation into the datas list, which the adapter was built with. Searching, per-item
 * delete and clear-all then edit that list in memory, each followed by notifyDataSetChanged.
 * onDestroy writes the final list back to the store that matches the flag.
 */
package com.eldatia.b2b.module.account.bind_card.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.SearchBankOperation;
import com.eldatia.b2b.module.account.bind_card.adapter.SearchBankHistoryAdapter;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.model.common_entity.SearchBankHistoryBean;

import java.util.ArrayList;
import java.util.List;

public class SearchBankHistoryActivity extends BasicActivity implements View.OnClickListener {

    private TextView mTvCancel;
    private FrameLayout mClearHistoryFrame;
    private EditText mEtGlobalSearch;//搜索输入框
    private TextView mTvEmptyView;
    private ListView mListView;
    private SearchBankHistoryAdapter mSearchBankHistoryAdapter;
    /**
     * In-memory history, newest first; doSearch caps it at ten entries. It is only persisted in
     * onDestroy.
     */
    private List<SearchBankHistoryBean.KeywordsBean> datas;
    private SearchBankOperation searchBankOperation;
    /**
     * Read from the intent in initView; it picks which history is read in bindData, written in
     * onDestroy, and searched in the results screen.
     */
    private boolean isSubBank;
    private static final String SUB_BANK = "sub_bank";
    /**
     * 启动自己
     *
     */
    public static void startMe(Context context,boolean isSubBank) {
        // The flag travels as the SUB_BANK extra; initView reads it back with a false default, so
        // a missing extra means the bank history.
        Intent intent = new Intent(context, SearchBankHistoryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean(SUB_BANK,isSubBank);
        intent.putExtras(bundle);
        context.startActivity(intent);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_search_bank_history);
    }

    @Override
    public void initView() {
        mTvCancel = (TextView) Utils.findViewById(this, R.id.id_tv_cancel);
        mTvEmptyView = (TextView) Utils.findViewById(this, R.id.tv_empty_view);
        mListView = (ListView) Utils.findViewById(this, R.id.listview);
        mEtGlobalSearch = (EditText) Utils.findViewById(this, R.id.edit_global_search);
        // Inflated without a parent and added as the list footer; its own click listener clears
        // the history.
        mClearHistoryFrame = (FrameLayout) getLayoutInflater().inflate(R.layout.layout_search_history_footer, null);
        datas = new ArrayList<>();
        mSearchBankHistoryAdapter = new SearchBankHistoryAdapter(this, datas, R.layout.item_search_bank_history);
        mListView.setEmptyView(mTvEmptyView);
        // The footer is added before setAdapter, which older ListView versions require for footers
        // to appear.
        mListView.addFooterView(mClearHistoryFrame);
        mListView.setAdapter(mSearchBankHistoryAdapter);
        // isSubBank is only known after this line, so bindData must run after initView to load the
        // right history.
        isSubBank = this.getIntent().getBooleanExtra(SUB_BANK,false);
    }

    @Override
    public void bindData() {
        String path = isSubBank?"search_bank_history":"search_sub_bank_history";
        searchBankOperation = new SearchBankOperation(path);
        // The getter is picked by the same flag as the path above.
        SearchBankHistoryBean  searchBankHistoryBean = isSubBank?searchBankOperation.getSearchSubBankHistory():searchBankOperation.getSearchBankHistory();
        // Loaded keywords are appended to the list created in initView instead of replacing it, so
        // the adapter keeps seeing the same list.
        datas.addAll(searchBankHistoryBean.getKeywords());
        mSearchBankHistoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void setListener() {
        mTvCancel.setOnClickListener(this);
        mClearHistoryFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing only empties memory; the empty list reaches storage when onDestroy
                // saves it.
                if (datas!=null && datas.size()>0) {
                    datas.clear();
                }
                if(mSearchBankHistoryAdapter!=null){
                    mSearchBankHistoryAdapter.notifyDataSetChanged();
                }
            }
        });

        mEtGlobalSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                switch (actionId) {
                    // Only the keyboard's search action is handled; any other action returns false
                    // so the system handles it.
                    case EditorInfo.IME_ACTION_SEARCH:
                        String keyword = mEtGlobalSearch.getText().toString().trim();

                        // Input is trimmed first, so whitespace-only text counts as empty: a toast
                        // is shown and the action is consumed without searching.
                        if (TextUtils.isEmpty(keyword)) {
                            showToast("请输入银行名称关键词进行搜索");
                            return true;
                        }
                        SearchBankHistoryBean.KeywordsBean keywordsBean = new SearchBankHistoryBean.KeywordsBean();
                        keywordsBean.setKeyword(keyword);

                        doSearch(keywordsBean);
                        return true;

                }
                return false;
            }
        });

        mSearchBankHistoryAdapter.setOnDeleteListener(new SearchBankHistoryAdapter.OnDeleteListener() {
            @Override
            public void onDelete(int position) {
                if (datas!=null && datas.size()>0) {
                    // The removal is in memory only and is saved with the rest of the list in
                    // onDestroy.
                    datas.remove(position);
                    mSearchBankHistoryAdapter.notifyDataSetChanged();
                }
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // A footer added with addFooterView(View) has null data, so tapping the
                // clear-history row yields null here and the check below skips it.
                SearchBankHistoryBean.KeywordsBean curKeywordBean = (SearchBankHistoryBean.KeywordsBean) adapterView.getItemAtPosition(position);
                if (curKeywordBean != null && !TextUtils.isEmpty(curKeywordBean.getKeyword())) {
                    // A new bean carrying only the keyword is passed on, and doSearch inserts that
                    // bean at the front.
                    SearchBankHistoryBean.KeywordsBean keywordsBean = new SearchBankHistoryBean.KeywordsBean();
                    keywordsBean.setKeyword(curKeywordBean.getKeyword());
                    doSearch(keywordsBean);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Toggling the soft keyboard is posted 100 ms later instead of running inside onResume;
        // toggleSoftInput shows the keyboard when hidden and hides it when shown.
        mEtGlobalSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        },100);
        super.onResume();
    }

    /**
     * do search
     *
     * @param keywordBean 搜索词
     */
    private void doSearch(SearchBankHistoryBean.KeywordsBean keywordBean) {
        // Moves the keyword to the front. Example: history [a, b, c] and a search for "b": the
        // loop drops "b" at index 1, then insertion at index 0 gives [b, a, c].
        if (keywordBean != null && !TextUtils.isEmpty(keywordBean.getKeyword())) {
            mEtGlobalSearch.setText(keywordBean.getKeyword());
            mEtGlobalSearch.setSelection(keywordBean.getKeyword().length());

            for (int i = 0;i<datas.size();i++){
                if(keywordBean.getKeyword().equals(datas.get(i).getKeyword())){
                    datas.remove(i);
                }
            }
            datas.remove(keywordBean);
            datas.add(0, keywordBean);
        }

        // Only one entry is added per call, so at most one is over the limit: with 11 entries the
        // oldest, at index 10, is dropped, leaving 10.
        if (datas.size() > 10) {
            datas.remove(10);
        }
        mSearchBankHistoryAdapter.notifyDataSetChanged();

        Utils.hideKeyboard(this, mEtGlobalSearch);
        // Closing here triggers onDestroy, which saves the updated history before the results
        // screen is in use.
        SearchBankResultListActivity.startMe(this,keywordBean.getKeyword(),isSubBank);
        finish();
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onClick(View view) {
        // The base class handles its own clicks first; here only the cancel text is acted on,
        // closing without a search.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.id_tv_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Each branch wraps the current list in a new bean and writes it through the operation
        // created in bindData, using the save method that matches the flag.
        if(isSubBank){//保存开户支行列表搜索历史
            SearchBankHistoryBean  searchBankHistoryBean =  new SearchBankHistoryBean();
            searchBankHistoryBean.setKeywords(datas);
            searchBankOperation.saveSearchSubBankHistory(searchBankHistoryBean);
        }else{//保存开户银行列表搜索历史
            SearchBankHistoryBean  searchBankHistoryBean =  new SearchBankHistoryBean();
            searchBankHistoryBean.setKeywords(datas);
            searchBankOperation.saveSearchBankHistory(searchBankHistoryBean);
        }
        super.onDestroy();
    }
}
