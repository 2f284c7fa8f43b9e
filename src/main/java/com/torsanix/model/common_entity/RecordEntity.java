/*
 * Gathers one session's client and device details together with a list of RecordEvent entries.
 * Each event has a type, a parameter string and a time. Events can be made with
 * RecordEvent.generateEnterEvent, which stamps them with the current time, and the outer record
 * carries them in eventList. Every outer field is a string, including the times and the timestamp,
 * so their format is whatever the caller writes.
 */
package com.torsanix.model.common_entity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Locally collected usage record with the device and client it comes from.
 */
public class RecordEntity {
    private String account;
    private String appKey;
    private String clientChannel;
    private String clientType;
    private String clientUDID;
    private String deviceResolution;
    private String deviceVersion;
    /**
     * Null until setEventList is called. getEventList returns that same list, so events added to
     * it appear in this record.
     */
    private List<RecordEvent> eventList;
    /**
     * launchTime, loginTime and timestamp are strings with no format enforced here, unlike event
     * times, which generateEnterEvent formats itself.
     */
    private String launchTime;
    private String loginTime;
    private String loginType;
    private String modelType;
    private String networkType;
    private String sessionId;
    /**
     * Also a free-form string; nothing in this class fills it automatically.
     */
    private String timestamp;
    private String version;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getClientChannel() {
        return clientChannel;
    }

    public void setClientChannel(String clientChannel) {
        this.clientChannel = clientChannel;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getClientUDID() {
        return clientUDID;
    }

    public void setClientUDID(String clientUDID) {
        this.clientUDID = clientUDID;
    }

    public String getDeviceResolution() {
        return deviceResolution;
    }

    public void setDeviceResolution(String deviceResolution) {
        this.deviceResolution = deviceResolution;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public List<RecordEvent> getEventList() {
        return eventList;
    }

    public void setEventList(List<RecordEvent> eventList) {
        this.eventList = eventList;
    }

    public String getLaunchTime() {
        return launchTime;
    }

    public void setLaunchTime(String launchTime) {
        this.launchTime = launchTime;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getModelType() {
        return modelType;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * One usage event made of a type, a parameter string and a time string. Its setters accept any
     * text, so only events built by generateEnterEvent are sure to have a formatted time.
     */
    public static class RecordEvent {
        private String eventParam;
        private String eventTime;
        private String eventType;

        public String getEventParam() {
            return eventParam;
        }

        public void setEventParam(String eventParam) {
            this.eventParam = eventParam;
        }

        public String getEventTime() {
            return eventTime;
        }

        public void setEventTime(String eventTime) {
            this.eventTime = eventTime;
        }

        public String getEventType() {
            return eventType;
        }

        public void setEventType(String eventType) {
            this.eventType = eventType;
        }

        /**
         * An "enter" event of the given type, stamped with the current time.
         */
        public static RecordEvent generateEnterEvent(String eventType, String eventParam) {
            // Builds a new event on each call, so each returned event is a separate object with
            // its own time.
            RecordEvent event = new RecordEvent();
            event.setEventType(eventType);
            event.setEventParam(eventParam);
            // A new SimpleDateFormat is created on each call, so no instance of that
            // non-thread-safe class is shared between threads. The pattern gives a four-digit
            // year, then two-digit month, day, 24-hour hour, minute and second, so 2 p.m. prints
            // as 14. Locale.CHINA fixes the locale, and the time comes from the device's default
            // time zone.
            event.setEventTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            return event;
        }
    }
}
