/*
 * Plain mutable data holder for one plugin: its file name, its full load path and its version
 * code, with getters, setters and no logic of its own.
 */
package com.eldatia.b2b.plugin_manager;

/**
 * 记录apk和版本是否一致的数据
 */
public class PluginVersionBean {

    private String pluginFileName;//插件名

    private String pluginLoadPath;//插件的完整路径名

    /**
     * Stays 0 until setVersionCode is called.
     */
    private int versionCode;//插件的版本号

    public String getPluginFileName() {
        return pluginFileName;
    }

    public void setPluginFileName(String pluginFileName) {
        this.pluginFileName = pluginFileName;
    }

    public String getPluginLoadPath() {
        return pluginLoadPath;
    }

    public void setPluginLoadPath(String pluginLoadPath) {
        this.pluginLoadPath = pluginLoadPath;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
