/*
 * Dagger component for the feed amount calculator fragment under activity scope; app-wide bindings
 * come from AppComponent, screen bindings from FeedAmountCalculatorModule, and inject fills the
 * fragment's fields.
 */
package com.tordavia.android.activities.feed.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.feed.FeedAmountCalculatorFragment;
import com.tordavia.android.activities.feed.module.FeedAmountCalculatorModule;

import dagger.Component;

@ActivityScope
@Component(modules = FeedAmountCalculatorModule.class, dependencies = AppComponent.class)
public interface FeedAmountCalculatorComponent {
    void inject(FeedAmountCalculatorFragment fragment);
}
