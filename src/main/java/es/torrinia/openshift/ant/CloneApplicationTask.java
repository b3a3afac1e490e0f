/*
 * Ant task that clones an application's git repository: it hands the base class's connection
 * settings, plus the key file and target path set from the build file, to a shared helper, and
 * turns git failures into build failures.
 */
package es.torrinia.openshift.ant;

import es.torrinia.openshift.ant.impl.AbstractApplicationTask;

import org.apache.tools.ant.BuildException;
import org.eclipse.jgit.api.errors.GitAPIException;

public class CloneApplicationTask extends AbstractApplicationTask {

    private String privateKeyFile;
    private String path;


    @Override
    public void execute() throws BuildException {
        try {
            // The key file and path go through unchecked, so either is null when its attribute is
            // left out of the build file.
            openShiftUtil.gitCloneApplication(this.serverUrl, userName, password, domainName, applicationName, privateKeyFile, path);
        } catch (GitAPIException ex) {
            // Ant reports a BuildException as a build failure, with the git error kept as its
            // cause.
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
