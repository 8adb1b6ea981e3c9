/*
 * Dagger component for OverseaToiletLitterSettingFragment, scoped with @FragmentScope instead of
 * the activity scope used by its neighbours; the builder takes the view and AppComponent, then
 * inject() fills the fragment's @Inject fields.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.tordavia.android.activities.tordaviaBleDevice.OverseaToiletLitterSettingFragment;
import com.tordavia.android.activities.tordaviaBleDevice.contract.OverseaToiletLitterSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.OverseaToiletLitterSettingModule;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(modules = OverseaToiletLitterSettingModule.class, dependencies = AppComponent.class)
public interface OverseaToiletLitterSettingComponent {
    void inject(OverseaToiletLitterSettingFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(OverseaToiletLitterSettingContract.View view);

        Builder appComponent(AppComponent appComponent);

        OverseaToiletLitterSettingComponent build();
    }
}
