package com.nordelio.games.common.activity;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The game's background service, started once by F2FStartService. It binds to no client.
 */
public class F2FGameService extends Service {

	@Override
	public IBinder onBind(Intent pIntent) {
		return null;
	}
}
