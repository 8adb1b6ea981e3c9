/*
 * Dagger component for the card exchange screen, scoped to one activity: it builds on AppComponent
 * with CardCenterModule and injects CardCenterActivity.
 */
package com.tordavia.android.activities.card.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.card.CardCenterActivity;
import com.tordavia.android.activities.card.contract.CardCenterContract;
import com.tordavia.android.activities.card.module.CardCenterModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = CardCenterModule.class, dependencies = AppComponent.class)
public interface CardCenterComponent {
    void inject(CardCenterActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Makes the instance passed to view() available as CardCenterContract.View for injection
         * in this component.
         */
        @BindsInstance
        Builder view(CardCenterContract.View view);

        Builder appComponent(AppComponent appComponent);

        CardCenterComponent build();
    }
}
