/*
 * Models a product-detail response: a wrapper whose data field holds one ProductDetailBean, which
 * carries raw price strings, units, order limits and activity info together with a ProductDetail,
 * a list of SkuListBean rows and a list of SpecOptionsBean groups. Prices are kept as strings and
 * parsed again by the double getters on every call, most of which return -1 for text that is
 * negative or won't parse. Several of those getters write "0" back into an empty field, so calling
 * one changes what the matching raw getter sees afterwards, and for SkuListBean what goes into the
 * Parcel. The combined getters compare customer, activity and wholesale prices with BigDecimal to
 * pick the price to show. ProductDetail, SpecOptionsBean, SkuListBean and its nested UnitListBean
 * are Parcelable, and each writes and reads its fields in one fixed order.
 */
package com.torsanix.model.product_entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.common_entity.ActivityTags;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Top-level response object; its own state is only data, which stays null until setData is called,
 * so getData() can return null and callers must check it.
 */
public class ProductDetailInfoBean extends BaseEntity {
    ProductDetailBean data;

    public ProductDetailBean getData() {
        return data;
    }

    public void setData(ProductDetailBean data) {
        this.data = data;
    }

    /**
     * Product-level detail for the page: raw price strings, unit names, order limits, activity
     * flags and the SKU and spec lists. Unlike the other nested types here it is not Parcelable.
     * Its numeric price getters parse on demand, and those that default an empty field write the
     * "0" into the field itself.
     */
    public static class ProductDetailBean {

        public String showStock;
        /*商品副标题*/
        String subTitle;
        /*是否单一规格 true是*/
        private boolean isSinglePrice;
        List<String> activities;
        List<ActivityTags> activityTags;
        /**
         * Media and promise data for the product; nothing in this class creates it, so it stays
         * null unless set.
         */
        ProductDetail productDetail;
        /** sku信息 列表*/
        private List<SkuListBean> skuList;
        /*skuName分割的 sku属性集合*/
        private List<SpecOptionsBean> specOptions;

        /*最小起订数*/
        private int minOrderType;

        /**
         * minOrderQuantity and minOrderMultiple are stored and returned as given; no method in
         * this class checks a quantity against them.
         */
        private int minOrderQuantity;
        private int minOrderMultiple;
        /**
         * Kept as an int whose values this class never inspects.
         */
        private int canBuy;
        /**
         * Raw wholesale price string. getWholesalePrice parses it and replaces an empty value with
         * "0" in place, while getWholesalePriceNoChange and getSellerPrice return the string as it
         * currently stands.
         */
        String wholesalePrice;
        /* activityType : 活动类型 */
        private String activityType;
        private FullGiveawayBean fullGiveaway;
        /*最小购买数量*/
        int minQuantity;
        /*最大购买数量*/
        int maxQuantity;
        /*是否活动商品 是否在活动时间内(true 活动中  false活动已结束)*/
        private boolean isEnable;
        /** 定时上下架，商品下架买家再次购买提示语*/
        private String tipMessage;

        public List<SkuListBean> getSkuList() {
            return skuList;
        }

        public void setSkuList(List<SkuListBean> skuList) {
            this.skuList = skuList;
        }

        public List<SpecOptionsBean> getSpecOptions() {
            return specOptions;
        }

        public void setSpecOptions(List<SpecOptionsBean> specOptions) {
            this.specOptions = specOptions;
        }

        public int getMinOrderType() {
            return minOrderType;
        }

        public void setMinOrderType(int minOrderType) {
            this.minOrderType = minOrderType;
        }

        public int getMinOrderQuantity() {
            return minOrderQuantity;
        }

        public void setMinOrderQuantity(int minOrderQuantity) {
            this.minOrderQuantity = minOrderQuantity;
        }

        /**
         * When sellUnit is set and differs from cartonUnit, getCartonUnit reports sellUnit and
         * getNoActivityPrice falls back to sellUnitPrice instead of wholesalePrice.
         */
        String sellUnit;//销售单位
        String  sellUnitPrice;//销售单位价格


        public void setSellUnit(String sellUnit) {
            this.sellUnit = sellUnit;
        }

        public String getSellUnit() {
            return sellUnit;
        }

        public void setSellUnitPrice(String sellUnitPrice) {
            this.sellUnitPrice = sellUnitPrice;
        }

        public String getSellUnitPrice() {
            return sellUnitPrice;
        }

        public int getMinOrderMultiple() {
            return minOrderMultiple;
        }

        public void setMinOrderMultiple(int minOrderMultiple) {
            this.minOrderMultiple = minOrderMultiple;
        }


        /*仓库类型*/
        private String storageType;
        /*商家标签信息*/
        private List<ActivityTags>skuTags;
        /** 活动信息 */
        private List<String> activityTypes;

        public List<ActivityTags> getSkuTags() {
            return skuTags;
        }

        public void setSkuTags(List<ActivityTags> skuTags) {
            this.skuTags = skuTags;
        }

        /**
         * Replaces a null list with an empty ArrayList and stores it in the field, so the result
         * is never null and items a caller adds to it stay on this bean.
         */
        public List<String> getActivityTypes() {
            if (activityTypes == null) {
                activityTypes = new ArrayList<>();
            }
            return activityTypes;
        }

        public void setActivityTypes(List<String> activityTypes) {
            this.activityTypes = activityTypes;
        }

        public int getGotoType() {
            return gotoType;
        }

        public void setGotoType(int gotoType) {
            this.gotoType = gotoType;
        }

        /**
         * Defaults to 0 when nothing sets it.
         */
        int gotoType = 0;

        public String getShowStock() {
            return showStock;
        }

        public void setShowStock(String showStock) {
            this.showStock = showStock;
        }


        public String getStorageType() {
            return storageType;
        }

