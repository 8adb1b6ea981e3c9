/*
 * Dagger component for the memory-lock screen, activity-scoped and built from PetMemoryLockModule
 * and AppComponent. Its builder must receive both the view and the app component before build(),
 * which otherwise throws; inject then fills a PetMemoryLockActivity.
 */
package com.tordavia.android.activities.pet.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.pet.PetMemoryLockActivity;
import com.tordavia.android.activities.pet.contract.PetMemoryLockContract;
import com.tordavia.android.activities.pet.module.PetMemoryLockModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = PetMemoryLockModule.class, dependencies = AppComponent.class)
public interface PetMemoryLockComponent {
    void inject(PetMemoryLockActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(PetMemoryLockContract.View view);

        Builder appComponent(AppComponent appComponent);

        PetMemoryLockComponent build();
    }
}
