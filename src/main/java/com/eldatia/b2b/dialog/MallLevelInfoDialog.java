/*
 * Shows a membership-level popup whose header, button and title are styled for one of four levels.
 * Its rule text is an HTML snippet taken from the cached role-rule config, with a built-in
 * fallback for each level. The constructor inflates the layout, then initView looks up the views
 * and applies the level styling, then initEvent wires the OK button, which only dismisses the
 * dialog. setRuleText is public, so callers can replace the rule text after construction.
 */
package com.eldatia.b2b.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.databases.business.CacheConfigOperation;

public class MallLevelInfoDialog extends Dialog implements View.OnClickListener {
    private Button mBtnOk;
    private RelativeLayout mRLTop;
    private TextView mTitleTv;
    private TextView mRuleTv;
    private ScrollView mRuleScrollview;
    private LinearLayout mBottomLayout;
    /**
     * Set once in the constructor. Only 1 to 4 get styling and rule text; any other value leaves
     * the layout's default look and an unset rule view.
     */
    private int mUserLevel; // (1:银牌;2:金牌;3:钻石;4:皇冠)
    /**
     * Source of the server-configured rule texts. Each level branch reads its own field from
     * getRoleRule() and falls back to a LEVEL_ constant when that field is null or empty.
     */
    private CacheConfigOperation operation;
    //规则文案
    public static final String LEVEL_ONE = "1. 可获得自身的<font color='#454955'>消费金额*获利比例*80%</font>的获利<br>" +
            "2. 可获得自身发展的分销商<font color='#454955'>消费金额*1%</font>的获利<br>" +
            "3. 消费金额不含运费";
    /**
     * Fallback rule texts, one per level. Each highlights the formula in the same font color as
     * that level's title, so the text matches the header styling.
     */
    public static final String LEVEL_TWO = "1. 可获得自身<font color='#b68725'>消费金额*获利比例*100%</font>的获利<br>" +
            "2. 可获得自身发展的分销商<font color='#b68725'>消费金额*获利比例*20%</font>的获利<br>" +
            "3. 可获得自身消费以及自身发展的分销商<font color='#b68725'>消费金额*2‰</font>的获利<br>" +
            "4. 消费金额不含运费";
    public static final String LEVEL_THREE = "1. 可获得自身的<font color='#3069b3'>消费金额*获利比例*100%</font>的获利<br>" +
            "2. 可获得自身发展的分销商<font color='#3069b3'>消费金额*获利比例*20%</font>的获利<br>" +
            "3. 可获得自身消费以及自身发展的分销商<font color='#3069b3'>消费金额*2%</font>的获利<br>" +
            "4. 消费金额不含运费";
    public static final String LEVEL_FOUR = "1. 可获得自身的<font color='#8d6209'>消费金额*获利比例*100%</font>的获利<br>" +
            "2. 可获得自身发展的分销商<font color='#8d6209'>消费金额*获利比例*20%</font>的获利<br>" +
            "3. 可获得自身消费以及自身发展的分销商<font color='#8d6209'>消费金额*5%</font>的获利<br>" +
            "4. 消费金额不含运费";

    public MallLevelInfoDialog(Context context, int curUserLevel) {
        super(context, R.style.TranslucentThemeDialog);
        this.mUserLevel = curUserLevel;
        operation = new CacheConfigOperation();
        // The layout must be set before initView, since findViewById returns null until then.
        // initView must also run before initEvent, which uses the button that initView finds.
        setContentView(R.layout.dialog_mall_info_rule);
        initWindow();
        initView();
        initEvent();
    }

    private void initWindow() {
    }

    private void initEvent() {
        mBtnOk.setOnClickListener(this);
    }

