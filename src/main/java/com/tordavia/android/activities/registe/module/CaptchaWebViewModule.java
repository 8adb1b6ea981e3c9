/*
 * Maps CaptchaWebViewContract.Model to CaptchaWebViewModel; Dagger reads the abstract @Binds
 * method and never invokes it.
 */
package com.tordavia.android.activities.registe.module;

import com.tordavia.android.activities.registe.contract.CaptchaWebViewContract;
import com.tordavia.android.activities.registe.model.CaptchaWebViewModel;

import dagger.Binds;

@dagger.Module
public abstract class CaptchaWebViewModule {

    @Binds
    public abstract CaptchaWebViewContract.Model bindCaptchaWebViewModel(CaptchaWebViewModel model);
}
