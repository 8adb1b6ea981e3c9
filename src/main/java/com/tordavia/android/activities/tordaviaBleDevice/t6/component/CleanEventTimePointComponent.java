/*
 * Wires CleanEventTimePointModule and AppComponent into one Dagger graph for
 * CleanEventTimePointActivity; the view passed to the builder becomes a binding, and inject copies
 * the resulting objects into the activity's @Inject fields.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t6.CleanEventTimePointActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.CleanEventTimePointContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.module.CleanEventTimePointModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = CleanEventTimePointModule.class, dependencies = AppComponent.class)
public interface CleanEventTimePointComponent {
    void inject(CleanEventTimePointActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(CleanEventTimePointContract.View view);

        Builder appComponent(AppComponent appComponent);

        CleanEventTimePointComponent build();
    }
}
