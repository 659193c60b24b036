/*
 * Covers the bid assistant under Robolectric: a logged-in demo user, the certificate QR scan that
 * binds a company, buying the sign-up service, and the screens that then open. The helpers chain
 * together. login opens MainActivity and waits for its company check. bound scans a generated code
 * through the guide and scanner screens, then waits until the server and the local authority both
 * hold the company. buySignUp recharges and buys the first package. Started intents are picked off
 * the application's queue by class, and outcomes are read from toasts, shown dialogs and the
 * server's records.
 */
package com.fensatra.tradeinfo;

import static com.fensatra.tradeinfo.TestServer.DEMO;
import static com.fensatra.tradeinfo.TestServer.loginDemo;
import static com.fensatra.tradeinfo.TestServer.open;
import static com.fensatra.tradeinfo.TestServer.tab;
import static com.fensatra.tradeinfo.TestServer.text;
import static com.fensatra.tradeinfo.TestServer.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.fensatra.tradeinfo.activities.AnnoDetailActivity;
import com.fensatra.tradeinfo.activities.BidAssistantListActivity;
import com.fensatra.tradeinfo.activities.BidAssistantSignActivity;
import com.fensatra.tradeinfo.activities.BidSelectedActivity;
import com.fensatra.tradeinfo.activities.BuyProductActivity;
import com.fensatra.tradeinfo.activities.CaptureActivity;
import com.fensatra.tradeinfo.activities.CaptureGuideActivity;
import com.fensatra.tradeinfo.activities.ChargeActivity;
import com.fensatra.tradeinfo.activities.CompanyActivity;
import com.fensatra.tradeinfo.activities.DepositDetailActivity;
import com.fensatra.tradeinfo.activities.DepositQueryActivity;
import com.fensatra.tradeinfo.activities.MainActivity;
import com.fensatra.tradeinfo.activities.PermissionPromptActivity;
import com.fensatra.tradeinfo.activities.SelectProductActivity;
import com.fensatra.tradeinfo.model.Anno;
import com.fensatra.tradeinfo.util.AuthHelper;
import com.fensatra.tradeinfo.util.AuthRepository;
import com.fensatra.tradeinfo.widget.scan.camera.PictureCamera;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.TradeServer;

/** Bid assistant: the authority gate, the sign-up list, sign-up for sections, deposits, the certificate scan. */
@RunWith(RobolectricTestRunner.class)
public class BidTest {
	static final String COMPANY = "东川宏达建设工程有限公司";
	/** The binding code a platform shows for certificate SN20160001 of platform GGZY0001. */
	static final String CERT = "verySN20160001," + COMPANY + ",GGZY0001";
	TradeServer server;

	@Before
	public void setUp() {
		server = TestServer.reset();
	}

	/** The waits here let time pass as it does on a device, so delayed posts run too. */
	static void await(String what, BooleanSupplier done) {
		TestServer.await(what, Duration.ofMillis(20), done);
	}

	static void awaitToast(String text) {
		await("toast " + text, () -> text.equals(toast()));
	}

