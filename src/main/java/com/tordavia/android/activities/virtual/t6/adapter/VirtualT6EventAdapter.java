/*
 * Adapts the T6 event list for the virtual device. The constructor fixes the parent's fourth
 * argument to null, and setEventListListener wraps a narrower listener in the parent's listener
 * type. Each of the seven forwarded callbacks passes its event and position through unchanged,
 * while the parent's voice-error callback gets an empty body.
 */
package com.tordavia.android.activities.virtual.t6.adapter;

import android.content.Context;

import com.tordavia.android.activities.tordaviaBleDevice.t6.adapter.T6EventAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6EventInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;

import java.util.List;

/**
 * The virtual T6's event list: the T6 event rows without a family, and without the voice-error
 * entry, which a demo device never reports.
 */
public class VirtualT6EventAdapter extends T6EventAdapter {

    /**
     * Mirrors the parent listener without clickVoiceError, so screens of the virtual T6 implement
     * only the callbacks that reach them.
     */
    public interface EventListListener {
        void startPlayVideo(T6EventInfo eventInfo, int position);

        void deleteEvent(T6EventInfo eventInfo, int position);

        void selectPet(T6EventInfo eventInfo, int position);

        void selectPet2(T6EventInfo eventInfo, int position);

        void lookShit(T6EventInfo eventInfo, int position);

        void littleWight();

        void jumpToClearSetting();
    }

    public VirtualT6EventAdapter(Context context, List<T6EventInfo> list, T6Record t6Record) {
        super(context, list, t6Record, null);
    }

    /**
     * Every call builds a new wrapper around the given listener. The listener itself is not
     * null-checked, so it must be non-null before any row fires a callback.
     */
    public void setEventListListener(EventListListener listener) {
        setEventListListener(new T6EventAdapter.EventListListener() {
            @Override
            public void startPlayVideo(T6EventInfo eventInfo, int position) {
                listener.startPlayVideo(eventInfo, position);
            }

            @Override
            public void deleteEvent(T6EventInfo eventInfo, int position) {
                listener.deleteEvent(eventInfo, position);
            }

            @Override
            public void selectPet(T6EventInfo eventInfo, int position) {
                listener.selectPet(eventInfo, position);
            }

            @Override
            public void selectPet2(T6EventInfo eventInfo, int position) {
                listener.selectPet2(eventInfo, position);
            }

            @Override
            public void lookShit(T6EventInfo eventInfo, int position) {
                listener.lookShit(eventInfo, position);
            }

            @Override
            public void littleWight() {
                listener.littleWight();
            }

            @Override
            public void jumpToClearSetting() {
                listener.jumpToClearSetting();
            }

            // The body is empty, so a voice-error tap passed on by the parent reaches no caller.
            @Override
            public void clickVoiceError(T6EventInfo eventInfo, int position) {
            }
        });
    }
}
