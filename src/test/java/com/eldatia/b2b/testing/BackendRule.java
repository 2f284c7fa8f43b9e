package com.eldatia.b2b.testing;

import org.junit.rules.ExternalResource;

import backend.BackendRequest;
import backend.BackendServer;

/**
 * Starts the backend stand-in (stubs/backend) for one test and points the app at it.
 *
 * <pre>
 * &#64;Rule public final BackendRule backend = new BackendRule();
 *
 * // ... drive the screen, then
 * Async.settle();                                   // requests answered, main looper idle
 * BackendRequest login = backend.awaitRequest("/v2/shop/login");
 * assertEquals("13800000001", login.param("phone"));
 * backend.server().state().setCartCount(3);         // server-side state for the next request
 * </pre>
 *
 * Each test gets a new server on a free port, so sessions, what the app wrote and the recorded
 * requests start empty. The address goes into the system property b2b.backend, which the app's
 * OkHttp interceptor (okhttp.BackendInterceptor) reads on every request; it is cleared after the
 * test, so a request that misses the stand-in fails instead of leaving the machine.
 */
public class BackendRule extends ExternalResource {

    private BackendServer server;

    @Override
    protected void before() throws Throwable {
        server = BackendServer.start();
        // Set only after start, once the address is known; every request of this test reads it.
        System.setProperty(BackendServer.PROPERTY, server.getAddress());
    }

    @Override
    protected void after() {
        // Cleared before stopping, so a request after the test finds no address instead of
        // reaching a stopped or later server.
        System.clearProperty(BackendServer.PROPERTY);
        server.stop();
    }

    public BackendServer server() {
        return server;
    }

    /** Waits (idling the main looper) until the stand-in has received a request to this path; returns the last one. */
    public BackendRequest awaitRequest(final String path) {
        // An earlier request to the same path satisfies the wait at once; the latest recorded one
        // is returned.
        Async.waitUntil("a request to " + path, () -> server.lastRequest(path) != null);
        return server.lastRequest(path);
    }
}
