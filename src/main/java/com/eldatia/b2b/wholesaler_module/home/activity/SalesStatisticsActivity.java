/*
 * Hosts a wholesaler home fragment under a white-on-orange title bar titled as sales statistics.
 * Callers open the screen through startMe or startMeTotal, and only startMeTotal sets the isTotal
 * extra. getDataFromIntent reads that extra, and bindData passes it into the fragment's factory
 * together with false.
 */
package com.eldatia.b2b.wholesaler_module.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.wholesaler_module.home.fragment.WholesalerHomeFragment;

/**
 * 销售统计
 */
public class SalesStatisticsActivity extends BasicActivity {
    private WholesalerHomeFragment wholesalerHomeFragment;
    private ImageView mIvBack;
    /**
     * Read from the 'isTotal' extra. It is false when the activity was started through startMe or
     * without that extra.
     */
    boolean isTotal;
    @Override
    public BasePresenter getPresenter() {
        // No presenter is created for this screen.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_sales_statistics);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        isTotal = intent.getBooleanExtra("isTotal", false);
    }

    @Override
    public void initView() {
        mIvBack = findViewById(R.id.back);
        mIvBack.setImageDrawable(getResources().getDrawable(R.drawable.ic_back_white_v3));
        TextView tvSubTitle = findViewById(R.id.tv_sub_title);
        tvSubTitle.setVisibility(View.VISIBLE);
        tvSubTitle.setTextColor(getResources().getColor(R.color.c_ffffff));
        tvSubTitle.setTextSize(12);
        tvSubTitle.setText("首页");
        TextView title = findViewById(R.id.title);
        title.setText("销售统计");
        title.setTextColor(getResources().getColor(R.color.c_ffffff));
        title.setTextSize(16);
        FrameLayout flContainer = findViewById(R.id.fl_container);
        // The orange container background and the white title and subtitle text together form the
        // title bar.
        flContainer.setBackgroundColor(getResources().getColor(R.color.c_ff5500));
        findViewById(R.id.view_line).setVisibility(View.GONE);
        // The top padding is applied by hand here, to go with fitsSystemWindows returning false.
        setTopPadding(flContainer);
    }

    @Override
    public void setListener() {
    }

    @Override
    public void bindData() {
        // The fragment is created once and reused, so a repeat bindData call puts the same
        // instance back instead of building a new one.
        if (wholesalerHomeFragment == null) {
            wholesalerHomeFragment = WholesalerHomeFragment.newInstance(false, isTotal);
        }
        replaceFragment(R.id.fl_content, wholesalerHomeFragment);
    }


    public static void startMe(Context context) {
        context.startActivity(new Intent(context, SalesStatisticsActivity.class));
    }

    /**
     * Passes isTotal as true. startMe leaves the extra out, so it reads as false.
     */
    public static void startMeTotal(Context context) {
        Intent intent = new Intent(context, SalesStatisticsActivity.class);
        intent.putExtra("isTotal", true);
        context.startActivity(intent);
    }

    @Override
    protected boolean fitsSystemWindows() {
        return false;
    }
}
