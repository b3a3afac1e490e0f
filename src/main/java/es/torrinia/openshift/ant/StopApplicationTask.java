/*
 * Ant task that forwards the inherited server, credential, domain and application fields plus a
 * force flag to openShiftUtil.stopApplication.
 */
package es.torrinia.openshift.ant;

import es.torrinia.openshift.ant.impl.AbstractApplicationTask;

import org.apache.tools.ant.BuildException;

public class StopApplicationTask extends AbstractApplicationTask {

    /**
     * False by default; the build file can change it through the force attribute.
     */
    private boolean force = false;

    public StopApplicationTask() {
    }

    @Override
    public void execute() throws BuildException {
        openShiftUtil.stopApplication(this.serverUrl, this.userName, this.password, this.domainName, this.applicationName, this.force);
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

}
