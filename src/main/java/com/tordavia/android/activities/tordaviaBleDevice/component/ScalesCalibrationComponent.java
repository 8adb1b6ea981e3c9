/*
 * Dagger component for ScalesCalibrationActivity; build it with a ScalesCalibrationContract.View
 * and AppComponent, then call inject() so the activity's @Inject fields receive objects from
 * ScalesCalibrationModule.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.ScalesCalibrationActivity;
import com.tordavia.android.activities.tordaviaBleDevice.contract.ScalesCalibrationContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.ScalesCalibrationModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = ScalesCalibrationModule.class, dependencies = AppComponent.class)
public interface ScalesCalibrationComponent {
    void inject(ScalesCalibrationActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(ScalesCalibrationContract.View view);

        Builder appComponent(AppComponent appComponent);

        ScalesCalibrationComponent build();
    }
}
