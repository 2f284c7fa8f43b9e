/*
 * Shows a vertical list inside a pull-to-refresh wrapper and asks AchievementPresenter for
 * achievement data when data is bound. The presenter reports back through showAchievementList.
 */
package com.eldatia.b2b.module.personal_center.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.recyclerview.PullToRefreshRecyclerView;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.module.personal_center.presenter.AchievementPresenter;
import com.eldatia.b2b.module.personal_center.view.IAchievementView;
import com.torsanix.model.user_entity.AchievementBean;
import com.torsanix.utils.ext.ListUtils;

public class AchievementActivity extends BasicActivity implements IAchievementView {

    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private AchievementPresenter mAchievementPresenter;
    private RecyclerView mRecyclerView;

    @Override
    public void initView() {

    }

    @Override
    public void bindData() {
        // The first call to getPresenter also constructs the presenter, so nothing needs to create
        // it earlier.
        getPresenter().requestAchievement();
    }

    @Override
    public void setListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_achievement);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.achievement_recyclerView);
        // The pull-to-refresh wrapper holds the real RecyclerView, and the layout manager has to
        // be set on that inner view.
        mRecyclerView = mPullToRefreshRecyclerView.getRefreshableView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));

    }

    @Override
    public AchievementPresenter getPresenter() {
        // Created lazily once, with this activity passed for both constructor arguments, and then
        // reused on every later call.
        if (mAchievementPresenter == null)
            mAchievementPresenter = new AchievementPresenter(this, this);
        return mAchievementPresenter;
    }

    @Override
    public void showAchievementList(AchievementBean.DataBean nicheAchievementBean) {
        if (ListUtils.isEmpty(nicheAchievementBean.getAchievementList())) {

        }
    }
}
