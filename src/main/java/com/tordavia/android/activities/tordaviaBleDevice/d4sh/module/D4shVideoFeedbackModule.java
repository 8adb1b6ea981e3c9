/*
 * Binds D4shVideoFeedbackModel as the video-feedback contract's Model, so Dagger supplies that
 * class wherever the interface is injected; no state is kept.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.module;

import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shVideoFeedbackContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shVideoFeedbackModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class D4shVideoFeedbackModule {

    @Binds
    public abstract D4shVideoFeedbackContract.Model bindD4shVideoFeedbackModel(D4shVideoFeedbackModel model);
}
