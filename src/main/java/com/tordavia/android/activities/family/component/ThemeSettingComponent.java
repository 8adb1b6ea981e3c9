package com.tordavia.android.activities.family.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.family.ThemeSettingActivity;
import com.tordavia.android.activities.family.contract.ThemeSettingContract;
import com.tordavia.android.activities.family.module.ThemeSettingModule;

import dagger.BindsInstance;
import dagger.Component;

/**
 * 自定义主题
 * Dagger component that injects {@link ThemeSettingActivity} with what {@link ThemeSettingModule}
 * and the AppComponent it depends on provide.
 */

@ActivityScope
@Component(modules = ThemeSettingModule.class, dependencies = AppComponent.class)
public interface ThemeSettingComponent {
  void inject(ThemeSettingActivity activity);

  @Component.Builder
  interface Builder {
    /**
     * The view passed here is bound into the graph, so any class in this component can receive
     * ThemeSettingContract.View without a module providing it.
     */
    @BindsInstance
    Builder view(ThemeSettingContract.View view);

    /**
     * Required before build(), because the component declares AppComponent as a dependency;
     * Dagger's generated builder fails at build() if it is missing.
     */
    Builder appComponent(AppComponent appComponent);

    ThemeSettingComponent build();
  }
}
