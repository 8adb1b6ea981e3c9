/*
 * Supplies the CardMange screen's view, given to the constructor, and a CardMangeModel to Dagger
 * as the contract's View and Model, each marked ActivityScope.
 */
package com.tordavia.android.activities.home.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.home.contract.CardMangeContract;
import com.tordavia.android.activities.home.model.CardMangeModel;

import dagger.Module;
import dagger.Provides;

@Module
public class CardMangeModule {
    /**
     * Public and not final, so it can be replaced after construction; the view provider reads it
     * when asked.
     */
    public CardMangeContract.View view;

    /**
     * 构建CardMangeModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public CardMangeModule(CardMangeContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public CardMangeContract.View provideCardMangeView() {
        return view;
    }

    @ActivityScope
    @Provides
    public CardMangeContract.Model provideCardMangeModel(CardMangeModel model) {
        return model;
    }
}
