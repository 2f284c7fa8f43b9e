/*
 * Pairs a module's icon with its display name. Both are plain strings that are stored as given,
 * with no loading or checking, and both are null until set.
 */
package com.torsanix.model.common_entity;

/**
 * A home module entry: icon and name.
 */
public class ModuleBean {
    private String moduleIcon;
    private String moduleName;

    public String getModuleIcon() {
        return moduleIcon;
    }

    public void setModuleIcon(String moduleIcon) {
        this.moduleIcon = moduleIcon;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }
}
