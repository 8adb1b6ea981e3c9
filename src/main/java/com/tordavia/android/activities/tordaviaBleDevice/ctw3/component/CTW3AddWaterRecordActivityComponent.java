/*
 * Dagger component for CTW3AddWaterRecordActivity: the Builder takes the activity as its contract
 * View and the AppComponent, build() creates the graph with the module's bindings, and inject then
 * fills the activity's injected fields.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.CTW3AddWaterRecordActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3AddWaterRecordActivityContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.module.CTW3AddWaterRecordActivityModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = CTW3AddWaterRecordActivityModule.class, dependencies = AppComponent.class)
public interface CTW3AddWaterRecordActivityComponent {
    void inject(CTW3AddWaterRecordActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * The view must be set before build(); Dagger rejects null here because the parameter is
         * not marked nullable.
         */
        @BindsInstance
        Builder view(CTW3AddWaterRecordActivityContract.View view);

        Builder appComponent(AppComponent appComponent);

        CTW3AddWaterRecordActivityComponent build();
    }
}
