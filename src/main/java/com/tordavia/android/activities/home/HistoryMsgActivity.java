/*
 * Message-center screen that hosts a HistoryMsgFragment in R.id.content_fragment. It finishes when
 * a CloseActivityEvent arrives, such as the one FamilyAcceptInviteActivity posts after the user
 * joins a family. The Dagger component, with a HistoryMsgModule built around this view, supplies
 * the presenter.
 */
package com.tordavia.android.activities.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.feed.mode.CloseActivityEvent;
import com.tordavia.android.activities.home.component.DaggerHistoryMsgComponent;
import com.tordavia.android.activities.home.contract.HistoryMsgContract;
import com.tordavia.android.activities.home.module.HistoryMsgModule;
import com.tordavia.android.activities.home.presenter.HistoryMsgPresenter;
import com.tordavia.oversea.R;

import org.simple.eventbus.Subscriber;

public class HistoryMsgActivity extends BaseActivity<HistoryMsgPresenter> implements HistoryMsgContract.View {

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Unlike the family screen, the view reaches the component through a module instance
        // rather than a builder call.
        DaggerHistoryMsgComponent
                .builder()
                .appComponent(appComponent)
                .historyMsgModule(new HistoryMsgModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_history_msg;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(R.string.Message_center);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // On first creation, adds a new HistoryMsgFragment into R.id.content_fragment, using a
        // slide-in animation. A recreated activity keeps its restored fragment.
        if (savedInstanceState != null) {
            return;
        }
        HistoryMsgFragment historyMsgFragment = new HistoryMsgFragment();
        FragmentTransaction fragmentTransaction01 = fragmentManager.beginTransaction();
        // Animations are set before add so they apply to this transaction's add.
        fragmentTransaction01.setCustomAnimations(R.anim.push_right_in, R.anim.push_left_out);
        fragmentTransaction01.add(R.id.content_fragment, historyMsgFragment);
        fragmentTransaction01.commit();
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, HistoryMsgActivity.class);
    }

    /**
     * Runs for each CloseActivityEvent posted on the default EventBus while this activity is
     * registered there, closing the message center together with the screen that posted it.
     */
    @Subscriber
    public void closeActivity(CloseActivityEvent closeEvent) {
        finish();
    }
}
