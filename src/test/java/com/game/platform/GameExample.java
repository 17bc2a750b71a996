package com.game.platform;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ourpalm.android.pay.Ourpalm_Entry;
import ourpalm.android.servicecode.entry.Ourpalm_ServiceCode_Entry;

/**
 * The start: the host starts MainActivity as a phone would, a player signs in on the SDK stand-in,
 * and the Lua layer calls the bridge, each call with its own function handle. The log shows what Lua
 * received. Run it with: mvn -B -q test -Dtest=GameExample -Drobolectric.logging=stdout
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

	@Test
	public void play() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

		Ourpalm_Entry.getInstance(activity).setAccount("token-7f3a", "{\"id\":\"10086\",\"userName\":\"player\",\"userPlatformId\":\"p-10086\"}");
		Ourpalm_ServiceCode_Entry.getInstance(activity).setServiceCode("s1");

		PlatformZhangqugat.finishUpdate(1);
		PlatformZhangqugat.login(2);
		PlatformZhangqugat.pay(3, "gem_60", "30", "60 gems", "cp-0001", PlatformZhangqugat.Ourpalm_UID, "hero", "r-1", "1", "server 1", "", "");
		PlatformZhangqugat.GetNewReplyInfo(4);
		PlatformZhangqugat.logout(5);
	}
}
