package com.tordavia.android.activities.home.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.home.TodoActivity;
import com.tordavia.android.activities.home.module.TodoModule;

import dagger.Component;

@ActivityScope
@Component(modules = TodoModule.class, dependencies = AppComponent.class)
public interface TodoComponent {
    /**
     * Call this before the activity reads any injected field.
     */
    void inject(TodoActivity activity);
}
