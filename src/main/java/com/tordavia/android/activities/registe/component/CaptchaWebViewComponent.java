/*
 * Dagger component that injects the captcha web view activity within activity scope. Its builder
 * takes the view, bound as an instance for the module's providers, and the app component that
 * supplies shared dependencies. Both must be set before build().
 */
package com.tordavia.android.activities.registe.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.registe.CaptchaWebViewActivity;
import com.tordavia.android.activities.registe.contract.CaptchaWebViewContract;
import com.tordavia.android.activities.registe.module.CaptchaWebViewModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = CaptchaWebViewModule.class)
public interface CaptchaWebViewComponent {
    void inject(CaptchaWebViewActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(CaptchaWebViewContract.View view);

        Builder appComponent(AppComponent appComponent);

        CaptchaWebViewComponent build();
    }
}
