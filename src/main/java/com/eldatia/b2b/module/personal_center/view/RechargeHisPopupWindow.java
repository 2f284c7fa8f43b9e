/*
 * Shows cached recharge phone numbers in a full-size popup list built from RechargeHisModel. The
 * constructor loads the model's history into dataLs, and the listeners and adapter wired in
 * initView all read that list. Tapping a row reports its number to OnRechargeHisClick and closes
 * the popup. The clear control empties the list, hands a new RechargeHisBean to the model and
 * closes, and tapping the root view just closes.
 */
package com.eldatia.b2b.module.personal_center.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.module.personal_center.RechargeHisModel;
import com.torsanix.model.user_entity.RechargeHisBean;

import java.util.ArrayList;
import java.util.List;

public class RechargeHisPopupWindow extends PopupWindow {

    private Context mContext;
    private ListView mListView;
    private TextView mClearHisTv;

    private OnRechargeHisClick itemCallback;

    /**
     * Backs the list rows and is not null after construction, because the constructor falls back
     * to an empty list.
     */
    private List<String> dataLs;

    RechargeHisModel hisModel;


    public RechargeHisPopupWindow(Context ctx, RechargeHisModel hisModel,
                                  OnRechargeHisClick itemCallback) {
        super(ctx);
        this.mContext = ctx;
        this.hisModel = hisModel;
        // Both the cached bean and its history list may be null, and either case yields an empty
        // list so that getCount and the clear action have a list to work on.
        if (null != hisModel.getCachePhones() && null != hisModel
                .getCachePhones().getHislist()) {
            dataLs = hisModel
                    .getCachePhones().getHislist();
        } else {
            dataLs = new ArrayList<>();
        }
        // mAdapter already exists here, because field initializers run before the constructor
        // body, so initView can attach it.
        initView();

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        update();
        // This is assigned after initView, which works because the row listener reads itemCallback
        // only when a row is clicked.
        this.itemCallback = itemCallback;
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#4c000000")));
    }

    public void setDatalist(List<String> datalist) {
        this.dataLs.clear();
        this.dataLs = datalist;
        mAdapter.notifyDataSetChanged();
    }

    public interface OnRechargeHisClick {
        void onPhoneClick(String phone);
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout
                .popw_rechargehistory, null);
        mListView = (ListView) view.findViewById(R.id.history_recharge);
        mClearHisTv = (TextView) view.findViewById(R.id
                .pop_recharge_clearhistory);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int
                    position, long id) {
                // The position indexes dataLs, the same list the adapter counts and renders, so
                // the clicked row and the reported phone match.
                itemCallback.onPhoneClick(dataLs.get(position));
                dismiss();
            }
        });

        mClearHisTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataLs.clear();
                mAdapter.notifyDataSetChanged();
                RechargeHisBean rechargeHisBean = new RechargeHisBean();
                // Hands a newly constructed bean to the model's cache in place of the old history.
                hisModel.cachePhones(rechargeHisBean);
                dismiss();
            }
        });
        mListView.setAdapter(mAdapter);
        // With width and height set to MATCH_PARENT, this handler lets a tap on the root view
        // close the popup.
        View rootView = view.findViewById(R.id.pop_root);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(view);

    }

    BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return dataLs.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row on every call and fills its text from dataLs at the same
            // position.
            View view = LayoutInflater.from(mContext).inflate(R.layout
                    .item_recharge_pop, parent, false);
            TextView textView = (TextView) view.findViewById(R.id.item_phone);
            textView.setText(dataLs.get(position));
            return view;
        }
    };
}
