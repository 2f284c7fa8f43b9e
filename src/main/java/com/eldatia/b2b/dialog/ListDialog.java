/*
 * Shows a list of strings inside the shared base dialog frame with its bottom area hidden, and
 * reports the text of a tapped row to an optional listener. The view is inflated and wired in the
 * constructor. setContentList later fills it through an inner adapter that puts each string into a
 * single text view.
 */
package com.eldatia.b2b.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.CommonAdapter;
import com.eldatia.b2b.base_adapter.ViewHolder;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class ListDialog extends BaseDialog implements AdapterView.OnItemClickListener{
    private ListView mContentListView;
    private List<String> mContentList = new ArrayList<>();
    private OnItemClickListener itemListener;

    public ListDialog(Context context) {
        super(context);
        initDialog();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemListener = listener;
    }

    private void initDialog(){
        View view = View.inflate(getContext(), R.layout.dialog_list,null);
        mContentListView = (ListView)view.findViewById(R.id.list_dialog);
        mContentListView.setOnItemClickListener(this);
        hideBottomLayout();
        setContent(view);
    }

    /**
     * A null or empty list keeps the current rows; otherwise the strings are copied into
     * mContentList and a new adapter is set on the list view.
     */
    public void setContentList(List<String> dataList){
        if(!ListUtils.isEmpty(dataList)){
            mContentList.clear();
            mContentList.addAll(dataList);
            DialogListAdapter adapter = new DialogListAdapter(getContext(),mContentList,R.layout.item_company);
            mContentListView.setAdapter(adapter);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without a listener, taps are ignored; the dialog is not dismissed here either way, so
        // the listener decides whether to close it.
        if (null != itemListener) {
            // The item is read from the adapter at the tapped position, which gives the string
            // shown in that row.
            String item = (String) parent.getAdapter().getItem(position);
            itemListener.onItemClick(item);
        }
    }

    private class DialogListAdapter extends CommonAdapter<String> {
        public DialogListAdapter(Context context, List<String> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, String item, int position) {
            TextView tv = (TextView) holder.getView(R.id.txt_company_name);
            tv.setText(item);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String item);
    }
}
