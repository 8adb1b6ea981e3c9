/*
 * Dagger component that builds the dependency graph of T6SpeechSettingsActivity from
 * T6SpeechSettingsModule and AppComponent, taking the view from its builder.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6SpeechSettingsActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6SpeechSettingsContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.module.T6SpeechSettingsModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = T6SpeechSettingsModule.class, dependencies = AppComponent.class)
public interface T6SpeechSettingsComponent {
    void inject(T6SpeechSettingsActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(T6SpeechSettingsContract.View view);

        Builder appComponent(AppComponent appComponent);

        T6SpeechSettingsComponent build();
    }
}
