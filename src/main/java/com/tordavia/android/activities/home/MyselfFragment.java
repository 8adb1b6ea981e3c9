/*
 * Builds the "me" tab from an inflated layout, sends every row's taps to one click handler, and
 * refreshes the user's name, avatar and count badges on each resume. The three public update
 * methods read shared state from CommonUtils, CsUtils, DataHelper and UserInforUtils and return
 * early while the views are unbound, so they can be called before onCreateView. Logout is a
 * confirmation dialog, then a server call whose finish handler clears the session locally and
 * moves to the login screen.
 */
package com.tordavia.android.activities.home;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.base.im.TordaviaIoTManager;
import com.tordavia.android.activities.card.MyCardHomeActivity;
import com.tordavia.android.activities.common.UpgradeDialogActivity;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.cs.CsUtils;
import com.tordavia.android.activities.family.FamilyListActivity;
import com.tordavia.android.activities.mall.utils.ShopifyUtils;
import com.tordavia.android.activities.personal.PersonalActivity;
import com.tordavia.android.activities.registe.NormalLoginActivity;
import com.tordavia.android.activities.remind.RemindHomeActivity;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.model.AppUpdateResult;
import com.tordavia.android.model.User;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

/**
 * The "me" tab of the home screen: the signed-in user, entries to family, pets, device sharing,
 * reminders, messages, the community, cards, customer service and settings (OtherSettingActivity),
 * and logout.
 * The reminder and customer-service badges are refreshed by HomeActivity through
 * updateRemindCount and updateCsCount, the marks that dot the tab through updateMarks.
 */
public class MyselfFragment extends Fragment implements View.OnClickListener {

