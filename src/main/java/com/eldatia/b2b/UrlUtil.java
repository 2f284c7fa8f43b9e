/*
 * Builds the URLs the app actually loads. Image links get a host prefix, a size suffix before the
 * extension, or a quality or thumbnail query; H5 page links get location, id, user name or session
 * parameters appended. The four-argument wrapImageByType routes to combineOldUrl or combineUrl,
 * and the wrapImageIn* helpers that combineOldUrl calls each pass their input through wrapHttpURL
 * first. The H5 helpers read location values from ConfigOperation's TinyDB and the session id from
 * UserOperation at the moment of each call, so no call order is required.
 */
package com.eldatia.b2b;

import android.net.Uri;
import android.text.TextUtils;

import com.eldatia.b2b.databases.business.ConfigOperation;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.frame.model.ShareModel;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.utils.ext.StringUtils;

/**
 * The TARGET_* strings serve two roles: they are the suffixes inserted before a file extension,
 * and they are the type codes combineOldUrl matches on. Because they are public and not final,
 * reassigning one changes both the matching and the URLs produced. CONSANT_WIDTH is the display
 * width at which middle and small requests move up one size.
 */
public final class UrlUtil {

    /** 图片type big */
    public static String TARGET_BIG = "-b";
    /** 图片type change */
    public static String TARGET_CHANGE_SIZE = "-c";
    /** 图片type no_change */
    public static String TARGET_NO_CHANGE_SIZE = "-c70";
    /** 图片type small */
    public static String TARGET_SMALL = "-s";
    /** 图片type middle */
    public static String TARGET_MIDDLE = "-m";
    /** 常量宽度1080 */
    private static final int CONSANT_WIDTH = 1080;


    /**
     *  ImageView的图片链接处理，不管链接是项目图片还是公有图片，直接返回给控件用的完整链接
     * @param remoteURL 远程链接
     * @return
     */
    public static String wrapHttpURL(String remoteURL) {

        if (!TextUtils.isEmpty(remoteURL) && !remoteURL.startsWith("http")) {
            remoteURL = "http://img.shop.example/" + remoteURL;
        }

        // Both null and empty come back as "", so this method never returns null.
        return TextUtils.isEmpty(remoteURL) ? "" : remoteURL;
    }


    /**
     * 七牛图片处理方法, 这个是项目之外的图片用的
     * @param remoteURL
     * @param type
     * @return
     */
    public static String wrapImageByType(String remoteURL, String type) {

        int width = UIHelper.getDisplayWidth();



        // A null URL yields "". An empty one falls through to the quality branch, which leaves it
        // as "".
        if(remoteURL == null) {
            return "";
        }
        else if (remoteURL.contains("img.shop.example"))
        { //项目图片的链接原样返回

            return remoteURL;
        }

        else if (remoteURL.contains("img.shop.example"))
        {

            remoteURL = combineOldUrl(remoteURL, type, width);

        }

        else
        {
            //默认质量处理
            int dpi = UIHelper.getDeviceDpi(); /** 分辨率1 */

            if (!TextUtils.isEmpty(remoteURL)) {

                // The query is opened with "?" without checking, so the input is expected to carry
                // no query of its own. At 280 dpi, "x.jpg" becomes "x.jpg?imageMogr2/quality/75".
                StringBuilder stringBuilder = new StringBuilder(remoteURL).append("?imageMogr2/quality/");

                // Higher density gets lower quality: above 300 gives 65, above 250 up to 300 gives
                // 75, and 250 or below gives 90. Both bounds are strict, so exactly 300 dpi gives
                // 75.
                if (dpi > 300) {
                    stringBuilder.append("65");
                } else if (dpi > 250) {
                    stringBuilder.append("75");
                } else {
                    stringBuilder.append("90");
                }

                remoteURL = stringBuilder.toString();
            }

        }


        return remoteURL;
    }


