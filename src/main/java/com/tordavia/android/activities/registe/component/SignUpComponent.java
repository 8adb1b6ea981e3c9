/*
 * Dagger component that injects the sign-up activity within activity scope. The builder binds the
 * sign-up view for SignUpModule and takes the app component for shared dependencies, and both must
 * be set before build().
 */
package com.tordavia.android.activities.registe.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.registe.SignUpActivity;
import com.tordavia.android.activities.registe.contract.SignUpContract;
import com.tordavia.android.activities.registe.module.SignUpModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = SignUpModule.class)
public interface SignUpComponent {
    void inject(SignUpActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(SignUpContract.View view);

        Builder appComponent(AppComponent appComponent);

        SignUpComponent build();
    }
}
