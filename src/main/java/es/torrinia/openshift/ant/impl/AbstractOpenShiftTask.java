/*
 * Ant's introspection calls these setters with the matching build-file attributes, so an attribute
 * left out stays null; each task instance gets its own OpenShiftUtil, which keeps no fields
 * between calls.
 */
package es.torrinia.openshift.ant.impl;

import org.apache.tools.ant.Task;

/**
 * Holds the account settings every task reads and the OpenShiftUtil that does the work.
 */
public class AbstractOpenShiftTask extends Task {

    protected String serverUrl;
    protected String userName;
    protected String password;
    protected OpenShiftUtil openShiftUtil = new OpenShiftUtil();

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
