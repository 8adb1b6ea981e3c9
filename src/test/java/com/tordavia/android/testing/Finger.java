package com.tordavia.android.testing;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/** A user's finger: a down and an up at a view's centre, sent through its window as a touch arrives. */
public final class Finger {

    private Finger() {
    }

    /** Scrolls the view in as a user would (if a scrolling parent can), then touches its centre. */
    public static void tap(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        View window = view.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Touches the view that view finds (none while it answers null) until done holds, as a user
     * touches again when the screen is laid out anew under the finger and the touch is lost; done is
     * asked before each touch. False if done never holds.
     */
    public static boolean tapUntil(Supplier<View> view, BooleanSupplier done) {
        return LocalApi.awaitFrames(() -> {
            if (done.getAsBoolean()) {
                return true;
            }
            View target = view.get();
            if (target != null) {
                tap(target);
            }
            return false;
        });
    }
}
