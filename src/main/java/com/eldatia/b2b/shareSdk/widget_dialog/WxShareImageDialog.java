/*
 * Shares a bitmap to WeChat through OnekeyShare from a bottom dialog. share builds a new request
 * for the image and sends it to WeChat friends at once, without showing the dialog. The friends
 * and Moments buttons resend the stored request to that platform and close the dialog, and cancel
 * only closes it.
 */
package com.eldatia.b2b.shareSdk.widget_dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mob.MobSDK;
import com.eldatia.b2b.R;
import com.eldatia.b2b.shareSdk.onekeyshare.OnekeyShare;

public class WxShareImageDialog extends Dialog implements View.OnClickListener {
	private Context mContext;
	private OnekeyShare mOnekeyShare;
    private TextView mWxFriendsTv;
    private TextView mWxTimeLineTv;

    public WxShareImageDialog(Context context) {
		this(context, R.style.ShareDialogStyle);
	}
	
	public WxShareImageDialog(Context context, int themeResId) {
		super(context, themeResId);
        mContext = context;
        // Runs here and again on every share call, so the SDK is ready before any request is
        // built.
        initShareSDK(context);
        setContentView(R.layout.dialog_share_wx);
        initWindow();
        initView();
        initEvent();
	}

    /**
     * Sets full width and bottom gravity; the height is left as the window already has it.
     */
    private void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
    }

    private void initEvent() {
        mWxFriendsTv.setOnClickListener(this);
        mWxTimeLineTv.setOnClickListener(this);
        findViewById(R.id.tv_share_cancel).setOnClickListener(this);
    }

    private void initView() {
        this.mWxFriendsTv = (TextView) findViewById(R.id.tv_wx_friends);
        this.mWxTimeLineTv = (TextView) findViewById(R.id.tv_wx_time_line);
    }

    @Override
	public void onClick(View v) {
        // Each platform button dismisses after sending, whether or not a request exists.
        if(v.getId() == R.id.tv_wx_friends){
            shareToPlatform(Wechat.NAME);
            dismiss();
        }else if (v.getId() == R.id.tv_wx_time_line){
            shareToPlatform(WechatMoments.NAME);
            dismiss();
        }else if (v.getId() == R.id.tv_share_cancel){
            dismiss();
        }
	}
	
	/**
	 * Replaces any earlier request, so the dialog buttons always resend the most recent bitmap
	 * with its callback.
	 */
	public void share(Bitmap imagePath, PlatformActionListener callBack) {
        initShareSDK(mContext);
        mOnekeyShare = new OnekeyShare();
        mOnekeyShare.setCallback(callBack);
        mOnekeyShare.disableSSOWhenAuthorize();
        mOnekeyShare.setImageBitmap(imagePath);
        shareToPlatform(Wechat.NAME);
	}

    private void initShareSDK(Context context) {
        MobSDK.init(context);
        MobSDK.submitPolicyGrantResult(true);
    }

    /**
     * Does nothing until share has built a request.
     */
    public void shareToPlatform(String pmName) {
        if (mOnekeyShare != null) {
            mOnekeyShare.setPlatform(pmName);
            mOnekeyShare.show(mContext);
        }
    }
}
