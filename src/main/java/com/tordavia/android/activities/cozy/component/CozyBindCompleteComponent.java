package com.tordavia.android.activities.cozy.component;

import com.tordavia.android.activities.cozy.CozyBindCompleteActivity;

/**
 * Implemented by the checked-in DaggerCozyBindCompleteComponent, so it carries no @Component.
 */
public interface CozyBindCompleteComponent {
    void inject(CozyBindCompleteActivity activity);
}
