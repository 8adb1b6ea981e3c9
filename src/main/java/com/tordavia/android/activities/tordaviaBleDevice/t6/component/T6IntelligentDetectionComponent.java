/*
 * Activity-scoped Dagger component that merges T6IntelligentDetectionModule with AppComponent for
 * T6IntelligentDetectionActivity; the builder receives the contract view and AppComponent, and
 * inject fills the activity's @Inject fields.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6IntelligentDetectionActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6IntelligentDetectionContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.module.T6IntelligentDetectionModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = T6IntelligentDetectionModule.class, dependencies = AppComponent.class)
public interface T6IntelligentDetectionComponent {
    void inject(T6IntelligentDetectionActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(T6IntelligentDetectionContract.View view);

        /**
         * Only provisions exposed by AppComponent are visible here; any other dependency of the
         * module fails when Dagger compiles the graph.
         */
        Builder appComponent(AppComponent appComponent);

        T6IntelligentDetectionComponent build();
    }
}
