/*
 * Shows a single BusinessListFragment with shop results for a keyword, shown in the top bar.
 * bindData copies the id, keyword, type and isNew extras into that fragment. The keyboard search
 * action and clearing the field both re-run the query through searchShop, which pushes
 * searchContent into the fragment. Tapping the search area opens GlobalSearchActivity and closes
 * this screen.
 */
package com.eldatia.b2b.module.product.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.module.product.fragment.BusinessListFragment;
import com.eldatia.b2b.module.search.activity.GlobalSearchActivity;

/**
 * 单店列表
 */
public class BusinessListResultActivity extends BasicActivity {


    private static final String ID = "id";
    private static final String KEY_WORLD = "key_world";
    private static final String TYPE = "TYPE";
    private TextView mCetSearch;
    private View mIvBack;
    private View mFlSearch;
    private String id;
    private String searchContent;
    private String mKeyWorld;
    private int type;
    private boolean isNew;


    private BusinessListFragment businessListFragment;
    private LinearLayout mLlEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_business_list_result);
    }

    @Override
    public void initView() {
        mLlEmptyView = (LinearLayout) findViewById(R.id.ll_empty_view);
        setTopPadding(mLlEmptyView);
        mCetSearch = (TextView) findViewById(R.id.tv_global_search);
        mIvBack = findViewById(R.id.back);
        mFlSearch = findViewById(R.id.fl_search);
        changeStatusBarColorAndDarkFont(true);
    }


    @Override
    public void bindData() {
        Intent intent = getIntent();
        if (intent.hasExtra(ID)) {
            id = intent.getStringExtra(ID);
        }
        if (intent.hasExtra(KEY_WORLD)) {
            mKeyWorld = intent.getStringExtra(KEY_WORLD);
        }
        if (intent.hasExtra(TYPE)) {
            // An absent TYPE leaves type at 0. In onClick, 0 maps to the same value as any type
            // other than 2.
            type = intent.getIntExtra(TYPE, 0);
        }
        if (intent.hasExtra("isNew")) {
            isNew = intent.getBooleanExtra("isNew", false);
        }
        mCetSearch.setText(mKeyWorld);
        // The fragment is created only once per activity instance, and replace swaps in that same
        // instance if bindData runs again. commitNowAllowingStateLoss applies it immediately, so
        // the fragment is attached before any search is pushed to it.
        if (businessListFragment == null) {
            businessListFragment = BusinessListFragment.newInstance(id, mKeyWorld, type,isNew);
        }
        getFragmentTransaction().replace(R.id.fl_content, businessListFragment).commitNowAllowingStateLoss();
    }






    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void setListener() {
        //设置编辑器搜索监听
        mCetSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchContent = mCetSearch.getText().toString().trim();
                    searchShop();
                    return true;
                }
                return false;
            }
        });
        //文字监听
        mCetSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs only when the field becomes empty. The empty string is passed as the search
                // text, so clearing the box reloads the list without a keyword.
                if (editable != null && editable.length() == 0) {
                    searchContent = editable.toString();
                    searchShop();
                }
            }
        });

        mIvBack.setOnClickListener(this);
        mFlSearch.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // super.onClick receives every click first; this class's switch only adds behaviour for
        // fl_search, so the back view is left to the base class.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.fl_search:
                // The second argument is 1 when type is 2 and 2 otherwise. For example, type 0
                // gives 2. The activity then finishes, so returning from the global search does
                // not come back here.
                GlobalSearchActivity.startMe(this, 3, type == 2 ? 1 : 2, false,isNew);
                finish();
                break;
        }
    }

    @Override
    protected boolean fitsSystemWindows() {
        return false;
    }

    //查询新的店铺
    private void searchShop() {
        // Skipped when no fragment exists yet. The search text must be set before searchShop so
        // the fragment queries with the new value.
        if (businessListFragment != null) {
            businessListFragment.setSearchContent(searchContent);
            businessListFragment.searchShop();
        }
    }

    /**
     * Writes the extras that bindData reads back. The "isNew" key is a literal string here and
     * there rather than a constant.
     */
    public static void startMe(Context context, String id, String keyWorld, int type,boolean isNew) {
        Intent intent = new Intent(context, BusinessListResultActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString(ID, id);
        bundle.putBoolean("isNew",isNew);
        bundle.putString(KEY_WORLD, keyWorld);
        bundle.putInt(TYPE, type);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
