/*
 * Dagger component for the card home screen, scoped to one activity: it builds on AppComponent
 * with MyCardHomeModule and injects MyCardHomeActivity.
 */
package com.tordavia.android.activities.card.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.card.MyCardHomeActivity;
import com.tordavia.android.activities.card.contract.MyCardHomeContract;
import com.tordavia.android.activities.card.module.MyCardHomeModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = MyCardHomeModule.class, dependencies = AppComponent.class)
public interface MyCardHomeComponent {
    void inject(MyCardHomeActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Makes the instance passed to view() available as MyCardHomeContract.View for injection
         * in this component.
         */
        @BindsInstance
        Builder view(MyCardHomeContract.View view);

        Builder appComponent(AppComponent appComponent);

        MyCardHomeComponent build();
    }
}
