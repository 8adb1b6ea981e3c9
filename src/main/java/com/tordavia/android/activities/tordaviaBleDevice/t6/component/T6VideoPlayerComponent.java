/*
 * Dagger component injecting T6VideoPlayerFragment, scoped per fragment, from T6VideoPlayerModule,
 * the bindings AppComponent exposes and the view given to the builder.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6VideoPlayerFragment;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6VideoPlayerContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.module.T6VideoPlayerModule;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(modules = T6VideoPlayerModule.class, dependencies = AppComponent.class)
public interface T6VideoPlayerComponent {
    void inject(T6VideoPlayerFragment fragment);

    /**
     * Chain view(...) and appComponent(...) before build(). The generated build() throws
     * IllegalStateException if either was skipped.
     */
    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(T6VideoPlayerContract.View view);

        Builder appComponent(AppComponent appComponent);

        T6VideoPlayerComponent build();
    }
}
