/*
 * Activity-scoped Dagger component for the video feedback screen, with the contract view bound by
 * its builder and the rest from its module and AppComponent.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shVideoFeedbackActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shVideoFeedbackContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.module.D4shVideoFeedbackModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = D4shVideoFeedbackModule.class, dependencies = AppComponent.class)
public interface D4shVideoFeedbackComponent {
    void inject(D4shVideoFeedbackActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(D4shVideoFeedbackContract.View view);

        /**
         * With no module setter in the builder, Dagger builds D4shVideoFeedbackModule itself,
         * which needs a visible no-argument constructor or only static or abstract bindings.
         */
        Builder appComponent(AppComponent appComponent);

        D4shVideoFeedbackComponent build();
    }
}
