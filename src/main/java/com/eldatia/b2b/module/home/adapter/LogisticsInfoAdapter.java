/*
 * Renders a vertical logistics timeline in a RecyclerView. Position 0 is a header row showing the
 * delivery address, and each later position shows one trace from the list, offset by one.
 * getItemViewType picks the header or trace layout, onCreateViewHolder inflates the matching
 * holder, and onBindViewHolder sends each holder to the header or trace binder by its class. Trace
 * rows are styled by position, with the first trace highlighted and the rest grayed. The isDialog
 * flag swaps icon variants and text sizes. All trace rows share one cached icon width, which sets
 * the left padding of their description block.
 */
package com.eldatia.b2b.module.home.adapter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.order_entity.LogisticsInfoBeanV2;

import java.util.List;

public class LogisticsInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Type codes returned by getItemViewType: the header gets 1, and only at position 0; every
     * other position gets 2.
     */
    private static final int VIEW_TYPE_NORMAL = 2;
    private static final int VIEW_TYPE_FIRST = 1;
    private Context mContext;
    private String mAddress;
    private List<LogisticsInfoBeanV2.Trace> mTraceList;
    /**
     * Chooses the dialog or order variant of each icon, and the s12 or s13 text size.
     */
    private boolean isDialog;
    /**
     * Measured width of a trace row's circle icon. It stays 0 until the first layout pass, and
     * once set it is reused for every later row.
     */
    private int imageWidth;

    public LogisticsInfoAdapter(Context context, String address, List<LogisticsInfoBeanV2.Trace> traceList, boolean isDialog) {
        mContext = context;
        mAddress = address;
        mTraceList = traceList;
        this.isDialog = isDialog;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the two codes from getItemViewType reach this switch, so each row gets either the
        // header or the trace layout.
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case VIEW_TYPE_FIRST:
                View view1 = View.inflate(mContext, R.layout.item_logistics_info_first, null);
                holder = new ViewHolderFirst(view1);
                break;
            case VIEW_TYPE_NORMAL:
                View view2 = View.inflate(mContext, R.layout.item_logistics_info, null);
                holder = new ViewHolderNormal(view2);
                break;
        }

        return holder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // Dispatches by holder class rather than viewType; the header binder needs no position
        // because it only shows the address.
        if (holder instanceof ViewHolderFirst) {
            bindDataForFirst(((ViewHolderFirst) holder));
        }

        if (holder instanceof ViewHolderNormal) {
            bindDataForNormal(((ViewHolderNormal) holder), position);
        }

    }

    /**
     * Header styling: the icon and time text size follow isDialog, and the text color is always
     * colorPrimary. The address replaces the tv_time text only when it is non-empty; otherwise the
     * view keeps its existing text.
     */
    private void bindDataForFirst(ViewHolderFirst holder) {
        if (isDialog) {
            holder.circle.setImageResource(R.drawable.icon_logistics_address_dialog);
            holder.tvTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.s12));
        } else {
            holder.circle.setImageResource(R.drawable.icon_logistics_address_order);
            holder.tvTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.s13));
        }
        holder.tvTime.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        holder.divider.setBackgroundColor(mContext.getResources().getColor(R.color.c_ffe4ca));

        if (!TextUtils.isEmpty(mAddress)) {
            holder.tvTime.setText(mAddress);
        }
    }

    /**
     * A row's position maps to trace index position - 1. With 3 traces, rows 1..3 read indexes
     * 0..2. Position 0 never reaches here, because getItemViewType gives it the header type.
     */
    private void bindDataForNormal(ViewHolderNormal holder, int position) {
        LogisticsInfoBeanV2.Trace trace = null;
        if (position > 0) {
            trace = mTraceList.get(position - 1);
        }
        // The first trace row gets the primary-colored status, the hint icon and dark text; later
        // rows get gray text and gray icons. Each branch sets every property, so a recycled holder
        // never keeps the other branch's styling.
        if (position == 1) {//第一条普通item
            holder.tvLogisticsStatus.setVisibility(View.VISIBLE);
            holder.tvLogisticsStatus.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            if (isDialog) {
                holder.circle.setImageResource(R.drawable.icon_logistics_location_hint_dialog);
            } else {
                holder.circle.setImageResource(R.drawable.icon_logistics_location_hint_order);
            }
            holder.tvTime.setTextColor(mContext.getResources().getColor(R.color.c_333333));
            holder.divider.setBackgroundColor(mContext.getResources().getColor(R.color.lg_e5e5e5));
            holder.tvLogisticsInfo.setVisibility(View.VISIBLE);
            holder.tvLogisticsInfo.setTextColor(mContext.getResources().getColor(R.color.c_333333));
            bindNormalData(holder, trace);
        } else {//其他普通item
            holder.tvLogisticsStatus.setVisibility(View.VISIBLE);
            holder.tvLogisticsStatus.setTextColor(mContext.getResources().getColor(R.color.c_999999));
            if (isDialog) {
                holder.circle.setImageResource(R.drawable.icon_logistics_location_gray_dialog);
            } else {
                holder.circle.setImageResource(R.drawable.icon_logistics_location_gray_order);
            }
            holder.tvTime.setTextColor(mContext.getResources().getColor(R.color.c_999999));
            holder.divider.setBackgroundColor(mContext.getResources().getColor(R.color.lg_e5e5e5));
            holder.tvLogisticsInfo.setVisibility(View.VISIBLE);
            holder.tvLogisticsInfo.setTextColor(mContext.getResources().getColor(R.color.c_999999));
            bindNormalData(holder, trace);
        }

        // Text sizes are set after the branch because they depend only on isDialog, not on
        // position.
        if (isDialog) {
            holder.tvTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.s12));
            holder.tvLogisticsInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.s12));
        } else {
            holder.tvTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.s13));
            holder.tvLogisticsInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.s13));
        }
        // The last trace row hides its divider. With 3 traces, position 3 equals size 3 and gets
        // GONE, while positions 1 and 2 stay VISIBLE.
        if (position == mTraceList.size()) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // Runs on every bind, including when layoutDesc was just hidden for an empty address.
        setDividerParams(holder.circle, holder.layoutDesc);
    }

    /**
     * 设置竖线的位置，即左边padding
     *
     * @param imageView
     */
    private void setDividerParams(final ImageView imageView, final LinearLayout dividerLayout) {
        // Left padding is dip2px(52) plus half the icon width. For example, if dip2px(52) returns
        // 156 and the icon measures 48, the padding is 156 + 24 = 180. Top and bottom get
        // dip2px(2), and right gets 0.
        if (imageWidth > 0) {
            dividerLayout.setPadding(UIHelper.dip2px(52) + imageWidth / 2, UIHelper.dip2px(2), 0, UIHelper.dip2px(2));
        } else {
            // Before the first layout the icon has no measured width, so the padding waits for the
            // next global layout of the icon's view tree. The listener then stores the width in
            // imageWidth, so later binds take the direct branch above.
            imageView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {

                        @SuppressWarnings("deprecation")
                        @Override
                        public void onGlobalLayout() {
                            imageWidth = imageView.getMeasuredWidth();
                            dividerLayout.setPadding(UIHelper.dip2px(52) + imageWidth / 2, UIHelper.dip2px(2), 0, UIHelper.dip2px(2));
                            ViewTreeObserver obs = imageView.getViewTreeObserver();
                            // The listener removes itself after one run. Below API 16 only the
                            // older removeGlobalOnLayoutListener name exists, which is why the
                            // deprecation warning is suppressed.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                obs.removeGlobalOnLayoutListener(this);
                            } else {
                                obs.removeOnGlobalLayoutListener(this);
                            }
                        }
                    });
        }
    }

    /**
     * Copies one trace's text into the row. Empty fields are set to "" explicitly, so a recycled
     * holder never shows a previous trace's status or time. An empty accept address hides the
     * whole description block instead of leaving a blank line.
     */
    private void bindNormalData(ViewHolderNormal holder, LogisticsInfoBeanV2.Trace trace) {
        if (trace == null) {
            return;
        }
        if (TextUtils.isEmpty(trace.getSendDesc())) {
            holder.tvLogisticsStatus.setText("");
        } else {
            holder.tvLogisticsStatus.setText(trace.getSendDesc());
        }
        if (TextUtils.isEmpty(trace.getAcceptTime())) {
            holder.tvTime.setText("");
        } else {
            holder.tvTime.setText(trace.getAcceptTime());
        }
        if (TextUtils.isEmpty(trace.getAcceptAddress())) {
            holder.layoutDesc.setVisibility(View.GONE);
        } else {
            holder.layoutDesc.setVisibility(View.VISIBLE);
            holder.tvLogisticsInfo.setText(trace.getAcceptAddress());
        }

    }

    @Override
    public int getItemCount() {
        // One extra row is added for the header. A null list gives 0 rows, so no header either; an
        // empty list still shows the header alone.
        return mTraceList == null ? 0 : mTraceList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_FIRST;
        } else {
            return VIEW_TYPE_NORMAL;
        }
    }

    /**
     * Holds the header row's icon, address text and divider, looked up once from
     * item_logistics_info_first.
     */
    static class ViewHolderFirst extends RecyclerView.ViewHolder {

        private ImageView circle;
        private TextView tvTime;
        private View divider;

        public ViewHolderFirst(View itemView) {
            super(itemView);
            circle = (ImageView) itemView.findViewById(R.id.circle);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            divider = itemView.findViewById(R.id.divider);
        }

    }

    /**
     * Holds the trace row's views from item_logistics_info; layoutDesc is the block whose
     * visibility and left padding the binders change.
     */
    static class ViewHolderNormal extends RecyclerView.ViewHolder {
        private TextView tvLogisticsStatus;
        private ImageView circle;
        private TextView tvTime;
        private LinearLayout layoutDesc;
        private View divider;
        private TextView tvLogisticsInfo;

        public ViewHolderNormal(View itemView) {
            super(itemView);

            tvLogisticsStatus = (TextView) itemView.findViewById(R.id.logistics_status);
            circle = (ImageView) itemView.findViewById(R.id.circle);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            layoutDesc = (LinearLayout) itemView.findViewById(R.id.layout_desc);
            divider = itemView.findViewById(R.id.divider);
            tvLogisticsInfo = (TextView) itemView.findViewById(R.id.logistics_info);

        }

    }
}
