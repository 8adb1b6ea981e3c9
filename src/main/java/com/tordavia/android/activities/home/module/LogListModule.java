/*
 * Exposes the LogList screen's view, handed to the constructor, and a LogListModel to Dagger as
 * LogListContract's View and Model, both under ActivityScope.
 */
package com.tordavia.android.activities.home.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.home.contract.LogListContract;
import com.tordavia.android.activities.home.model.LogListModel;

import dagger.Module;
import dagger.Provides;

@Module
public class LogListModule {
    /**
     * Public and not final; the view provider reads it at request time, and a null here is only
     * caught then.
     */
    public LogListContract.View view;

    /**
     * 构建LogListModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public LogListModule(LogListContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public LogListContract.View provideLogListView() {
        return view;
    }

    @ActivityScope
    @Provides
    public LogListContract.Model provideLogListModel(LogListModel model) {
        return model;
    }
}
