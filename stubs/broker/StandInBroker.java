/*
 * Stand-in for an OpenShift v2 broker: HTTP on 127.0.0.1, in-memory state of one account, no
 * credential check, a local git repository per application.
 */
package broker;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jgit.api.Git;
import org.jboss.dmr.ModelNode;

/** Answers the broker's REST API on the port it is given, 0 for any free one. */
public class StandInBroker {

    private static final String REST = "/broker/rest/";

    /** Applications by name, in domains by name. */
    public final Map<String, Map<String, Application>> domains = new LinkedHashMap<>();
    /** SSH keys by name, each with its type and content. */
    public final Map<String, ModelNode> keys = new LinkedHashMap<>();

    private final HttpServer server;

    public StandInBroker(int port) throws IOException {
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.server.createContext(REST, this::handle);
        this.server.start();
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Port " + new StandInBroker(Integer.parseInt(args[0])).getPort());
    }

    public int getPort() {
        return this.server.getAddress().getPort();
    }

    public void stop() {
        this.server.stop(0);
    }

    /** Adds an application, with its git repository, to the domain. */
    public synchronized Application addApplication(String domain, String name) throws Exception {
        Application application = new Application(domain, name);
        this.domains.get(domain).put(name, application);
        return application;
    }

    /** One application, as the broker keeps it. */
    public static class Application {
        public final String creationTime = Instant.now().toString();
        public final String href;
        public final String name;
        public final List<String> cartridges = new ArrayList<>();
        public final Map<String, String> environmentVariables = new LinkedHashMap<>();
        public final List<String> aliases = new ArrayList<>();
        public String lastEvent;
        public final String gitUrl;

        Application(String domain, String name) throws Exception {
            this.href = "domain/" + domain + "/application/" + name;
            this.name = name;
            this.gitUrl = repository(name);
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring(REST.length()).split("/");
        String route = exchange.getRequestMethod() + " " + String.join("/", path)
                .replaceAll("(domain|application|cartridge|environment-variable|keys)/[^/]+", "$1/*");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        ModelNode response = new ModelNode();
        int status = 200;
        try {
            response.get("type").set(answer(route, path, body.isBlank() ? new ModelNode() : ModelNode.fromJSONString(body), response.get("data")));
        } catch (Exception ex) {
            // Every failure, including an unknown domain or application, answers 422 here; the
            // real broker answers a missing resource with 404.
            status = 422;
            response.get("messages").add().get("text").set(String.valueOf(ex));
        }
        // Success is always 200 with status "ok", even for a creation, which the real broker
        // answers with 201 and status "created".
        response.get("status").set(status == 200 ? "ok" : "error");
        byte[] json = response.toJSONString(true).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, json.length);
        exchange.getResponseBody().write(json);
        exchange.close();
    }

    /** Does what the request asks, fills data and gives its type. */
    private String answer(String route, String[] path, ModelNode request, ModelNode data) throws Exception {
        Map<String, Application> domain = path.length > 1 ? this.domains.get(path[1]) : null;
        Application application = path.length > 3 ? domain.get(path[3]) : null;
        switch (route) {
            case "GET api":
                ModelNode api = new ModelNode();
                link(api, "GET_USER", "GET", "user");
                link(api, "LIST_DOMAINS", "GET", "domains");
                link(api, "ADD_DOMAIN", "POST", "domains");
                data.set(api.get("links"));
                return "links";
            case "GET user":
                link(data, "LIST_KEYS", "GET", "user/keys");
                link(data, "ADD_KEY", "POST", "user/keys");
                return "user";
            case "GET user/keys":
                data.setEmptyList();
                this.keys.forEach((name, key) -> data.add(named(key.clone(), name, "user/keys/")));
                return "keys";
            case "POST user/keys":
                this.keys.put(request.get("name").asString(), request);
                data.set(named(request.clone(), request.get("name").asString(), "user/keys/"));
                return "key";
            case "DELETE user/keys/*":
                this.keys.remove(path[2]);
                return "key";
            case "GET domains":
                data.setEmptyList();
                this.domains.keySet().forEach(id -> data.add(domainJson(id)));
                return "domains";
            case "POST domains":
                // An existing domain id is kept and the POST still succeeds, where the real broker
                // refuses a domain id that is already in use.
                this.domains.putIfAbsent(request.get("id").asString(), new LinkedHashMap<>());
                data.set(domainJson(request.get("id").asString()));
                return "domain";
            case "DELETE domain/*":
                if (!domain.isEmpty() && !request.get("force").asBoolean(false)) {
                    throw new IllegalStateException("Domain " + path[1] + " has applications");
                }
                this.domains.remove(path[1]);
                return "domain";
            case "GET domain/*/applications":
                data.setEmptyList();
                domain.values().forEach(each -> data.add(applicationJson(each)));
                return "applications";
            case "POST domain/*/applications":
                data.set(applicationJson(addApplication(path[1], request.get("name").asString())));
                return "application";
            case "DELETE domain/*/application/*":
                domain.remove(path[3]);
                return "application";
            case "POST domain/*/application/*/events":
                String event = request.get("event").asString();
                if (!event.endsWith("-alias")) {
                    application.lastEvent = event;
                } else {
                    application.aliases.remove(request.get("alias").asString());
                    if (event.equals("add-alias")) {
                        application.aliases.add(request.get("alias").asString());
                    }
                }
                data.set(applicationJson(application));
                return "application";
            case "POST domain/*/application/*/cartridges":
                application.cartridges.add(request.get("cartridge").get("name").asString());
                data.set(cartridgeJson(application, request.get("cartridge").get("name").asString()));
                return "cartridge";
            case "DELETE domain/*/application/*/cartridge/*":
                application.cartridges.remove(path[5]);
                return "cartridge";
            case "GET domain/*/application/*/environment-variables":
                data.setEmptyList();
                application.environmentVariables.keySet().forEach(name -> data.add(variableJson(application, name)));
                return "environment-variables";
            case "POST domain/*/application/*/environment-variables":
                application.environmentVariables.put(request.get("name").asString(), request.get("value").asString());
                data.set(variableJson(application, request.get("name").asString()));
                return "environment-variable";
            case "DELETE domain/*/application/*/environment-variable/*":
                application.environmentVariables.remove(path[5]);
                return "environment-variable";
            default:
                throw new IllegalStateException("No resource " + route);
        }
    }

