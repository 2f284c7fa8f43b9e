/*
 * Checks that a post on the default EventBus picks subscribers by tag and parameter type together.
 * A Receiver with four @Subscriber methods is registered, tagged and untagged Strings are posted,
 * and the list it fills shows which methods ran and in what order. Unregistering in finally keeps
 * the shared default bus from holding this receiver for later tests.
 */
package com.torsanix.androideventbus;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A tagged post reaches only the @Subscriber methods with that tag and a matching parameter. */
@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    public static class Receiver {
        final List<String> received = new ArrayList<>();

        @Subscriber(tag = "tag_login_broadcast")
        public void onLogin(String msg) {
            received.add("login:" + msg);
        }

        @Subscriber(tag = "loginExpired")
        public void onExpired(String msg) {
            received.add("expired:" + msg);
        }

        @Subscriber(tag = "loginExpired")
        public void onExpiredNumber(Integer code) {
            received.add("code:" + code);
        }

        @Subscriber(mode = ThreadMode.MAIN)
        public void onDefault(String msg) {
            received.add("default:" + msg);
        }
    }

    @Test
    public void taggedPostReachesOnlyMatchingSubscriber() {
        Receiver receiver = new Receiver();
        EventBus.getDefault().register(receiver);
        try {
            // The tag loginExpired fits both onExpired and onExpiredNumber, but a String payload
            // fits only onExpired's parameter, so exactly one entry appears.
            EventBus.getDefault().post("expired", "loginExpired");
            assertEquals(1, receiver.received.size());
            assertEquals("expired:expired", receiver.received.get(0));

            // Of the methods taking a String, onDefault alone has no tag, so it alone takes this
            // untagged post.
            EventBus.getDefault().post("plain");
            assertEquals("default:plain", receiver.received.get(1));
            assertEquals(2, receiver.received.size());
        } finally {
            EventBus.getDefault().unregister(receiver);
        }
        // After unregister, a post that onLogin would match adds nothing, and the size stays 2.
        EventBus.getDefault().post("late", "tag_login_broadcast");
        assertEquals(2, receiver.received.size());
    }
}
