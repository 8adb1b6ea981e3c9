// Stands in for com.nuvoton.nuoneex.MainActivity (Nuvoton NuOne sample codec), whose PCM to NuOne
// encoder is native device-maker code. Without it nothing is encoded: encodePcmToNuo leaves no
// file at nuoPath (an older one there is removed), so a later upload of it fails.
package com.nuvoton.nuoneex;

import android.content.Context;

import java.io.File;

public class MainActivity {
    public void encodePcmToNuo(Context context, int sampleRate, String pcmPath, String nuoPath) {
        if (nuoPath != null) {
            File out = new File(nuoPath);
            if (out.exists()) {
                out.delete();
            }
        }
    }
}
