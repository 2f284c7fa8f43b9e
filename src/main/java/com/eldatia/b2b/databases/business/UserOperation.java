/*
 * Keeps the signed-in user's profile as one UserEntity. The entity is held in memory and mirrored
 * as JSON under the key "user_info" in the "cache_user_info" store provided by BasePrefDao.
 * getUserInfo is the single read path: it loads the stored copy on first use and falls back to an
 * empty UserEntity, so every accessor works on the same shared object. Setters change a field on
 * that object and then write the whole entity back, so the stored JSON follows the in-memory copy.
 * String getters turn missing values into "", and several numeric and level getters return
 * defaults unless a user id is present, which is also what isUserLogin tests.
 */
package com.eldatia.b2b.databases.business;

import android.text.TextUtils;
import android.util.Log;

import com.eldatia.b2b.databases.base_logic.BasePrefDao;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.user_entity.EmployeeBean;
import com.torsanix.model.user_entity.UserEntity;

import java.util.List;

/**
 * Process-wide singleton obtained through getInstance, since the constructor is private.
 */
public class UserOperation extends BasePrefDao<UserEntity> {

    /**
     * Name of the preference store passed to BasePrefDao; the entity itself lives under the key
     * "user_info" inside it.
     */
    private static final String CACHE_NAME = "cache_user_info";

    /**
     * In-memory copy shared by every accessor; null until getUserInfo or setUserInfo first runs.
     */
    private UserEntity mUserEntity;

    private static UserOperation instance = null;

    private UserOperation() {
        // The second argument is a fixed 1 here, while the version-record and history stores in
        // this package pass the app's version code.
        super(CACHE_NAME, 1, UserEntity.class);
    }

    public static UserOperation getInstance() {

        // Locking on every call means only one instance is created even when several threads ask
        // for it at the same time.
        synchronized (UserOperation.class) {
            if (instance == null) {
                instance = new UserOperation();
            }
            return instance;
        }
    }

    public void setUserInfo(UserEntity userBean) {
        // A null argument is ignored, leaving both the memory copy and the stored JSON unchanged.
        if (userBean != null) {
            this.mUserEntity = userBean;
            // Overwrites the stored JSON with the whole entity, so anything not in userBean is
            // gone from the cache as well.
            setCacheWithKey("user_info", GsonUtils.parseToString(userBean));
        }
    }

    /**
     * Never returns null: it tries memory, then the stored JSON, then a blank UserEntity. The
     * blank fallback is kept in memory only, and nothing is written until a setter runs.
     */
    public UserEntity getUserInfo() {
        if (null == this.mUserEntity) {
            this.mUserEntity = getFromCacheWithKey("user_info");
        }
        if (null == this.mUserEntity) {
            this.mUserEntity = new UserEntity();
        }
        return this.mUserEntity;
    }

    public boolean isBusinessExecutives() {
        // Compares the employee role value with "1". getEmployeeInfo substitutes an empty
        // EmployeeBean, so the check needs that bean's getRole to return an object.
        return "1".equals(getEmployeeInfo().getRole().getValue());
    }

    public String getParentName() {//获取上级姓名
        return getUserInfo().getEmployeeBean().getSalesExecutiveName();
    }

    /**
     * Same role check as isBusinessExecutives but against "0", so a role value of "1" gives false
     * here and true there.
     */
    public boolean isSalesman() {//是否是业务员
        return "0".equals(getEmployeeInfo().getRole().getValue());
    }


    /**
     * Logs the employee name at debug level and substitutes an empty EmployeeBean when the user
     * has none, so callers need no null check on the result.
     */
    public EmployeeBean getEmployeeInfo() {
        EmployeeBean employeeBean =  getUserInfo().getEmployeeBean();
        Log.d("debug","=====:" + (employeeBean == null ? null : employeeBean.getName()));
        return employeeBean == null ? new EmployeeBean() :  employeeBean;
    }

    public String getPhone() {
        return getUserInfo().getPhone();
    }

    public String getPassword() {
        return getUserInfo().getPassword();
    }

    public String getRelationId() {
        return getUserInfo().getRelationId();
    }

    @Deprecated
    public String getStorageId() {
        return getUserInfo().getStorageId();
    }

    /**
     * Returns "" rather than null when no shop name is stored; most string getters below follow
     * the same pattern.
     */
    public String getShopName() {
        UserEntity userEntity = getUserInfo();
        if (userEntity != null && !TextUtils.isEmpty(userEntity.getShopName())) {
            return userEntity.getShopName();
        } else {
            return "";
        }
    }

