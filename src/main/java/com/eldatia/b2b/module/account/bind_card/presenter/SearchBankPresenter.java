/*
 * Searches banks and branches on the device. Each call reads the stored lists through
 * BankListOperation, with no network request. Each call reads the full list again and filters it
 * on the calling thread with a case-sensitive substring match. It then shows either the matches or
 * an empty result. The bank list it reads is the one SelectBankPresenter saved when it loaded the
 * bank names.
 */
package com.eldatia.b2b.module.account.bind_card.presenter;

import android.content.Context;

import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.BankListOperation;
import com.eldatia.b2b.module.account.bind_card.view.ISearchBankView;
import com.torsanix.model.add_bank_entity.ProvinceCityBean;
import com.torsanix.model.serch_bank_entity.BankItemContent;

import java.util.ArrayList;
import java.util.List;

public class SearchBankPresenter extends BasePresenter<ISearchBankView> {

    /**
     * Keeps the context passed to the constructor. The same context is also given to the base
     * presenter.
     */
    private Context mContext;
    // 每页数据条数
    public static final int PAGE_SIZE = 20;

    public SearchBankPresenter(Context context, ISearchBankView viewCallback) {
        super(context, viewCallback);
        this.mContext = context;
    }

    /**
     * @Des 搜索银行的信息
     */
    public void getSearchBankResult(String bankName) {
        if (mViewCallback != null) {
            mViewCallback.showPageLoadingView();
        }
        BankListOperation bankListOperation = new BankListOperation();
        ArrayList<BankItemContent> result = new ArrayList<>();
        List<BankItemContent> bankList = bankListOperation.getBankList();
        for (BankItemContent item : bankList) {
            String searchBank = item.getBankName();
            if (searchBank != null) {
                if (searchBank.contains(bankName)) {
                    result.add(item);
                }
            }
        }
        mViewCallback.hidePageLoadingView();
        // The loading view is hidden before the view is told which case applies, whether there are
        // no matches or some.
        if (result.size() <= 0) {
            mViewCallback.showSearchBankNoValue();
        } else {
            mViewCallback.showSearchBankResult(result);
        }
    }

    /**
     * @Des 分支行信息
     * @param branchName 查询条件
     */
    public void getSearchSubBankResult(String branchName) {
        if (mViewCallback != null) {
            mViewCallback.showPageLoadingView();
        }
        BankListOperation bankListOperation = new BankListOperation();
        ArrayList<BankItemContent> result = new ArrayList<>();
        List<ProvinceCityBean.DataBean> subBanks = bankListOperation.getSubBankList();

        for (ProvinceCityBean.DataBean item : subBanks) {
            String searchBank = item.getName();
            String searchCode = item.getCode();
            if (searchBank != null) {
                if (searchBank.contains(branchName)) {
                    BankItemContent bankItemContent = new BankItemContent();
                    bankItemContent.setBankName(searchBank);
                    bankItemContent.setCode(searchCode);
                    result.add(bankItemContent);
                }
            }
        }
        mViewCallback.hidePageLoadingView();
        if (result.size() <= 0) {
            mViewCallback.showSearchBankNoValue();
        } else {
            mViewCallback.showSearchBankResult(result);
        }

    }
}
