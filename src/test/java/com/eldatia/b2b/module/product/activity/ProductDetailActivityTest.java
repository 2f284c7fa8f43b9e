package com.eldatia.b2b.module.product.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.eldatia.b2b.R;
import com.eldatia.b2b.databases.business.RecordOperation;
import com.eldatia.b2b.dialog.ProductBuyNewDialog;
import com.eldatia.b2b.dialog.PromotionShareDialog;
import com.eldatia.b2b.module.home.Screens;
import com.eldatia.b2b.testing.Async;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.testing.Session;
import com.torsanix.model.common_entity.RecordEntity;
import com.torsanix.model.common_entity.ShareInfoBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import backend.BackendRequest;

/** A product's page — its price, adding it to the cart, collecting and sharing it; the visit is recorded. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();
    @Rule
    public final Screens.Opened screens = new Screens.Opened();
    @Rule
    public final org.junit.rules.TestRule dump = Screens.dumpOnFailure(backend);

    @Before
    public void loginInStore() {
        Session.loginAs(Session.BUYER);
        // The page is opened for store 1001 as well, so the session and the intent agree on the
        // store.
        Screens.enterStore(backend, "1001");
    }

    private ProductDetailActivity open(String productId) {
        Intent intent = new Intent().putExtra(ProductDetailActivity.EXTRA_SKU_CODE, productId)
                .putExtra(ProductDetailActivity.EXTRA_STORAGE_ID, "1001");
        return screens.open(ProductDetailActivity.class, intent);
    }

    /** Add to cart opens the dialog where the buyer picks quantities of the SKUs. */
    private static View openBuyDialog(ProductDetailActivity activity) {
        // the page has asked for everything it shows (the store's categories come last)
        Async.settle();
        activity.findViewById(R.id.tv_add_to_cart).performClick();
        // The fragment is attached before its dialog exists and is showing, so all three
        // conditions are needed before the decor view can be used.
        Screens.waitUntil("the buy dialog", () -> buyDialog(activity) != null && buyDialog(activity).getDialog() != null
                && buyDialog(activity).getDialog().isShowing());
        return buyDialog(activity).getDialog().getWindow().getDecorView();
    }

    /**
     * Returns the first buy dialog fragment, or null while none is attached. The wildcard is there
     * because the dialog class is generic.
     */
    private static ProductBuyNewDialog<?> buyDialog(ProductDetailActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProductBuyNewDialog) {
                return (ProductBuyNewDialog<?>) fragment;
            }
        }
        return null;
    }

    @Test
    public void showsTheProductAndAddsItToTheCart() {
        ProductDetailActivity activity = open("p1003");
        Screens.awaitText(activity, "红烧牛肉面*24袋");
        Screens.awaitText(activity, "62.4");

        // the buy dialog starts at one piece of the product's only SKU
        View dialog = openBuyDialog(activity);
        // The dialog starts at one piece of the only SKU, so the add can be sent with no quantity
        // entered.
        Screens.click(dialog.findViewById(R.id.btn_add_to_cart));
        BackendRequest add = backend.awaitRequest("/v1/cart/skulist/add");
        // The raw body is matched as an exact JSON fragment, so field order and spacing matter
        // here.
        assertTrue(add.text().contains("\"skuCode\":\"p1003\",\"quantity\":1"));
        // The badge on the cart icon counts the one piece just added.
        Async.waitUntil("the cart badge", () -> "1".equals(((TextView) activity.findViewById(R.id.tv_shopping_cart_tips)).getText().toString()));
        // the visit is kept for upload with the launch's record
        RecordEntity.RecordEvent visit = RecordOperation.getInstance().getLocalRecordInfo().getEventList().get(0);
        assertEquals("3 P:p1003", visit.getEventType() + " " + visit.getEventParam());
    }

    @Test
    public void productOfTwoSkusNeedsAQuantity() {
        ProductDetailActivity activity = open("p1001");
        Screens.awaitText(activity, "饮用天然水550ml*24瓶");
        View dialog = openBuyDialog(activity);
        // p1001 has two SKUs and none has been given a quantity, so the add is refused.
        Screens.click(dialog.findViewById(R.id.btn_add_to_cart));
        Screens.awaitToast("数量不能为0");
        // No add request may reach the backend.
        assertEquals(null, backend.server().lastRequest("/v1/cart/skulist/add"));
    }

    @Test
    public void collectUncollectAndShare() {
        ProductDetailActivity activity = open("p1003");
        Screens.awaitText(activity, "红烧牛肉面*24袋");

        activity.findViewById(R.id.ll_star).performClick();
        Screens.awaitToast("收藏成功");
        // The second tap undoes the collect. It must go to the delete endpoint, not repeat the
        // add.
        activity.findViewById(R.id.ll_star).performClick();
        Screens.awaitToast("取消收藏成功");
        assertNotNull(backend.server().lastRequest("/life-mobile-mall/apis/v1/mobileCommodityCollection/deleteMobileWithCommodity"));

        // shared with WeChat friends: the poster is drawn on the product's picture and handed to WeChat
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.findViewById(R.id.img_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_to_friend).performClick();
        backend.awaitRequest("/product/p1003.png");
        // getNextStartedActivity consumes each intent, so the wait polls until one is addressed to
        // the messaging app's package.
        Screens.waitUntil("WeChat", () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && next.getComponent() != null && "com.tencent.mm".equals(next.getComponent().getPackageName());
        });
    }

    /** The share sheet's close button closes it while the storage permission is not granted. */
    @Test
    public void shareSheetClosesWithoutStoragePermission() {
        ProductDetailActivity activity = open("p1003");
        Screens.awaitText(activity, "红烧牛肉面*24袋");
        // No storage permission is granted in this test, yet the close button has to dismiss the
        // sheet.
        activity.findViewById(R.id.img_share).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.img_close).performClick();
        assertFalse(sheet.isShowing());
    }

    /** Agreeing to the storage tip asks Android for both storage permissions that the tip checks. */
    @Test
    public void storageTipAsksForBothPermissions() {
        ProductDetailActivity activity = open("p1003");
        Screens.awaitText(activity, "红烧牛肉面*24袋");
        // Only the write permission is granted, so the tip still appears. Agreeing must request
        // read as well.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.img_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_to_friend).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_bottom_sure).performClick();
        Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(ask);
        assertTrue(Arrays.asList(ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES))
                .contains(Manifest.permission.READ_EXTERNAL_STORAGE));
    }

    /** A product picture that does not decode (an error page) is reported as such, not as a bad link. */
    @Test
    public void undecodablePictureIsReported() {
        ProductDetailActivity activity = open("p1003");
        Screens.awaitText(activity, "红烧牛肉面*24袋");
        // Invalid image data now fails to decode, as a real error page would. The share dialog is
        // built directly with that picture.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        PromotionShareDialog.builder(activity).setProductPic("https://img2.mall.example/product/p1003")
                .setShareInfo(new ShareInfoBean()).builder().share();
        Screens.awaitToast("图片生成出错了");
    }

    @Test
    public void unknownProductIsReported() {
        open("p9999");
        Screens.awaitToast("商品不存在或已下架");
    }
}
