/*
 * Ant task that forwards the inherited server URL and credentials plus a force flag to
 * openShiftUtil.destroyAllDomains; it takes no domain name.
 */
package es.torrinia.openshift.ant;

import es.torrinia.openshift.ant.impl.AbstractOpenShiftTask;

import org.apache.tools.ant.BuildException;

public class DestroyAllDomainsTask extends AbstractOpenShiftTask {

    /**
     * Stays false unless the build file sets the force attribute.
     */
    private boolean force;

    public DestroyAllDomainsTask() {
    }

    @Override
    public void execute() throws BuildException {
        openShiftUtil.destroyAllDomains(this.serverUrl, this.userName, this.password,force);
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }
    
}
