/*
 * Initialises the share SDK and submits privacy-policy consent, then on share() turns the launcher
 * icon into a saved image file and passes its path with title, text and link to
 * FreePdcShareDialog. The activity itself is handed over as the PlatformActionListener, so the
 * result of each share arrives in onComplete, onError or onCancel and is shown as a toast.
 */
package com.eldatia.b2b.module;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.mob.MobSDK;
import com.eldatia.b2b.R;
import com.eldatia.b2b.Utils;
import com.eldatia.b2b.shareSdk.widget_dialog.FreePdcShareDialog;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;

public class TestShareSdkActivity extends AppCompatActivity implements PlatformActionListener {

    FreePdcShareDialog mShareDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The SDK is initialised and consent is submitted before the layout and dialog are
        // created, so both are in place when share() runs.
        MobSDK.init(this);
        MobSDK.submitPolicyGrantResult(true);

        setContentView(R.layout.activity_test_share_sdk);
        mShareDialog = new FreePdcShareDialog(this,R.style.ShareDialogStyle);
    }

    /**
     * Decodes the launcher drawable and writes it under the name ic_launcher.png. The path
     * Utils.saveBitmap returns becomes the image argument, and the third argument is left empty.
     * Passing this as the listener routes the share outcome to the three callbacks below.
     */
    public void share(View v){
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        String imagePath = Utils.saveBitmap(bitmap, "ic_launcher.png");
        mShareDialog.share("蜘蛛分享","这是测试文本","",imagePath,"http://www.baidu.com",this);

    }

    private void showShare() {
        MobSDK.init(this);
        MobSDK.submitPolicyGrantResult(true);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle("蜘点生活");
        // titleUrl是标题的网络链接
        oks.setTitleUrl("http://sharesdk.cn");
        // text是分享文本
        oks.setText("我是分享文本");
        oks.setUrl("http://sharesdk.cn");
        // comment是我对这条分享的评论
        oks.setComment("我是测试评论文本");
        // site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://sharesdk.cn");

        // 启动分享GUI
        oks.show(this);
    }

    /**
     * Starts with a plain startActivity, so the caller gets no result back.
     */
    public static void startMe(Context context){

        context.startActivity(new Intent(context,TestShareSdkActivity.class));

    }

    /**
     * Called with the outcome of a share that share() started; each of the three callbacks only
     * shows a toast.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

        ToastUtils.show(this,"分享完成");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

        ToastUtils.show(this,"分享失败");

    }

    @Override
    public void onCancel(Platform platform, int i) {

        ToastUtils.show(this,"分享取消");

    }
}
