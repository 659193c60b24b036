/*
 * Robolectric tests for the Mine tab and the screens it opens: login-dependent row navigation,
 * avatar download and upload through camera or gallery plus crop, nickname and e-mail edits,
 * company binding and edits, colleagues, the push switch, feedback and the web pages. Each test
 * begins from a server reset in setUp, and most log the demo user in before opening screens so the
 * first load sees the server data. Activities are built through TestServer.open, and replies are
 * waited for with await on the server's state, a toast or a dialog. Helpers such as mine and next
 * are shared; MessageTest uses mine to reach the messages row.
 */
package com.fensatra.tradeinfo;

import static com.fensatra.tradeinfo.TestServer.DEMO;
import static com.fensatra.tradeinfo.TestServer.await;
import static com.fensatra.tradeinfo.TestServer.dialogText;
import static com.fensatra.tradeinfo.TestServer.drain;
import static com.fensatra.tradeinfo.TestServer.loginDemo;
import static com.fensatra.tradeinfo.TestServer.open;
import static com.fensatra.tradeinfo.TestServer.tab;
import static com.fensatra.tradeinfo.TestServer.text;
import static com.fensatra.tradeinfo.TestServer.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fensatra.tradeinfo.activities.AboutUsActivity;
import com.fensatra.tradeinfo.activities.CaptureGuideActivity;
import com.fensatra.tradeinfo.activities.ChangeCompanyMessageActivity;
import com.fensatra.tradeinfo.activities.ChangeEnailActivity;
import com.fensatra.tradeinfo.activities.ChangeNickNameActivity;
import com.fensatra.tradeinfo.activities.ChangePasswordActivity;
import com.fensatra.tradeinfo.activities.ChangeTelephoneActivity;
import com.fensatra.tradeinfo.activities.ColleagueActivity;
import com.fensatra.tradeinfo.activities.CollectionListActivity;
import com.fensatra.tradeinfo.activities.CompanyActivity;
import com.fensatra.tradeinfo.activities.FeedBackActivity;
import com.fensatra.tradeinfo.activities.HelpCenterActivity;
import com.fensatra.tradeinfo.activities.LoginActivity;
import com.fensatra.tradeinfo.activities.MainActivity;
import com.fensatra.tradeinfo.activities.NewsActivity;
import com.fensatra.tradeinfo.activities.PersonMessageActivity;
import com.fensatra.tradeinfo.activities.SelectProductActivity;
import com.fensatra.tradeinfo.activities.SettingActivity;
import com.fensatra.tradeinfo.activities.UserProtocalActivity;
import com.fensatra.tradeinfo.activities.UserSecretActivity;
import com.fensatra.tradeinfo.activities.WalletActivity;
import com.fensatra.tradeinfo.database.AuthorityDao;
import com.fensatra.tradeinfo.database.UserInfoDao;
import com.fensatra.tradeinfo.fragments.MineFragment;
import com.fensatra.tradeinfo.model.Authority;
import com.fensatra.tradeinfo.util.AuthRepository;
import com.fensatra.tradeinfo.util.PhotoUtils;
import com.fensatra.tradeinfo.util.PrefsUtils;
import com.igexin.sdk.PushManager;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.TradeServer;

