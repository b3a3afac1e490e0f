/*
 * Ant task that forwards a variable name and value, with the inherited server, credential, domain
 * and application fields, to openShiftUtil.addEnvironmentVariable. Ant fills every field through
 * its setter before it calls execute.
 */
package es.torrinia.openshift.ant;

import es.torrinia.openshift.ant.impl.AbstractApplicationTask;

import org.apache.tools.ant.BuildException;

public class AddEnvironmentVariableTask extends AbstractApplicationTask {

    private String environmentVariableName;
    private String environmentVariableValue;

    public AddEnvironmentVariableTask() {
    }

    @Override
    public void execute() throws BuildException {
        // Nothing is checked here, so an omitted name or value reaches the call as null; the name
        // goes before the value in the argument list.
        openShiftUtil.addEnvironmentVariable(this.serverUrl, this.userName, this.password, this.domainName, this.applicationName, this.environmentVariableName, this.environmentVariableValue);
    }

    public String getEnvironmentVariableName() {
        return environmentVariableName;
    }

    public void setEnvironmentVariableName(String environmentVariableName) {
        this.environmentVariableName = environmentVariableName;
    }

    public String getEnvironmentVariableValue() {
        return environmentVariableValue;
    }

    public void setEnvironmentVariableValue(String environmentVariableValue) {
        this.environmentVariableValue = environmentVariableValue;
    }

}
