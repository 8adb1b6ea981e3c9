/*
 * Builds a Dagger graph that joins AiVoiceModule with whatever AppComponent exposes, scoped to one
 * activity, and fills the @Inject fields of AiVoiceActivity through inject.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t6.AiVoiceActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.AiVoiceContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.module.AiVoiceModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = AiVoiceModule.class, dependencies = AppComponent.class)
public interface AiVoiceComponent {
    void inject(AiVoiceActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Puts the given view itself into the graph, so anything in the module asking for
         * AiVoiceContract.View gets this exact object.
         */
        @BindsInstance
        Builder view(AiVoiceContract.View view);

        Builder appComponent(AppComponent appComponent);

        AiVoiceComponent build();
    }
}
