/*
 * A full-width popup that lets the user pick one sign-type filter from a fixed list of four
 * label/code pairs shown in a RecyclerView. The constructor builds everything, so callers only
 * register a listener and show the window. Tapping a new entry records it as the adapter's
 * selected position, hands its pair to the listener and dismisses. Tapping the background frame
 * also dismisses.
 */
package com.eldatia.b2b.wholesaler_module.order.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Pair;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.recyclerview.dirver.GridSpaceItemDecoration;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.wholesaler_module.order.adapter.SignTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 选择签收类型的PopWindow
 */
public class SignTypePopWindow extends PopupWindow {
    private RecyclerView mRecyclerView;
    private OnItemClickListener mListener;

    public SignTypePopWindow(final Context context) {
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(0);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // The semi-transparent black drawable fills the window behind the inflated content and
        // gives the dimmed backdrop.
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        View view = View.inflate(context, R.layout.popwindow_sign_type, null);
        setContentView(view);
        view.findViewById(R.id.frame_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_type);
        // Two 10dp spacings, converted to pixels for the current screen, and a third argument of 0
        // are passed to the grid spacing decoration.
        mRecyclerView.addItemDecoration(new GridSpaceItemDecoration(UIHelper.dip2px(10), UIHelper.dip2px(10), 0));
        // Each pair holds the display label first and the code handed to the listener second. The
        // first entry's code is empty.
        List<Pair<String, String>> types = new ArrayList<>();
        types.add(new Pair("全部", ""));
        types.add(new Pair("多收", "1"));
        types.add(new Pair("少收", "2"));
        types.add(new Pair("无差异", "0"));
        final SignTypeAdapter adapter = new SignTypeAdapter(types);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // Re-tapping the entry that is already selected returns early, so the listener is
                // not called and the popup stays open.
                if (adapter.getPosition() == position) return;
                adapter.setPosition(position);
                // The listener is optional. Without one, the selection is still stored and the
                // popup still closes.
                if (mListener != null) {
                    mListener.onItemClick(adapter.getItem(position));
                }
                dismiss();
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(Pair<String, String> typeBean);
    }

}
