/*
 * Provides the EditDeviceFeedDifferentPlans2Contract view, captured by the constructor, and an
 * EditDeviceFeedDifferentPlans2Model typed as the contract's Model. Both bindings are
 * @ActivityScope, so within one component of that scope Dagger keeps the first value of each.
 */
package com.tordavia.android.activities.device.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.device.contract.EditDeviceFeedDifferentPlans2Contract;
import com.tordavia.android.activities.device.model.EditDeviceFeedDifferentPlans2Model;

import dagger.Provides;

@dagger.Module
public class EditDeviceFeedDifferentPlans2Module {

    public EditDeviceFeedDifferentPlans2Contract.View view;

    public EditDeviceFeedDifferentPlans2Module(EditDeviceFeedDifferentPlans2Contract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public EditDeviceFeedDifferentPlans2Contract.View provideEditDeviceFeedDifferentPlans2View() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public EditDeviceFeedDifferentPlans2Contract.Model provideEditDeviceFeedDifferentPlans2Model(EditDeviceFeedDifferentPlans2Model model) {
        return model;
    }
}
