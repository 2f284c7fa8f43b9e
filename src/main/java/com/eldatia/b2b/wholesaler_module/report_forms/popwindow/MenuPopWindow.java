/*
 * Shows a list of selectable items in a popup that drops below an anchor view and fills the screen
 * height left below it. setCategoryData must run before the list can show rows, because it sets
 * the adapter on the RecyclerView bound in the constructor. Tapping a row only moves the adapter's
 * tentative selection. OK writes that choice into the items' selected flags and reports it through
 * ActionListener.onSelect. Cancel and taps on the dimmed background only close the popup, and
 * every close reaches ActionListener.onDismiss through onDismiss.
 */
package com.eldatia.b2b.wholesaler_module.report_forms.popwindow;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatia.b2b.R;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.wholesaler_module.report_forms.data.IItemSelect;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class MenuPopWindow<T extends IItemSelect> extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_ok)
    Button btnOk;
    View anchor;

    /**
     * Created lazily by setCategoryData and reused by later calls; its selectPosition is the
     * tentative choice until OK is pressed.
     */
    MenuPopWindow<T>.ItemAdapter mAdapter;
    /**
     * Holds the caller's list itself, so the flags set on OK change the caller's items.
     */
    List<T> mData;
    private ActionListener mListener;
    /**
     * Index of the item whose selected flag OK clears before setting the new one.
     */
    int        oldSelectIndex;

    public MenuPopWindow(Context context, View anchor) {
        // The content view is set after inflation, and the last argument makes the popup
        // focusable.
        super(null, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        this.anchor = anchor;

        Rect rect = new Rect(); //Rect 的四个整形属性分别是左、上、右、下四个值。
        anchor.getGlobalVisibleRect(rect);
        // Height is the real screen height minus the anchor's bottom edge minus 1dp. For example,
        // with a 2340px screen, an anchor bottom of 300 and 1dp = 3px, the result is 2037px.
        setHeight(UIHelper.getDisplayRealHeight() - rect.bottom - UIHelper.dip2px(1f));

        View view = LayoutInflater.from(context).inflate(R.layout.popwindow_report_form, null);

        ButterKnife.bind(this, view);

        setContentView(view);//设置显示的视图
        setTouchable(true);
        setFocusable(true);

        // Semi-transparent black (alpha 0x77) dims the area not covered by the list.
        setBackgroundDrawable(new ColorDrawable(0x77000000));
        setOnDismissListener(this);
        // A tap on the root layout outside any child that handles its own clicks closes the popup.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }

        });
    }


    /**
     * The starting selection is the first item whose isSelected is true, or 0 if none is. For
     * example, flags [false, true, true] give 1. A null list shows an empty adapter, but mData
     * stays null.
     */
    public void setCategoryData(List<T> data) {
        mData = data;
        if (data == null) {
            data = new ArrayList<>();
        }

        if (mAdapter == null) {
            mAdapter = new ItemAdapter();
        }

        int size = data.size();
        int minPosition = 0;
        for (int i = 0; i < size; i++) {
            if (data.get(i)
                    .isSelected()) {
                minPosition = i;
                break;
            }
        }
        oldSelectIndex = minPosition;
        mAdapter.setSelectPosition(minPosition);
        mAdapter.setNewData(data);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Shows the popup below the anchor, offset 1dp down to leave room for the divider line.
     */
    public void show(View anchor) {
        getContentView().measure(0, 0);
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        //添加分割线高度
        showAsDropDown(anchor, 0, UIHelper.dip2px(1f));
    }

    /**
     * Handles clicks on the Cancel and OK buttons, bound by ButterKnife.
     */
    @Override
    @OnClick({R.id.btn_cancel, R.id.btn_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_ok:
                if (mAdapter != null) {
                    int selectIndex = mAdapter.getSelectPosition();
                    // OK only commits when the list has items and the tentative index is inside
                    // it.
                    if (!ListUtils.isEmpty(mData) && mData.size() > selectIndex) {
                        mData.get(oldSelectIndex)
                                .setSelected(false);
                        mData.get(selectIndex)
                                .setSelected(true);
                        // Dismissal after a commit happens only when a listener is set. Without
                        // one, the flags still change but the popup stays open.
                        if (mListener != null) {
                            mListener.onSelect(mData.get(selectIndex));
                            dismiss();
                        }
                    }
                }
                break;
        }
    }

    public void setActionListener(ActionListener l) {
        this.mListener = l;
    }

    /**
     * Runs on every dismissal, so after OK the listener receives onSelect first and then
     * onDismiss.
     */
    @Override
    public void onDismiss() {
        if(mListener!=null) {
            mListener.onDismiss();
        }
    }

    /**
     * Binds each item's text and checked state, and tracks which row the user has tapped.
     */
    private class ItemAdapter extends BaseQuickAdapter<T, BaseViewHolder> {
        private int selectPosition;

        public ItemAdapter() {
            super(R.layout.item_menu_report_form);
        }

        public void setSelectPosition(int position) {
            selectPosition = position;
        }

        public int getSelectPosition() {
            return selectPosition;
        }

        /**
         * A row is highlighted and its checkbox checked only when its layout position equals
         * selectPosition.
         */
        @Override
        protected void convert(final BaseViewHolder helper, IItemSelect item) {
            helper.setText(R.id.tv_name, item.getContent());
            helper.getView(R.id.tv_name)
                    .setSelected(helper.getLayoutPosition() == selectPosition);
            helper.setChecked(R.id.check_item, helper.getLayoutPosition() == selectPosition);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int oldPosition = selectPosition;
                    selectPosition = helper.getLayoutPosition();
                    // Refreshes just the previously selected row and the newly tapped row instead
                    // of the whole list.
                    notifyItemChanged(oldPosition);
                    notifyItemChanged(selectPosition);
                }
            });
        }
    }

    /**
     * Callbacks from the popup: the confirmed item on OK, and any dismissal.
     */
    public interface ActionListener {
        void onSelect(IItemSelect data);

        void onDismiss();
    }
}
