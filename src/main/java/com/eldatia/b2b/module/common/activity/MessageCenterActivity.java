/*
 * Shows the message center: badge counts for the notice and logistics categories, an
 * unread-message line pushed through EventBus, and two phone-call actions. Counts are fetched
 * through MessageCenterPresenter on every resume and come back through onMessageCount, which
 * formats them with setCount. The EventBus subscription lasts from onCreate to onDestroy and
 * writes into views looked up in initView. mPresenter is only created by getPresenter, so onResume
 * relies on that call having happened first.
 */
package com.eldatia.b2b.module.common.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.module.common.presenter.MessageCenterPresenter;
import com.eldatia.b2b.module.common.view.IMessageCenterView;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.common_entity.MessageBean;
import com.torsanix.model.common_entity.MessageCenterCountBean;
import com.torsanix.utils.ext.AppTools;

/**
 * 消息中心
 */

public class MessageCenterActivity extends BasicActivity implements IMessageCenterView {
    private TextView mUnreadNumTv;
    private TextView mUnreadNameTv;
    private TextView mUnreadMessageTv;
    private RelativeLayout mUnreadLayout;

    private TextView mTitleTv;
    private LinearLayout mCustomService;
    private MessageCenterPresenter mPresenter;

    private RelativeLayout rl_notice;
    private RelativeLayout rl_logistics;
    private TextView tv_notice_num;
    private TextView tv_logistics_num;
    private TextView tvCallPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_message_center);
        // Paired with the unregister in onDestroy, so onUnreadMessage only receives events while
        // this activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles events posted with the UNREAD_MESSAGE tag. A count of 3 shows "3条未读消息：" followed by
     * the message, and the badge shows "3". The count is turned into text by concatenation, so no
     * 99+ cap applies here, unlike setCount.
     */
    @Subscriber(tag = "UNREAD_MESSAGE")
    public void onUnreadMessage(MessageBean messageBean) {
        mUnreadMessageTv.setText(messageBean.getUnReadCount() + "条未读消息：" + messageBean.getMessage());
        mUnreadNumTv.setText(messageBean.getUnReadCount() + "");
    }

    @Override
    public void bindData() {

    }

    @Override
    public void initView() {
        mCustomService = (LinearLayout) findViewById(R.id.ll_common_custom_service);
        mUnreadLayout = (RelativeLayout) findViewById(R.id.rl_unread_message);
        mTitleTv = (TextView) findViewById(R.id.title);
        mUnreadNumTv = (TextView) findViewById(R.id.tv_message_num);
        mUnreadMessageTv = (TextView) findViewById(R.id.tv_unread_message);
        mUnreadNameTv = (TextView) findViewById(R.id.tv_service_name);
        tvCallPhone = (TextView) findViewById(R.id.tv_call_phone);
        mTitleTv.setText("消息中心");

        rl_notice = (RelativeLayout) findViewById(R.id.rl_notice);
        rl_logistics = (RelativeLayout) findViewById(R.id.rl_logistics);
        tv_notice_num = (TextView) findViewById(R.id.tv_notice_num);
        tv_logistics_num = (TextView) findViewById(R.id.tv_logistics_num);

        //有商家电话且开启客服时显示客服电话
        if (!TextUtils.isEmpty(StorageOperation.getInstance().getMerchantMobile())
                && StorageOperation.getInstance().getOpenZDCustomer() == 1) {
            // If either condition fails, the label keeps the text the layout gives it.
            tvCallPhone.setText("客服电话 : " + StorageOperation.getInstance().getMerchantMobile());
        }
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so coming back from the notice or order lists, where items get
        // marked read, refreshes both badges.
        mPresenter.getMessageCount();
        super.onResume();
    }

    @Override
    public void setListener() {
        mUnreadLayout.setOnClickListener(this);
        mCustomService.setOnClickListener(this);
        rl_notice.setOnClickListener(this);
        rl_logistics.setOnClickListener(this);
        tvCallPhone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The phone label dials the merchant mobile read from StorageOperation at click time. The
        // service row opens the hotline dialog instead.
        switch (v.getId()) {
            case R.id.ll_common_custom_service:
                showDialog();
                break;
            case R.id.rl_notice:
                NoticeListActivity.start(this);
                break;
            case R.id.rl_logistics:
                OrderMessageActivity.start(this);
                break;

            case R.id.tv_call_phone:
                AppTools.callPhone(MessageCenterActivity.this, StorageOperation.getInstance().getMerchantMobile());
                break;
        }
    }

    /**
     * Both buttons dismiss the dialog, and the positive one first dials the same hotline number
     * shown in the message.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("如需帮助请拨打");
        builder.setMessage("客服热线：4000000000");

        builder.setPositiveButton("拨打",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppTools.callPhone(MessageCenterActivity.this, "4000000000");
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }


    /**
     * A null result leaves both badges as they were.
     */
    @Override
    public void onMessageCount(MessageCenterCountBean bean) {
        if (bean != null) {
            setCount(tv_notice_num, bean.getMessageNotice());
            setCount(tv_logistics_num, bean.getOredrLogistics());
        }
    }

    /**
     * A num of 0 or less hides the badge with INVISIBLE, so it keeps its layout space. Values 1 to
     * 99 are shown as is, so 42 shows "42", and anything above 99, such as 150, shows "99+".
     * Visibility is set in every branch, so a badge hidden earlier reappears when its count rises.
     */
    private void setCount(TextView tv, int num) {
        if (num <= 0) {
            tv.setVisibility(View.INVISIBLE);
        } else if (num > 99) {
            tv.setVisibility(View.VISIBLE);
            tv.setText("99+");
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(String.valueOf(num));
        }
    }

    /**
     * Creates the presenter once and caches it, so onResume and later calls share one instance.
     */
    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new MessageCenterPresenter(this, this);
        }
        return mPresenter;
    }

    public static void startMe(Context context) {
        Intent intent = new Intent(context, MessageCenterActivity.class);
        context.startActivity(intent);
    }
}
