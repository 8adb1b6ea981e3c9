/*
 * Activity-scoped Dagger component for the record video play screen, building one graph from the
 * bound contract view, its module and AppComponent to inject the activity.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shRecordVideoPlayActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shRecordVideoPlayContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.module.D4shRecordVideoPlayModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = D4shRecordVideoPlayModule.class, dependencies = AppComponent.class)
public interface D4shRecordVideoPlayComponent {
    void inject(D4shRecordVideoPlayActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(D4shRecordVideoPlayContract.View view);

        Builder appComponent(AppComponent appComponent);

        D4shRecordVideoPlayComponent build();
    }
}
