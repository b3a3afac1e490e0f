/*
 * Ant task that forwards the inherited server URL, credentials, domain and application names to
 * openShiftUtil.startApplication, adding no attributes of its own.
 */
package es.torrinia.openshift.ant;

import es.torrinia.openshift.ant.impl.AbstractApplicationTask;

import org.apache.tools.ant.BuildException;

public class StartApplicationTask extends AbstractApplicationTask {

    public StartApplicationTask() {
    }

    @Override
    public void execute() throws BuildException {
        openShiftUtil.startApplication(this.serverUrl, this.userName, this.password, this.domainName, this.applicationName);
    }

}
