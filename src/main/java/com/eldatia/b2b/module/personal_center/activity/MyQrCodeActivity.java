/*
 * Shows the user's share QR code and lets them switch between codes and share, open or save the
 * selected one. bindData asks the presenter for share info, and onBindQrInfo keeps the returned
 * AgentInfo and draws one QR bitmap for each share URL present. User type "1" gets three codes
 * behind a visible tab group; every other type gets only the mall code. mCurrentCheck holds the
 * selected tab as "0", "1" or "2". onCheckedChanged sets it, and share2Friends, decodeImage and
 * save2Local each switch on it to pick the matching share or bitmap.
 */
package com.eldatia.b2b.module.personal_center.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.dialog.LongPressDialog;
import com.eldatia.b2b.module.common.activity.ShowHtml5Activity;
import com.eldatia.b2b.module.personal_center.presenter.QrPresenter;
import com.eldatia.b2b.module.personal_center.view.IQrView;
import com.eldatia.b2b.shareSdk.widget_dialog.PdcShareDialog;
import com.eldatia.b2b.utils.PictureUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.model.home_entity.AgentBean;

import java.io.File;
import java.util.Arrays;

/**
 * 分享二维码
 */
public class MyQrCodeActivity extends BasicActivity implements IQrView, View.OnLongClickListener,
        LongPressDialog.LongCallBack, RadioGroup.OnCheckedChangeListener {
    private Activity context = this;
    private ImageView mBack;
    private TextView mTitle;
    private ImageView mIcon;
    SimpleDraweeView mQr;
    private QrPresenter mPresenter;
    private TextView mTvName;


    /**
     * Labels for the long-press dialog; both arrays hold the same three entries in the same order.
     */
    private final String[] QR_CODE_ARRAY = new String[]{"分享给好友", "扫描二维码", "保存到手机"};
    private final String[] QR_CODE_ARRAY_1 = new String[]{"分享给好友", "扫描二维码", "保存到手机"};
    private ImageView mImgShare;
    private RadioGroup mTabGroup;
    private RadioButton mDistributorButton;
    private RadioButton mMallButton;
    private RadioButton mNormalButton;

    /**
     * 分销员or普通用户
     * 2 普通用户 1 分销员
     */
    private String mUserType;
    /**
     * QR bitmaps built in onBindDevpMall, one per tab; each stays null when its share is missing,
     * and the tab and save handlers then skip it.
     */
    private Bitmap mMallBitmap;
    private Bitmap mDistributorBitmap;
    private String imgurl;
    private Bitmap mNormalBitmap;

    /**
     * Selected tab: "0" is getDevpShare, "1" is getDevpMallShare and "2" is getMallShare. It
     * starts at "0", which matches the distributor bitmap shown first, and onBindDevpMall forces
     * "2" for every other user type.
     */
    private String mCurrentCheck = "0";
    /**
     * Null until onBindQrInfo receives data; share2Friends and decodeImage return early while it
     * is null.
     */
    private AgentBean.AgentInfo mAgentInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_qrcode_v2);
    }

    @Override
    public void initView() {
        mBack = (ImageView) Utils.findViewById(context, R.id.back);
        mTitle = (TextView) Utils.findViewById(context, R.id.title);
        mIcon = (ImageView) Utils.findViewById(context, R.id.icon);
        mQr = (SimpleDraweeView) Utils.findViewById(context, R.id.qr);
        mTvName = (TextView) Utils.findViewById(context, R.id.activity_qrcode_name);
        mTitle.setText(getString(R.string.shareqrcode));
        mTabGroup = findViewById(R.id.group_qr_tab);
        mDistributorButton = findViewById(R.id.radio_tab_1);
        mMallButton = findViewById(R.id.radio_tab_2);
        mNormalButton = findViewById(R.id.radio_tab_3);

    }

    @Override
    public void bindData() {
        // mPresenter is only assigned in getPresenter, so that must already have run, or this call
        // throws a NullPointerException.
        mPresenter.getShareInfo();
    }

    @Override
    public void setListener() {
        mBack.setOnClickListener(this);
        mQr.setOnClickListener(this);
        mTabGroup.setOnCheckedChangeListener(this);
        mQr.setOnLongClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;

        }


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public BasePresenter getPresenter() {
        // Created on first call; later calls return the same instance.
        if (mPresenter == null)
            mPresenter = new QrPresenter(this, this);

        return mPresenter;
    }

    public static void startMe(Context context, String userName, String title, String content, String shareLogo, String imgrul, String shareUrl, String trueUserName) {
        Intent intent = new Intent(context, MyQrCodeActivity.class);
        intent.putExtra("userName", userName);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("logo", shareLogo);
        intent.putExtra("imgrul", imgrul);
        intent.putExtra("shareUrl", shareUrl);
        intent.putExtra("trueUserName", trueUserName);
        context.startActivity(intent);
    }

    public static void startMe(Context context) {
        Intent intent = new Intent(context, MyQrCodeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void getDataFromIntent(Intent intent) {

    }

    @Override
    public boolean onLongClick(View v) {
        LongPressDialog dialog = new LongPressDialog(this);
        // Both branches pass equal label lists; this activity is handed over as the dialog's
        // callback.
        if ("0".equals(mCurrentCheck)) {
            dialog.setDataList(Arrays.asList(QR_CODE_ARRAY_1), this);
        } else {
            dialog.setDataList(Arrays.asList(QR_CODE_ARRAY), this);
        }

        dialog.show();

        return true;
    }


    /**
     * Replaces every "userId" in the share URL with "mallUserId", so "...?userId=42" becomes
     * "...?mallUserId=42". The match is case-sensitive, so the inserted "mallUserId" is not
     * matched again, and a URL without "userId" comes back unchanged. A null share or URL throws.
     */
    private String getUrlString(AgentBean.AgentInfo.Share share_devp) {
        String shareUrl = share_devp.getShareUrl();
        return shareUrl.contains("userId") ? shareUrl.replaceAll("userId", "mallUserId") : shareUrl;


    }

    @Override
    public void share2Friends() {
        if (mAgentInfo == null)
            return;
        // Each tab builds its own PdcShareDialog. Only tab "0" gets the AgentInfo and the
        // dev-share flag; tabs "0" and "1" share the rewritten URL and tab "2" the raw one. Any
        // other value shares nothing.
        switch (mCurrentCheck) {
            case "0":
                AgentBean.AgentInfo.Share share_devp = mAgentInfo.getDevpShare();
                PdcShareDialog mShareDialog = new PdcShareDialog(MyQrCodeActivity.this);
                mShareDialog.setAgentInfo(mAgentInfo);
                mShareDialog.setDevShare(true);
                mShareDialog.share(share_devp.getShareTitle(), share_devp.getShareContent(), share_devp.getShareLogo(), "", getUrlString(share_devp));
                break;
            case "1":
                AgentBean.AgentInfo.Share mallShare = mAgentInfo.getDevpMallShare();
                PdcShareDialog shareDialog = new PdcShareDialog(MyQrCodeActivity.this);
                shareDialog.share(mallShare.getShareTitle(), mallShare.getShareContent(), mallShare.getShareLogo(), "", getUrlString(mallShare));
                break;
            case "2":
                AgentBean.AgentInfo.Share shareM = mAgentInfo.getMallShare();
                PdcShareDialog shareDialogM = new PdcShareDialog(MyQrCodeActivity.this);
                shareDialogM.share(shareM.getShareTitle(), shareM.getShareContent(), shareM.getShareLogo(), "", shareM.getShareUrl());
                break;
        }


    }

    @Override
    public void decodeImage() {
        if (mAgentInfo == null)
            return;
        String shareUrl = "";
        // Tab "1" opens the rewritten URL and tabs "0" and "2" the raw one; an unmatched value
        // opens an empty URL.
        switch (mCurrentCheck) {
            case "0":
                shareUrl = mAgentInfo.getDevpShare().getShareUrl();
                break;
            case "1":
                shareUrl = getUrlString(mAgentInfo.getDevpMallShare());
                break;
            case "2":
                shareUrl = mAgentInfo.getMallShare().getShareUrl();
                break;
        }
        ShowHtml5Activity.startMe(this, "", shareUrl);

    }

    @Override
    public void save2Local() {
        // Saves the selected tab's bitmap under a fixed file name via PictureUtils.saveBitmap. It
        // toasts the returned path, or "保存失败" when it returns null; a null bitmap does nothing.
        switch (mCurrentCheck) {
            case "0":
                if (mDistributorBitmap != null) {
                    File developDistributorPath = PictureUtils.saveBitmap(mDistributorBitmap, "QR_CODE_DEVELOP_DISTRIBUTOR.jpg");
                    showToast(developDistributorPath == null ? "保存失败" : "图片已存储到路径:" + developDistributorPath.getPath());
                }

                break;
            case "1":
                if (mMallBitmap != null) {
                    File developMallPath = PictureUtils.saveBitmap(mMallBitmap, "QR_CODE_DEVELOP_MALL.jpg");
                    showToast(developMallPath == null ? "保存失败" : "图片已存储到路径:" + developMallPath.getPath());
                }
                break;
            case "2":
                if (mNormalBitmap != null) {
                    File developMallPath = PictureUtils.saveBitmap(mNormalBitmap, "QR_CODE_DEVELOP_MALL.jpg");
                    showToast(developMallPath == null ? "保存失败" : "图片已存储到路径:" + developMallPath.getPath());
                }
                break;
        }


    }

    @Override
    public void onBindQrInfo(AgentBean.AgentInfo userInfo) {

        // A null result is ignored, so any earlier AgentInfo and bitmaps remain.
        if (userInfo != null) {
            mUserType = userInfo.getUserType();
            mAgentInfo = userInfo;
            onBindDevpMall(userInfo);
        }

    }

    /**
     * 开发平台，判断是否分销员，然后装配数据
     *
     * @param userInfo
     */
    private void onBindDevpMall(AgentBean.AgentInfo userInfo) {
        // Type "1" shows the tab group and builds each QR at 185dp converted to pixels. Only the
        // distributor code is shown at once, to match the default mCurrentCheck "0".
        if ("1".equals(mUserType)) {
            mTvName.setVisibility(View.GONE);
            mTabGroup.setVisibility(View.VISIBLE);
            AgentBean.AgentInfo.Share share_devp_mall = userInfo.getDevpMallShare();
            if (share_devp_mall != null) {
                mMallBitmap = PictureUtils.create2DCode(share_devp_mall.getShareUrl(), UIHelper.dip2px(185f));
            }
            AgentBean.AgentInfo.Share devp_share = userInfo.getDevpShare();
            if (devp_share != null) {
                mDistributorBitmap = PictureUtils.create2DCode(devp_share.getShareUrl(), UIHelper.dip2px(185f));
                mQr.setImageBitmap(mDistributorBitmap);
            }

            AgentBean.AgentInfo.Share normalShare = userInfo.getMallShare();
            if (normalShare != null) {
                mNormalBitmap = PictureUtils.create2DCode(normalShare.getShareUrl(), UIHelper.dip2px(185f));
            }
        } else {
            // Any other type, null included, has only the mall code, so the tab is forced to "2"
            // for the share, open and save handlers.
            mCurrentCheck = "2";
            //普通用户
            mTabGroup.setVisibility(View.GONE);
            mTvName.setVisibility(View.VISIBLE);
            // Label is "<name>的商城", falling back to the phone number when the name is null or
            // empty.
            if (!TextUtils.isEmpty(userInfo.getUserName())) {
                mTvName.setText(userInfo.getUserName() + "的商城");
            } else {
                mTvName.setText(userInfo.getPhone() + "的商城");
            }
            AgentBean.AgentInfo.Share share = userInfo.getMallShare();
            if (share != null) {
                mNormalBitmap = PictureUtils.create2DCode(share.getShareUrl(), UIHelper.dip2px(185f));
                mQr.setImageBitmap(mNormalBitmap);
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // mCurrentCheck changes even when that tab's bitmap is null; the view then keeps showing
        // the previous code.
        switch (checkedId) {
            case R.id.radio_tab_1:
                mCurrentCheck = "0";
                if (mDistributorBitmap != null) {
                    mQr.setImageBitmap(mDistributorBitmap);
                }
                break;
            case R.id.radio_tab_2:
                mCurrentCheck = "1";
                if (mMallBitmap != null) {
                    mQr.setImageBitmap(mMallBitmap);
                }
                break;
            case R.id.radio_tab_3:
                mCurrentCheck = "2";
                if (mNormalBitmap != null) {
                    mQr.setImageBitmap(mNormalBitmap);
                }
                break;
        }
    }
}
