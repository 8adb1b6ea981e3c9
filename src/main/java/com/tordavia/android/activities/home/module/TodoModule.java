package com.tordavia.android.activities.home.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.home.contract.TodoContract;
import com.tordavia.android.activities.home.model.TodoModel;

import dagger.Module;
import dagger.Provides;

@Module
public class TodoModule {
    public TodoContract.View view;

    /**
     * 构建TodoModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public TodoModule(TodoContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public TodoContract.View provideTodoView() {
        // The same object is returned for every request. A null View fails in the factory's null
        // check.
        return view;
    }

    @ActivityScope
    @Provides
    public TodoContract.Model provideTodoModel(TodoModel model) {
        return model;
    }
}
