/*
 * Drives the account screens under Robolectric. Each test resets the TradeServer, builds
 * activities, types into fields and clicks views by id. It then waits on the server's user
 * records, the app's stored login, the local user and authority tables, or the toast shown. A
 * screen reached from another is built from the intent the previous screen started, so the
 * navigation is checked along the way. Server-side effects such as the SMS code, the password or
 * the push client id are read straight from the server object, and one case points the app at a
 * reply that is not JSON.
 */
package com.fensatra.tradeinfo;

import static com.fensatra.tradeinfo.TestServer.DEMO;
import static com.fensatra.tradeinfo.TestServer.await;
import static com.fensatra.tradeinfo.TestServer.awaitToast;
import static com.fensatra.tradeinfo.TestServer.click;
import static com.fensatra.tradeinfo.TestServer.login;
import static com.fensatra.tradeinfo.TestServer.loginDemo;
import static com.fensatra.tradeinfo.TestServer.tab;
import static com.fensatra.tradeinfo.TestServer.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.fensatra.tradeinfo.activities.ChangePasswordActivity;
import com.fensatra.tradeinfo.activities.ChangeTelephoneActivity;
import com.fensatra.tradeinfo.activities.ForgetChangeActivity;
import com.fensatra.tradeinfo.activities.ForgetPasswordActivity;
import com.fensatra.tradeinfo.activities.LoginActivity;
import com.fensatra.tradeinfo.activities.MainActivity;
import com.fensatra.tradeinfo.activities.PersonMessageActivity;
import com.fensatra.tradeinfo.activities.RegistActivity;
import com.fensatra.tradeinfo.activities.SettingActivity;
import com.fensatra.tradeinfo.api.UserApi;
import com.fensatra.tradeinfo.database.AuthorityDao;
import com.fensatra.tradeinfo.database.UserInfoDao;
import com.fensatra.tradeinfo.model.Authority;
import com.fensatra.tradeinfo.util.AuthHelper;
import com.fensatra.tradeinfo.util.AuthRepository;
import com.fensatra.tradeinfo.util.PrefsUtils;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.TradeServer;

