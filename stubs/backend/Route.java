/*
 * Stand-in for the app's backend: the answer to one route.
 */
package backend;

public interface Route {

    Reply handle(BackendRequest request) throws Exception;
}
