/*
 * Keeps the bulk-purchase user's login data as one UserPurchaseEntity. It is held in memory and
 * stored as JSON under "user_info" in its own "cache_purchase_user_info" store, separate from the
 * regular user cache. getUserInfo loads it lazily and falls back to an empty entity, and setters
 * write the whole entity back after changing it. Login is judged by a non-empty session id, not by
 * a user id.
 */
package com.eldatia.b2b.databases.business;

import android.text.TextUtils;

import com.eldatia.b2b.databases.base_logic.BasePrefDao;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.torsanix.model.bulk_purchase.UserPurchaseEntity;

/**
 * 团采用户登录信息
 */

public class UserPurchaseOperation extends BasePrefDao<UserPurchaseEntity> {

    private static final String CACHE_NAME = "cache_purchase_user_info";

    /**
     * Shared cached copy; null until the first read or set.
     */
    private UserPurchaseEntity mUserEntity;

    private static UserPurchaseOperation instance = null;

    private UserPurchaseOperation() {
        super(CACHE_NAME, 1, UserPurchaseEntity.class);
    }

    public static UserPurchaseOperation getInstance() {

        synchronized (UserPurchaseOperation.class) {
            if (instance == null) {
                instance = new UserPurchaseOperation();
            }
            return instance;
        }
    }

    public void setUserInfo(UserPurchaseEntity userBean) {
        if (userBean != null) {
            this.mUserEntity = userBean;
            setCacheWithKey("user_info", GsonUtils.parseToString(userBean));
        }
    }

    /**
     * Never returns null; an empty fallback entity is held in memory but not stored.
     */
    public UserPurchaseEntity getUserInfo() {
        if (null == this.mUserEntity) {
            this.mUserEntity = getFromCacheWithKey("user_info");
        }
        if (null == this.mUserEntity) {
            this.mUserEntity = new UserPurchaseEntity();
        }
        return this.mUserEntity;
    }


    public String getPhone() {
        return getUserInfo().getPhone();
    }



    /**
     * Adds nothing to the inherited upgrade handling.
     */
    @Override
    public void onUpgrade() {
        super.onUpgrade();
    }

    /**
     * A missing or empty session id, including the one in the blank fallback entity, counts as
     * logged out.
     */
    public boolean isUserLogin() {
        if (TextUtils.isEmpty(getSessionId())) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 获取登录用户账户
     */
    public String getUserPhone() {

        UserPurchaseEntity userEntity = getUserInfo();
        if (userEntity != null && !TextUtils.isEmpty(userEntity.getPhone())) {
            return userEntity.getPhone();
        } else {
            return "";
        }
    }

    public String getSessionId() {
        UserPurchaseEntity userEntity = getUserInfo();
        if (userEntity != null && !TextUtils.isEmpty(userEntity.getSessionId())) {
            return userEntity.getSessionId();
        } else {
            return "";
        }
    }

    public int getIndustryId() {
        return getUserInfo().getIndustryId();
    }

    /**
     * Changes the phone on the shared entity and rewrites the whole stored JSON.
     */
    public void setPhone(String phone) {
        UserPurchaseEntity userEntity = getUserInfo();
        if (userEntity != null) {
            userEntity.setPhone(phone);
            setCacheWithKey("user_info", GsonUtils.parseToString(userEntity));
        } else {
            UserPurchaseEntity newUserEntity = new UserPurchaseEntity();
            newUserEntity.setPhone(phone);
            setCacheWithKey("user_info", GsonUtils.parseToString(newUserEntity));
        }
    }

    /**
     * 绑定的企业ID
     */
    public CharSequence getBindEnterpriseId() {
        // Returned without a default when the entity holds no bound enterprise.
        return getUserInfo().getBindEnterpriseId();
    }

}
