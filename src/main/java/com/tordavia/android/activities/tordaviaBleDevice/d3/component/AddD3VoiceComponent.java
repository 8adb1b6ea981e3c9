/*
 * Dagger component that fills AddD3VoiceActivity from AddD3VoiceModule plus the app-wide
 * AppComponent; its builder must receive both the view and the AppComponent before build().
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d3.AddD3VoiceActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.AddD3VoiceContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.module.AddD3VoiceModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = AddD3VoiceModule.class, dependencies = AppComponent.class)
public interface AddD3VoiceComponent {
    void inject(AddD3VoiceActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * The view is bound as an instance, so anything in this graph that asks for
         * AddD3VoiceContract.View gets this exact object.
         */
        @BindsInstance
        Builder view(AddD3VoiceContract.View view);

        Builder appComponent(AppComponent appComponent);

        AddD3VoiceComponent build();
    }
}
