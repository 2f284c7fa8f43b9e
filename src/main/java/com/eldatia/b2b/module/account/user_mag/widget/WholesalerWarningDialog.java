package com.eldatia.b2b.module.account.user_mag.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.utils.UIHelper;

/**
 * dialog_wholesaleswarning
 */

public class WholesalerWarningDialog extends Dialog implements View.OnClickListener {

    private ImageView mIvClose;
    private WebView mWebview;

    public WholesalerWarningDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_wholesaleswarning);
        Window window = getWindow();
        //获取属性对象
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        //控件的宽高
        layoutParams.width = UIHelper.getDisplayWidth() * 6 / 7;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //居中显示
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);

        initView();
        initEvent();
    }

    private void initEvent() {
        mIvClose.setOnClickListener(this);
    }

    private void initView() {
        mIvClose = (ImageView) findViewById(R.id.id_iv_close);
        mWebview = (WebView) findViewById(R.id.wv_content);
        mWebview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebview.getSettings().setDomStorageEnabled(true);
        mWebview.setBackgroundColor(Color.TRANSPARENT);
        if (mWebview.getBackground() != null)
            mWebview.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255

    }

    public WholesalerWarningDialog initWebview(String url) {
        if (!TextUtils.isEmpty(url))
            mWebview.loadUrl(url);

        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_iv_close:
                dismiss();
                break;
        }
    }
}
