package com.fensatra.tradeinfo;

import static com.fensatra.tradeinfo.TestServer.DEMO;
import static com.fensatra.tradeinfo.TestServer.await;
import static com.fensatra.tradeinfo.TestServer.awaitToast;
import static com.fensatra.tradeinfo.TestServer.loginDemo;
import static com.fensatra.tradeinfo.TestServer.open;
import static com.fensatra.tradeinfo.TestServer.post;
import static com.fensatra.tradeinfo.TestServer.tab;
import static com.fensatra.tradeinfo.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.fensatra.tradeinfo.activities.BalanceActivity;
import com.fensatra.tradeinfo.activities.BidAssistantListActivity;
import com.fensatra.tradeinfo.activities.BuyProductActivity;
import com.fensatra.tradeinfo.activities.ChargeActivity;
import com.fensatra.tradeinfo.activities.CunponActivity;
import com.fensatra.tradeinfo.activities.MainActivity;
import com.fensatra.tradeinfo.activities.RechageDetailActivity;
import com.fensatra.tradeinfo.activities.RechageSpendListActivity;
import com.fensatra.tradeinfo.activities.SelectProductActivity;
import com.fensatra.tradeinfo.activities.SpendDetailActivity;
import com.fensatra.tradeinfo.activities.WalletActivity;
import com.fensatra.tradeinfo.fragments.CouponFragment;
import com.fensatra.tradeinfo.util.AuthHelper;
import com.fensatra.tradeinfo.views.PullRefreshTradeListView;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.TradeServer;

