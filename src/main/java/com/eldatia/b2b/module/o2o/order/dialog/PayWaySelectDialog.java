/*
 * Bottom-sheet DialogFragment where the user picks one payment way per group. newInstance puts the
 * group list into the arguments. onCreateView reads it back when the field is empty, sizes the
 * window from the group count, and builds the list. Before the list is built, each group's type,
 * name and clickPosition are seeded from its oldPosition. Groups are then collapsed so expandAll
 * inserts their options into the adapter's copy of the list. Submit collects the type-0 group
 * rows, saves each clickPosition as oldPosition, and passes the groups to the callback. Close only
 * dismisses; the next opening reseeds the selection from oldPosition. The fragment is registered
 * with EventBus from onCreate until onDestroyView.
 */
package com.eldatia.b2b.module.o2o.order.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.eldatia.b2b.R;
import com.eldatia.b2b.module.o2o.order.adapter.PayWaySelectV2Adapter;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.model.o2o_entity.category_entity.PayWayBean;
import com.torsanix.utils.ext.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择支付方式
 */

public class PayWaySelectDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Arguments key under which newInstance stores the serializable group list.
     */
    private static final String PAY_WAY_KEY = "pay_way_key";
    private PayWaySelectV2Adapter mPayWaySelectDialogAdapter;

    private SelectPayWayCallBack selectPayWayCallBack;
    private RecyclerView mPayWayRv;
    /**
     * Package-private field. It is filled from the arguments only when empty, so a list set
     * beforehand is kept.
     */
    List<PayWayBean> datas;

    /**
     * Runs from onCreateView, when the DialogFragment has already created its dialog but not yet
     * set the content view. requestWindowFeature has to come before that.
     */
    private void setWindowTheme() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        getDialog().setCanceledOnTouchOutside(false);//点击外部不可取消
        Window win = getDialog().getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0); // 消除边距
        WindowManager.LayoutParams layoutParams = win.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Two groups or fewer get half the display height, more get two thirds. For example,
        // 1920px gives 960 or 1280. datas must be non-null here.
        if (datas.size() <= 2) {
            layoutParams.height = UIHelper.getDisplayHeight() * 1 / 2;
        } else {
            layoutParams.height = UIHelper.getDisplayHeight() * 2 / 3;
        }
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.windowAnimations = R.style.CancelOrderSelectDialog;
        win.setAttributes(layoutParams);
        // An empty ColorDrawable replaces the default window background, so the layout's own
        // background shows at the edges.
        win.setBackgroundDrawable(new ColorDrawable());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The matching unregister is in onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The list is read from the arguments only when the field is null or empty.
        if (ListUtils.isEmpty(datas)) {
            Bundle bundle = getArguments();
            datas = (List<PayWayBean>) bundle.getSerializable(PAY_WAY_KEY);
        }
        setWindowTheme();
        View inflate = inflater.inflate(R.layout.dialog_select_pay_way, container, false);
        initView(inflate);
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView(View view) {
        if (!ListUtils.isEmpty(this.datas)) {
            int size = this.datas.size();
            for (int i = 0; i < size; i++) {
                PayWayBean payBean = this.datas.get(i);
                //用于记录点击哪一个
                int clickPosition = payBean.getOldPosition();
                //得到点击的哪一个
                payBean.setType(payBean.getPayWayInfos().get(clickPosition).getValue());
                // Seeds the selection from oldPosition, which must be a valid index into
                // payWayInfos. For example, oldPosition 1 picks the second option's value and
                // name.
                payBean.setName(payBean.getPayWayInfos().get(clickPosition).getName());
                payBean.setClickPosition(clickPosition);
                // Collapsing first makes expandAll insert the option rows into the new list; a
                // group already marked expanded would not get its options inserted.
                if(this.datas.get(i) instanceof IExpandable){
                    this.datas.get(i).setExpanded(false);
                }
            }
        }
        // The adapter gets a copy, so expanding adds option rows to the copy and datas keeps only
        // the groups.
        mPayWaySelectDialogAdapter = new PayWaySelectV2Adapter(new ArrayList<>(this.datas));
        mPayWaySelectDialogAdapter.expandAll();
        // Headers show shop details only when there is more than one group; otherwise they are
        // invisible spacers.
        mPayWaySelectDialogAdapter.setShowHead(this.datas != null && this.datas.size() > 1);
        mPayWayRv = (RecyclerView) view.findViewById(R.id.rv_pay_way);
        // Row direction with wrapping lets options flow side by side across lines, while
        // full-width headers take a line of their own.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(getActivity());
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);
        mPayWayRv.setLayoutManager(manager);
        mPayWayRv.setAdapter(mPayWaySelectDialogAdapter);
        TextView submit = (TextView) view.findViewById(R.id.tv_submit);
        ImageView close = (ImageView) view.findViewById(R.id.fy_image_close);
        submit.setOnClickListener(PayWaySelectDialog.this);
        close.setOnClickListener(PayWaySelectDialog.this);
    }

    @Override
    public void onDestroy() {
        // A dialog still on screen is dismissed before the fragment is destroyed.
        if (getDialog() != null && getDialog().isShowing()) {
            getDialog().dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Running pending transactions first lets findFragmentByTag see a fragment just added. An
        // already added fragment is shown again instead of being added a second time.
        manager.executePendingTransactions();
        Fragment fragmentByTag = manager.findFragmentByTag(tag);
        if (fragmentByTag != null && fragmentByTag.isAdded()) {
            manager.beginTransaction().show(fragmentByTag).commitAllowingStateLoss();
        } else {
            super.show(manager, tag);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.tv_submit == id) {
            // Dismissing first does not affect the callback, because the adapter and its data stay
            // in memory.
            dismiss();
            if (selectPayWayCallBack != null) {
                List<MultiItemEntity> data = mPayWaySelectDialogAdapter.getData();
                List<PayWayBean> list = new ArrayList<>();
                for (MultiItemEntity datum : data) {
                    // Only type-0 entries are groups. Copying clickPosition into oldPosition makes
                    // the next opening reselect the same options.
                    if (0 == datum.getItemType()) {
                        PayWayBean payWay = (PayWayBean) datum;
                        payWay.setOldPosition(payWay.getClickPosition());
                        list.add(payWay);
                    }
                }
                selectPayWayCallBack.selectPayWay(list);
            }
        } else if (id == R.id.fy_image_close) {
            dismiss();
        }
    }


    public void setSelectPayWayCallBack(SelectPayWayCallBack selectPayWayCallBack) {
        this.selectPayWayCallBack = selectPayWayCallBack;
    }

    /**
     * The list is cast to Serializable, so a list type that does not implement it throws
     * ClassCastException here.
     */
    public static PayWaySelectDialog newInstance(List<PayWayBean> payModes) {
        PayWaySelectDialog fragment = new PayWaySelectDialog();
        //创建绑定对象
        Bundle bundle = new Bundle();
        bundle.putSerializable(PAY_WAY_KEY, (Serializable) payModes);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 选择支付方式的回调
     */
    public interface SelectPayWayCallBack {
        void selectPayWay(List<PayWayBean> payWay);
    }
}
