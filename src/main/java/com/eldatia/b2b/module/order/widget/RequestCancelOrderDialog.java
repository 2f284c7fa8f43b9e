/*
 * Dialog fragment anchored at the bottom of the screen that lists the reasons passed in its
 * arguments, takes an optional note, and sends the chosen reason, order id and note through
 * RequestCancelOrderPresenter. newInstance packs the order id and reasons into the arguments.
 * onActivityCreated unpacks them, fills the list and builds the presenter with an anonymous
 * IRequestCancelOrderView. On success that view dismisses the dialog and notifies the
 * ActionListener; loading indicators go to the host activity when it is a BasicActivity.
 */
package com.eldatia.b2b.module.order.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.module.order.adapter.RequestCancelOrderAdapter;
import com.eldatia.b2b.module.order.presenter.RequestCancelOrderPresenter;
import com.eldatia.b2b.module.order.view.IRequestCancelOrderView;
import com.torsanix.utils.ext.MyDisplayMetrics;
import com.torsanix.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class RequestCancelOrderDialog extends DialogFragment {

    /**
     * This view id comes from the common module's R class, unlike the other two bindings.
     */
    @BindView(com.eldatia.common.R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.edit_mark)
    EditText editMark;
    @BindView(R.id.btn_ok)
    Button btnOk;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Both values come only from the arguments, so they stay null when the dialog is created
     * without newInstance.
     */
    private String mOrderId;
    private List<String> mReasons;
    private RequestCancelOrderAdapter mAdapter;
    /**
     * Notified after a successful request; may be null, which the success callback checks.
     */
    public ActionListener mListener;
    private RequestCancelOrderPresenter mPresenter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialog style without a title bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ProductBuyDialogStyle);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_request_cancel_order, container, false);
        // Binds the annotated fields to this view. onActivityCreated runs later and relies on
        // recyclerView being bound.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no arguments, the adapter is given a null reason list and the request would carry a
        // null order id.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mOrderId = arguments.getString("orderId");
            mReasons = arguments.getStringArrayList("reasons");
        }
        mAdapter = new RequestCancelOrderAdapter();
        mAdapter.setNewData(mReasons);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);

        // The anonymous view dismisses the dialog before notifying the listener, so the listener
        // runs with the dialog already closing.
        mPresenter = new RequestCancelOrderPresenter(this, new IRequestCancelOrderView() {
            @Override
            public void onRequestSuccess() {
                dismiss();
                if (mListener != null) {
                    mListener.onRequestSuccess();
                }
            }

            @Override
            public void showLoadingDialog() {
                // When the host is not a BasicActivity, no loading indicator is shown.
                if (getActivity() instanceof BasicActivity) {
                    ((BasicActivity) getActivity()).showLoadingDialog();
                }
            }

            @Override
            public void hideLoadingDialog() {
                if (getActivity() instanceof BasicActivity) {
                    ((BasicActivity) getActivity()).hideLoadingDialog();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizing is done in onStart because the dialog's window exists by then. The window spans
        // the full width and three quarters of the screen height, e.g. 1440 pixels on a 1920-pixel
        // screen, anchored to the bottom.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = MyDisplayMetrics.getDisPlayMetrics().heightPixels * 3 / 4;
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view references so they are not held after the view is destroyed.
        unbinder.unbind();
    }

    @OnClick(R.id.btn_ok)
    public void onClick() {
        // A reason is required; with none selected, a toast appears and no request is sent.
        String selectReason = mAdapter.getSelectReason();
        if (TextUtils.isEmpty(selectReason)) {
            ToastUtils.show(getContext(), "请选择理由");
            return;
        }

        // The note is optional and trimmed, so an empty or blank note is sent as an empty string.
        String mark = editMark.getText().toString().trim();
        // The result comes back only through the anonymous view's onRequestSuccess.
        mPresenter.requestCanceOrder(selectReason, mOrderId, mark);
    }

    /**
     * 设置关闭的时候，回调
     */
    public interface ActionListener {

        public void onRequestSuccess();
    }

    /**
     * Stores the values in the arguments bundle so they survive the fragment being recreated.
     * reasons must be an ArrayList or null, or the cast below throws ClassCastException.
     */
    public static RequestCancelOrderDialog newInstance(String orderId, List<String> reasons) {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        bundle.putStringArrayList("reasons", (ArrayList<String>) reasons);
        RequestCancelOrderDialog dialog = new RequestCancelOrderDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    public void setActionListener(ActionListener listener) {
        mListener = listener;
    }
}
