/*
 * Activity-scoped Dagger component for the intelligent detection screen: the builder binds the
 * contract view and takes AppComponent, and the built graph injects the activity.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shIntelligentDetectionActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shIntelligentDetectionContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.module.D4shIntelligentDetectionModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = D4shIntelligentDetectionModule.class, dependencies = AppComponent.class)
public interface D4shIntelligentDetectionComponent {
    void inject(D4shIntelligentDetectionActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(D4shIntelligentDetectionContract.View view);

        /**
         * Only the provision methods that AppComponent exposes are reachable from this graph, and
         * build() throws IllegalStateException if this setter was never called.
         */
        Builder appComponent(AppComponent appComponent);

        D4shIntelligentDetectionComponent build();
    }
}
