/*
 * Maps D3HomeContract.Model onto D3HomeModel. The abstract method only declares the binding, and
 * Dagger never runs it.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.module;

import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.D3HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.model.D3HomeModel;

import dagger.Binds;

@dagger.Module
public abstract class D3HomeModule {

    @Binds
    public abstract D3HomeContract.Model bindD3HomeModel(D3HomeModel model);

}
