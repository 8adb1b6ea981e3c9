/*
 * Dagger graph for PrivacyActivity: PrivacyModule's bindings, AppComponent's exports and the view
 * set on the builder combine, and inject() applies them to the activity's @Inject fields.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.PrivacyActivity;
import com.tordavia.android.activities.tordaviaBleDevice.contract.PrivacyContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.PrivacyModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = PrivacyModule.class, dependencies = AppComponent.class)
public interface PrivacyComponent {
    void inject(PrivacyActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * The view is required, since build() fails without it.
         */
        @BindsInstance
        Builder view(PrivacyContract.View view);

        Builder appComponent(AppComponent appComponent);

        PrivacyComponent build();
    }
}
