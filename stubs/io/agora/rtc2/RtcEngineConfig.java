// Stands in for io.agora.rtc2.RtcEngineConfig (Agora RTC SDK): what RtcEngine.create needs.
package io.agora.rtc2;

import android.content.Context;

public class RtcEngineConfig {
    public Context mContext;
    public String mAppId;
    public IRtcEngineEventHandler mEventHandler;
    public String mNativeLibPath;
}
