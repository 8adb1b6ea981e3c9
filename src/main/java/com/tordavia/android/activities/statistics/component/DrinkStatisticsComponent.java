/*
 * Dagger component for the drink statistics screen, limited to one activity's lifetime and
 * depending on AppComponent. Its builder needs the contract's view, bound as an instance, and the
 * AppComponent before build(), so classes the module provides can receive that view through
 * injection.
 */
package com.tordavia.android.activities.statistics.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.statistics.DrinkStatisticsActivity;
import com.tordavia.android.activities.statistics.contract.DrinkStatisticsContract;
import com.tordavia.android.activities.statistics.module.DrinkStatisticsModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = DrinkStatisticsModule.class, dependencies = AppComponent.class)
public interface DrinkStatisticsComponent {
    void inject(DrinkStatisticsActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(DrinkStatisticsContract.View view);

        Builder appComponent(AppComponent appComponent);

        DrinkStatisticsComponent build();
    }
}
