/*
 * Dagger component for the account login screen, built from the screen's View bound through view()
 * and the app-wide AppComponent. It injects AccountLoginActivity using AccountLoginModule under
 * ActivityScope.
 */
package com.tordavia.android.activities.registe.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.registe.AccountLoginActivity;
import com.tordavia.android.activities.registe.contract.AccountLoginContract;
import com.tordavia.android.activities.registe.module.AccountLoginModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = AccountLoginModule.class, dependencies = AppComponent.class)
public interface AccountLoginComponent {
    void inject(AccountLoginActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(AccountLoginContract.View view);

        /**
         * build() fails when view or appComponent hasn't been set.
         */
        Builder appComponent(AppComponent appComponent);

        AccountLoginComponent build();
    }
}
