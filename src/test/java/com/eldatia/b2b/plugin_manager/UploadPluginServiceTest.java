/*
 * Runs UploadPluginService once as an IntentService and checks two things. First, the plugin list
 * request reached the test backend under the address written in the code. Second, a newer plugin
 * was written next to the local one under the update suffix. handleIntent runs the service body,
 * but the downloaded file fills in later, so the test polls for it before reading it back as JSON.
 */
package com.eldatia.b2b.plugin_manager;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.eldatia.b2b.testing.Async;
import com.eldatia.b2b.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The plugin download. The service reads the plugin list (from a fixed address in the code;
 * the app's interceptor sends it to the stand-in like every request) and fetches a registered
 * plugin whose version is newer than the local one, next to it with the "_update" suffix.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadPluginServiceTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void newerPluginIsDownloaded() throws Exception {
        Robolectric.buildIntentService(UploadPluginService.class).create().handleIntent();

        // The backend records the host each request was addressed to. Checking it shows the
        // request kept its fixed address yet was still served here.
        assertEquals("192.168.199.22", backend.server().lastRequest("/pft/pluginConfig.json").host);
        PluginLoadManager plugins = PluginLoadManager.getInstance();
        // The expected path is the plugin's file name plus PluginLoadManager's suffix, the same
        // naming the service uses for the update copy.
        File update = new File(plugins.getPluginFilePath("panGaoSou.apk" + plugins.getSuffix()));
        // Both isFile and a non-zero length are required, because the file can exist before any
        // bytes are written to it.
        Async.waitUntil("the plugin download", () -> update.isFile() && update.length() > 0);
        Async.settle();
        // The downloaded bytes are parsed as JSON and compared with the package the backend
        // served, so a truncated or altered download fails.
        assertEquals(backend.server().data().object("common/plugin_package.json"),
                JSON.parseObject(new String(Files.readAllBytes(update.toPath()), StandardCharsets.UTF_8)));
    }
}
