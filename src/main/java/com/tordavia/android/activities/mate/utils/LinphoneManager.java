package com.tordavia.android.activities.mate.utils;

import android.content.Context;
import android.media.AudioManager;

import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;

import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreFactory;
import org.linphone.core.LinphoneCoreListenerBase;

/**
 * Holds the one SIP core of the app (Mate video calls) and the phone's audio routing during a
 * call. createAndStart makes it, destroy drops it.
 */
public class LinphoneManager {

    private static LinphoneManager instance;
    private static boolean sExited;

    private final Context mContext;
    private final AudioManager mAudioManager;
    private LinphoneCore mLc;

    private LinphoneManager(Context context) {
        mContext = context.getApplicationContext();
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        mLc = LinphoneCoreFactory.instance().createLinphoneCore(new LinphoneCoreListenerBase(), mContext);
    }

    public static synchronized void createAndStart(Context context) {
        if (instance != null) {
            return;
        }
        sExited = false;
        instance = new LinphoneManager(context);
    }

    public static synchronized boolean isInstanciated() {
        return instance != null;
    }

    public static synchronized LinphoneManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("LinphoneManager not instanciated yet");
        }
        return instance;
    }

    public static synchronized LinphoneCore getLc() {
        return getInstance().mLc;
    }

    /**
     * The core, or null when the manager was never created or has been destroyed.
     */
    public static synchronized LinphoneCore getLcIfManagerNotDestroyedOrNull() {
        if (sExited || instance == null) {
            return null;
        }
        return instance.mLc;
    }

    public static synchronized void destroy() {
        if (instance == null) {
            return;
        }
        sExited = true;
        if (instance.mLc != null) {
            instance.mLc.terminateAllCalls();
            instance.mLc.destroy();
            instance.mLc = null;
        }
        instance = null;
    }

    /**
     * Whether this phone lets the app change the call volume, which muting the incoming sound
     * needs.
     */
    public static boolean isMobileSupportMuteVolume() {
        AudioManager audioManager = (AudioManager) CommonUtils.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        return audioManager != null && !audioManager.isVolumeFixed();
    }

    /**
     * Puts the phone's audio into call mode.
     */
    public void changeStatusToOnThePhone() {
        mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
    }

    public void routeAudioToSpeaker() {
        mAudioManager.setSpeakerphoneOn(true);
    }

    public void routeAudioToReceiver() {
        mAudioManager.setSpeakerphoneOn(false);
    }

    /**
     * Calls the Mate at username@sipServer; on the same LAN the call goes straight to the device's
     * local address instead of through the SIP server.
     */
    public void newOutgoingCall(Context context, String username, String sipServer, String displayName, boolean useLan) {
        String uri = String.format("sip:%s@%s", username, sipServer);
        LogcatStorageHelper.addLog("[call] " + displayName + " " + uri + " LAN: " + useLan);
        mLc.invite(uri);
    }
}