/** The Mine tab and what it opens: profile and avatar, nickname, e-mail, company, colleagues, settings, feedback, pages. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
	/**
	 * Login of a second user added to the demo user's company; the colleague list must show it as
	 * a name.
	 */
	static final String MATE = "13900139000";
	/**
	 * Reset per test; assertions read users, companies and feedbacks straight from it.
	 */
	TradeServer server;
	Context ctx;

	@Before
	public void setUp() {
		server = TestServer.reset();
		ctx = RuntimeEnvironment.getApplication();
	}

	/**
	 * Returns the class name of the next started activity, or null when nothing was started, so a
	 * test can assert that a click opened nothing.
	 */
	static String next(Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		return i == null ? null : i.getComponent().getClassName();
	}

	/** The Mine tab, shown. */
	static MineFragment mine(MainActivity main) {
		// Index 3 selects the Mine tab; the fragments are searched by type because the manager may
		// hold other tabs' fragments too, and the search fails with an AssertionError if none
		// matches.
		tab(main, 3);
		for (Fragment f : main.getSupportFragmentManager().getFragments())
			if (f instanceof MineFragment)
				return (MineFragment) f;
		throw new AssertionError("no mine tab");
	}

	/** Binds the user's company as the app does when the certificate scan returns its code. */
	void bindCompany() {
		// Builds the scan result as the app receives it: Base64 without line breaks of a
		// comma-separated code whose first field carries the marker. It is delivered to the tab's
		// onActivityResult with request 100 and result 300, and binding counts as done once a
		// local authority for DEMO exists.
		MainActivity main = open(MainActivity.class, null);
		String qr = Base64.encodeToString("verySN20160001,QR,GGZY0001".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
		mine(main).onActivityResult(100, 300, new Intent().putExtra("result", qr));
		await("company bound", () -> AuthRepository.getAuthority(ctx, DEMO) != null);
		drain();
	}

	/** What the view shows: the file or resource its bitmap was decoded from. */
	static String shown(ImageView v) {
		// Robolectric's shadow bitmap records where it was decoded from, so a contains check on a
		// path or resource name tells which picture is shown; a view without a BitmapDrawable
		// yields "".
		return v.getDrawable() instanceof BitmapDrawable
				? shadowOf(((BitmapDrawable) v.getDrawable()).getBitmap()).getDescription() : "";
	}

	static byte[] read(String path) throws IOException {
		return Files.readAllBytes(new File(path).toPath());
	}

	@Test
	public void mineRowsOpenTheirScreens() {
		MainActivity main = open(MainActivity.class, null);
		drain();
		View v = mine(main).getView();
		// rows and screens are parallel arrays: clicking the i-th row must open the i-th screen.
		// While logged out, the portrait opens the login screen.
		int[] rows = { R.id.potrait, R.id.messageLay, R.id.companymessageLay, R.id.collectionLay, R.id.settingLay,
				R.id.userprotocolLay, R.id.secretprotocolLay, R.id.suggestionsLay, R.id.helpcenterLay };
		Class<?>[] screens = { LoginActivity.class, NewsActivity.class, CompanyActivity.class, CollectionListActivity.class,
				SettingActivity.class, UserProtocalActivity.class, UserSecretActivity.class, FeedBackActivity.class,
				HelpCenterActivity.class };
		for (int i = 0; i < rows.length; i++) {
			v.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), next(main));
		}
		// logged out, the wallet, colleagues, VIP purchase and the scan open nothing
		for (int id : new int[] { R.id.walletLay, R.id.colleagueLay, R.id.buyvipLay, R.id.scan_bund }) {
			v.findViewById(id).performClick();
			assertNull(next(main));
		}
		await("login asked", () -> "您还不能绑定，请先登录".equals(toast()));

		loginDemo();
		main = open(MainActivity.class, null);
		drain();
		v = mine(main).getView();
		assertEquals("演示用户", ((TextView) v.findViewById(R.id.ncik_name)).getText().toString());
		// After login the portrait opens the person screen, and the four rows that did nothing
		// before now open their screens; the scan is started for a result, so it is read from the
		// for-result queue.
		rows = new int[] { R.id.potrait, R.id.walletLay, R.id.colleagueLay, R.id.buyvipLay };
		screens = new Class<?>[] { PersonMessageActivity.class, WalletActivity.class, ColleagueActivity.class,
				SelectProductActivity.class };
		for (int i = 0; i < rows.length; i++) {
			v.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), next(main));
		}
		v.findViewById(R.id.scan_bund).performClick();
		assertEquals(CaptureGuideActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	/** The device's media provider, as far as the system's camera intent for an app of target below 30 needs it: a file scanned gets a content URI. */
	public static class MediaScan extends ContentProvider {
		/** The files scanned; the n-th gets the content URI of id n. */
		final List<String> files = new ArrayList<>();

		/**
		 * Records the path and answers with a content URI whose id equals the list size after
		 * adding, so the first scan gets id 1, the value checked against the camera's output
		 * extra.
		 */
		@Override
		public Bundle call(String method, String path, Bundle extras) {
			files.add(path);
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), files.size()));
			return out;
		}

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void profileShowsServerAvatarAndUploadsNewOne() throws IOException {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		loginDemo();
		// no avatar yet: the Mine tab and the person screen each download nothing and show the default picture
		ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a device, an empty file decodes to no picture
		ShadowToast.reset();
		// The avatar is saved to the path from prepareHeadPath, so the file appearing shows that a
		// screen's download attempt has finished.
		String head = PhotoUtils.prepareHeadPath(ctx, DEMO);
		ImageView mineAvatar = (ImageView) mine(open(MainActivity.class, null)).getView().findViewById(R.id.potrait);
		await("no avatar on the Mine tab", () -> new File(head).exists());
		// Deleting the file between the two opens makes the person screen's own attempt show up as
		// the file coming back.
		assertTrue(new File(head).delete());
		ImageView personAvatar = (ImageView) open(PersonMessageActivity.class, null).findViewById(R.id.person_portrait);
		await("no avatar on the person screen", () -> new File(head).exists());
		assertTrue(shown(mineAvatar).contains("mipmap/myself"));
		assertTrue(shown(personAvatar).contains("mipmap/myself"));
		assertNull(toast());
		// Allowing invalid image data again lets the text bytes used as avatars below decode to a
		// bitmap.
		ShadowBitmapFactory.setAllowInvalidImageData(true);

		// The downloaded file must equal these bytes exactly, and the portrait must show that
		// file.
		byte[] avatar = "server avatar picture".getBytes(StandardCharsets.UTF_8);
		server.user(DEMO).avatar = avatar;
		PersonMessageActivity p = open(PersonMessageActivity.class, null);
		ImageView portrait = (ImageView) p.findViewById(R.id.person_portrait);
		await("server avatar", () -> shown(portrait).contains(PhotoUtils.headPath));
		assertArrayEquals(avatar, read(PhotoUtils.headPath));
		assertEquals("演示用户", text(p, R.id.person_nickname));
		assertEquals("demo@example.com", text(p, R.id.person_email));

		// take a photo, crop it (the crop app writes the output it was given), upload
		MediaScan media = Robolectric.setupContentProvider(MediaScan.class, MediaStore.AUTHORITY);
		p.findViewById(R.id.person_portraitLay).performClick();
		AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
		choose.findViewById(R.id.avatar_camera).performClick();
		assertFalse(choose.isShowing());
		ShadowActivity sp = shadowOf(p);
		Intent camera = sp.getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera returns RESULT_OK with no data, so the app continues from the output it chose
		// and starts the crop.
		sp.receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = sp.getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// the system gave the camera the scanned file's content URI; the crop reads that file
		assertEquals(ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), 1),
				(Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		assertEquals(media.files.get(0), crop.getData().getPath());
		// The crop's output path is where the crop app would write; the test writes it itself
		// before delivering the result.
		String cropped = ((Uri) crop.getParcelableExtra("output")).getPath();
		Files.write(new File(cropped).toPath(), "cropped picture".getBytes(StandardCharsets.UTF_8));
		sp.receiveResult(crop, Activity.RESULT_OK, null);
		await("uploaded", () -> "头像上传成功".equals(toast()));
		// After the upload the portrait shows the cropped file, the server holds different bytes
		// than before, and the cropped file has been deleted.
		assertTrue(shown(portrait).contains(cropped));
		byte[] uploaded = server.user(DEMO).avatar;
		assertFalse(Arrays.equals(avatar, uploaded));
		assertFalse(new File(cropped).exists());

		// the next open downloads the uploaded one
		assertTrue(new File(PhotoUtils.headPath).delete());
		PersonMessageActivity again = open(PersonMessageActivity.class, null);
		await("avatar back", () -> shown((ImageView) again.findViewById(R.id.person_portrait)).contains(PhotoUtils.headPath));
		assertArrayEquals(uploaded, read(PhotoUtils.headPath));

		// the gallery way goes through the same crop
		again.findViewById(R.id.person_portraitLay).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.avatar_gallery).performClick();
		Intent pick = shadowOf(again).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The picked file need not exist; the test only checks that its URI becomes the crop's
		// input.
		Uri picked = Uri.fromFile(new File(ctx.getCacheDir(), "picked.jpg"));
		shadowOf(again).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		Intent recrop = shadowOf(again).getNextStartedActivityForResult().intent;
		assertEquals(picked, recrop.getData());

		// an upload the server refuses (the account is gone) keeps the avatar
		Files.write(new File(cropped).toPath(), "refused picture".getBytes(StandardCharsets.UTF_8));
		server.users.remove(DEMO);
		shadowOf(again).receiveResult(recrop, Activity.RESULT_OK, null);
		await("refused", () -> "用户不存在".equals(toast()));
		assertArrayEquals(uploaded, read(PhotoUtils.headPath));
	}

	@Test
	public void nicknameAndEmailChange() {
		loginDemo();
		ActivityController<PersonMessageActivity> pc = Robolectric.buildActivity(PersonMessageActivity.class).setup();
		PersonMessageActivity p = pc.get();

		p.findViewById(R.id.person_nicknameLay).performClick();
		ChangeNickNameActivity nick = open(ChangeNickNameActivity.class, shadowOf(p).getNextStartedActivity());
		assertEquals("演示用户", text(nick, R.id.change_edit));
		((TextView) nick.findViewById(R.id.change_edit)).setText("");
		nick.findViewById(R.id.change_btn).performClick();
		assertEquals("昵称不能为空", dialogText());
		((TextView) nick.findViewById(R.id.change_edit)).setText("新昵称");
		nick.findViewById(R.id.change_btn).performClick();
		await("nickname saved", nick::isFinishing);
		assertEquals("新昵称", server.user(DEMO).username);
		assertEquals("新昵称", UserInfoDao.getInstance(ctx).findByLoginName(DEMO).username);

		p.findViewById(R.id.person_emailLay).performClick();
		ChangeEnailActivity mail = open(ChangeEnailActivity.class, shadowOf(p).getNextStartedActivity());
		((TextView) mail.findViewById(R.id.change_edit)).setText("new@mail");
		mail.findViewById(R.id.change_btn).performClick();
		assertEquals("邮箱格式不正确", dialogText());
		assertFalse(mail.isFinishing());
		((TextView) mail.findViewById(R.id.change_edit)).setText("new@example.org");
		mail.findViewById(R.id.change_btn).performClick();
		await("e-mail saved", mail::isFinishing);
		assertEquals("new@example.org", server.user(DEMO).email);

		// Pausing and resuming makes the person screen reload, so the new nickname and e-mail
		// show.
		pc.pause().resume();
		assertEquals("新昵称", text(p, R.id.person_nickname));
		assertEquals("new@example.org", text(p, R.id.person_email));
		assertEquals(DEMO, text(p, R.id.person_telephone));
		p.findViewById(R.id.person_telephoneLay).performClick();
		assertEquals(ChangeTelephoneActivity.class.getName(), next(p));
		p.findViewById(R.id.person_passwordLay).performClick();
		assertEquals(ChangePasswordActivity.class.getName(), next(p));
	}

	@Test
	public void companyDetailsChange() {
		loginDemo();
		// a code with the marker but without its three fields binds nothing
		String shortCode = Base64.encodeToString("verySN1".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
		// The short code produces no dialog text and binds nothing.
		mine(open(MainActivity.class, null)).onActivityResult(100, 300, new Intent().putExtra("result", shortCode));
		assertEquals("", dialogText());
		drain();
		// not yet bound: the screen shows no company and a change is refused by the server
		CompanyActivity none = open(CompanyActivity.class, null);
		assertEquals("", text(none, R.id.companyname));
		ChangeCompanyMessageActivity refused = open(ChangeCompanyMessageActivity.class,
				new Intent(ctx, ChangeCompanyMessageActivity.class).putExtra("type", "2"));
		((TextView) refused.findViewById(R.id.change_edit)).setText("0371-1");
		refused.findViewById(R.id.change_btn).performClick();
		await("refused", () -> "修改失败，请重试".equals(toast()));
		assertFalse(refused.isFinishing());

		bindCompany();
		ActivityController<CompanyActivity> cc = Robolectric.buildActivity(CompanyActivity.class).setup();
		CompanyActivity c = cc.get();
		drain();
		assertEquals("东川宏达建设工程有限公司", text(c, R.id.companyname));

		// The name row first shows a confirm dialog, and confirming starts the edit; that is why
		// rows[0] is 0 and the loop clicks no row for the name.
		c.findViewById(R.id.companynameLay).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
		String[] values = { "东川宏达建设集团", "0371-66009999", "东川市人民路1号" };
		int[] rows = { 0, R.id.companyphoneLay, R.id.companyaddressLay };
		for (int i = 0; i < 3; i++) {
			if (rows[i] != 0)
				c.findViewById(rows[i]).performClick();
			Intent edit = shadowOf(c).getNextStartedActivity();
			assertEquals(String.valueOf(i + 1), edit.getStringExtra("type"));
			ChangeCompanyMessageActivity e = open(ChangeCompanyMessageActivity.class, edit);
			((TextView) e.findViewById(R.id.change_edit)).setText(values[i]);
			e.findViewById(R.id.change_btn).performClick();
			await("company field " + (i + 1), e::isFinishing);
		}
		// The server's company is found through the user's companyid; the new telephone must also
		// reach the local authority row.
		TradeServer.Company co = server.companies.get(server.user(DEMO).companyid);
		assertEquals(values[0], co.name);
		assertEquals(values[1], co.telephone);
		assertEquals(values[2], co.address);
		Authority a = AuthorityDao.getInstance(ctx).findByLoginName(DEMO).get(0);
		assertEquals(values[1], a.telephone);
		// Resuming reloads the company screen so the new name and address show.
		cc.pause().resume();
		assertEquals(values[0], text(c, R.id.companyname));
		assertEquals(values[2], text(c, R.id.companyaddres));
	}

	@Test
	public void colleaguesListed() throws IOException {
		TestServer.colleague(MATE);
		loginDemo();
		ColleagueActivity a = open(ColleagueActivity.class, null);
		ListView list = (ListView) a.findViewById(R.id.coleagueList);
		// Two rows, for the demo user and MATE; the order is not checked, so the names are joined
		// and tested with contains, and the selection checkboxes stay hidden in this plain
		// listing.
		await("colleagues", () -> list.getChildCount() == 2);
		String names = "";
		for (int i = 0; i < 2; i++) {
			names += ((TextView) list.getChildAt(i).findViewById(R.id.nametext)).getText() + ";";
			assertEquals(View.GONE, list.getChildAt(i).findViewById(R.id.checkBox).getVisibility());
		}
		assertTrue(names, names.contains("演示用户;") && names.contains(MATE + ";"));
	}

	@Test
	public void pushSwitchReachesServer() {
		loginDemo();
		// pushTurnedOn is cleared first, so its being true at the end shows that the second click
		// turned push on in the SDK.
		PushManager.getInstance().pushTurnedOn = false;
		SettingActivity s = open(SettingActivity.class, null);
		// The first click turns push off on the server ("0") and stores "false" under onoff; the
		// second turns it back on ("1").
		s.findViewById(R.id.onoff).performClick();
		await("push off", () -> "0".equals(server.user(DEMO).pushStatus));
		assertEquals("false", PrefsUtils.getPref(ctx, "onoff", ""));
		s.findViewById(R.id.onoff).performClick();
		await("push on", () -> "1".equals(server.user(DEMO).pushStatus));
		assertTrue(PushManager.getInstance().pushTurnedOn);
		s.findViewById(R.id.personalLay).performClick();
		assertEquals(PersonMessageActivity.class.getName(), next(s));

		// 联系我们 calls the number shown, with CALL_PHONE granted as the system does at install for the app's target
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		s.findViewById(R.id.contactusLay).performClick();
		Intent call = shadowOf(s).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertFalse(text(s, R.id.contactus).isEmpty());
		assertEquals("tel:" + text(s, R.id.contactus), call.getDataString());
	}

	@Test
	public void feedbackSent() {
		loginDemo();
		FeedBackActivity f = open(FeedBackActivity.class, null);
		// Empty content is rejected with a dialog and nothing reaches the server; after a
		// successful send the field is cleared and one feedback holds the content and the user id.
		f.findViewById(R.id.feedback_submit).performClick();
		assertEquals("意见内容不能为空", dialogText());
		assertTrue(server.feedbacks.isEmpty());
		((TextView) f.findViewById(R.id.feedback_content)).setText("希望增加更多平台");
		f.findViewById(R.id.feedback_submit).performClick();
		await("sent", () -> "意见添加成功".equals(dialogText()));
		assertEquals("", text(f, R.id.feedback_content));
		assertEquals(1, server.feedbacks.size());
		assertEquals("希望增加更多平台", server.feedbacks.get(0).get("content").getAsString());
		assertEquals(DEMO, server.feedbacks.get(0).get("userId").getAsString());
	}

	@Test
	public void helpAndInformationPagesLoad() throws IOException {
		// Each row gives an activity, its WebView id and the page path; the WebView must load that
		// page's URL, and the server must answer it with 200.
		Object[][] pages = { { HelpCenterActivity.class, R.id.helpcenter_webview, "helpCenter" },
				{ AboutUsActivity.class, R.id.aboutus_webview, "aboutUs" },
				{ UserSecretActivity.class, R.id.usersecret_webview, "userSecret" },
				{ UserProtocalActivity.class, R.id.userprotocal_webview, "userProtocal" } };
		for (Object[] p : pages) {
			@SuppressWarnings("unchecked")
			Activity a = open((Class<? extends Activity>) p[0], null);
			WebView w = (WebView) a.findViewById((Integer) p[1]);
			String url = "http://203.0.113.10:8081/trad/page/" + p[2];
			assertEquals(url, shadowOf(w).getLastLoadedUrl());
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			assertEquals(200, c.getResponseCode());
			// links stay inside the page's WebView
			// (a client that does not take the link lets the WebView follow it)
			if (shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, url + "?next"))
				assertEquals(url + "?next", shadowOf(w).getLastLoadedUrl());
		}
	}
}
