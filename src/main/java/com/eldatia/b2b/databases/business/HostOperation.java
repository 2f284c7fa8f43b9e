/*
 * Holds the single cached HostBean from which the server base addresses below are derived.
 * saveHost writes it as JSON under the host key, and getHost reads it back or returns an empty
 * bean. isDht, getDhtAppApi and getDhtMerchantApi work from its mnemonic code and its list of
 * key-value host entries. One instance is shared through getInstance and registers itself on the
 * EventBus when it is built.
 */
package com.eldatia.b2b.databases.business;

import android.text.TextUtils;

import com.eldatia.b2b.app_manager.ApplicationHelper;
import com.eldatia.b2b.databases.base_logic.BasePrefDao;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.model.user_entity.HostBean;
import com.torsanix.utils.ext.AppTools;

public class HostOperation extends BasePrefDao<HostBean> {
    private final static String CACHE_NAME = "cache_host";
    private final static String HOST_TAG = "host";
    private static HostOperation instance;


    /**
     * Creates the instance on the first call inside a lock on the class, so concurrent first
     * callers still share one object and one EventBus registration.
     */
    public static HostOperation getInstance() {
        synchronized (HostOperation.class) {
            if (instance == null) {
                instance = new HostOperation();
            }
            return instance;
        }
    }

    private HostOperation() {
        super(CACHE_NAME, AppTools.getVersionCode(ApplicationHelper.getInstance().getContext()), HostBean.class);
        EventBus.getDefault().register(this);
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    public void saveHost(HostBean hostBean) {
        if (hostBean != null) {
            setCacheWithKey(HOST_TAG, GsonUtils.parseToString(hostBean));
        }
    }

    public HostBean getHost() {
        HostBean host = getFromCacheWithKey(HOST_TAG);
        return host == null ? new HostBean() : host;
    }

    public boolean isDht() {
        String mnemonicCode = getHost().getMnemonicCode();
        // TextUtils.isEmpty is true for null as well, so an empty bean with nothing saved counts
        // as the dht_saas case.
        return TextUtils.isEmpty(mnemonicCode) || "dht_saas".equalsIgnoreCase(mnemonicCode);
    }

    public String getDhtAppApi() {
        String api = "https://wholesaleapi.example/";
        HostBean hostBean = getHost();
        if (hostBean != null && hostBean.getHosts() != null) {
            for (HostBean.HostsBean host : hostBean.getHosts()) {
                if (host != null && "appapi_host".equalsIgnoreCase(host.getKey())) {

                    // Only the first appapi_host entry counts. Its value plus a slash (v becomes
                    // v/) replaces the default only when the mnemonic code equals dht_saas,
                    // ignoring case, and the value is non-empty. An empty mnemonic code keeps the
                    // default even though isDht returns true for it.
                    if ("dht_saas".equalsIgnoreCase(hostBean.getMnemonicCode()) &&
                            !TextUtils.isEmpty(host.getValue())) {
                        api = host.getValue() + "/";

                    }
                    break;
                }
            }
        }

        return api;
    }

    public String getDhtMerchantApi() {
        String api = "https://wholesaleapi.example/";
        HostBean hostBean = getHost();

        if (hostBean.getHosts() != null) {
            for (HostBean.HostsBean host : hostBean.getHosts()) {
                if (host != null && "merchantapi_host".equalsIgnoreCase(host.getKey())) {
                    // Unlike getDhtAppApi, this returns the first merchantapi_host value exactly
                    // as stored, with no mnemonic check, no added slash and no empty check.
                    api = host.getValue();
                    break;
                }
            }
        }

        return api;
    }

}
