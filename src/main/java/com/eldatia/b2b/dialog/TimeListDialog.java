/*
 * A full-width dialog at the bottom of the screen that lists time options loaded through a
 * presenter and passes the tapped one to a listener. The presenter callback fills the list. If
 * show() started the fetch, the callback also opens the dialog once the data arrives;
 * getTimeData() loads the same data without opening it. The adapter doubles as the "loaded" flag:
 * show() and getTimeData() fetch only while no adapter is set. The presenter shows and hides a
 * separate progress dialog around loading, and that dialog is created only when first needed.
 */
package com.eldatia.b2b.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.CommonAdapter;
import com.eldatia.b2b.base_adapter.ViewHolder;
import com.eldatia.b2b.wholesaler_module.home.presenter.TimeViewPresenter;
import com.eldatia.b2b.wholesaler_module.home.view.ITimeView;
import com.torsanix.model.wholesaler_entity.home_entity.TimeBean;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class TimeListDialog extends Dialog implements AdapterView.OnItemClickListener {

    /**
     * Backing list for the adapter. It is cleared and refilled in place, never replaced.
     */
    private List<TimeBean> mContentList = new ArrayList<>();
    private ListView mContentListView;
    private TextView mTvCancel;
    private Dialog mLoadingDialog;
    private TimeViewPresenter mPresenter;
    /**
     * True only when show() started the fetch, so the result callback knows to open this dialog.
     * getTimeData() sets it back to false.
     */
    private boolean isShowSelf;

    public TimeListDialog(Context context) {
        super(context, R.style.CitySelectDialogStyle);
        initDialog();
        bindData();
    }

    private void bindData() {
        mPresenter = new TimeViewPresenter(getContext(), new ITimeView() {
            @Override
            public void onTimeList(List<TimeBean> list) {
                setContentList(list);
                if (isShowSelf && !isShowing()) {
                    // Goes straight to Dialog.show(). The overridden show() would start another
                    // fetch if the result was empty and so left no adapter.
                    TimeListDialog.super.show();
                }
            }

            @Override
            public void showPageLoadingView() {
                // The progress dialog is created on first use and reused afterwards.
                if (mLoadingDialog == null) {
                    mLoadingDialog = createProgressDialog();
                }
                mLoadingDialog.findViewById(R.id.load).setVisibility(View.VISIBLE);
                mLoadingDialog.show();
            }

            @Override
            public void hidePageLoadingView() {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.findViewById(R.id.load).setVisibility(View.INVISIBLE);
                    mLoadingDialog.dismiss();
                }
            }
        });
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemListener = listener;
    }

    private void initDialog() {
        setContentView(R.layout.dialog_time_list);
        Window window = this.getWindow();

        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimeListDialog.this.dismiss();
            }
        });
        mContentListView = (ListView) findViewById(R.id.listView);
        mContentListView.setOnItemClickListener(this);

    }

    public void setContentList(List<TimeBean> mContentList) {
        // A null or empty result is ignored. Earlier items stay, and on first load no adapter is
        // set, so the next show() fetches again.
        if (!ListUtils.isEmpty(mContentList)) {
            this.mContentList.clear();
            this.mContentList.addAll(mContentList);
            // Each non-empty update installs a new adapter instead of notifying the old one.
            DialogListAdapter dialogListAdapter = new DialogListAdapter(getContext(), this.mContentList, R.layout.item_time);
            mContentListView.setAdapter(dialogListAdapter);
        }
    }

    private OnItemClickListener itemListener;

    public interface OnItemClickListener {
        void onItemClick(TimeBean timeBean);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (itemListener != null) {
            // The item is read from the adapter, so the position maps directly into mContentList.
            TimeBean timeBean = (TimeBean) parent.getAdapter().getItem(position);
            itemListener.onItemClick(timeBean);
            // The dialog closes after a pick only when a listener is set; without one, taps do
            // nothing.
            dismiss();
        }
    }

    public void getTimeData(boolean isShowLoad) {
        if (mContentListView.getAdapter() == null) {
            // This fetch only preloads, so its result will not open the dialog.
            isShowSelf = false;
            mPresenter.getTimeData(isShowLoad);
        }
    }

    public Dialog createProgressDialog() {
        // Also stores the new dialog in mLoadingDialog. With dimAmount 0 the screen behind stays
        // undimmed, and touches outside do not close it.
        mLoadingDialog = new Dialog(getContext(), R.style.ProgressDialogStyle);
        mLoadingDialog.setContentView(R.layout.dialog_myprogress);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = mLoadingDialog.getWindow().getAttributes();
        params.dimAmount = 0.0f;
        mLoadingDialog.getWindow().setAttributes(params);
        return mLoadingDialog;
    }

    @Override
    public void show() {
        //第一次加载数据时显示本身，否则显示属于自己的对话框
        if (mContentListView.getAdapter() == null){
            isShowSelf = true;
            // A fetch started by show() always asks for the loading indicator.
            mPresenter.getTimeData(true);
        }else {
            super.show();
        }
    }

    private class DialogListAdapter extends CommonAdapter<TimeBean> {
        public DialogListAdapter(Context context, List<TimeBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, TimeBean item, int position) {
            // Each row shows only the bean's name, in txt_time.
            holder.setText(R.id.txt_time, item.getName());
        }
    }
}
