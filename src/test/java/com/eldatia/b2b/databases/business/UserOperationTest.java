package com.eldatia.b2b.databases.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.eldatia.b2b.network_helper.GsonUtils;
import com.torsanix.model.user_entity.UserEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** The login state written through UserOperation survives a new UserOperation (a restarted app). */
@RunWith(RobolectricTestRunner.class)
public class UserOperationTest {

    @Test
    public void loginStateIsKeptAcrossNewInstance() throws Exception {
        // Robolectric gives each test fresh storage, so once the singleton is cleared nobody is
        // logged in.
        resetSingleton();
        assertFalse(UserOperation.getInstance().isUserLogin());

        UserEntity user = GsonUtils.parseFromString("{\"userId\":\"u1001\",\"phone\":\"13800000000\"}", UserEntity.class);
        UserOperation.getInstance().setUserInfo(user);

        // A new process starts with an empty singleton and reads the stored user back.
        resetSingleton();
        // The in-memory instance was just thrown away, so this login state must come from the
        // stored user.
        assertTrue(UserOperation.getInstance().isUserLogin());
        assertEquals("u1001", UserOperation.getInstance().getUserId());
        assertEquals("13800000000", UserOperation.getInstance().getUserPhone());
    }

    private static void resetSingleton() throws Exception {
        // Reflection on the private static field called "instance": if that field is renamed, this
        // throws NoSuchFieldException.
        Field instance = UserOperation.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The receiver is null because the field is static.
        instance.set(null, null);
    }
}