    /**
     * 七牛图片处理方法
     * @param remoteURL
     * @param type
     * @param realWidth 如果是七牛图片, 那么需要计算尺寸, 所以需要控件的宽高作为参数传进来
     * @param realHeight 如果是七牛图片, 那么需要计算尺寸, 所以需要控件的宽高作为参数传进来
     * @return
     */
    public static String wrapImageByType(String remoteURL, String type, int realWidth, int realHeight) {

        int width = UIHelper.getDisplayWidth();

        //进行简单处理
        if(TextUtils.isEmpty(remoteURL)) {
            // Null and empty both normalise to "" here, so the size arguments are ignored for
            // them.
            remoteURL = "";
        }

        // 如果是原来的链接
        else if (remoteURL.contains("img.shop.example"))
        { //原来的链接的逻辑

            // The size suffix is chosen from type and the display width read above. An unknown
            // type makes combineOldUrl return "".
            remoteURL = combineOldUrl(remoteURL, type, width);
        }

        // 如果是七牛链接,就缩放,以适应当前手机尺寸
        else {
            //进行计算尺寸
            remoteURL = combineUrl(remoteURL, realWidth, realHeight);
        }


        // Other links have gone through combineUrl, and type plays no part on that path. At 200
        // dpi, ("p.jpg", type, 200, 100) returns "p.jpg?imageMogr2/thumbnail/200x100!/quality/90".
        return remoteURL;
    }

    private static String combineOldUrl(String remoteURL, String type, int width) {

        if (TARGET_BIG.equals(type)) {
            return wrapImageInBig(remoteURL);
        } else if (TARGET_MIDDLE.equals(type)) {
            if (width >= CONSANT_WIDTH) {
                return wrapImageInBig(remoteURL);
            }
            return wrapImageInMiddle(remoteURL);
        } else if (TARGET_SMALL.equals(type)) {
            if (width >= CONSANT_WIDTH) {
                return wrapImageInMiddle(remoteURL);
            }
            return wrapImageInSmall(remoteURL);
        } else if (TARGET_CHANGE_SIZE.equals(type)) {
            return wrapImageInChangeSize(remoteURL);
        } else if (TARGET_NO_CHANGE_SIZE.equals(type)) {
            return wrapImageInNoChangeSize(remoteURL);
        }

        // An unmatched type gives an empty string, not the input URL.
        return "";

    }

    //  只有是七牛的才需要进行变换尺寸
    private static String combineUrl(String remoteURL, int realWidth, int realHeight) {

        int dpi = UIHelper.getDeviceDpi(); /** 分辨率1 */

        if (!TextUtils.isEmpty(remoteURL)) {

            StringBuilder stringBuilder = new StringBuilder(remoteURL).append("?imageMogr2/thumbnail/");
            // Width and height are written as given, so 300 and 200 produce "thumbnail/300x200!".
            // Zero or negative values are written out unchanged.
            stringBuilder.append(realWidth).append("x").append(realHeight).append("!");
            stringBuilder.append("/quality/");

            // These quality steps are lower than in the two-argument wrapImageByType: above 300
            // dpi gives 50, above 250 gives 65, otherwise 90.
            if (dpi > 300) {
                stringBuilder.append("50");
            } else if (dpi > 250) {
                stringBuilder.append("65");
            } else {
                stringBuilder.append("90");
            }

            remoteURL = stringBuilder.toString();
        }

        return remoteURL;
    }

    /**
     * 获取big 图片
     */
    public static String wrapImageInBig(String remoteURL) {

        // Normalising first means a relative path gains the image host and null becomes "" before
        // the extension search.
        remoteURL = wrapHttpURL(remoteURL);
        if (TextUtils.isEmpty(remoteURL)) {
            return "";
        }

        int startIndex = remoteURL.lastIndexOf(".");
        if (startIndex == -1) {
            return remoteURL;
        }

        String front = remoteURL.substring(0, startIndex);
        String behind = remoteURL.substring(startIndex);

        return front + TARGET_BIG + behind;
    }

    /**
     * 获取small图片
     */
    public static String wrapImageInSmall(String remoteURL) {

        remoteURL = wrapHttpURL(remoteURL);
        if (TextUtils.isEmpty(remoteURL)) {
            return "";
        }

        int startIndex = remoteURL.lastIndexOf(".");
        if (startIndex == -1) {
            return remoteURL;
        }
        String front = remoteURL.substring(0, startIndex);
        String behind = remoteURL.substring(startIndex);

        return front + TARGET_SMALL + behind;
    }