	static boolean dialogShown(String message) {
		// Only dialogs still showing that have a message view count. So dialogShown("") matches a
		// dialog whose message is empty.
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.isShowing() && d.findViewById(R.id.message) != null
					&& message.equals(((TextView) d.findViewById(R.id.message)).getText().toString()))
				return true;
		return false;
	}

	/** Waits for a start of an activity of that class (others started meanwhile are passed over). */
	static Intent started(Class<?> type) {
		Intent[] found = new Intent[1];
		await(type.getSimpleName() + " started", () -> {
			// Each poll drains the application's whole started-activity queue and keeps the last
			// matching intent. Non-matching intents are consumed and not returned later.
			for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;)
				if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName()))
					found[0] = i;
			return found[0] != null;
		});
		return found[0];
	}

	/**
	 * Logs in the demo user, opens the main screen and waits until its company check has run.
	 */
	static MainActivity login() {
		loginDemo();
		MainActivity main = open(MainActivity.class, null);
		// the login's forced check: the seeded user has no company
		await("company check", () -> !AuthHelper.isAuthorityLoaded(main));
		return main;
	}

	/** A QR code of the text, as a picture. */
	static Bitmap qr(String text) throws WriterException {
		// The 200 by 200 matrix is copied pixel by pixel. m.get takes x and then y, so the array
		// index is y * 200 + x.
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
		int[] px = new int[200 * 200];
		for (int y = 0; y < 200; y++)
			for (int x = 0; x < 200; x++)
				px[y * 200 + x] = m.get(x, y) ? Color.BLACK : Color.WHITE;
		return Bitmap.createBitmap(px, 200, 200, Bitmap.Config.ARGB_8888);
	}

	static Bitmap code(String text) throws WriterException {
		// The text is Base64-encoded as UTF-8 before it becomes a QR code, as both the certificate
		// code and the non-binding code are passed to scan.
		return qr(Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8)));
	}

	/** Mine tab, scan icon, guide, scanner with the picture before the camera; the result goes back as the app passes it. */
	static void scan(MainActivity main, Bitmap picture) {
		tab(main, 3);
		main.findViewById(R.id.scan_bund).performClick();
		Intent toGuide = started(CaptureGuideActivity.class);
		CaptureGuideActivity guide = open(CaptureGuideActivity.class, toGuide);
		guide.findViewById(R.id.capture_guide_scan).performClick();
		Intent toScan = started(CaptureActivity.class);
		// The picture is set before the scanner is built, so that its frames come from this
		// picture.
		PictureCamera.setPicture(picture);
		ActivityController<CaptureActivity> scanner = Robolectric.buildActivity(CaptureActivity.class, toScan).setup();
		// The scanner finishes once it reads a code. pause, stop and destroy then end its
		// lifecycle before its result is handed on.
		await("code read", scanner.get()::isFinishing);
		scanner.pause().stop().destroy();
		// The results are relayed by hand: the scanner's result goes to the guide, which must
		// answer 300, and the guide's result intent then goes to the main screen with that code.
		shadowOf(guide).receiveResult(toScan, shadowOf(scanner.get()).getResultCode(), shadowOf(scanner.get()).getResultIntent());
		assertEquals(300, shadowOf(guide).getResultCode());
		shadowOf(main).receiveResult(toGuide, 300, shadowOf(guide).getResultIntent());
	}

	/** Binds the company of the certificate code by scanning it; the authorities then stored hold the company. */
	MainActivity bound() throws WriterException {
		MainActivity main = login();
		scan(main, code(CERT));
		// Binding is checked on both sides: the server user's company id and the company name in
		// the locally stored authority.
		await("company bound", () -> !server.user(DEMO).companyid.isEmpty());
		await("authority stored", () -> AuthRepository.getAuthority(main, DEMO) != null
				&& COMPANY.equals(AuthRepository.getAuthority(main, DEMO).companyname));
		return main;
	}

	/** Buys the sign-up service as a user does: a paid recharge, then the product's first package. */
	void buySignUp() {
		// A paid recharge of 20 is awaited as the balance. Package 0 is then picked, its price
		// must start with ￥2, and the purchase ends once the sign-up serve authority is held.
		WalletTest.recharge(open(ChargeActivity.class, null), "20", true);
		await("balance", () -> server.user(DEMO).balance == 20);
		BuyProductActivity buy = WalletTest.buyScreen(1);
		WalletTest.pickPackage(buy, 0);
		await("price", () -> text(buy, R.id.totaltext).startsWith("￥2"));
		WalletTest.pay(buy);
		await("sign-up bought", () -> AuthHelper.hasServeAuthority(buy, TradeServer.SIGN));
	}

	@Test
	public void withoutAuthorityThePermissionScreen() {
		MainActivity main = login();
		tab(main, 2);
		main.findViewById(R.id.bidding_assistant_sign).performClick();
		Intent prompt = started(PermissionPromptActivity.class);
		// The sign button opens the prompt with isSign true and isBuy false. The money button
		// opens it with isSign false.
		assertTrue(prompt.getBooleanExtra("isSign", false));
		assertFalse(prompt.getBooleanExtra("isBuy", true));
		main.findViewById(R.id.bidding_assistant_money).performClick();
		assertFalse(started(PermissionPromptActivity.class).getBooleanExtra("isSign", true));

		PermissionPromptActivity p = open(PermissionPromptActivity.class, prompt);
		// The prompt's web view loads the server's permission page, and its buy button leads to
		// product selection.
		String url = shadowOf((WebView) p.findViewById(R.id.permission_webview)).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://203.0.113.10:8081/trad/page/permission?"));
		p.findViewById(R.id.permission_buy).performClick();
		started(SelectProductActivity.class);
	}

	@Test
	public void signUpListPagesAndSearches() throws WriterException {
		// Eight copies of the first announcement, with new ids and times, are added to the seeded
		// list so that the sign-up list needs a second page.
		for (int i = 0; i < 8; i++) {
			JsonObject a = server.annos.get(0).deepCopy();
			a.addProperty("tradannoid", "T" + i);
			a.addProperty("datasourcetime", "2025-05-0" + (i + 1) + " 08:00:00");
			server.annos.add(a);
		}
		MainActivity main = bound();
		tab(main, 2);
		await("company check", () -> AuthHelper.isAuthorityLoaded(main));
		main.findViewById(R.id.bidding_assistant_sign).performClick();
		// With the company bound but nothing bought, the sign button shows the purchase dialog
		// instead of the list.
		assertTrue(dialogShown("您还未购买标王服务，购买标王服务后即可使用"));

		buySignUp();
		main.findViewById(R.id.bidding_assistant_sign).performClick();
		BidAssistantListActivity list = open(BidAssistantListActivity.class, started(BidAssistantListActivity.class));
		ListView rows = (ListView) list.findViewById(android.R.id.list);
		// Counts are adapter rows: the first page gives 12, and loading more raises the count to
		// 15.
		await("first page", () -> rows.getAdapter().getCount() == 12);
		((com.fensatra.tradeinfo.library.PullToRefreshView<?>) list.findViewById(R.id.ass_refresh_list)).loadMore();
		await("second page", () -> rows.getAdapter().getCount() == 15);

		((TextView) list.findViewById(R.id.home_search_edittext)).setText("DC-JS-2025-0602");
		list.findViewById(R.id.home_search_buton).performClick();
		long found = server.annos.stream().filter(a -> a.get("transactioncode").getAsString().equals("DC-JS-2025-0602")).count();
		// The expected count is the number of the server's announcements with that transaction
		// code, plus 2 adapter rows.
		await("search", () -> rows.getAdapter().getCount() == found + 2);
		((TextView) list.findViewById(R.id.home_search_edittext)).setText("NO-SUCH-CODE");
		list.findViewById(R.id.home_search_buton).performClick();
		await("no result", () -> dialogShown("没有查询到相关的信息，请输入正确的交易编号"));
	}

	@Test
	public void chooseSectionsAndSignUp() throws WriterException {
		MainActivity main = bound();
		buySignUp();
		tab(main, 2);
		await("company check", () -> AuthHelper.isAuthorityLoaded(main));
		main.findViewById(R.id.bidding_assistant_sign).performClick();
		BidAssistantListActivity mine = open(BidAssistantListActivity.class, started(BidAssistantListActivity.class));
		ListView rows = (ListView) mine.findViewById(android.R.id.list);
		// Rows are scanned from 1 onward until the announcement with id A0001 is found.
		await("sign-up list", () -> rows.getAdapter().getCount() > 2);
		int row = 1;
		while (!"A0001".equals(((Anno) rows.getAdapter().getItem(row)).getTradannoid()))
			row++;
		rows.performItemClick(null, row, 0);
		AnnoDetailActivity detail = open(AnnoDetailActivity.class, started(AnnoDetailActivity.class));
		await("detail", () -> detail.findViewById(R.id.anno_detail_bottom_layout).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.apply_button).getVisibility());
		detail.findViewById(R.id.apply_button).performClick();
		BidSelectedActivity select = open(BidSelectedActivity.class, started(BidSelectedActivity.class));
		ListView list = (ListView) select.findViewById(R.id.listview);
		// The tender has three sections. Pressing Sure with none checked is refused with a toast.
		await("sections", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		assertEquals("东川市滨河路道路改造工程", text(select, R.id.tender_project_name));
		select.findViewById(R.id.selected_sure).performClick();
		awaitToast("请选择标段！");
		// The check box is clicked on a view the adapter builds for row 2. That row's section,
		// S0601-2, becomes the bidpackage extra.
		list.getAdapter().getView(2, null, list).findViewById(R.id.section_check).performClick();
		select.findViewById(R.id.selected_sure).performClick();
		Intent toSign = started(BidAssistantSignActivity.class);
		assertEquals("S0601-2", toSign.getStringExtra("bidpackage"));
		assertEquals("JY-DC-0601", toSign.getStringExtra("tenderProjectId"));

		BidAssistantSignActivity sign = open(BidAssistantSignActivity.class, toSign);
		// The sign form must show the certificate's company and a non-empty contract before it is
		// submitted.
		await("company of the certificate", () -> COMPANY.equals(text(sign, R.id.bidding_sign_company))
				&& !text(sign, R.id.contract).isEmpty());
		((TextView) sign.findViewById(R.id.email)).setText("demo@");
		// An address with nothing after the @ is refused with the email toast.
		sign.findViewById(R.id.sign_submit).performClick();
		awaitToast("请输入正确的邮箱");
		((TextView) sign.findViewById(R.id.email)).setText("demo@example.com");
		sign.findViewById(R.id.sign_submit).performClick();
		awaitToast("报名成功");
		// The stored registration carries the chosen section and the certificate serial.
		assertEquals("S0601-2", server.registrations.get(0).get("bidpackage").getAsString());
		assertEquals("SN20160001", server.registrations.get(0).get("certSerialNumber").getAsString());
		// The toast state is cleared so that the next awaited toast can only come from the second
		// submit of the same section.
		ShadowToast.reset();
		sign.findViewById(R.id.sign_submit).performClick();
		awaitToast("该标段已报名");
	}

	@Test
	public void depositsByCodeAndAll() throws Exception {
		bound();
		DepositQueryActivity q = open(DepositQueryActivity.class, null);
		ListView rows = (ListView) q.findViewById(R.id.deposit_listview);
		// The bound company's deposits fill two rows, and the platform name shows above them.
		await("all deposits", () -> rows.getAdapter().getCount() == 2);
		assertEquals("东川市公共资源交易中心", text(q, R.id.area_textView));

		((TextView) q.findViewById(R.id.deposit_search_edittext)).setText("DC-JS-2025-0601-01");
		// Searching a known code opens its detail screen, with the announcement's title and
		// transaction code.
		q.findViewById(R.id.search_buton).performClick();
		DepositDetailActivity d = open(DepositDetailActivity.class, started(DepositDetailActivity.class));
		assertEquals("东川市滨河路道路改造工程", text(d, R.id.deposit_anno_title));
		assertEquals("DC-JS-2025-0601", text(d, R.id.deposit_anno_code));

		((TextView) q.findViewById(R.id.deposit_search_edittext)).setText("XX-0000");
		q.findViewById(R.id.search_buton).performClick();
		// An unknown code shows the no-result dialog instead of opening a detail screen.
		await("unknown code", () -> dialogShown(q.getString(R.string.deposit_search_none)));

		HttpServer fake = TestServer.answering("{}"); // the platform list fails: the stored one stands in
		try {
			// A new query screen must still show the stored platform name. The finally block
			// restarts the usual server.
			DepositQueryActivity stored = open(DepositQueryActivity.class, null);
			await("stored platform", () -> text(stored, R.id.area_textView).equals("东川市公共资源交易中心"));
		} finally {
			fake.stop(0);
			TestServer.start();
		}
	}

	@Test
	public void scanBindsCompanyShownOnMineTab() throws WriterException {
		MainActivity main = bound();
		// The scan leaves a certificate bind on the server under the serial, and the company
		// screen opened from the Mine tab shows the company.
		assertTrue(server.certBinds.containsKey("SN20160001"));
		main.findViewById(R.id.companymessageLay).performClick();
		CompanyActivity company = open(CompanyActivity.class, started(CompanyActivity.class));
		assertEquals(COMPANY, text(company, R.id.companyname));

		// Scanning the same code again is refused as already used.
		scan(main, code(CERT));
		await("used code refused", () -> dialogShown("二维码已扫描，请重新生成扫描"));
	}

	@Test
	public void pictureWithoutCode() throws WriterException {
		MainActivity main = login();
		tab(main, 3);
		main.findViewById(R.id.scan_bund).performClick();
		CaptureGuideActivity guide = open(CaptureGuideActivity.class, started(CaptureGuideActivity.class));
		guide.findViewById(R.id.capture_guide_scan).performClick();
		Intent toScan = started(CaptureActivity.class);
		// Runs of 7 pixels alternate gray and white in reading order, giving frames that hold no
		// code.
		int[] gray = new int[100 * 100];
		for (int i = 0; i < gray.length; i++)
			gray[i] = (i / 7) % 2 == 0 ? Color.GRAY : Color.WHITE;
		PictureCamera.setPicture(Bitmap.createBitmap(gray, 100, 100, Bitmap.Config.ARGB_8888));
		ActivityController<CaptureActivity> scanner = Robolectric.buildActivity(CaptureActivity.class, toScan).setup();
		int[] frames = {0};
		// Ten polls pass, each letting time run, and the scanner must still be open, so frames
		// without a code keep the scan going.
		await("frames", () -> ++frames[0] == 10);
		assertFalse("keeps scanning", scanner.get().isFinishing());
		// Back cancels the scan, and relaying RESULT_CANCELED leaves the guide open.
		scanner.get().onBackPressed();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner.get()).getResultCode());
		scanner.pause().stop().destroy();
		shadowOf(guide).receiveResult(toScan, Activity.RESULT_CANCELED, null);
		assertFalse(guide.isFinishing());

		// a code that is no binding code: the Mine tab says so and binds nothing
		scan(main, code("hello,world,GGZY0001"));
		// A readable code that is not a binding code ends in a dialog with an empty message, and
		// no bind reaches the server.
		await("refused", () -> dialogShown(""));
		assertTrue(server.certBinds.isEmpty());
	}
}
