/*
 * Keeps the app's registered plugin list and manages plugin APK files in a plugins folder inside
 * the app's internal files directory. copyAssetFileToFiles copies bundled plugins from the assets
 * plugins folder into that directory and skips any file already there. After an app upgrade,
 * deleteOldPlugin must therefore run first, or the old copies stay in place. deleteOldPlugin
 * compares the stored app version with the installed one and records the installed one each time.
 * getPackageVersionCode reads the version of a copied APK, and isMinePluginName checks a file name
 * against the registered list.
 */
package com.eldatia.b2b.plugin_manager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.eldatia.b2b.app_manager.ApplicationHelper;
import com.eldatia.b2b.databases.business.ConfigOperation;
import com.torsanix.utils.LogUtil;
import com.torsanix.utils.ext.AppTools;
import com.torsanix.utils.ext.ListUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PluginLoadManager {
    /**
     * Created eagerly when the class loads, so ApplicationHelper must already hold a Context the
     * first time this class is used, because the constructor reads its files directory.
     */
    private static PluginLoadManager instance = new PluginLoadManager();
    private List<PluginBean> mAllRegisterPlugin;
    private final String PLUGIN_DIR;
    private final String ASSET_DIR = "plugins";
    private final String SUFFIX = "_update";


    /**
     * The only plugin the constructor registers; getPanGaoSouPlugin hands out this same instance.
     */
    private final PluginBean PAN_GAO_SOU_NAME = new PluginBean("panGaoSou.apk","com.eldatia.pangaosou");

    private PluginLoadManager() {
        mAllRegisterPlugin = new ArrayList<PluginBean>();
        // Resolves to the files directory plus /plugins, which is both the target of asset copies
        // and the folder wiped on upgrade.
        PLUGIN_DIR = ApplicationHelper.getInstance().getContext().getFilesDir().getPath() + File.separator + ASSET_DIR;
        mAllRegisterPlugin.add(PAN_GAO_SOU_NAME);
    }

    public static PluginLoadManager getInstance() {
        return instance;
    }

    public String getPluginDir() {
        return PLUGIN_DIR;
    }

    public PluginBean getPanGaoSouPlugin() {
        return PAN_GAO_SOU_NAME;
    }

    public List<PluginBean> getAllRegisterPlugin() {
        return mAllRegisterPlugin;
    }

    /**
     * 是不是注册过的插件名称
     */
    public boolean isMinePluginName(String pluginFileName) {

        for (PluginBean pluginBean : mAllRegisterPlugin) {
            // Exact, case-sensitive match on the file name only; the package name is never
            // compared.
            if (pluginBean.getPluginFileName().equals(pluginFileName)) {
                return true;
            }
        }
        return false;
    }


    /**
     * 复制assets插件到内部存储中
     */
    public void copyAssetFileToFiles() {
        try {
            Context context = ApplicationHelper.getInstance().getContext();
            String[] plugins = context.getAssets().list(getAssetDir());//获取assets目录下的所有文件及目录名
            if (plugins.length > 0) {

                File fileDir = new File(getPluginDir());
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                for (String pluginFileName : plugins) {

                    File file = new File(fileDir, pluginFileName);

                    // An existing file is left as it is, so a bundled copy never overwrites a
                    // plugin already in the folder.
                    if (!file.exists()) {

                        InputStream is = context.getAssets().open(getAssetDir() + File.separator + pluginFileName);
                        FileOutputStream fos = new FileOutputStream(file);
                        try {
                            //将数据写出
                            byte[] buffer = new byte[1024 * 2];
                            int temp;
                            // Copies in 2 KB chunks until read returns -1 at the end of the
                            // stream.
                            while ((temp = is.read(buffer)) != -1) {
                                fos.write(buffer, 0, temp);
                            }
                            fos.flush();
                            LogUtil.d("plugin", "asset复制完成="+file.getPath() );
                        } catch (Exception e) {
                            // 复制失败时删除不完整的文件
                            if (file.exists())
                                file.delete();
                        } finally {
                            // Both streams are closed whether the copy succeeded or not.
                            is.close();
                            fos.close();
                        }
                    }
                }

            }

        } catch (Exception e) {
            // A failure to list or open assets is only printed, so the method never throws, but
            // the remaining files in the list are not attempted after it.
            e.printStackTrace();
        }
    }

    /**
     * 获取插件文件的完整路径
     */
    public String getPluginFilePath(String pluginFileName) {
        return PLUGIN_DIR + File.separator + pluginFileName;
    }


    /**
     * 获取插件apk的版本，无法读取时返回1
     */
    public static int getPackageVersionCode(String apkPath) {

        PackageManager pm = ApplicationHelper.getInstance().getContext().getPackageManager();
        File pluginFile = new File(apkPath);
        if (pluginFile.exists()) {
            //检查插件是否可解析
            PackageInfo pathPkgInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_META_DATA);
            // A null result means the archive could not be parsed; that case and a missing file
            // both give 1, so an unreadable APK reports version 1 instead of failing.
            if (pathPkgInfo != null && pathPkgInfo.applicationInfo != null) {
                //插件的版本号
                return pathPkgInfo.versionCode;
            }
        }
        return 1;

    }


    /**
     * 应用升级后删除老版本中的插件
     */
    public void deleteOldPlugin() {
        int oldVersionCode = ConfigOperation.getInstance().getOldVersion();
        int newVersionCode = AppTools.getVersionCode(ApplicationHelper.getInstance().getContext());
        LogUtil.d("plugin", "oldVersion="+oldVersionCode + ";newVersion=" + newVersionCode );

        // Example: stored 10 and installed 11 wipes the folder; on the next launch both are 11 and
        // nothing is deleted; a downgrade deletes nothing.
        boolean isUpdate = newVersionCode > oldVersionCode;
        if (isUpdate) {
            File fileDir = new File(getPluginDir());
            if (fileDir.exists()) {
                String[] pluginNamesList = fileDir.list();
                if (!ListUtils.isEmpty(pluginNamesList)) {
                    for (String pluginName : pluginNamesList) {
                        // Deletes every entry directly inside the folder, whether registered or
                        // not.
                        new File(fileDir, pluginName).delete();
                    }
                }

            }
        }
        // Runs whether or not anything was deleted, so the wipe happens once per upgrade.
        ConfigOperation.getInstance().setOldVersion(newVersionCode);

    }

    public String getAssetDir() {
        return ASSET_DIR;
    }

    public String getSuffix() {
        return SUFFIX;
    }

    /**
     * Mutable pair of a plugin's file name inside the plugin folder and its package name.
     */
    public static class PluginBean {

        public PluginBean(String pluginFileName, String pluginPackageName) {
            this.pluginFileName = pluginFileName;
            this.pluginPackageName = pluginPackageName;
        }

        private String pluginFileName;//插件的文件的名称
        private String pluginPackageName;//插件的文件包名

        public String getPluginFileName() {
            return pluginFileName;
        }

        public void setPluginFileName(String pluginFileName) {
            this.pluginFileName = pluginFileName;
        }

        public String getPluginPackageName() {
            return pluginPackageName;
        }

        public void setPluginPackageName(String pluginPackageName) {
            this.pluginPackageName = pluginPackageName;
        }
    }
}
