/*
 * Holds a paged list of stores: data carries the paging counts and the list of ListBean rows, all
 * as public fields with no accessors or checks.
 */
package com.torsanix.model.shop_entity;

import com.torsanix.model.basic_entity.BaseEntity;

import java.util.List;

public class StoreListBean extends BaseEntity {
    public DataBean data;

    /**
     * Paging numbers are stored as received; pageCount is not derived from total and pageSize
     * here.
     */
    public static class DataBean {
        public int total;
        public int pageSize;
        public int pageCount;
        public Object data;
        public int pageIndex;
        public List<ListBean> list;

    }

    public static class ListBean {
        public String name;
        public String createTime;
        public int status;
        /**
         * Credit amounts are strings, so parse them before comparing or adding.
         */
        public String remainingAmount;//剩余可用信用额度
        public String ReviseTime;
        public boolean showVirtualAccount;
        public String id;
        public int enable;//命令 1: 具备针对所选网店的创建形象工项目的权限 2: 具备针对所选网店的重建（新建）形象工项目的权限 3: 具备针对所选网店的扩建形象工项目的权限
        public String industryCategory;
        public String limitAmount;//总授信
        public String useAmount;
        public int bindStatus;// 1-绑定成功 2-绑定中 3-绑定失败
        public int repaymentPeriod;
        public boolean istop;// true 置顶店 false 不置顶
        public boolean isExpand;
    }
}
