/*
 * Dagger wiring for T6PackGuideActivity: T6PackGuideModule plus the bindings AppComponent exposes
 * form the graph, and the builder binds the screen's view so the module can depend on it.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6PackGuideActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6PackGuideContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.module.T6PackGuideModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = T6PackGuideModule.class, dependencies = AppComponent.class)
public interface T6PackGuideComponent {
    void inject(T6PackGuideActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(T6PackGuideContract.View view);

        Builder appComponent(AppComponent appComponent);

        T6PackGuideComponent build();
    }
}
