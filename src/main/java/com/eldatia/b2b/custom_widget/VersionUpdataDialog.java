package com.eldatia.b2b.custom_widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.eldatia.b2b.dialog.TipDialog;
import com.torsanix.model.common_entity.VersionBean;

/**
 * 版本更新提示：显示新版本号，“立即更新”打开应用市场下载页
 */
public class VersionUpdataDialog extends TipDialog {
    private static final String MARKET_URL = "http://a.app.qq.com/o/simple.jsp?pkgname=";

    public VersionUpdataDialog(Context context, VersionBean.VersionInfo versionInfo) {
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
                gotoDownload();
                dismiss();
            }
        });
    }

    private void gotoDownload() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_URL + getContext().getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            getContext().startActivity(intent);
        }
    }
}
