/*
 * Covers the seller's income and settlement screens in Robolectric, against a backend holding
 * orders and a settlement book. The main test walks from the waiting amount to picking an order,
 * confirming it against the bound card and sending it with an SMS code. It then checks the book
 * and the other tabs. Further tests cover selecting every order with the box, sending a rejected
 * settlement back to waiting, and keeping the chosen days across a pull to refresh. Started
 * intents are turned into activities through open, and fragments are found by a recursive search.
 */
package com.eldatia.b2b.wholesaler_module.income_details.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_pager.BasePagerFragment;
import com.eldatia.b2b.module.home.Screens;
import com.eldatia.b2b.module.order.OrderViews;
import com.eldatia.b2b.testing.Async;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.testing.Session;
import com.eldatia.b2b.wholesaler_module.StandInOrders;
import com.eldatia.b2b.wholesaler_module.income_details.fragment.ExpectedOrderPaymentFragment;
import com.eldatia.b2b.wholesaler_module.income_details.fragment.HasOrderPaymentFragment;
import com.eldatia.b2b.wholesaler_module.income_details.fragment.HasPlatformSubsidyFragment;
import com.eldatia.b2b.wholesaler_module.income_details.fragment.HasSettlementFragment;
import com.eldatia.b2b.wholesaler_module.income_details.fragment.HasSettlementOtherInComeFragment;
import com.eldatia.b2b.wholesaler_module.income_details.fragment.WaitOrderPaymentFragment;
import com.torsanix.model.wholesaler_entity.income_details_entails.IngAndHasOrderPaymentBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import backend.AccountJobRoutes;
import backend.BackendRequest;
import backend.OrderStore;
import backend.SettlementBook;

/**
 * The orders the buyers received wait for settlement; the seller picks one and asks for its
 * settlement to the bound card with the SMS code. Asking with nothing picked is refused on the
 * screen. A settlement the platform rejected goes back to waiting from its detail (v1/settlement/
 * reset, the same path partners use for theirs).
 */
@RunWith(RobolectricTestRunner.class)
public class SettlementReconciliationActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void requestSettlementOfOneReceivedOrder() {
        StandInOrders.loginAsSeller();
        // Two orders the buyer has received can be settled. The third, only placed, counts just as
        // expected income.
        OrderStore.Order water = StandInOrders.received(backend.server(), "p1001", 1);
        OrderStore.Order oil = StandInOrders.received(backend.server(), "p1005", 1);
        OrderStore.Order notReceived = StandInOrders.placed(backend.server(), "p1002", 1);

