/*
 * Ant task that forwards the inherited server, credential, domain and application fields plus one
 * variable name to openShiftUtil.removeEnvironmentVariable.
 */
package es.torrinia.openshift.ant;

import es.torrinia.openshift.ant.impl.AbstractApplicationTask;

import org.apache.tools.ant.BuildException;

public class RemoveEnvironmentVariableTask extends AbstractApplicationTask {

    /**
     * This is the only value specific to this task; Ant fills it from the environmentVariableName
     * attribute and leaves it null when that attribute is omitted.
     */
    private String environmentVariableName;

    public RemoveEnvironmentVariableTask() {
    }

    @Override
    public void execute() throws BuildException {
        openShiftUtil.removeEnvironmentVariable(this.serverUrl, this.userName, this.password, this.domainName, this.applicationName, this.environmentVariableName);
    }

    public String getEnvironmentVariableName() {
        return environmentVariableName;
    }

    public void setEnvironmentVariableName(String environmentVariableName) {
        this.environmentVariableName = environmentVariableName;
    }
  
    
}
