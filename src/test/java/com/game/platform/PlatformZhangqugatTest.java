/*
 * Drives PlatformZhangqugat the way MainActivity and the Lua layer do, then reads the outcome back
 * from logs: the SDK entry logs under "OurpalmSDK" and the Lua bridge under "Lua". start() resets
 * the bridge's static fields and the singleton SDK settings, then builds a fresh MainActivity.
 * Without that reset, one test's account, payment answer or interface list would carry over into
 * the next. Each Lua call takes a new handle from nextHandle, because the bridge releases a handle
 * after its first result.
 */
package com.game.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import ourpalm.android.opservice.Ourpalm_OpService_Entry;
import ourpalm.android.pay.Ourpalm_Entry;
import ourpalm.android.servicecode.entry.Ourpalm_ServiceCode_Entry;

/** Starts the bridge as MainActivity does and calls it as the Lua layer does. */
@RunWith(RobolectricTestRunner.class)
public class PlatformZhangqugatTest {
	/**
	 * Its id, 10086, is the uid the bridge hands to Lua after login, as in
	 * "success|10086|token-1|s1".
	 */
	private static final String PLAYER = "{\"id\":\"10086\",\"userName\":\"player\",\"userPlatformId\":\"p-10086\"}";
	/** Lua function handles: each is released after its result, so every call takes a new one. */
	private static int nextHandle = 1;

	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private Ourpalm_Entry sdk;

