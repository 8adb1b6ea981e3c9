/*
 * Gives Dagger the Message screen's view from the constructor and a MessageModel, as
 * MessageContract's View and Model, each scoped with ActivityScope.
 */
package com.tordavia.android.activities.home.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.home.contract.MessageContract;
import com.tordavia.android.activities.home.model.MessageModel;

import dagger.Module;
import dagger.Provides;

@Module
public class MessageModule {
    public MessageContract.View view;

    /**
     * The view is not checked here; a null one fails later in the view provider.
     */
    public MessageModule(MessageContract.View view) {
        this.view = view;
    }


    @ActivityScope
    @Provides
    public MessageContract.View provideMessageView() {
        return view;
    }

    @ActivityScope
    @Provides
    public MessageContract.Model provideMessageModel(MessageModel model) {
        return model;
    }
}
