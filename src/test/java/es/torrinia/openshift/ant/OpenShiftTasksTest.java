/*
 * Runs every task end to end against a local broker. setUp starts a StandInBroker on a free port,
 * creates domain "dom" through CreateDomainTask and adds application "app" straight to the broker.
 * Each test configures a task through task(), runs it, then inspects the broker's public maps or
 * the Application record. JUnit builds a new instance per test, so the Project and the broker are
 * fresh each time, and tearDown stops the server.
 */
package es.torrinia.openshift.ant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import broker.StandInBroker;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.IntrospectionHelper;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.jboss.dmr.ModelNode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Runs each task as Ant does against the stand-in broker and checks the broker's state. */
public class OpenShiftTasksTest {

    private final Project project = new Project();
    private StandInBroker broker;
    private StandInBroker.Application application;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port; task() reads the real one back through
        // getPort.
        this.broker = new StandInBroker(0);
        // The domain has to exist first, because addApplication looks the domain up with
        // domains.get and would throw on a missing one.
        task(new CreateDomainTask()).execute();
        this.application = this.broker.addApplication("dom", "app");
    }

    @After
    public void tearDown() {
        this.broker.stop();
    }

    /** Sets as Ant does the account, "dom", "app", then the attributes. */
    private <T extends Task> T task(T task, String... attributes) {
        // The task needs its project before attributes are set or it runs, and the property test
        // reads results back from this same project.
        task.setProject(this.project);
        IntrospectionHelper helper = IntrospectionHelper.getHelper(task.getClass());
        String[] account = {"serverUrl", "http://127.0.0.1:" + this.broker.getPort(), "userName", "user", "password", "secret", "domainName", "dom", "applicationName", "app"};
        // The account pairs go first and the test's attributes second, so a later value such as
        // domainName "other" overwrites the default "dom".
        for (String[] pairs : new String[][] {account, attributes}) {
            for (int i = 0; i < pairs.length; i += 2) {
                // Keys are compared in lower case, as the map holds them. A pair the task has no
                // attribute for is skipped, such as applicationName on CreateDomainTask.
                if (helper.getAttributeMap().containsKey(pairs[i].toLowerCase())) {
                    // setAttribute converts the string the way Ant does for the setter's type, so
                    // "true" becomes the boolean force.
                    helper.setAttribute(this.project, task, pairs[i], pairs[i + 1]);
                }
            }
        }
        return task;
    }

    @Test
    public void createDomain() {
        task(new CreateDomainTask(), "domainName", "other").execute();
        assertTrue(this.broker.domains.containsKey("other"));
    }

    @Test
    public void destroyDomainWithApplicationsNeedsForce() {
        // perform wraps any non-Build exception from execute in a BuildException, so the assertion
        // holds however the failure surfaces. The broker refuses because "dom" still holds "app".
        assertThrows(BuildException.class, task(new DestroyDomainTask())::perform);
        task(new DestroyDomainTask(), "force", "true").execute();
        assertTrue(this.broker.domains.isEmpty());
    }

    @Test
    public void destroyAllDomains() {
        task(new CreateDomainTask(), "domainName", "other").execute();
        task(new DestroyAllDomainsTask(), "force", "true").execute();
        assertTrue(this.broker.domains.isEmpty());
    }

    @Test
    public void destroyApplication() {
        task(new DestroyApplicationTask()).execute();
        // The domain itself stays, now with an empty application map.
        assertTrue(this.broker.domains.get("dom").isEmpty());
    }

    @Test
    public void destroyAllApplications() throws Exception {
        this.broker.addApplication("dom", "second");
        task(new DestroyAllApplicationsTask()).execute();
        assertTrue(this.broker.domains.get("dom").isEmpty());
    }

    @Test
    public void startApplication() {
        task(new StartApplicationTask()).execute();
        assertEquals("start", this.application.lastEvent);
    }

    @Test
    public void stopApplicationForcesOnlyWhenAsked() {
        // lastEvent keeps only the latest event, so each run is checked right after it.
        task(new StopApplicationTask()).execute();
        assertEquals("stop", this.application.lastEvent);
        task(new StopApplicationTask(), "force", "true").execute();
        assertEquals("force-stop", this.application.lastEvent);
    }

    @Test
    public void restartApplication() {
        task(new RestartApplicationTask()).execute();
        assertEquals("restart", this.application.lastEvent);
    }

    @Test
    public void addCartridge() {
        task(new AddCartridgeTask(), "cartridgeName", "mysql-5.5").execute();
        assertEquals(List.of("mysql-5.5"), this.application.cartridges);
    }

    @Test
    public void removeCartridge() {
        this.application.cartridges.add("mysql-5.5");
        task(new RemoveCartridgeTask(), "cartridgeName", "mysql-5.5").execute();
        assertTrue(this.application.cartridges.isEmpty());
    }

    @Test
    public void addEnvironmentVariableOnceOnly() {
        Task task = task(new AddEnvironmentVariableTask(), "environmentVariableName", "GREETING", "environmentVariableValue", "hello");
        task.execute();
        assertThrows(BuildException.class, task::perform);
        assertEquals(Map.of("GREETING", "hello"), this.application.environmentVariables);
    }

    @Test
    public void removeEnvironmentVariable() {
        this.application.environmentVariables.put("GREETING", "hello");
        task(new RemoveEnvironmentVariableTask(), "environmentVariableName", "GREETING").execute();
        assertTrue(this.application.environmentVariables.isEmpty());
    }

    @Test
    public void environmentPropertyKeepsAnExistingProperty() {
        this.application.environmentVariables.put("GREETING", "hello");
        this.project.setProperty("kept", "before");
        EnvironmentPropertyTask task = task(new EnvironmentPropertyTask(), "environmentVariableName", "GREETING", "name", "greeting");
        task.execute();
        // The second run targets a property that already exists and is expected to leave "before"
        // unchanged, while the first run sets "greeting" from the variable.
        task.setName("kept");
        task.execute();
        assertEquals("hello", this.project.getProperty("greeting"));
        assertEquals("before", this.project.getProperty("kept"));
    }

    @Test
    public void addPublicKey() throws Exception {
        // The path lies in a new, empty directory, so the first execute fails on the missing file
        // and must itself throw a BuildException.
        String file = Files.createTempDirectory("keys") + "/id_rsa.pub";
        Task task = task(new AddPublicKeyTask(), "publicKeyName", "mine", "publicKeyFile", file);
        assertThrows(BuildException.class, task::execute);
        Files.writeString(new File(file).toPath(), "ssh-rsa KEY me@host\n");
        task.execute();
        assertEquals("KEY", this.broker.keys.get("mine").get("content").asString());
    }

    @Test
    public void removeAllPublicKeys() {
        this.broker.keys.put("one", ModelNode.fromJSONString("{\"type\": \"ssh-rsa\", \"content\": \"KEY\"}"));
        // Both names share one node; the task is expected to delete each key by name until none is
        // left.
        this.broker.keys.put("two", this.broker.keys.get("one"));
        task(new RemoveAllPublicKeysTask()).execute();
        assertTrue(this.broker.keys.isEmpty());
    }

    @Test
    public void removeAllAlias() {
        this.application.aliases.addAll(List.of("a.example.org", "b.example.org"));
        task(new RemoveAllAliasTask()).execute();
        assertTrue(this.application.aliases.isEmpty());
    }

    @Test
    public void cloneApplicationWithEitherTask() throws Exception {
        String root = Files.createTempDirectory("clones").toString();
        task(new GitCloneApplicationTask(), "path", root + "/first").execute();
        task(new CloneApplicationTask(), "path", root + "/second").execute();
        assertTrue(new File(root, "first/README").exists());
        assertTrue(new File(root, "second/README").exists());
    }
}
