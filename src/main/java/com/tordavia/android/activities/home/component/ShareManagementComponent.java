/*
 * Dagger graph for ShareManagementActivity, built from ShareManagementModule and AppComponent. The
 * builder binds the screen's ShareManagementContract.View as an instance, so any binding in the
 * graph can receive that view.
 */
package com.tordavia.android.activities.home.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.home.ShareManagementActivity;
import com.tordavia.android.activities.home.contract.ShareManagementContract;
import com.tordavia.android.activities.home.module.ShareManagementModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = ShareManagementModule.class, dependencies = AppComponent.class)
public interface ShareManagementComponent {
    void inject(ShareManagementActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(ShareManagementContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * build() throws if view or appComponent was not set.
         */
        ShareManagementComponent build();
    }
}
