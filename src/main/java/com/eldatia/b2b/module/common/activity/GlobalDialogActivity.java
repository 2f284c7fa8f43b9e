/*
 * Shows a dialog-style screen for a push message and acts on the user's button choice. startMe
 * packs a PushMessageBean into the intent, bindData reads it back and keeps its link, and onClick
 * decides what the link is used for: the single button opens it as a web page, the confirm button
 * hands it to UpdateService as a package download, and cancel just closes the screen. Every button
 * finishes the activity.
 */
package com.eldatia.b2b.module.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.service.UpdateService;
import com.torsanix.model.common_entity.PushMessageBean;

public class GlobalDialogActivity extends Activity implements View.OnClickListener {

    /**
     * Key shared by startMe and bindData; both must use it for the bean to arrive.
     */
    private static final String EXTRA_BEAN = "extra_bean";
    protected Button mSingleBtn;
    private LinearLayout mBottomLayout;
    private Button mSureBtn;
    private Button mCancelBtn;
    private TextView mContentTxt;
    private TextView mTitleTxt;
    private PushMessageBean pushMessageBean;
    private String mLink;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Portrait is locked only when the app targets an API level below 27, and the request is
        // made before super.onCreate.
        if (getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.O_MR1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        // Views must be bound before setListener attaches click handlers to them.
        initView();
        bindData();
        setListener();
    }

    private void initView() {
        mTitleTxt = findViewById(R.id.txt_dialog_title);
        mTitleTxt.getPaint().setFakeBoldText(true);
        mContentTxt = findViewById(R.id.txt_content);
        mCancelBtn = findViewById(R.id.btn_bottom_cancel);
        mSureBtn = findViewById(R.id.btn_bottom_sure);
        mSingleBtn = findViewById(R.id.btn_single);
        mSingleBtn.getPaint().setFakeBoldText(true);
        mBottomLayout = findViewById(R.id.layout_dialog_bottom);
    }

    private void bindData() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(EXTRA_BEAN)) {
                pushMessageBean = (PushMessageBean) intent.getSerializableExtra(EXTRA_BEAN);
                // With no extra or a null bean, mLink stays null and the single button only closes
                // the screen.
                if (pushMessageBean != null) {
                    mLink = pushMessageBean.link;
                }
            }
        }
    }

    private void setListener() {
        mCancelBtn.setOnClickListener(this);
        mSureBtn.setOnClickListener(this);
        mSingleBtn.setOnClickListener(this);
    }

    public static void startMe(Context context, PushMessageBean bean) {
        Intent intent = new Intent(context, GlobalDialogActivity.class);
        // NEW_TASK lets callers start the dialog from a context that is not an activity, such as a
        // service or receiver.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_BEAN, bean);
        context.startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bottom_cancel:
                finish();
                break;
            case R.id.btn_single:
                if (!TextUtils.isEmpty(mLink)) {
                    // Opens the link under the title 公告 before this dialog closes, and skips it
                    // when the link is null or empty.
                    ShowHtml5Activity.startMe(GlobalDialogActivity.this, "公告", mLink);
                }
                finish();
                break;
            case R.id.btn_bottom_sure:
                // Reads the bean directly, so this path relies on the launching intent having
                // carried one.
                String mApkUrl = pushMessageBean.link;
                //下载更新安装包
                Intent intent = new Intent(GlobalDialogActivity.this, UpdateService.class);
                intent.putExtra("url", mApkUrl);
                // UpdateService receives the URL, a target directory and a file name as string
                // extras.
                intent.putExtra("directory", "/eldatia_mobile/zdl_apks");
                intent.putExtra("fileName", "eldatia_mobile.apk");
                startService(intent);
                finish();
                break;

        }
    }


}
