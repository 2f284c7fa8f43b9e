/*
 * Shows a bottom sheet that shares a store link through ShareSDK's OnekeyShare to QQ, QZone,
 * WeChat, Moments or Weibo, copies the link, or hands a QR-code request to a caller callback. A
 * caller fills it with shareByType or share, which build a fresh OnekeyShare from one of the
 * agent's Share records and then show the dialog. The radio group rebuilds that request whenever
 * the share type changes. Each platform click reads the shared mOnekeyShare, mUrl and isDevShare
 * state, and in developer mode swaps the link for an authorization URL before sending. agentInfo
 * and callBack must be set before the radio selection changes, since its listener reads both.
 */
package com.eldatia.b2b.shareSdk.widget_dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mob.MobSDK;
import com.eldatia.b2b.R;
import com.eldatia.b2b.shareSdk.onekeyshare.OnekeyShare;
import com.torsanix.model.home_entity.AgentBean;

/**
 * @描述-----------分享--自己商城--开发者商城--------
 */
public class FreePdcShareDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    /**
     * Rebuilt by every share call and null until the first one.
     */
    private OnekeyShare mOnekeyShare;
    private IExtendsCallBack mCallBack;
    private LinearLayout mLinearShareType;
    private View mViewCopy;
    private RadioGroup mRgShareType;
    /**
     * When true, QQ, QZone, WeChat and Moments clicks replace the link with an authorization URL
     * built from mUrl; written by the radio listener and setDevShare.
     */
    private boolean isDevShare=false;
    private LinearLayout mLinear_qq,mLinear_qzone,mLinear_wx_friend,mLinear_friend_quan,mLinear_wx_collect,mLinear_sina,mLinear_qr_code;
    private TextView mBtn_cancel;
    private AgentBean.AgentInfo agentInfo;

    /**
     * Listener passed to each OnekeyShare that the radio listener builds; set only by shareByType.
     */
    private PlatformActionListener callBack;
    /**
     * Raw link of the last share call, before any fallback; used as the copy text and as the
     * redirect target in developer mode.
     */
    String mUrl;

    public FreePdcShareDialog(Context context) {
        this(context, R.style.ShareDialogStyle);
    }


    public FreePdcShareDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext=context;
        // ShareSDK is initialised and the privacy-policy grant reported here and again in every
        // share call.
        MobSDK.init(context);
        MobSDK.submitPolicyGrantResult(true);
        setContentView(R.layout.dialog_free_pdc_share);

        // Stretch the dialog to full width, size it to its content and pin it to the bottom of the
        // screen.
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width= WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height= WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity= Gravity.BOTTOM;
        window.setAttributes(attributes);

        mViewCopy = findViewById(R.id.share_copy);
        mLinearShareType=findViewById(R.id.linear_share_container);
        mRgShareType=findViewById(R.id.rd_share_type);

        mLinear_qq=findViewById(R.id.linear_1);
        mLinear_qzone=findViewById(R.id.linear_2);
        mLinear_wx_friend=findViewById(R.id.linear_3);
        mLinear_friend_quan=findViewById(R.id.linear_4);
        mLinear_wx_collect=findViewById(R.id.linear_5);
        mLinear_sina=findViewById(R.id.linear_6);
        mLinear_qr_code=findViewById(R.id.linear_7);
        mBtn_cancel=findViewById(R.id.btn_1);

        mLinear_qq.setOnClickListener(this);
        mLinear_qzone.setOnClickListener(this);
        mLinear_sina.setOnClickListener(this);
        mLinear_wx_collect.setOnClickListener(this);
        mLinear_wx_friend.setOnClickListener(this);
        mLinear_friend_quan.setOnClickListener(this);
        mBtn_cancel.setOnClickListener(this);
        mLinear_qr_code.setOnClickListener(this);
        // Each selection picks a different Share record from agentInfo and calls share again,
        // replacing mOnekeyShare and mUrl. Only the developer and developer-mall entries go
        // through getUrlString; the mall entry keeps its URL as is. The copy button is hidden only
        // for the developer entry.
        mRgShareType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId==R.id.rb_share_devp){
                    isDevShare=true;
                    mViewCopy.setVisibility(View.GONE);
                    AgentBean.AgentInfo.Share share_devp=agentInfo.getDevpShare();
                    share(share_devp.getShareTitle(),share_devp.getShareContent(),share_devp.getShareLogo(),"",getUrlString(share_devp),callBack);
                }else if (checkedId==R.id.rb_share_owner){
                    isDevShare=false;
                    mViewCopy.setVisibility(View.VISIBLE);
                    AgentBean.AgentInfo.Share share_devp=agentInfo.getDevpMallShare();
                    share(share_devp.getShareTitle(),share_devp.getShareContent(),share_devp.getShareLogo(),"",getUrlString(share_devp),callBack);
                }else {
                    isDevShare=false;
                    mViewCopy.setVisibility(View.VISIBLE);
                    AgentBean.AgentInfo.Share share_devp=agentInfo.getMallShare();
                    share(share_devp.getShareTitle(),share_devp.getShareContent(),share_devp.getShareLogo(),"",share_devp.getShareUrl(),callBack);
                }
            }
        });
    }

    /**
     * Storing a callback also reveals the QR-code entry, whose click is forwarded to it.
     */
    public void setCallBack(IExtendsCallBack iExtendsCallBack){
        this.mCallBack=iExtendsCallBack;
        mLinear_qr_code.setVisibility(View.VISIBLE);
    }

    /**
     * Chainable; the next radio selection overwrites this value.
     */
    public FreePdcShareDialog setDevShare(boolean devShare) {
        isDevShare = devShare;
        return this;
    }

    public FreePdcShareDialog setAgentInfo(AgentBean.AgentInfo agentInfo) {
        this.agentInfo = agentInfo;
        return this;
    }

    /**
     * Renames every userId occurrence in the URL to mallUserId, e.g. ...?userId=42 becomes
     * ...?mallUserId=42; a URL without it comes back unchanged.
     */
    private String getUrlString(AgentBean.AgentInfo.Share share_devp) {
        return share_devp.getShareUrl().contains("userId")?share_devp.getShareUrl().replaceAll("userId","mallUserId"):share_devp.getShareUrl();
    }

    @Override
    public void onClick(View v) {
        // For QQ and QZone in developer mode, both the title link and the link become the QQ
        // authorization URL from resources. mUrl is encoded as redirect_uri and state is
        // userName_userId, e.g. shop and 42 give state=shop_42.
        if (v.getId()==R.id.linear_1){
            if (isDevShare){
                String url=getContext().getString(R.string.share_auth_qq)+"&redirect_uri="+Uri.encode(mUrl)
                        +"&response_type=code&state="+agentInfo.getUserName()+"_"+agentInfo.getUserId();
                mOnekeyShare.setTitleUrl(url);
                mOnekeyShare.setUrl(url);
            }
            shareToPlatform(QQ.NAME);
            dismiss();
        }else if (v.getId()==R.id.linear_2){
            if (isDevShare){
                String url=getContext().getString(R.string.share_auth_qq)+"&redirect_uri="+Uri.encode(mUrl)
                        +"&response_type=code&state="+agentInfo.getUserName()+"_"+agentInfo.getUserId();
                mOnekeyShare.setTitleUrl(url);
                mOnekeyShare.setUrl(url);
            }
            shareToPlatform(QZone.NAME);
            dismiss();
        }else if (v.getId()==R.id.linear_3){
            // WeChat and Moments build the same kind of URL from the WeChat authorization
            // resource, adding scope=snsapi_userinfo and the #wechat_redirect suffix.
            if (isDevShare){
                String url=getContext().getString(R.string.share_auth_wechat)+"&redirect_uri="+Uri.encode(mUrl)
                +"&response_type=code&scope=snsapi_userinfo&state="+agentInfo.getUserName()+"_"+agentInfo.getUserId()+"#wechat_redirect";
                mOnekeyShare.setTitleUrl(url);
                mOnekeyShare.setUrl(url);
            }
            shareToPlatform(Wechat.NAME);
            dismiss();
        }else if (v.getId()==R.id.linear_4){
            if (isDevShare){
                String url=getContext().getString(R.string.share_auth_wechat)+"&redirect_uri="+Uri.encode(mUrl)
                        +"&response_type=code&scope=snsapi_userinfo&state="+agentInfo.getUserName()+"_"+agentInfo.getUserId()+"#wechat_redirect";
                mOnekeyShare.setTitleUrl(url);
                mOnekeyShare.setUrl(url);
            }
            shareToPlatform(WechatMoments.NAME);
            dismiss();
        }else if (v.getId()==R.id.linear_5){
            // Copies the raw link, not an authorization URL; copy ignores an empty link.
            copy(mUrl);
            dismiss();
        }else if (v.getId()==R.id.linear_6){
            // The link is appended straight after the post text with no separator.
            if (mOnekeyShare!=null){
                String url = mOnekeyShare.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    mOnekeyShare.setText(mOnekeyShare.getText() + url);
                }
            }
            shareToPlatform(SinaWeibo.NAME);
            dismiss();
        }else if (v.getId()==R.id.btn_1){
            dismiss();
        }else if (v.getId()==R.id.linear_7){
            // The QR-code entry leaves the dialog open, and nothing happens when no callback is
            // set.
            if (mCallBack!=null)mCallBack.onExtendsClick();
        }
    }

    public void showShareType() {
        mLinearShareType.setVisibility(View.VISIBLE);
    }
    public void hideShareType(){
        mLinearShareType.setVisibility(View.GONE);
    }


    /**
     * Rebuilds the whole request each call and discards the previous OnekeyShare. An empty image
     * URL or path is skipped. An empty titleurl falls back to the company_web resource for both
     * links while mUrl keeps the empty value, so copy then does nothing. Ends by showing the
     * dialog.
     */
    public void share(String title, String content, String imgurl, String imgpath, String titleurl, PlatformActionListener callBack) {
        mUrl=titleurl;
        MobSDK.init(mContext);
        MobSDK.submitPolicyGrantResult(true);
        mOnekeyShare = new OnekeyShare();
        mOnekeyShare.setCallback(callBack);
        mOnekeyShare.disableSSOWhenAuthorize();
        mOnekeyShare.setTitle(title);
        mOnekeyShare.setText(content);
        if (!TextUtils.isEmpty(imgurl)) {
            mOnekeyShare.setImageUrl(imgurl);
        }
        if (!TextUtils.isEmpty(imgpath)) {
            mOnekeyShare.setImagePath(imgpath);
        }
        if (!TextUtils.isEmpty(titleurl)) {
            mOnekeyShare.setTitleUrl(titleurl);
            mOnekeyShare.setUrl(titleurl);
        } else {
            mOnekeyShare.setTitleUrl(mContext.getResources().getString(R.string.company_web));
            mOnekeyShare.setUrl(mContext.getResources().getString(R.string.company_web));
        }
        show();
    }

    /**
     * Sends the current request to the named platform; does nothing before the first share call.
     */
    public void shareToPlatform(String pmName) {
        if (mOnekeyShare != null) {
            mOnekeyShare.setPlatform(pmName);
            mOnekeyShare.show(mContext);
        }
    }

    public void copy(String content) {
        // Null or empty content returns without touching the clipboard or showing a toast.
        if (TextUtils.isEmpty(content)) return;
        // 将文本内容放到系统剪贴板里。
        ClipData clipData = ClipData.newPlainText("url", content);
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(clipData);
        Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show();
    }


    /**
     * agentInfo and callBack are stored first because check() fires the radio listener, which
     * reads them. When check changes the selection, the listener builds a developer-mall request
     * and the direct share call below builds it again. The non-developer path reveals the same
     * three entries and shares the mall record without rewriting its URL.
     */
    public void shareByType(AgentBean.AgentInfo agentInfo, PlatformActionListener callBack,boolean isDevp){
        this.agentInfo=agentInfo;
        this.callBack=callBack;
        if (isDevp){
            mRgShareType.check(R.id.rb_share_owner);
            AgentBean.AgentInfo.Share share_devp=agentInfo.getDevpMallShare();
            share(share_devp.getShareTitle(),share_devp.getShareContent(),share_devp.getShareLogo(),"",getUrlString(share_devp),callBack);
            mLinear_qq.setVisibility(View.VISIBLE);
            mLinear_qzone.setVisibility(View.VISIBLE);
            mLinear_wx_collect.setVisibility(View.VISIBLE);
        }else {
            mLinear_qq.setVisibility(View.VISIBLE);
            mLinear_qzone.setVisibility(View.VISIBLE);
            mLinear_wx_collect.setVisibility(View.VISIBLE);
            AgentBean.AgentInfo.Share share=agentInfo.getMallShare();
            share(share.getShareTitle(),share.getShareContent(),share.getShareLogo(),"",share.getShareUrl(),callBack);
        }
    }



    /**
     * 扩展分享--二维码
     */
    public interface IExtendsCallBack{
        void onExtendsClick();
    }
}
