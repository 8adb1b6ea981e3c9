/*
 * Dagger component for CTW3ReplacementGuideActivity, built from the activity's view and the
 * AppComponent, then used to fill the activity's injected fields.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.CTW3ReplacementGuideActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3ReplacementGuideContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.module.CTW3ReplacementGuideModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = CTW3ReplacementGuideModule.class, dependencies = AppComponent.class)
public interface CTW3ReplacementGuideComponent {
    void inject(CTW3ReplacementGuideActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Binds the given object itself as CTW3ReplacementGuideContract.View; a null argument is
         * rejected because it is not marked nullable.
         */
        @BindsInstance
        Builder view(CTW3ReplacementGuideContract.View view);

        Builder appComponent(AppComponent appComponent);

        CTW3ReplacementGuideComponent build();
    }
}
