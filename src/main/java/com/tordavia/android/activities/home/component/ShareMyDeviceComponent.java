/*
 * Dagger graph shared by two community screens. Both use ShareMyDeviceModule and one
 * ShareMyDeviceContract.View binding supplied through the builder.
 */
package com.tordavia.android.activities.home.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.community.SelectFamilyMemberActivity;
import com.tordavia.android.activities.community.SelectFriendsActivity;
import com.tordavia.android.activities.home.contract.ShareMyDeviceContract;
import com.tordavia.android.activities.home.module.ShareMyDeviceModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = ShareMyDeviceModule.class, dependencies = AppComponent.class)
public interface ShareMyDeviceComponent {
    /**
     * Each inject overload fills one activity type. A single component instance binds one view, so
     * each screen builds its own.
     */
    void inject(SelectFamilyMemberActivity activity);
    void inject(SelectFriendsActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(ShareMyDeviceContract.View view);

        Builder appComponent(AppComponent appComponent);

        ShareMyDeviceComponent build();
    }
}
