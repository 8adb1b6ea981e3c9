/*
 * Dagger component for the AQ1S pump settings screen, scoped to the activity, using
 * Aq1sPumpSettingModule and the bindings of AppComponent.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq1s.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.Aq1sPumpSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.contract.Aq1sPumpSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.module.Aq1sPumpSettingModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = Aq1sPumpSettingModule.class, dependencies = AppComponent.class)
public interface Aq1sPumpSettingComponent {
    void inject(Aq1sPumpSettingActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Puts the given view into the graph, so the module's providers can take
         * Aq1sPumpSettingContract.View as a parameter; Dagger rejects null here.
         */
        @BindsInstance
        Builder view(Aq1sPumpSettingContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Dagger's generated build throws IllegalStateException if view or appComponent was not
         * set first.
         */
        Aq1sPumpSettingComponent build();
    }
}
