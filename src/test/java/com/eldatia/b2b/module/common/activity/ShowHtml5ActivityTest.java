/*
 * Drives the in-app web page screen under Robolectric, from a pushed notice through the page's own
 * bridge calls. A notification-opened broadcast with an activity payload makes the app start the
 * screen, and each test then works on the WebView's shadow. Tests read the URLs the screen loaded,
 * feed it page events through its registered chrome and view clients, and call the "client" bridge
 * directly as page script would. Setup keeps a fixed order: log in, clear pending starts, send the
 * broadcast, drain the main looper, then build the started activity.
 */
package com.eldatia.b2b.module.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.image_select.Pictures;
import com.eldatia.b2b.shareSdk.widget_dialog.PdcShareDialog;
import com.eldatia.b2b.testing.Async;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.testing.Session;
import com.eldatia.b2b.utils.JavaScriptInterface;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/**
 * An H5 page in the app's X5 WebView, opened from a pushed activity notice. Under Robolectric the X5 WebView runs on the
 * system WebView, which here loads nothing and runs no script: the tests see the URL the screen
 * loads, the page events the WebView would report, and call the page's bridge object "client" as
 * the page's script would.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowHtml5ActivityTest {

    private static final String PAGE = "https://m.mall.example/activity/index.html";

    @Rule
    public final BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private ShowHtml5Activity page;
    private WebView web;

    @Before
    public void openPage() {
        Session.loginAs(Session.BUYER);
        // Earlier starts are dropped so that getNextStartedActivity below returns the screen this
        // broadcast opened, not a leftover.
        shadowOf(app).clearNextStartedActivities();
        // a pushed activity notice opens the page
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        push.addCategory(app.getPackageName());
        // The notice's type picks the web page screen and its link becomes the page URL that the
        // first test expects to see loaded.
        push.putExtra("cn.jpush.android.EXTRA", "{\"type\":\"activity\",\"title\":\"活动\",\"link\":\"" + PAGE + "\"}");
        app.sendBroadcast(push);
        // Broadcast delivery runs on the main looper, so idling it lets the receiver start the
        // screen before the next line takes the started intent.
        shadowOf(Looper.getMainLooper()).idle();
        page = Robolectric.buildActivity(ShowHtml5Activity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The underlying WebView's shadow is what records loaded URLs, the registered clients and
        // the bridge objects.
        web = (WebView) page.getWebView().getView();
        Async.settle();
    }

    @Test
    public void pageLoadsWithTheSessionAndItsBridgeCallsReachTheApp() {
        UserOperation user = UserOperation.getInstance();
        // The screen appends version, user type, a fixed channel and the session id to the link;
        // user type and session are read from the same UserOperation instance, so the expected URL
        // follows whichever user Session logged in.
        assertEquals(PAGE + "?version=92&userType=" + user.getUserType() + "&channel=b2b&sessionId=" + user.getSessionId(),
                shadowOf(web).getLastLoadedUrl());
        // A title reported through the chrome client, as the WebView would report it after
        // loading, must be copied into the screen's own title bar.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "春季订货会");
        assertEquals("春季订货会", ((TextView) page.findViewById(R.id.title)).getText().toString());

        // The bridge is looked up by the name the screen registered it under; the cast fails if
        // some other object is registered there.
        JavaScriptInterface client = (JavaScriptInterface) shadowOf(web).getJavascriptInterface("client");
        // A new-page request must start a second instance of this screen with URL and title as
        // extras, rather than load in this WebView.
        client.startHtmlInNewPage("活动详情", "https://m.mall.example/activity/detail.html");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ShowHtml5Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://m.mall.example/activity/detail.html", next.getStringExtra("url"));
        assertEquals("活动详情", next.getStringExtra("title"));

        // A finish from the page closes the screen with RESULT_OK.
        client.finish();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void pageSharesThroughWeChat() {
        JavaScriptInterface client = (JavaScriptInterface) shadowOf(web).getJavascriptInterface("client");
        // share only opens the share-target dialog; the image URL lies on the backend rule's
        // server, so fetching it can be observed.
        client.share("春季订货会", "全场满减", PAGE, "https://img2.mall.example/share/spring.png");

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PdcShareDialog);
        assertTrue(dialog.isShowing());
        // nothing goes to WeChat before a target is chosen
        Async.settle();
        // lastRequest gives null for a path not yet requested; settling first makes sure a fetch
        // made too early would already show up.
        assertNull(backend.server().lastRequest("/share/spring.png"));
        // 微信好友: the share message's thumbnail is fetched for WeChat
        dialog.findViewById(R.id.linear_3).performClick();
        // Choosing the friends target is what triggers the thumbnail download; awaitRequest waits
        // until the server has seen it.
        backend.awaitRequest("/share/spring.png");
        Async.settle();
    }

    @Test
    public void photoForThePageGetsAnAnswer() throws Exception {
        // the upload token comes from the backend; the image store it is for is not here, so the page hears of a failure
        JavaScriptInterface client = (JavaScriptInterface) shadowOf(web).getJavascriptInterface("client");
        // Pictures.pick delivers h5.png to the page as the result of the chooser that this bridge
        // call opened.
        client.takeOrChoosePhoto(1);
        Pictures.pick(page, Pictures.image("h5.png"));
        // The upload first asks the backend for a signed code before anything is sent to the image
        // store.
        backend.awaitRequest("/life-app-user/apis/v2/users/mobile/genSignCode");
        // With the upload failing, the screen answers by loading a javascript: URL that calls
        // setPicValue with an empty argument, so polling the last loaded URL catches the answer.
        Async.waitUntil("the page's answer", () -> "javascript:setPicValue('');".equals(shadowOf(web).getLastLoadedUrl()));
    }

    @Test
    public void failedPageShowsTheErrorViewAndReloadTriesAgain() {
        ShadowWebView shadow = shadowOf(web);
        String url = shadow.getLastLoadedUrl();
        // -2 is WebViewClient.ERROR_HOST_LOOKUP; the URL being loaded is reported as the one that
        // failed.
        shadow.getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", url);
        assertEquals(View.VISIBLE, page.findViewById(R.id.linear_load_error).getVisibility());
        // On error the screen blanks the WebView by loading an empty URL, which is why the
        // original URL was kept above for the reload check.
        assertEquals("", shadow.getLastLoadedUrl());

        // Reload must load the remembered URL again, not the blank one, and hide the error view.
        page.findViewById(R.id.txt_reload).performClick();
        assertEquals(url, shadow.getLastLoadedUrl());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.linear_load_error).getVisibility());

        // a phone link opens the dialler instead of loading
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "tel:4000000000"));
        // Returning true above means the WebView itself does not load the tel: link; the screen
        // starts ACTION_DIAL with the same URI instead.
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:4000000000"), dial.getData());
    }
}
