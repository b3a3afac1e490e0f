/*
 * Ant task that hands the inherited server, login, domain and application settings plus one
 * cartridge name to openShiftUtil.addCartridge.
 */
package es.torrinia.openshift.ant;

import es.torrinia.openshift.ant.impl.AbstractApplicationTask;

import org.apache.tools.ant.BuildException;

public class AddCartridgeTask extends AbstractApplicationTask {

    private String cartridgeName;

    public AddCartridgeTask() {
    }

    @Override
    public void execute() throws BuildException {
        // Every value is passed as set, since Ant calls the setters before execute; an attribute
        // left out of the build file arrives as null.
        openShiftUtil.addCartridge(this.serverUrl, this.userName, this.password, this.domainName, this.applicationName, this.cartridgeName);
    }

    public String getCartridgeName() {
        return cartridgeName;
    }

    public void setCartridgeName(String cartridgeName) {
        this.cartridgeName = cartridgeName;
    }
}
