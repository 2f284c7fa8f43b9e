/*
 * Dialog that shows a list of strings as numbered lines in a ListView, reusing the version-update
 * dialog's layouts. setContentList copies the given strings into the dialog's own list and sets a
 * new adapter over that copy. The adapter's convert prefixes each row with its 1-based position.
 */
package com.eldatia.b2b.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.CommonAdapter;
import com.eldatia.b2b.base_adapter.ViewHolder;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 以编号列表展示说明内容的弹框
 */
public class VoucherDescriptionDialog extends BaseDialog {
    private ListView mContentListView;
    private List<String> mContentList = new ArrayList<String>();

    public VoucherDescriptionDialog(Context context) {
        super(context);

        initDialog();
    }

    private void initDialog() {
        View view = View.inflate(getContext(), R.layout.dialog_version_updata, null);
        mContentListView = (ListView) view.findViewById(R.id.list_dialog);

        setContent(view);

    }

    public void setContentList(List<String> list) {
        // An empty list leaves the content already shown in place.
        if (!ListUtils.isEmpty(list)) {
            // Copies into mContentList, so the adapter reads the dialog's list rather than the
            // caller's.
            mContentList.clear();
            mContentList.addAll(list);
            DialogListAdapter adapter = new DialogListAdapter(getContext(),mContentList, R.layout.item_version_updata_list);
            mContentListView.setAdapter(adapter);
        }
    }

    private class DialogListAdapter extends CommonAdapter<String> {

        public DialogListAdapter(Context context, List<String> mDatas, int layoutId) {
            super(context, mDatas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, String s, int position) {
            // Numbering starts at 1 followed by the list comma, so the first row reads "1、".
            holder.setText(R.id.tv_order_number, (position + 1) + "、");
            holder.setText(R.id.tv_content,s);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(final String itemStr);
    }
}
