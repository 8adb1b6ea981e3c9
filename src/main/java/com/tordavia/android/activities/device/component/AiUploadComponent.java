/*
 * Dagger component, scoped to the activity, that injects AiUploadActivity using AiUploadModule and
 * the app-wide AppComponent.
 */
package com.tordavia.android.activities.device.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.device.AiUploadActivity;
import com.tordavia.android.activities.device.contract.AiUploadContract;
import com.tordavia.android.activities.device.module.AiUploadModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = AiUploadModule.class, dependencies = AppComponent.class)
public interface AiUploadComponent {
    void inject(AiUploadActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Makes the given view injectable as AiUploadContract.View within this component.
         */
        @BindsInstance
        Builder view(AiUploadContract.View view);

        /**
         * Must be set before build, or the generated builder throws.
         */
        Builder appComponent(AppComponent appComponent);

        AiUploadComponent build();
    }
}
