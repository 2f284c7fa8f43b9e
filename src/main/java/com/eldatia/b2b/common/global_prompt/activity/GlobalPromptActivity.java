/*
 * Shows a single message in a centred, dialog-like activity that is three quarters of the display
 * wide and dims what lies behind it. start launches it with the message as an intent extra and
 * does nothing for an empty message. getDataFromIntent stores the message and bindData puts it
 * into the text view. onNewIntent replaces both when an existing instance gets a new intent. The
 * close icon finishes it with a fade-out.
 */
package com.eldatia.b2b.common.global_prompt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.common.global_prompt.presenter.GlobalPromptPresenter;
import com.eldatia.b2b.common.global_prompt.view.IGlobalPromptView;
import com.eldatia.b2b.utils.UIHelper;

public class GlobalPromptActivity extends BasicActivity implements IGlobalPromptView {
    public static final String EXTRA_MSG = "extra_msg";
    @BindView(R.id.linear_container)
    LinearLayout linearContainer;
    @BindView(R.id.tv_message)
    TextView tvMessage;

    private GlobalPromptPresenter mPresenter;
    private String message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.alpha_in, 0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.5f;
        // The window is three quarters of the display width, so a 1080 px wide display gives 810
        // px.
        params.width = UIHelper.getDisplayWidth() * 3 / 4;
        params.windowAnimations = R.style.CitySelectDialogStyle;
        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setContent(R.layout.activity_global_prompt);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        message = intent.getStringExtra(EXTRA_MSG);
    }

    @Override
    public void initView() {
        // The container gets the same three-quarter width as the window, so the content fills the
        // dialog.
        linearContainer.getLayoutParams().width = UIHelper.getDisplayWidth() * 3 / 4;
        // Long messages are capped at three fifths of the display height, e.g. 1152 px on a 1920
        // px display. Short ones still get at least 50 dp.
        tvMessage.setMaxHeight((int) (UIHelper.getDisplayHeight() * 3.0f / 5));
        tvMessage.setMinHeight(UIHelper.dip2px(50));
    }

    @Override
    public void setListener() {

    }

    @Override
    public void bindData() {
        tvMessage.setText(message);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A prompt raised while this instance is alive swaps in the new text instead of keeping
        // the old one.
        message = intent.getStringExtra(EXTRA_MSG);
        tvMessage.setText(message);
    }

    @Override
    public BasePresenter getPresenter() {
        // The presenter is created on first request and reused after that.
        if (mPresenter == null) {
            mPresenter = new GlobalPromptPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void finish() {
        super.finish();
        // This runs after super.finish so closing plays the fade-out rather than the default exit
        // animation.
        overridePendingTransition(0, R.anim.alpha_out);
    }

    @OnClick(R.id.iv_close)
    public void onClick() {
        finish();
    }

    public static void start(Context context, String message) {
        // Null or empty messages launch nothing.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Intent intent = new Intent(context, GlobalPromptActivity.class);
        intent.putExtra(EXTRA_MSG, message);
        // NEW_TASK lets callers use a non-activity context, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
