/*
 * Dagger component for the normal login screen, built from the screen's View bound through view()
 * and the app-wide AppComponent. It injects NormalLoginActivity using NormalLoginModule under
 * ActivityScope.
 */
package com.tordavia.android.activities.registe.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.registe.NormalLoginActivity;
import com.tordavia.android.activities.registe.contract.NormalLoginContract;
import com.tordavia.android.activities.registe.module.NormalLoginModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = NormalLoginModule.class, dependencies = AppComponent.class)
public interface NormalLoginComponent {
    void inject(NormalLoginActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(NormalLoginContract.View view);

        /**
         * build() fails when view or appComponent hasn't been set.
         */
        Builder appComponent(AppComponent appComponent);

        NormalLoginComponent build();
    }
}
