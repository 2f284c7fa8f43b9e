/*
 * Bottom-sheet dialog that stores one set of share values (title, text, thumbnail URL and link)
 * and passes them to ShareUtil when the user taps the WeChat friend tile or the moments tile.
 * share or shareByType must run before a tile is tapped, because the taps read those stored
 * fields. shareByType chooses between the agent's developer-mall share, with its link rewritten,
 * and the plain mall share. A fourth tile forwards to an optional callback, and the setters return
 * the dialog so calls can be chained.
 */
package com.eldatia.b2b.shareSdk.widget_dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.torsanix.model.home_entity.AgentBean;

public class PdcShareDialog extends Dialog implements View.OnClickListener {
    String mUrl;
    private String mTitle;
    private String mContent;
    private String mImgUrl;
    private RadioGroup mRgShareType;
    private IExtendsCallBack mCallBack;
    private boolean isDevShare = false;
    private boolean isPartner;
    private View mViewCopy;
    private LinearLayout mLinear_wx_friend;
    private LinearLayout mLinear_friend_quan;
    private TextView mBtn_cancel;
    private LinearLayout mLinearShareType;
    private AgentBean.AgentInfo agentInfo;

    public interface IExtendsCallBack {
        void onExtendsClick();
    }

    public PdcShareDialog(Context context) {
        this(context, R.style.ShareDialogStyle);
    }

    /**
     * Inflates the layout and pins the window to the bottom of the screen at full width and
     * content height. Every view lookup happens here, so the layout must contain each id used.
     */
    public PdcShareDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_pdc_share);
        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        win.setAttributes(params);
        mViewCopy = findViewById(R.id.share_copy);
        mLinearShareType = findViewById(R.id.linear_share_container);
        mRgShareType = findViewById(R.id.rd_share_type);
        mLinear_wx_friend = (LinearLayout) findViewById(R.id.linear_3);
        mLinear_friend_quan = (LinearLayout) findViewById(R.id.linear_4);
        mBtn_cancel = (TextView) findViewById(R.id.btn_1);
        mLinear_wx_friend.setOnClickListener(this);
        mLinear_friend_quan.setOnClickListener(this);
        mBtn_cancel.setOnClickListener(this);
        findViewById(R.id.linear_7).setOnClickListener(this);
    }


    /**
     * Fluent setters: each stores a flag or value and returns this, so they can be chained before
     * share.
     */
    public PdcShareDialog setDevShare(boolean is) {
        this.isDevShare = is;
        return this;
    }

    public PdcShareDialog setPartner(boolean partner) {
        this.isPartner = partner;
        return this;
    }

    public PdcShareDialog setAgentInfo(AgentBean.AgentInfo agentInfo) {
        this.agentInfo = agentInfo;
        return this;
    }

    /**
     * 将开发者注册Url携带的userId参数替换为mallUserId
     */
    private String getUrlString(AgentBean.AgentInfo.Share share_devp) {
        // replaceAll reads its first argument as a regex and changes every match, so
        // ...reg?userId=7 becomes ...reg?mallUserId=7. The match is case-sensitive, which leaves
        // an existing mallUserId unchanged.
        return share_devp.getShareUrl().contains("userId") ? share_devp.getShareUrl().replaceAll("userId", "mallUserId") : share_devp.getShareUrl();

    }

    /**
     * Stores the values for a later click and shows the dialog; imgPath is accepted but not
     * stored.
     */
    public void share(String title, String content, String imgurl, String imgPath, String url) {
        mTitle = title;
        mContent = content;
        mImgUrl = imgurl;
        mUrl = url;
        show();
    }

    /**
     * In developer mode the owner radio button is checked and the developer-mall share goes out
     * with the rewritten link; otherwise the mall share's link is sent unchanged. info and the
     * chosen share must be non-null.
     */
    public void shareByType(AgentBean.AgentInfo info, boolean isDevp) {
        this.agentInfo = info;
        if (isDevp) {//分享商城注册页面
            mRgShareType.check(R.id.rb_share_owner);
            AgentBean.AgentInfo.Share share_devp = info.getDevpMallShare();
            share(share_devp.getShareTitle(), share_devp.getShareContent(), share_devp.getShareLogo(), "", getUrlString(share_devp));
        } else {//分享商城首页
            AgentBean.AgentInfo.Share share = info.getMallShare();
            share(share.getShareTitle(), share.getShareContent(), share.getShareLogo(), "", share.getShareUrl());
        }
    }

    public void shareToPlatform(String platform) {
    }

    public void setCallBack(IExtendsCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * The friend and moments tiles send the stored values and close the dialog, and cancel only
     * closes it. The extension tile leaves the dialog open and calls the callback only when one is
     * set.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.linear_3) {
            if (isDevShare) {
                getContext().getString(R.string.share_auth_wechat);
                agentInfo.getUserName();
                agentInfo.getUserId();
            }
            // Sends to a chat session using whatever the last share call stored, or nulls if no
            // share call ran.
            ShareUtil.getInstance(getContext()).shareToFriend(getContext(), mUrl, mTitle, mContent, mImgUrl);
            dismiss();
        } else if (v.getId() == R.id.linear_4) {
            if (isDevShare) {
                getContext().getString(R.string.share_auth_wechat);
                agentInfo.getUserName();
                agentInfo.getUserId();
            }
            // Same stored values, sent to the moments timeline instead.
            ShareUtil.getInstance(getContext()).shareToCircle(getContext(), mUrl, mTitle, mContent, mImgUrl);
            dismiss();
        } else if (v.getId() == R.id.btn_1) {
            dismiss();
        } else if (v.getId() == R.id.linear_7) {//扩展操作
            if (mCallBack != null) {
                mCallBack.onExtendsClick();
            }
        }
    }


    /**
     * The container already exists in the layout, so these two methods only change its visibility.
     */
    public void showShareType() {
        mLinearShareType.setVisibility(View.VISIBLE);
    }

    public void hideShareType() {
        mLinearShareType.setVisibility(View.GONE);
    }
}
