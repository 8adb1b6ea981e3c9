/*
 * Wires the verification-code screen with Dagger. The builder takes the screen's contract view as
 * a bound instance and the app-wide AppComponent as a dependency. build() yields a component whose
 * inject fills the activity's fields from VerificationCodeInputModule, with objects scoped to one
 * activity.
 */
package com.tordavia.android.activities.registe.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.registe.VerificationCodeInputActivity;
import com.tordavia.android.activities.registe.contract.VerificationCodeInputContract;
import com.tordavia.android.activities.registe.module.VerificationCodeInputModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = VerificationCodeInputModule.class, dependencies = AppComponent.class)
public interface VerificationCodeInputComponent {
    void inject(VerificationCodeInputActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(VerificationCodeInputContract.View view);

        /**
         * Required, like the view: the generated build() throws if either was not set.
         */
        Builder appComponent(AppComponent appComponent);

        VerificationCodeInputComponent build();
    }
}
