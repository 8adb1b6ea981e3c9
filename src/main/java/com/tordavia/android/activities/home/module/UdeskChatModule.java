/*
 * Dagger module that binds UdeskChatModel as the object injected wherever UdeskChatContract.Model
 * is requested.
 */
package com.tordavia.android.activities.home.module;

import com.tordavia.android.activities.home.contract.UdeskChatContract;
import com.tordavia.android.activities.home.model.UdeskChatModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class UdeskChatModule {

    @Binds
    public abstract UdeskChatContract.Model bindUdeskChatModel(UdeskChatModel model);

}
