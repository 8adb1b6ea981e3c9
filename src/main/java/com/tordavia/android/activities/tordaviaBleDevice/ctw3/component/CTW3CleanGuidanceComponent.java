/*
 * Dagger component that wires CTW3CleanGuidanceActivity to its module and to AppComponent, taking
 * the activity as its CTW3CleanGuidanceContract.View so that objects built from the module can
 * receive it.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.CTW3CleanGuidanceActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3CleanGuidanceContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.module.CTW3CleanGuidanceModule;

import dagger.BindsInstance;
import dagger.Component;

/**
 * Bindings with this scope are created once per component instance, so a new component per
 * activity keeps them shared only within that screen.
 */
@ActivityScope
@Component(modules = CTW3CleanGuidanceModule.class, dependencies = AppComponent.class)
public interface CTW3CleanGuidanceComponent {
    void inject(CTW3CleanGuidanceActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(CTW3CleanGuidanceContract.View view);

        Builder appComponent(AppComponent appComponent);

        CTW3CleanGuidanceComponent build();
    }
}
