/*
 * Ant task that forwards only the inherited server URL and credentials to
 * openShiftUtil.removeAllPublicKeys.
 */
package es.torrinia.openshift.ant;

import es.torrinia.openshift.ant.impl.AbstractOpenShiftTask;

import org.apache.tools.ant.BuildException;

public class RemoveAllPublicKeysTask extends AbstractOpenShiftTask {

    public RemoveAllPublicKeysTask() {
    }

    @Override
    public void execute() throws BuildException {
        try {
            openShiftUtil.removeAllPublicKeys(this.serverUrl, this.userName, this.password);
        } catch (Exception ex) {
            // Any exception is wrapped, so Ant fails the task with that exception as the cause.
            throw new BuildException(ex);
        }
    }
    
}
