/*
 * Dagger component for T6SpeechDoNotDisturbSettingActivity, combining
 * T6SpeechDoNotDisturbSettingModule, the bindings AppComponent exposes and the view instance set
 * on the builder.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6SpeechDoNotDisturbSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6SpeechDoNotDisturbSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.module.T6SpeechDoNotDisturbSettingModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = T6SpeechDoNotDisturbSettingModule.class, dependencies = AppComponent.class)
public interface T6SpeechDoNotDisturbSettingComponent {
    void inject(T6SpeechDoNotDisturbSettingActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(T6SpeechDoNotDisturbSettingContract.View view);

        Builder appComponent(AppComponent appComponent);

        T6SpeechDoNotDisturbSettingComponent build();
    }
}
