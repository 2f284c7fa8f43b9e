package com.eldatia.b2b.custom_widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.service.UpdateService;
import com.torsanix.model.common_entity.VersionBean;

/**
 * 版本更新提示：显示新版本号，“立即更新”由 UpdateService 下载安装包
 */
public class VersionUpdataDialog extends TipDialog {

    public VersionUpdataDialog(Context context, final VersionBean.VersionInfo versionInfo) {
        super(context);
        setTitleText("发现新版本");
        setMessage("最新版本：v" + versionInfo.getVersionName() + "<br/>是否立即更新？");
        setLeftBtnText("以后再说");
        setRightBtnText("立即更新");
        setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setOnSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoDownload(versionInfo.getApkUrl());
                dismiss();
            }
        });
    }

    private void gotoDownload(String apkUrl) {
        //下载更新安装包
        Intent intent = new Intent(getContext(), UpdateService.class);
        intent.putExtra("url", apkUrl);
        intent.putExtra("directory", "/eldatia_mobile/zdl_apks");
        intent.putExtra("fileName", "eldatia_mobile.apk");
        getContext().startService(intent);
    }
}
