/*
 * Builds its whole view in code: a title, a RecyclerView of logistics companies fed by
 * SelectLogisticsAdapter, a hidden large-letter overlay and a SideBar along the right edge.
 * Touching a letter on the side bar asks the adapter for the first position of that section and
 * scrolls the list so that row is at the top. Choosing a row passes the bean to the listener and
 * dismisses. The list must be supplied through newInstance before the view is created, because
 * onCreateView hands it to the adapter.
 */
package com.eldatia.b2b.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.wholesaler_module.order.adapter.SelectLogisticsAdapter;
import com.torsanix.model.wholesaler_entity.order.LogisticsBean;
import com.torsanix.ui.SideBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择物流公司：按首字母分组的列表，右侧字母索引。选中后回调并关闭。
 */
public class SelectLogisticsDialog extends DialogFragment {
    /**
     * Starts empty so the adapter always gets a list, even when newInstance receives null.
     */
    private List<LogisticsBean> mLogisticsList = new ArrayList<>();
    private OnSelectLogisticListener mListener;

    public interface OnSelectLogisticListener {
        void onSelectLogistics(LogisticsBean logistics);
    }

    /**
     * Keeps the caller's list by reference, so the adapter shows that same list object.
     */
    public static SelectLogisticsDialog newInstance(List<LogisticsBean> logisticsList) {
        SelectLogisticsDialog dialog = new SelectLogisticsDialog();
        if (logisticsList != null) {
            dialog.mLogisticsList = logisticsList;
        }
        return dialog;
    }

    public void setOnSelectLogisticListener(OnSelectLogisticListener listener) {
        this.mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog is null when the fragment is used as a plain embedded fragment. The no-title
        // feature must be requested before the dialog's content is set, which DialogFragment does
        // after this method returns.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(getContext());
        title.setText("选择物流公司");
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTextColor(0xFF333333);
        root.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UIHelper.dip2px(48)));

        FrameLayout content = new FrameLayout(getContext());
        // Height 0 with weight 1 lets the list area take all the height the 48dp title leaves.
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        RecyclerView recyclerView = new RecyclerView(getContext());
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        final SelectLogisticsAdapter adapter = new SelectLogisticsAdapter(mLogisticsList);
        adapter.setOnItemSelectedListener(new SelectLogisticsAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(LogisticsBean returnBean) {
                if (mListener != null) {
                    mListener.onSelectLogistics(returnBean);
                }
                // Dismisses after the callback, whether or not a listener is set.
                dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
        content.addView(recyclerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        // 中间放大显示当前字母
        TextView letterDialog = new TextView(getContext());
        letterDialog.setGravity(Gravity.CENTER);
        letterDialog.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        letterDialog.setTextColor(Color.WHITE);
        letterDialog.setBackgroundColor(0x99000000);
        // Starts hidden and is handed to the SideBar below. Because it is added after the
        // RecyclerView, it draws above the list.
        letterDialog.setVisibility(View.INVISIBLE);
        int letterSize = UIHelper.dip2px(70);
        // Centred in the content area at a fixed square size.
        content.addView(letterDialog, new FrameLayout.LayoutParams(letterSize, letterSize, Gravity.CENTER));

        SideBar sideBar = new SideBar(getContext());
        sideBar.setTextView(letterDialog);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched letter is used. A -1 position means the
                // adapter found no matching section, so no scroll happens.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    // An offset of 0 puts the section's first item at the top of the list instead
                    // of scrolling only until it becomes visible.
                    layoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });
        // Added last, so it sits on top of the list at the right edge and receives touches there.
        content.addView(sideBar, new FrameLayout.LayoutParams(UIHelper.dip2px(30),
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.RIGHT));
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 底部弹出，宽度占满，高度为屏幕的2/3
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            // Replacing the default window background with a transparent colour drops its inset
            // padding, so MATCH_PARENT width reaches the screen edges and the white root shows as
            // the panel.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Multiplies before dividing in integer maths. For example, a 1920px display gives
            // 1920 * 2 / 3 = 1280px.
            params.height = UIHelper.getDisplayHeight() * 2 / 3;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }
}