        public void setStorageType(String storageType) {
            this.storageType = storageType;
        }



        public String getActivityType() {
            return activityType;
        }

        public void setActivityType(String activityType) {
            this.activityType = activityType;
        }


        public int getMinQuantity() {
            return minQuantity;
        }

        public void setMinQuantity(int minQuantity) {
            this.minQuantity = minQuantity;
        }

        public int getMaxQuantity() {
            return maxQuantity;
        }

        public void setMaxQuantity(int maxQuantity) {
            this.maxQuantity = maxQuantity;
        }


        private String sendGoodTime;
        String buyTips;
        long activityEndTime;
        private String gbCode;
        public String getBuyTips() {
            return buyTips;
        }




        public void setBuyTips(String buyTips) {
            this.buyTips = buyTips;
        }
        public String getSendGoodTime() {
            return sendGoodTime;
        }

        public void setSendGoodTime(String sendGoodTime) {
            this.sendGoodTime = sendGoodTime;
        }
        public long getActivityEndTime() {
            return activityEndTime;
        }

        public void setActivityEndTime(long activityEndTime) {
            this.activityEndTime = activityEndTime;
        }

        public String getGbCode() {
            return gbCode;
        }

        public void setGbCode(String gbCode) {
            this.gbCode = gbCode;
        }

        public boolean isEnable() {
            return isEnable;
        }

        public void setEnable(boolean enable) {
            isEnable = enable;
        }

        public int getCanBuy() {
            return canBuy;
        }



        public void setCanBuy(int canBuy) {
            this.canBuy = canBuy;
        }

        public String getTipMessage() {
            return tipMessage;
        }

        public void setTipMessage(String tipMessage) {
            this.tipMessage = tipMessage;
        }






        public String getStorageId() {
            return storageId;
        }

        public void setStorageId(String storageId) {
            this.storageId = storageId;
        }

        String storageId;

        public List<ActivityTags> getActivityTags() {
            return activityTags;
        }

        public void setActivityTags(List<ActivityTags> activityTags) {
            this.activityTags = activityTags;
        }




        /**
         * useDeductionVoucher is a String in this class, while SkuListBean keeps a boolean of the
         * same name.
         */
        public String getUseDeductionVoucher() {
            return useDeductionVoucher;
        }

        public void setUseDeductionVoucher(String useDeductionVoucher) {
            this.useDeductionVoucher = useDeductionVoucher;
        }

        String productId;
        String productName;
        String skuDesc;
        String skuCode;
        /**
         * getStock here returns this field directly, with no unit check, unlike
         * SkuListBean.getStock.
         */
        int stock;

        /**
         * isBox compares cartonUnit with saleUnit exactly, while getSellerPrice and getSellerUnit
         * compare sellUnit with saleUnit ignoring case.
         */
        String saleUnit;//默认销售单位
        int unitQuantity;//单位数量


        String cartonUnit;//大包装单位
        String image;
        /* customerPrice : 专属价格*/
        String customerPrice;
        /*useDeductionVoucher : 是否支持抵扣*/
        String useDeductionVoucher;
        /**
         * Raw activity price string; getActivityPrice turns an empty value into "0" in the field
         * and returns -1 for negative or unparseable text.
         */
        String activityPrice;


        /**
         * Stored alongside stock; only SkuListBean.getStock switches between the two by unit.
         */
        int unitStockQuantity;

