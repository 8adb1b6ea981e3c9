/*
 * Wires the Wi-Fi info editing activity from EditWfiInfoModule, AppComponent and the view handed
 * to the Builder. One component per activity holds the scoped objects.
 */
package com.tordavia.android.activities.device.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.device.EditWfiInfoActivity;
import com.tordavia.android.activities.device.contract.EditWfiInfoContract;
import com.tordavia.android.activities.device.module.EditWfiInfoModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = EditWfiInfoModule.class, dependencies = AppComponent.class)
public interface EditWfiInfoComponent {
    void inject(EditWfiInfoActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Whatever asks for EditWfiInfoContract.View in this graph receives this instance.
         */
        @BindsInstance
        Builder view(EditWfiInfoContract.View view);

        Builder appComponent(AppComponent appComponent);

        EditWfiInfoComponent build();
    }
}
