/*
 * Activity-scoped Dagger component that injects D4shOtaActivity, with the contract view passed to
 * its builder and the rest provided by its module and AppComponent.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shOtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shOtaContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.module.D4shOtaModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = D4shOtaModule.class, dependencies = AppComponent.class)
public interface D4shOtaComponent {
    void inject(D4shOtaActivity activity);

    /**
     * The setters can be called in any order because each returns the builder; build() checks that
     * both were set before it creates the component.
     */
    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(D4shOtaContract.View view);

        Builder appComponent(AppComponent appComponent);

        D4shOtaComponent build();
    }
}
