/*
 * Dagger component for the feed calculator data activity under activity scope; app-wide bindings
 * come from AppComponent, screen bindings from FeedCalculatorDataModule, and inject fills the
 * activity's fields.
 */
package com.tordavia.android.activities.feed.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.feed.FeedCalculatorDataActivity;
import com.tordavia.android.activities.feed.module.FeedCalculatorDataModule;

import dagger.Component;

@ActivityScope
@Component(modules = FeedCalculatorDataModule.class, dependencies = AppComponent.class)
public interface FeedCalculatorDataComponent {
    void inject(FeedCalculatorDataActivity activity);
}
