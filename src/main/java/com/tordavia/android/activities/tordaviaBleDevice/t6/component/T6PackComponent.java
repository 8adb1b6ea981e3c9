/*
 * Builds the Dagger graph for T6PackActivity from T6PackModule and AppComponent, binding the view
 * passed to the builder, and injects the activity.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6PackActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6PackContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.module.T6PackModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = T6PackModule.class, dependencies = AppComponent.class)
public interface T6PackComponent {
    void inject(T6PackActivity activity);

    /**
     * Both setters are required and chain; set them in any order, then call build().
     */
    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(T6PackContract.View view);

        Builder appComponent(AppComponent appComponent);

        T6PackComponent build();
    }
}