    /**
     * Login state comes only from a non-empty user id, so a stored token or session id without a
     * user id still counts as logged out.
     */
    public boolean isUserLogin() {
        if (TextUtils.isEmpty(getUserId())) {
            return false;
        } else {
            return true;
        }
    }

    public String getUserPhone() {
        UserEntity userEntity = getUserInfo();
        if (userEntity != null && !TextUtils.isEmpty(userEntity.getPhone())) {
            return userEntity.getPhone();
        } else {
            return "";
        }
    }

    public String getUserId() {
        UserEntity userEntity = getUserInfo();
        if (userEntity != null && !TextUtils.isEmpty(userEntity.getUserId())) {
            return userEntity.getUserId();
        } else {
            return "";
        }
    }

    /**
     * Returns "111" for sellers and "" for everyone else, based solely on isSeller.
     */
    @Deprecated
    public String getAuth() {
        if (isSeller()) {
            return "111";
        } else {
            return "";
        }

    }

    /**
     * Only an isSeller value of exactly 1 counts; 0 or any other number gives false.
     */
    public boolean isSeller() {
        return getUserInfo().getIsSeller() == 1;
    }

    /**
     * HostOperation.isDht() picks the credential: when it is false the entity's token is returned,
     * and when it is true its authorization field. Either way a missing value yields "".
     */
    public String getAuthorization() {
        UserEntity userEntity = getUserInfo();
        if (!HostOperation.getInstance().isDht()) {
            if (userEntity != null && !TextUtils.isEmpty(userEntity.getToken())) {
                return userEntity.getToken();
            } else {
                return "";
            }
        } else {
            if (userEntity != null && !TextUtils.isEmpty(userEntity.getAuthorization())) {
                return userEntity.getAuthorization();
            } else {
                return "";
            }
        }
    }

    /**
     * The stored type is returned only while a user id is present. For example, userId "" with a
     * cached userType of 2 gives 0.
     */
    public int getUserType() {
        UserEntity userEntity = getUserInfo();
        if (userEntity != null && !TextUtils.isEmpty(userEntity.getUserId())) {
            return userEntity.getUserType();
        } else {
            return 0;
        }
    }

    /**
     * Gated on the user id like getUserType, returning 0 when the id is empty.
     */
    public int getVerifyType() {
        UserEntity userEntity = getUserInfo();
        if (userEntity != null && !TextUtils.isEmpty(userEntity.getUserId())) {
            return userEntity.getVerifyType();
        } else {
            return 0;
        }
    }

    public int getVerify() {
        UserEntity userEntity = getUserInfo();
        if (userEntity != null && !TextUtils.isEmpty(userEntity.getUserId())) {
            return userEntity.getVerify();
        } else {
            return 0;
        }
    }

    /**
     * Mutates the shared entity and rewrites the whole "user_info" JSON; most setters below follow
     * this pattern.
     */
    public void setLevelName(String levelName) {
        UserEntity userEntity = getUserInfo();
        if (userEntity != null) {
            userEntity.setLevelName(levelName);
            setCacheWithKey("user_info", GsonUtils.parseToString(userEntity));
        }
    }

    /**
     * Returns "" while no user id is stored, even if setLevelName wrote a name earlier.
     */
    public String getLevelName() {
        UserEntity userEntity = getUserInfo();
        if (userEntity != null && !TextUtils.isEmpty(userEntity.getUserId())) {
            return userEntity.getLevelName();
        } else {
            return "";
        }
    }

    public String getSessionId() {
        UserEntity userEntity = getUserInfo();
        if (userEntity != null && !TextUtils.isEmpty(userEntity.getSessionId())) {
            return userEntity.getSessionId();
        } else {
            return "";
        }
    }
    public String getSetPayPassword() {
        UserEntity userEntity = getUserInfo();
        if (userEntity != null && !TextUtils.isEmpty(userEntity.getSetPayPassword())) {
            return userEntity.getSetPayPassword();
        } else {
            return "";
        }
    }

    public String getEmail() {
        UserEntity userEntity = getUserInfo();
        if (userEntity != null && !TextUtils.isEmpty(userEntity.getEmail())) {
            return userEntity.getEmail();
        } else {
            return "";
        }
    }

    public void setEmail(String email) {
        UserEntity userEntity = getUserInfo();
        if (userEntity != null) {
            userEntity.setEmail(email);
            setCacheWithKey("user_info", GsonUtils.parseToString(userEntity));
        }
    }

