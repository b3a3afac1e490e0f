/*
 * Ant task that forwards the inherited server URL, credentials, domain and application names to
 * openShiftUtil.removeAllAlias, taking no other attributes.
 */
package es.torrinia.openshift.ant;

import es.torrinia.openshift.ant.impl.AbstractApplicationTask;

import org.apache.tools.ant.BuildException;

public class RemoveAllAliasTask extends AbstractApplicationTask {

    public RemoveAllAliasTask() {
    }

    @Override
    public void execute() throws BuildException {
        openShiftUtil.removeAllAlias(this.serverUrl, this.userName, this.password, this.domainName, this.applicationName);
    }

}
