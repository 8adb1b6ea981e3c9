/*
 * Dagger component, scoped to the activity, that injects AiActivity from AiModule and the app-wide
 * AppComponent.
 */
package com.tordavia.android.activities.device.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.device.AiActivity;
import com.tordavia.android.activities.device.contract.AiContract;
import com.tordavia.android.activities.device.module.AiModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = AiModule.class, dependencies = AppComponent.class)
public interface AiComponent {
    void inject(AiActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * The view given here can be injected as AiContract.View anywhere in this component.
         */
        @BindsInstance
        Builder view(AiContract.View view);

        /**
         * Required: the generated builder throws at build if this dependency is left unset.
         */
        Builder appComponent(AppComponent appComponent);

        AiComponent build();
    }
}
