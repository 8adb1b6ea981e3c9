/*
 * Dagger graph for SafetyInspectionActivity: the builder binds the contract view, appComponent
 * supplies app-wide objects, and SafetyInspectionModule adds the rest before inject() assigns the
 * activity's fields.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.SafetyInspectionActivity;
import com.tordavia.android.activities.tordaviaBleDevice.contract.SafetyInspectionContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.SafetyInspectionModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = SafetyInspectionModule.class, dependencies = AppComponent.class)
public interface SafetyInspectionComponent {
    void inject(SafetyInspectionActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Lets graph bindings receive this exact view object.
         */
        @BindsInstance
        Builder view(SafetyInspectionContract.View view);

        /**
         * Mandatory; Dagger's build() throws when it is missing.
         */
        Builder appComponent(AppComponent appComponent);

        SafetyInspectionComponent build();
    }
}
