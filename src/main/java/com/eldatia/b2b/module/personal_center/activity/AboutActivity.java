/*
 * Shows the About screen, with a fixed title, the app name plus its version name, and a QR image
 * whose URL comes from the "qrcode" entry in the config store. Only the back button is acted on in
 * onClick. No presenter is used.
 */
package com.eldatia.b2b.module.personal_center.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.ConfigOperation;
import com.eldatia.b2b.shareSdk.widget_dialog.PdcShareDialog;
import com.eldatia.b2b.utils.Utils;

/**
 * 关于
 */
public class AboutActivity extends BasicActivity implements View.OnClickListener {
    private ImageView mBack;
    private TextView mTitle;
    private ImageView mShareIv;
    private ImageView mIcon;
    private TextView mVersion;
    private PdcShareDialog mShareDialog;
    SimpleDraweeView mQr;
    private String qrUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_about);
        initView();
    }

    @Override
    public void initView() {
        mShareDialog = new PdcShareDialog(this);
        mBack = Utils.findViewById(this, R.id.back);
        mBack.setOnClickListener(this);
        mTitle = Utils.findViewById(this, R.id.title);
        mTitle.setText("关于示例应用");
        // The header's search icon slot is repurposed as a share button, given a share icon and a
        // listener, but kept hidden.
        mShareIv = Utils.findViewById(this, R.id.search);
        mShareIv.setVisibility(View.GONE);
        mShareIv.setImageResource(R.drawable.ic_share);
        mShareIv.setOnClickListener(this);
        mIcon = Utils.findViewById(this, R.id.icon);
        mVersion = Utils.findViewById(this, R.id.version);
        // Produces the app name, then " V", then the version name that Utils reads for this
        // package.
        mVersion.setText(getString(R.string.app_name)+" V"+Utils.getVersionName(this));
        mQr = Utils.findViewById(this,R.id.qr);
        getCode();

    }

    @Override
    public void bindData() {
        // Reads the stored "qrcode" string from the config TinyDB and passes it through
        // UrlUtil.wrapHttpURL before keeping it in qrUrl.
        qrUrl = UrlUtil.wrapHttpURL(ConfigOperation.getInstance().getTinyDB().getString("qrcode"));
    }

    @Override
    public void setListener() {

    }

    private void getCode() {
        // The SimpleDraweeView loads whatever qrUrl holds at the moment of this call.
        mQr.setImageURI(qrUrl);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public BasePresenter getPresenter() {
        // Returns null because this screen works without a presenter.
        return null;
    }

    /**
     * Starts this screen from the given Context with a plain explicit intent.
     */
    public static void startMe(Context mContext){
        mContext.startActivity(new Intent(mContext,AboutActivity.class));
    }

}
