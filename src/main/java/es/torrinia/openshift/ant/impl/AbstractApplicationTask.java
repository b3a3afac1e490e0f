/*
 * Adds an application name, which Ant sets through setApplicationName, to the inherited
 * domain-level task fields.
 */
package es.torrinia.openshift.ant.impl;

public class AbstractApplicationTask extends AbstractDomainTask {

    protected String applicationName;

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }
}
