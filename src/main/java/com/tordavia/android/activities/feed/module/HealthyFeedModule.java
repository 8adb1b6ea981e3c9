/*
 * Abstract Dagger module that maps injection requests for HealthyFeedContract.Model to
 * HealthyFeedModel. It supplies no View.
 */
package com.tordavia.android.activities.feed.module;

import com.tordavia.android.activities.feed.contract.HealthyFeedContract;
import com.tordavia.android.activities.feed.model.HealthyFeedModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class HealthyFeedModule {

    @Binds
    public abstract HealthyFeedContract.Model bindHealthyFeedModel(HealthyFeedModel model);
}
