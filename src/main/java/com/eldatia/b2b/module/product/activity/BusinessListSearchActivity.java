/*
 * Shows search results inside the store's category screen: it takes the search text from the
 * extras, puts it in the title bar, and displays a BusinessListFragment built from it. If the
 * framework has already restored a fragment into fl_content, bindData reuses it rather than
 * creating and adding a second one. The back button finishes the activity.
 */
package com.eldatia.b2b.module.product.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.module.product.fragment.BusinessListFragment;

public class BusinessListSearchActivity extends BasicActivity {

    private static final String TITLE = "title";
    private static final String ID = "id";
    private static final String Searchkey = "Searchkey";
    private String title;
    private String id;
    private String searchContent;
    private BusinessListFragment businessListFragment;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView mTvTitle;
    @BindView(R.id.search)
    ImageView search;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.id_iv_search)
    ImageView idIvSearch;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.txt_num)
    TextView txtNum;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.forget_zhifu)
    TextView forgetZhifu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_business_search_list);
    }

    @Override
    public void initView() {
        setTopPadding(findViewById(R.id.fl_container));
        changeStatusBarColorAndDarkFont(true);
    }


    @Override
    public void bindData() {
        Intent intent = getIntent();
        if (intent.hasExtra(ID)) {
            id = intent.getStringExtra(ID);
        }
        if (intent.hasExtra(TITLE)) {
            title = intent.getStringExtra(TITLE);
        }
        if (intent.hasExtra(Searchkey)) {
            searchContent = intent.getStringExtra(Searchkey);
        }
        if (businessListFragment == null) {
            // Looks for a fragment the framework may have restored into the container, so a
            // recreated activity keeps that existing instance.
            businessListFragment = (BusinessListFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
        }
        if (businessListFragment == null) {
            // The new fragment gets an empty id, type 0 and true for its last argument. Of the
            // three extras read above, only the search text reaches it.
            businessListFragment = BusinessListFragment.newInstance("", searchContent, 0, true);
        }
        mTvTitle.setText(searchContent);
        // Adding only when not already attached avoids stacking a duplicate fragment in fl_content
        // after a restore.
        if (!businessListFragment.isAdded()) {
            getFragmentTransaction().add(R.id.fl_content, businessListFragment).commitNowAllowingStateLoss();
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void setListener() {

    }

    /**
     * The title and id are stored in extras alongside the search key. bindData reads them into
     * fields, but only Searchkey affects what is displayed.
     */
    public static void startMe(Context context, String title, String id, String keySearch) {
        Intent intent = new Intent(context, BusinessListSearchActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        bundle.putString(ID, id);
        bundle.putString(Searchkey, keySearch);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected boolean fitsSystemWindows() {
        return false;
    }

}
