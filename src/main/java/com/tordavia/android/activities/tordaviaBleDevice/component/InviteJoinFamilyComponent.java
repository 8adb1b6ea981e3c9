/*
 * Dagger component that injects InviteJoinFamilyActivity from InviteJoinFamilyModule, AppComponent
 * and the View given to its builder.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.InviteJoinFamilyActivity;
import com.tordavia.android.activities.tordaviaBleDevice.contract.InviteJoinFamilyContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.InviteJoinFamilyModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = InviteJoinFamilyModule.class, dependencies = AppComponent.class)
public interface InviteJoinFamilyComponent {
    /**
     * Fills the activity's fields in place.
     */
    void inject(InviteJoinFamilyActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Bound as given for any binding needing InviteJoinFamilyContract.View; null is rejected,
         * and an unset view makes build() throw IllegalStateException.
         */
        @BindsInstance
        Builder view(InviteJoinFamilyContract.View view);

        Builder appComponent(AppComponent appComponent);

        InviteJoinFamilyComponent build();
    }
}