    /**
     * Bound in onCreateView and null before it; each update method checks one of these first and
     * returns if it is null.
     */
    private TextView tvNick, tvRemindCount, tvCsCount, tvUpdateTip, tvCircleCount;
    private ImageView ivAvatar;
    private View vCardMark;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myself, container, false);
        ivAvatar = view.findViewById(R.id.iv_avatar);
        tvNick = view.findViewById(R.id.tv_nick);
        tvRemindCount = view.findViewById(R.id.tv_remind_count);
        tvCsCount = view.findViewById(R.id.tv_cs_count);
        tvUpdateTip = view.findViewById(R.id.tv_update_tip);
        tvCircleCount = view.findViewById(R.id.tv_circle_count);
        vCardMark = view.findViewById(R.id.v_card_mark);
        // Every id here must exist in fragment_myself, because a null from findViewById would
        // throw on setOnClickListener; onClick tells the rows apart by id.
        int[] ids = {R.id.rl_user, R.id.ll_family, R.id.ll_pets, R.id.ll_share, R.id.ll_remind, R.id.ll_message, R.id.ll_card, R.id.ll_cs,
                R.id.ll_setting, R.id.tv_logout, R.id.ll_pet_circle, R.id.tv_update_tip};
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        User user = UserInforUtils.getUser();
        // Refreshed on each resume rather than once at view creation; with no stored user the
        // previous name and image stay. Gender 1 picks the first default picture and any other
        // value the second, shown when the avatar fails to load.
        if (user != null) {
            tvNick.setText(user.getNick());
            ((BaseApplication) requireActivity().getApplication()).getAppComponent().imageLoader()
                    .loadImage(getActivity(), GlideImageConfig.builder()
                            .url(user.getAvatar())
                            .imageView(ivAvatar)
                            .errorPic(user.getGender() == 1 ? R.drawable.default_user_header_m : R.drawable.default_user_header_f)
                            .build());
        }
        // All three badge sources are read again here, since they may have changed while another
        // screen was on top.
        updateRemindCount();
        updateCsCount(CsUtils.getInstance().getUnreadCount());
        updateMarks();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // the tab is shown again: its marks may have changed meanwhile
        if (!hidden) {
            updateMarks();
        }
    }

    /**
     * What dots the tab: a pending app update (its row offers it), the new pet-circle messages
     * and the coupon reminder of the cards.
     */
    public void updateMarks() {
        // Checking one field suffices because onCreateView binds all the views together.
        if (tvUpdateTip == null) {
            return;
        }
        // The stored needUpdate flag alone decides whether the update row is shown.
        tvUpdateTip.setVisibility(DataHelper.getBooleanSF(BaseApplication.context, "needUpdate") ? View.VISIBLE : View.GONE);
        // With the pet-pen switch off the count is forced to 0, which makes showCount hide the
        // badge.
        showCount(tvCircleCount, UserInforUtils.isPetPenSwitchOpen() ? CommonUtils.getPetCircleNewMsgCount() : 0);
        vCardMark.setVisibility(DataHelper.getBooleanSF(BaseApplication.context, "com.tordavia.android.CARD_COUPON_REMIND") ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the number of unread reminders (the "schedule" count of the last unread status).
     */
    public void updateRemindCount() {
        if (tvRemindCount == null) {
            return;
        }
        int count = 0;
        // A null message or a null result leaves the count at 0, which hides the badge.
        if (CommonUtils.getUnReadMsg() != null && CommonUtils.getUnReadMsg().getResult() != null) {
            count = CommonUtils.getUnReadMsg().getResult().getSchedule();
        }
        showCount(tvRemindCount, count);
    }

    public void updateCsCount(int count) {
        if (tvCsCount != null) {
            showCount(tvCsCount, count);
        }
    }

    /**
     * Counts of zero or below hide the badge; the text is set even when hidden and is capped: 5
     * shows "5", 150 shows "99+".
     */
    private void showCount(TextView textView, int count) {
        textView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        textView.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_user) {
            Intent intent = new Intent(getActivity(), PersonalActivity.class);
            // The profile screen receives the current user built as an author object under this
            // extra.
            intent.putExtra("com.tordavia.android.EXTRA_AUTHOR", UserInforUtils.createAuthorObjectForuserself());
            startActivity(intent);
        } else if (id == R.id.ll_family) {
            startActivity(FamilyListActivity.newIntent(getActivity()));
        } else if (id == R.id.ll_pets) {
            startActivity(new Intent(getActivity(), PetsListActivity.class));
        } else if (id == R.id.ll_share) {
            startActivity(ShareManagementActivity.newIntent(getActivity()));
        } else if (id == R.id.ll_remind) {
            startActivity(new Intent(getActivity(), RemindHomeActivity.class));
        } else if (id == R.id.ll_message) {
            startActivity(MessageActivity.newIntent(getActivity(), true));
        } else if (id == R.id.ll_pet_circle) {
            // Page 2 of CommonFragmentActivity: the community feed.
            startActivity(CommonFragmentActivity.newIntent(getActivity(), 2, 0));
        } else if (id == R.id.ll_card) {
            startActivity(MyCardHomeActivity.newIntent(getActivity()));
        } else if (id == R.id.ll_cs) {
            CsUtils.getInstance().openCs(getActivity());
        } else if (id == R.id.tv_update_tip) {
            // the version that AppUpdateCheckService found and didn't prompt for
            String update = CommonUtils.getSysMap("APP_UPDATE_RESULT");
            // The stored JSON is parsed and handed to UpgradeDialogActivity only when non-empty;
            // with no stored entry the tap does nothing.
            if (!CommonUtils.isEmpty(update)) {
                startActivity(new Intent(getActivity(), UpgradeDialogActivity.class)
                        .putExtra("AppUpdateResult", new Gson().fromJson(update, AppUpdateResult.class)));
            }
        } else if (id == R.id.ll_setting) {
            startActivity(new Intent(getActivity(), OtherSettingActivity.class));
        } else if (id == R.id.tv_logout) {
            // logout runs only from the positive button; Cancel just closes the dialog.
            new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.Confirm_logout)
                    .setPositiveButton(R.string.OK, (dialog, which) -> logout())
                    .setNegativeButton(R.string.Cancel, null)
                    .show();
        }
    }

    /**
     * Unregisters the push token, then (whether that worked or not) clears the session and the
     * caches and opens the login screen.
     */
    private void logout() {
        // The cleanup sits in onFinish, not in a success callback, so it runs whether the
        // unregister request succeeds or fails.
        AsyncHttpUtil.post(ApiTools.SAMPLE_API_USER_UNREGISTER_PUSH_TOKEN, new AsyncHttpRespHandler() {
            @Override
            public void onFinish() {
                super.onFinish();
                // Every step below needs the activity as a context, so a detached fragment skips
                // the local cleanup entirely.
                if (getActivity() == null) {
                    return;
                }
                CsUtils.getInstance().logout(getActivity());
                // The session is blanked both in the stored map and in the default HTTP header, so
                // requests sent afterwards carry no session.
                CommonUtils.addSysMap(getActivity(), "SHARED_SESSION_ID", "");
                AsyncHttpUtil.addHttpHeader("X-Session", "");
                DeviceCenterUtils.resetInfoWhileLogout();
                ShopifyUtils.clearAll();
                CommonUtils.logoutClearSp(getActivity());
                // A local broadcast lets other parts of the app that listen for it react to the
                // logout.
                LocalBroadcastManager.getInstance(getActivity())
                        .sendBroadcast(new Intent("com.tordavia.android.BROADCAST_MSG_LOGOUT"));
                TordaviaIoTManager.getInstance().stop();
                // The login screen is started before the host activity finishes, so the task still
                // has a screen to show.
                startActivity(new Intent(getActivity(), NormalLoginActivity.class));
                getActivity().finish();
            }
        }, false);
    }
}
