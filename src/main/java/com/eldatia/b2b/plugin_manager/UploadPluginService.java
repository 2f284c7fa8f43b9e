/*
 * Checks a remote plugin list on the IntentService worker thread and downloads any plugin whose
 * remote version is strictly newer than what is on the device. For each entry the plugin manager
 * claims, the local version is the higher of the installed file and an earlier downloaded copy.
 * Downloads are saved in the plugin directory as the name plus the manager's suffix, so the next
 * check counts them. Any exception in parsing or the loop ends the pass with nothing logged.
 */
package com.eldatia.b2b.plugin_manager;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.eldatia.b2b.app_manager.ApplicationHelper;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.utils.LogUtil;
import com.torsanix.utils.ext.ListUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

import okhttp.OkHttpUtils;
import okhttp.callback.FileCallBack;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

public class UploadPluginService extends IntentService {

    public UploadPluginService() {
        // Name given to the IntentService worker thread.
        super("upLoadPlugin");
    }

    @Override protected void onHandleIntent(Intent intent) {
        String json =
                OkRestUtils.getJsonSyn(this, "https://192.168.199.22:8080/pft/pluginConfig.json");
        Type type = TypeUtils.getListType(PluginVersionBean.class);
        Result<List<PluginVersionBean>> result;
        try {
            // The code treats the literal "error" returned by getJsonSyn as a failed fetch and
            // skips the pass.
            if (!"error".equals(json)) {
                // The list type built above lets fastjson fill Result's data with
                // PluginVersionBean items.
                result = JSON.parseObject(json, type);
                if (result != null && !ListUtils.isEmpty(result.getData())) {
                    for (PluginVersionBean versionBean : result.getData()) {
                        // 服务上插件名称
                        String name = versionBean.getPluginFileName();
                        final PluginLoadManager pluginHelper = PluginLoadManager.getInstance();
                        // Entries whose file name the manager does not claim are skipped.
                        if (pluginHelper.isMinePluginName(name)) {
                            // 本地插件路径
                            String path = pluginHelper.getPluginFilePath(name);
                            // 本地下载的插件路径
                            String downPath =
                                    pluginHelper.getPluginFilePath(name + pluginHelper.getSuffix());
                            // Example: installed file at 3, downloaded copy at 5, remote 5 gives
                            // local 5, so nothing is fetched; remote 6 starts a download. An empty
                            // download path also skips the entry.
                            int remoteVersionCode = versionBean.getVersionCode();
                            // 本地插件版本号
                            int versionCode = Math.max(
                                    PluginLoadManager.getPackageVersionCode(path),
                                    PluginLoadManager.getPackageVersionCode(downPath));
                            // 从远程拉取插件，远程插件版本号必须大于本地插件版本号
                            if (!TextUtils.isEmpty(versionBean.getPluginLoadPath())
                                    && remoteVersionCode > versionCode) {
                                // 从远程拉取插件
                                OkHttpUtils.get().url(versionBean.getPluginLoadPath()).build()
                                        .execute(new FileCallBack(pluginHelper.getPluginDir(),
                                                name + pluginHelper.getSuffix()) {

                                            // Only logs the failed URL; this pass does not retry
                                            // it.
                                            @Override
                                            public void onError(Call call, ErrorEntity e, int id) {
                                                LogUtil.d("plugin",
                                                        "下载失败" + versionBean.getPluginLoadPath());
                                            }

                                            @Override
                                            public void onSuccess(final File file, int id) {
                                                // Only logs; the file stays at the download path,
                                                // which the version check above reads on later
                                                // passes.
                                                LogUtil.d("plugin",
                                                        "下载成功" + versionBean.getPluginLoadPath());
                                            }
                                        });
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {

        }
    }

    public static void startMe() {
        // Uses the application context, so it can be called without an Activity.
        Context context = ApplicationHelper.getInstance().getContext();
        context.startService(new Intent(context, UploadPluginService.class));
    }
}
