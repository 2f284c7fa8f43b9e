package com.torsanix.model.product_entity;

import com.torsanix.model.basic_entity.BaseEntity;

import java.util.List;

/**
 * Paged list of goods with public fields.
 */
public class HomeCommodityBean  extends BaseEntity{

    public DataBean data;

    public static class DataBean {
        public int pageIndex;//当前页
        public int pageSize;//每页大小
        public int total;
        public int pageCount;
        public List<ListBean> list;

    }

    public static class ListBean {

        public String skuCode;//规格编码
        public String logo; //图片
        public String gbCode;//商品条码
        public String createTime;//发布时间 （创建时间）
        /**
         * Typed as Object, so its runtime type depends on how it is parsed.
         */
        public Object reviseTime; //更新时间
        public String skuDesc; //商品规格描述
        public String skuName;//规格名称
        public int stock;// 商品库存
        public int sellUnitStock; //销售库存
        public int sellUnitQuantity;//与最小单位关系 最小单位*数量
        public int hasLogo;//是否需要打印 0:不需要 1:需要
        public String sellUnit;//销售单位
        public String minUnit;//最小单位
        public double sellUnitPrice;//(销售单位价格)
        /**
         * true means the item is off the shelf, which is the opposite of what the name suggests.
         */
        public boolean isEnable;//是否下架 true：下架  false：上架 默认false
        public double minUnitPrice;
        public String productId;
        public String originalPrice;

    }
}
