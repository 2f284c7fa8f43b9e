/*
 * Callbacks for a customer-service screen: shows loaded contact data and reacts to phone-call and
 * robot-chat actions.
 */
package com.eldatia.b2b.wholesaler_module.order.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.user_entity.CustomerServiceBean;

public interface CustomerServiceView extends IBaseView{
    void showCustomerServiceSuccess(CustomerServiceBean b2BCustomerVosBean);
    void callPhoneCallBack();
    void startRobotCallBack();
}
