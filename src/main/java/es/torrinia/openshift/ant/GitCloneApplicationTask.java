/*
 * Ant task that forwards the inherited server, credential, domain and application fields, plus a
 * private key file and a target path, to openShiftUtil.gitCloneApplication.
 */
package es.torrinia.openshift.ant;

import es.torrinia.openshift.ant.impl.AbstractApplicationTask;

import org.apache.tools.ant.BuildException;
import org.eclipse.jgit.api.errors.GitAPIException;

public class GitCloneApplicationTask extends AbstractApplicationTask {

    private String privateKeyFile;
    /**
     * Passed on exactly as given; nothing here checks whether it exists or is empty.
     */
    private String path;

    public GitCloneApplicationTask() {
    }

    @Override
    public void execute() throws BuildException {

        try {
            // Only GitAPIException is caught and rewrapped as BuildException; unchecked exceptions
            // from the call propagate unchanged.
            openShiftUtil.gitCloneApplication(this.serverUrl, this.userName, this.password, this.domainName, this.applicationName, this.privateKeyFile, this.path);
        } catch (GitAPIException ex) {
            throw new BuildException(ex);
        }

    }

    public String getPrivateKeyFile() {
        return privateKeyFile;
    }

    public void setPrivateKeyFile(String privateKeyFile) {
        this.privateKeyFile = privateKeyFile;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

}
