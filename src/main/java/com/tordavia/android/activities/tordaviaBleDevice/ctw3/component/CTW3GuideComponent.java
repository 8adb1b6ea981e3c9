/*
 * Dagger component for CTW3GuideActivity: bound view plus AppComponent go in through the Builder,
 * and inject fills the activity's fields.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.CTW3GuideActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3GuideContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.module.CTW3GuideModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = CTW3GuideModule.class, dependencies = AppComponent.class)
public interface CTW3GuideComponent {
    void inject(CTW3GuideActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Makes this exact view object available to any binding in the graph that needs
         * CTW3GuideContract.View.
         */
        @BindsInstance
        Builder view(CTW3GuideContract.View view);

        Builder appComponent(AppComponent appComponent);

        CTW3GuideComponent build();
    }
}
