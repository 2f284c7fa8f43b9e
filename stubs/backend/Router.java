/*
 * Stand-in for the app's backend: routes by (original host, path), falling back to the path
 * alone. The query string (e.g. ?timestamp=) is not part of the key. Each key has one route: a
 * second registration is refused, so no area silently replaces another's route.
 */
package backend;

import java.net.URI;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Router {

    private final Map<String, Route> byHostAndPath = new ConcurrentHashMap<>();
    private final Map<String, Route> byPath = new ConcurrentHashMap<>();

    /** Route for one host only, e.g. add("pf-app2.mall.example", "/v1/address/default", ...). */
    public void add(String host, String path, Route route) {
        if (byHostAndPath.putIfAbsent(host + path, route) != null) {
            throw new IllegalStateException("route registered twice: " + host + path);
        }
    }

    /** Route for this path on any host. */
    public void add(String path, Route route) {
        if (byPath.putIfAbsent(path, route) != null) {
            throw new IllegalStateException("route registered twice: " + path);
        }
    }

    /** Route for a full URL as the app calls it, e.g. B2bInterfaceValues.UserInterface.LOGIN. */
    public void addUrl(String url, Route route) {
        URI uri = URI.create(url);
        add(uri.getHost(), uri.getRawPath(), route);
    }

    Route find(String host, String path) {
        Route route = byHostAndPath.get(host + path);
        return route != null ? route : byPath.get(path);
    }
}
