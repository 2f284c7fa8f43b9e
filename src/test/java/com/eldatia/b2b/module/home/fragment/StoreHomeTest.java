package com.eldatia.b2b.module.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.recyclerview.PullToRefreshRecyclerView;
import com.eldatia.b2b.custom_widget.RelativeSwitcherView;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.announcement.RichTextActivity;
import com.eldatia.b2b.module.common.activity.ShowHtml5Activity;
import com.eldatia.b2b.module.frame.activity.MainActivity;
import com.eldatia.b2b.module.home.Screens;
import com.eldatia.b2b.module.product.activity.ActivityProductListActivity;
import com.eldatia.b2b.module.product.activity.ProductListActivity;
import com.eldatia.b2b.module.second_page.wdiget.FilterView;
import com.eldatia.b2b.module.second_page.wdiget.HorActListView;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.testing.Session;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.xys.libzxing.zxing.activity.CaptureActivity;
import com.xys.libzxing.zxing.camera.CameraManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The store's home page — its configured floors (banner, notice, entries) and its product
 * floor, sorted by price.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class StoreHomeTest {

    @Rule
    public final BackendRule backend = new BackendRule();
    @Rule
    public final Screens.Opened screens = new Screens.Opened();
    @Rule
    public final org.junit.rules.TestRule dump = Screens.dumpOnFailure(backend);

    @Before
    public void login() {
        Session.loginAs(Session.BUYER);
    }

    @After
    public void takeAwayTheImage() {
        // The preview image is static on CameraManager, so a test's code would otherwise still be
        // there for the next test's scanner.
        CameraManager.setPreviewImage(null);
    }

    /**
     * Hands the storage id to MainActivity under its STORAGE_ID extra, so the home loads that
     * store's floors and products.
     */
    static MainActivity openStore(Screens.Opened screens, String storageId) {
        Intent intent = new Intent().putExtra(MainActivity.STORAGE_ID, storageId);
        return screens.open(MainActivity.class, intent);
    }

    @Test
    public void floorsAndProductsOfTheStore() {
        MainActivity activity = openStore(screens, "1001");
        Screens.awaitText(activity, "为你推荐");
        Screens.awaitText(activity, "饮用天然水550ml*24瓶");
        // The home products request names the store it is for, so this proves the floor was asked
        // for store 1001 and not some default.
        assertEquals("1001", backend.awaitRequest("/v1/multiSpecProduct/homeProducts").param("storageId"));

        // the notice opens its rich text
        Screens.awaitText(activity, "端午节配送安排");
        // The notice is shown inside a RelativeSwitcherView. Clicking it only records an intent,
        // so the rich text screen is then opened from that intent to see its body load.
        Screens.click(Screens.find(activity.getWindow().getDecorView(), RelativeSwitcherView.class));
        Intent notice = shadowOf(activity).getNextStartedActivity();
        assertEquals(RichTextActivity.class.getName(), notice.getComponent().getClassName());
        RichTextActivity text = screens.open(RichTextActivity.class, notice);
        Screens.awaitText(text, "端午节期间（6月10日）暂停配送");

        // the first entry of the entries floor opens the hot products
        HorActListView entries = Screens.find(activity.getWindow().getDecorView(), HorActListView.class);
        // Child 0 of the entries floor is its first entry.
        Screens.click(entries.getChildAt(0));
        Intent hot = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityProductListActivity.class.getName(), hot.getComponent().getClassName());
        // The title extra may be absent. When it is present it must name the hot products.
        assertTrue(hot.getStringExtra("title") == null || hot.getStringExtra("title").contains("热销"));

        // 价格 sorts the product floor, the cheapest first
        Screens.click(Screens.find(activity.getWindow().getDecorView(), FilterView.class).findViewById(R.id.relative_price));
        // place gives a product's position on the page. After the sort, the cheaper rice cake has
        // to come before the water, which it did not before the click.
        Screens.waitUntil("the products by price", () -> Screens.place(activity, "米饼520g") < Screens.place(activity, "饮用天然水550ml*24瓶"));
        // The last home products request is the one the sort sent. The test pins its sortOrder to
        // the value that gives cheapest first.
        assertEquals("0", backend.server().lastRequest("/v1/multiSpecProduct/homeProducts").param("sortOrder"));
    }

    /** The products' last row takes no divider under it: the loading footer follows it directly. */
    @Test
    public void lastProductRowHasNoDividerAboveTheFooter() {
        MainActivity activity = openStore(screens, "1001");
        Screens.awaitText(activity, "饮用天然水550ml*24瓶");
        // The grid is the RecyclerView inside the pull-to-refresh wrapper. Its last adapter item
        // is the loading footer.
        RecyclerView grid = Screens.find(activity.getWindow().getDecorView(), PullToRefreshRecyclerView.class).getRefreshableView();
        int footer = grid.getAdapter().getItemCount() - 1;
        // Scrolling to the footer and idling the main looper lays out the last rows, so
        // findViewByPosition can return their views.
        grid.scrollToPosition(footer);
        shadowOf(Looper.getMainLooper()).idle();
        GridLayoutManager layout = (GridLayoutManager) grid.getLayoutManager();
        Rect above = new Rect();
        Rect last = new Rect();
        // footer - 1 is the last product. footer - 3 is taken as a product in the row above it.
        // calculateItemDecorationsForChild fills each Rect with that child's decoration insets, so
        // a bottom above 0 means a divider and 0 means none.
        layout.calculateItemDecorationsForChild(layout.findViewByPosition(footer - 3), above);
        layout.calculateItemDecorationsForChild(layout.findViewByPosition(footer - 1), last);
        assertTrue(above.bottom > 0);
        assertEquals(0, last.bottom);
    }

    /** The scan icon at the right end of the home's search box scans a store's QR code and opens that store. */
    @Test
    public void scanAStoreCodeFromTheSearchBox() throws Exception {
        MainActivity activity = openStore(screens, "1001");
        Screens.awaitText(activity, "为你推荐");
        // The QR text names store S1002. The home is expected to start MainActivity for storage
        // 1002.
        scanFromTheSearchBox(activity, code(BarcodeFormat.QR_CODE, "https://m.mall.example/shop?type=0&code=S1002"));
        // The decoded result reaches the home asynchronously. peek leaves the intent in place, so
        // getNextStartedActivity still finds it on the next line.
        Screens.waitUntil("the store the code names", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("1002", store.getStringExtra(MainActivity.STORAGE_ID));
        // Opening the started intent proves the id leads to the other store's home, which shows
        // that store's name.
        Screens.awaitText(screens.open(MainActivity.class, store), "苏州分仓");
    }

    /** A product's bar code scanned from the home's search box lists that product only. */
    @Test
    public void scanAProductBarCodeFromTheSearchBox() throws Exception {
        MainActivity activity = openStore(screens, "1001");
        Screens.awaitText(activity, "为你推荐");
        scanFromTheSearchBox(activity, code(BarcodeFormat.EAN_13, "6901234500028"));
        Screens.waitUntil("the product list", () -> shadowOf(activity).peekNextStartedActivity() != null);
        ProductListActivity list = screens.open(ProductListActivity.class, shadowOf(activity).getNextStartedActivity());
        Screens.awaitText(list, "汽水330ml*24罐");
        // The water is on the store's home, so its absence shows the list holds only the scanned
        // product.
        assertNull(Screens.findText(list.getWindow().getDecorView(), "饮用天然水550ml*24瓶"));
    }

    /** A scanned pickup code opens its page, which gets the session only on the app's own H5 host. */
    @Test
    public void scanAPickupCodeGivesTheSessionToTheAppsOwnPageOnly() throws Exception {
        MainActivity activity = openStore(screens, "1001");
        Screens.awaitText(activity, "为你推荐");
        String own = "https://m.mall.example/pickup.html?action=qrCode&code=P1";
        scanFromTheSearchBox(activity, code(BarcodeFormat.QR_CODE, own));
        Screens.waitUntil("the pickup page", () -> shadowOf(activity).peekNextStartedActivity() != null);
        // On the app's own host the session id is appended as one more query parameter, joined
        // with &.
        assertEquals(own + "&sessionId=" + UserOperation.getInstance().getSessionId(),
                shadowOf(activity).getNextStartedActivity().getStringExtra("url"));

        // A pickup code on another host must reach the page with its URL unchanged.
        String other = "https://pickup.example/p.html?action=qrCode&code=P1";
        scanFromTheSearchBox(activity, code(BarcodeFormat.QR_CODE, other));
        Screens.waitUntil("the other pickup page", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(other, page.getStringExtra("url"));
        WebView web = (WebView) screens.open(ShowHtml5Activity.class, page).getWebView().getView();
        // The web view's last loaded URL is checked as well as the intent, so the session is not
        // added on the way in either.
        assertFalse(shadowOf(web).getLastLoadedUrl().contains("sessionId"));
    }

    /** Taps the scan icon at the right end of the home's search box and has the scanner read the image. */
    private void scanFromTheSearchBox(MainActivity activity, Bitmap image) {
        // The camera permission is granted before the tap, so the capture screen is expected to
        // start straight from it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        TextView search = activity.findViewById(R.id.tv_global_search);
        int[] at = new int[2];
        search.getLocationInWindow(at);
        // the middle of the right-hand drawable, which lies between the total and the plain right padding
        float x = at[0] + search.getWidth() - (search.getTotalPaddingRight() + search.getPaddingRight()) / 2f;
        float y = at[1] + search.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // The events go to the root view in window coordinates, so they reach the search box the
        // way a real tap would. A down and an up 50 ms later make one tap.
        search.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        search.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling runs the work the tap posted, which includes starting the scanner.
        shadowOf(Looper.getMainLooper()).idle();
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());

        // The image must be in place before the capture screen opens, because the scanner reads it
        // from the camera preview.
        CameraManager.setPreviewImage(image);
        CaptureActivity scanner = screens.open(CaptureActivity.class, scan);
        // The scanner finishes once it has decoded the image and returned its result. Waiting on
        // that keeps the caller from checking too early.
        Screens.waitUntil("the decoded code", scanner::isFinishing);
    }

    /**
     * Renders the code into a bitmap of the matrix's own size, which for a one-dimensional format
     * need not be 300 square. Set modules become opaque black and the rest opaque white. Pixels
     * are stored row by row: at a width of 300, (x 5, y 2) lands at 2 * 300 + 5 = 605.
     */
    private static Bitmap code(BarcodeFormat format, String text) throws Exception {
        BitMatrix matrix = new MultiFormatWriter().encode(text, format, 300, 300);
        int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        return Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
    }
}
