package com.tordavia.android.activities.cozy.component;

import com.tordavia.android.activities.cozy.CozyBindStartErrorActivity;

/**
 * Implemented by the checked-in DaggerCozyBindStartErrorComponent, so it carries no @Component.
 */
public interface CozyBindStartErrorComponent {
    void inject(CozyBindStartErrorActivity activity);
}
