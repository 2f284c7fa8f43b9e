/*
 * Loads all bank names from the server and builds a list grouped by letter for the bank picker. A
 * letter index is built alongside it. The same banks are saved on the device, where
 * SearchBankPresenter later searches them. getBankNameList posts the request. On success,
 * onBankLiscess passes the response text to prepareDataLs, which builds the header rows and bank
 * rows and fills letterList. letterList is created again on each successful load, and the view
 * gets the letters first and then the rows.
 */
package com.eldatia.b2b.module.account.bind_card.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.base_adapter.multiple_adapter.TypeItemFactory;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.BankListOperation;
import com.eldatia.b2b.module.account.bind_card.content.LetterContent;
import com.eldatia.b2b.module.account.bind_card.content.SearchBankResultBean;
import com.eldatia.b2b.module.account.bind_card.view.ISelectBankView;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.TypeItem;
import com.torsanix.model.serch_bank_entity.BankItemContent;
import com.torsanix.model.user_entity.BankNameEntity;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectBankPresenter extends BasePresenter<ISelectBankView> {
    private List<String> letterList;

    public SelectBankPresenter(Context context, ISelectBankView viewCallback) {
        super(context, viewCallback);
    }

    /**
     * If the response data is null, the loading view is hidden and nothing else happens. The
     * letter list and the bank list are both left as they were.
     */
    public void onBankLiscess(BankNameEntity bankNameEntity) {
        mViewCallback.hidePageLoadingView();
        if (bankNameEntity.getData() != null) {
            letterList = new ArrayList<>();
            List<TypeItem> dataListValue = prepareDataLs(bankNameEntity.getData(), letterList);
            mViewCallback.showLetterList(letterList);
            mViewCallback.showBankList(dataListValue);
        }
    }

    public void onBankListFailure(ErrorEntity errorEntity) {
        mViewCallback.hidePageLoadingView();
        mViewCallback.onLoadError();
    }


    @Override
    public boolean isRegisterEvent() {
        return false;
    }

    /**
     * 获取银行列表
     */
    public void getBankNameList() {
        HashMap<String, String> params = new HashMap<>();
        OkRestUtils.postJson(context, B2bInterfaceValues.BankInterface.GET_BANK_NAME_LIST, params,
                new GenericsCallback<BankNameEntity>() {
                    @Override
                    public void onError(Call call, ErrorEntity e, int id) {
                        SelectBankPresenter.this.onBankListFailure(e);
                    }

                    @Override
                    public void onSuccess(BankNameEntity bankBean, int id) {
                        SelectBankPresenter.this.onBankLiscess(bankBean);
                    }
                });
    }

    /**
     * Reads the text as a JSON object whose keys are single letters, each holding an array of bank
     * objects. Letters are checked from A to Z, so the output is in alphabetical order whatever
     * the key order in the JSON. Keys outside A to Z are ignored. For example,
     * {"B":[b1],"A":[a1,a2]} gives letterList [A, B] and rows [A header, a1, a2, B header, b1].
     * The caller's letterList is filled in place.
     */
    public List<TypeItem> prepareDataLs(String bankListBean, List<String> letterList) {
        List<TypeItem> langTypeList = new ArrayList<>();

        //保存到数据库
        SearchBankResultBean searchBankResult = new SearchBankResultBean();
        List<BankItemContent> listToSave = new ArrayList<>();

        try {
            JSONObject jsonObjectBank = new JSONObject(bankListBean);
            TypeItemFactory typeItemFactory = new TypeItemFactory.Builder().setExtra("*").build();
            for (int i = 0; i < 26; i++) {
                char c = (char) ('A' + i);
                String letterStr = Character.toString(c);
                if (jsonObjectBank.has(letterStr)) {
                    JSONArray bankArr = jsonObjectBank.getJSONArray(letterStr);
                    // A letter whose array is empty gets no header and no index entry.
                    if (bankArr.length() > 0) {
                        TypeItem item = typeItemFactory.newItem(new LetterContent(letterStr));
                        // The header row keeps its letter in extra, which ties the row to its
                        // index entry.
                        item.extra = letterStr;
                        letterList.add(letterStr);
                        langTypeList.add(item);
                        for (int ii = 0; ii < bankArr.length(); ii++) {
                            JSONObject bankContent = (JSONObject) bankArr.get(ii);
                            BankItemContent content = GsonUtils.parseFromString(bankContent.toString(), BankItemContent.class);
                            // Banks that Gson cannot parse are left out of both the rows and the
                            // saved list. A letter whose banks all fail to parse still keeps its
                            // header.
                            if (content != null) {
                                TypeItem typeItem = typeItemFactory.newItem(content);
                                langTypeList.add(typeItem);
                                listToSave.add(content);
                            }
                        }
                    }
                }
            }

            searchBankResult.setBankItemContentList(listToSave);
            // Saves only when at least one bank was parsed, so an empty response does not
            // overwrite the stored list. The branch list is not set, so it is not part of the
            // saved JSON.
            if (!ListUtils.isEmpty(searchBankResult.getBankItemContentList())) {
                String message = GsonUtils.parseToString(searchBankResult);
                if (!TextUtils.isEmpty(message)) {
                    new BankListOperation().saveBankList(message);
                }
            }


        } catch (JSONException e) {
            // If parsing fails, the saving step is skipped and the rows built up to that point are
            // still returned.
            e.printStackTrace();
        }
        return langTypeList;
    }
}
