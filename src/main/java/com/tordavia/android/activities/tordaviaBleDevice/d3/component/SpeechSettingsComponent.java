/*
 * Dagger component for SpeechSettingsActivity that draws on SpeechSettingsModule and AppComponent,
 * with the SpeechSettingsContract.View supplied as an instance through the builder.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d3.SpeechSettingsActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.SpeechSettingsContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.module.SpeechSettingsModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = SpeechSettingsModule.class, dependencies = AppComponent.class)
public interface SpeechSettingsComponent {
    void inject(SpeechSettingsActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(SpeechSettingsContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Returns the assembled component; Dagger throws here if view or appComponent was skipped,
         * so set both first.
         */
        SpeechSettingsComponent build();
    }
}
