/*
 * Requests the permissions passed in the "key_permission" string-array extra and returns the
 * outcome as an activity result. A pass callback sets 6000 and a fail callback sets 5000, and each
 * then finishes the activity.
 */
package com.eldatia.b2b.module.common.activity;

import android.os.Bundle;

import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;

public class PermissionActivity extends BasicActivity {
    //请求权限失败的状态码
    private int RESULT_CODE_FAIL_PERMISSION = 5000;

    //请求权限成功的状态码
    private int RESULT_CODE_SUCCESS_PERMISSION = 6000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the extra is absent, this array is null and is passed on unchanged.
        String[] permissions = getIntent().getStringArrayExtra("key_permission");
        requestNeedPermissions(permissions);
    }

    @Override
    public void passPermission(String permission) {
        super.passPermission(permission);
        setResult(RESULT_CODE_SUCCESS_PERMISSION);
        this.finish();
    }

    @Override
    public void failPermission(String permission) {
        super.failPermission(permission);
        setResult(RESULT_CODE_FAIL_PERMISSION);
        this.finish();
    }

    /**
     * This screen has no presenter and only relays permission results.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {

    }

    @Override
    public void bindData() {

    }

    @Override
    public void setListener() {

    }
}
