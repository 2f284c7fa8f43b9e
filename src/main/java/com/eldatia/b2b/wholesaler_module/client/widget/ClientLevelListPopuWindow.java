/*
 * Shows client levels as a tappable list in a focusable popup 150 dp wide and hands the chosen
 * level to a listener. The constructor inflates the layout and wires the list, so callers only
 * need setData and then showAsDropDown. Choosing a row dismisses the popup before the listener
 * runs. A tap on the root view dismisses it without a choice.
 */
package com.eldatia.b2b.wholesaler_module.client.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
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
import com.torsanix.model.wholesaler_entity.client_entity.ClientLevelListBean;

import java.util.List;

public class ClientLevelListPopuWindow {
    private Context mContext;
    private PopupWindow mPopupWindow;
    private ListPopuWindowAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private IListItemClickListener mIListItemClickListener;

    public ClientLevelListPopuWindow(BasicActivity context, IListItemClickListener itemClickListener) {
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
                    ClientLevelListBean bean = (ClientLevelListBean) adapter.getData().get(position);
                    mIListItemClickListener.onListItemClick(bean);
                }
            }
        });
    }

    public void setData(List<ClientLevelListBean> beanList) {
        // Replaces the whole list shown by the adapter.
        mAdapter.setNewData(beanList);
    }

    /**
     * On API 24 and later, the height is set to the space below the anchor's visible bottom edge.
     * On a 1920 px tall screen with the anchor ending at y 400, the popup gets 1520 px.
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

    private class ListPopuWindowAdapter extends BaseQuickAdapter<ClientLevelListBean, BaseViewHolder> {

        public ListPopuWindowAdapter() {
            super(null);
            // Every bean maps to type 0, so all rows use the single item layout registered below.
            setMultiTypeDelegate(new MultiTypeDelegate<ClientLevelListBean>() {
                @Override
                protected int getItemType(ClientLevelListBean entity) {
                    return 0;
                }
            });
            getMultiTypeDelegate().registerItemType(0, R.layout.item_list_popu_window);
        }

        @Override
        protected void convert(BaseViewHolder helper, ClientLevelListBean item) {
            // Each row shows only the level name.
            helper.setText(R.id.tv_name, item.getLevelName());
        }
    }

    /**
     * Receives the level the user picked; the popup has already been dismissed when this is
     * called.
     */
    public interface IListItemClickListener {
        void onListItemClick(ClientLevelListBean bean);
    }
}
