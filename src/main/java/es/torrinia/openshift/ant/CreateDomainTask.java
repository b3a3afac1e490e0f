/*
 * Ant task that forwards the inherited server URL, credentials and domain name to
 * openShiftUtil.createDomain, and adds no attributes of its own.
 */
package es.torrinia.openshift.ant;

import es.torrinia.openshift.ant.impl.AbstractDomainTask;

import org.apache.tools.ant.BuildException;

public class CreateDomainTask extends AbstractDomainTask {

    public CreateDomainTask() {
    }

    @Override
    public void execute() throws BuildException {
        openShiftUtil.createDomain(this.serverUrl, this.userName, this.password, this.domainName);
    }

}
