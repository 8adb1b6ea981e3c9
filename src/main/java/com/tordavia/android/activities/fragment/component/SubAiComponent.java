/*
 * Dagger component that injects a SubAiFragment with SubAiModule's bindings and takes app-wide
 * dependencies from AppComponent. Before build(), its builder needs the view instance, bound
 * directly, and the AppComponent.
 */
package com.tordavia.android.activities.fragment.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.tordavia.android.activities.fragment.SubAiFragment;
import com.tordavia.android.activities.fragment.contract.SubAiContract;
import com.tordavia.android.activities.fragment.module.SubAiModule;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(modules = SubAiModule.class, dependencies = AppComponent.class)
public interface SubAiComponent {
    void inject(SubAiFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(SubAiContract.View view);

        Builder appComponent(AppComponent appComponent);

        SubAiComponent build();
    }
}
