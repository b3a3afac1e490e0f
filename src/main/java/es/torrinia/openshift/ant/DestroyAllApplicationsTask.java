/*
 * Ant task that forwards the inherited server URL, credentials and domain name to
 * openShiftUtil.destroyAllApplications, adding no attributes of its own.
 */
package es.torrinia.openshift.ant;

import es.torrinia.openshift.ant.impl.AbstractDomainTask;

import org.apache.tools.ant.BuildException;

public class DestroyAllApplicationsTask extends AbstractDomainTask {


    public DestroyAllApplicationsTask() {
    }

    @Override
    public void execute() throws BuildException {
        openShiftUtil.destroyAllApplications(this.serverUrl, this.userName, this.password,this.domainName);
    }
    
}
