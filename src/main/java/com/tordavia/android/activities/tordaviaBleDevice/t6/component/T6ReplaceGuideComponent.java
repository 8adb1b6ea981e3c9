/*
 * Dagger component that builds the graph for T6ReplaceGuideActivity from T6ReplaceGuideModule and
 * AppComponent, taking the activity's view as a bound instance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6ReplaceGuideActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6ReplaceGuideContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.module.T6ReplaceGuideModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = T6ReplaceGuideModule.class, dependencies = AppComponent.class)
public interface T6ReplaceGuideComponent {
    void inject(T6ReplaceGuideActivity activity);

    /**
     * Use it as view(...), appComponent(...), build(), then inject(activity). build() throws
     * IllegalStateException if either setter was not called.
     */
    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(T6ReplaceGuideContract.View view);

        Builder appComponent(AppComponent appComponent);

        T6ReplaceGuideComponent build();
    }
}
