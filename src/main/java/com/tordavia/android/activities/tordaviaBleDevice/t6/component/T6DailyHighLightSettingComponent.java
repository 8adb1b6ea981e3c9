/*
 * Wires T6DailyHighLightSettingModule and AppComponent into one Dagger graph for
 * T6DailyHighLightSettingActivity, binding the contract view given to the builder, and injects the
 * activity's @Inject fields.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6DailyHighLightSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6DailyHighLightSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.module.T6DailyHighLightSettingModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = T6DailyHighLightSettingModule.class, dependencies = AppComponent.class)
public interface T6DailyHighLightSettingComponent {
    void inject(T6DailyHighLightSettingActivity activity);

    /**
     * Dagger generates the implementation; view and appComponent are both required, may be set in
     * either order, and build() must follow them.
     */
    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(T6DailyHighLightSettingContract.View view);

        Builder appComponent(AppComponent appComponent);

        T6DailyHighLightSettingComponent build();
    }
}
