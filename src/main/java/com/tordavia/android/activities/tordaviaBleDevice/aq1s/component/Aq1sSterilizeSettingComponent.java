/*
 * Dagger component for the AQ1S sterilize settings screen, scoped to the activity, joining
 * Aq1sSterilizeSettingModule and AppComponent.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq1s.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.Aq1sSterilizeSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.contract.Aq1sSterilizeSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.module.Aq1sSterilizeSettingModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = Aq1sSterilizeSettingModule.class, dependencies = AppComponent.class)
public interface Aq1sSterilizeSettingComponent {
    void inject(Aq1sSterilizeSettingActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Binds the screen's view instance into the graph, so providers can depend on
         * Aq1sSterilizeSettingContract.View without the module storing it; a null argument is
         * refused.
         */
        @BindsInstance
        Builder view(Aq1sSterilizeSettingContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Both view and appComponent must be supplied first, otherwise the generated build throws
         * IllegalStateException.
         */
        Aq1sSterilizeSettingComponent build();
    }
}
