/*
 * Switches one container between a read-only and an editable basic-information fragment, driven by
 * the top-right text button. That button's label, 编辑 or 保存, also acts as the mode flag. The
 * fragments are tagged tag1 and tag2 so the FragmentManager can hand them back after the activity
 * is recreated. switchFragment hides the current fragment and then adds or shows the target. An
 * EventBus subscriber tagged tag_refresh_basic_page returns the screen to the read-only page and
 * reloads it.
 */
package com.eldatia.b2b.module.personal_center.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.module.personal_center.fragment.BasicInformationFragment;
import com.eldatia.b2b.module.personal_center.fragment.EditBasicInformationFragment;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.androideventbus.Subscriber;

public class BasicInformationActivity extends BasicActivity implements View.OnClickListener {

    private TextView mTvSaveOrEdit;
    private BasicFragment mCurFragment;
    private BasicInformationFragment basicInformationFragment;
    private EditBasicInformationFragment editBasicInformationFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_basic_information);

        // Registered here and unregistered in onDestroy, so onEvent receives tagged posts only
        // while this activity is alive.
        EventBus.getDefault().register(this);

        // After recreation the FragmentManager still holds the added fragments, and reusing them
        // by tag avoids adding duplicates. The edit fragment becomes current only if it exists and
        // is not hidden.
        if (savedInstanceState != null) {
            basicInformationFragment = (BasicInformationFragment) getSupportFragmentManager().findFragmentByTag("tag1");
            editBasicInformationFragment = (EditBasicInformationFragment) getSupportFragmentManager().findFragmentByTag("tag2");
            mCurFragment = (editBasicInformationFragment != null && !editBasicInformationFragment.isHidden())
                    ? editBasicInformationFragment : basicInformationFragment;
        }
        // This is null on a fresh start, or when that fragment had not been added before the
        // activity was recreated.
        if (basicInformationFragment == null) {
            basicInformationFragment = BasicInformationFragment.newInstance();
        }
        if (editBasicInformationFragment == null) {
            editBasicInformationFragment = EditBasicInformationFragment.newInstance();
        }
        // Starts on the read-only page; on a fresh start mCurFragment is null here, so the fragment
        // is added rather than shown.
        switchFragment(basicInformationFragment, "tag1");
    }

    @Override
    public void initView() {
        mTvSaveOrEdit = (TextView) findViewById(R.id.tv_right);
        mTvSaveOrEdit.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindData() {
        setTitle("基础信息");
        mTvSaveOrEdit.setText("编辑");
    }

    @Override
    public void setListener() {
        mTvSaveOrEdit.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.tv_right) {
            try {
                // While the label reads 保存, a click saves through the edit fragment's commit and
                // does not switch pages. Otherwise, mCurFragment decides which way to switch.
                if ("保存".equalsIgnoreCase(mTvSaveOrEdit.getText().toString())) {
                    editBasicInformationFragment.commit();
                } else if (mCurFragment == basicInformationFragment) {
                    // 跳转到编辑界面
                    mTvSaveOrEdit.setText("保存");
                    switchFragment(editBasicInformationFragment, "tag2");
                    // Seeds the edit form with the bean held by the read-only fragment.
                    editBasicInformationFragment.setBasicInformation(basicInformationFragment.getBasicInformationBean());
                } else if (mCurFragment == editBasicInformationFragment) {
                    // 跳转到普通的界面
                    mTvSaveOrEdit.setText("编辑");
                    switchFragment(basicInformationFragment, "tag1");
                }
            }catch (Exception e){
                // Any exception from switching or committing is only logged at debug level.
                Log.d("debug",e.toString());
            }
        }
    }

    /**
     * 切换fragment
     */
    private void switchFragment(BasicFragment to, String tag) {
        // Activity.isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices check
        // isFinishing alone. Either way, no transaction is run on an activity that is going away.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isFinishing()) return;
        } else {
            if (isDestroyed() || isFinishing()) return;
        }
        if (to == null) return;
        // The first fragment is added without hiding anything and becomes the current one.
        if (mCurFragment == null) {
            getFragmentTransaction().add(R.id.fragment_frame_content, to,tag).commitAllowingStateLoss();
            mCurFragment = to;
        } else if (mCurFragment != to) {
            FragmentTransaction trans = getFragmentTransaction();
            // The target is added on its first visit and only shown on later visits, so each tag
            // is added to the container once.
            if (!to.isAdded()) {
                // commitAllowingStateLoss lets the transaction run even after the activity's state
                // has been saved.
                trans.hide(mCurFragment).add(R.id.fragment_frame_content, to,tag).commitAllowingStateLoss();
            } else {
                trans.hide(mCurFragment).show(to).commitAllowingStateLoss();
            }
            mCurFragment = to;
            // refreshData runs only when switching to a different fragment, not when the target is
            // already current.
            to.refreshData();
        } else {
            // Selecting the fragment that is already current just scrolls it back to the top.
            if(to != null) {
                to.onScrollToTop();
            }
        }
    }

    /**
     * The string payload is ignored, and the tag alone routes the post here. The handler shows the
     * read-only page, resets the label to 编辑 and reloads its data.
     */
    @Subscriber(tag = "tag_refresh_basic_page")
    public void onEvent(String msg) {
        switchFragment(basicInformationFragment, "tag1");
        mTvSaveOrEdit.setText("编辑");
        basicInformationFragment.refreshPage();
    }

    public static void startMe(Context mContext){
        mContext.startActivity(new Intent(mContext,BasicInformationActivity.class));
    }

}
