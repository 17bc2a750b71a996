package com.game.platform;

import android.app.Activity;
import android.os.Bundle;

/**
 * The game's activity: it starts the platform bridge and forwards its lifecycle to it.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PlatformZhangqugat.initPlatform(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PlatformZhangqugat.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		PlatformZhangqugat.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		PlatformZhangqugat.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PlatformZhangqugat.onDestroy();
	}
}