/** Account jobs: register, log in, forgotten password, change password and phone, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	TradeServer server;
	Context ctx;

	@Before
	public void setUp() {
		// reset gives each test the seeded server state, in which DEMO's password is 123456.
		server = TestServer.reset();
		ctx = RuntimeEnvironment.getApplication();
	}

	/**
	 * Logs in as DEMO and checks that the app holds the login, which later screens need.
	 */
	void loggedIn() {
		loginDemo();
		assertTrue(AuthRepository.isLoggedIn(ctx));
	}

	@Test
	public void registerNewPhone() {
		String phone = "13912345678";
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.right_button);
		// The registration screen is built from the intent the login screen started, so the right
		// button's navigation is part of the test.
		RegistActivity a = Robolectric.buildActivity(RegistActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		type(a, R.id.regist_loginname, phone);
		// The send-code button is disabled by hand, so it can only become enabled through the
		// free-phone check below.
		a.findViewById(R.id.post_validy).setEnabled(false);
		// Calling the focus listener with false is how the test leaves the phone field, and
		// leaving the field starts the availability check.
		a.findViewById(R.id.regist_loginname).getOnFocusChangeListener().onFocusChange(a.findViewById(R.id.regist_loginname), false);
		// a free phone enables sending the code
		await("free-phone check", () -> a.findViewById(R.id.post_validy).isEnabled());
		click(a, R.id.post_validy);
		// The code is read from the server's record of sent SMS messages.
		await("SMS code", () -> TestServer.smsCode(phone) != null);
		type(a, R.id.regist_password, "pw1234");
		type(a, R.id.regist_confirm_password, "pw1234");
		type(a, R.id.regist_validy, TestServer.smsCode(phone));
		click(a, R.id.registBtn);
		// Registration ends by finishing the screen. The checks then cover the server password,
		// the stored login, the local user row and the start of MainActivity.
		await("registered and logged in", a::isFinishing);
		assertEquals("pw1234", server.users.get(phone).password);
		assertEquals(phone, AuthRepository.getLoginInfo(ctx).getLoginname());
		assertEquals(phone, UserInfoDao.getInstance(ctx).findByLoginName(phone).loginname);
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void takenAndMalformedPhonesRefused() {
		RegistActivity a = Robolectric.buildActivity(RegistActivity.class).setup().get();
		// A five-digit phone is refused twice: once when leaving the field and again on the
		// send-code click. No SMS is recorded for it.
		type(a, R.id.regist_loginname, "12345");
		a.findViewById(R.id.regist_loginname).getOnFocusChangeListener().onFocusChange(a.findViewById(R.id.regist_loginname), false);
		awaitToast("请输入正确的手机号");
		click(a, R.id.post_validy);
		awaitToast("手机号码不合法");
		assertNull(TestServer.smsCode("12345"));

		// DEMO is already registered, so the check says so and leaves the send-code button
		// disabled.
		type(a, R.id.regist_loginname, DEMO);
		a.findViewById(R.id.regist_loginname).getOnFocusChangeListener().onFocusChange(a.findViewById(R.id.regist_loginname), false);
		awaitToast("该账号已注册");
		assertFalse(a.findViewById(R.id.post_validy).isEnabled());
		type(a, R.id.regist_password, "x");
		type(a, R.id.regist_confirm_password, "x");
		// Submitting anyway with made-up fields must be refused, and DEMO's password must stay
		// unchanged.
		type(a, R.id.regist_validy, "000000");
		click(a, R.id.registBtn);
		awaitToast("该账号已被注册，请使用其他手机号注册或者找回密码！");
		assertEquals("123456", server.users.get(DEMO).password);
	}

	@Test
	public void registerReplyNotJsonFails() throws IOException {
		HttpServer portal = TestServer.answering("<html>portal</html>"); // a portal page answers instead of the server
		// With the non-JSON reply answering, a well-formed submission must end in a failure toast
		// while the screen stays open. The finally block restarts the usual server even if an
		// assertion fails.
		try {
			RegistActivity a = Robolectric.buildActivity(RegistActivity.class).setup().get();
			type(a, R.id.regist_loginname, "13912345678");
			type(a, R.id.regist_password, "pw1234");
			type(a, R.id.regist_confirm_password, "pw1234");
			type(a, R.id.regist_validy, "123456");
			click(a, R.id.registBtn);
			awaitToast("注册失败");
			assertFalse(a.isFinishing());
		} finally {
			portal.stop(0);
			TestServer.start();
		}
	}

	@Test
	public void loginShowsUserOnMainScreen() {
		// A stored push client id lets the test check that login binds it to the user on the
		// server.
		PrefsUtils.putPref(ctx, "CLIENTID", "cid-42");
		LoginActivity a = login(DEMO, "123456");
		await("login", a::isFinishing);
		awaitToast("登录成功");
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("123456", AuthRepository.getLoginInfo(ctx).getPassword());
		// The binding finishes after the login screen has closed, so it is awaited on its own.
		await("push bound to the user", () -> "cid-42".equals(server.users.get(DEMO).clientid));

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		// Tab 3 is the Mine tab, whose nickname view must show the demo user's name.
		tab(main, 3);
		await("nickname", () -> "演示用户".equals(((TextView) main.findViewById(R.id.ncik_name)).getText().toString()));
	}

	@Test
	public void wrongPasswordShowsServerMessage() {
		// Three failures in turn: a wrong password, an unknown account and an empty account name,
		// each with its own toast.
		LoginActivity a = login(DEMO, "654321");
		awaitToast("密码错误");
		assertFalse(a.isFinishing());
		assertFalse(AuthRepository.isLoggedIn(ctx));
		login("13900000000", "x");
		awaitToast("账号不存在");
		login("", "x");
		awaitToast("账号不能为空");
	}

	@Test
	public void loginWithResultOnlyCloses() {
		// With isResult set, login returns RESULT_OK to its caller and starts no further screen.
		Intent i = new Intent(ctx, LoginActivity.class).putExtra("isResult", true);
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class, i).setup().get();
		type(a, R.id.login_name, DEMO);
		type(a, R.id.login_password, "123456");
		click(a, R.id.loginBtn);
		await("login", a::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void forgottenPasswordThenLoginWithNewOne() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.login_forget);
		Intent i = shadowOf(login).getNextStartedActivity();
		ForgetPasswordActivity f = Robolectric.buildActivity(ForgetPasswordActivity.class, i).setup().get();
		type(f, R.id.forget_phone, DEMO);
		click(f, R.id.forget_send_code);
		await("SMS code", () -> TestServer.smsCode(DEMO) != null);
		// The leading x makes the code wrong, so the first Next is refused. The correct code then
		// opens the change screen with the phone in the mobile extra.
		type(f, R.id.forget_code, "x" + TestServer.smsCode(DEMO));
		click(f, R.id.forget_next);
		awaitToast("验证码输入错误");
		type(f, R.id.forget_code, TestServer.smsCode(DEMO));
		click(f, R.id.forget_next);
		// peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below can
		// still take it.
		await("code checked", () -> shadowOf(f).peekNextStartedActivity() != null);
		Intent next = shadowOf(f).getNextStartedActivity();
		assertEquals(DEMO, next.getStringExtra("mobile"));

		ForgetChangeActivity c = Robolectric.buildActivity(ForgetChangeActivity.class, next).setup().get();
		type(c, R.id.forget_newpass, "newpw1");
		// Mismatched new passwords are refused before the matching pair is saved.
		type(c, R.id.forget_againnewpass, "other");
		click(c, R.id.forget_saveBtn);
		awaitToast("新密码两次不一致");
		type(c, R.id.forget_againnewpass, "newpw1");
		click(c, R.id.forget_saveBtn);
		awaitToast("密码修改成功~");
		assertEquals(LoginActivity.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());

		// After the reset, the old password fails and the new one logs in.
		login(DEMO, "123456");
		awaitToast("密码错误");
		LoginActivity again = login(DEMO, "newpw1");
		await("login with the new password", again::isFinishing);
		assertTrue(AuthRepository.isLoggedIn(ctx));
	}

	/** The screen that a row of the profile opens. */
	static Intent fromProfile(int row) {
		// The row is clicked by view id, not by position, and the intent it started is returned.
		PersonMessageActivity p = Robolectric.buildActivity(PersonMessageActivity.class).setup().get();
		click(p, row);
		return shadowOf(p).getNextStartedActivity();
	}

	@Test
	public void changePasswordChecksOldOne() {
		loggedIn();
		ChangePasswordActivity a = Robolectric.buildActivity(ChangePasswordActivity.class, fromProfile(R.id.person_passwordLay)).setup().get();
		type(a, R.id.currentpass, "wrong");
		type(a, R.id.newpass, "pw9999");
		type(a, R.id.againnewpass, "pw9999");
		click(a, R.id.saveBtn);
		// A wrong current password leaves the server's password unchanged.
		awaitToast("旧密码错误，请输入正确的用户权限");
		assertEquals("123456", server.users.get(DEMO).password);

		type(a, R.id.currentpass, "123456");
		// one tap: the old password is checked, then the new one sent
		click(a, R.id.saveBtn);
		await("password changed", a::isFinishing);
		awaitToast("密码修改成功");
		assertEquals("pw9999", server.users.get(DEMO).password);
	}

	@Test
	public void changeTelephone() {
		loggedIn();
		ChangeTelephoneActivity a = Robolectric.buildActivity(ChangeTelephoneActivity.class, fromProfile(R.id.person_telephoneLay)).setup().get();
		type(a, R.id.teleedit, "1371111");
		click(a, R.id.changeTeleBtn);
		// A malformed number is reported in a dialog rather than a toast. The message is read from
		// the latest dialog right after the click.
		assertEquals("手机号不正确", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
		type(a, R.id.teleedit, "13711112222");
		click(a, R.id.changeTeleBtn);
		// The new number must reach both the server and the local user table.
		await("telephone changed", a::isFinishing);
		assertEquals("13711112222", server.users.get(DEMO).telphone);
		assertEquals("13711112222", UserInfoDao.getInstance(ctx).findByLoginName(DEMO).telphone);
	}

	@Test
	public void logoutClearsLoginEverywhere() {
		PrefsUtils.putPref(ctx, "CLIENTID", "cid-7");
		loggedIn();
		await("push bound", () -> "cid-7".equals(server.users.get(DEMO).clientid));
		SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
		click(s, R.id.exitBtn);
		// Confirming in the dialog runs the logout. Idling the main looper lets its posted work
		// finish before the checks.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(s.isFinishing());
		Intent next = shadowOf(s).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// CLEAR_TOP on the intent for the main screen drops any activities above it in the task.
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		// Both login checks must report logged out, and the local user row must be gone.
		assertFalse(AuthRepository.isLoggedIn(ctx));
		assertFalse(AuthHelper.isLoggedIn(ctx));
		assertNull(UserInfoDao.getInstance(ctx).findByLoginName(DEMO));
		// Unbinding leaves the server's client id as an empty string. It is awaited because it can
		// finish after the local state is cleared.
		await("push unbound", () -> "".equals(server.users.get(DEMO).clientid));
	}

	@Test
	public void storeReadOnTwoThreadsAtOnce() throws InterruptedException {
		UserInfoDao users = UserInfoDao.getInstance(ctx);
		// A user row must exist so that the main thread's reads return DEMO.
		users.addUserInfo("演示用户", DEMO, DEMO, "");
		// the deposit query's task reads the authorities on its thread while the profile reads the user
		AtomicReference<Throwable> failed = new AtomicReference<>();
		// Errors on the worker thread are stored in failed, because an exception thrown there
		// would not fail the test.
		Thread task = new Thread(() -> {
			try {
				for (int i = 0; i < 300; i++)
					AuthorityDao.getInstance(ctx).findByLoginName(DEMO);
			} catch (Throwable e) {
				failed.set(e);
			}
		});
		task.start();
		// Both loops of 300 reads run at the same time, one through each DAO on the same context.
		for (int i = 0; i < 300; i++)
			assertEquals(DEMO, users.findByLoginName(DEMO).loginname);
		// join comes before the check, so every read on the worker has finished.
		task.join();
		assertNull(failed.get());
	}

	@Test
	public void saveAuthorityStoresRowsOrRefuses() {
		// A reply with responseStatus -1 is refused, and saveAuthority returns false.
		assertFalse(UserApi.saveAuthority("{\"responseStatus\":\"-1\",\"responseMsg\":\"账户不存在\"}"));
		// One serve authority and an empty platform list store one row for u1.
		assertTrue(UserApi.saveAuthority("{\"loginame\":\"u1\",\"companyname\":\"\",\"telephone\":\"\",\"companyaddress\":\"\","
				+ "\"serveauthority\":\"701d848f459c4a4397eaf73b0e9102dc:2099-01-01 00:00:00\",\"platformauthority\":[]}"));
		List<Authority> rows = AuthorityDao.getInstance(ctx).findByLoginName("u1");
		assertEquals(1, rows.size());
		// A second save for u1 with an empty serve authority and two platform authorities leaves
		// two rows, not three, so the earlier row is not kept alongside them. P2's authority is
		// then valid.
		assertTrue(UserApi.saveAuthority("{\"loginame\":\"u1\",\"companyname\":\"C\",\"telephone\":\"1\",\"companyaddress\":\"A\","
				+ "\"serveauthority\":\"\",\"platformauthority\":[{\"bindingukey\":\"SN1\",\"platformid\":\"P1\","
				+ "\"ukeystarttime\":\"0\",\"ukeyendtime\":\"4102444800000\"},{\"bindingukey\":\"SN2\",\"platformid\":\"P2\","
				+ "\"ukeystarttime\":\"0\",\"ukeyendtime\":\"4102444800000\"}]}"));
		rows = AuthorityDao.getInstance(ctx).findByLoginName("u1");
		assertEquals(2, rows.size());
		assertNotNull(AuthRepository.getValidAuthority(ctx, "P2"));
	}
}
