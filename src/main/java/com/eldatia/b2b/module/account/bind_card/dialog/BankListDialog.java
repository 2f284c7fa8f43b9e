/*
 * Shows the user's bank cards in a dialog that is 80% of the screen wide and at most a third of
 * the screen tall. A tap on a card goes to the caller's OnBankClickListener. If none of the cards
 * has type "1", the dialog adds an extra "add bank card" row. Tapping that row opens the card list
 * screen chosen by systemType and then closes the dialog. The dialog registers itself on EventBus
 * when it is built, so the owner must call onDestroy to unregister it. getBankAction sends the
 * card list request, and its result comes back through the two subscribers tagged
 * TAG_INIT_BANK_LIST.
 */
package com.eldatia.b2b.module.account.bind_card.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.loopj.android.http.ext.HttpResponseHandler;
import com.eldatia.b2b.InterfaceValues;
import com.eldatia.b2b.R;
import com.eldatia.b2b.module.account.bind_card.activity.CardListActivity;
import com.eldatia.b2b.module.account.bind_card.activity.CardListOldActivity;
import com.eldatia.b2b.module.account.bind_card.adapter.BankListAdapter;
import com.eldatia.b2b.network_helper.RestUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.wholesaler_entity.cash_poster.CardInfo;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BankListDialog extends Dialog {

    private ImageView mCloseImg;
    private ListView mBankListView;
    private ProgressBar mLoadingView;
    private BankListAdapter mAdapter;
    /**
     * The constructor replaces this empty list with the caller's list. The "add card" row is then
     * added to that same list, so the caller sees the extra row.
     */
    private List<CardInfo> mBankList = new ArrayList<>();
    private final String TAG_INIT_BANK_LIST = "tag_init_bank_list";

    private OnBankClickListener onBankClickListener;
    /**
     * Must be set before the "add card" row is tapped. "0" opens CardListOldActivity and "1" opens
     * CardListActivity. Any other value, including null, opens nothing, but the dialog still
     * closes.
     */
    private String systemType;

    public BankListDialog(Context context, List<CardInfo> cardInfoList) {
        super(context, R.style.CitySelectDialogStyle);
        this.mBankList = cardInfoList;
        initDialog();
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }

    private void initDialog() {
        // Registering here requires a matching onDestroy call. Otherwise the event bus keeps a
        // reference to the dialog.
        EventBus.getDefault().register(this);

        WindowManager.LayoutParams params = getWindow().getAttributes();

        // For example, a display 1080 px wide gives a dialog width of (int)(1080 * 0.8) = 864 px.
        params.width = (int) (UIHelper.getDisplayWidth() * 0.8);

        getWindow().setAttributes(params);
        setContentView(R.layout.dialog_bank_list);

        mCloseImg = (ImageView) findViewById(R.id.img_close);
        mBankListView = (ListView) findViewById(R.id.list_bank);
        mLoadingView = (ProgressBar) findViewById(R.id.view_loading);

        if (!hasNewCard()) {//当不存在新卡的数据时，需要添加入新卡的提醒
            mBankList.add(generateAddBankEntity());
        }


        mAdapter = new BankListAdapter(getContext(), mBankList, R.layout.item_bank_branch);

        mAdapter.setBankSelectedListener(new BankListAdapter.IBankSelectedListener() {
            @Override
            public void onBankSelected(CardInfo info) {
                if (onBankClickListener != null) onBankClickListener.onBankClick(info);
            }

            @Override
            public void onAddBankCard() {
                if (TextUtils.equals("0",systemType)){
                    CardListOldActivity.startMe(BankListDialog.this.getContext());
                }else if (TextUtils.equals("1",systemType)){
                    CardListActivity.startMe(BankListDialog.this.getContext());
                }

                dismiss();
            }
        });
        mBankListView.setAdapter(mAdapter);
        setListener();
        // Runs after layout, because the measured height is 0 until the list has been laid out.
        // For example, on a 1920 px tall display the list is capped at 640 px, and a list of that
        // height or less keeps its wrap size.
        mBankListView.post(new Runnable() {
            @Override
            public void run() {
                int heightLimit = UIHelper.getDisplayHeight() / 3;
                if (mBankListView.getMeasuredHeight() > heightLimit) {
                    mBankListView.getLayoutParams().height = heightLimit;
                    mBankListView.requestLayout();
                }
            }
        });
    }

    /**
     * Returns true as soon as any card has type "1". An empty list returns false, which means the
     * "add card" row will be added.
     */
    private boolean hasNewCard() {
        if (ListUtils.isEmpty(mBankList)) return false;
        for (CardInfo info : mBankList) {
            if ("1".equals(info.getType())) return true;
        }
        return false;
    }

    /**
     * 生成绑定新卡的对象
     *
     * @return 绑定新卡的对象
     */
    private CardInfo generateAddBankEntity() {
        CardInfo info = new CardInfo();
        info.setBankCode("-1");
        info.setBankName("添加银行卡提现");
        info.setBankIcon(String.valueOf(R.drawable.ic_add_bank));
        return info;
    }

    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    private void setListener() {
        mCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BankListDialog.this.dismiss();
            }
        });
    }

    public void setOnBankClickListener(OnBankClickListener onBankClickListener) {
        this.onBankClickListener = onBankClickListener;
    }

    /**
     * Shows the spinner and sends a request with no parameters. The spinner is hidden again only
     * by one of the TAG_INIT_BANK_LIST subscribers.
     */
    public void getBankAction() {
        mLoadingView.setVisibility(View.VISIBLE);
        HashMap<String, String> params = new HashMap<>();
        RestUtils.post(getContext(), InterfaceValues.BankInterface.USER_GET_CARD_LIST, params,
                new HttpResponseHandler(BaseEntity.class, TAG_INIT_BANK_LIST, getContext()));
    }

    @Subscriber(tag = TAG_INIT_BANK_LIST)
    public void onInitBankInfo() {
        mLoadingView.setVisibility(View.GONE);
    }

    @Subscriber(tag = TAG_INIT_BANK_LIST)
    public void onInitBankInfoError(ErrorEntity errorEntity) {
        mLoadingView.setVisibility(View.GONE);
        ToastUtils.show(getContext(), errorEntity.getMessage());
    }

    public interface OnBankClickListener {
        void onBankClick(CardInfo bankItem);
    }
}