    public boolean getShopUpgradeLabel() {
        UserEntity userEntity = getUserInfo();
        if (userEntity == null) {
            return false;
        }
        return userEntity.isLabel();
    }

    public void setShopUpgradeLabel(boolean label) {
        UserEntity userEntity = getUserInfo();
        if (userEntity != null) {
            userEntity.setLabel(label);
            setCacheWithKey("user_info", GsonUtils.parseToString(userEntity));
        }
    }

    public String getUserIcon() {
        UserEntity userEntity = getUserInfo();
        if (userEntity != null && !TextUtils.isEmpty(userEntity.getUserIcon())) {
            return userEntity.getUserIcon();
        } else {
            return "";
        }
    }

    public void setUserIcon(String userIcon) {
        UserEntity userEntity = getUserInfo();
        if (userEntity != null) {
            userEntity.setUserIcon(userIcon);
            setCacheWithKey("user_info", GsonUtils.parseToString(userEntity));
        }
    }

    public String getUserName() {
        UserEntity userEntity = getUserInfo();
        if (userEntity != null && !TextUtils.isEmpty(userEntity.getUserName())) {
            return userEntity.getUserName();
        } else {
            return "";
        }
    }

    public void setUserName(String userName) {
        UserEntity userEntity = getUserInfo();
        if (userEntity != null) {
            userEntity.setUserName(userName);
            setCacheWithKey("user_info", GsonUtils.parseToString(userEntity));
        }
    }

    /**
     * May return null when the stored user has no secret question; unlike the string getters, it
     * supplies no default.
     */
    public UserEntity.SecretQuestion getSecretQuestion() {
        UserEntity userEntity = getUserInfo();
        if (userEntity == null) {
            return null;
        }
        return userEntity.getSecretQuestion();
    }

    /**
     * Replaces the question with a new SecretQuestion built from both arguments rather than
     * editing the existing one.
     */
    public void setSecretQuestion(String questionId, String question) {
        UserEntity userEntity = getUserInfo();
        if (userEntity != null) {
            UserEntity.SecretQuestion secretQuestion = new UserEntity.SecretQuestion();
            secretQuestion.setQuestionId(questionId);
            secretQuestion.setQuestion(question);
            userEntity.setSecretQuestion(secretQuestion);
            setCacheWithKey("user_info", GsonUtils.parseToString(userEntity));
        }
    }

    /**
     * Stores the flag string read by getSetPayPassword and isSetPayPassword, where "1" in any case
     * means a pay password is set.
     */
    public void setPayPassword(String isSetPayPassword) {
        UserEntity userEntity = getUserInfo();
        if (userEntity != null) {
            userEntity.setSetPayPassword(isSetPayPassword);
            setCacheWithKey("user_info", GsonUtils.parseToString(userEntity));
        }
    }

    public void setUserType(int userType) {
        UserEntity userEntity = getUserInfo();
        if (userEntity != null) {
            userEntity.setUserType(userType);
            setCacheWithKey("user_info", GsonUtils.parseToString(userEntity));
        }
    }

    public void setPhone(String phone) {
        UserEntity userEntity = getUserInfo();
        if (userEntity != null) {
            userEntity.setPhone(phone);
            setCacheWithKey("user_info", GsonUtils.parseToString(userEntity));
        } else {
            UserEntity newUserEntity = new UserEntity();
            newUserEntity.setPhone(phone);
            setCacheWithKey("user_info", GsonUtils.parseToString(newUserEntity));
        }
    }

    public void setPassword(String password) {
        UserEntity userEntity = getUserInfo();
        if (userEntity != null) {
            userEntity.setPassword(password);
            setCacheWithKey("user_info", GsonUtils.parseToString(userEntity));
        } else {
            UserEntity newUserEntity = new UserEntity();
            newUserEntity.setPhone(password);
            setCacheWithKey("user_info", GsonUtils.parseToString(newUserEntity));
        }
    }

    private ErrorEntity generateErrorEntity(String status, String message) {
        ErrorEntity errorEntity = new ErrorEntity();
        errorEntity.setStatus(String.valueOf(status));
        errorEntity.setMessage(message);
        return errorEntity;
    }


    public boolean isBindBankCard() {
        UserEntity userEntity = getUserInfo();
        if (userEntity != null) {
            return userEntity.isBindBandCard();
        }
        return false;
    }

