/*
 * Ant task that looks up one environment variable of an application using the inherited connection
 * settings, then stores its value as a project property.
 */
package es.torrinia.openshift.ant;

import es.torrinia.openshift.ant.impl.AbstractApplicationTask;

import org.apache.tools.ant.BuildException;

public class EnvironmentPropertyTask extends AbstractApplicationTask {

    /**
     * Name of the Ant property that receives the looked-up value.
     */
    private String name;
    private String environmentVariableName;

    @Override
    public void execute() throws BuildException {
        String value = openShiftUtil.getEnvironmentVariable(serverUrl, userName, password, domainName, applicationName, environmentVariableName);
        // setNewProperty does not overwrite a property that is already defined, so the first value
        // set under this name is kept.
        getProject().setNewProperty(getName(), value);

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnvironmentVariableName() {
        return environmentVariableName;
    }

    public void setEnvironmentVariableName(String environmentVariableName) {
        this.environmentVariableName = environmentVariableName;
    }
}
