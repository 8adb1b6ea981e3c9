/*
 * Dagger component wiring ToiletCleanGuideActivity to ToiletCleanGuideModule and AppComponent,
 * with the activity's view bound through the builder. It has the same shape as the T6 components
 * beside it.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t6.ToiletCleanGuideActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.ToiletCleanGuideContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.module.ToiletCleanGuideModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = ToiletCleanGuideModule.class, dependencies = AppComponent.class)
public interface ToiletCleanGuideComponent {
    void inject(ToiletCleanGuideActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(ToiletCleanGuideContract.View view);

        Builder appComponent(AppComponent appComponent);

        ToiletCleanGuideComponent build();
    }
}
