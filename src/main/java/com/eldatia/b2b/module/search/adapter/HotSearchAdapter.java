/*
 * Shows hot search keywords as a list of text rows, each inflated from the same layout. The
 * context, list and listener all come from the constructor. Tapping a row hands its keyword to
 * HotClickListener.search, and the host runs the search.
 */
package com.eldatia.b2b.module.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.model.common_entity.HotBean;

import java.util.List;

public class HotSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    List<HotBean.HotItem> mList;
    private HotClickListener mListener;

    public interface HotClickListener {
        public void search(String keyword);
    }

    public HotSearchAdapter(Context context, List<HotBean.HotItem> list, HotClickListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup viewGroup, int viewType) {

        // Inflated with attachToRoot set to false because RecyclerView attaches the view itself.
        View view =
                LayoutInflater.from(mContext).inflate(
                        R.layout.item_hotsearch,
                        viewGroup,
                        false);
        return new HotHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final HotBean.HotItem text = mList.get(i);
        // The cast holds because onCreateViewHolder only ever creates HotHolder.
        HotHolder holder = (HotHolder) viewHolder;
        holder.mTextView.setText(text.getKeyword());
        holder.mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.search(text.getKeyword());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return mList != null ? mList.size() : 0;
    }

    class HotHolder extends RecyclerView.ViewHolder {
        TextView mTextView;

        public HotHolder(View itemView) {
            super(itemView);
            // The view is looked up once per holder and reused across binds.
            mTextView = Utils.findViewById(itemView, R.id.txt_hot_key);

        }
    }
}
