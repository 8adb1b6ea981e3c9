/*
 * Dagger component that builds the graph for T5HomeActivity from T5HomeModule and AppComponent,
 * then injects the activity's fields.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T5HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T5HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.module.T5HomeModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = T5HomeModule.class, dependencies = AppComponent.class)
public interface T5HomeComponent {
    void inject(T5HomeActivity activity);

    /**
     * Both setters return the builder so they chain; their order does not matter, but build()
     * comes last.
     */
    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(T5HomeContract.View view);

        Builder appComponent(AppComponent appComponent);

        T5HomeComponent build();
    }
}
