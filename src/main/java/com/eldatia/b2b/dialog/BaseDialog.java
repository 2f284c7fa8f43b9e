/*
 * Themed base dialog built from a shared layout with a title, an optional tip image, a content
 * area, a close icon and either a two-button bottom bar or a single centred button. Most setters
 * return this so calls can be chained. The constructor finds every view once and centres the
 * window at three quarters of the display width with a 0.3 dim behind it. Subclasses add their
 * views to the content area and can adjust the window parameters through setWindowParams.
 */
package com.eldatia.b2b.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.common.R;

public class BaseDialog extends Dialog {
    protected Button mSingleBtn;
    public LinearLayout mContentLayout;
    protected Button mSureBtn;
    protected TextView mTitleTxt;
    protected ImageView mCloseIv;
    private Button mCancelBtn;
    private LinearLayout mBottomLayout;
    private ImageView mTipImage;
    private View mLineView;


    public BaseDialog(Context context) {
        // The style and the layout come from the common module's R, which is imported in place of
        // the app's.
        super(context, R.style.CitySelectDialogStyle);
        setContentView(R.layout.dialog_base);
        //标题
        mTitleTxt = (TextView) findViewById(R.id.txt_dialog_title);
        mTitleTxt.getPaint().setFakeBoldText(true);
        //提示图片
        mTipImage = (ImageView) findViewById(R.id.img_dialog_tip);
        mCloseIv = findViewById(R.id.id_iv_close);
        mLineView = findViewById(R.id.view_layout_line0);
        //左边按钮
        mCancelBtn = (Button) findViewById(R.id.btn_bottom_cancel);
        //右边按钮
        mSureBtn = (Button) findViewById(R.id.btn_bottom_sure);
        //单个按钮
        mSingleBtn = (Button) findViewById(R.id.btn_single);
        mSingleBtn.getPaint().setFakeBoldText(true);
        //显示的内容
        mContentLayout = (LinearLayout) findViewById(R.id.layout_bottom_content);
        //底部按钮布局
        mBottomLayout = (LinearLayout) findViewById(R.id.layout_dialog_bottom);
        WindowManager.LayoutParams params = getWindow().getAttributes(); //获取对话框当前的参数值
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.3f;
        // Width uses integer arithmetic, e.g. a 1080 px display gives 1080 * 3 / 4 = 810 px.
        params.width = UIHelper.getDisplayWidth() * 3 / 4; //宽度
        params.windowAnimations = R.style.CitySelectDialogAnimation;
        // Runs before the attributes are applied, so an override can still change params; it runs
        // inside this constructor, before any subclass constructor body or field initializer.
        setWindowParams(params);
        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public void setWindowParams(WindowManager.LayoutParams params) {
    }

    public BaseDialog setTitleText(String msg) {
        // A null or empty title hides the title view instead of showing blank text.
        if(!TextUtils.isEmpty(msg)){
            mTitleTxt.setText(msg);
        } else {
            hideTitleText();
        }
        return this;
    }

    public BaseDialog setTitleText(int res) {
        mTitleTxt.setText(res);
        return this;
    }

    public BaseDialog hideTitleText() {
        if (mTitleTxt != null) {
            // Only a visible title is switched to GONE; a null view or one that is already hidden
            // is left unchanged.
            if (mTitleTxt.getVisibility() == View.VISIBLE) {
                mTitleTxt.setVisibility(View.GONE);
            }
        }
        return this;
    }

    public BaseDialog showTitleText() {
        if (mTitleTxt != null) {
            mTitleTxt.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * 图标提示
     *
     * @param res
     * @return
     */
    public BaseDialog setContentImageRes(int res) {
        mTipImage.setVisibility(View.VISIBLE);
        mTipImage.setImageResource(res);
        return this;
    }

    public BaseDialog setContent(int res) {
        // Inflates res with the content layout as parent, so the new views are appended after any
        // content already there.
        View.inflate(getContext(), res, mContentLayout);
        return this;
    }

    public BaseDialog setContent(View view) {
        // A null view is ignored.
        if (view != null) {
            mContentLayout.addView(view);
        }
        return this;
    }

    public BaseDialog setContentNotPadding(View view) {
        if (view != null) {
            // Padding is removed only when the view is non-null.
            mContentLayout.setPadding(0, 0, 0, 0);
        }
        mContentLayout.addView(view);
        return this;
    }

    /**
     * 左边按钮监听
     *
     * @param listener
     * @return
     */
    public BaseDialog setOnCancelListener(View.OnClickListener listener) {
        mCancelBtn.setOnClickListener(listener);
        return this;
    }

    /**
     * 右边按钮的监听
     *
     * @param listener
     * @return
     */
    public BaseDialog setOnSureListener(View.OnClickListener listener) {
        mSureBtn.setOnClickListener(listener);
        return this;
    }

    /**
     * 左边按钮文字
     *
     * @param res
     * @return
     */
    public BaseDialog setLeftBtnText(String res) {
        mCancelBtn.setText(res);
        return this;
    }
    /**
     * 左边按钮文字颜色
     *
     * @param res
     * @return
     */
    public BaseDialog setLeftBtnTextColor(int res) {
        mCancelBtn.setTextColor(res);
        return this;
    }

    public BaseDialog setLeftBtnText(int res) {
        mCancelBtn.setText(res);
        return this;
    }

    /**
     * 右边按钮文字
     *
     * @param res
     * @return
     */
    public BaseDialog setRightBtnText(String res) {
        mSureBtn.setText(res);
        return this;
    }

    /**
     * 右边按钮文字颜色
     *
     * @param res
     * @return
     */
    public BaseDialog setRightBtnTextColor(int res) {
        mSureBtn.setTextColor(res);
        return this;
    }

    public BaseDialog setRightBtnText(int res) {
        mSureBtn.setText(res);
        return this;
    }

    /**
     * 中间的单个按钮的文字颜色
     *
     * @param res
     * @return
     */
    public BaseDialog setSingleBtnTextColor(int res) {
        mSingleBtn.setTextColor(res);
        return this;
    }

    /**
     * 中间的单个按钮的文字
     * @param res
     * @return
     */
    public BaseDialog setSingleBtnText(String res) {
        // Shows the single button and gives it a click handler that dismisses the dialog.
        mSingleBtn.setVisibility(View.VISIBLE);
        mSingleBtn.setText(res);
        mSingleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // hideBottomLayout also hides view_layout_line, so that line is made visible again
        // afterwards; reversing the order would leave it hidden.
        hideBottomLayout();
        findViewById(R.id.view_layout_line).setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * 只是修改中间的按钮的监听
     * @param listener
     */
    public void setOnSingleBtnListenerByShop(View.OnClickListener listener) {
        // Replaces the click handler without dismissing, so a click no longer closes the dialog
        // unless the new listener does.
        mSingleBtn.setOnClickListener(listener);
    }

    /**
     * 中间的单个按钮的监听
     *
     * @param listener
     * @return
     */
    public BaseDialog setOnSingleBtnListener(View.OnClickListener listener) {
        // Dismisses the dialog, then replaces the dismiss-on-click handler set by
        // setSingleBtnText, so it has to be called after setSingleBtnText for its listener to
        // stay.
        dismiss();
        mSingleBtn.setOnClickListener(listener);
        return this;
    }

    /**
     * 获取显示信息的界面
     *
     * @return
     */
    public LinearLayout getContentLayout() {
        return mContentLayout;
    }

    /**
     * 因为没有按钮可显示，所以底部布局隐藏
     *
     * @return
     */
    public BaseDialog hideBottomLayout() {
        // Hides the separator line, the divider between the two buttons and the whole button bar
        // together.
        findViewById(R.id.view_layout_line).setVisibility(View.GONE);
        findViewById(R.id.view_dialog_spliter).setVisibility(View.GONE);
        mBottomLayout.setVisibility(View.GONE);
        return this;
    }

    public void onVisibleCloseBtn(){
           mCloseIv.setVisibility(View.VISIBLE);
        // The close icon only dismisses; it becomes visible only through this call.
        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setCancelBtnVisibility(int visible) {
        // The divider between the buttons is hidden whatever visibility is passed, even when the
        // button is being shown.
        findViewById(R.id.view_dialog_spliter).setVisibility(View.GONE);
        mCancelBtn.setVisibility(visible);
    }
    public void setSureBtnVisibility(int visible) {
        findViewById(R.id.view_dialog_spliter).setVisibility(View.GONE);
        mSureBtn.setVisibility(visible);
    }

    public void visibleTitleLine() {
        mLineView.setVisibility(View.VISIBLE);
    }

    public void setSureBtnEnable(boolean isEnable){
        // Changes only the enabled state of the right-hand button; its listener and visibility
        // stay as they are.
        mSureBtn.setEnabled(isEnable);
    }
}
