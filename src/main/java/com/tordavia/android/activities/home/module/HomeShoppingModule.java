/*
 * Binds HomeShoppingModel as the HomeShoppingContract.Model that Dagger injects, with no provider
 * method body to run.
 */
package com.tordavia.android.activities.home.module;

import com.tordavia.android.activities.home.contract.HomeShoppingContract;
import com.tordavia.android.activities.home.model.HomeShoppingModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class HomeShoppingModule {

    @Binds
    public abstract HomeShoppingContract.Model bindHomeShoppingModel(HomeShoppingModel model);
}
