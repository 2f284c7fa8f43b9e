/*
 * Drives the partner home screen end to end against the backend held by BackendRule. It logs in as
 * the partner, starts the activity with the partner type extra, and waits for the invite code
 * before it reads the earnings fields. Tapping 去开发 must send one token request, and the invitation
 * that PartnerRoutes records is compared with the WeChat share request the dialog then starts. The
 * same dialog's QR action is checked through its toast, the ShareImageDialog and the file named by
 * the last broadcast. Last, the third list row opens the card list and the month's order statistic
 * opens a reconciliation screen whose order is awaited.
 */
package com.eldatia.b2b.module.partner_manager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.eldatia.b2b.H5Interface;
import com.eldatia.b2b.R;
import com.eldatia.b2b.module.account.bind_card.activity.CardListOldActivity;
import com.eldatia.b2b.module.partner_manager.widget.ShareImageDialog;
import com.eldatia.b2b.money.Screens;
import com.eldatia.b2b.testing.Async;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.testing.Session;
import com.eldatia.b2b.wholesaler_module.StandInOrders;
import com.eldatia.b2b.wholesaler_module.income_details.activity.SettlementReconciliationActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import backend.PartnerRoutes;

/**
 * A partner's home after login (v1/copartner/home): earnings overview and withdrawable
 * balance, the business cards; inviting a partner asks for a link with a token
 * (v1/shop/copartner/token), which the invitation dialog's actions use (生成二维码 saves its QR
 * image to the gallery and shows it); the bank card entry opens the card list.
 */
@RunWith(RobolectricTestRunner.class)
public class PartnerIndexActivityTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own rule, server and
     * recorded requests.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the link's thumbnail compressed as on a device, under the WeChat SDK's 64 KB
    public void showsTheEarningsInvitesAPartnerAndOpensTheCards() {
        Session.loginAs(Session.PARTNER);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PartnerIndexActivity.class)
                .putExtra("type", PartnerManagerActivity.PARTNER_TYPE_1);
        PartnerIndexActivity activity = Robolectric.buildActivity(PartnerIndexActivity.class, intent).setup().get();
        TextView inviteCode = activity.findViewById(R.id.tv_password);
        // The home data arrives asynchronously. The other fields are asserted without waiting only
        // because the invite code has already shown the partner's code.
        Async.waitUntil("the partner's data", () -> "P30001".equals(inviteCode.getText().toString()));
        assertEquals("赵合伙", text(activity, R.id.person_username));
        assertEquals("800.00", text(activity, R.id.tv_take_amount));
        // waiting 1200.5 + settling 410 + settled 330 + rejected 300
        assertEquals("2240.5", text(activity, R.id.tv_total_percentage));
        // 1610.5 is waiting 1200.5 plus settling 410, so this field sums the two amounts that are
        // not yet paid out.
        assertEquals("1610.5", text(activity, R.id.tv_wait_balance));
        // Only the settled 330 appears here, and the rejected 300 counts in the total alone.
        assertEquals("330", text(activity, R.id.tv_have_balance));

        Screens.withText(activity.getWindow().getDecorView(), "去开发").performClick();
        backend.awaitRequest("/v1/shop/copartner/token");
        // The token response has to be handled before the invitation dialog is used, or the
        // dialog's actions would have no link to act on.
        Async.settle();
        List<JSONObject> invitations = PartnerRoutes.of(backend.server()).invitations();
        // Exactly one recorded invitation shows that the tap sent one token request, and its
        // prefixUrl must be the partner registration page.
        assertEquals(1, invitations.size());
        assertEquals(H5Interface.PARTNER_DEVELOP_REGISTER, invitations.get(0).getString("prefixUrl"));
        // 微信 sends the link with the invitation's title, text and logo
        ShadowDialog.getLatestDialog().findViewById(R.id.collage_weixin).performClick();
        Intent[] wx = new Intent[1];
        // Started intents are polled until one targets the com.tencent.mm package. The one-slot
        // array lets the lambda keep the matching intent for the lines below.
        Async.waitUntil("WeChat", () -> (wx[0] = shadowOf(activity).getNextStartedActivity()) != null
                && "com.tencent.mm".equals(wx[0].getComponent().getPackageName()));
        // Rebuilds the SDK request from the intent's extras, so the assertions read the message
        // that was actually sent.
        WXMediaMessage link = new SendMessageToWX.Req(wx[0].getExtras()).message;
        // Joining URL, title and description into one string gives a single assertion whose
        // failure shows all three parts at once.
        assertEquals(invitations.get(0).getString("url") + " 合伙人邀请入驻 成为星桥合伙人，开启财富之门！",
                ((WXWebpageObject) link.mediaObject).webpageUrl + " " + link.title + " " + link.description);
        assertTrue(link.thumbData.length > 0);
        // the invitation dialog's 生成二维码 acts on the link
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowDialog.getLatestDialog().findViewById(R.id.collage_generate_qr).performClick();
        // The toast is asserted at once, before the image work that the next wait covers.
        assertEquals("正在生成图片", ShadowToast.getTextOfLatestToast());
        // the QR image is saved to the gallery and the share image dialog opens
        Async.waitUntil("the QR image", () -> ShadowDialog.getLatestDialog() instanceof ShareImageDialog);
        List<Intent> scans = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast's data URI names the saved image, and a non-empty file shows the
        // bitmap was written.
        assertTrue(new File(scans.get(scans.size() - 1).getData().getPath()).length() > 0);

        RecyclerView items = activity.findViewById(com.eldatia.common.R.id.recycler_view);
        // Row index 2 is expected to be the bank card entry. The row's texts are the assertion
        // message, so a layout change shows up in the failure.
        List<String> card = Screens.texts(Screens.row(items, 2));
        assertTrue(card.toString(), card.contains("银行卡管理"));
        Screens.row(items, 2).performClick();
        assertEquals(CardListOldActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // 业务订单统计: the expected income of the partner's own records
        StandInOrders.tap(activity.findViewById(R.id.ll_orders_this_month));
        // Robolectric only records the started intent, so a new SettlementReconciliationActivity
        // is built from it to check the screen it opens.
        Activity income = Robolectric.buildActivity(SettlementReconciliationActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        Screens.awaitText(income, "订单编号:    B2024032101");
    }

    /**
     * Reads the current text of a TextView by id. The cast fails if the id names another kind of
     * view.
     */
    private static String text(PartnerIndexActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
