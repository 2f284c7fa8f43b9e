/*
 * Lets the user pick or type a partner account keyword, keeps a search history, and hands the
 * keyword to PartnerSearchResultActivity. bindData loads the history list from
 * ProfitHistoryOperation's wholesaler history, the list is edited in memory while the screen is
 * open, and onDestroy writes it back. Pressing search on the keyboard, tapping a history row or
 * the adapter's addHis(String) callback all end in doSearch. doSearch reorders the history, opens
 * the result screen with the same type and finishes this one.
 */
package com.eldatia.b2b.module.partner_manager.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.ProfitHistoryOperation;
import com.eldatia.b2b.module.partner_manager.adapter.HistoryAdapterV201;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.model.common_entity.HistoryBeanV201;
import com.torsanix.model.common_entity.SuggestBean;
import com.torsanix.ui.ClearEditText;
import com.torsanix.utils.ext.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PartnerSearchActivity extends BasicActivity implements HistoryAdapterV201.HisUpdateListener {
    private static final String KEY_TYPE = "KEY_TYPE";
    /**
     * Screen type from the KEY_TYPE extra. 1 selects the shared-warehouse hint and anything else
     * the wholesaler hint; the value is passed on unchanged to the result screen.
     */
    private int mType;
    private ListView mHistoryListView;
    private FrameLayout mClearHistoryFrame;
    private TextView mHistoryEmptyView;
    /**
     * 共享仓
     */
    private final int sharedWarehouse = 1;

    HistoryAdapterV201 mAdapter;
    /**
     * In-memory history, newest first and capped at 10 by doSearch. The same list object is given
     * to mAdapter and saved in onDestroy.
     */
    List<SuggestBean.SuggestData> mGlobalHistorys;
    private ClearEditText mGlobalSearchEditText;
    TextView mCancleTv;
    private ProfitHistoryOperation mHistoryOperation;

    public static void start(Context context, int mType) {
        Intent intent = new Intent(context, PartnerSearchActivity.class);
        intent.putExtra(KEY_TYPE, mType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_partner_search);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        mType = intent.getIntExtra(KEY_TYPE, 0);
    }

    @Override
    public void initView() {
        mGlobalSearchEditText = findViewById(R.id.edit_global_search);
        mHistoryListView = findViewById(R.id.listview);
        mHistoryEmptyView = findViewById(R.id.tv_empty_view);
        mHistoryListView.setEmptyView(mHistoryEmptyView);
        mClearHistoryFrame = (FrameLayout) View.inflate(this, R.layout.layout_search_history_footer, null);
        mCancleTv = findViewById(R.id.txt_global_search);
        // The footer is added as not selectable, so the item click listener does not fire for it.
        // Its own click listener clears the history instead.
        mHistoryListView.addFooterView(mClearHistoryFrame, null, false);
        // Reads mType, so getDataFromIntent must have run before initView.
        if(mType == 1){
            mGlobalSearchEditText.setHint("请输入共享仓账号搜索");
        }else {
            mGlobalSearchEditText.setHint("请输入批发商账号搜索");
        }
    }

    @Override
    public void bindData() {
        mHistoryOperation = new ProfitHistoryOperation();
        // The same wholesaler history is used for both screen types.
        HistoryBeanV201 mWholesalerList = mHistoryOperation.getWholesalerHistory();
        mGlobalHistorys = mWholesalerList.getHistoryList();
        // A null stored list is replaced by an empty one, so later add, remove and clear calls
        // always have a list to work on.
        if (mGlobalHistorys == null) {
            mGlobalHistorys = new ArrayList<SuggestBean.SuggestData>();
        }
        mAdapter = new HistoryAdapterV201(this, mGlobalHistorys, R.layout.item_history, this, true);
        mHistoryListView.setAdapter(mAdapter);
    }

    @Override
    public void setListener() {
        mClearHistoryFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only the in-memory list; the emptied list reaches storage when onDestroy
                // saves it.
                mGlobalHistorys.clear();
                mAdapter.notifyDataSetChanged();
            }
        });
        mHistoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SuggestBean.SuggestData global = (SuggestBean.SuggestData) parent.getItemAtPosition(position);
                doSearch(global);
            }
        });
        mGlobalSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 如果用户点击了搜索
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyWord = mGlobalSearchEditText.getText().toString().trim();
                    //输入的关键字为空时提示
                    if (TextUtils.isEmpty(keyWord)) {
                        showToast("请输入搜索关键词");
                        return true;
                    }
                    // A typed keyword is wrapped in a new SuggestData, so it takes the same
                    // doSearch path as a history row.
                    SuggestBean.SuggestData global = new SuggestBean.SuggestData();
                    global.setKeyword(keyWord);
                    doSearch(global);
                    return true;
                }
                return false;
            }
        });
        mCancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty search box is cleared first; the screen is left only when the box is
                // already empty.
                if (TextUtils.isEmpty(mGlobalSearchEditText.getText().toString())) {
                    onBackPressed();
                } else {
                    mGlobalSearchEditText.setText("");
                }
            }
        });
    }

    @Override
    public void addHis(SuggestBean.SuggestData global, String keyWorld) {
    }

    @Override
    public void addHis(String convertword) {
        // Empty keywords are ignored; any other keyword is searched exactly as if it had been
        // typed.
        if (!StringUtils.isEmpty(convertword)) {
            SuggestBean.SuggestData global = new SuggestBean.SuggestData();
            global.setKeyword(convertword);
            doSearch(global);
        }
    }

    @Override
    public void deleteHis(int position) {
        mGlobalHistorys.remove(position);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public BasePresenter getPresenter() {
        // There is no presenter; this screen works only on the local history list.
        return null;
    }

    @Override
    protected void onDestroy() {
        // Saves the current list before super.onDestroy. mHistoryOperation is created in bindData,
        // so this assumes bindData has run.
        HistoryBeanV201 mWholesalerList = new HistoryBeanV201();
        mWholesalerList.setHistoryList(mGlobalHistorys);
        mHistoryOperation.setWholesalerHistory(mWholesalerList);
        super.onDestroy();
    }

    private void doSearch(SuggestBean.SuggestData global) {
        if (global != null && !TextUtils.isEmpty(global.getKeyword())) {
            mGlobalSearchEditText.setText(global.getKeyword());
            mGlobalSearchEditText.setSelection(global.getKeyword().length());
            // Drops earlier entries with the same keyword so that it appears only once.
            // remove(global) then drops the object itself if it is still in the list.
            for (int i = 0; i < mGlobalHistorys.size(); i++) {
                if (global.getKeyword().equals(mGlobalHistorys.get(i).getKeyword())) {
                    mGlobalHistorys.remove(i);
                }
            }
            mGlobalHistorys.remove(global);
            // The newest search goes to index 0. Example: with 10 entries and a new keyword, the
            // list grows to 11 and index 10, the oldest entry, is removed.
            mGlobalHistorys.add(0, global);
            // 最多添加10条历史记录
            if (mGlobalHistorys.size() > 10) {
                mGlobalHistorys.remove(10);
            }
            mAdapter.notifyDataSetChanged();
            Utils.hideKeyboard(this, mGlobalSearchEditText);
            // The keyword is sent under the result screen's "phone_num" extra together with mType.
            // This screen then finishes, so going back from the results skips it.
            PartnerSearchResultActivity.start(this,global.getKeyword(),mType);
            finish();
        }
    }
}
