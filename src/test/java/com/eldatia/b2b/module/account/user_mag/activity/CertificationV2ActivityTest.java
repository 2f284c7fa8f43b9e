/*
 * Follows a signed-in buyer through identity selection and the industry list to the seller form,
 * then through the registration result to the wholesaler home. Each screen is built from the
 * intent the previous one started, so extras such as actType and the chosen industry move forward
 * as the app passes them. The main test fills the form, attaches a picked licence image, and waits
 * on two backend requests before the result screen starts. The other test checks the form's own
 * refusals in order and shows that nothing reached the backend.
 */
package com.eldatia.b2b.module.account.user_mag.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.account.user_register.activity.RegisterSuccessActivity;
import com.eldatia.b2b.module.category.activity.CategoryActivity;
import com.eldatia.b2b.module.frame.activity.WholesalerActivity;
import com.eldatia.b2b.module.home.Screens;
import com.eldatia.b2b.module.identity_selection.activity.IdentitySelectionActivity;
import com.eldatia.b2b.module.image_select.Pictures;
import com.eldatia.b2b.testing.Async;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.testing.Session;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.AccountJobRoutes;
import backend.BackendRequest;

/**
 * A signed-in buyer applies as a seller (绑定卖家端 → industry → seller information), then takes
 * the free trial of the subscription and lands on the wholesaler home.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificationV2ActivityTest {

    /**
     * Answers the app's requests and records them; the tests read them through awaitRequest and
     * server().requests().
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * The seller form reached in setup through identity selection and the industry list.
     */
    private CertificationV2Activity form;

    @Before
    public void openSellerForm() {
        // Signs in as the fixture buyer whose phone, Session.BUYER[0], later appears in the
        // application.
        Session.loginAs(Session.BUYER);
        // Any starts recorded while signing in are dropped, so the next getNextStartedActivity
        // returns the start made by the identity screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // With actType 2, the management-side button leads to the industry list, as the next
        // assertion requires.
        IdentitySelectionActivity sides = Robolectric.buildActivity(IdentitySelectionActivity.class,
                new Intent().putExtra("actType", 2)).setup().get();
        sides.findViewById(R.id.id_btn_management_side).performClick();
        Intent toCategory = shadowOf(sides).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), toCategory.getComponent().getClassName());
        CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class, toCategory).setup().get();
        RecyclerView industries = category.findViewById(R.id.id_recycler_view);
        // The industry list fills asynchronously, so the test waits until the holder at position 1
        // is bound before tapping it.
        Async.waitUntil("the industries", () -> industries.findViewHolderForAdapterPosition(1) != null);
        // Tapping the item at position 1 is what later arrives as industry "2" in the verifyseller
        // request.
        Screens.tap(industries.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.id_tv_category_name));
        Intent toForm = shadowOf(category).getNextStartedActivity();
        assertEquals(CertificationV2Activity.class.getName(), toForm.getComponent().getClassName());
        // Built from the category screen's intent, so the chosen industry reaches the form.
        form = Robolectric.buildActivity(CertificationV2Activity.class, toForm).setup().get();
    }

    @Test
    public void buyerBecomesSellerAndStartsTheTrial() throws Exception {
        ((EditText) form.findViewById(R.id.edt_warehousename)).setText("小明食品批发");
        ((CheckBox) form.findViewById(R.id.cb_agree)).setChecked(true);
        // The licence slot is clicked first; Pictures.pick then answers the image request that
        // this click started.
        form.findViewById(R.id.layout_card3).performClick();
        Pictures.pick(form, Pictures.image("seller-licence.png"));
        form.findViewById(R.id.btn_commit).performClick();

        // The application carries the buyer's phone and the industry chosen in setup.
        BackendRequest sent = backend.awaitRequest("/v1/shop/verifyseller");
        assertEquals(Session.BUYER[0], sent.param("Phone"));
        assertEquals("2", sent.param("industry"));
        // The willpayinfo request follows verifyseller, and only then is the result screen
        // started.
        backend.awaitRequest("/v2/shop/seller/willpayinfo");
        Async.waitUntil("the registration result", () -> shadowOf(form).peekNextStartedActivity() != null);
        Intent toResult = shadowOf(form).getNextStartedActivity();
        assertEquals(RegisterSuccessActivity.class.getName(), toResult.getComponent().getClassName());

        RegisterSuccessActivity result = Robolectric.buildActivity(RegisterSuccessActivity.class, toResult).setup().get();
        // The free-experience button on the result screen leads to the wholesaler home.
        result.findViewById(R.id.btn_free_experience).performClick();
        Async.waitUntil("the wholesaler home", () -> shadowOf(result).peekNextStartedActivity() != null);
        assertEquals(WholesalerActivity.class.getName(),
                shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        // The local user now counts as a seller.
        assertTrue(UserOperation.getInstance().isSeller());
        // the trial starts unpaid: only a pay step could change that
        assertEquals("unpaid", AccountJobRoutes.of(backend.server()).account(Session.BUYER[0]).getString("dingHuoTong"));
    }

    /**
     * The refusals come in a fixed order: agreement, then company name, then licence. Fixing one
     * field reveals the next message.
     */
    @Test
    public void formNeedsAgreementNameAndLicence() {
        // Nothing is filled in and the agreement is unchecked, so the agreement refusal comes
        // first.
        form.findViewById(R.id.btn_commit).performClick();
        assertEquals("同意条款才能注册", ShadowToast.getTextOfLatestToast());
        ((CheckBox) form.findViewById(R.id.cb_agree)).setChecked(true);
        // Once the agreement is checked, the empty company name is refused.
        form.findViewById(R.id.btn_commit).performClick();
        assertEquals("企业名称不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.edt_warehousename)).setText("小明食品批发");
        // With a name present, only the missing licence picture remains.
        form.findViewById(R.id.btn_commit).performClick();
        assertEquals("营业执照不能为空", ShadowToast.getTextOfLatestToast());
        // None of the three refused submits sent an application.
        assertTrue(backend.server().requests("/v1/shop/verifyseller").isEmpty());
    }
}
