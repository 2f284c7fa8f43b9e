/*
 * Shows salesmen as a tappable list in a focusable popup 150 dp wide and hands the chosen one to a
 * listener. Construction inflates and wires everything, so callers call setData and then
 * showAsDropDown. Picking a row dismisses the popup before the listener runs, and a tap on the
 * root view closes it with no choice. Each row labels a salesman by name, followed by their number
 * in full-width parentheses.
 */
package com.eldatia.b2b.wholesaler_module.client.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.custom_widget.RecycleViewDivider;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.wholesaler_entity.client_entity.SalemanListBean;

import java.util.List;

public class SalesmanListPopuWindow {
    private Context mContext;
    private PopupWindow mPopupWindow;
    private ListPopuWindowAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private IListItemClickListener mIListItemClickListener;

    public SalesmanListPopuWindow(BasicActivity context, IListItemClickListener itemClickListener) {
        this.mContext = context;
        this.mIListItemClickListener = itemClickListener;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_popu_window, null);
        // The trailing true makes the popup focusable. On Android 7.0 and later, showAsDropDown
        // replaces the MATCH_PARENT height.
        mPopupWindow = new PopupWindow(view, UIHelper.dip2px(150), ViewGroup.LayoutParams.MATCH_PARENT, true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        initView(view);
    }

    private void initView(View view) {
        mRecyclerView = view.findViewById(com.eldatia.common.R.id.recycler_view);
        mAdapter = new ListPopuWindowAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 1, mContext.getResources().getColor(R.color.c_e1e1e1)));
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                if (mIListItemClickListener != null) {
                    // Reads the bean from the adapter's current data at the clicked position, so
                    // it matches the list most recently passed to setData.
                    SalemanListBean bean = (SalemanListBean) adapter.getData().get(position);
                    mIListItemClickListener.onListItemClick(bean);
                }
            }
        });
    }

    public void setData(List<SalemanListBean> beanList) {
        // Replaces the whole list shown by the adapter.
        mAdapter.setNewData(beanList);
    }

    /**
     * On API 24 and later, the height is set to the space below the anchor's visible bottom edge.
     * On a 2400 px tall screen with the anchor ending at y 600, the popup gets 1800 px.
     */
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //适配 android 7.0
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = mContext.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            mPopupWindow.setHeight(height);
        }
        mPopupWindow.showAsDropDown(anchor, xoff, yoff);
    }

    private class ListPopuWindowAdapter extends BaseQuickAdapter<SalemanListBean, BaseViewHolder> {

        public ListPopuWindowAdapter() {
            super(null);
            setMultiTypeDelegate(new MultiTypeDelegate<SalemanListBean>() {
                @Override
                protected int getItemType(SalemanListBean entity) {
                    return 0;
                }
            });
            getMultiTypeDelegate().registerItemType(0, R.layout.item_list_popu_window);
        }

        @Override
        protected void convert(BaseViewHolder helper, SalemanListBean item) {
            // Builds the label from whichever parts are present. Name A with number 12 gives
            // A（12）, and a number alone gives （12）. With neither part present, the row text is set
            // to an empty string.
            String text = "";
            if (!TextUtils.isEmpty(item.getName())) {
                text += item.getName();
            }
            if (!TextUtils.isEmpty(item.getNo())) {//编号
                text += "\uff08" + item.getNo() + "\uff09";
            }
            helper.setText(R.id.tv_name, text);
        }
    }

    public interface IListItemClickListener {
        /**
         * Receives the salesman the user picked; the popup has already been dismissed when this is
         * called.
         */
        void onListItemClick(SalemanListBean bean);
    }
}
