/*
 * Shows one client's details in read-only fields, lets the user switch into an edit mode, and
 * sends the edited values back through ClientDetailPresenter. The presenter's requestData, called
 * from bindData and on network retry, returns the record through onClientDetailRequestNetValue,
 * which fills the form. The top-right button's text, 编辑 (Edit) or 保存 (Save), is the only record of
 * the current mode, and both onClick and onBackPressed read it. Both save paths, the button and
 * the back-press dialog, run check() before submitData receives the eight field values.
 */
package com.eldatia.b2b.wholesaler_module.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.module.account.address_mag.widget.AreaSelectDialog;
import com.eldatia.b2b.wholesaler_module.client.presenter.ClientDetailPresenter;
import com.eldatia.b2b.wholesaler_module.client.view.IClientDetailView;
import com.torsanix.model.client_detail_entity.ClientDetailBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ClientDetailActivity extends BasicActivity implements IClientDetailView {
    private TextView title;
    /**
     * Top-right toggle whose text, 编辑 or 保存, also serves as the view/edit mode flag.
     */
    private TextView forgetZhifu;
    private TextView tvGrade;
    private RelativeLayout relSigningDate;
    private TextView tvSigningDate;
    private AreaSelectDialog bottomListDialog;
    /**
     * Created lazily in getPresenter, and every request and submit goes through this one instance.
     */
    private ClientDetailPresenter mPresenter;

    private EditText etName;
    private EditText etCode;
    private EditText etSalesman;
    private EditText etArea;
    private EditText etAddress;
    private EditText etShopkeeperName;
    private EditText etShopkeeperContact;
    private LinearLayout llGrade;
    private ImageView ivGrade;
    /**
     * Grade labels offered by the grade dialog, rebuilt on each showGradeDialog call.
     */
    private List<String> list;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_client_detail);
    }

    @Override
    public void initView() {
        title = findViewById(R.id.title);
        forgetZhifu = (TextView) findViewById(R.id.forget_zhifu);
        tvGrade = (TextView) findViewById(R.id.tv_client_detail_grade);
        relSigningDate = (RelativeLayout) findViewById(R.id.rel_client_detail_signing_date);
        etName = (EditText) findViewById(R.id.et_client_detail_name);
        etCode = (EditText) findViewById(R.id.et_client_detail_code);
        etSalesman = (EditText) findViewById(R.id.et_client_detail_salesman);
        etArea = (EditText) findViewById(R.id.et_client_detail_area);
        etAddress = (EditText) findViewById(R.id.et_client_detail_address);
        etShopkeeperName = (EditText) findViewById(R.id.et_client_detail_shopkeeper_name);
        etShopkeeperContact = (EditText) findViewById(R.id.et_client_detail_shopkeeper_contact);
        llGrade = (LinearLayout) findViewById(R.id.ll_client_detail_grade);
        ivGrade = (ImageView) findViewById(R.id.iv_client_detail_grade);
        tvSigningDate = (TextView) findViewById(R.id.tv_client_detail_signing_date);

    }

    @Override
    public void bindData() {
        // Every field starts locked. requestData uses mPresenter, which exists only after
        // getPresenter has run, so this relies on getPresenter being called before bindData.
        title.setText("客户详情");
        setEditable(etName, false);
        setEditable(etCode, false);
        setEditable(etSalesman, false);
        setEditable(etArea, false);
        setEditable(etAddress, false);
        setEditable(etShopkeeperName, false);
        setEditable(etShopkeeperContact, false);
        // A disabled view does not fire its click listener, so the grade dialog cannot open while
        // viewing.
        llGrade.setEnabled(false);
        mPresenter.requestData();//接口请求数据
    }

    @Override
    public void setListener() {
        // Both click sources go to onClick, which tells them apart by view id.
        forgetZhifu.setOnClickListener(this);
        llGrade.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forget_zhifu://编辑，保存切换
                // Edit branch: unlock all fields, hide the signing-date row, show the grade arrow
                // and enable the grade row. etName is unlocked last, so its requestFocus call is
                // the one that keeps focus.
                if (forgetZhifu.getText().equals("编辑")) {
                    forgetZhifu.setText("保存");
                    relSigningDate.setVisibility(View.GONE);
                    setEditable(etCode, true);
                    setEditable(etSalesman, true);
                    setEditable(etArea, true);
                    setEditable(etAddress, true);
                    setEditable(etShopkeeperName, true);
                    setEditable(etShopkeeperContact, true);
                    setEditable(etName, true);
                    ivGrade.setVisibility(View.VISIBLE);
                    llGrade.setEnabled(true);
                } else {
                    // Save branch: if check() fails, the screen stays in edit mode with a toast.
                    // Only on success are the fields relocked and the eight values sent to the
                    // presenter, with the grade read from tvGrade.
                    if (check()) {//获取控件内容进行校验
                        forgetZhifu.setText("编辑");
                        relSigningDate.setVisibility(View.VISIBLE);
                        setEditable(etName, false);
                        setEditable(etCode, false);
                        setEditable(etSalesman, false);
                        setEditable(etArea, false);
                        setEditable(etAddress, false);
                        setEditable(etShopkeeperName, false);
                        setEditable(etShopkeeperContact, false);
                        ivGrade.setVisibility(View.GONE);
                        llGrade.setEnabled(false);
                        mPresenter.submitData(etName.getText().toString(), etCode.getText().toString(), tvGrade.getText().toString(), etSalesman.getText().toString(),
                                etArea.getText().toString(), etAddress.getText().toString(), etShopkeeperName.getText().toString(), etShopkeeperContact.getText().toString());
                    }
                }
                break;
            case R.id.ll_client_detail_grade:
                showGradeDialog();
                break;
        }
    }

    @Override
    public BasePresenter getPresenter() {
        // Lazy creation makes repeated calls return the same presenter.
        if (mPresenter == null) mPresenter = new ClientDetailPresenter(this, this);
        return mPresenter;
    }


    /**
     * 编辑,保存切换
     *
     * @param editText
     * @param flag
     */
    private void setEditable(EditText editText, boolean flag) {
        // Both focus flags change together. Enabling also moves focus into this field, and
        // disabling stops typing while the text stays visible.
        if (flag) {
            editText.setFocusableInTouchMode(true);
            editText.setFocusable(true);
            editText.requestFocus();
        } else {
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
        }

    }

    /**
     * 选择等级dialg
     */
    private void showGradeDialog() {
        // A fresh list of three labels, 等级0 to 等级2, is built each time. The chosen label goes only
        // into tvGrade and is submitted later on save.
        list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            list.add(i, "等级" + i);//todo 假数据
        }
        bottomListDialog = new AreaSelectDialog(this, list, new AreaSelectDialog.onClientListener() {
            @Override
            public void onClientClick(String grade) {
                tvGrade.setText(grade);
            }
        });
        bottomListDialog.show();
    }

    @Override
    public void onBackPressed() {
        // In view mode there is nothing unsaved, so back simply closes the screen.
        if (forgetZhifu.getText().equals("编辑")) {
            finish();
        } else {
            TipDialog dialog = new TipDialog(this);
            dialog.hideTitleText();
            dialog.setMessage("您有新编辑信息，是否保存？");
            // Cancel discards the edits and closes. Sure validates first, and if check() fails it
            // shows the toast and does not finish the activity.
            dialog.setOnCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            dialog.setOnSureListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (check()) {
                        mPresenter.submitData(etName.getText().toString(), etCode.getText().toString(), tvGrade.getText().toString(), etSalesman.getText().toString(),
                                etArea.getText().toString(), etAddress.getText().toString(), etShopkeeperName.getText().toString(), etShopkeeperContact.getText().toString());
                        finish();
                    }

                }
            }).show();
        }
    }


    /**
     * 检查是否有空
     *
     * @return
     */
    private boolean check() {
        // Fields are checked in form order and the first empty one ends the check, so only one
        // toast shows. For example, with a name but no code, the code message appears and the
        // grade is never checked. TextUtils.isEmpty treats only zero-length text as empty, so a
        // field holding spaces passes.
        if (TextUtils.isEmpty(etName.getText().toString())) {
            ToastUtils.show(this, "客户名称不能为空");
            return false;
        }
        if (TextUtils.isEmpty(etCode.getText().toString())) {
            ToastUtils.show(this, "客户编码不能为空");
            return false;
        }
        if (TextUtils.isEmpty(tvGrade.getText().toString())) {
            ToastUtils.show(this, "客户级别不能为空");
            return false;
        }
        if (TextUtils.isEmpty(etSalesman.getText().toString())) {
            ToastUtils.show(this, "所属业务员不能为空");
            return false;
        }
        if (TextUtils.isEmpty(etArea.getText().toString())) {
            ToastUtils.show(this, "客户区域不能为空");
            return false;
        }
        if (TextUtils.isEmpty(etAddress.getText().toString())) {
            ToastUtils.show(this, "详细地址不能为空");
            return false;
        }
        if (TextUtils.isEmpty(etShopkeeperName.getText().toString())) {
            ToastUtils.show(this, "店主姓名不能为空");
            return false;
        }
        if (TextUtils.isEmpty(etShopkeeperContact.getText().toString())) {
            ToastUtils.show(this, "联系方式不能为空");
            return false;
        }
        return true;
    }

    /**
     * Starts the screen with a plain intent that carries no extras.
     */
    public static void startMe(Activity context) {
        Intent intent = new Intent(context, ClientDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void reloadDataIfNetworkError() {
        // Retry repeats the same detail request that bindData makes.
        mPresenter.requestData();
    }


    /**
     * 请求数据后，填充页面内容
     *
     * @param clientDetailBean
     */
    @Override
    public void onClientDetailRequestNetValue(ClientDetailBean clientDetailBean) {
        // Fills the form from getData() and resets the toggle's visibility, text size and Edit
        // label. The signing date goes into a TextView rather than an editable field.
        forgetZhifu.setVisibility(View.VISIBLE);
        forgetZhifu.setTextSize(15);
        forgetZhifu.setText("编辑");
        etName.setText(clientDetailBean.getData().getName());
        etCode.setText(clientDetailBean.getData().getCode());
        tvGrade.setText(clientDetailBean.getData().getGrade());
        etSalesman.setText(clientDetailBean.getData().getSalesman());
        etArea.setText(clientDetailBean.getData().getArea());
        etAddress.setText(clientDetailBean.getData().getAddress());
        etShopkeeperName.setText(clientDetailBean.getData().getShopkeeperName());
        etShopkeeperContact.setText(clientDetailBean.getData().getShopkeeperContact());
        tvSigningDate.setText(clientDetailBean.getData().getSigningDate());
    }

    @Override
    public void onClientDetailSubmitNetValue() {

    }
}
