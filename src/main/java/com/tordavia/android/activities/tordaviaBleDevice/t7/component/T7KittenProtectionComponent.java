/*
 * Wires Dagger for the kitten-protection fragment. The builder takes the fragment's View and the
 * AppComponent, and inject() fills the fragment's @Inject members from T7KittenProtectionModule.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t7.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.tordavia.android.activities.tordaviaBleDevice.t7.T7KittenProtectionFragment;
import com.tordavia.android.activities.tordaviaBleDevice.t7.contract.T7KittenProtectionContract;
import com.tordavia.android.activities.tordaviaBleDevice.t7.module.T7KittenProtectionModule;

import dagger.BindsInstance;
import dagger.Component;

/**
 * FragmentScope ties scoped objects such as T7KittenProtectionModel to this component instance, so
 * each component that is built gets its own copies.
 */
@FragmentScope
@Component(modules = T7KittenProtectionModule.class, dependencies = AppComponent.class)
public interface T7KittenProtectionComponent {
    void inject(T7KittenProtectionFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(T7KittenProtectionContract.View view);

        Builder appComponent(AppComponent appComponent);

        T7KittenProtectionComponent build();
    }
}
