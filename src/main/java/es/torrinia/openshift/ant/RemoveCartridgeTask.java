/*
 * Ant task that forwards the inherited server, credential, domain and application fields plus one
 * cartridge name to openShiftUtil.removeCartridge.
 */
package es.torrinia.openshift.ant;

import es.torrinia.openshift.ant.impl.AbstractApplicationTask;

import org.apache.tools.ant.BuildException;

public class RemoveCartridgeTask extends AbstractApplicationTask {

    private String cartridgeName;

    public RemoveCartridgeTask() {
    }

    @Override
    public void execute() throws BuildException {
        // Exceptions from the call are not wrapped here, so they reach Ant exactly as thrown.
        openShiftUtil.removeCartridge(this.serverUrl, this.userName, this.password, this.domainName, this.applicationName, this.cartridgeName);
    }

    public String getCartridgeName() {
        return cartridgeName;
    }

    public void setCartridgeName(String cartridgeName) {
        this.cartridgeName = cartridgeName;
    }
}
