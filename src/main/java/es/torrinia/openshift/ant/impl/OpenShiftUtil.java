/*
 * Turns each task's request into calls on the OpenShift Java client. Every public method logs in
 * again through getUser, walks user, then domain, then application by name, and makes one call, or
 * one call per item in the destroyAll and removeAll methods. The class keeps no state, so one
 * instance can serve any number of calls in any order. A failed connection becomes an Ant
 * BuildException, while other client failures pass through unchanged. gitCloneApplication also
 * asks the broker for the application's git URL and clones it with JGit, giving the private key to
 * SSH transports.
 */
package es.torrinia.openshift.ant.impl;

import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.openshift.client.ConnectionBuilder;
import com.openshift.client.IApplication;
import com.openshift.client.IDomain;
import com.openshift.client.IOpenShiftSSHKey;
import com.openshift.client.IUser;
import com.openshift.client.SSHPublicKey;
import com.openshift.client.cartridge.EmbeddableCartridge;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.tools.ant.BuildException;
import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.api.errors.GitAPIException;
import org.eclipse.jgit.transport.SshTransport;
import org.eclipse.jgit.transport.ssh.jsch.JschConfigSessionFactory;
import org.eclipse.jgit.util.FS;

/**
 * Does each task's work through the OpenShift Java client; clones with JGit.
 */
public class OpenShiftUtil {

    public void createDomain(String serverUrl, String userName, String password, String domainName) {
        getUser(serverUrl, userName, password).createDomain(domainName);
    }

    /**
     * force is passed to the client unchanged; the caller decides whether a domain that still
     * holds applications may go.
     */
    public void destroyDomain(String serverUrl, String userName, String password, String domainName, boolean force) {
        getDomain(serverUrl, userName, password, domainName).destroy(force);
    }

    /**
     * forEach stops at the first domain whose destroy throws, for example one with applications
     * when force is false; domains destroyed before it stay destroyed.
     */
    public void destroyAllDomains(String serverUrl, String userName, String password, boolean force) {
        getUser(serverUrl, userName, password).getDomains().forEach(domain -> domain.destroy(force));
    }

    public void destroyApplication(String serverUrl, String userName, String password, String domainName, String applicationName) {
        getApplication(serverUrl, userName, password, domainName, applicationName).destroy();
    }

    public void destroyAllApplications(String serverUrl, String userName, String password, String domainName) {
        // One destroy request per application, in list order; a failure part way leaves the
        // earlier applications gone and the later ones in place.
        getDomain(serverUrl, userName, password, domainName).getApplications().forEach(IApplication::destroy);
    }

    public void startApplication(String serverUrl, String userName, String password, String domainName, String applicationName) {
        getApplication(serverUrl, userName, password, domainName, applicationName).start();
    }

    public void stopApplication(String serverUrl, String userName, String password, String domainName, String applicationName, boolean force) {
        getApplication(serverUrl, userName, password, domainName, applicationName).stop(force);
    }

    public void restartApplication(String serverUrl, String userName, String password, String domainName, String applicationName) {
        getApplication(serverUrl, userName, password, domainName, applicationName).restart();
    }

    public void addCartridge(String serverUrl, String userName, String password, String domainName, String applicationName, String cartridgeName) {
        // Only the name is given; the EmbeddableCartridge is built from it alone, with no other
        // cartridge data.
        getApplication(serverUrl, userName, password, domainName, applicationName).addEmbeddableCartridge(new EmbeddableCartridge(cartridgeName));
    }

    public void removeCartridge(String serverUrl, String userName, String password, String domainName, String applicationName, String cartridgeName) {
        // A new object carrying just the name stands for the installed cartridge, so removal goes
        // by name and not by the instance the application lists.
        getApplication(serverUrl, userName, password, domainName, applicationName).removeEmbeddedCartridge(new EmbeddableCartridge(cartridgeName));
    }

    public void addEnvironmentVariable(String serverUrl, String userName, String password, String domainName, String applicationName, String environmentVariableName, String environmentVariableValue) {
        getApplication(serverUrl, userName, password, domainName, applicationName).addEnvironmentVariable(environmentVariableName, environmentVariableValue);
    }

    public void removeEnvironmentVariable(String serverUrl, String userName, String password, String domainName, String applicationName, String environmentVariableName) {
        getApplication(serverUrl, userName, password, domainName, applicationName).removeEnvironmentVariable(environmentVariableName);
    }

    public String getEnvironmentVariable(String serverUrl, String userName, String password, String domainName, String applicationName, String environmentVariableName) {
        // Gives only the variable's value string, not the variable object.
        return getApplication(serverUrl, userName, password, domainName, applicationName).getEnvironmentVariable(environmentVariableName).getValue();
    }

    public void removeAllAlias(String serverUrl, String userName, String password, String domainName, String applicationName) {
        IApplication application = getApplication(serverUrl, userName, password, domainName, applicationName);
        // a copy, as removeAlias replaces the list
        new ArrayList<>(application.getAliases()).forEach(application::removeAlias);
    }

    public void addPublicKey(String serverUrl, String userName, String password, String publicKeyName, String publicKeyFile) throws IOException {
        // SSHPublicKey reads the key from the file at publicKeyFile, so a missing file reaches the
        // caller as the declared IOException, not as a BuildException from here.
        getUser(serverUrl, userName, password).addSSHKey(publicKeyName, new SSHPublicKey(publicKeyFile));
    }

    public void removeAllPublicKeys(String serverUrl, String userName, String password) {
        // Every key on the account is destroyed, not only ones added through addPublicKey.
        getUser(serverUrl, userName, password).getSSHKeys().forEach(IOpenShiftSSHKey::destroy);
    }

    public void gitCloneApplication(String serverUrl, String userName, String password, String domainName, String applicationName, String privateKeyFile, String path) throws GitAPIException {
        String gitUrl = getApplication(serverUrl, userName, password, domainName, applicationName).getGitUrl();
        // The clone goes into path; call() returns an open Git handle that is closed at once,
        // since only the files on disk are needed afterwards.
        Git.cloneRepository().setURI(gitUrl).setDirectory(new File(path)).setTransportConfigCallback(transport -> {
            // Only SSH transports get the key; for a file or HTTP URL the callback does nothing
            // and privateKeyFile is never read.
            if (transport instanceof SshTransport) {
                ((SshTransport) transport).setSshSessionFactory(new JschConfigSessionFactory() {
                    @Override
                    protected JSch createDefaultJSch(FS fs) throws JSchException {
                        // The default JSch setup is kept and the private key is added to its
                        // identities, so a key JSch cannot load fails the clone when the session
                        // is built.
                        JSch jsch = super.createDefaultJSch(fs);
                        jsch.addIdentity(privateKeyFile);
                        return jsch;
                    }
                });
            }
        }).call().close();
    }

    /**
     * Each call builds a new connection and logs in again; IOException is wrapped in
     * BuildException so Ant reports it as a build failure, while unchecked client exceptions are
     * not wrapped.
     */
    private IUser getUser(String serverUrl, String userName, String password) {
        try {
            return new ConnectionBuilder(serverUrl).credentials(userName, password).create().getUser();
        } catch (IOException ex) {
            throw new BuildException(ex);
        }
    }

    private IDomain getDomain(String serverUrl, String userName, String password, String domainName) {
        return getUser(serverUrl, userName, password).getDomain(domainName);
    }

    private IApplication getApplication(String serverUrl, String userName, String password, String domainName, String applicationName) {
        // Three lookups by name, user then domain then application, each made on the result of the
        // one before.
        return getDomain(serverUrl, userName, password, domainName).getApplicationByName(applicationName);
    }
}