    /**
     * 获取middle图片
     */
    public static String wrapImageInMiddle(String remoteURL) {

        // Same steps with "-m". This is the helper combineOldUrl uses both for middle on narrow
        // displays and for small on wide ones.
        remoteURL = wrapHttpURL(remoteURL);
        if (TextUtils.isEmpty(remoteURL)) {
            return "";
        }

        int startIndex = remoteURL.lastIndexOf(".");
        if (startIndex == -1) {
            return remoteURL;
        }

        String front = remoteURL.substring(0, startIndex);
        String behind = remoteURL.substring(startIndex);

        return front + TARGET_MIDDLE + behind;
    }

    /**
     * 质量不变
     */
    public static String wrapImageInNoChangeSize(String remoteURL) {

        remoteURL = wrapHttpURL(remoteURL);
        if (TextUtils.isEmpty(remoteURL)) {
            return "";
        }

        int startIndex = remoteURL.lastIndexOf(".");
        if (startIndex == -1) {
            return remoteURL;
        }

        String front = remoteURL.substring(0, startIndex);
        String behind = remoteURL.substring(startIndex);

        return front + TARGET_NO_CHANGE_SIZE + behind;
    }

    /**
     * 根据分辨率
     */
    public static String wrapImageInChangeSize(String remoteURL) {

        remoteURL = wrapHttpURL(remoteURL);
        if (TextUtils.isEmpty(remoteURL)) {
            return "";
        }

        int startIndex = remoteURL.lastIndexOf(".");
        if (startIndex == -1) {
            return remoteURL;
        }

        String front = remoteURL.substring(0, startIndex);
        String behind = remoteURL.substring(startIndex);

        return front + TARGET_CHANGE_SIZE + behind;
    }

    /**
     * 处理H5的链接，添加经纬度以及位置信息
     * @param h5Url
     * @return
     */
    public static String wrapH5Params(String h5Url) {

        // The five location values are read from the TinyDB on every call, so they reflect
        // whatever was stored last. Longitude is read under the key "common_lontitude", so
        // whatever writes it must use that same spelling.
        ConfigOperation configOperation = ConfigOperation.getInstance();
        if(TextUtils.isEmpty(h5Url)) {
            return "";
        }

        //相对路径时补全H5域名
        if(!h5Url.startsWith("http")) {
            // Relative paths are prefixed with the H5 host. Both branches start the query with "?",
            // or continue an existing query with "&".
            return H5Interface.HTML_HOST_HTTP + h5Url + (h5Url.contains("?") ? "&" : "?") + "longitude="
                    + configOperation.getTinyDB().getString("common_lontitude") + "&latitude="
                    + configOperation.getTinyDB().getString("common_latitude") + "&province="
                    + StringUtils.string2Unicode(configOperation.getTinyDB().getString("common_province")) + "&city="
                    + StringUtils.string2Unicode(configOperation.getTinyDB().getString("common_city")) + "&area="
                    + StringUtils.string2Unicode(configOperation.getTinyDB().getString("common_area"))
                    ;

        } else {
            return h5Url + (h5Url.contains("?") ? "&" : "?") + "longitude="
                    + configOperation.getTinyDB().getString("common_lontitude") + "&latitude="
                    + configOperation.getTinyDB().getString("common_latitude") + "&province="
                    + StringUtils.string2Unicode(configOperation.getTinyDB().getString("common_province")) + "&city="
                    + StringUtils.string2Unicode(configOperation.getTinyDB().getString("common_city")) + "&area="
                    + StringUtils.string2Unicode(configOperation.getTinyDB().getString("common_area"))
                    ;

        }

    }


