/*
 * Activity-scoped Dagger graph that injects CardMangeActivity with bindings from CardMangeModule
 * and AppComponent. The AppComponent dependency must be handed to the generated builder.
 */
package com.tordavia.android.activities.home.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.home.CardMangeActivity;
import com.tordavia.android.activities.home.module.CardMangeModule;

import dagger.Component;

@ActivityScope
@Component(modules = CardMangeModule.class, dependencies = AppComponent.class)
public interface CardMangeComponent {
    void inject(CardMangeActivity activity);
}