    private static ModelNode domainJson(String id) {
        ModelNode node = new ModelNode();
        node.get("id").set(id);
        link(node, "LIST_APPLICATIONS", "GET", "domain/" + id + "/applications");
        link(node, "ADD_APPLICATION", "POST", "domain/" + id + "/applications");
        link(node, "DELETE", "DELETE", "domain/" + id);
        return node;
    }

    private static ModelNode applicationJson(Application application) {
        ModelNode node = new ModelNode();
        node.get("name").set(application.name);
        node.get("creation_time").set(application.creationTime);
        node.get("git_url").set(application.gitUrl);
        node.get("aliases").setEmptyList();
        application.aliases.forEach(alias -> node.get("aliases").add(alias));
        node.get("cartridges").setEmptyList();
        application.cartridges.forEach(name -> node.get("cartridges").add(cartridgeJson(application, name)));
        for (String event : new String[] {"START", "STOP", "FORCE_STOP", "RESTART", "ADD_ALIAS", "REMOVE_ALIAS"}) {
            link(node, event, "POST", application.href + "/events");
        }
        link(node, "DELETE", "DELETE", application.href);
        link(node, "ADD_CARTRIDGE", "POST", application.href + "/cartridges");
        link(node, "LIST_ENVIRONMENT_VARIABLES", "GET", application.href + "/environment-variables");
        link(node, "SET_UNSET_ENVIRONMENT_VARIABLES", "POST", application.href + "/environment-variables");
        return node;
    }

    private static ModelNode cartridgeJson(Application application, String name) {
        ModelNode node = named(new ModelNode(), name, application.href + "/cartridge/");
        node.get("type").set("embedded");
        return node;
    }

    private static ModelNode variableJson(Application application, String name) {
        ModelNode node = named(new ModelNode(), name, application.href + "/environment-variable/");
        node.get("value").set(application.environmentVariables.get(name));
        return node;
    }

    private static ModelNode named(ModelNode node, String name, String href) {
        node.get("name").set(name);
        link(node, "DELETE", "DELETE", href + name);
        return node;
    }

    private static void link(ModelNode node, String rel, String method, String href) {
        ModelNode link = node.get("links", rel);
        link.get("rel").set(rel);
        link.get("method").set(method);
        link.get("href").set(REST + href);
    }

    private static String repository(String name) throws Exception {
        File work = Files.createTempDirectory(name + "-").toFile();
        Files.writeString(new File(work, "README").toPath(), "Application " + name + "\n");
        try (Git git = Git.init().setDirectory(work).call()) {
            git.add().addFilepattern("README").call();
            git.commit().setMessage("Creating template").setAuthor("broker", "broker@127.0.0.1").setCommitter("broker", "broker@127.0.0.1").setSign(false).call();
        }
        return work.toURI().toString();
    }
}
