/*
 * Declares an activity-scoped Dagger component that injects PetAiInstructionActivity using
 * PetAiInstructionModule together with what AppComponent exposes. Its builder binds the activity's
 * contract view as an instance, so a caller supplies both the view and the AppComponent before
 * calling build().
 */
package com.tordavia.android.activities.pet.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.pet.PetAiInstructionActivity;
import com.tordavia.android.activities.pet.contract.PetAiInstructionContract;
import com.tordavia.android.activities.pet.module.PetAiInstructionModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = {
        PetAiInstructionModule.class
}, dependencies = {
        AppComponent.class
})
public interface PetAiInstructionComponent {
    void  inject(PetAiInstructionActivity petAiInstructionActivity);


    @Component.Builder
    interface Builder {
        @BindsInstance
        PetAiInstructionComponent.Builder view(PetAiInstructionContract.View view);
        PetAiInstructionComponent.Builder appComponent(AppComponent appComponent);
        PetAiInstructionComponent build();
    }
}
