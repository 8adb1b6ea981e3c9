/*
 * Dagger component for the screen that adds a card by code, scoped to one activity: it builds on
 * AppComponent with ExchangeCardModule and injects ExchangeCardActivity.
 */
package com.tordavia.android.activities.card.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.card.ExchangeCardActivity;
import com.tordavia.android.activities.card.contract.ExchangeCardContract;
import com.tordavia.android.activities.card.module.ExchangeCardModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = ExchangeCardModule.class, dependencies = AppComponent.class)
public interface ExchangeCardComponent {
    void inject(ExchangeCardActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Makes the instance passed to view() available as ExchangeCardContract.View for injection
         * in this component.
         */
        @BindsInstance
        Builder view(ExchangeCardContract.View view);

        Builder appComponent(AppComponent appComponent);

        ExchangeCardComponent build();
    }
}
