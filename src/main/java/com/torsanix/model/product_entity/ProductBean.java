/*
 * Holds one product's listing data, mostly as raw text from a server payload, and turns the price
 * text into doubles when it is read. Each price getter parses its field and returns -1 when the
 * text is null, empty or not a number. getPrice, getHandlePrice, getHasActivityPrice and
 * getNoActivityPrice chain those getters in a fixed priority, so the first positive value wins.
 * Several getters fall back from one field to another: logo over image, skuName over productName,
 * productIcon when thumPicture is empty, and skuCode when productId is empty. equals and hashCode
 * use only the raw productId field, not the getProductId fallback.
 */
package com.torsanix.model.product_entity;

import android.text.TextUtils;

import com.torsanix.model.common_entity.ActivityTags;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressWarnings("unused")
public class ProductBean {

    List<ActivityTags> activityTags;
    List<ActivityTags> skuTags;
    String activityPrice;
    String wholesalePrice;
    String productPrice;//原价
    String originalSaleEarning;//原价店主收益
    String currentSaleEarning;//活动价店主收益
    String distributionEarning;//客服/店主 收益
    String customerPrice;
    String saleEarning;
    String retailPrice;
    String saleUnit;
    String cartonUnit;
    String shopId;
    String productId;
    String image;
    String subTitle;
    String thumPicture;//缩略图，包括自营
    String productIcon;//自营商品缩略图
    int saleType;
    String belongType;
    String productName;
    private String skuName;
    private String smallCategory;//自营商品行业
    private String gbCode;
    String skuCode;
    int unitQuantity;
    /**
     * Written by setStock and read only through getWholesaleStock, because getStock returns
     * unitStockQuantity instead.
     */
    int stock;
    int monthlySales;
    int num;
    private String logo;//自营商品图片
    private int sellUnitQuantity;
    private int sellUnitStock;
    /**
     * This is the value getStock returns, so the stock a caller sees depends on which setter
     * filled it.
     */
    int unitStockQuantity;
    private String minUnitPrice;
    private String minUnit;
    private String sellUnitPrice;
    private String sellUnit;
    private String originalPrice;
    /**
     * Last fallback of getPrice and getHandlePrice. It is returned only when none of the parsed
     * price strings is positive, and it stays 0.0 unless setPrice is called.
     */
    double price;
    private List<String> activityTypes;
    private String reviseTime;
    private String createTime;
    private boolean isEnable;
    public String groupDate;
    public String hasLogo;
    /**
     * Passed to new Date in getOnShelveTime, so it is read as milliseconds since the epoch.
     */
    public long onShelveTime;

    List<String> tagType;
    String activityType;
    private String buyTips;
    String canBuy;
    private int minQuantity;
    String sourceId;
    List<String> activities;
    String storageId;
    String tipMessage;
    String skuDesc;
    boolean isActivityExpire;
    int itemType;

    private int storageType;
    private String storageName;

    private int minOrderType;
    private long activityEndTime;
    private String sendGoodTime;
    private int minOrderMultiple;
    private int minOrderQuantity;
    private boolean useDeductionVoucher;
    private List<ProductDetailInfoBean.SpecOptionsBean> specOptions;
    private List<ProductDetailInfoBean.SkuListBean> skuList;
    private int maxQuantity;
    private boolean select;

    /**
     * Raw text of the strike price. getStrikePrice may overwrite it with "0".
     */
    private String strikePrice;
    private boolean isSinglePrice;

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * Two beans are equal when their raw productId fields are equal strings or both null. Every
     * other field is ignored, as is the skuCode fallback of getProductId, so any two beans with a
     * null productId compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ProductBean bean = (ProductBean) o;