    /** Wrap参数，针对要加上用户id等参数的操作的时候 */
    public static String wrapH5ParamsWithId(String h5Url, String type, String id) {

        ConfigOperation configOperation = ConfigOperation.getInstance();
        // A new ShareModel is made on each call and used only for its cached share info at the
        // end.
        ShareModel shareModel = new ShareModel();

        if(TextUtils.isEmpty(h5Url)) {
            return "";
        }

        //判断链接是否存在?号,  如果有就用&号
        String connetString = "?";
        // The separator is chosen from the URL as passed in, before the H5 host is added to a
        // relative path.
        if(h5Url.contains("?")) {
            connetString = "&";
        }


        //相对路径时补全H5域名
        if(!h5Url.startsWith("http")) {
            // The location parameters match wrapH5Params, and then type is used as a parameter key
            // with id as its value, neither encoded. For example, type "goodsId" with id "42" adds
            // "&goodsId=42".
            h5Url = H5Interface.HTML_HOST_HTTP + h5Url + connetString + "longitude="
                    + configOperation.getTinyDB().getString("common_lontitude") + "&latitude="
                    + configOperation.getTinyDB().getString("common_latitude") + "&province="
                    + StringUtils.string2Unicode(configOperation.getTinyDB().getString("common_province")) + "&city="
                    + StringUtils.string2Unicode(configOperation.getTinyDB().getString("common_city")) + "&area="
                    + StringUtils.string2Unicode(configOperation.getTinyDB().getString("common_area"))
                   + "&" + type + "=" + id;


        } else {
            h5Url = h5Url + connetString + "longitude="
                    + configOperation.getTinyDB().getString("common_lontitude") + "&latitude="
                    + configOperation.getTinyDB().getString("common_latitude") + "&province="
                    + StringUtils.string2Unicode(configOperation.getTinyDB().getString("common_province")) + "&city="
                    + StringUtils.string2Unicode(configOperation.getTinyDB().getString("common_city")) + "&area="
                    + StringUtils.string2Unicode(configOperation.getTinyDB().getString("common_area"))
                + "&" + type + "=" + id;

        }

        // userName stays "" unless the cached share info, its data and its user name are all
        // non-null.
        String userName = "";

        if(shareModel.getCacheShareInfo() != null && shareModel.getCacheShareInfo().getData() != null) {
            if(shareModel.getCacheShareInfo().getData().getUserName() != null) {

                userName = shareModel.getCacheShareInfo().getData().getUserName();
            }
        }

        // For non-empty input, a millisecond timestamp and the name are always appended last, so
        // repeated calls produce different URLs. An empty name leaves a trailing "&name=".
        return h5Url + "&time=" + System.currentTimeMillis() + "&name=" + userName;
    }

    /***
     * 获取在线客服的入口地址
     */
    public static String wrapOnLineServiceUrl(String productIdAndSkuId, String userIdAndName) {
        // Both arguments go in unencoded inside businessParam, after "productId:" and ",userId:".
        // Each caller therefore passes its two values already joined.
        return "http://a1.7x24cc.com/phone_webChat.html?accountId=YOUR_ACCOUNT_ID&chatId=YOUR_CHAT_ID&businessParam=productId:"+productIdAndSkuId+",userId:"+userIdAndName;
    }

    /** 申请售后 */
    public static String applicationForAfterSales(String orderId, String id, String skuId, String productNo
            , double price, double freightAmount){
        // id is sent as sessionId, productNo as amount, and price as money via Double.toString.
        // freightAmount is sent as ticketAmount with default double formatting, so 12 appears as
        // "12.0". The query is opened with "?" without checking the constant.
        return H5Interface.APPLICATION_AFTER_SALE + "?orderId=" + orderId + "&sessionId=" + id +
                "&skuId=" + skuId + "&money=" + Double.toString(price) + "&amount=" + productNo +
                "&ticketAmount=" + freightAmount;
    }

    /** 浏览售后 */
    public static String browseAfterSales(String orderId, String id, String skuId
            , String productNo, double price, double freightAmount){
        // The parameter layout is identical to applicationForAfterSales; only the target page
        // differs.
        return H5Interface.BROWSE_AFTER_SALE + "?orderId=" + orderId + "&sessionId=" + id +
                "&skuId=" + skuId + "&money=" + Double.toString(price) + "&amount=" + productNo
                + "&ticketAmount=" + freightAmount;
    }

    /** 商品物流 */
    public static String logisticsState(String orderId, String sessionId){
        // orderId is appended right after the constant, with no key or separator, and sessionId
        // follows with "&". The constant must therefore already open the query and end just before
        // the order id value.
        return H5Interface.ORDER_PRODUCT_LOGISTICS  + orderId + "&sessionId=" +
                sessionId;
    }

