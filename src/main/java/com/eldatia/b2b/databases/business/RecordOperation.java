/*
 * Keeps one RecordEntity of user-behaviour events, serialised as JSON under a single cache key,
 * until it is handed to the server. setLauncherTime starts a fresh entity with device, channel
 * and, when logged in, account data. addLocalRecord and addLocalRecordList load that entity,
 * append events and write the whole entity back. getLocalRecordInfo returns it with the current
 * time, and clearLocalRecord resets it to an empty entity.
 */
package com.eldatia.b2b.databases.business;

import com.eldatia.b2b.app_manager.ApplicationHelper;
import com.eldatia.b2b.databases.base_logic.BasePrefDao;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.eldatia.b2b.utils.TimeUtils;
import com.torsanix.model.common_entity.RecordEntity;
import com.torsanix.utils.DeviceUtils;
import com.torsanix.utils.ext.AppTools;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.NetWorkUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecordOperation extends BasePrefDao<RecordEntity>{


    private static final String KEY_LOCAL_RECORD = "key_local_record";
    private static RecordOperation instance = null;
    private static final String cacheName = "cache_record";


    private RecordOperation() {
        super(cacheName, AppTools.getVersionCode(ApplicationHelper.getInstance().getContext()), RecordEntity.class);
    }

    public static RecordOperation getInstance() {
        // Locks on the class on every call, so the first caller creates the singleton and later
        // callers share it.
        synchronized (RecordOperation.class) {
            if (null == instance)
                instance = new RecordOperation();

            return instance;
        }
    }

    /**
     * 获取本地记录数量 （需要上传的）
     */
    public int getLocalRecordCount() {
        RecordEntity recordEntity = getFromCacheWithKey(KEY_LOCAL_RECORD);
        // A missing entity and an empty or null event list both count as zero events.
        if (recordEntity == null || ListUtils.isEmpty(recordEntity.getEventList())) {
            return 0;
        } else {
            return recordEntity.getEventList().size();
        }
    }

    public void clearLocalRecord(){
        // Stores an empty entity rather than removing the key, so getLocalRecordInfo finds a
        // stored entity and does not rebuild the device fields; they come back only after
        // setLauncherTime.
        setCacheWithKey(KEY_LOCAL_RECORD, GsonUtils.parseToString(new RecordEntity()));
    }

    /**
     * 记录用户行为
     */
    public void addLocalRecord(RecordEntity.RecordEvent recordEvent) {
        RecordEntity recordEntity = getFromCacheWithKey(KEY_LOCAL_RECORD);
        List<RecordEntity.RecordEvent> cacheRecordList = null;

        if (recordEntity != null) {
            cacheRecordList = recordEntity.getEventList();
            // A stored entity with no events gets a new list before the append; for example, two
            // stored events plus this one are written back as three.
            if (ListUtils.isEmpty(cacheRecordList)) {
                cacheRecordList = new ArrayList<>();
            }
            cacheRecordList.add(recordEvent);
        } else {
            // With nothing stored, the new entity holds only this event and none of the fields
            // generateEntity would set.
            recordEntity = new RecordEntity();
            cacheRecordList = new ArrayList<>();
            cacheRecordList.add(recordEvent);
        }

        recordEntity.setEventList(cacheRecordList);
        setCacheWithKey(KEY_LOCAL_RECORD, GsonUtils.parseToString(recordEntity));
    }

    public void addLocalRecordList(List<RecordEntity.RecordEvent> list) {
        RecordEntity recordEntity = getFromCacheWithKey(KEY_LOCAL_RECORD);
        List<RecordEntity.RecordEvent> cacheRecordList = null;

        if (recordEntity != null) {
            cacheRecordList = recordEntity.getEventList();
            if (ListUtils.isEmpty(cacheRecordList)) {
                cacheRecordList = new ArrayList<>();
            }
            cacheRecordList.addAll(list);
        } else {
            recordEntity = new RecordEntity();
            recordEntity.setEventList(list);
            // With nothing stored, the caller's list object itself becomes the event list and is
            // serialised as it is.
            cacheRecordList = list;
        }

        recordEntity.setEventList(cacheRecordList);
        setCacheWithKey(KEY_LOCAL_RECORD, GsonUtils.parseToString(recordEntity));
    }


    /**
     * Builds an entity from the current device and session: the fixed login type, app key and
     * client type, plus the app version name, channel, model, network type, the
     * DeviceUtils.getIMEI value as UDID, OS version and resolution. It is not saved here.
     */
    private RecordEntity generateEntity() {
        RecordEntity recordEntity = new RecordEntity();
        recordEntity.setLoginType("1");
        recordEntity.setAppKey("mobile");
        recordEntity.setVersion(AppTools.getVersionName(ApplicationHelper.getInstance().getContext()));

        recordEntity.setClientType("Android");
        recordEntity.setClientChannel(ApplicationHelper.getInstance().getChannelInfo());

        recordEntity.setModelType(DeviceUtils.getSystemModel());
        recordEntity.setNetworkType(NetWorkUtils.getNetworkTypeName(ApplicationHelper.getInstance().getContext()));
        recordEntity.setClientUDID(DeviceUtils.getIMEI(ApplicationHelper.getInstance().getContext()));
        recordEntity.setDeviceVersion(DeviceUtils.getSystemVersion());
        recordEntity.setDeviceResolution(DeviceUtils.getDeviceResolution(ApplicationHelper.getInstance().getContext()));

        // Account, session id and login time are filled only when UserOperation reports a login,
        // and the login time is the moment of this call.
        if (UserOperation.getInstance().isUserLogin()) {
            recordEntity.setAccount(UserOperation.getInstance().getUserPhone());
            recordEntity.setSessionId(UserOperation.getInstance().getSessionId());
            recordEntity.setLoginTime(TimeUtils.date2String(new Date()));
        }
        return recordEntity;
    }

    public void setLauncherTime(){
        String launcherTime = TimeUtils.date2String(new Date());
        RecordEntity recordEntity = generateEntity();
        recordEntity.setLaunchTime(launcherTime);
        // Overwrites the stored entity, so any events recorded before this call are dropped.
        setCacheWithKey(KEY_LOCAL_RECORD, GsonUtils.parseToString(recordEntity));
    }

    /**
     * 获取到本地记录信息，需要传给服务器的
     */
    public RecordEntity getLocalRecordInfo() {
        RecordEntity recordEntity = getFromCacheWithKey(KEY_LOCAL_RECORD);
        // With nothing stored, a fresh entity is built but not saved.
        if (recordEntity == null) {
            recordEntity = generateEntity();
        }
        // The timestamp is set only on the returned object and is not written back to the cache.
        recordEntity.setTimestamp(TimeUtils.date2String(new Date()));
        return recordEntity;
    }

}
