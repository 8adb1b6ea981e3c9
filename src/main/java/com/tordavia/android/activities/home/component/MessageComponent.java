/*
 * Activity-scoped Dagger graph that injects MessageActivity from MessageModule and AppComponent.
 * The generated builder needs the AppComponent dependency before build.
 */
package com.tordavia.android.activities.home.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.home.MessageActivity;
import com.tordavia.android.activities.home.module.MessageModule;

import dagger.Component;

@ActivityScope
@Component(modules = MessageModule.class, dependencies = AppComponent.class)
public interface MessageComponent {
    void inject(MessageActivity activity);
}
