/*
 * Builds the activity-scoped Dagger graph that fills the injected fields of OtherSettingActivity
 * from OtherSettingModule and AppComponent.
 */
package com.tordavia.android.activities.home.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.home.OtherSettingActivity;
import com.tordavia.android.activities.home.contract.OtherSettingContract;
import com.tordavia.android.activities.home.module.OtherSettingModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = OtherSettingModule.class, dependencies = AppComponent.class)
public interface OtherSettingComponent {
    /**
     * Fills the activity's injected fields; a built component can be reused for this call.
     */
    void inject(OtherSettingActivity activity);

    @Component.Builder
    interface Builder {

        /**
         * The view passed here becomes the instance that providers in OtherSettingModule receive;
         * a null argument fails at this call.
         */
        @BindsInstance
        Builder view(OtherSettingContract.View view);

        /**
         * build() throws IllegalStateException if this was never called.
         */
        Builder appComponent(AppComponent appComponent);

        OtherSettingComponent build();
    }
}
