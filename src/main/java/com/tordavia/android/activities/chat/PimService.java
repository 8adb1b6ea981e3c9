/*
 * A background service that, for each intent it receives, asks the IMChatController singleton to
 * connect. Binding is not supported, so onBind returns null.
 */
package com.tordavia.android.activities.chat;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.tordavia.android.activities.chat.pim.IMChatController;

public class PimService extends IntentService{


	public PimService() {
		super("PimService");
	}

	@Override
	public void onHandleIntent(@Nullable Intent intent) {
		IMChatController.getInstance().connection();
	}

	@Override
	@Nullable
	public IBinder onBind(Intent intent) {
		return null;
	}
}
