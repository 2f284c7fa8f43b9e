/*
 * Stand-in for the app's backend: one area of routes (accounts, start path, cart, orders...).
 * Each area is one class that registers its routes and keeps its own in-memory state in fields,
 * cleared by reset(). Add a new area by writing a class like AccountRoutes and one line in
 * RouteRegistry.
 */
package backend;

public interface Routes {

    void register(Router router, BackendServer backend);

    /** Forgets what the app wrote (called between tests). */
    default void reset() {
    }
}