    private void initView() {
        mBtnOk = findViewById(R.id.btn_ok);
        mRLTop = findViewById(R.id.rl_level_top);
        mTitleTv = findViewById(R.id.tv_mall_info_title);
        mRuleTv = findViewById(R.id.tv_red_packet_rule);
        mRuleScrollview = findViewById(R.id.sv_red_rule_container);
        mBottomLayout = findViewById(R.id.ll_red_packet_bottom);
        setCanceledOnTouchOutside(true);
        mRuleScrollview.post(new Runnable() {
            @Override
            public void run() {
                // Runs after the first layout pass, when measured heights are known. It caps the
                // rule scroll area at 72% of the bottom layout's height, so a 1000 px bottom
                // layout gives 720 px. requestLayout makes the new height take effect.
                mRuleScrollview.getLayoutParams().height = (int) (mBottomLayout.getMeasuredHeight()*0.72f);
                mBottomLayout.requestLayout();
            }
        });
        switch (mUserLevel) {
            case 1:     //银牌会员
                mRLTop.setBackgroundResource(R.drawable.mall_level01_top);
                mBtnOk.setBackgroundResource(R.drawable.mall_level01_btn_bg);
                mTitleTv.setText("银牌会员");
                mTitleTv.setTextColor(Color.parseColor("#454955"));
                mBtnOk.setTextColor(Color.parseColor("#454955"));
                // getRoleRule() is called once for the check and again for the value. A non-empty
                // configured text wins over LEVEL_ONE.
                if (!TextUtils.isEmpty(operation.getRoleRule().getSilverMedal()))
                    setRuleText(operation.getRoleRule().getSilverMedal());
                else
                    setRuleText(LEVEL_ONE);
                break;
            case 2: //金牌会员
                mRLTop.setBackgroundResource(R.drawable.mall_level02_top);
                mBtnOk.setBackgroundResource(R.drawable.mall_level02_btn_bg);
                mTitleTv.setText("金牌会员");
                mTitleTv.setTextColor(Color.parseColor("#b68725"));
                mBtnOk.setTextColor(Color.parseColor("#b68725"));
                if (!TextUtils.isEmpty(operation.getRoleRule().getGoldMedal()))
                    setRuleText(operation.getRoleRule().getGoldMedal());
                else
                    setRuleText(LEVEL_TWO);
                break;
            case 3: //钻石会员
                mRLTop.setBackgroundResource(R.drawable.mall_level03_top);
                mBtnOk.setBackgroundResource(R.drawable.mall_level03_btn_bg);
                mTitleTv.setText("钻石会员");
                mTitleTv.setTextColor(Color.parseColor("#3069b3"));
                mBtnOk.setTextColor(Color.parseColor("#3069b3"));
                if (!TextUtils.isEmpty(operation.getRoleRule().getDiamondsMedal()))
                    setRuleText(operation.getRoleRule().getDiamondsMedal());
                else
                    setRuleText(LEVEL_THREE);
                break;
            case 4: //皇冠会员
                mRLTop.setBackgroundResource(R.drawable.mall_level04_top);
                mBtnOk.setBackgroundResource(R.drawable.mall_level04_btn_bg);
                mTitleTv.setText("皇冠会员");
                mTitleTv.setTextColor(Color.parseColor("#8d6209"));
                mBtnOk.setTextColor(Color.parseColor("#8d6209"));
                if (!TextUtils.isEmpty(operation.getRoleRule().getAnCrownMedal()))
                    setRuleText(operation.getRoleRule().getAnCrownMedal());
                else
                    setRuleText(LEVEL_FOUR);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the OK button is registered with this listener, so it is the only id handled.
            case R.id.btn_ok: //确定
                dismiss();
                break;
        }
    }

    /**
     * 设置规则的文字描述
     *
     * @param ruleStr html标签字符串
     */
    public void setRuleText(String ruleStr) {
        // On API 24 and later the mode-taking fromHtml is used; older systems only have the
        // single-argument form. Either way <br> becomes a line break and <font color> becomes a
        // colored span.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mRuleTv.setText(Html.fromHtml(ruleStr, Html.FROM_HTML_MODE_LEGACY));
        } else {
            mRuleTv.setText(Html.fromHtml(ruleStr));
        }
    }
}
