/*
 * Pairs a display label with a Runnable and a visibility flag, and execute simply runs that
 * Runnable.
 */
package com.tordavia.android.activities.tordaviaBleDevice.mode;

import androidx.annotation.NonNull;

public class ActionItem {
    public final @NonNull String text;
    public final @NonNull
    Runnable action;

    /**
     * Defaults to true, and only the three-argument constructor can set it otherwise.
     */
    public boolean isShow = true;

    public ActionItem(@NonNull String text, @NonNull Runnable action) {
        this.text = text;
        this.action = action;
    }

    public ActionItem(@NonNull String text, @NonNull Runnable action, boolean isShow) {
        this.text = text;
        this.action = action;
        this.isShow = isShow;
    }

    public @NonNull String getText() {
        return text;
    }

    public void execute() {
        action.run();
    }
}