	@Before
	public void start() {
		// cangocenter false makes userCenter refuse until finishUpdate reads an enabled
		// UserCenter; the UID "nil" is what the first analytics records carry as accountId.
		PlatformZhangqugat.cangocenter = false;
		PlatformZhangqugat.Ourpalm_UID = "nil";
		PlatformZhangqugat.isupdateend = false;
		// getInstance ignores its Context and returns the one shared instance, so null is enough
		// here.
		sdk = Ourpalm_Entry.getInstance(null);
		// No account means login answers failure until a test sets one; unpaid billing answers
		// failure.
		sdk.setAccount(null, null);
		sdk.setPaid(false);
		// SwitchAccount is disabled so finishUpdate's answer shows the order UserCenter,
		// SwitchAccount, Logout: "success|true|false|true".
		sdk.setEnableInterface("{\"UserCenter\":\"Enabled\",\"SwitchAccount\":\"Disabled\",\"Logout\":\"Enabled\"}");
		Ourpalm_ServiceCode_Entry.getInstance(null).setServiceCode("s1");
		Ourpalm_OpService_Entry.getInstance().setNewReply(false);

		// setup() runs create, start and resume, so onCreate calls initPlatform and onResume is
		// forwarded before any test body runs.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// Runs work posted to the main looper during start-up, so its logs exist before the
		// assertions read them.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/** What the SDK stand-in logged whose text starts with prefix. */
	static List<String> sdkLogs(String prefix) {
		List<String> found = new ArrayList<String>();
		for (String message : logs("OurpalmSDK")) {
			if (message.startsWith(prefix)) {
				found.add(message);
			}
		}
		return found;
	}

	/**
	 * Matches the exact text a live handle logs; a released handle logs a warning with other text,
	 * so it never matches.
	 */
	private static boolean luaReceived(int handle, String value) {
		return logs("Lua").contains("function " + handle + " received: " + value);
	}

	/**
	 * Every field but the action and server time is fixed; the last value, "20", shows up as
	 * actId=20 in the enterGame record.
	 */
	private static void submit(String action, String serverTime) {
		PlatformZhangqugat.submitLoginInfo(action, "r-1", "hero", "7", "server 7", "12", "3", "900", "0", serverTime, "1.2", "5", "20");
	}

	/** Traps System.exit while it runs, and returns the exit status, or null when nothing exited. */
	private static Integer exitStatus(Runnable run) {
		final Integer[] status = new Integer[1];
		// Granting every permission keeps the test running; only checkExit records the status and
		// throws, so the JVM does not exit.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException("exit " + code);
			}
		});
		try {
			run.run();
		} catch (SecurityException expected) {
		} finally {
			// Removed in finally so a failing run cannot leave later tests with exit trapped.
			System.setSecurityManager(null);
		}
		return status[0];
	}

	@Test
	public void startInitialisesTheSdkAndForwardsTheLifecycle() {
		// "1" and "1.0.1" are the game id and version that initPlatform passes to Ourpalm_Init.
		assertEquals(1, sdkLogs("Init 1 1.0.1").size());
		assertEquals(1, sdkLogs("analytics open {}").size());
		assertTrue(sdkLogs("analytics open {").get(0).contains("\"accountId\":\"nil\""));
		assertTrue(sdkLogs("analytics checkversion_begin ").get(0).contains("\"accountId\":\"nil\""));
		assertTrue(logs("TPush").get(0).startsWith("注册成功"));
		// setup() already forwarded onResume, so the four forwarded calls appear in lifecycle
		// order; no other SDK log starts with "on".
		controller.pause().stop().destroy();
		assertEquals(List.of("onResume", "onPause", "onStop", "onDestroy"), sdkLogs("on"));
	}

	@Test
	public void laterCallsActOnTheCurrentActivity() {
		Activity other = Robolectric.buildActivity(Activity.class).setup().get();
		// Later calls act on the activity set here: exitGame finishes other and leaves the started
		// MainActivity running.
		PlatformZhangqugat.setCurrentActivity(other);
		assertEquals(Integer.valueOf(0), exitStatus(() -> PlatformZhangqugat.exitGame(nextHandle++)));
		assertTrue(other.isFinishing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void finishUpdateGivesLuaTheEnabledInterfaces() {
		int handle = nextHandle++;
		PlatformZhangqugat.finishUpdate(handle);
		assertTrue(luaReceived(handle, "success|true|false|true"));
	}

	@Test
	public void loginGivesLuaThePlayerAndLogsTheUid() {
		int failed = nextHandle++;
		PlatformZhangqugat.login(failed);
		assertTrue(luaReceived(failed, "faid"));

		sdk.setAccount("token-1", PLAYER);
		int handle = nextHandle++;
		PlatformZhangqugat.login(handle);
		// The answer joins the user's id, the access token and the service code set in start().
		assertTrue(luaReceived(handle, "success|10086|token-1|s1"));
		assertEquals(List.of("analytics login {uid=10086}"), sdkLogs("analytics login "));
	}

	@Test
	public void switchAccountGivesLuaTheNewPlayerOrTheFailure() {
		int failed = nextHandle++;
		PlatformZhangqugat.switchAccount(failed);
		assertTrue(luaReceived(failed, "faid"));

		sdk.setAccount("token-2", PLAYER);
		int handle = nextHandle++;
		PlatformZhangqugat.switchAccount(handle);
		assertTrue(logs("info").contains("MainActivity, user data == " + PLAYER + ", user Success: == true"));
		assertTrue(luaReceived(handle, "success|10086|token-2|s1"));
	}

	@Test
	public void logoutCallsFloatSwitchAccount() {
		sdk.setAccount("token-3", PLAYER);
		PlatformZhangqugat.logout(nextHandle++);
		// Logout answers through the Lua global floatSwitchAccount with an empty value.
		assertTrue(logs("Lua").contains("global floatSwitchAccount received: "));
	}

	@Test
	public void payGivesLuaTheBillingAnswer() {
		int unpaid = nextHandle++;
		PlatformZhangqugat.pay(unpaid, "gem_60", "30", "60 gems", "cp-1", "10086", "hero", "r-1", "7", "server 7", "", "");
		assertTrue(luaReceived(unpaid, "faid"));
		// A failed payment sends no purchase record.
		assertTrue(sdkLogs("analytics purchase").isEmpty());

		sdk.setPaid(true);
		int paid = nextHandle++;
		PlatformZhangqugat.pay(paid, "gem_60", "30", "60 gems", "cp-2", "10086", "hero", "r-1", "7", "server 7", "", "");
		assertTrue(luaReceived(paid, "success"));
		String purchase = sdkLogs("analytics purchase ").get(0);
		// The price comes from the second argument, "30"; the TWD currency is added by the bridge.
		assertTrue(purchase, purchase.contains("price=30") && purchase.contains("currency=TWD"));
	}

	@Test
	public void exitGameAndDestroyGameFinishAndExitWithZero() {
		assertEquals(Integer.valueOf(0), exitStatus(() -> PlatformZhangqugat.exitGame(nextHandle++)));
		assertTrue(activity.isFinishing());

		Activity second = Robolectric.buildActivity(Activity.class).setup().get();
		PlatformZhangqugat.setCurrentActivity(second);
		assertEquals(Integer.valueOf(0), exitStatus(PlatformZhangqugat::destroyGame));
		assertTrue(second.isFinishing());
	}

	@Test
	public void changeAccountTipOnlyClosesThroughItsButton() {
		PlatformZhangqugat.changeAccountTip();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Not cancelable, so back or an outside tap cannot close it; only the positive button
		// does.
		assertFalse(shadowOf(dialog).isCancelable());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the click posted, which calls floatSwitchAccount.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(logs("Lua").contains("global floatSwitchAccount received: "));
	}

	@Test
	public void customerServiceOpensAndReportsNewReplies() {
		PlatformZhangqugat.contactUs(nextHandle++);
		assertEquals(1, sdkLogs("question page opened").size());

		Ourpalm_OpService_Entry.getInstance().setNewReply(true);
		int fresh = nextHandle++;
		PlatformZhangqugat.GetNewReplyInfo(fresh);
		// The reply check answers code 0 when a reply waits, which reaches Lua as "true"; code 1
		// gives "false".
		assertTrue(luaReceived(fresh, "success|true"));

		Ourpalm_OpService_Entry.getInstance().setNewReply(false);
		int none = nextHandle++;
		PlatformZhangqugat.GetNewReplyInfo(none);
		assertTrue(luaReceived(none, "success|false"));
	}

	@Test
	public void userCenterOpensOnlyWhenEnabled() {
		PlatformZhangqugat.userCenter(nextHandle++);
		// Before finishUpdate, cangocenter is false, so userCenter only shows this toast.
		assertEquals("当前渠道SDK不需要用户中心或者论坛功能", ShadowToast.getTextOfLatestToast());
		assertTrue(sdkLogs("user center opened").isEmpty());

		PlatformZhangqugat.finishUpdate(nextHandle++);
		PlatformZhangqugat.userCenter(nextHandle++);
		assertEquals(1, sdkLogs("user center opened").size());
	}

	@Test
	public void sharingShowsItsResult() {
		// The sharing answer is "0" for a non-empty URL and "1" for an empty one; the toast text
		// follows that answer.
		PlatformZhangqugat.shareTwitter(nextHandle++, "https://example.org/p.png", "title", "message");
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		PlatformZhangqugat.photoshareTwitter(nextHandle++, "/sdcard/p.png");
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		PlatformZhangqugat.photoshareTwitter(nextHandle++, "");
		assertEquals("分享失败  错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void submitLoginInfoSetsGameInfoOrSendsTheRecord() {
		submit("createRole", "0");
		submit("loginSuccess", "0");
		submit("levelUp", "0");
		// createRole sets game info with type 1 and loginSuccess with type 2, while levelUp sets
		// no game info and sends no record.
		assertEquals(List.of("SetGameInfo 1 server 7 7 hero r-1 12 3", "SetGameInfo 2 server 7 7 hero r-1 12 3"), sdkLogs("SetGameInfo"));
		assertTrue(sdkLogs("analytics levelUp").isEmpty());

		sdk.setAccount("token-4", PLAYER);
		PlatformZhangqugat.login(nextHandle++);
		// After login the record's accountId is the signed-in uid, not "nil".
		submit("enterGame", "1700000000");
		String record = sdkLogs("analytics enterGame ").get(0);
		assertTrue(record, record.contains("\"accountId\":\"10086\"") && record.contains("actId=20"));
	}

	@Test
	public void doSubmitAdjustSetsGameInfoAndLogsEveryAction() {
		for (String action : new String[] {"custom3", "levelUp"}) {
			PlatformZhangqugat.doSubmitAdjust(action, "r-1", "hero", "7", "server 7", "12", "3", "900", "0", "0", "1.2", "5");
		}
		// Of the two actions, exactly one sets game info, yet each sends an analytics record with
		// an empty map.
		assertEquals(List.of("SetGameInfo 1 server 7 7 hero r-1 12 3"), sdkLogs("SetGameInfo"));
		assertEquals(1, sdkLogs("analytics custom3 {}").size());
		assertEquals(1, sdkLogs("analytics levelUp {}").size());
	}

	@Test
	public void aLuaHandleReceivesAtMostOneResult() {
		int handle = nextHandle++;
		PlatformZhangqugat.GetNewReplyInfo(handle);
		// The handle was released after its first answer, so this second value is logged as
		// undeliverable.
		PlatformZhangqugat.recallLua("again");
		assertTrue(luaReceived(handle, "success|false"));
		assertFalse(luaReceived(handle, "again"));
	}

	@Test
	public void userJsonLackingAKeyKeepsTheIdAndStillAnswersLua() {
		sdk.setAccount("token-5", "{\"userName\":\"player\",\"userPlatformId\":\"p-1\"}");
		int handle = nextHandle++;
		PlatformZhangqugat.login(handle);
		// Without an id key, the UID keeps its reset value "nil", and Lua still gets the token and
		// service code.
		assertTrue(luaReceived(handle, "success|nil|token-5|s1"));
	}

	@Test
	public void enabledInterfacesLackingAKeyGiveLuaNothing() {
		sdk.setEnableInterface("{\"UserCenter\":\"Enabled\",\"SwitchAccount\":\"Enabled\"}");
		int handle = nextHandle++;
		PlatformZhangqugat.finishUpdate(handle);
		// With the Logout key missing, finishUpdate sends Lua no answer at all.
		assertTrue(logs("Lua").isEmpty());
	}

	@Test
	public void checkversionEndIsSentOncePerProcess() {
		PlatformZhangqugat.finishUpdate(nextHandle++);
		PlatformZhangqugat.finishUpdate(nextHandle++);
		// A second finishUpdate does not send the checkversion_end record again.
		assertEquals(1, sdkLogs("analytics checkversion_end ").size());
	}

	@Test
	public void aServerTimeThatIsNoNumberSendsNoRecord() {
		submit("enterGame", "soon");
		// A server time that does not parse as a number stops the enterGame record.
		assertTrue(sdkLogs("analytics enterGame").isEmpty());
	}
}
