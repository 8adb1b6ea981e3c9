/*
 * Dagger component for D4WarrantyActivity, scoped with ActivityScope, building from
 * D4WarrantyModule and AppComponent's bindings.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4.D4WarrantyActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4.module.D4WarrantyModule;

import dagger.Component;

@ActivityScope
@Component(modules = D4WarrantyModule.class, dependencies = AppComponent.class)
public interface D4WarrantyComponent {
    /**
     * Fills the activity's injected members.
     */
    void inject(D4WarrantyActivity activity);
}
