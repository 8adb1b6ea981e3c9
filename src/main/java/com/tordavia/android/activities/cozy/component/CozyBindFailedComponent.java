package com.tordavia.android.activities.cozy.component;

import com.tordavia.android.activities.cozy.CozyBindFailedActivity;

/**
 * Implemented by the checked-in DaggerCozyBindFailedComponent, so it carries no @Component.
 */
public interface CozyBindFailedComponent {
    void inject(CozyBindFailedActivity activity);
}