        return productId != null ? productId.equals(bean.productId) : bean.productId == null;

    }

    /**
     * Keeps the equals contract by hashing only productId and using 0 for null. Changing equals
     * without changing this breaks lookups in hash sets and maps.
     */
    @Override
    public int hashCode() {
        return productId != null ? productId.hashCode() : 0;
    }

    public boolean isSinglePrice() {
        return isSinglePrice;
    }

    public void setSinglePrice(boolean singlePrice) {
        isSinglePrice = singlePrice;
    }

    /**
     * Returns the stored text as is, without the defaulting and parsing that getStrikePrice does.
     */
    public String getStrikePriceNoChange() {
        return strikePrice;
    }

    /**
     * Returns the parsed strike price when it is zero or more, and -1 otherwise. For example
     * "12.5" gives 12.5, while "-3" and "abc" both give -1.
     */
    public double getStrikePrice() {
        // Null or empty text is written back as "0", so this getter changes the bean, and a later
        // getStrikePriceNoChange returns "0" rather than null.
        if (TextUtils.isEmpty(strikePrice)) {
            strikePrice = "0";
        }
        try {
            double price = Double.parseDouble(this.strikePrice);
            if (Double.compare(price, 0D) >= 0) {
                return price;
            }
        } catch (Exception ignored) {

        }
        // Reached on a parse failure or a negative value. This includes "-0", which parses to
        // -0.0, and Double.compare orders -0.0 below 0.0.
        return -1;
    }

    public void setStrikePrice(String strikePrice) {
        this.strikePrice = strikePrice;
    }

    public List<ProductDetailInfoBean.SkuListBean> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<ProductDetailInfoBean.SkuListBean> skuList) {
        this.skuList = skuList;
    }

    public List<ProductDetailInfoBean.SpecOptionsBean> getSpecOptions() {
        return specOptions;
    }

    public void setSpecOptions(List<ProductDetailInfoBean.SpecOptionsBean> specOptions) {
        this.specOptions = specOptions;
    }

    public boolean isUseDeductionVoucher() {
        return useDeductionVoucher;
    }

    public void setUseDeductionVoucher(boolean useDeductionVoucher) {
        this.useDeductionVoucher = useDeductionVoucher;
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

    public String getBuyTips() {
        return buyTips;
    }

    public void setBuyTips(String buyTips) {
        this.buyTips = buyTips;
    }

    public long getActivityEndTime() {
        return activityEndTime;
    }

    public void setActivityEndTime(long activityEndTime) {
        this.activityEndTime = activityEndTime;
    }

    public String getSendGoodTime() {
        return sendGoodTime;
    }

    public void setSendGoodTime(String sendGoodTime) {
        this.sendGoodTime = sendGoodTime;
    }

    public String getCanBuy() {
        return canBuy;
    }

    public int getStorageType() {
        return storageType;
    }

    public void setStorageType(int storageType) {
        this.storageType = storageType;
    }

    public String getStorageName() {
        return storageName;
    }

    public void setStorageName(String storageName) {
        this.storageName = storageName;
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

    public List<ActivityTags> getSkuTags() {
        return skuTags;
    }

    public void setSkuTags(List<ActivityTags> skuTags) {
        this.skuTags = skuTags;
    }

    public int getSellUnitStock() {
        return sellUnitStock;
    }

    public void setSellUnitStock(int sellUnitStock) {
        this.sellUnitStock = sellUnitStock;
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

    public String getGbCode() {
        return gbCode;
    }

    public void setGbCode(String gbCode) {
        this.gbCode = gbCode;
    }

    public String getSmallCategory() {
        return smallCategory;
    }

    public void setSmallCategory(String smallCategory) {
        this.smallCategory = smallCategory;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getSellUnit() {
        return sellUnit;
    }

    public void setSellUnit(String sellUnit) {
        this.sellUnit = sellUnit;
    }

    public void setSellUnitPrice(String sellUnitPrice) {
        this.sellUnitPrice = sellUnitPrice;
    }

    public int getSellUnitQuantity() {
        return sellUnitQuantity;
    }

    public void setSellUnitQuantity(int sellUnitQuantity) {
        this.sellUnitQuantity = sellUnitQuantity;
    }

    public String getMinUnit() {
        return minUnit;
    }

    public void setMinUnit(String minUnit) {
        this.minUnit = minUnit;
    }

    public void setMinUnitPrice(String minUnitPrice) {
        this.minUnitPrice = minUnitPrice;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getReviseTime() {
        return reviseTime;
    }

    public void setReviseTime(String reviseTime) {
        this.reviseTime = reviseTime;
    }

    public String getTipMessage() {
        return tipMessage;
    }

    public void setTipMessage(String tipMessage) {
        this.tipMessage = tipMessage;
    }

    /**
     * Returns the same canBuy text as getCanBuy, not a boolean.
     */
    public String isCanBuy() {
        return canBuy;
    }

    public void setCanBuy(String canBuy) {
        this.canBuy = canBuy;
    }

    public boolean isActivityExpire() {
        return isActivityExpire;
    }

    public void setActivityExpire(boolean activityExpire) {
        isActivityExpire = activityExpire;
    }

    String rankImage;

    public String getRankImage() {
        return rankImage;
    }

    public void setRankImage(String rankImage) {
        this.rankImage = rankImage;
    }

    public String getStorageId() {
        return storageId;
    }

    public void setStorageId(String storageId) {
        this.storageId = storageId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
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

    /**
     * Returns the wholesale price text unparsed, so null and non-numeric values pass through
     * instead of becoming -1.
     */
    public String getWholesalePriceNoChange() {
        return wholesalePrice;
    }

    /**
     * Parses customerPrice. Null, empty or non-numeric text all give -1, so callers test for a
     * positive result rather than for null.
     */
    public double getCustomerPrice() {
        try {
            return Double.parseDouble(customerPrice);
        } catch (Exception ignored) {

        }
        return -1;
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

    public String getSkuDesc() {
        return skuDesc;
    }

    public void setSkuDesc(String skuDesc) {
        this.skuDesc = skuDesc;
    }

    /**
     * A non-empty logo always wins, so setImage changes what this returns only while logo is null
     * or empty.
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

    /**
     * Returns unitStockQuantity, not the stock field that setStock writes. The stock value is read
     * back through getWholesaleStock.
     */
    public int getStock() {
        return unitStockQuantity;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getWholesaleStock() {
        return stock;
    }

    /**
     * Same parse rule as getCustomerPrice: any text that does not parse as a number gives -1.
     */
    public double getWholesalePrice() {
        try {
            return Double.parseDouble(wholesalePrice);
        } catch (Exception ignored) {

        }
        return -1;
    }

    public void setWholesalePrice(String wholesalePrice) {
        this.wholesalePrice = wholesalePrice;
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

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getOriginalSaleEarning() {
        return originalSaleEarning;
    }

    public void setOriginalSaleEarning(String originalSaleEarning) {
        this.originalSaleEarning = originalSaleEarning;
    }

    public String getCurrentSaleEarning() {
        return currentSaleEarning;
    }

    public void setCurrentSaleEarning(String currentSaleEarning) {
        this.currentSaleEarning = currentSaleEarning;
    }

    /**
     * Builds a new SimpleDateFormat on each call, using the default locale and time zone, and
     * wraps month and day in dashes. For example, March 7 in the local zone gives "-03月07日-".
     */
    public String getOnShelveTime() {
        return new SimpleDateFormat("-MM月dd日-").format(new Date(onShelveTime));
    }

    public void setOnShelveTime(long onShelveTime) {
        this.onShelveTime = onShelveTime;
    }

    public String getGroupDate() {
        return groupDate;
    }

    public List<String> getTagType() {
        return tagType;
    }

    public void setTagType(List<String> tagType) {
        this.tagType = tagType;
    }

    public void setGroupDate(String groupDate) {
        this.groupDate = groupDate;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    /**
     * Never returns null. A missing list is replaced by a new empty ArrayList that is stored in
     * the field, so items added to the returned list stay on the bean.
     */
    public List<String> getActivityTypes() {
        if (this.activityTypes == null) {
            this.activityTypes = new ArrayList<>();
        }
        return this.activityTypes;
    }

    public void setActivityTypes(List<String> activityTypes) {
        this.activityTypes = activityTypes;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getDistributionEarning() {
        return distributionEarning;
    }

    public void setDistributionEarning(String distributionEarning) {
        this.distributionEarning = distributionEarning;
    }

    public String getSaleEarning() {
        return saleEarning;
    }

    public void setSaleEarning(String saleEarning) {
        this.saleEarning = saleEarning;
    }

    /**
     * Parses activityPrice. Null or non-numeric text gives -1, which getPrice and getHandlePrice
     * treat as "no activity price".
     */
    public double getActivityPrice() {
        try {
            return Double.parseDouble(activityPrice);
        } catch (Exception ignored) {

        }
        return -1;
    }

    /**
     * When the customer price is positive, returns the lower of the customer and activity prices;
     * otherwise returns the activity price as parsed. For example, customer 8.0 with activity 9.5
     * gives 8.0, while an unset customer price (-1) gives the activity price.
     */
    public double getHasActivityPrice() {
        double customerD = getCustomerPrice();
        double activityPriceD = getActivityPrice();
        if (Double.compare(customerD, 0) > 0) {
            // new BigDecimal(double) keeps each double's exact binary value, so this comparison
            // orders the two prices the same way a direct double comparison would.
            BigDecimal customerD1 = new BigDecimal(customerD);
            BigDecimal activityPriceD1 = new BigDecimal(activityPriceD);
            //取客服价与活动价中较低者
            if (customerD1.compareTo(activityPriceD1) > 0) {
                return activityPriceD;
            }
            return customerD;
        }
        return activityPriceD;
    }

    /**
     * Consults only customerPrice and wholesalePrice, never activityPrice, and returns -1 only
     * when neither one parses.
     */
    public double getNoActivityPrice() {
        //customerPrice 为正时优先使用
        try {
            double activityPrice = Double.parseDouble(customerPrice);
            if (Double.compare(activityPrice, 0) > 0) {
                return activityPrice;
            }
        } catch (Exception ignored) {

        }
        // Unlike the customer step, the wholesale value is returned without a sign check, so "0"
        // gives 0 and "-2" gives -2.
        try {
            return Double.parseDouble(wholesalePrice);
        } catch (Exception ignored) {

        }
        return -1;
    }

    public void setActivityPrice(String activityPrice) {
        this.activityPrice = activityPrice;
    }

    public int getSaleType() {
        return saleType;
    }

    public void setSaleType(int saleType) {
        this.saleType = saleType;
    }

    /**
     * Falls back to productIcon when thumPicture is null or empty.
     */
    public String getThumPicture() {
        return TextUtils.isEmpty(thumPicture) ? productIcon : thumPicture;
    }

    public void setThumPicture(String thumPicture) {
        this.thumPicture = thumPicture;
    }

    public String getProductIcon() {
        return productIcon;
    }

    public void setProductIcon(String productIcon) {
        this.productIcon = productIcon;
    }

    /**
     * Returns the first positive price in this order: activity, customer, wholesale, sell-unit,
     * then the price field. The activity step goes through getHasActivityPrice, so a lower
     * positive customer price still wins. For example, an unset activity price, customer "0" and
     * wholesale "12" give 12.0.
     */
    public double getPrice() {
        if (Double.compare(getActivityPrice(), 0) > 0) {
            return getHasActivityPrice();
        }
        if (Double.compare(getCustomerPrice(), 0) > 0) {
            return getCustomerPrice();
        }
        if (Double.compare(getWholesalePrice(), 0) > 0) {
            return getWholesalePrice();
        }
        if (Double.compare(getSellUnitPrice(), 0) > 0) {//自营
            return getSellUnitPrice();
        }
        // Reached only when every parsed price is zero, negative or unparsable.
        return price;
    }

    /**
     * Uses the same order as getPrice, but returns the activity price without comparing it to the
     * customer price and skips the sell-unit price. For example, activity 9.5 with customer 8.0
     * gives 9.5 here but 8.0 from getPrice.
     */
    public double getHandlePrice() {
        if (Double.compare(getActivityPrice(), 0) > 0) {
            return getActivityPrice();
        }
        if (Double.compare(getCustomerPrice(), 0) > 0) {
            return getCustomerPrice();
        }
        if (Double.compare(getWholesalePrice(), 0) > 0) {
            return getWholesalePrice();
        }
        return price;
    }

    /**
     * Parses sellUnitPrice with the same rule: failure gives -1.
     */
    public double getSellUnitPrice() {
        try {
            return Double.parseDouble(sellUnitPrice);
        } catch (Exception ignored) {

        }
        return -1;
    }

    /**
     * Parses minUnitPrice with the same rule: failure gives -1.
     */
    public double getMinUnitPrice() {
        try {
            return Double.parseDouble(minUnitPrice);
        } catch (Exception ignored) {

        }
        return -1;
    }

    /**
     * True when the activity, wholesale or sell-unit price parses to zero or more. customerPrice
     * is not checked. Because unparsable text becomes -1, this tests whether any of the three
     * strings holds a non-negative number.
     */
    public boolean hasPrice() {
        if (Double.compare(getActivityPrice(), 0) >= 0) {
            return true;
        }
        if (Double.compare(getWholesalePrice(), 0) >= 0) {
            return true;
        }
        return Double.compare(getSellUnitPrice(), 0) >= 0;
    }

    public boolean isShowMiddleLinePrice() {
        // The 0.00001 floor treats tiny activity values as no activity price. An unset wholesale
        // price parses to -1, which makes this false. For example, activity 8 with wholesale 10
        // gives true.
        return getActivityPrice() > 0.00001 && getActivityPrice() < getWholesalePrice();
    }


    public void setPrice(double price) {
        this.price = price;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getBelongType() {
        return belongType;
    }

    public void setBelongType(String belongType) {
        this.belongType = belongType;
    }

    public int getMonthlySales() {
        return monthlySales;
    }

    public void setMonthlySales(int monthlySales) {
        this.monthlySales = monthlySales;
    }

    /**
     * A non-empty skuName always takes precedence over productName.
     */
    public String getProductName() {
        if (!TextUtils.isEmpty(skuName)) {
            return skuName;
        }
        return productName;
    }


    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(String retailPrice) {
        this.retailPrice = retailPrice;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    /**
     * Falls back to skuCode when productId is null or empty. equals and hashCode still compare
     * only the raw productId.
     */
    public String getProductId() {
        //匹配自营
        if (TextUtils.isEmpty(productId)) {
            return skuCode;
        }
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * True only when both units are non-null and differ. For example, cartonUnit "box" with
     * saleUnit "bottle" gives true, and a null on either side gives false.
     */
    public boolean isBox() {
        if (cartonUnit != null && saleUnit != null) {
            return !cartonUnit.equals(saleUnit);
        }
        return false;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
