/*
 * Lists candidate sub-branch banks for a bank name and city code, loaded through
 * SelectAccountBankListPresenter, and returns the chosen one to the caller as an activity result.
 * Each result list is added to datas for display and also saved locally as JSON through
 * BankListOperation. The search icon opens SearchBankHistoryActivity in sub-bank mode. A choice
 * made in those search results arrives on the Flag_Bank EventBus tag and closes this screen too.
 * EventBus registration lasts from onCreate to onDestroy.
 */
package com.eldatia.b2b.module.account.bind_card.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.BankListOperation;
import com.eldatia.b2b.module.account.bind_card.adapter.SelectAccountBankListAdapter;
import com.eldatia.b2b.module.account.bind_card.content.SearchBankResultBean;
import com.eldatia.b2b.module.account.bind_card.presenter.SelectAccountBankListPresenter;
import com.eldatia.b2b.module.account.bind_card.view.ISelectAccountBankListView;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.add_bank_entity.ProvinceCityBean;
import com.torsanix.model.serch_bank_entity.SearchBankBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择开户行列表
 *
 */
public class SelectAccountBankListActivity extends BasicActivity implements ISelectAccountBankListView{

    private RecyclerView recyclerView;
    private SelectAccountBankListPresenter selectAccountBankListPresenter;
    private SelectAccountBankListAdapter selectAccountBankListAdapter;
    private List<ProvinceCityBean.DataBean> datas;
    private ImageView mSearchIv;
    private View mEmptyTv;
    private static final String BANK_NAME = "bankName";
    private static final String CITY_CODE = "cityCode";

    /**
     * Started for result with request code 0, so the caller must be an Activity and reads the
     * choice in onActivityResult.
     */
    public static void startMe(Activity context, String bankName,String cityCode) {
        Intent intent = new Intent(context, SelectAccountBankListActivity.class);
        intent.putExtra(BANK_NAME, bankName);
        intent.putExtra(CITY_CODE, cityCode);
        context.startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onSearchBankBean can fire whenever
        // this activity exists.
        EventBus.getDefault().register(this);
        setContent(R.layout.activity_select_account_bank_list);
    }

    @Override
    public void initView() {
        mSearchIv = (ImageView) Utils.findViewById(this,R.id.id_iv_search);
        mEmptyTv = Utils.findViewById(this,R.id.id_tv_label_empty);
        mSearchIv.setVisibility(View.VISIBLE);
        datas = new ArrayList<>();
        recyclerView = (RecyclerView) Utils.findViewById(this, R.id.id_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        selectAccountBankListAdapter = new SelectAccountBankListAdapter(this,datas);
        recyclerView.setAdapter(selectAccountBankListAdapter);
    }

    @Override
    public void bindData() {
        setTitle("选择开户行");
        String bankName = getIntent().getStringExtra(BANK_NAME);
        String cityCode = getIntent().getStringExtra(CITY_CODE);
        // Uses the presenter created by getPresenter; the bank name and city code come from the
        // extras set in startMe.
        selectAccountBankListPresenter.queryCnapsBankInfo(bankName,cityCode);
    }

    @Override
    public void setListener() {
        mSearchIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // true opens the sub-bank history, so the search results post on the Flag_Bank tag
                // this activity listens to.
                SearchBankHistoryActivity.startMe(SelectAccountBankListActivity.this,true);
            }
        });
        selectAccountBankListAdapter.setOnItemClickListener(new SelectAccountBankListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ProvinceCityBean.DataBean dataBean) {
                // The result code is 1000 with "code" and "name" extras; the caller has to check
                // for 1000, not RESULT_OK.
                Intent intent=new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("code",dataBean.getCode());
                bundle.putString("name",dataBean.getName());
                intent.putExtras(bundle);
                setResult(1000,intent);
                finish();
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        if (selectAccountBankListPresenter == null) {
            selectAccountBankListPresenter = new SelectAccountBankListPresenter(this, this);
        }
        return selectAccountBankListPresenter;
    }

    @Override
    public void setDataForCnapsBank(List<ProvinceCityBean.DataBean> list) {
        // Hides the empty label and shows the list, undoing showEmptyPage.
        mEmptyTv.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // Appended, not replaced, so repeated callbacks would add up in the list.
        datas.addAll(list);
        selectAccountBankListAdapter.notifyDataSetChanged();
        //添加开户行本地数据
        BankListOperation bankListOperation = new BankListOperation();
        SearchBankResultBean searchBankResultBean = new SearchBankResultBean();
        searchBankResultBean.setSubBank(list);
        // Only the list from this callback is serialized, not everything in datas; an empty JSON
        // string is not saved.
        String searchBankResultBeanJson = GsonUtils.parseToString(searchBankResultBean);
        if(!TextUtils.isEmpty(searchBankResultBeanJson)){
            bankListOperation.saveSubBankList(searchBankResultBeanJson);
        }
    }

    @Override
    public void showBankListNotValue() {
        showEmptyPage();
    }

    private void showEmptyPage() {
        mEmptyTv.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Subscriber(tag = SearchBankResultListActivity.Flag_Bank)
    public void onSearchBankBean(SearchBankBean searchBankBean){
        // Only the sub-bank success message closes this screen. It closes without calling
        // setResult, so the choice reaches others through the event, not through this activity's
        // result.
        if(searchBankBean.getMessage().equals(SearchBankResultListActivity.Flag_Bank_SUCCESS)){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
