/*
 * Walks the seller from the home screen into the wallet and then through each exit the wallet
 * offers. It is one test because every step reuses the same wallet activity and its list. The home
 * screen is built only to capture the Intent that its 可用金额 row starts, and that Intent then builds
 * the wallet. The wallet's recycler view holds the balance header at row 0, the records header at
 * row 1 and the first record at row 2. Each later tap is checked through the next Intent recorded
 * on the wallet; the settlement screen is also built, to follow one more step.
 */
package com.eldatia.b2b.module.personal_center.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.eldatia.b2b.module.home.Screens.awaitText;
import static com.eldatia.b2b.module.home.Screens.findText;
import static com.eldatia.b2b.module.home.Screens.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.module.account.bind_card.activity.CardListOldActivity;
import com.eldatia.b2b.module.account.cash_poster.activity.CashPosterActivity;
import com.eldatia.b2b.module.frame.activity.WholesalerActivity;
import com.eldatia.b2b.money.Screens;
import com.eldatia.b2b.testing.Async;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.testing.Session;
import com.eldatia.b2b.wholesaler_module.income_details.activity.RequestSettlementActivity;
import com.eldatia.b2b.wholesaler_module.income_details.activity.SettlementReconciliationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * The seller's wallet, opened from the home's 可用金额, shows the withdrawable amounts (before
 * and after hosting), the fund records and the withdrawal tip (v1/shop/wallet); withdrawing asks
 * which money to take and, once the stand-in allows it (v2/account/canwithdraw), opens the
 * withdrawal screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletManagerForBuyerActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void showsTheBalanceAndRecordsAndStartsAWithdrawal() {
        Session.loginAs(Session.SELLER);
        // the seller home's 可用金额 opens the wallet, as the seller's wallet takes the settled goods money
        ActivityController<WholesalerActivity> home = Robolectric.buildActivity(WholesalerActivity.class).setup();
        // The home screen must have loaded its account data before the amount row is clicked.
        backend.awaitRequest("/v3/shop/account");
        Async.settle();
        home.get().findViewById(R.id.ll_amount_available).performClick();
        Intent toWallet = shadowOf(home.get()).getNextStartedActivity();
        // The home is torn down as soon as its Intent is taken, so only the wallet stays live for
        // the rest of the test.
        home.pause().stop().destroy();
        assertEquals(WalletManagerForBuyerActivity.class.getName(), toWallet.getComponent().getClassName());
        WalletManagerForBuyerActivity activity = Robolectric.buildActivity(WalletManagerForBuyerActivity.class, toWallet).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The header rows depend on the wallet response, so they are read only after that request
        // has been made.
        backend.awaitRequest("/v1/shop/wallet");
        List<String> header = Screens.texts(Screens.row(list, 0));
        // The two amounts with a currency sign, 1200.50 and 300.00, add up to the 1500.50 shown
        // without one.
        assertTrue(header.toString(), header.contains("1500.50"));
        assertTrue(header.toString(), header.contains("¥1200.50"));
        assertTrue(header.toString(), header.contains("¥300.00"));
        assertTrue(Screens.texts(Screens.row(list, 1)).contains("资金明细"));
        assertTrue(Screens.texts(Screens.row(list, 2)).contains("订单货款结算"));

        list.requestLayout(); // back to the window's own size, for touches
        tap(awaitText(activity, "提现"));
        Dialog choose = Screens.latestDialog();
        ((RadioButton) choose.findViewById(R.id.rb_before)).setChecked(true);
        tap(findText(choose.getWindow().getDecorView(), "确定"));

        // The withdrawal screen starts only after canwithdraw answers, which is why the test
        // settles before reading the next Intent.
        assertEquals("1", backend.awaitRequest("/v2/account/canwithdraw").param("type"));
        Async.settle();
        Intent cash = shadowOf(activity).getNextStartedActivity();
        assertEquals(CashPosterActivity.class.getName(), cash.getComponent().getClassName());
        // -1 is only the default for a missing extra, so this assert also proves that CASH_TYPE
        // was set.
        assertEquals(0, cash.getIntExtra(CashPosterActivity.CASH_TYPE, -1));

        tap(awaitText(activity, "银行卡管理"));
        assertEquals(CardListOldActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // 货款结算 opens the settlement mode, whose 待结算 tab asks for a settlement (申请结算)
        tap(awaitText(activity, "货款结算"));
        // Only the settlement screen is actually built, so its own 确定 tap can be followed to the
        // next screen. The card list is checked by its Intent alone.
        Activity settlement = Robolectric.buildActivity(SettlementReconciliationActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        tap(awaitText(settlement, "确定"));
        assertEquals(RequestSettlementActivity.class.getName(), shadowOf(settlement).getNextStartedActivity().getComponent().getClassName());

        // The 查看更多 link is in the records header, row 1, not in a record row.
        Screens.withText(Screens.row(list, 1), "查看更多").performClick();
        assertEquals(CanTakeDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
