/*
 * Ant task that forwards a key name and a key file path, with the inherited server URL and
 * credentials, to openShiftUtil.addPublicKey. Unlike the application tasks, it takes no domain or
 * application.
 */
package es.torrinia.openshift.ant;

import es.torrinia.openshift.ant.impl.AbstractOpenShiftTask;

import org.apache.tools.ant.BuildException;

public class AddPublicKeyTask extends AbstractOpenShiftTask {

    private String publicKeyName;
    private String publicKeyFile;

    public AddPublicKeyTask() {
    }

    @Override
    public void execute() throws BuildException {

        try {
            openShiftUtil.addPublicKey(this.serverUrl, this.userName, this.password, this.publicKeyName, this.publicKeyFile);
        } catch (Exception ex) {
            // Any exception from the call, checked or not, is wrapped so that Ant reports it as
            // this task's failure.
            throw new BuildException(ex);
        }

    }

    public String getPublicKeyFile() {
        return publicKeyFile;
    }

    public void setPublicKeyFile(String publicKeyFile) {
        this.publicKeyFile = publicKeyFile;
    }

    public String getPublicKeyName() {
        return publicKeyName;
    }

    public void setPublicKeyName(String publicKeyName) {
        this.publicKeyName = publicKeyName;
    }
}
