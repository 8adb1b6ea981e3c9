/*
 * Dagger graph for FamilyAcceptInviteActivity, built from FamilyAcceptInviteModule and
 * AppComponent. The builder binds the screen's FamilyAcceptInviteContract.View as an instance, so
 * the graph can hand that view to whatever needs it.
 */
package com.tordavia.android.activities.home.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.home.FamilyAcceptInviteActivity;
import com.tordavia.android.activities.home.contract.FamilyAcceptInviteContract;
import com.tordavia.android.activities.home.module.FamilyAcceptInviteModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = FamilyAcceptInviteModule.class, dependencies = AppComponent.class)
public interface FamilyAcceptInviteComponent {
    void inject(FamilyAcceptInviteActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(FamilyAcceptInviteContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Both view and appComponent must be set first, or build() throws.
         */
        FamilyAcceptInviteComponent build();
    }
}