        public FullGiveawayBean getFullGiveaway() {
            return fullGiveaway;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setFullGiveaway(FullGiveawayBean fullGiveaway) {
            this.fullGiveaway = fullGiveaway;
        }


        /**
         * Returns the raw string without parsing; once getStrikePrice has run on an empty value,
         * this returns "0" rather than null or empty.
         */
        public String getStrikePriceNoChange() {
            return strikePrice;
        }

        /**
         * Parses strikePrice as a double. Null or empty text is first written back into the field
         * as "0", so the result is 0.0. Negative values and text that won't parse both give -1.
         * Example: "12.50" gives 12.5, "-3" gives -1, "abc" gives -1.
         */
        public double getStrikePrice() {
            if(TextUtils.isEmpty(strikePrice)){
                strikePrice="0";
            }
            try {
                double result = Double.parseDouble(strikePrice);
                // A double's long bits are negative exactly when its sign bit is set, so this test
                // catches every negative value, and -0.0 as well, without a floating-point
                // comparison.
                if (Double.doubleToLongBits(result) < 0) {
                    return -1;
                }
                return result;
            } catch (Exception e) {
                return -1;
            }
        }

        public void setStrikePrice(String strikePrice) {
            this.strikePrice = strikePrice;
        }

        private String strikePrice;

        public boolean isSinglePrice() {
            return isSinglePrice;
        }

        public void setSinglePrice(boolean singlePrice) {
            isSinglePrice = singlePrice;
        }


        /**
         * Same rules as getStrikePrice applied to customerPrice. A result of 0.0 means no customer
         * price, and getHasActivityPrice and hasCustomTag rely on that to fall back to the
         * activity price.
         */
        public double getCustomerPrice() {
            if(TextUtils.isEmpty(customerPrice)){
                customerPrice="0";
            }
            try {
                double result = Double.parseDouble(customerPrice);
                if (Double.doubleToLongBits(result) < 0) {
                    return -1;
                }
                return result;
            } catch (Exception e) {
                return -1;
            }
        }

        public void setCustomerPrice(String customerPrice) {
            this.customerPrice = customerPrice;
        }

        public int getUnitStockQuantity() {
            return unitStockQuantity;
        }

        public void setUnitStockQuantity(int unitStockQuantity) {
            this.unitStockQuantity = unitStockQuantity;
        }

        public List<String> getActivities() {
            return activities;
        }

        public void setActivities(List<String> activities) {
            this.activities = activities;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getSkuDesc() {
            return skuDesc;
        }

        public void setSkuDesc(String skuDesc) {
            this.skuDesc = skuDesc;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getSkuCode() {
            return skuCode;
        }

        public void setSkuCode(String skuCode) {
            this.skuCode = skuCode;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        //零售价
        public double getNoActivityPrice() {
            // Picks the price without activity: a positive customerPrice is returned; otherwise an
            // exception, whether the explicit throw, a null string or bad text, drops into the
            // fallback. Unlike getCustomerPrice, empty text is not defaulted here, and zero counts
            // as missing.
            try {
                double result = Double.parseDouble(customerPrice);
                // Bit patterns at or below zero belong only to 0.0 and negative values, so this
                // sends both to the fallback.
                if (Double.doubleToLongBits(result) <= 0) {
                    throw new Exception();
                }
                return result;
            } catch (Exception e1) {
                try {
                    // Fallback: with no sellUnit, or a sellUnit equal to cartonUnit, the wholesale
                    // price applies; otherwise the sell-unit price. Example: customerPrice "0",
                    // sellUnit "bag", cartonUnit "box", sellUnitPrice "4.2" gives 4.2. Any parse
                    // failure here, including a null string, gives -1.
                    if(TextUtils.isEmpty(sellUnit)|| (!TextUtils.isEmpty(sellUnit)&&sellUnit.equals(cartonUnit))){
                        return Double.parseDouble(wholesalePrice);
                    }else{
                        return Double.parseDouble(sellUnitPrice);
                    }
                } catch (Exception e) {
                    return -1;
                }
            }
        }
        /*有活动，取最低价*/
            public double getHasActivityPrice() {
                // Returns the lower of customer price and activity price when the customer price
                // is positive, else the activity price alone. Both come from the parsing getters,
                // so either may be -1 or may have had its field rewritten to "0". Example:
                // customer 12.5 and activity 9.9 give 9.9; customer 8 and activity 9.9 give 8; an
                // empty customer price gives 9.9.
                double price1= getCustomerPrice();
                double price2= getActivityPrice();
                // Comparing doubleToLongBits with 0.00001 tests the bit pattern, not the value:
                // every positive double, however small, has positive bits and passes, while 0.0
                // and -1 do not.
                if(Double.doubleToLongBits(price1)>0.00001){
                    // new BigDecimal(double) keeps the exact binary value, so the comparison is
                    // exact on the parsed doubles; on a tie price1 is returned.
                    BigDecimal bprice1=new BigDecimal(price1);
                    BigDecimal bprice2=new BigDecimal(price2);
                    if(bprice1.compareTo(bprice2)>0){
                        return price2;
                    }
                    return price1;
                }else{
                    return price2;
                }
            }
            /**
             * True only when a positive customer price is strictly below the activity price.
             * Example: customer 8 and activity 10 give true; 10 and 10 give false; a customer
             * price of 0 or -1 gives false at the first check.
             */
            public boolean hasCustomTag() {
            double price1= getCustomerPrice();
            double price2= getActivityPrice();
                if(Double.doubleToLongBits(price1)<=0.00001){
                    return false;
                }
                BigDecimal bprice1=new BigDecimal(price1);
                BigDecimal bprice2=new BigDecimal(price2);
                if(bprice1.compareTo(bprice2)>=0){
                    return false;
                }
                return true;
        }
        /*批发价，解析失败或为负则为-1*/
        public double getWholesalePrice() {
            // An empty or null field is rewritten to "0" before parsing, so this call changes what
            // getWholesalePriceNoChange and getSellerPrice return afterwards.
            if(TextUtils.isEmpty(wholesalePrice)){
                wholesalePrice="0";
            }
            try {
                double result = Double.parseDouble(wholesalePrice);
                if (Double.doubleToLongBits(result) < 0) {
                    return -1;
                }
                return result;
            } catch (Exception e) {
                return -1;
            }
        }

        public String getWholesalePriceNoChange() {
            return wholesalePrice;
        }
        public void setWholesalePrice(String wholesalePrice) {
            this.wholesalePrice = wholesalePrice;
        }

        /**
         * Same rules as getWholesalePrice applied to activityPrice: empty becomes "0" in the field
         * and returns 0.0, and negative or unparseable text returns -1. getHasActivityPrice and
         * hasCustomTag both call it.
         */
        public double getActivityPrice() {
            if(TextUtils.isEmpty(activityPrice)){
                activityPrice="0";
            }
            try {
                double result = Double.parseDouble(activityPrice);
                if (Double.doubleToLongBits(result) < 0) {
                    return -1;
                }
                return result;
            } catch (Exception e) {
                return -1;
            }
        }

        public void setActivityPrice(String activityPrice) {
            this.activityPrice = activityPrice;
        }




        public String getSaleUnit() {
            return saleUnit;
        }

        public void setSaleUnit(String saleUnit) {
            this.saleUnit = saleUnit;
        }

        public int getUnitQuantity() {
            return unitQuantity;
        }

        public void setUnitQuantity(int unitQuantity) {
            this.unitQuantity = unitQuantity;
        }

        /**
         * Reports the unit to display rather than the raw field: cartonUnit when sellUnit is empty
         * or equals it exactly, otherwise sellUnit. Example: sellUnit "bag" and cartonUnit "box"
         * return "bag". isBox still compares the raw cartonUnit field.
         */
        public String getCartonUnit() {
            if(TextUtils.isEmpty(sellUnit)|| (!TextUtils.isEmpty(sellUnit)&&sellUnit.equals(cartonUnit))){
                return cartonUnit;
            }else{
                return sellUnit;
            }

        }


        public void setCartonUnit(String cartonUnit) {
            this.cartonUnit = cartonUnit;
        }


        public ProductDetail getProductDetail() {
            return productDetail;
        }

        public void setProductDetail(ProductDetail productDetail) {
            this.productDetail = productDetail;
        }

        /**
         * True when cartonUnit and saleUnit differ. equals is called on cartonUnit, so it must be
         * non-null before this runs; a null saleUnit just yields true.
         */
        public boolean isBox() {
            return !cartonUnit.equals(saleUnit);
        }
        //选取的商家价格
        public String getSellerPrice() {
            String sellUnitPrice=getSellUnitPrice();
            String sellUnit=getSellUnit();
            if(TextUtils.isEmpty(sellUnit)){
                return sellUnitPrice;
            }
            String saleUnit=getSaleUnit();
            if(sellUnit!=null&&sellUnit.equalsIgnoreCase(saleUnit)){//代表默认的价格单位
                return getWholesalePriceNoChange();
            }else{
                return sellUnitPrice;
            }

        }
        /**
         * Mirrors getSellerPrice for the unit name: an empty or null sellUnit is returned as is, a
         * case-insensitive match returns saleUnit with its own casing, and anything else returns
         * sellUnit.
         */
        public String getSellerUnit() {
            String sellUnit=getSellUnit();
            if(TextUtils.isEmpty(sellUnit)){
                return sellUnit;
            }
            String saleUnit=getSaleUnit();
            if(sellUnit!=null&&sellUnit.equalsIgnoreCase(saleUnit)){//代表默认的价格单位
                return getSaleUnit();
            }else{
                return sellUnit;
            }

        }


    }
    /**
     * Media and promise data: a picture list, a page URL and two promise lists. The Parcel layout
     * is bigPicture, h5Url, promise, promisesList; writeToParcel and the Parcel constructor must
     * keep that order because Parcel reads are positional.
     */
    public static class ProductDetail implements Parcelable {

        List<String> bigPicture;
        String h5Url;
        List<String> promise;
        List<NameDescBean> promisesList;

        public List<String> getBigPicture() {
            return bigPicture;
        }

        public void setBigPicture(List<String> bigPicture) {
            this.bigPicture = bigPicture;
        }

        public String getH5Url() {
            return h5Url;
        }

        public void setH5Url(String h5Url) {
            this.h5Url = h5Url;
        }

        public List<String> getPromise() {
            return promise;
        }

        public void setPromise(List<String> promise) {
            this.promise = promise;
        }

        public List<NameDescBean> getPromisesList() {
            return promisesList;
        }

        public void setPromisesList(List<NameDescBean> promisesList) {
            this.promisesList = promisesList;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringList(this.bigPicture);
            dest.writeString(this.h5Url);
            dest.writeStringList(this.promise);
            // Written as a typed list, which is why the reader rebuilds it with
            // NameDescBean.CREATOR.
            dest.writeTypedList(this.promisesList);
        }

        /**
         * Leaves every field null, so the getters return null until the setters run.
         */
        public ProductDetail() {
        }

        /**
         * Reads in exactly the order writeToParcel wrote; a string list written as null reads back
         * as null.
         */
        protected ProductDetail(Parcel in) {
            this.bigPicture = in.createStringArrayList();
            this.h5Url = in.readString();
            this.promise = in.createStringArrayList();
            this.promisesList = in.createTypedArrayList(NameDescBean.CREATOR);
        }

        /**
         * Android's Parcelable contract looks up this static CREATOR to rebuild instances;
         * newArray only allocates an array of nulls.
         */
        public static final Parcelable.Creator<ProductDetail> CREATOR = new Parcelable.Creator<ProductDetail>() {
            @Override
            public ProductDetail createFromParcel(Parcel source) {
                return new ProductDetail(source);
            }

            @Override
            public ProductDetail[] newArray(int size) {
                return new ProductDetail[size];
            }
        };
    }
    /*sku 基本属性的集合类 */
    public static class SpecOptionsBean implements Parcelable {
        /*规格属性名*/
        private String name;
        /**
         * Carried as given, between name and values in the Parcel; nothing in this class sorts by
         * it.
         */
        private int sortIndex;
        /*规格属性值列表集合*/
        private List<String> values;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getSortIndex() {
            return sortIndex;
        }

        public void setSortIndex(int sortIndex) {
            this.sortIndex = sortIndex;
        }

        public List<String> getValues() {
            return values;
        }

        public void setValues(List<String> values) {
            this.values = values;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order name, sortIndex, values must match the Parcel constructor below.
            dest.writeString(this.name);
            dest.writeInt(this.sortIndex);
            dest.writeStringList(this.values);
        }

        public SpecOptionsBean() {
        }

        /**
         * Reads the three fields back in the order they were written.
         */
        protected SpecOptionsBean(Parcel in) {
            this.name = in.readString();
            this.sortIndex = in.readInt();
            this.values = in.createStringArrayList();
        }

        /**
         * Used by Parcel readers of SpecOptionsBean; newArray only allocates.
         */
        public static final Parcelable.Creator<SpecOptionsBean> CREATOR = new Parcelable.Creator<SpecOptionsBean>() {
            @Override
            public SpecOptionsBean createFromParcel(Parcel source) {
                return new SpecOptionsBean(source);
            }

            @Override
            public SpecOptionsBean[] newArray(int size) {
                return new SpecOptionsBean[size];
            }
        };
    }

    /**
     * One SKU row: identity, units, stock, order limits, price strings and tags, plus cart state
     * in the selection flag and cart count. It is both Serializable and Parcelable; the Parcel
     * carries every instance field except isSelect, which starts true and is set back to true on
     * unparcelling. Its price getters mostly mirror ProductDetailBean's, with getSalePrice,
     * getHasNoActivityPrice and a positive-activity guard in getHasActivityPrice of its own.
     */
    public static class SkuListBean implements java.io.Serializable, Parcelable {
        /*是否选中*/
        private boolean isSelect = true;
        private String storageId;
        private String storageName;
        private String productId;
        private String productName;
        private String skuDesc;
        /**
         * activityType is an int here, while ProductDetailBean holds it as a String.
         */
        private int  activityType;
        /**
         * Read by both isIsActivityExpire and isActivityExpire and written by both
         * setIsActivityExpire and setActivityExpire; each pair acts on this same field.
         */
        private boolean  isActivityExpire;

        public boolean isSinglePrice() {
            return isSinglePrice;
        }

        public void setSinglePrice(boolean singlePrice) {
            isSinglePrice = singlePrice;
        }

        /**
         * Written as the last byte of the Parcel layout and read last in the Parcel constructor.
         */
        private boolean isSinglePrice;

        private long activityEndTime;
        private String activityFinishTime;
        private String saleUnit;//销售单位
        private int unitQuantity;//销售单位数量
        private String cartonUnit;//大包装单位
        /*仓库类型*/
        private int  storageType;
        /*是否可购买*/
        private int canBuy;
        /*最低起购类型*/
        private int minOrderType;
        private int minOrderQuantity;
        private int minOrderMultiple;
        private String categoryName;

        public int getmCartNumCount() {
            return mCartNumCount;
        }

        public void setmCartNumCount(int mCartNumCount) {
            this.mCartNumCount = mCartNumCount;
        }
        /*商品购物车数量*/
        private int  mCartNumCount;
        public String getStorageId() {
            return storageId;
        }

        public void setStorageId(String storageId) {
            this.storageId = storageId;
        }

        public String getStorageName() {
            return storageName;
        }

        public void setStorageName(String storageName) {
            this.storageName = storageName;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getSkuDesc() {
            return skuDesc;
        }

        public void setSkuDesc(String skuDesc) {
            this.skuDesc = skuDesc;
        }

        public int getActivityType() {
            return activityType;
        }

        public void setActivityType(int activityType) {
            this.activityType = activityType;
        }

        public boolean isIsActivityExpire() {
            return isActivityExpire;
        }

        public void setIsActivityExpire(boolean isActivityExpire) {
            this.isActivityExpire = isActivityExpire;
        }

        public long getActivityEndTime() {
            return activityEndTime;
        }

        public void setActivityEndTime(long activityEndTime) {
            this.activityEndTime = activityEndTime;
        }

        public String getActivityFinishTime() {
            return activityFinishTime;
        }

        public void setActivityFinishTime(String activityFinishTime) {
            this.activityFinishTime = activityFinishTime;
        }

        public String getSaleUnit() {
            return saleUnit;
        }

        public void setSaleUnit(String saleUnit) {
            this.saleUnit = saleUnit;
        }

        public int getUnitQuantity() {
            return unitQuantity;
        }

        public void setUnitQuantity(int unitQuantity) {
            this.unitQuantity = unitQuantity;
        }

        public String getCartonUnit() {
            return cartonUnit;
        }

        public void setCartonUnit(String cartonUnit) {
            this.cartonUnit = cartonUnit;
        }

        public int getStorageType() {
            return storageType;
        }

        public void setStorageType(int storageType) {
            this.storageType = storageType;
        }

        public int getCanBuy() {
            return canBuy;
        }

        public void setCanBuy(int canBuy) {
            this.canBuy = canBuy;
        }

        public int getMinOrderType() {
            return minOrderType;
        }

        public void setMinOrderType(int minOrderType) {
            this.minOrderType = minOrderType;
        }

        public int getMinOrderQuantity() {
            return minOrderQuantity;
        }

        public void setMinOrderQuantity(int minOrderQuantity) {
            this.minOrderQuantity = minOrderQuantity;
        }

        public int getMinOrderMultiple() {
            return minOrderMultiple;
        }

        public void setMinOrderMultiple(int minOrderMultiple) {
            this.minOrderMultiple = minOrderMultiple;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }



        public void setActivityExpire(boolean activityExpire) {
            isActivityExpire = activityExpire;
        }

        public void setFullMoney(String fullMoney) {
            this.fullMoney = fullMoney;
        }

        public void setFinalPrice(String finalPrice) {
            this.finalPrice = finalPrice;
        }

        public void setActivityPrice(String activityPrice) {
            this.activityPrice = activityPrice;
        }

        private String fullMoney;
        private String finalPrice;
        private String activityPrice;
        public boolean isActivityExpire() {
            return isActivityExpire;
        }

        /**
         * These three getters parse without an empty default or a sign check: null, empty or bad
         * text gives -1, and negative text such as "-2" comes back as -2.0.
         */
        public double getFullMoney() {
            try {
                double result = Double.parseDouble(fullMoney);
                return result;
            } catch (Exception e) {
                return -1;
            }
        }


        public double getFinalPrice() {
            try {
                double result = Double.parseDouble(finalPrice);
                return result;
            } catch (Exception e) {
                return -1;
            }
        }
        /**
         * Here an empty activityPrice gives -1, not 0, and the field is left unchanged;
         * getHasActivityPrice below guards with price2 > 0, so neither -1 nor 0 is picked as the
         * lower price.
         */
        public double getActivityPrice() {
            try {
                double result = Double.parseDouble(activityPrice);
                return result;
            } catch (Exception e) {
                return -1;
            }
        }


        /**
         * Static accessor for the same CREATOR instance that Parcel uses.
         */
        public static Creator<SkuListBean> getCREATOR() {
            return CREATOR;
        }

        public String getShowStock() {
            return showStock;
        }

        public void setShowStock(String showStock) {
            this.showStock = showStock;
        }

        private String buyTips;

        private boolean useDeductionVoucher;

        private int unitStockQuantity;

        //单位
        private String unitDesc;

        private String sendGoodTime;

        private String gbCode;

        private String skuName;

        private String skuCode;

        /**
         * isEnable is an int here, while ProductDetailBean keeps a boolean of the same name.
         */
        private int isEnable;

        private String groupDate;


        private String logo;

        private String image;
        //当前可用库存量，0表示库存为空
        private int stock;

        private String showStock;

        public SkuListBean() {

        }

        /**
         * A separate field from stock; getStock never reads it.
         */
        public int getAvailableStock() {
            return availableStock;
        }

        public void setAvailableStock(int availableStock) {
            this.availableStock = availableStock;
        }


        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        //可用库存数量
        private int availableStock;
        //购物车是否打钩
        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        /**
         * Same rule as ProductDetailBean.isBox: cartonUnit must be non-null since equals is
         * invoked on it, and getStock calls this on every read.
         */
        public boolean isBox() {
            return !cartonUnit.equals(saleUnit);
        }



        /**
         * Prefers the activity-aware price when it is above 0.00001, a real double comparison
         * here, otherwise the wholesale price. Example: empty customer price and activity "5" give
         * 5; empty customer and activity prices give the wholesale value, or -1 if that won't
         * parse. The final return yields the activity-based value only if the wholesale lookup
         * throws.
         */
        public double getSalePrice() {
            double hasActivityPrice = getHasActivityPrice();
            if (hasActivityPrice > 0.00001) {
                return hasActivityPrice;
            } else {
                try {
                    return getWholesalePrice();
                } catch (Exception e) {

                }
            }
            return hasActivityPrice;
        }
        /**
         * Like ProductDetailBean's version, but the activity price only wins when it is above
         * zero, because this class's getActivityPrice returns -1 for empty text. Example: customer
         * 12 and empty activity give 12; customer 12 and activity 9 give 9; a customer price of 0
         * returns the activity value as is, possibly -1.
         */
        public double getHasActivityPrice() {
            double price1= getCustomerPrice();
            double price2= getActivityPrice();
            if(Double.doubleToLongBits(price1)>0.00001){
                BigDecimal bprice1=new BigDecimal(price1);
                BigDecimal bprice2=new BigDecimal(price2);
                if(price2>0&&bprice1.compareTo(bprice2)>0){
                    return price2;
                }
                return price1;
            }else{
                return price2;
            }
        }
        /**
         * Lower of a positive customer price and the wholesale price, with no positive guard on
         * the wholesale side. Example: customer 12 and wholesale 10 give 10; customer 12 and
         * unparseable wholesale give -1; empty wholesale becomes 0 and gives 0; customer 0 gives
         * the wholesale value.
         */
        public double getHasNoActivityPrice() {
            double price1= getCustomerPrice();
            double price2= getWholesalePrice();
            if(Double.doubleToLongBits(price1)>0.00001){
                BigDecimal bprice1=new BigDecimal(price1);
                BigDecimal bprice2=new BigDecimal(price2);
                if(bprice1.compareTo(bprice2)>0){
                    return price2;
                }
                return price1;
            }else{
                return price2;
            }
        }


        /**
         * Returns logo whenever it is non-empty, so setImage changes nothing visible here while a
         * logo is set; the Parcel still writes the raw image field.
         */
        public String getImage() {
            if (!TextUtils.isEmpty(logo)) {
                return logo;
            }
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
        public String getSkuCode() {
            return skuCode;
        }

        public void setSkuCode(String skuCode) {
            this.skuCode = skuCode;
        }



        public String getGbCode() {
            return gbCode;
        }

        public void setGbCode(String gbCode) {
            this.gbCode = gbCode;
        }

        /**
         * Chooses stock by unit: when cartonUnit differs from saleUnit it returns
         * unitStockQuantity, otherwise the raw stock field. setStock only writes stock, so in the
         * box case it does not change what this returns. Example: cartonUnit "box", saleUnit
         * "piece", stock 24 and unitStockQuantity 2 return 2.
         */
        public int getStock() {
            if(isBox()){//箱
                return unitStockQuantity;
            }else{
                return stock;
            }
        }

        public void setStock(int stock) {
            this.stock = stock;
        }


        public String getBuyTips() {
            return buyTips;
        }

        public void setBuyTips(String buyTips) {
            this.buyTips = buyTips;
        }

        public boolean isUseDeductionVoucher() {
            return useDeductionVoucher;
        }

        public void setUseDeductionVoucher(boolean useDeductionVoucher) {
            this.useDeductionVoucher = useDeductionVoucher;
        }

        public int getUnitStockQuantity() {
            return unitStockQuantity;
        }

        public void setUnitStockQuantity(int unitStockQuantity) {
            this.unitStockQuantity = unitStockQuantity;
        }



        public String getUnitDesc() {
            return unitDesc;
        }

        public void setUnitDesc(String unitDesc) {
            this.unitDesc = unitDesc;
        }


        public String getSendGoodTime() {
            return sendGoodTime;
        }

        public void setSendGoodTime(String sendGoodTime) {
            this.sendGoodTime = sendGoodTime;
        }
        /**
         * Same rule as ProductDetailBean.getWholesalePrice, including the in-place "0" rewrite
         * that getWholesalePriceNoChange and the Parcel then see.
         */
        public double getWholesalePrice() {
            if(TextUtils.isEmpty(wholesalePrice)){
                wholesalePrice="0";
            }
            try {
                double result = Double.parseDouble(wholesalePrice);
                if (Double.doubleToLongBits(result) < 0) {
                    return -1;
                }
                return result;
            } catch (Exception e) {
                return -1;
            }
        }

        public String getWholesalePriceNoChange() {
            return wholesalePrice;
        }
        public void setWholesalePrice(String wholesalePrice) {
            this.wholesalePrice = wholesalePrice;
        }

        /**
         * Empty becomes "0" in the field; getSalePrice, getHasActivityPrice and
         * getHasNoActivityPrice all call this, so any of them may rewrite customerPrice before the
         * Parcel writes it.
         */
        public double getCustomerPrice() {
            if(TextUtils.isEmpty(customerPrice)){
                customerPrice="0";
            }
            try {
                double result = Double.parseDouble(customerPrice);
                if (Double.doubleToLongBits(result) < 0) {
                    return -1;
                }
                return result;
            } catch (Exception e) {
                return -1;
            }
        }


        public void setCustomerPrice(String customerPrice) {
            this.customerPrice = customerPrice;
        }


        public int getIsEnable() {
            return isEnable;
        }

        public void setIsEnable(int isEnable) {
            this.isEnable = isEnable;
        }


        public String getGroupDate() {
            return groupDate;
        }

        public void setGroupDate(String groupDate) {
            this.groupDate = groupDate;
        }
        /**
         * Parcelled with writeParcelable and read back with ProductDetail's class loader, so a
         * null value comes back as null.
         */
        private ProductDetail productDetail;
        public ProductDetail getProductDetail() {
            return productDetail;
        }

        public void setProductDetail(ProductDetail productDetail) {
            this.productDetail = productDetail;
        }

        public int getMaxQuantity() {
            return maxQuantity;
        }

        public void setMaxQuantity(int maxQuantity) {
            this.maxQuantity = maxQuantity;
        }

        public int getMinQuantity() {
            return minQuantity;
        }

        public void setMinQuantity(int minQuantity) {
            this.minQuantity = minQuantity;
        }

        private int maxQuantity;
        private int minQuantity;
        private String wholesalePrice;
        private String customerPrice;

        public String getRankImage() {
            return rankImage;
        }

        public void setRankImage(String rankImage) {
            this.rankImage = rankImage;
        }

        private String rankImage;

        public List<ActivityTags> getSkuTags() {
            return skuTags;
        }

        public void setSkuTags(List<ActivityTags> skuTags) {
            this.skuTags = skuTags;
        }

        public List<String> getActivities() {
            return activities;
        }

        public void setActivities(List<String> activities) {
            this.activities = activities;
        }

        public List<ActivityTags> getActivityTags() {
            return activityTags;
        }

        public void setActivityTags(List<ActivityTags> activityTags) {
            this.activityTags = activityTags;
        }

        private List<ActivityTags> skuTags;
        private List<String> activities;
        private List<ActivityTags> activityTags;

        /**
         * The list objects are freshly created by the Parcel constructor, so after unparcelling
         * this reference is never null.
         */
        public List<SkuListBean.UnitListBean> getUnitList() {
            return unitList;
        }

        public void setUnitList(List<SkuListBean.UnitListBean> unitList) {
            this.unitList = unitList;
        }

        public List<String> getSpecValues() {
            return specValues;
        }

        public void setSpecValues(List<String> specValues) {
            this.specValues = specValues;
        }

        private List<SkuListBean.UnitListBean> unitList;
        private List<String> specValues;

        public String getTipMessage() {
            return tipMessage;
        }

        public void setTipMessage(String tipMessage) {
            this.tipMessage = tipMessage;
        }

        private String tipMessage;


        /**
         * One purchasable unit option: unit name, quantity, allowBuy flag, minimum quantity and
         * multiple. The Parcel order is unit, quantity, allowBuy, minQuantity, multiple, and both
         * the writer and the Parcel constructor must keep it.
         */
        public static class UnitListBean implements Parcelable {

            private int quantity;
            private boolean allowBuy;
            private int minQuantity;
            private int multiple;
            private String unit;

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public int getQuantity() {
                return quantity;
            }

            public void setQuantity(int quantity) {
                this.quantity = quantity;
            }

            public boolean isAllowBuy() {
                return allowBuy;
            }

            public void setAllowBuy(boolean allowBuy) {
                this.allowBuy = allowBuy;
            }

            public int getMinQuantity() {
                return minQuantity;
            }

            public void setMinQuantity(int minQuantity) {
                this.minQuantity = minQuantity;
            }

            public int getMultiple() {
                return multiple;
            }

            public void setMultiple(int multiple) {
                this.multiple = multiple;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.unit);
                dest.writeInt(this.quantity);
                // Booleans go over the Parcel as one byte, 1 for true and 0 for false; the reader
                // treats any non-zero byte as true.
                dest.writeByte(this.allowBuy ? (byte) 1 : (byte) 0);
                dest.writeInt(this.minQuantity);
                dest.writeInt(this.multiple);
            }

            public UnitListBean() {
            }

            protected UnitListBean(Parcel in) {
                this.unit = in.readString();
                this.quantity = in.readInt();
                this.allowBuy = in.readByte() != 0;
                this.minQuantity = in.readInt();
                this.multiple = in.readInt();
            }

            public static final Parcelable.Creator<UnitListBean> CREATOR = new Parcelable.Creator<UnitListBean>() {
                @Override
                public UnitListBean createFromParcel(Parcel source) {
                    return new UnitListBean(source);
                }

                @Override
                public UnitListBean[] newArray(int size) {
                    return new UnitListBean[size];
                }
            };
        }

        /**
         * Only the customer price counts here: a positive value is returned, while zero, negative,
         * null or bad text all give -1. There is no wholesale or sell-unit fallback, unlike
         * ProductDetailBean.getNoActivityPrice.
         */
        public double getNoActivityPrice() {
            try {
                double result = Double.parseDouble(customerPrice);

                if (Double.doubleToLongBits(result) > 0) {
                    return result;
                }
            } catch (Exception e) {
            }
            return -1;
        }

        /**
         * Writes every instance field except isSelect in one fixed order; the Parcel constructor
         * reads in the same order, so adding or moving a field means changing both together, or
         * every later field is read from the wrong position.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.storageId);
            dest.writeString(this.storageName);
            dest.writeString(this.productId);
            dest.writeString(this.productName);
            dest.writeString(this.skuDesc);
            dest.writeInt(this.activityType);
            dest.writeByte(this.isActivityExpire ? (byte) 1 : (byte) 0);
            dest.writeLong(this.activityEndTime);
            dest.writeString(this.activityFinishTime);
            dest.writeString(this.saleUnit);
            dest.writeInt(this.unitQuantity);
            dest.writeString(this.cartonUnit);
            dest.writeInt(this.storageType);
            dest.writeInt(this.canBuy);
            dest.writeInt(this.minOrderType);
            dest.writeInt(this.minOrderQuantity);
            dest.writeInt(this.minOrderMultiple);
            dest.writeString(this.categoryName);
            dest.writeString(this.fullMoney);
            dest.writeString(this.finalPrice);
            dest.writeString(this.showStock);
            // writeParcelable stores the class name with the object, which readParcelable resolves
            // through ProductDetail's class loader.
            dest.writeParcelable(this.productDetail, flags);
            dest.writeString(this.image);
            dest.writeString(this.skuCode);
            dest.writeString(this.gbCode);
            // The raw stock field is written, not getStock()'s unit-dependent value, so a box SKU
            // keeps both stock and unitStockQuantity intact.
            dest.writeInt(this.stock);
            dest.writeInt(this.mCartNumCount);
            dest.writeString(this.buyTips);
            dest.writeByte(this.useDeductionVoucher ? (byte) 1 : (byte) 0);
            dest.writeInt(this.unitStockQuantity);
            // Price strings are written as stored; if a getter already rewrote an empty one to
            // "0", the Parcel carries "0".
            dest.writeString(this.wholesalePrice);
            dest.writeString(this.customerPrice);
            dest.writeString(this.activityPrice);
            dest.writeString(this.sendGoodTime);
            dest.writeString(this.unitDesc);
            dest.writeInt(this.isEnable);
            dest.writeString(this.groupDate);
            dest.writeString(this.rankImage);
            dest.writeInt(this.maxQuantity);
            dest.writeInt(this.minQuantity);
            dest.writeString(this.tipMessage);
            // writeList stores each element with its type, so the ActivityTags in skuTags and
            // activityTags must be a type Parcel.writeValue accepts.
            dest.writeList(this.skuTags);
            dest.writeStringList(this.activities);
            dest.writeList(this.activityTags);
            dest.writeList(this.unitList);
            dest.writeStringList(this.specValues);
            dest.writeString(this.logo);
            dest.writeString(this.skuName);
            dest.writeInt(this.availableStock);
            dest.writeByte(this.isSinglePrice ? (byte) 1 : (byte) 0);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Mirrors writeToParcel field for field; isSelect is not in the Parcel and is set back to
         * true here.
         */
        protected SkuListBean(Parcel in) {
            this.isSelect = true;
            this.storageId = in.readString();
            this.storageName = in.readString();
            this.productId = in.readString();
            this.productName = in.readString();
            this.skuDesc = in.readString();
            this.activityType = in.readInt();
            this.isActivityExpire = in.readByte() != 0;
            this.activityEndTime = in.readLong();
            this.activityFinishTime = in.readString();
            this.saleUnit = in.readString();
            this.unitQuantity = in.readInt();
            this.cartonUnit = in.readString();
            this.storageType = in.readInt();
            this.canBuy = in.readInt();
            this.minOrderType = in.readInt();
            this.minOrderQuantity = in.readInt();
            this.minOrderMultiple = in.readInt();
            this.categoryName = in.readString();
            this.fullMoney = in.readString();
            this.finalPrice = in.readString();
            this.showStock = in.readString();
            this.productDetail = in.readParcelable(ProductDetail.class.getClassLoader());
            this.image = in.readString();
            this.skuCode = in.readString();
            this.gbCode = in.readString();
            this.stock = in.readInt();
            this.mCartNumCount = in.readInt();
            this.buyTips = in.readString();
            this.useDeductionVoucher = in.readByte() != 0;
            this.unitStockQuantity = in.readInt();
            this.wholesalePrice = in.readString();
            this.customerPrice = in.readString();
            this.activityPrice = in.readString();
            this.sendGoodTime = in.readString();
            this.unitDesc = in.readString();
            this.isEnable = in.readInt();
            this.groupDate = in.readString();
            this.rankImage = in.readString();
            this.maxQuantity = in.readInt();
            this.minQuantity = in.readInt();
            this.tipMessage = in.readString();
            // Each writeList field is read into a freshly allocated ArrayList, so skuTags,
            // activityTags and unitList are non-null after unparcelling.
            this.skuTags = new ArrayList<>();
            in.readList(this.skuTags, ActivityTags.class.getClassLoader());
            this.activities = in.createStringArrayList();
            this.activityTags = new ArrayList<>();
            in.readList(this.activityTags, ActivityTags.class.getClassLoader());
            this.unitList = new ArrayList<>();
            in.readList(this.unitList, SkuListBean.UnitListBean.class.getClassLoader());
            this.specValues = in.createStringArrayList();
            this.logo = in.readString();
            this.skuName = in.readString();
            this.availableStock = in.readInt();
            this.isSinglePrice = in.readByte() != 0;
        }

        /**
         * Used by Parcel readers and by getCREATOR; newArray only allocates an array of nulls.
         */
        public static final Parcelable.Creator<SkuListBean> CREATOR = new Parcelable.Creator<SkuListBean>() {
            @Override
            public SkuListBean createFromParcel(Parcel source) {
                return new SkuListBean(source);
            }

            @Override
            public SkuListBean[] newArray(int size) {
                return new SkuListBean[size];
            }
        };
    }
}
