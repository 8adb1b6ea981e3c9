/*
 * Dagger component of the package purchase screen; it combines PackagePurchaseModule with the
 * app-wide AppComponent and scopes its objects to the activity.
 */
package com.tordavia.android.activities.cloudservice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.cloudservice.PackagePurchaseActivity;
import com.tordavia.android.activities.cloudservice.module.PackagePurchaseModule;

import dagger.Component;

@ActivityScope
@Component(modules = PackagePurchaseModule.class, dependencies = AppComponent.class)
public interface PackagePurchaseComponent {
    /**
     * Sets the activity's injected fields before the screen uses them.
     */
    void inject(PackagePurchaseActivity activity);
}