    /**
     * Unlike the other setters, it persists through setUserInfo, which also reassigns the
     * in-memory copy to the same object.
     */
    public void setBindBankCard(boolean isBind) {
        UserEntity userEntity = getUserInfo();
        userEntity.setBindBandCard(isBind);
        setUserInfo(userEntity);
    }

    public boolean isBindWarehouse() {
        UserEntity userEntity = getUserInfo();
        if (userEntity != null) {
            return userEntity.isBindWarehouse();
        }
        return false;
    }

    public String getBuyerAccount() {
        UserEntity userEntity = getUserInfo();
        if (userEntity != null && !TextUtils.isEmpty(userEntity.getBuyerAccount())) {
            return userEntity.getBuyerAccount();
        } else {
            return "";
        }
    }

    public String getSellerAccount() {
        UserEntity userEntity = getUserInfo();
        if (userEntity != null && !TextUtils.isEmpty(userEntity.getSellerAccount())) {
            return userEntity.getSellerAccount();
        } else {
            return "";
        }
    }

    public boolean getIsExperience() {
        UserEntity userEntity = getUserInfo();
        if (userEntity == null) {
            return false;
        }
        return userEntity.isExperience();
    }


    public int getIdentityType() {
        return getUserInfo().getIdentityType();
    }

    /**
     * True when the identity list contains "2" or "3"; a null list gives false. For example,
     * ["3","6"] is a buyer and ["6"] is not.
     */
    public boolean isBuyer() {
        return (getUserInfo().getUserIdentitys() != null && (getUserInfo().getUserIdentitys().contains("2") || getUserInfo().getUserIdentitys().contains("3")));
    }


    /**
     * Identity type 3 marks an employee.
     */
    public boolean isEmployee() {
        return getIdentityType() == 3;
    }


    public int getAccountType() {
        return getUserInfo().getAccountType();
    }

    /**
     * Account types 1 and 2 select the two account kinds checked here and below; any other value
     * makes both checks false.
     */
    public boolean isDingHuoAccount() {
        return (getAccountType() == 1);
    }

    public boolean isPanGaoShouAccoutn() {
        return (getAccountType() == 2);
    }

    public List<String> getUserIdentitys() {
        return getUserInfo().getUserIdentitys();
    }

    /**
     * True while the flag is still 0; modifySellerAddInfoStatus sets it to 1 on the shared entity.
     */
    public boolean isSellerAddInfo() {
        return getUserInfo().getIsSellerAddInfo() == 0;
    }

    public void modifySellerAddInfoStatus() {
        getUserInfo().setIsSellerAddInfo(1);
    }

    /**
     * Case-insensitive match on "1"; a null flag gives false because equalsIgnoreCase accepts
     * null.
     */
    public boolean isSetPayPassword() {
        return "1".equalsIgnoreCase(getUserInfo().getSetPayPassword());
    }


    /**
     * Static, so it reaches the singleton itself. It is true only when the identity list is
     * exactly ["6"]; for example, ["6","2"] gives false.
     */
    public static boolean isPartner() {
        return getInstance().getUserInfo().getUserIdentitys() != null
                        && getInstance().getUserInfo().getUserIdentitys().size() == 1
                        && getInstance().getUserInfo().getUserIdentitys().contains("6");
    }

    public void setCopartnerInviteCode(String copartnerInviteCode) {
        UserEntity userEntity = getUserInfo();
        if (userEntity != null) {
            userEntity.setCopartnerInviteCode(copartnerInviteCode);
            setCacheWithKey("user_info", GsonUtils.parseToString(userEntity));
        }
    }

    /**
     * Returns the stored code as it is, so the result may be null rather than "" when none was
     * set.
     */
    public String getCopartnerInviteCode() {
        UserEntity userEntity = getUserInfo();
        if (userEntity != null) {
            return userEntity.getCopartnerInviteCode();
        }
        return "";
    }

    public int getSupplyType() {
        UserEntity userEntity = getUserInfo();
        if (userEntity != null) {
            return userEntity.getSupplyType();
        }
        return 0;
    }

    public boolean hasBind() {
        UserEntity userEntity = getUserInfo();
        if (userEntity != null) {
            return userEntity.isHasBind();
        }
        return false;
    }

    public void setBindBusiness(Integer data) {
        UserEntity userEntity = getUserInfo();
        if (userEntity != null) {
            // data must not be null, since comparing it with 1 unboxes it. A value of 1 sets
            // hasBind to true and any other value sets it to false.
            userEntity.setHasBind(data == 1);//1 有绑定
            setCacheWithKey("user_info", GsonUtils.parseToString(userEntity));
        }
    }

}
