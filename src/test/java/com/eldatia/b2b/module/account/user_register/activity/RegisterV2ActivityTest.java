/*
 * Drives the registration screens under Robolectric against the server of the backend rule: the
 * setup opens the identity screen, clicks its buyer button and builds the RegisterV2Activity that
 * the click starts. Each test then types into fields, clicks, waits for the request it expects and
 * checks the screen, the toasts and the server's account records. The helpers type, text and
 * fillAndSubmit all act on the shared register field, so they always work on the activity last
 * assigned to it; the seller test replaces it with its own. Server state such as the sent SMS code
 * and created accounts is read back through AccountJobRoutes.
 */
package com.eldatia.b2b.module.account.user_register.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.account.user_mag.activity.LoginActivity;
import com.eldatia.b2b.module.category.activity.CategoryActivity;
import com.eldatia.b2b.module.frame.activity.WholesalerActivity;
import com.eldatia.b2b.module.identity_selection.activity.IdentitySelectionActivity;
import com.eldatia.b2b.module.image_select.Pictures;
import com.eldatia.b2b.module.shop.activity.StoreListActivity;
import com.eldatia.b2b.money.Screens;
import com.eldatia.b2b.testing.Async;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.testing.Session;
import com.torsanix.model.user_entity.BuyPriceBean;
import com.torsanix.model.user_entity.UserEntity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.AccountJobRoutes;
import backend.BackendRequest;

