/*
 * Holds the signed-in account as one flat value: authorization, token and session strings,
 * identity and role numbers, binding flags, shop and contact data, plus an employee record, a
 * secret question and a user config as nested objects. It has no logic, so each getter returns
 * what was last set, and ints read 0, booleans false and objects null until set. Numeric codes
 * such as accountType, identityType, userType, supplyType, verify and verifyType are kept raw, so
 * their meaning comes only from the code that reads them.
 */
package com.torsanix.model.user_entity;

import java.util.List;

/**
 * The signed-in account as the login reply gives it.
 */
public class UserEntity {
    private int accountType;
    /**
     * authorization, sessionId and token are separate strings; nothing here keeps them in step, so
     * updating one leaves the others as they were.
     */
    private String authorization;
    /**
     * The binding flags are primitive booleans, so an absent value reads false, the same as an
     * explicit false.
     */
    private boolean bindBandCard;
    private boolean bindWarehouse;
    /**
     * buyerAccount and sellerAccount are independent strings; neither is chosen from the other or
     * from isSeller.
     */
    private String buyerAccount;
    private String copartnerInviteCode;
    private String email;
    /**
     * Null for an account with no employee record set, so callers should check it before reading
     * the role or names.
     */
    private EmployeeBean employeeBean;
    private boolean experience;
    private boolean hasBind;
    private int identityType;
    /**
     * isSeller and isSellerAddInfo are ints, not booleans, so a value such as 2 is stored as
     * given; nothing limits them to 0 or 1.
     */
    private int isSeller;
    private int isSellerAddInfo;
    private boolean label;
    private String levelName;
    /**
     * message and status are both free strings, and nothing here links one to the other.
     */
    private String message;
    private String password;
    private String phone;
    private String relationId;
    /**
     * Null until set; the question text and its id are held together, and nothing checks that they
     * match.
     */
    private SecretQuestion secretQuestion;
    private String sellerAccount;
    private String sessionId;
    /**
     * A String field, so its accessors are getSetPayPassword and setSetPayPassword under bean
     * naming, and callers compare its text rather than test it as a flag.
     */
    private String setPayPassword;
    /**
     * Kept apart from the shop names in RegistData and GetInfoBean; nothing here syncs them.
     */
    private String shopName;
    private String status;
    /**
     * storageId sits beside bindWarehouse but is not derived from it, so a false flag does not
     * clear the id.
     */
    private String storageId;
    private int supplyType;
    private String token;
    private UserConfig userConfig;
    private String userIcon;
    private String userId;
    /**
     * The list reference is stored as passed and may be null; duplicate entries are kept as given.
     */
    private List<String> userIdentitys;
    private String userName;
    /**
     * userType, identityType and accountType are separate numbers, and none is computed from
     * another.
     */
    private int userType;
    /**
     * verify and verifyType have the same names as fields of RegistData, but nothing here copies
     * values between the two classes.
     */
    private int verify;
    private int verifyType;

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getAuthorization() {
        return authorization;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public boolean isBindBandCard() {
        return bindBandCard;
    }

    public void setBindBandCard(boolean bindBandCard) {
        this.bindBandCard = bindBandCard;
    }

    public boolean isBindWarehouse() {
        return bindWarehouse;
    }

    public void setBindWarehouse(boolean bindWarehouse) {
        this.bindWarehouse = bindWarehouse;
    }

    public String getBuyerAccount() {
        return buyerAccount;
    }

    public void setBuyerAccount(String buyerAccount) {
        this.buyerAccount = buyerAccount;
    }

    public String getCopartnerInviteCode() {
        return copartnerInviteCode;
    }

    public void setCopartnerInviteCode(String copartnerInviteCode) {
        this.copartnerInviteCode = copartnerInviteCode;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public EmployeeBean getEmployeeBean() {
        return employeeBean;
    }

    public void setEmployeeBean(EmployeeBean employeeBean) {
        this.employeeBean = employeeBean;
    }

    public boolean isExperience() {
        return experience;
    }

    public void setExperience(boolean experience) {
        this.experience = experience;
    }

    public boolean isHasBind() {
        return hasBind;
    }

    public void setHasBind(boolean hasBind) {
        this.hasBind = hasBind;
    }

    public int getIdentityType() {
        return identityType;
    }

    public void setIdentityType(int identityType) {
        this.identityType = identityType;
    }

    public int getIsSeller() {
        return isSeller;
    }

    public void setIsSeller(int isSeller) {
        this.isSeller = isSeller;
    }

    public int getIsSellerAddInfo() {
        return isSellerAddInfo;
    }

    public void setIsSellerAddInfo(int isSellerAddInfo) {
        this.isSellerAddInfo = isSellerAddInfo;
    }

    public boolean isLabel() {
        return label;
    }

    public void setLabel(boolean label) {
        this.label = label;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public SecretQuestion getSecretQuestion() {
        return secretQuestion;
    }

    public void setSecretQuestion(SecretQuestion secretQuestion) {
        this.secretQuestion = secretQuestion;
    }

    public String getSellerAccount() {
        return sellerAccount;
    }

    public void setSellerAccount(String sellerAccount) {
        this.sellerAccount = sellerAccount;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSetPayPassword() {
        return setPayPassword;
    }

    public void setSetPayPassword(String setPayPassword) {
        this.setPayPassword = setPayPassword;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStorageId() {
        return storageId;
    }

    public void setStorageId(String storageId) {
        this.storageId = storageId;
    }

    public int getSupplyType() {
        return supplyType;
    }

    public void setSupplyType(int supplyType) {
        this.supplyType = supplyType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserConfig getUserConfig() {
        return userConfig;
    }

    public void setUserConfig(UserConfig userConfig) {
        this.userConfig = userConfig;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<String> getUserIdentitys() {
        return userIdentitys;
    }

    public void setUserIdentitys(List<String> userIdentitys) {
        this.userIdentitys = userIdentitys;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getVerify() {
        return verify;
    }

    public void setVerify(int verify) {
        this.verify = verify;
    }

    public int getVerifyType() {
        return verifyType;
    }

    public void setVerifyType(int verifyType) {
        this.verifyType = verifyType;
    }

    /**
     * Static, so a question can be built apart from any UserEntity; both fields start null.
     */
    public static class SecretQuestion {
        private String question;
        private String questionId;

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getQuestionId() {
            return questionId;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }
    }

    /**
     * Both switches are primitive booleans whose getters start with get, which JavaBeans
     * introspection accepts for booleans alongside is; unset switches read false.
     */
    public static class UserConfig {
        private boolean enabelCopartnerRegisterShare;
        private boolean enableSwitchStore;

        public boolean getEnabelCopartnerRegisterShare() {
            return enabelCopartnerRegisterShare;
        }

        public void setEnabelCopartnerRegisterShare(boolean enabelCopartnerRegisterShare) {
            this.enabelCopartnerRegisterShare = enabelCopartnerRegisterShare;
        }

        public boolean getEnableSwitchStore() {
            return enableSwitchStore;
        }

        public void setEnableSwitchStore(boolean enableSwitchStore) {
            this.enableSwitchStore = enableSwitchStore;
        }
    }
}
