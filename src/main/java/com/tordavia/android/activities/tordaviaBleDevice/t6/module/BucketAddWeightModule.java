/*
 * Routes requests for BucketAddWeightContract.Model to BucketAddWeightModel.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.module;

import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.BucketAddWeightContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.model.BucketAddWeightModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class BucketAddWeightModule {

    /**
     * The parameter type must be assignable to the returned contract type, or Dagger rejects the
     * binding.
     */
    @Binds
    public abstract BucketAddWeightContract.Model bindBucketAddWeightModel(BucketAddWeightModel model);
}
