/*
 * Models a tracking response for one parcel: the base entity plus a data block holding the express
 * order number, carrier name and a list of trace points. Each trace point keeps its time, address
 * and coordinates as strings. Members are reached only through getters and setters, and nothing is
 * defaulted, so data or traceList read back as null when absent.
 */
package com.torsanix.model.order_entity;

import com.torsanix.model.basic_entity.BaseEntity;

import java.util.List;

public class LogisticsInfoBean extends BaseEntity {

    LogisticsData data;

    public LogisticsData getData() {
        return data;
    }

    public void setData(LogisticsData data) {
        this.data = data;
    }

    /**
     * {"success":true,"data":{
     * "expressOrderNum":"998009350880",
     * "expressCompany":"中通快递",
     * "traceList":[{"acceptAddress":"漯河分公司","acceptTime":"2017-11-22 14:44:13"},
     * {"acceptAddress":"","acceptTime":"2017-11-23 10:44:25","acceptContent":"快件已到达 [漯河二部]"},
     * {"acceptAddress":"漯河","acceptTime":"2017-11-23 11:23:34","acceptContent":"快件已发往 [北京转运中心]"},
     * {"acceptAddress":"北京转运中心","acceptTime":"2017-11-25 10:46:17","acceptContent":"快件已到达 [北京转运中心]"},
     * {"acceptAddress":"北京转运中心","acceptTime":"2017-11-25 11:10:27","acceptContent":"快件已发往 [北京分拨部]"},
     * {"acceptAddress":"北京分拨部","acceptTime":"2017-11-25 16:16:48","acceptContent":"快件已到达 [北京分拨部]"},
     * {"acceptAddress":"北京分拨部","acceptTime":"2017-11-26 10:03:08","acceptContent":"快件已在 [新生点] 签收,签收人: 门卫"}]}}
     */
    public static class LogisticsData {
        /**
         * These fields mirror, one to one, the keys of the data object in the example above.
         */
        private String expressOrderNum;
        private String expressCompany;
        /**
         * Keeps the trace points in the order they were supplied; nothing here sorts them.
         */
        private List<LogisticsInfo> traceList;

        public String getExpressOrderNum() {
            return expressOrderNum;
        }

        public void setExpressOrderNum(String expressOrderNum) {
            this.expressOrderNum = expressOrderNum;
        }

        public String getExpressCompany() {
            return expressCompany;
        }

        public void setExpressCompany(String expressCompany) {
            this.expressCompany = expressCompany;
        }

        public List<LogisticsInfo> getTraceList() {
            return traceList;
        }

        public void setTraceList(List<LogisticsInfo> traceList) {
            this.traceList = traceList;
        }
    }

    /**
     * LogisticsInfo has no field for acceptContent, which the example entries carry, so this model
     * does not hold that text.
     */
    public static class LogisticsInfo {
        /**
         * acceptAddress : 漯河分公司
         * acceptTime : 2017-11-22 14:44:13
         */

        private String acceptTime;              //物流时间
        private String acceptAddress;            //物流地址
        /**
         * Coordinates are strings here, unlike the double coordinates of Trace in
         * LogisticsInfoBeanV2, so callers must parse them before doing any arithmetic.
         */
        private String acceptLongitude;
        private String acceptLatitude;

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

        public String getAcceptLongitude() {
            return acceptLongitude;
        }

        public void setAcceptLongitude(String acceptLongitude) {
            this.acceptLongitude = acceptLongitude;
        }

        public String getAcceptLatitude() {
            return acceptLatitude;
        }

        public void setAcceptLatitude(String acceptLatitude) {
            this.acceptLatitude = acceptLatitude;
        }
    }


}
