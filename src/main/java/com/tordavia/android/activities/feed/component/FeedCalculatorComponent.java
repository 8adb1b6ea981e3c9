/*
 * Dagger component for the feed calculator activity under activity scope; app-wide bindings come
 * from AppComponent, screen bindings from FeedCalculatorModule, and inject fills the activity's
 * fields.
 */
package com.tordavia.android.activities.feed.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.feed.FeedCalculatorActivity;
import com.tordavia.android.activities.feed.module.FeedCalculatorModule;

import dagger.Component;

@ActivityScope
@Component(modules = FeedCalculatorModule.class, dependencies = AppComponent.class)
public interface FeedCalculatorComponent {
    void inject(FeedCalculatorActivity activity);
}
