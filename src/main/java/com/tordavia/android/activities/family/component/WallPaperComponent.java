/*
 * Fragment-scoped Dagger component that injects WallPaperFragment from WallPaperModule plus
 * AppComponent's exposed bindings.
 */
package com.tordavia.android.activities.family.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.tordavia.android.activities.family.WallPaperFragment;
import com.tordavia.android.activities.family.contract.WallPaperContract;
import com.tordavia.android.activities.family.module.WallPaperModule;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(modules = WallPaperModule.class, dependencies = AppComponent.class)
public interface WallPaperComponent {
    void inject(WallPaperFragment fragment);

    @Component.Builder
    interface Builder {
        /**
         * Binds the View so the module's providers can take it.
         */
        @BindsInstance
        Builder view(WallPaperContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Call after view and appComponent.
         */
        WallPaperComponent build();
    }
}
