/*
 * Loading dialog built on BaseDialog that places a tip text, a frame-animation image and a close
 * button in the content area. The animation starts in show and stops in onDismiss, which this
 * class registers on itself, so setAnimationDrawable has to be called before show for anything to
 * play. createTipDialog builds the usual variant with the title and bottom button bar hidden.
 */
package com.eldatia.b2b.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.utils.UIHelper;

/**
 * 带动画的加载框
 */

public class AnimationDialog extends BaseDialog implements DialogInterface.OnDismissListener {
    private TextView mTvTips;
    private ImageView mImageView;
    private Button mBtnClose;
    private AnimationDrawable mFrameAnim;
    private String TAG = AnimationDialog.class.getSimpleName();

    public AnimationDialog(Context context) {
        super(context);
        // Adds 10 dp of padding on both sides of the content area inherited from BaseDialog.
        mContentLayout.setPadding(UIHelper.dip2px(10f), 0, UIHelper.dip2px(10f), 0);
        WindowManager.LayoutParams params = getWindow().getAttributes(); //获取对话框当前的参数值
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.3f;
        // Replaces BaseDialog's three-quarter width with half the display width; e.g. 1080 px
        // gives 540, and integer division drops the odd pixel of a 1081 px display.
        params.width = UIHelper.getDisplayWidth() * 1 / 2; //宽度
        params.windowAnimations = R.style.CitySelectDialogAnimation;
        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        initDialog();
    }

    private void initDialog() {
        View view = View.inflate(getContext(), R.layout.dialog_animation_layout, null);
        mTvTips = view.findViewById(R.id.tv_tip);
        mImageView = view.findViewById(R.id.iv_image);
        mBtnClose = view.findViewById(R.id.btn_close);
        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContent(view);
        // A Dialog holds a single dismiss listener, so setting another one from outside replaces
        // this one and the animation keeps running after dismissal.
        setOnDismissListener(this);
    }

    /**
     * 传入帧动画drawable的资源ID
     *
     * @param res
     */
    public AnimationDialog setAnimationDrawable(int res) {
        // The resource must be a frame-animation drawable, or the cast throws ClassCastException.
        mFrameAnim = (AnimationDrawable) getContext().getResources().getDrawable(res);
        // setBackground exists from API 16; older releases take setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mImageView.setBackground(mFrameAnim);
        } else {
            mImageView.setBackgroundDrawable(mFrameAnim);
        }
        return this;
    }

    public static AnimationDialog createTipDialog(Context context, String message, int res) {
        final AnimationDialog dialog = new AnimationDialog(context);
        dialog.hideTitleText();//隐藏标题栏
        dialog.hideBottomLayout();//隐藏底部按钮栏
        // setAnimationDrawable returns this, which lets the message be set in the same chain.
        dialog.setAnimationDrawable(res).setMessage(message);
        dialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    public void setMessage(String msg) {
        mTvTips.setText(msg);
    }

    @Override
    public void show() {
        // Starting before super.show runs the animation as soon as the window appears; start does
        // nothing when no drawable is set or when it is already running.
        start();
        super.show();

    }

    private void start() {
        if (mFrameAnim != null && !mFrameAnim.isRunning()) {
            mFrameAnim.start();
        }
    }

    private void stop() {
        if (mFrameAnim != null && mFrameAnim.isRunning()) {
            mFrameAnim.stop();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        stop();
    }
}
