/*
 * Shows the signed-in user's address, receiver name and phone with three labels, and falls back to
 * a blank, logged-out layout otherwise. Views are found once in initView. The presenter is created
 * lazily by getPresenter and asked for data from onResume or refreshData when the user is logged
 * in. Results come back through the IMainPersonView callbacks: onMainPersonData fills the text and
 * moves the labels down. notLogin clears the text and re-centres the labels; it runs on resume
 * without login, on logout, or when a load fails after logout.
 */
package com.eldatia.b2b.module.home.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.account.user_mag.activity.LoginActivity;
import com.eldatia.b2b.module.home.presenter.MainPersonPresenter;
import com.eldatia.b2b.module.home.view.IMainPersonView;
import com.eldatia.b2b.module.order.activity.OrderManagerActivity;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.home_entity.MainPersonBean;
import com.torsanix.model.order_entity.LogisticsInfoBeanV2;

import java.util.List;

public class MainPersonFragment  extends BasicFragment implements IMainPersonView {
    TextView mTvAddress;   //地址
    TextView mTvName;  //收货人
    TextView mTvPhone;  //收货人电话
    TextView mTvLabelOne;  //标签一
    TextView mTvLabelTwo;  //标签二
    TextView mTvLabelThree;  //标签三
    /**
     * Created lazily by getPresenter; onResume and refreshData call it without a null check, so
     * getPresenter must have run before either of them.
     */
    MainPersonPresenter mPresenter;

    public MainPersonFragment(){}
    @Override
    public View initView() {
        View view = View.inflate(getContext(), R.layout.fragment_main_person,null);
        mTvAddress = (TextView) view.findViewById(R.id.tv_address);
        mTvName = (TextView) view.findViewById(R.id.tv_person_name);
        mTvPhone = (TextView) view.findViewById(R.id.tv_person_phone);
        mTvLabelOne = (TextView) view.findViewById(R.id.tv_label_one);
        mTvLabelTwo = (TextView) view.findViewById(R.id.tv_label_two);
        mTvLabelThree = (TextView) view.findViewById(R.id.tv_label_three);
        return view;

    }

    @Override
    public void bindData() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // A logged-in user triggers a load only while the fragment is visible; a logged-out user
        // gets the cleared layout straight away, whether hidden or not.
        if (UserOperation.getInstance().isUserLogin()) {
            if (!isHidden()) {
                mPresenter.getBaseData();
            }
        } else {
            notLogin();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.linear_all_order:
                OrderManagerActivity.startMe(getContext(), 1);
                break;
            case R.id.personal_unlogin :
                // The login screen opens only when nobody is logged in; a tap while logged in does
                // nothing.
                if(!UserOperation.getInstance().isUserLogin()){
                    LoginActivity.startMe(getContext(),false);
                    }
                break;
        }
    }

    /**
     * Undoes onMainPersonData: empties the three text fields, sets each label's top margin to 0
     * and adds CENTER_VERTICAL so the labels sit centred in their parent. The casts to
     * RelativeLayout.LayoutParams require the labels to stay direct children of a RelativeLayout.
     */
    private void notLogin() {
        mTvAddress.setText("");
        mTvName.setText("");
        mTvPhone.setText("");
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTvLabelOne.getLayoutParams();
        layoutParams.topMargin = 0;
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        RelativeLayout.LayoutParams layoutParamsTwo = (RelativeLayout.LayoutParams) mTvLabelTwo.getLayoutParams();
        layoutParamsTwo.topMargin = 0;
        layoutParamsTwo.addRule(RelativeLayout.CENTER_VERTICAL);
        RelativeLayout.LayoutParams layoutParamsThree = (RelativeLayout.LayoutParams) mTvLabelThree.getLayoutParams();
        layoutParamsThree.topMargin = 0;
        layoutParamsThree.addRule(RelativeLayout.CENTER_VERTICAL);
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new MainPersonPresenter(getContext(), this);
        }
        return mPresenter;
    }

    @Override
    public void refreshData() {
        // Loads only when the fragment is attached, currently hidden and the user is logged in,
        // which complements onResume, where loading happens only when not hidden.
        if (isAdded() && isHidden() && UserOperation.getInstance().isUserLogin()) {
            mPresenter.getBaseData();
        }
    }

    @Override
    public void onMainPersonData(MainPersonBean.MainPersonEntity bean) {
            mTvAddress.setText(bean.getAddress());
            mTvName.setText(bean.getName());
            mTvPhone.setText(bean.getPhone());
            // Passing 0 as the rule's anchor removes the CENTER_VERTICAL rule that notLogin adds,
            // so the 15dp top margin places each label from the top instead.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTvLabelOne.getLayoutParams();
            layoutParams.topMargin = UIHelper.dip2px(15);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            RelativeLayout.LayoutParams layoutParamsTwo = (RelativeLayout.LayoutParams) mTvLabelTwo.getLayoutParams();
            layoutParamsTwo.topMargin = UIHelper.dip2px(15);
            layoutParamsTwo.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            RelativeLayout.LayoutParams layoutParamsThree = (RelativeLayout.LayoutParams) mTvLabelThree.getLayoutParams();
            layoutParamsThree.topMargin = UIHelper.dip2px(15);
            layoutParamsThree.addRule(RelativeLayout.CENTER_VERTICAL, 0);
    }

    @Override
    public void onMainPearsonDataFail() {
        // A failure while still logged in keeps whatever is already shown; only after logout is
        // the view reset.
        if (!UserOperation.getInstance().isUserLogin()) {
            notLogin();
        }
    }

    @Override
    public void loginOutSuccess() {
        notLogin();
    }

    @Override
    public void getLogisticsInfoResult(List<LogisticsInfoBeanV2> logisticsInfoList) {

    }
}
