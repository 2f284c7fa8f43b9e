/*
 * Describes one specification entry: codes, stock, prices and units, mostly as Strings, plus its
 * chosen style options. Equality looks only at styleOption, matching the same Styles in any order,
 * and hashCode sums element hashes to agree with it. getSkuName and getUnit derive display text
 * from styleOption and saleUnitOptions.
 */
package com.torsanix.model.product_entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class CommodityReleaseGgBean {
    public String gbCode;
    public String skuCode;//规格编码
    public String stock;//库存
    public String enableStatus; //上下架状态 0表示开启。1表示关闭。
    public int isGiveaway; //0 否  1是
    public String innerCode; //商品编号
    /**
     * fastjson leaves isOld out when serializing, so the flag never appears in the JSON output.
     */
    @JSONField(serialize=false)
    public boolean isOld;
    public List<Styles> styles;//图片对应的规格
    public String minUnitPrice;//元
    public String saleUnit;//销售单位
    public int saleUnitQuantity;//与最小单位关系 最小单位*数量
    public String name;
    public String sellUnitPrice;
    public boolean isInActivity;
    public String minUnit;//最小单位

    public String originalPrice;//原售价
    public String suggestPrice;//建议售价
    public String wholesalePrice;//批发价

    public String logo;

    public List<Styles> styleOption;

    /**
     * Compares by name and value with nulls allowed, and hashCode combines the same two fields, so
     * containsAll in isEque matches on both.
     */
    public static class Styles{
        public String name;//颜色
        public String value;//白色

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Styles styles = (Styles) o;
            if (name != null ? !name.equals(styles.name) : styles.name != null) return false;
            return value != null ? value.equals(styles.value) : styles.value == null;
        }

        @Override
        public int hashCode() {
            int result = name != null ? name.hashCode() : 0;
            result = 31 * result + (value != null ? value.hashCode() : 0);
            return result;
        }
    }

    public String getSkuName(){
        // Appends each option's value followed by a space, so values 白色 and XL give "白色 XL " with
        // a trailing space. A null value appends the text "null". A null or empty list gives
        // "无规格".
        StringBuilder skuName = new StringBuilder();
        if(styleOption != null){
            for (int i = 0;i < styleOption.size();i++){
                skuName.append(styleOption.get(i).value).append(" ");
            }
        }
        if(skuName.length() <= 0){
            skuName.append("无规格");
        }
        return skuName.toString();
    }
    public List<EditProductBean.CartonUnitsBean> saleUnitOptions;

    public String getUnit(){
        // Returns the name of the first sale unit option whose getQuantity() is 1, or an empty
        // string when the list is null or has no such entry.
        if(saleUnitOptions != null){
            for (int i = 0;i < saleUnitOptions.size();i++){
                if( saleUnitOptions.get(i).getQuantity() == 1){
                   return saleUnitOptions.get(i).getName();
                }
            }
        }
        return "";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CommodityReleaseGgBean that = (CommodityReleaseGgBean) o;
        // A null styleOption equals only another null one; if only this side has a list, isEque
        // returns false.
        return styleOption != null ? isEque(styleOption,that.styleOption) : that.styleOption == null;
    }

    private boolean isEque(List<Styles> styleOption,List<Styles> styleOption1){
        // The lists are treated as equal when both are non-null, have the same size, and every
        // element of the second is found in the first via Styles.equals.
        if(styleOption == null || styleOption1 == null){
            return false;
        }
        //数量不一样
        if(styleOption.size() != styleOption1.size()){
            return false;
        }
        //判断两个集合是否相同
        if(styleOption.containsAll(styleOption1)){
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Sums the element hash codes so order is ignored, as in equals.
        int result = 0;
        if (styleOption != null) {
            for (Styles s : styleOption) {
                result += s != null ? s.hashCode() : 0;
            }
        }
        return result;
    }
}
