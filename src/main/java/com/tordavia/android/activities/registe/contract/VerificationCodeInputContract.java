/*
 * MVP contract for code entry: the view enters home or reports a failed login, shows the resend
 * timer's remaining time and starts activities for a result.
 */
package com.tordavia.android.activities.registe.contract;

import android.content.Intent;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

public interface VerificationCodeInputContract {

    interface View extends IView{

        void entryMainHome();

        void loginFail();

        void setVcodeTimer(int timeRemaining);

        void launchActivityForResult(Intent intent, int requestCode);
    }

    interface Model extends IModel{

    }
}
