/*
 * Keeps an AgentBean in ShareOperation's keyless cache as a JSON string and reads single fields
 * back out of whatever bean that cache returns. cacheShareInfo and cacheShareInfoUserId both write
 * through the same cache. The three getters all read from it and fall back to an empty string when
 * it holds nothing usable.
 */
package com.eldatia.b2b.module.frame.model;

import com.eldatia.b2b.databases.business.ShareOperation;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.torsanix.model.home_entity.AgentBean;

public class ShareModel {
    private ShareOperation operation=new ShareOperation();
    public void cacheShareInfo(AgentBean agentBean){
        operation.setCacheWithoutKey(GsonUtils.parseToString(agentBean));
    }
    public AgentBean getCacheShareInfo(){
        return operation.getFromCacheWithoutKey();
    }
    /**
     * Builds a bean holding only the user id. When this is the bean read back, the name and phone
     * getters find those fields unset.
     */
    public void cacheShareInfoUserId(String userId){
        AgentBean agentBean=new AgentBean();
        AgentBean.AgentInfo info=new AgentBean.AgentInfo();
        info.setUserId(userId);
        agentBean.setData(info);
        cacheShareInfo(agentBean);
    }
    public String getShareInfoUserId(){
        AgentBean agentBean=operation.getFromCacheWithoutKey();
        // Returns "" when nothing is cached or the bean has no data. Otherwise the field is
        // returned as stored, which may itself be unset.
        if(agentBean!=null&&agentBean.getData()!=null){
            return agentBean.getData().getUserId();
        }else {
            return "";
        }
    }

    public String getUserNickName() {
        AgentBean agentBean=operation.getFromCacheWithoutKey();
        if(agentBean!=null&&agentBean.getData()!=null){
            return agentBean.getData().getUserName();
        }else {
            return "";
        }
    }
    public String getUserPhone() {
        AgentBean agentBean=operation.getFromCacheWithoutKey();
        if(agentBean!=null&&agentBean.getData()!=null){
            return agentBean.getData().getPhone();
        }else {
            return "";
        }
    }
}
