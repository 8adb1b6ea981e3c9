/*
 * Declares an activity-scoped Dagger component that injects WriteMessageActivity from
 * WriteMessageModule and the bindings AppComponent exposes. The builder takes the contract view as
 * a bound instance, so the view and the AppComponent are both supplied before build().
 */
package com.tordavia.android.activities.pet.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.pet.WriteMessageActivity;
import com.tordavia.android.activities.pet.contract.WriteMessageContract;
import com.tordavia.android.activities.pet.module.WriteMessageModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = {
        WriteMessageModule.class
}, dependencies = {
        AppComponent.class
})
public interface WriteMessageComponent {
    void inject(WriteMessageActivity writeMessageActivity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(WriteMessageContract.View view);

        Builder appComponent(AppComponent appComponent);

        WriteMessageComponent build();
    }
}
