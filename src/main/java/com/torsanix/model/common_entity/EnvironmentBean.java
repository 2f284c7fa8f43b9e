/*
 * Holds one boolean flag that starts as true, so an unconfigured instance reports the test
 * environment.
 */
package com.torsanix.model.common_entity;

public class EnvironmentBean {

    private boolean isTestEnvironment = true;

    public boolean isTestEnvironment() {
        return isTestEnvironment;
    }

    public void setTestEnvironment(boolean testEnviroment) {
        isTestEnvironment = testEnviroment;
    }

}
