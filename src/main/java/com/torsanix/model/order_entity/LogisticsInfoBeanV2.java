/*
 * Models the richer tracking response for an order: a summary with delivery type, carrier,
 * receiver address, description text, logistics number, image link and trace type, plus an
 * optional LogisticsTrajectory. The trajectory records query metadata and can carry two detail
 * blocks: KdInfo for courier tracking, and TcInfo for a route with send and receive coordinates.
 * Both blocks hold lists of the shared Trace type. Every nested class implements Serializable so
 * the object graph can be serialized together, and nothing is defaulted, so absent blocks read
 * back as null.
 */
package com.torsanix.model.order_entity;

import com.torsanix.model.basic_entity.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class LogisticsInfoBeanV2 extends BaseEntity implements Serializable {

    /**
     * tradeDeliveryType : 1
     * companyName :
     * reFullAddress :
     * logisticsDesc : 暂无物流信息
     * logisticsNo :
     */

    private int tradeDeliveryType;
    private String id;
    private String no;
    private String companyName;
    private String reFullAddress;
    /**
     * The example above shows this holding a no-tracking-information message, so it can be shown
     * even when no trajectory exists.
     */
    private String logisticsDesc;
    private String logisticsNo;
    /**
     * This is summary-level text; each Trace also has its own sendDesc.
     */
    private String sendDesc;
    private String imageUrl;
    /**
     * Like tradeDeliveryType, this is an int that this class maps to nothing; it reads 0 if never
     * set.
     */
    private int traceType;
    /**
     * Not created lazily, so getLogisticsTrajectory returns null until it is set.
     */
    private LogisticsTrajectory logisticsTrajectory;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getReFullAddress() {
        return reFullAddress;
    }

    public void setReFullAddress(String reFullAddress) {
        this.reFullAddress = reFullAddress;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getLogisticsNo() {
        return logisticsNo;
    }

    public void setLogisticsNo(String logisticsNo) {
        this.logisticsNo = logisticsNo;
    }

    public String getSendDesc() {
        return sendDesc;
    }

    public void setSendDesc(String sendDesc) {
        this.sendDesc = sendDesc;
    }

    public int getTradeDeliveryType() {
        return tradeDeliveryType;
    }

    public void setTradeDeliveryType(int tradeDeliveryType) {
        this.tradeDeliveryType = tradeDeliveryType;
    }

    public String getLogisticsDesc() {
        return logisticsDesc;
    }

    public void setLogisticsDesc(String logisticsDesc) {
        this.logisticsDesc = logisticsDesc;
    }

    public int getTraceType() {
        return traceType;
    }

    public void setTraceType(int traceType) {
        this.traceType = traceType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public LogisticsTrajectory getLogisticsTrajectory() {
        return logisticsTrajectory;
    }

    public void setLogisticsTrajectory(LogisticsTrajectory logisticsTrajectory) {
        this.logisticsTrajectory = logisticsTrajectory;
    }

    /**
     * Must implement Serializable itself, because Java serialization of the outer bean fails with
     * NotSerializableException when a non-transient field holds a non-serializable object. The
     * same applies to KdInfo, TcInfo and Trace.
     */
    public static class LogisticsTrajectory implements Serializable{

        /**
         * queryResultType : 1
         * queryOrderNum : 999998010668
         * moduleOrderNum : SD101017121413000174
         * globalOrderNum :
         * kdInfo : {"expressMailNo":"999998010668","expressCompany":"韵达快递","traceList":[::Trace]}
         * tcInfo : {"traceList":[::Trace],"sendLongitude":...,"sendLatitude":...,"receiveLongitude":...,"receiveLatitude":...}
         */

        private String queryResultType;
        private String queryOrderNum;
        /**
         * Has no entry in the example above but is stored alongside the other query fields.
         */
        private String moduleType;
        private String moduleOrderNum;
        private String globalOrderNum;
        /**
         * kdInfo and tcInfo are set independently and either may be null, so callers check each
         * before reading its trace list.
         */
        private KdInfo kdInfo;
        private TcInfo tcInfo;

        public String getQueryOrderNum() {
            return queryOrderNum;
        }

        public void setQueryOrderNum(String queryOrderNum) {
            this.queryOrderNum = queryOrderNum;
        }

        /**
         * Returned as the raw string, with no parsing or mapping to a type.
         */
        public String getQueryResultType() {
            return queryResultType;
        }

        public void setQueryResultType(String queryResultType) {
            this.queryResultType = queryResultType;
        }

        public String getModuleType() {
            return moduleType;
        }

        public void setModuleType(String moduleType) {
            this.moduleType = moduleType;
        }

        public String getModuleOrderNum() {
            return moduleOrderNum;
        }

        public void setModuleOrderNum(String moduleOrderNum) {
            this.moduleOrderNum = moduleOrderNum;
        }

        public String getGlobalOrderNum() {
            return globalOrderNum;
        }

        public void setGlobalOrderNum(String globalOrderNum) {
            this.globalOrderNum = globalOrderNum;
        }

        /**
         * Returns the stored reference, so edits made through it change this trajectory.
         */
        public KdInfo getKdInfo() {
            return kdInfo;
        }

        public void setKdInfo(KdInfo kdInfo) {
            this.kdInfo = kdInfo;
        }

        public TcInfo getTcInfo() {
            return tcInfo;
        }

        public void setTcInfo(TcInfo tcInfo) {
            this.tcInfo = tcInfo;
        }

    }

    //======================== 快递信息 kdInfo===================
    public static class KdInfo implements Serializable {
        /**
         * expressMailNo : 999998010668
         * expressCompany : 韵达快递
         * traceList : [::Trace]
         */

        private String expressMailNo;
        private String expressCompany;
        /**
         * Declared as List, so serialization works only if the list instance stored here is itself
         * serializable, as ArrayList is.
         */
        private List<Trace> traceList;

        public String getExpressCompany() {
            return expressCompany;
        }

        public void setExpressCompany(String expressCompany) {
            this.expressCompany = expressCompany;
        }

        public String getExpressMailNo() {
            return expressMailNo;
        }

        public void setExpressMailNo(String expressMailNo) {
            this.expressMailNo = expressMailNo;
        }

        public List<Trace> getTraceList() {
            return traceList;
        }

        public void setTraceList(List<Trace> traceList) {
            this.traceList = traceList;
        }
    }

    //============ TC===================
    public static class TcInfo implements Serializable {
        /**
         * sendLongitude : null
         * sendLatitude : null
         * receiveLongitude : null
         * receiveLatitude : null
         * traceList : [::Trace]
         */

        private double sendLongitude;
        /**
         * These are primitive doubles, so the getters never return null even though the example
         * shows null. A coordinate that was never set reads as 0.0, which callers cannot tell
         * apart from a real zero.
         */
        private double sendLatitude;
        private double receiveLongitude;
        private double receiveLatitude;
        /**
         * Uses the same Trace type as KdInfo, so the same code can iterate either list.
         */
        private List<Trace> traceList;

        public double getSendLongitude() {
            return sendLongitude;
        }

        public void setSendLongitude(double sendLongitude) {
            this.sendLongitude = sendLongitude;
        }

        public double getSendLatitude() {
            return sendLatitude;
        }

        public void setSendLatitude(double sendLatitude) {
            this.sendLatitude = sendLatitude;
        }

        public double getReceiveLongitude() {
            return receiveLongitude;
        }

        public void setReceiveLongitude(double receiveLongitude) {
            this.receiveLongitude = receiveLongitude;
        }

        public double getReceiveLatitude() {
            return receiveLatitude;
        }

        public void setReceiveLatitude(double receiveLatitude) {
            this.receiveLatitude = receiveLatitude;
        }

        public List<Trace> getTraceList() {
            return traceList;
        }

        public void setTraceList(List<Trace> traceList) {
            this.traceList = traceList;
        }
    }

    /**
     * One tracking point. Unlike LogisticsInfo in the older bean, its coordinates are doubles that
     * default to 0.0, and it carries a per-point sendDesc.
     */
    public static class Trace implements Serializable {
        /**
         * acceptTime : 2018-05-11 09:50:59
         * acceptLongitude : 108.968212
         * acceptLatitude : 34.253122
         * acceptAddress : 500米接近收货点
         * sendDesc : 500米接近收货点
         */

        private String acceptTime;
        private String acceptAddress;
        private String sendDesc;
        private double acceptLongitude;
        private double acceptLatitude;

        public String getAcceptTime() {
            return acceptTime;
        }

        public void setAcceptTime(String acceptTime) {
            this.acceptTime = acceptTime;
        }

        public String getAcceptAddress() {
            return acceptAddress;
        }

        public void setAcceptAddress(String acceptAddress) {
            this.acceptAddress = acceptAddress;
        }

        public String getSendDesc() {
            return sendDesc;
        }

        public void setSendDesc(String sendDesc) {
            this.sendDesc = sendDesc;
        }

        /**
         * Returns 0.0 when no longitude was given, because the field is primitive.
         */
        public double getAcceptLongitude() {
            return acceptLongitude;
        }

        public void setAcceptLongitude(double acceptLongitude) {
            this.acceptLongitude = acceptLongitude;
        }

        public double getAcceptLatitude() {
            return acceptLatitude;
        }

        public void setAcceptLatitude(double acceptLatitude) {
            this.acceptLatitude = acceptLatitude;
        }
    }
}