    /** O2O物流 */
    public static String logisticsO2O(String orderId, String sessionId){
        // Same layout as logisticsState, on the O2O logistics page.
        return H5Interface.ORDER_O2O_LOGISTICS + orderId + "&sessionId=" +
                sessionId;
    }

    /**
     * sessionId comes first, and the int userType is written in decimal.
     */
    public static String applyAgent(int userType,String sessionId){
        return H5Interface.EARN_MONEY + "?sessionId=" + sessionId + "&userType=" + userType ;
    }

    /**
     * This builder and the next three all open a query with "?sessionId=", so the H5 constants
     * they use must carry no query of their own.
     */
    public static String cardWalletDeatil(String sessionId){  //汇卡钱包明细
        return H5Interface.CARD_WALLET_DETAIL + "?sessionId=" + sessionId;
    }

    public static String shoppingCard(String sessionId){    //汇卡提货
        return H5Interface.SHOPPING_CARD + "?sessionId=" + sessionId;
    }

    public static String withdrawRecord(String sessionId){   // 提货记录
        return H5Interface.WITHDRAW_RECORD + "?sessionId=" + sessionId;
    }

    public static String partner(String sessionId){    // 我的合伙人
        return H5Interface.PARTNER + "?sessionId=" + sessionId;
    }
    /**
     * Returns the constant unchanged, with no session or other parameters.
     */
    public static String paySuccess(){
        return  H5Interface.PAY_CARD_MONEY_SUCCESS;
    }

    /** 加载jar网页，进行AppHandlerOperation处理的特殊需求 */
    public static String appendSessionId(String h5Url){
        // Null or empty returns "". The session id is read from UserOperation at call time, and
        // goes only to the app's own H5 hosts.
        if(TextUtils.isEmpty(h5Url)){
            return "";
        }
        // isOwnHost compares hosts only, so an own-host URL with any scheme or port still receives
        // the id. Any other URL comes back exactly as passed.
        if(!isOwnHost(h5Url)){
            return h5Url;
        }
        StringBuilder stringBuilder = new StringBuilder(h5Url);

        /***
         * 拼接用户的sessionId
         */
        if(h5Url.contains("?")){
            // The id is appended as fetched, without encoding. A URL that already carries a
            // sessionId gains a second one, and a null id would be written as the text "null".
            stringBuilder.append("&"+"sessionId="+UserOperation.getInstance().getSessionId());
        }else {
            stringBuilder.append("?"+"sessionId="+UserOperation.getInstance().getSessionId());
        }
        return stringBuilder.toString();
    }

    /** Whether the URL lies on one of the app's own H5 hosts, the only ones given the session id. */
    public static boolean isOwnHost(String url) {
        // Uri.parse does not throw on malformed text. When no host can be parsed, getHost is null
        // and the loop ends with false.
        String host = Uri.parse(url).getHost();
        for (String own : new String[]{H5Interface.HTML_HOST_HTTP, H5Interface.H5_WITHDRAW_HOST, H5Interface.H5_PARTNER_HOST, H5Interface.H5_WMS_HOST}) {
            if (host != null && host.equalsIgnoreCase(Uri.parse(own).getHost())) {
                return true;
            }
        }
        return false;
    }

    public static String appendKeyValue(String h5Url, String key, String value) {
        if(TextUtils.isEmpty(h5Url)){
            // Unlike the other helpers, null or empty input is returned as it is, so null comes
            // back as null.
            return h5Url;
        }

        // The check is a plain substring search over the whole URL. Key "id" is therefore skipped
        // for "...?userId=5", or when "id" appears anywhere in the path.
        if(h5Url.contains(key)) {
            return h5Url;
        }

        if(h5Url.contains("?")) {
            // value is appended without encoding. ("p?a=1", "k", "v") gives "p?a=1&k=v", and ("p",
            // "k", "v") gives "p?k=v".
            h5Url = new StringBuilder(h5Url).append("&").append(key).append("=").append(value).toString();
        } else {
            h5Url = new StringBuilder(h5Url).append("?").append(key).append("=").append(value).toString();
        }

        return h5Url;
    }


}
