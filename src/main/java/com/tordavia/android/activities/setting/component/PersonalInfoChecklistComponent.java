/*
 * Dagger component for the personal-info checklist, limited to one activity's lifetime and
 * depending on AppComponent. Its builder needs the view, bound as an instance, and the
 * AppComponent before build(). The bound view is what lets the presenter's constructor receive it.
 */
package com.tordavia.android.activities.setting.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.setting.PersonalInfoChecklistActivity;
import com.tordavia.android.activities.setting.contract.PersonalInfoChecklistContract;
import com.tordavia.android.activities.setting.module.PersonalInfoChecklistModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = PersonalInfoChecklistModule.class, dependencies = AppComponent.class)
public interface PersonalInfoChecklistComponent {
    void inject(PersonalInfoChecklistActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(PersonalInfoChecklistContract.View view);

        Builder appComponent(AppComponent appComponent);

        PersonalInfoChecklistComponent build();
    }
}
