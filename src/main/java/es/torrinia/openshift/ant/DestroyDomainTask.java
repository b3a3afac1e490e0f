/*
 * Ant task that forwards the inherited server URL, credentials and domain name, plus a force flag,
 * to openShiftUtil.destroyDomain.
 */
package es.torrinia.openshift.ant;

import es.torrinia.openshift.ant.impl.AbstractDomainTask;

import org.apache.tools.ant.BuildException;

public class DestroyDomainTask extends AbstractDomainTask {

    /**
     * Stays false unless the build file sets force; Ant turns values such as true, yes or on into
     * true.
     */
    private boolean force = false;

    public DestroyDomainTask() {

    }

    @Override
    public void execute() throws BuildException {
        openShiftUtil.destroyDomain(this.serverUrl, this.userName, this.password, this.domainName, this.force);
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

}
