/*
 * Shows a bottom-anchored menu of text options and maps the tapped row to one of three callbacks
 * by its position and the list size. The adapter is built once over mList in initDialog, so
 * setDataList changes the rows by adding to that same list and notifying the adapter. A close
 * button dismisses without any callback.
 */
package com.eldatia.b2b.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.module.personal_center.adapter.TextAdapter;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class LongPressDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView mListView;
    private TextView mCloseTxt;
    /**
     * This list is shared with mAdapter; replacing it instead of mutating it would leave the
     * adapter showing stale rows.
     */
    private List<String> mList = new ArrayList<>();
    private LongCallBack mLongCallBack;
    private TextAdapter mAdapter;

    public LongPressDialog(Context context) {
        super(context, R.style.CitySelectDialogStyle);
        initDialog();
    }

    private void initDialog() {
        setContentView(R.layout.dialog_long_press);
        mListView = findViewById(R.id.list_long_press);
        mCloseTxt = findViewById(R.id.txt_close);
        mCloseTxt.setOnClickListener(this);

        mAdapter = new TextAdapter(getContext(), mList, R.layout.item_txt);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
    }

    public void setDataList(List<String> list, LongCallBack callBack) {
        mLongCallBack = callBack;
        // Appends after whatever is already in the list rather than replacing it, so each call
        // adds its strings after any earlier ones.
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // An empty list or a missing callback ignores the tap and keeps the dialog open.
        if (!ListUtils.isEmpty(mList) && null != mLongCallBack) {
            // Dismiss is requested before the callback runs.
            dismiss();
            // With three rows, positions 0, 1 and 2 map to share, decode and save; with two rows,
            // 0 and 1 map to share and save; any other size only dismisses.
            if (3 == mList.size()) {
                switch (position) {
                    case 0:
                        mLongCallBack.share2Friends();
                        break;
                    case 1:
                        mLongCallBack.decodeImage();
                        break;
                    case 2:
                        mLongCallBack.save2Local();
                        break;
                }
            } else if (2 == mList.size()) {
                switch (position) {
                    case 0:
                        mLongCallBack.share2Friends();
                        break;
                    case 1:
                        mLongCallBack.save2Local();
                        break;
                }
            }
        }
    }

    public interface LongCallBack {
        void share2Friends();

        void decodeImage();

        void save2Local();
    }
}