/** Wallet jobs: balance, Alipay recharge, records, buying VIP packages, coupons. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
	/**
	 * A second number, registered and put in the seeded user's company by TestServer.colleague.
	 */
	static final String MATE = "13900139000";
	/**
	 * The reset server of the running test, kept for checks on its state.
	 */
	TradeServer server;

	@Before
	public void setUp() {
		server = TestServer.reset();
	}

	static Intent nextStarted() {
		// Reading the intent also removes it, so each call returns the next one.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The positive button of the dialog showing now. */
	static void confirm() {
		// Takes the dialog shown last; it must contain confirm_btn, or the click throws.
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.confirm_btn).performClick();
	}

	/** One recharge through the recharge screen; paid only when the test sets the Alipay stand-in so. */
	static void recharge(ChargeActivity a, String amount, boolean paid) {
		TradeServer server = TestServer.start();
		// The balance is read first, so the wait below passes only on a rise.
		double before = server.user(DEMO).balance;
		if (paid)
			PayTask.setNextResult(Collections.singletonMap("resultStatus", "9000"));
		// Clearing toasts stops an earlier payment's toast from satisfying the wait.
		ShadowToast.reset();
		((TextView) a.findViewById(R.id.account)).setText(amount);
		a.findViewById(R.id.nextcharge).performClick();
		if (!paid) {
			awaitToast("支付失败");
			return;
		}
		awaitToast("支付成功");
		// The toast alone isn't enough; the wait goes on until the server records the higher
		// balance.
		await("balance raised", () -> server.user(DEMO).balance > before);
	}

	/** Opens the purchase screen of a product row of SelectProductActivity. */
	static BuyProductActivity buyScreen(int productRow) {
		SelectProductActivity select = open(SelectProductActivity.class, null);
		ListView products = (ListView) select.findViewById(R.id.vipList);
		// All four product rows must be loaded before a row's right view is clicked.
		await("products", () -> products.getAdapter().getCount() == 4);
		products.getAdapter().getView(productRow, null, products).findViewById(R.id.rightView).performClick();
		// Opens the purchase screen with the intent that click started.
		BuyProductActivity buy = open(BuyProductActivity.class, nextStarted());
		GridView grid = (GridView) buy.findViewById(R.id.packagegrid);
		await("packages", () -> grid.getChildCount() > 0);
		return buy;
	}

	/** Taps a package of the grid; its price becomes the total. */
	static void pickPackage(BuyProductActivity buy, int pkg) {
		GridView grid = (GridView) buy.findViewById(R.id.packagegrid);
		// Clicks by position, with the grid's child as the view and the position as the id too.
		grid.performItemClick(grid.getChildAt(pkg), pkg, pkg);
		// Waits until the total shows a price other than zero.
		await("price", () -> text(buy, R.id.totaltext).startsWith("￥") && !text(buy, R.id.totaltext).equals("￥0"));
	}

	static void pay(BuyProductActivity buy) {
		buy.findViewById(R.id.buyBtn).performClick();
		confirm();
	}

	static CouponFragment couponTab(CunponActivity a, String title) {
		// Tabs are told apart by their cunpontype argument, which holds the tab title.
		for (Fragment f : a.getSupportFragmentManager().getFragments())
			if (f instanceof CouponFragment && title.equals(f.getArguments().getString("cunpontype")))
				return (CouponFragment) f;
		throw new AssertionError("no tab " + title);
	}

	static ListView couponList(CunponActivity a, String title) {
		return (ListView) couponTab(a, title).getView().findViewById(R.id.cunpon_refresh_list);
	}

	static CunponActivity coupons(Intent intent) {
		CunponActivity a = open(CunponActivity.class, intent);
		// At least four fragments must be attached before a tab can be looked up.
		await("coupon tabs", () -> a.getSupportFragmentManager().getFragments().size() >= 4);
		return a;
	}

	@Test
	public void unpaidRechargeLeavesBalance() {
		loginDemo();
		WalletActivity wallet = open(WalletActivity.class, null);
		// A freshly reset user shows a balance of 0.00.
		await("balance", () -> text(wallet, R.id.balancenum).equals("0.00元"));

		ChargeActivity charge = open(ChargeActivity.class, null);
		// An empty amount, then 0, then a trailing dot each give their own toast, and none of them
		// leaves an order on the server.
		charge.findViewById(R.id.nextcharge).performClick();
		awaitToast("金额不能为空");
		((TextView) charge.findViewById(R.id.account)).setText("0");
		charge.findViewById(R.id.nextcharge).performClick();
		awaitToast("订单生成失败，请重试");
		((TextView) charge.findViewById(R.id.account)).setText("1.");
		charge.findViewById(R.id.nextcharge).performClick();
		awaitToast("请输入正确的金额");
		assertTrue(server.orders.isEmpty());
		EditText amount = (EditText) charge.findViewById(R.id.account);
		amount.setText("0");
		amount.getText().append(new SpannableString(".")); // typed: a keyboard commits spannable text
		// The second dot is dropped by the field, leaving "0.".
		amount.getText().append(new SpannableString("."));
		assertEquals("0.", amount.getText().toString());

		// An unpaid recharge of 50 leaves one unpaid order, a balance of 0 and no recharge record.
		recharge(charge, "50", false);
		assertEquals(1, server.orders.size());
		assertFalse(server.orders.values().iterator().next().get("paid").getAsBoolean());
		assertEquals(0, server.user(DEMO).balance, 0.001);
		assertTrue(server.user(DEMO).recharges.isEmpty());
	}

	@Test
	public void paidRechargeRaisesBalance() {
		loginDemo();
		// A paid 50 raises the server balance to 50, which the wallet and balance screens show
		// with two decimals.
		recharge(open(ChargeActivity.class, null), "50", true);
		assertEquals(50, server.user(DEMO).balance, 0.001);
		WalletActivity wallet = open(WalletActivity.class, null);
		await("wallet balance", () -> text(wallet, R.id.balancenum).equals("50.00元"));

		// The balance row opens the balance screen with the same figure.
		wallet.findViewById(R.id.balanceLay).performClick();
		BalanceActivity balance = open(BalanceActivity.class, nextStarted());
		await("balance screen", () -> text(balance, R.id.balance).equals("50.00元"));
	}

	@Test
	public void recordListsPageAndOpenDetails() {
		loginDemo();
		ChargeActivity charge = open(ChargeActivity.class, null);
		// Eleven paid recharges of 10 and one package purchase give the records below.
		for (int i = 0; i < 11; i++)
			recharge(charge, "10", true);
		BuyProductActivity buy = buyScreen(1);
		pickPackage(buy, 0);
		pay(buy);
		awaitToast("购买成功");

		RechageSpendListActivity list = open(RechageSpendListActivity.class, null);
		PullRefreshTradeListView refresh = (PullRefreshTradeListView) list.findViewById(R.id.refresh_list);
		ListView rows = refresh.getRefreshableView();
		// Three rows: the header, the one spend and the footer at index 2.
		await("spends", () -> rows.getAdapter().getCount() == 3);
		// Position 1 is the spend itself, after the header; its detail shows the package price of
		// 20.
		rows.performItemClick(null, 1, 1);
		SpendDetailActivity spend = open(SpendDetailActivity.class, nextStarted());
		assertEquals("20.00￥", text(spend, R.id.allpaymoney));
		ListView lines = (ListView) spend.findViewById(R.id.spendslist);
		await("order lines", () -> lines.getAdapter().getCount() == 1);
		// fewer spends than a page: pulling up finds no more and only ends the pull
		refresh.loadMore();
		TextView footer = (TextView) ((ViewGroup) rows.getAdapter().getView(2, null, rows)).getChildAt(0);
		await("pull ended", () -> footer.getVisibility() == View.GONE);
		assertEquals(3, rows.getAdapter().getCount());
		assertEquals(View.GONE, list.findViewById(R.id.nullback).getVisibility());

		// Type 1 lists recharges. The first page shows 10 of the 11, so with header and footer
		// that is 12; loading more adds the 11th for 13.
		pickType(list, 1);
		await("recharges page 1", () -> rows.getAdapter().getCount() == 12);
		refresh.loadMore();
		await("recharges page 2", () -> rows.getAdapter().getCount() == 13);
		// Position 11 is the last recharge row: 10 paid through Alipay.
		rows.performItemClick(null, 11, 11);
		RechageDetailActivity detail = open(RechageDetailActivity.class, nextStarted());
		assertEquals("10.00￥", text(detail, R.id.rechargemoney));
		assertEquals("支付宝", text(detail, R.id.payplatform));
		pickType(list, 1); // the same choice again starts from empty rows
		await("recharges anew", () -> rows.getAdapter().getCount() == 12);
	}

	/** Picks a record type in the title's popup. */
	static void pickType(RechageSpendListActivity list, int type) {
		// Opens the title's type popup, the application's latest, and clicks the row for the type.
		list.findViewById(R.id.selecttype).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ListView) popup.getContentView().findViewById(R.id.lv_child)).performItemClick(null, type, type);
	}

	@Test
	public void buyPackageForColleagueWithCoupon() throws IOException {
		// MATE shares the seeded user's company, which gets a phone and an address.
		TradeServer.Company co = TestServer.colleague(MATE);
		co.telephone = "010-12345678";
		co.address = "北京";
		// The seeded user receives the server's coupons through the voucher form.
		post("receiveCoupon", "loginname=" + DEMO);
		loginDemo();
		// A balance of 50 to pay with.
		recharge(open(ChargeActivity.class, null), "50", true);

		BuyProductActivity buy = buyScreen(1);
		pickPackage(buy, 0);
		ListView mates = (ListView) buy.findViewById(R.id.colleaguelist);
		await("colleagues", () -> mates.getChildCount() == 2);
		CheckBox first = (CheckBox) mates.getChildAt(0).findViewById(R.id.checkBox);
		// Checking row 0 and then rebinding its view to row 1 must clear the box, and rebinding to
		// row 0 must restore it. So checks follow the colleague, not the reused view.
		first.setChecked(true);
		mates.getAdapter().getView(1, mates.getChildAt(0), mates); // the row's view reused for the other colleague
		assertFalse(first.isChecked());
		mates.getAdapter().getView(0, mates.getChildAt(0), mates);
		assertTrue(first.isChecked());
		// Both colleagues checked: two at 20 each make the total of 40.
		for (int i = 0; i < 2; i++)
			((CheckBox) mates.getChildAt(i).findViewById(R.id.checkBox)).setChecked(true);
		assertEquals("￥40.0", text(buy, R.id.totaltext));

		buy.findViewById(R.id.couponLay).performClick();
		Intent pick = nextStarted();
		CunponActivity coupons = coupons(pick);
		ListView usable = couponList(coupons, "可使用");
		await("usable coupons", () -> usable.getChildCount() == 2);
		// The coupon worth 5 is found by its amount text, so the test doesn't depend on row order.
		int five = 0;
		for (int i = 0; i < 2; i++)
			if (((TextView) usable.getChildAt(i).findViewById(R.id.coupon_amount)).getText().toString().equals("￥5"))
				five = i;
		usable.performItemClick(usable.getChildAt(five), five, five);
		couponTab(coupons, "可使用").getView().findViewById(R.id.confirmCun).performClick();
		assertTrue(coupons.isFinishing());
		// The coupon screen's result is handed back by hand, since Robolectric doesn't pass it
		// between the two screens.
		shadowOf(buy).receiveResult(pick, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
		assertEquals("1张，抵扣5.0元", text(buy, R.id.coupontext));

		// 50 minus the 40 total less the 5 coupon leaves 15, and MATE gains the SIGN serve
		// authority.
		pay(buy);
		awaitToast("购买成功");
		assertEquals(15, server.user(DEMO).balance, 0.001);
		assertTrue(server.user(MATE).serve.containsKey(TradeServer.SIGN));
		await("authority stored", () -> AuthHelper.hasServeAuthority(buy, TradeServer.SIGN));

		// Opened as from the wallet with typeitem 0: one coupon used and one still usable.
		CunponActivity mine = coupons(new Intent(buy, CunponActivity.class).putExtra("typeitem", "0"));
		await("used coupon", () -> couponList(mine, "已使用").getAdapter().getCount() == 1
				&& couponList(mine, "可使用").getAdapter().getCount() == 1);

		// A forced refresh reloads authorities; with SIGN held, the sign entry on tab 2 opens the
		// bidding assistant list.
		AuthHelper.refreshAuthority(buy, true);
		await("authority loaded", () -> AuthHelper.isAuthorityLoaded(buy));
		MainActivity main = open(MainActivity.class, null);
		tab(main, 2);
		main.findViewById(R.id.bidding_assistant_sign).performClick();
		assertEquals(BidAssistantListActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void purchaseBeyondBalanceRefused() {
		loginDemo();
		BuyProductActivity buy = buyScreen(1);
		// Buying with no package picked is refused first.
		buy.findViewById(R.id.buyBtn).performClick();
		awaitToast("请先选择套餐");
		pickPackage(buy, 0);
		buy.findViewById(R.id.couponLay).performClick(); // confirmed without choosing a coupon
		Intent pick = nextStarted();
		CunponActivity none = coupons(pick);
		// Confirming with nothing chosen returns a count of 0, and the buy screen then shows no
		// coupon in use.
		couponTab(none, "可使用").getView().findViewById(R.id.confirmCun).performClick();
		assertEquals("0", shadowOf(none).getResultIntent().getStringExtra("cunponnum"));
		shadowOf(buy).receiveResult(pick, shadowOf(none).getResultCode(), shadowOf(none).getResultIntent());
		assertEquals("未使用", text(buy, R.id.coupontext));
		// The price exceeds the zero balance: the refusal toast shows, the balance stays 0 and no
		// serve authority exists on the server or in the app.
		pay(buy);
		awaitToast("余额不足，支付失败，请先去钱包充值");
		assertEquals(0, server.user(DEMO).balance, 0.001);
		assertTrue(server.user(DEMO).serve.isEmpty());
		assertFalse(AuthHelper.hasServeAuthority(buy, TradeServer.SIGN));
	}

	@Test
	public void repliesWithoutDataShowFallbacks() throws IOException {
		loginDemo();
		// A server answering {} to every request: the wallet falls back to a plain 0 and the
		// purchase screen reports that packages failed to load.
		HttpServer fake = TestServer.answering("{}");
		try {
			WalletActivity wallet = open(WalletActivity.class, null);
			await("balance fallback", () -> text(wallet, R.id.balancenum).equals("0"));
			open(BuyProductActivity.class, new Intent(wallet, BuyProductActivity.class).putExtra("productid", "P1"));
			awaitToast("套餐获取失败，请重试");
		} finally {
			// Stopping the fake and calling start() points the proxy back at the shared server.
			fake.stop(0);
			TestServer.start();
		}
	}

	@Test
	public void couponListsShowServerCoupons() {
		loginDemo();
		open(MainActivity.class, null);
		// The main screen offers the logged-in user a voucher dialog with a count of 2; applying
		// opens the coupon screen on typeitem 0.
		await("voucher dialog", () -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.voucher_apply_btn) != null);
		assertEquals("2", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.voucher_num_textView)).getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.voucher_apply_btn).performClick();
		awaitToast("领取成功");
		Intent intent = nextStarted();
		assertEquals("0", intent.getStringExtra("typeitem"));
		// Backdating one coupon's endTime splits the two: one usable, one expired and none used,
		// and the usable row shows 3.
		server.user(DEMO).coupons.get(1).addProperty("endTime", "2000-01-01 00:00:00");

		CunponActivity a = coupons(intent);
		await("three lists", () -> couponList(a, "可使用").getAdapter().getCount() == 1
				&& couponList(a, "已过期").getAdapter().getCount() == 1);
		assertEquals(0, couponList(a, "已使用").getAdapter().getCount());
		ListView usable = couponList(a, "可使用");
		await("row", () -> usable.getChildCount() == 1);
		assertEquals("￥3", ((TextView) usable.getChildAt(0).findViewById(R.id.coupon_amount)).getText().toString());
	}
}
