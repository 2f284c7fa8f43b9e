/*
 * Builds two fixed lists of help topics, each linking a title to a page on the H5 host, and hands
 * them to the service tab view on request. initModel fills both lists, and setDataForOrderListView
 * and setDataForBuyListView then pass the matching list. Those two methods need initModel to have
 * run, or they pass null.
 */
package com.eldatia.b2b.module.personal_center.presenter;

import android.content.Context;

import com.eldatia.b2b.H5Interface;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.personal_center.view.IServiceTabView;
import com.torsanix.model.common_entity.ProblemItemBean;

import java.util.ArrayList;
import java.util.List;

public class ServiceTabPresenter extends BasePresenter<IServiceTabView> {

    List<ProblemItemBean> mOrderProblemList;
    List<ProblemItemBean> mBuyProblemList;
    /**
     * Holds the same view passed to the constructor and hides the inherited field of that name;
     * the setDataFor methods use this copy.
     */
    IServiceTabView mViewCallback;

    public ServiceTabPresenter(Context context, IServiceTabView viewCallback) {
        super(context, viewCallback);
        this.mViewCallback = viewCallback;
    }

    @Override
    protected void initModel() {
        // Fresh lists are created on each call, so running initModel again rebuilds them rather
        // than appending.
        mOrderProblemList = new ArrayList<>();
        mBuyProblemList = new ArrayList<>();

        // Ids run 0 to 3 within each list, and each URL is the H5 host plus a fixed page path.
        ProblemItemBean bean1= new ProblemItemBean(0,"物流配送",H5Interface.HTML_HOST_HTTP+"zhidianuser/orderPro1.html");
        ProblemItemBean bean2= new ProblemItemBean(1,"售后咨询",H5Interface.HTML_HOST_HTTP+"zhidianuser/orderPro2.html");
        ProblemItemBean bean3= new ProblemItemBean(2,"退款问题",H5Interface.HTML_HOST_HTTP+"zhidianuser/orderPro3.html");
        ProblemItemBean bean4= new ProblemItemBean(3,"退货换货",H5Interface.HTML_HOST_HTTP+"zhidianuser/orderPro4.html");


        mBuyProblemList.add(bean1);
        mBuyProblemList.add(bean2);
        mBuyProblemList.add(bean3);
        mBuyProblemList.add(bean4);


        ProblemItemBean bean5= new ProblemItemBean(0,"订单修改",H5Interface.HTML_HOST_HTTP+"zhidianuser/shoppingPro1.html");
        ProblemItemBean bean6= new ProblemItemBean(1,"选购商品",H5Interface.HTML_HOST_HTTP+"zhidianuser/shoppingPro2.html");
        ProblemItemBean bean7= new ProblemItemBean(2,"结算支付",H5Interface.HTML_HOST_HTTP+"zhidianuser/shoppingPro3.html");
        ProblemItemBean bean8= new ProblemItemBean(3,"积分返点",H5Interface.HTML_HOST_HTTP+"zhidianuser/shoppingPro4.html");


        mOrderProblemList.add(bean5);
        mOrderProblemList.add(bean6);
        mOrderProblemList.add(bean7);
        mOrderProblemList.add(bean8);
    }

    public void setDataForOrderListView() {
        mViewCallback.setDataForOrderProblem(mOrderProblemList);
    }

    public void setDataForBuyListView() {
        mViewCallback.setDataForBuyProblem(mBuyProblemList);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }
}
