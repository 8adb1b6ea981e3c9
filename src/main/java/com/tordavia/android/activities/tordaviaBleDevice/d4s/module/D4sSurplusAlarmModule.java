/*
 * Wires the surplus alarm screen into Dagger. The view given to the constructor and a Dagger-built
 * model become its contract's View and Model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.contract.D4sSurplusAlarmContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.model.D4sSurplusAlarmModel;

import dagger.Module;
import dagger.Provides;

@Module
public class D4sSurplusAlarmModule {

    public D4sSurplusAlarmContract.View view;

    /**
     * The surplus alarm screen supplies itself as the view, since Dagger has no way to create the
     * screen.
     */
    public D4sSurplusAlarmModule(D4sSurplusAlarmContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public D4sSurplusAlarmContract.View provideD4sSurplusAlarmView() {
        return this.view;
    }

    /**
     * The concrete model is built by Dagger and exposed as the Model interface for this activity
     * scope.
     */
    @ActivityScope
    @Provides
    public D4sSurplusAlarmContract.Model provideD4sSurplusAlarmModel(D4sSurplusAlarmModel model) {
        return model;
    }
}
