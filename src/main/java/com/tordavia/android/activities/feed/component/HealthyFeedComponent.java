/*
 * Dagger component for the healthy feed activity under activity scope, with bindings from
 * AppComponent and HealthyFeedModule; its builder needs the view and AppComponent before build.
 */
package com.tordavia.android.activities.feed.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.feed.HealthyFeedActivity;
import com.tordavia.android.activities.feed.contract.HealthyFeedContract;
import com.tordavia.android.activities.feed.module.HealthyFeedModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = HealthyFeedModule.class, dependencies = AppComponent.class)
public interface HealthyFeedComponent {
    void inject(HealthyFeedActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * The view is bound as an instance, so anything in this graph can inject
         * HealthyFeedContract.View.
         */
        @BindsInstance
        Builder view(HealthyFeedContract.View view);

        Builder appComponent(AppComponent appComponent);

        HealthyFeedComponent build();
    }
}
