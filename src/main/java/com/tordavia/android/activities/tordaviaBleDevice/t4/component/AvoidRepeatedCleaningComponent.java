/*
 * Dagger component for AvoidRepeatedCleaningActivity at activity scope, with a declared Builder in
 * place of the generated one. The view is bound straight into the graph with @BindsInstance, and
 * AppComponent supplies the app-wide objects. inject() then fills the activity's @Inject fields.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t4.AvoidRepeatedCleaningActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.AvoidRepeatedCleaningContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.module.AvoidRepeatedCleaningModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = AvoidRepeatedCleaningModule.class, dependencies = AppComponent.class)
public interface AvoidRepeatedCleaningComponent {
    void inject(AvoidRepeatedCleaningActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(AvoidRepeatedCleaningContract.View view);

        Builder appComponent(AppComponent appComponent);

        AvoidRepeatedCleaningComponent build();
    }
}
