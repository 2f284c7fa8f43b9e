/*
 * Fetches the achievement data for a view and turns it into a flat list of typed rows.
 * requestAchievement posts an empty parameter map and, on either outcome, hides the page loading
 * view, which it never shows itself. On success it runs handleData and then passes the response's
 * data object to showAchievementList. handleData builds its rows with a TypeItemFactory, placing
 * each achievement just before its own orders.
 */
package com.eldatia.b2b.module.personal_center.presenter;

import android.content.Context;

import com.eldatia.b2b.base_adapter.multiple_adapter.TypeItemFactory;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.personal_center.view.IAchievementView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.TypeItem;
import com.torsanix.model.user_entity.AchievementBean;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class AchievementPresenter extends BasePresenter<IAchievementView> {

    public AchievementPresenter(Context context, IAchievementView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public boolean isRegisterEvent() {
        return false;
    }

    /**
     * 请求数据
     */
    public void requestAchievement() {
        // The map stays empty, so no field identifies the user among these parameters.
        HashMap<String, String> params = new HashMap<>();
        OkRestUtils.postJson(context,
                "",
                params, new GenericsCallback<AchievementBean>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        mViewCallback.hidePageLoadingView();
                    }

                    @Override
                    public void onSuccess(AchievementBean response, int id) {
                        mViewCallback.hidePageLoadingView();
                        handleData(response);
                        mViewCallback.showAchievementList(response.getData());
                    }
                });
    }


    /**
     * 处理数据
     */

    private List<TypeItem> handleData(AchievementBean achievementBean) {
        // Flattens achievements and their orders in sequence: with two achievements where the
        // first has orders O1 and O2 and the second has none, the list is A1, O1, O2, A2. When
        // ListUtils reports the achievement list empty, the result is an empty list.
        List<TypeItem> list = new ArrayList<>();
        TypeItemFactory factory = new TypeItemFactory.Builder().build();

        List<AchievementBean.DataBean.AchievementListBean> achievementList = achievementBean.getData().getAchievementList();
        if (!ListUtils.isEmpty(achievementList)) {
            for (AchievementBean.DataBean.AchievementListBean achievementListBean : achievementList) {
                list.add(factory.newItem(achievementListBean));
                // An achievement whose order list is empty contributes only its own row.
                if (!ListUtils.isEmpty(achievementListBean.getOrderList())) {
                    for (AchievementBean.DataBean.AchievementListBean.OrderListBean orderListBean : achievementListBean.getOrderList()) {
                        list.add(factory.newItem(orderListBean));
                    }
                }

            }
        }

        return list;
    }

}