        // The income screen opens without a tab extra; the test then looks for
        // WaitOrderPaymentFragment among its fragments.
        FragmentActivity income = Robolectric.buildActivity(SettlementReconciliationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettlementReconciliationActivity.class)).setup().get();
        backend.awaitRequest("/v1/settlement/statistics");
        WaitOrderPaymentFragment waiting = find(income, WaitOrderPaymentFragment.class);
        TextView money = waiting.getView().findViewById(R.id.tv_money);
        // The waiting sum is the two received orders' amounts added, formatted by the helper's
        // money method the way the screen shows money.
        String waitingSum = StandInOrders.money(water.amount().add(oil.amount()));
        Async.waitUntil("the amount waiting for settlement", () -> money.getText().toString().equals("待结算金额:  ¥" + waitingSum));

        StandInOrders.tap(waiting.getView().findViewById(R.id.tv_sure));
        // Robolectric only records the intent of a started activity, so open builds that activity
        // from the intent.
        Activity request = open(shadowOf(income).getNextStartedActivity());
        RecyclerView list = request.findViewById(R.id.recyclerView);
        // Both received orders are listed; the placed one is not.
        Async.waitUntil("the orders to settle", () -> rows(list).size() == 2);

        // Confirming with no row picked is refused with a toast and starts no screen.
        StandInOrders.tap(request.findViewById(R.id.tv_sure));
        assertEquals("请选择要结算的单", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(request).getNextStartedActivity());

        // newest first: the oil order is the first row
        StandInOrders.tap(StandInOrders.row(list, 0));
        String oilAmount = StandInOrders.money(oil.amount());
        // Picking one row gives a count of 1 and the oil order's amount as the total.
        assertEquals("共选（1笔）  共：¥" + oilAmount, ((TextView) request.findViewById(R.id.tv_num_money)).getText().toString());
        StandInOrders.tap(request.findViewById(R.id.tv_sure));
        Intent commit = shadowOf(request).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        HashMap<String, Object> params = (HashMap<String, Object>) commit.getSerializableExtra("params");
        // The ids extra holds only the oil order's id with an SD prefix, so the water order is
        // left out.
        assertEquals("[SD" + oil.id + "]", String.valueOf(params.get("ids")));

        Activity confirm = open(commit);
        TextView card = confirm.findViewById(R.id.tv_card_name);
        // The card name arrives with the bound card's details; seeing it marks the confirm screen
        // as loaded.
        Async.waitUntil("the settlement card", () -> card.getText().toString().equals("建设银行"));
        assertEquals("¥" + oilAmount, ((TextView) confirm.findViewById(R.id.tv_settlement_amount)).getText().toString());
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.linear_container).getVisibility());
        StandInOrders.tap(confirm.findViewById(R.id.tv_sure));
        // Confirming first asks for the fee, with the amount sent as a double's string. For
        // example a 12.50 amount is sent as 12.5.
        assertEquals(String.valueOf(oil.amount().doubleValue()), backend.awaitRequest("/v1/account/withdraw/fee").param("money"));
        Async.waitUntil("the code dialog", () -> codeDialog() != null);
        Dialog code = codeDialog();
        StandInOrders.tap(code.findViewById(R.id.btn_sendCode));
        // The code is read from the backend's account record once the send has gone through, then
        // typed in as a user would.
        Async.waitUntil("the SMS code", () -> AccountJobRoutes.of(backend.server()).smsCode(Session.SELLER[0]) != null);
        ((EditText) code.findViewById(R.id.et_code)).setText(AccountJobRoutes.of(backend.server()).smsCode(Session.SELLER[0]));
        StandInOrders.tap(code.findViewById(R.id.btn_commit));

        // The settlement request carries the bound card's id, S7001.
        BackendRequest settle = backend.awaitRequest("/v1/finance/settlement/order");
        assertEquals("S7001", settle.param("cardId"));
        // peekNextStartedActivity leaves the intent in place so the assertion below can still take
        // it.
        Async.waitUntil("the result screen", () -> shadowOf(confirm).peekNextStartedActivity() != null);
        assertEquals(SettlementResultActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        // the oil order is being settled; the water order still waits
        SettlementBook book = SettlementBook.of(backend.server());
        // Exactly one settlement is settling, for the oil amount only, and one order, the water
        // one, still waits.
        assertEquals(1, book.settlements(StandInOrders.STORE, SettlementBook.SETTLING).size());
        assertEquals(oil.amount(), book.settlements(StandInOrders.STORE, SettlementBook.SETTLING).get(0).amount);
        assertEquals(1, book.waitSettlement(StandInOrders.STORE).size());

        // 预期收入: the order the buyer has not received yet
        FragmentActivity expected = Robolectric.buildActivity(SettlementReconciliationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettlementReconciliationActivity.class)
                        .putExtra("tab", SettlementReconciliationActivity.TYPE_EXPIRED_INCOME)).setup().get();
        TextView expectedMoney = find(expected, ExpectedOrderPaymentFragment.class).getView().findViewById(R.id.tv_money);
        String expectedSum = StandInOrders.money(notReceived.amount());
        Async.waitUntil("the expected amount", () -> expectedMoney.getText().toString().equals("金额:  ¥" + expectedSum));

        // 平台补贴 beside 订单货款: the seller's subsidies and rewards waiting for settlement (stand-in records)
        TextView subsidies = find(income, com.eldatia.b2b.wholesaler_module.income_details.fragment.WaitPlatformSubsidyFragment.class).getView().findViewById(R.id.tv_money);
        // 168.00 is a figure of the backend's seeded subsidy records; the orders placed here do
        // not feed it.
        Async.waitUntil("the subsidies waiting", () -> subsidies.getText().toString().equals("待结算金额:  ¥168.00"));

        // 结算异常 counts the rejected and frozen subsidy and other-income settlements (stand-in records)
        assertEquals(true, com.eldatia.b2b.money.Screens.texts(income).contains("105.00元"));
        // 其它收入 → 申请结算: the first other income (type 2) goes to settlement with the SMS code
        StandInOrders.tap(com.eldatia.b2b.money.Screens.withText(find(income, com.eldatia.b2b.wholesaler_module.income_details.fragment.WaitSettlementFragment.class).getView(), "其它收入"));
        // On the other-income tab the apply button starts the request screen, whose first row is
        // picked and confirmed.
        StandInOrders.tap(find(income, com.eldatia.b2b.wholesaler_module.income_details.fragment.WaitOtherIncomeFragment.class).getView().findViewById(R.id.tv_sure));
        Activity other = open(shadowOf(income).getNextStartedActivity());
        StandInOrders.tap(StandInOrders.row(other.findViewById(R.id.recyclerView), 0));
        StandInOrders.tap(other.findViewById(R.id.tv_sure));
        // As for orders, the confirm screen is used only once the bound card's name shows.
        Activity otherConfirm = open(shadowOf(other).getNextStartedActivity());
        Async.waitUntil("the settlement card", () -> ((TextView) otherConfirm.findViewById(R.id.tv_card_name)).getText().toString().equals("建设银行"));
        StandInOrders.tap(otherConfirm.findViewById(R.id.tv_sure));
        Async.waitUntil("the code dialog", () -> codeDialog() != null);
        // The code used for the order settlement is kept so the wait below can tell a freshly sent
        // code from the old one still stored.
        String usedCode = AccountJobRoutes.of(backend.server()).smsCode(Session.SELLER[0]);
        StandInOrders.tap(codeDialog().findViewById(R.id.btn_sendCode));
        Async.waitUntil("a new SMS code", () -> !usedCode.equals(AccountJobRoutes.of(backend.server()).smsCode(Session.SELLER[0])));
        ((EditText) codeDialog().findViewById(R.id.et_code)).setText(AccountJobRoutes.of(backend.server()).smsCode(Session.SELLER[0]));
        // Committing with the new code has to lead to the result screen, as it did for orders.
        StandInOrders.tap(codeDialog().findViewById(R.id.btn_commit));
        Async.waitUntil("the result screen", () -> shadowOf(otherConfirm).peekNextStartedActivity() != null);
        // 结算中: the new other-income settlement and a subsidy settlement open with the records they cover
        StandInOrders.tap((View) com.eldatia.b2b.money.Screens.withText(income.getWindow().getDecorView(), "结算中").getParent());
        RecyclerView subsidySettling = find(income, com.eldatia.b2b.wholesaler_module.income_details.fragment.IngPlatformSubsidyFragment.class).getView().findViewById(R.id.recyclerView);
        // The first subsidy settlement's detail must show the order number of the record it
        // covers.
        StandInOrders.tap(StandInOrders.row(subsidySettling, 0).findViewById(R.id.btn_detail));
        com.eldatia.b2b.money.Screens.awaitText(open(shadowOf(income).getNextStartedActivity()), "订单编号:    BT2024022501");
        // Switching the settling lists to other income, then opening the first row's detail, shows
        // the type of the income it covers.
        StandInOrders.tap(com.eldatia.b2b.money.Screens.withText(find(income, com.eldatia.b2b.wholesaler_module.income_details.fragment.SettlementIngFragment.class).getView(), "其它收入"));
        RecyclerView otherSettling = find(income, com.eldatia.b2b.wholesaler_module.income_details.fragment.IngSettlementOtherInComeFragment.class).getView().findViewById(R.id.recyclerView);
        StandInOrders.tap(StandInOrders.row(otherSettling, 0).findViewById(R.id.btn_detail));
        com.eldatia.b2b.money.Screens.awaitText(open(shadowOf(income).getNextStartedActivity()), "类型:    新店开业推广奖励");
    }

    /**
     * Selecting all with the box is sent as selectedAll 1 in the commit screen's params.
     */
    @Test
    public void requestSettlementOfAllOrdersWithTheBox() {
        StandInOrders.loginAsSeller();
        StandInOrders.received(backend.server(), "p1001", 1);
        StandInOrders.received(backend.server(), "p1005", 1);
        // The request screen is opened directly, not through the income screen.
        Activity request = Robolectric.buildActivity(RequestSettlementActivity.class).setup().get();
        RecyclerView list = request.findViewById(R.id.recyclerView);
        Async.waitUntil("the orders to settle", () -> rows(list).size() == 2);

        StandInOrders.tap(request.findViewById(R.id.cb_all));
        StandInOrders.tap(request.findViewById(R.id.tv_sure));
        Intent commit = shadowOf(request).getNextStartedActivity();
        // If no commit screen starts, the failure message includes the latest toast to show why.
        assertNotNull("no commit screen, toast: " + ShadowToast.getTextOfLatestToast(), commit);
        @SuppressWarnings("unchecked")
        HashMap<String, Object> params = (HashMap<String, Object>) commit.getSerializableExtra("params");
        assertEquals(1, params.get("selectedAll"));
    }

    @Test
    public void rejectedSettlementGoesBackToWaiting() {
        StandInOrders.loginAsSeller();
        OrderStore.Order water = StandInOrders.received(backend.server(), "p1001", 1);
        SettlementBook book = SettlementBook.of(backend.server());
        // The settlement is filed in the book and marked rejected directly, without using the
        // screens.
        SettlementBook.Settlement rejected = book.request(StandInOrders.STORE, Collections.singletonList(water), "S7001");
        rejected.status = SettlementBook.REJECTED; // the platform sent it back
        // The detail screen gets this bean as its extra; only its id, number and reject reason are
        // set.
        IngAndHasOrderPaymentBean row = new IngAndHasOrderPaymentBean();
        row.setSettleId(rejected.id);
        row.setSettleNo(rejected.no);
        row.setRejectReason("结算账户信息有误");

        Activity detail = Robolectric.buildActivity(IngOrderPaymentRejectDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IngOrderPaymentRejectDetailActivity.class)
                        .putExtra("bean", row).putExtra("type", IngOrderPaymentRejectDetailActivity.TYPE_Reject)).setup().get();
        // The detail's order request must finish before its button is used.
        backend.awaitRequest("/v1/settlement/orderDetail");
        Async.settle();
        StandInOrders.tap(detail.findViewById(R.id.tv_sure));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The dialog has to be laid out before its 确定 button is tapped; a width above 0 shows
        // layout has happened.
        Screens.waitUntil("the dialog", () -> dialog.getWidth() > 0);
        Screens.tap(OrderViews.withText(dialog, "确定"));
        // The reset request names the settlement through its sellteId parameter.
        assertEquals(rejected.id, backend.awaitRequest("/v1/settlement/reset").param("sellteId"));
        Async.waitUntil("the settlement request screen", () -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(RequestSettlementActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // After the reset the settlement is gone from the book, and the water order alone waits
        // again.
        assertNull(book.settlement(rejected.id));
        assertEquals(Collections.singletonList(water), book.waitSettlement(StandInOrders.STORE));
    }

    @Test
    public void settledListsKeepTheChosenDaysOnRefresh() {
        StandInOrders.loginAsSeller();
        FragmentActivity income = Robolectric.buildActivity(SettlementReconciliationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettlementReconciliationActivity.class)).setup().get();
        // Switches to the 已结算 lists through the label's parent view.
        StandInOrders.tap((View) com.eldatia.b2b.money.Screens.withText(income.getWindow().getDecorView(), "已结算").getParent());
        // 订单货款, 平台补贴 and 其它收入: the days picked (the picker's default) stay on the pull to refresh
        keepsTheDays(find(income, HasOrderPaymentFragment.class), "/v1/settlement/orderStatistics");
        // Each sub-tab is chosen by its label inside HasSettlementFragment before its list is
        // checked.
        StandInOrders.tap(com.eldatia.b2b.money.Screens.withText(find(income, HasSettlementFragment.class).getView(), "平台补贴"));
        keepsTheDays(find(income, HasPlatformSubsidyFragment.class), "/v1/settlement/platBonusStatistics");
        StandInOrders.tap(com.eldatia.b2b.money.Screens.withText(find(income, HasSettlementFragment.class).getView(), "其它收入"));
        keepsTheDays(find(income, HasSettlementOtherInComeFragment.class), "/v1/settlement/otherStatistics");
    }

    /**
     * Opens a settled list's date picker and accepts its default, then records the start and end
     * its statistics request sent. It then pulls to refresh and checks that the new request
     * carries the same range.
     */
    private void keepsTheDays(BasePagerFragment<?> settled, String path) {
        StandInOrders.tap(settled.getView().findViewById(R.id.tv_time));
        StandInOrders.tap(com.eldatia.b2b.money.Screens.latestDialog().findViewById(R.id.tvok_dg_areachose));
        // Checks lastRequest for null before reading its start, since no request may have been
        // made yet.
        Async.waitUntil("the chosen days", () -> backend.server().lastRequest(path) != null
                && backend.server().lastRequest(path).param("start") != null);
        String start = backend.server().lastRequest(path).param("start");
        String end = backend.server().lastRequest(path).param("end");
        Async.settle();
        // Advancing the main looper's clock lets the refresh header finish its timed closing
        // before the next refresh starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the refresh header closes
        // Counting the requests so far lets the wait below spot the one the refresh sends.
        int sent = backend.server().requests(path).size();
        settled.getSmartRefreshLayout().autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the header opens
        Async.waitUntil("the refresh", () -> backend.server().requests(path).size() > sent);
        assertEquals(start, backend.server().lastRequest(path).param("start"));
        assertEquals(end, backend.server().lastRequest(path).param("end"));
    }

    /**
     * Returns the first dialog that is still showing and has a code field, or null. The
     * shown-dialogs list also keeps dialogs already closed and unrelated ones.
     */
    private static Dialog codeDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.et_code) != null) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * Polls until a fragment of the type with a view exists, then searches again to return it.
     */
    private static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        Async.waitUntil(type.getSimpleName(), () -> search(activity.getSupportFragmentManager().getFragments(), type) != null);
        return search(activity.getSupportFragmentManager().getFragments(), type);
    }

    /**
     * Depth-first search in the managers' list order. A fragment matches only once it has a view;
     * otherwise, if it is added, its child fragments are searched before its later siblings.
     */
    private static <T extends Fragment> T search(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
            // Child managers are only read for added fragments.
            T child = f.isAdded() ? search(f.getChildFragmentManager().getFragments(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) {
        try {
            // The activity is built from the intent's component class and set up with that intent,
            // so the extras reach it.
            return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            // A component class that cannot be loaded fails the test as an assertion error.
            throw new AssertionError(e);
        }
    }

    private static List<?> rows(RecyclerView list) {
        // The list's adapter is a BaseQuickAdapter, so the rows are counted from its data list
        // rather than from laid-out views.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }
}
