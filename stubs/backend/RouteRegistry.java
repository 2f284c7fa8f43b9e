/*
 * Stand-in for the app's backend: the one place where the route areas are listed. Each area is
 * created fresh for every server, so its state starts empty.
 */
package backend;

import java.util.ArrayList;
import java.util.List;

final class RouteRegistry {

    private RouteRegistry() {
    }

    static List<Routes> create() {
        List<Routes> areas = new ArrayList<>();
        areas.add(new AccountRoutes());
        areas.add(new StartRoutes());
        // Later areas: one line each, e.g. areas.add(new CartRoutes());
        return areas;
    }
}
