/*
 * A bottom dialog offering log out or cancel. Cancel or a tap on the background view just cancels
 * the dialog. Log out first calls the supplied ILogoutAction and then cancels.
 */
package com.eldatia.b2b.module.account.address_mag.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.eldatia.b2b.R;
import com.eldatia.b2b.utils.UIHelper;

public class LogoutDialog extends Dialog implements View.OnClickListener {

    private ILogoutAction mCallback;
    private TextView mLogoutTv ;
    private TextView mCancelTv;
    private View mOuterView;

    /**
     * initDialog runs before mCallback is assigned. That works because the callback is read only
     * later, inside a click.
     */
    public LogoutDialog(@NonNull Context context, ILogoutAction logoutAction) {
        super(context, R.style.CitySelectDialogStyle);
        initDialog();
        mCallback = logoutAction;
    }

    private void initDialog() {
        setContentView(R.layout.dialog_logout);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = UIHelper.getDisplayWidth();
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);

        mCancelTv = (TextView) findViewById(R.id.tv_cancel);
        mLogoutTv = (TextView)findViewById(R.id.tv_logout);
        mOuterView = findViewById(R.id.bg_view);
        mCancelTv.setOnClickListener(this);
        mLogoutTv.setOnClickListener(this);
        mOuterView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_cancel:
                cancel();
                break;
            case R.id.bg_view:
                cancel();
                break;
            case R.id.tv_logout:
                // The callback runs before cancel, so the logout work starts while the dialog is
                // still showing.
                mCallback.logout();
                cancel();
                break;
            default:
                break;
        }
    }

    public interface ILogoutAction {
        void logout();
    }
}
