/*
 * Dagger component for the verification code screen, built from the screen's View bound through
 * view() and the app-wide AppComponent. It injects VerificationCodeActivity using
 * VerificationCodeModule under ActivityScope.
 */
package com.tordavia.android.activities.registe.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.registe.VerificationCodeActivity;
import com.tordavia.android.activities.registe.contract.VerificationCodeContract;
import com.tordavia.android.activities.registe.module.VerificationCodeModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = VerificationCodeModule.class, dependencies = AppComponent.class)
public interface VerificationCodeComponent {
    void inject(VerificationCodeActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(VerificationCodeContract.View view);

        /**
         * build() fails when view or appComponent hasn't been set.
         */
        Builder appComponent(AppComponent appComponent);

        VerificationCodeComponent build();
    }
}
