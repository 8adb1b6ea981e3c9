/*
 * Activity-scoped Dagger component for the speech settings screen, taking its contract view and
 * AppComponent through the builder and its other bindings from its module.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shSpeechSettingsActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shSpeechSettingsContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.module.D4shSpeechSettingsModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = D4shSpeechSettingsModule.class, dependencies = AppComponent.class)
public interface D4shSpeechSettingsComponent {
    void inject(D4shSpeechSettingsActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(D4shSpeechSettingsContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Creates the component only once both view and appComponent are set; otherwise it throws
         * IllegalStateException.
         */
        D4shSpeechSettingsComponent build();
    }
}
