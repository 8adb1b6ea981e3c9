/*
 * Dagger component that injects W7hReplaceRecordActivity in activity scope from
 * W7hReplaceRecordModule and AppComponent. The builder binds the replace-record view directly as
 * an instance for the module and needs the app component before build.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w7h.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.W7hReplaceRecordActivity;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.contract.W7hReplaceRecordContract;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.module.W7hReplaceRecordModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = W7hReplaceRecordModule.class, dependencies = AppComponent.class)
public interface W7hReplaceRecordComponent {
    void inject(W7hReplaceRecordActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(W7hReplaceRecordContract.View view);

        Builder appComponent(AppComponent appComponent);

        W7hReplaceRecordComponent build();
    }
}
