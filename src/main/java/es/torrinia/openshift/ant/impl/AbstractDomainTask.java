package es.torrinia.openshift.ant.impl;

/**
 * Adds domainName to the account settings so subclasses can address one domain.
 */
public class AbstractDomainTask extends AbstractOpenShiftTask {

    protected String domainName;

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }
}