/**
 * Registering a buyer (注册 → 注册买家端, then the industries and their stores) or a seller (注册 →
 * 注册卖家端, after an industry), and the checks of the form.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterV2ActivityTest {

    /**
     * Unregistered phone for the buyer tests; the seller test uses a different number so the two
     * registrations never meet the same account.
     */
    private static final String PHONE = "13711112222";

    /**
     * Gives each test its own server; awaitRequest blocks until the app has sent a request to a
     * path and returns it, so a click's network effect can be checked in order.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Set by the setup to the buyer screen and replaced by the seller test, so every helper below
     * reads and writes whichever screen was built last.
     */
    private RegisterV2Activity register;

    @Before
    public void openRegister() {
        // Clears the user singleton to an empty entity, so a login or phone left by an earlier
        // test cannot change which screen or title the identity screen leads to.
        UserOperation.getInstance().setUserInfo(new UserEntity());
        // Extra actType 1 selects the mode in which the order-side button reads 注册买家端, which the
        // next assertion checks before the button is clicked.
        IdentitySelectionActivity sides = Robolectric.buildActivity(IdentitySelectionActivity.class,
                new Intent().putExtra("actType", 1)).setup().get();
        assertEquals("注册买家端", ((TextView) sides.findViewById(R.id.id_btn_order_side)).getText().toString());
        sides.findViewById(R.id.id_btn_order_side).performClick();
        // The click only records the started intent under Robolectric; the activity is built from
        // that intent so it gets the extras the identity screen put in it.
        Intent next = shadowOf(sides).getNextStartedActivity();
        assertEquals(RegisterV2Activity.class.getName(), next.getComponent().getClassName());
        register = Robolectric.buildActivity(RegisterV2Activity.class, next).setup().get();
        assertEquals("买家注册", ((TextView) register.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void buyerRegistersLogsInAndCanLogInAgain() {
        type(R.id.et_phone, PHONE);
        // With an unregistered phone the send button leads straight to the code request; compare
        // registeredPhoneIsAskedForItsPassword, where a known phone goes to a check instead.
        register.findViewById(R.id.btn_send_code).performClick();
        backend.awaitRequest("/v1/shop/code");
        // Lets the response callbacks run before the code is read back; smsCode returns the code
        // the server issued for that phone, and a null would mean no code was sent.
        Async.settle();
        String code = AccountJobRoutes.of(backend.server()).smsCode(PHONE);
        assertNotNull(code);

        type(R.id.et_storage_password, "NJ1001");
        // Moves the main looper clock on by 400 ms; the passphrase lookup request is only awaited
        // after this advance, so without it awaitRequest would wait for a request that has not
        // been sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        backend.awaitRequest("/v1/shop/wholesalename");
        Async.settle();
        // The merchant name shown comes from the lookup of NJ1001, which also decides the
        // storageId stored with the account (1001, checked after registration).
        assertEquals("您输入的商家为：南京中心仓", text(R.id.tv_token_info));

        fillAndSubmit(code, "abc12345");
        // The phone sent in the buyer request must be the one typed, not one held from an earlier
        // session.
        assertEquals(PHONE, backend.awaitRequest("/v1/shop/register/buyer").param("phone"));
        // Waits for a started activity rather than a fixed delay, because registration and the
        // automatic login that follows run asynchronously.
        Async.waitUntil("the next screen", () -> shadowOf(register).peekNextStartedActivity() != null);
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(SelectTradeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PHONE, UserOperation.getInstance().getUserPhone());
        // The account record on the server keeps the store number of the passphrase, without its
        // letter prefix: NJ1001 becomes 1001.
        assertEquals("1001", AccountJobRoutes.of(backend.server()).account(PHONE).getString("storageId"));

        // 选择行业 then 选择关注的店铺: the industry's stores, one followed
        SelectTradeActivity trade = Robolectric.buildActivity(SelectTradeActivity.class, next).setup().get();
        // Row 0 is the first industry; btn_ok then starts the store choice only after a row is
        // selected.
        Screens.row(trade.findViewById(R.id.recyclerView), 0).performClick();
        trade.findViewById(R.id.btn_ok).performClick();
        Async.waitUntil("the shops", () -> shadowOf(trade).peekNextStartedActivity() != null);
        SelectShopActivity shops = Robolectric.buildActivity(SelectShopActivity.class, shadowOf(trade).getNextStartedActivity()).setup().get();
        // The list sits inside the fragment container, so it is looked up there rather than on the
        // activity, which may hold another view with the same id.
        RecyclerView list = shops.findViewById(R.id.frame_container).findViewById(R.id.recyclerView);
        // Row 1 is a store other than the passphrase's, so the store list should show one bound
        // store and one followed store awaiting its seller.
        Screens.row(list, 1).performClick();
        shops.findViewById(R.id.btn_next).performClick();
        Async.waitUntil("the store list", () -> shadowOf(shops).peekNextStartedActivity() != null);
        Intent storeList = shadowOf(shops).getNextStartedActivity();
        assertEquals(StoreListActivity.class.getName(), storeList.getComponent().getClassName());
        // the passphrase's store is bound (进入店铺), the followed one waits for its seller
        StoreListActivity stores = Robolectric.buildActivity(StoreListActivity.class, storeList).setup().get();
        Screens.awaitText(stores, "南京中心仓");
        // Only the bound store offers 进入店铺; the followed one has no such button until its seller
        // accepts.
        assertTrue(Screens.texts(stores).contains("进入店铺"));

        // the new account signs in through the login screen
        Session.loginAs(PHONE, "abc12345");
        // Logging in again with the same password proves the account was stored with it, and
        // hasBind proves the passphrase binding survived the new session.
        assertTrue(UserOperation.getInstance().isUserLogin());
        assertTrue(UserOperation.getInstance().hasBind());
    }

    @Test
    public void wrongCodeAndShortPasswordAreRefused() {
        type(R.id.et_phone, PHONE);
        register.findViewById(R.id.btn_send_code).performClick();
        backend.awaitRequest("/v1/shop/code");
        Async.settle();

        // Chooses a code that cannot match the issued one: if the server sent 000000 the test
        // submits 111111, otherwise 000000, so the server always answers with 验证码错误.
        fillAndSubmit("000000".equals(AccountJobRoutes.of(backend.server()).smsCode(PHONE)) ? "111111" : "000000", "abc12345");
        backend.awaitRequest("/v1/shop/register/buyer");
        Async.settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A refused code must leave no account behind, or the second attempt below would hit an
        // already registered phone.
        assertNull(AccountJobRoutes.of(backend.server()).account(PHONE));

        // The correct code with a three-character password is refused on the device; the request
        // count staying at 1 shows no second registration request was sent.
        fillAndSubmit(AccountJobRoutes.of(backend.server()).smsCode(PHONE), "abc");
        assertEquals("密码长度不能少于6位", ShadowToast.getTextOfLatestToast());
        assertEquals(1, backend.server().requests("/v1/shop/register/buyer").size());
        // Neither attempt may leave the screen.
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void registeredPhoneIsAskedForItsPassword() {
        // A phone of the seeded buyer account is already registered, so the send button asks the
        // server with /v2/shop/check instead of requesting a code.
        type(R.id.et_phone, Session.BUYER[0]);
        register.findViewById(R.id.btn_send_code).performClick();
        backend.awaitRequest("/v2/shop/check");
        Async.settle();
        assertTrue(backend.server().requests("/v1/shop/code").isEmpty());
        // The latest dialog must be showing and hold a password field, the way the screen asks a
        // known user to sign in instead of registering.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.et_psw));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone's screen, which shows 注册卖家端 below the 368dp picture
    public void sellerRegistersInAnIndustryAndIsOfferedTrialOrPurchase() throws Exception {
        // A fresh number, so this registration never collides with the buyer tests' phone.
        String phone = "13733334444";
        // not logged in: the login screen's 注册 → 注册卖家端 → an industry
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Starts from the login screen with nobody logged in; the register link leads to the
        // identity screen and the seller button to the industry list, whose choice opens the
        // seller form.
        com.eldatia.b2b.module.home.Screens.tap(com.eldatia.b2b.module.home.Screens.findText(login.getWindow().getDecorView(), "注册"));
        IdentitySelectionActivity sides = Robolectric.buildActivity(IdentitySelectionActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        com.eldatia.b2b.module.home.Screens.tap(com.eldatia.b2b.module.home.Screens.findText(sides.getWindow().getDecorView(), "注册卖家端"));
        Intent toIndustries = shadowOf(sides).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), toIndustries.getComponent().getClassName());
        CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class, toIndustries).setup().get();
        RecyclerView industries = category.findViewById(R.id.id_recycler_view);
        // Industries load asynchronously, so the test waits for the first row's view holder before
        // tapping its name.
        Async.waitUntil("the industries", () -> industries.findViewHolderForAdapterPosition(0) != null);
        com.eldatia.b2b.module.home.Screens.tap(industries.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.id_tv_category_name));
        Intent next = shadowOf(category).getNextStartedActivity();
        assertEquals(RegisterV2Activity.class.getName(), next.getComponent().getClassName());
        register = Robolectric.buildActivity(RegisterV2Activity.class, next).setup().get();
        // The same RegisterV2Activity shows a seller title when started from the industry list.
        assertEquals("卖家注册", text(R.id.title));

        type(R.id.et_phone, phone);
        register.findViewById(R.id.btn_send_code).performClick();
        backend.awaitRequest("/v1/shop/code");
        Async.settle();
        // For a seller the code step also queries the store status; its presence is all that is
        // checked.
        assertTrue(backend.server().lastRequest("/v1/shop/status") != null);

        // The licence image is required for a seller; Pictures.pick returns the picked file to the
        // screen as if chosen from the gallery.
        register.findViewById(R.id.img_licence).performClick();
        Pictures.pick(register, Pictures.image("licence.png"));
        fillAndSubmit(AccountJobRoutes.of(backend.server()).smsCode(phone), "seller888");
        // The image is uploaded first and its returned address is sent in the seller request, so
        // the upload must be awaited before the commit.
        backend.awaitRequest("/v1/upload/internal");
        BackendRequest commit = backend.awaitRequest("/v1/shop/register/seller");
        // Industry 1 is the one at row 0 tapped on the industry list.
        assertEquals("1", commit.param("industry"));
        assertTrue(commit.param("licencePic").startsWith("https://img2.mall.example/upload/"));
        Async.waitUntil("the next screen", () -> shadowOf(register).peekNextStartedActivity() != null);

        Intent success = shadowOf(register).getNextStartedActivity();
        assertEquals(RegisterSuccessActivity.class.getName(), success.getComponent().getClassName());
        // The success screen receives the price offer as a serializable extra, keyed by
        // RegisterSuccessActivity.BUY_PRICE_KEY; its phone must match the new seller.
        BuyPriceBean price = (BuyPriceBean) success.getSerializableExtra(RegisterSuccessActivity.BUY_PRICE_KEY);
        assertEquals(phone, price.getPhone());
        // The original price is compared as a double with a tolerance of 0.001.
        assertEquals(2980.0, price.getOriginalPrice(), 0.001);
        // isSeller is 1 in the server's account record once the seller request succeeds.
        assertEquals(1, AccountJobRoutes.of(backend.server()).account(phone).getIntValue("isSeller"));

        // the free trial: the new seller's home, of a store of its own
        RegisterSuccessActivity result = Robolectric.buildActivity(RegisterSuccessActivity.class, success).setup().get();
        // The free trial leads to the wholesaler home instead of a purchase.
        result.findViewById(R.id.btn_free_experience).performClick();
        Async.waitUntil("the wholesaler home", () -> shadowOf(result).peekNextStartedActivity() != null);
        Intent toHome = shadowOf(result).getNextStartedActivity();
        TextView shop = Robolectric.buildActivity(WholesalerActivity.class, toHome).setup().get().findViewById(R.id.person_username);
        // The shop name shown there is the one fillAndSubmit typed, proving the home belongs to
        // the new seller's own store.
        Async.waitUntil("the new seller's shop", () -> "新开便利店".equals(shop.getText().toString()));
    }

    /**
     * Fills code, password and a fixed shop name and ticks the agreement, so only the code and
     * password decide whether the form is accepted; the seller test later looks for this shop
     * name.
     */
    private void fillAndSubmit(String code, String password) {
        type(R.id.et_code, code);
        type(R.id.et_password, password);
        type(R.id.et_shop_name, "新开便利店");
        ((CheckBox) register.findViewById(R.id.cb_agree)).setChecked(true);
        register.findViewById(R.id.btn_register).performClick();
    }

    /**
     * Sets the field directly on the current register screen without key events.
     */
    private void type(int id, String text) {
        ((EditText) register.findViewById(id)).setText(text);
    }

    /**
     * Reads a text view of the current register screen as a plain string.
     */
    private String text(int id) {
        return ((TextView) register.findViewById(id)).getText().toString();
    }
}
