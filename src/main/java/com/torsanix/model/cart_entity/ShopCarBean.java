/*
 * Holds a shopping-cart response in nested levels: the top bean carries the cart-wide total, count
 * and notice plus a list of per-store InfoEntity groups. Each group carries its store details,
 * totals, a checked flag and lists of normal and failed CarProductListEntity items, and each item
 * carries quantities, ordering rules, tags and several price sources. Item prices arrive as
 * strings and are parsed on each call, with -1 standing for a missing or unparsable value, and
 * getPrice and getHandlePrice rank them in the order activity, customer, wholesale, then the plain
 * price field. A few getters create an empty object or list on first call so they never return
 * null. The bean, its groups, items and tags implement Serializable.
 */
package com.torsanix.model.cart_entity;

import com.torsanix.model.home_entity.FullCutBean;
import com.torsanix.model.home_entity.NoticeBean;
import com.torsanix.model.product_entity.FullGiveawayBean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ShopCarBean implements Serializable {

    /**
     * Public, so code that reads the field directly can still see null; getCartStorages is the
     * accessor that never returns null.
     */
    public List<InfoEntity> cartStorages;
    /**
     * The cart-wide total is kept as a string, unlike the double allTotle on each store group.
     */
    public String allTotle;
    private int count;
    public NoticeBean notice;

    public NoticeBean getNotice() {
        // An empty NoticeBean is created and stored on first call, so later calls and direct reads
        // of the field see the same instance.
        if (notice == null) {
            notice = new NoticeBean();
        }
        return notice;
    }

    public void setNotice(NoticeBean notice) {
        this.notice = notice;
    }

    public String getAllTotle() {
        return allTotle;
    }

    public void setAllTotle(String allTotle) {
        this.allTotle = allTotle;
    }

    public List<InfoEntity> getCartStorages() {
        // An empty ArrayList is stored on first call, so groups added to the returned list stay in
        // this bean.
        if (cartStorages == null) {
            cartStorages = new ArrayList<>();
        }
        return cartStorages;
    }

    public void setCartStorages(List<InfoEntity> cartStorages) {
        this.cartStorages = cartStorages;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * One store group in the cart: store identity and type, totals, a selection flag, and separate
     * lists of normal products, failed products and full-reduction activities.
     */
    public static class InfoEntity implements Serializable {
        private int canBuy;
        private double subTotle;
        /**
         * Selection state of the whole store group, kept apart from each item's own isChecked.
         */
        private boolean isChecked;
        private double allTotle;
        private String shopType;//门店的配送标签 0 城配 1 自提
        private String storageId;//供应商id
        private String storageName;//供应商名字
        private String storageLogo;//供应商LOGO
        private String showStorageName;//店铺展示名
        private int storageType;//店铺类型 0-平台,1普通商家,2经销商,3微型,4联营
        private String sourceStorageId;//源供应商id
        /**
         * These public lists are not created lazily: getProducts, getFailureProducts and
         * getFullActivities return null when none were set.
         */
        public List<CarProductListEntity> products;//普通商品
        public List<FullCutBean.FullCutEntity> fullActivities;//满减活动门店
        public List<CarProductListEntity> failureProducts;//失效商品
        /**
         * Both default to false and change only through their setters.
         */
        private boolean hasExpired = false;//本地格式化数据用
        private boolean isExpiredHead = false;//本地格式化数据用
        private FullGiveawayBean fullGiveaway;


        public FullGiveawayBean getFullGiveaway() {
            return fullGiveaway;
        }

        public void setFullGiveaway(FullGiveawayBean fullGiveaway) {
            this.fullGiveaway = fullGiveaway;
        }

        public String getShowStorageName() {
            return showStorageName;
        }

        public void setShowStorageName(String showStorageName) {
            this.showStorageName = showStorageName;
        }

        public String getSourceStorageId() {
            return sourceStorageId;
        }

        public void setSourceStorageId(String sourceStorageId) {
            this.sourceStorageId = sourceStorageId;
        }

        public int getStorageType() {
            return storageType;
        }

        public void setStorageType(int storageType) {
            this.storageType = storageType;
        }

        public List<FullCutBean.FullCutEntity> getFullActivities() {
            return fullActivities;
        }

        public void setFullActivities(List<FullCutBean.FullCutEntity> fullActivities) {
            this.fullActivities = fullActivities;
        }

        public List<CarProductListEntity> getFailureProducts() {
            return failureProducts;
        }

        public boolean isExpiredHead() {
            return isExpiredHead;
        }

        public void setExpiredHead(boolean expiredHead) {
            isExpiredHead = expiredHead;
        }

        public void setFailureProducts(List<CarProductListEntity> failureProducts) {
            this.failureProducts = failureProducts;
        }

        public boolean isHasExpired() {
            return hasExpired;
        }

        public void setHasExpired(boolean hasExpired) {
            this.hasExpired = hasExpired;
        }

        public String getStorageLogo() {
            return storageLogo;
        }

        public void setStorageLogo(String storageLogo) {
            this.storageLogo = storageLogo;
        }

        public String getStorageId() {
            return storageId;
        }

        public void setStorageId(String storageId) {
            this.storageId = storageId;
        }

        public double getSubTotle() {
            return subTotle;
        }

        public void setSubTotle(double subTotle) {
            this.subTotle = subTotle;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public double getAllTotle() {
            return allTotle;
        }

        public void setAllTotle(double allTotle) {
            this.allTotle = allTotle;
        }

        public List<CarProductListEntity> getProducts() {
            return products;
        }

        public void setProducts(List<CarProductListEntity> products) {
            this.products = products;
        }

        public String getShopType() {
            return shopType;
        }

        public void setShopType(String shopType) {
            this.shopType = shopType;
        }

        public int getCanBuy() {
            return canBuy;
        }

        public void setCanBuy(int canBuy) {
            this.canBuy = canBuy;
        }

        public void setStorageName(String storageName) {
            this.storageName = storageName;
        }

        public String getStorageName() {
            return storageName;
        }

        /**
         * One cart line: identifiers, quantity and stock in sale units, carton conversion,
         * ordering rules, tags, and up to four price sources ranked by getPrice and
         * getHandlePrice.
         */
        public static class CarProductListEntity implements Serializable {
            String carId;
            String productName;
            String productId;
            String image;
            int quantity;
            int buyCount;
            private int canBuy;
            String storageId;
            String saleattr;//规格
            String skuId;
            String saleUnit;//销售单位（一盒）
            String cartonUnit;//外箱单位(一箱)
            int unitStockQuantity;//销售单位真实库存
            int unitQuantity;//销售单位转换系数
            double price;//非o2o活动价,有无规则>wholeSalePrice>价格,不传
            /**
             * These three prices stay as raw strings; their getters parse them on each call and
             * return -1 when the string is null or not a number.
             */
            String wholesalePrice;//o2o批发价 :有则自身标签行为>vip价格，无不传
            String customerPrice;//o2o vip价格,无不传
            String activityPrice;//o2o实时活动价,无不传
            String skuCode;//变更商品标记
            String skuDesc;//变更商品描述
            int minOrderType;//订货类型 1 按规格 2 按外箱：默认按外箱/订货倍数
            int minOrderQuantity;//整包起订量,默认1
            int minOrderMultiple;//整包订货倍数,默认1
            int stock;
            int saleType;//拆零标识
            private String activityType;//活动类型
            List<ActivityTag> activityTags;
            List<String> tagType;
            /**
             * Read by isO2O, where only the exact string "2" counts.
             */
            String terminal;
            private boolean isChecked;
            /**
             * Read through getSkuTags, which replaces null with an empty list.
             */
            private List<ActivityTag> skuTags;//标签

            /**
             * This implements Serializable, so a product that holds tags can be serialized.
             */
            public static class ActivityTag implements Serializable {
                String name;
                String image;
                String description;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public String getDescription() {
                    return description;
                }

                public void setDescription(String description) {
                    this.description = description;
                }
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

            public int getBuyCount() {
                return buyCount;
            }

            public void setBuyCount(int buyCount) {
                this.buyCount = buyCount;
            }

            public int getCanBuy() {
                return canBuy;
            }

            public void setCanBuy(int canBuy) {
                this.canBuy = canBuy;
            }

            public String getStorageId() {
                return storageId;
            }

            public void setStorageId(String storageId) {
                this.storageId = storageId;
            }

            public List<ActivityTag> getActivityTags() {
                return activityTags;
            }

            public void setActivityTags(List<ActivityTag> activityTags) {
                this.activityTags = activityTags;
            }

            public String getActivityType() {
                return activityType;
            }

            public void setActivityType(String activityType) {
                this.activityType = activityType;
            }

            public List<ActivityTag> getSkuTags() {
                // An empty list is created and stored on first call, so callers can iterate or add
                // tags without a null check.
                if (skuTags == null) {
                    skuTags = new ArrayList<>();
                }
                return skuTags;
            }

            public void setSkuTags(List<ActivityTag> skuTags) {
                this.skuTags = skuTags;
            }

            public double getCustomerPrice() {
                // Double.parseDouble throws NullPointerException for null and
                // NumberFormatException for text such as "abc"; both are caught, so "12.5" gives
                // 12.5 while null or "abc" give -1.
                try {
                    return Double.parseDouble(customerPrice);
                } catch (Exception e) {
                    // -1 marks no usable price; the sign-bit test in getPrice and getHandlePrice
                    // treats it as absent.
                    return -1;
                }
            }

            public void setCustomerPrice(String customerPrice) {
                this.customerPrice = customerPrice;
            }

            public String getSaleUnit() {
                return saleUnit;
            }

            public void setSaleUnit(String saleUnit) {
                this.saleUnit = saleUnit;
            }

            public int getUnitStockQuantity() {
                return unitStockQuantity;
            }

            public void setUnitStockQuantity(int unitStockQuantity) {
                this.unitStockQuantity = unitStockQuantity;
            }

            public String getCartonUnit() {
                return cartonUnit;
            }

            public void setCartonUnit(String cartonUnit) {
                this.cartonUnit = cartonUnit;
            }

            public int getUnitQuantity() {
                return unitQuantity;
            }

            public void setUnitQuantity(int unitQuantity) {
                this.unitQuantity = unitQuantity;
            }

            public String getSkuCode() {
                return skuCode;
            }

            public void setSkuCode(String skuCode) {
                this.skuCode = skuCode;
            }

            public String getSkuDesc() {
                return skuDesc;
            }

            public void setSkuDesc(String skuDesc) {
                this.skuDesc = skuDesc;
            }

            public double getWholesalePrice() {
                // Same parsing rule as getCustomerPrice: -1 when the string is null or not a
                // number.
                try {
                    return Double.parseDouble(wholesalePrice);
                } catch (Exception e) {
                    return -1;
                }
            }

            public void setWholesalePrice(String wholesalePrice) {
                this.wholesalePrice = wholesalePrice;
            }

            public String getTerminal() {
                return terminal;
            }

            public void setTerminal(String terminal) {
                this.terminal = terminal;
            }

            public boolean isO2O() {
                // Calling equals on the literal means a null terminal gives false rather than
                // throwing.
                return "2".equals(terminal);
            }

            public List<String> getTagType() {
                return tagType;
            }

            public void setTagType(List<String> tagType) {
                this.tagType = tagType;
            }

            public double getActivityPrice() {
                // Same parsing rule as getCustomerPrice: -1 when the string is null or not a
                // number.
                try {
                    return Double.parseDouble(activityPrice);
                } catch (Exception e) {
                    return -1;
                }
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
             * Returns unitStockQuantity, the same value getUnitStockQuantity gives.
             */
            public int getStock() {
                return unitStockQuantity;
            }

            public void setStock(int stock) {
                this.stock = stock;
            }

            public String getSaleattr() {
                return saleattr;
            }

            public void setSaleattr(String saleattr) {
                this.saleattr = saleattr;
            }

            public String getSkuId() {
                return skuId;
            }

            public void setSkuId(String skuId) {
                this.skuId = skuId;
            }

            public boolean isChecked() {
                return isChecked;
            }

            public void setChecked(boolean checked) {
                isChecked = checked;
            }

            public String getCarId() {
                return carId;
            }

            public void setCarId(String carId) {
                this.carId = carId;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public int getQuantity() {
                return quantity;
            }

            public void setQuantity(int quantity) {
                this.quantity = quantity;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public double getPrice() {
                // Double.doubleToLongBits(x) > 0 holds only when the sign bit is clear and x is
                // not 0.0, so -1, 0 and any negative price fall through to the next source, while
                // NaN and infinity pass. Example: activityPrice null gives -1 and is skipped, then
                // customerPrice "9.8" gives 9.8, which is returned.
                if (Double.doubleToLongBits(getActivityPrice()) > 0) {
                    // With a positive activity price the result is the lower of activity and
                    // customer price, unlike getHandlePrice, which returns the activity price
                    // unchanged.
                    return getHasActivityPrice();
                } else if (Double.doubleToLongBits(getCustomerPrice()) > 0) {
                    return getCustomerPrice();
                } else if (Double.doubleToLongBits(getWholesalePrice()) > 0) {
                    return getWholesalePrice();
                }
                // Last fallback is the numeric price field, 0.0 when never set.
                return price;
            }

            /**
             * Same ranking as getPrice except that a positive activity price is returned as is
             * even when the customer price is lower: customer 7.0 and activity 8.5 give 8.5 here
             * but 7.0 from getPrice.
             */
            public double getHandlePrice() {
                if (Double.doubleToLongBits(getActivityPrice()) > 0) {
                    return getActivityPrice();
                } else if (Double.doubleToLongBits(getCustomerPrice()) > 0) {
                    return getCustomerPrice();
                } else if (Double.doubleToLongBits(getWholesalePrice()) > 0) {
                    return getWholesalePrice();
                }
                return price;
            }

            /**
             * Picks the lower of customer and activity price when a customer price is present,
             * otherwise the activity price.
             */
            public double getHasActivityPrice() {
                double customerPrice = getCustomerPrice();
                double activityPrice = getActivityPrice();
                // The long bit pattern is widened to double before the comparison with 0.00001, so
                // any positive customer price passes however small, while -1 and 0 do not.
                if (Double.doubleToLongBits(customerPrice) > 0.00001) {
                    // BigDecimal built from each double compares their exact binary values; the
                    // activity price wins only when strictly lower, so equal prices return the
                    // customer price. Example: customer 9.8 and activity 8.5 give 8.5; customer
                    // 7.0 and activity 8.5 give 7.0.
                    return new BigDecimal(customerPrice).compareTo(new BigDecimal(activityPrice)) > 0 ? activityPrice : customerPrice;
                } else {
                    // Returned even when it is -1, since this branch does not test the activity
                    // price; getPrice calls here only after finding it positive.
                    return activityPrice;
                }
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public String getProductId() {
                return productId;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public boolean isBox() {
                // cartonUnit must be non-null or this throws NullPointerException; the result is
                // true when the two unit names differ, e.g. 箱 versus 盒, and also when saleUnit is
                // null.
                return !cartonUnit.equals(saleUnit);

            }

        }
    }
}
