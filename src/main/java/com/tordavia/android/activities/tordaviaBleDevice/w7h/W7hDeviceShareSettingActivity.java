/*
 * Screen for one W7h's sharing. onCreate reads the device id and type, from saved state or the
 * intent, and looks up the record in W7hDataUtils; with no record it finishes at once. setupViews
 * wires the list adapter, sets the switch from the record and loads the share list. Each server
 * call posts a map that starts from params() and handles the answer through a ResultHandler
 * subclass, whose onResult runs only on an error-free reply. Local state is changed only in those
 * onResult bodies. userInforList and the record's shareOpen are the state the views are redrawn
 * from.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w7h;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.CallbackManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.community.SelectFriendsActivity;
import com.tordavia.android.activities.community.widget.ShareWebPopMenu;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.family.mode.FamilyUserInfor;
import com.tordavia.android.activities.tordaviaBleDevice.adapter.NewShareMemberAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.mode.NewShareUserInfor;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hRecord;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.utils.W7hDataUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.apiResponse.BaseRsp;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sharing of a W7h (type 29): switches sharing on or off, lists the users the device is shared
 * with or invited to, and cancels, deletes or re-invites each entry through the "w7h/" share
 * endpoints; the switch state is kept in the device's record.
 */
public class W7hDeviceShareSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, NewShareMemberAdapter.OnClickListener {

    private long mDeviceId;
    private int deviceType;
    private W7hRecord w7hRecord;
    private CheckBox shareOnoff;
    private RecyclerView rvShareList;
    private View llShareList, rlEmptyView, rlShareList, tvSure;
    private NewShareMemberAdapter adapter;
    /**
     * The same list object goes to the adapter and is changed in place; updateSharedList passes it
     * to the adapter again after each change.
     */
    private List<NewShareUserInfor> userInforList = new ArrayList<>();
    private NormalCenterTipWindow removeWindow;
    /**
     * The entry whose confirm dialog is open; it is read when OK is pressed.
     */
    private NewShareUserInfor tempUserInfor;
    /**
     * Handed to ShareWebPopMenu; onActivityResult forwards every result to it.
     */
    private final CallbackManager callbackManager = CallbackManager.Factory.create();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state is preferred, so the id and type survive recreation; with no extras at all
        // the id stays 0.
        Bundle from = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        if (from != null) {
            mDeviceId = from.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = from.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
        }
        w7hRecord = W7hDataUtils.getInstance().getRecord(mDeviceId);
        // The activity finishes before setContentView when the id has no stored record, for
        // example id 0, so the layout is never set.
        if (w7hRecord == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_w7h_device_share_setting);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
    }

    @Override
    public void setupViews() {
        setTitle(R.string.Device_share);
        shareOnoff = (CheckBox) findViewById(R.id.share_onoff);
        rvShareList = (RecyclerView) findViewById(R.id.rv_share_list);
        llShareList = findViewById(R.id.ll_share_list);
        rlEmptyView = findViewById(R.id.rl_empty_view);
        rlShareList = findViewById(R.id.rl_share_list);
        tvSure = findViewById(R.id.tv_sure);
        rvShareList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NewShareMemberAdapter(userInforList, this, this);
        rvShareList.setAdapter(adapter);
        // The listener is this activity, whose onClick passes the click to the base class first.
        tvSure.setOnClickListener(this);
        // The switch is set from the record before its listener is attached, so this initial
        // setChecked starts no request.
        refreshSwitch();
        shareOnoff.setOnCheckedChangeListener(this);
        getShareUserList();
    }

    /**
     * Every share path gets this prefix, for example api("shareopen") is "w7h/shareopen";
     * createInvent is the one call posted without it.
     */
    private String api(String path) {
        return "w7h/" + path;
    }

    private Map<String, String> params() {
        // A new map is made on every call, so callers can add their own keys without affecting
        // other requests.
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(mDeviceId));
        return params;
    }

    private void refreshSwitch() {
        // Only a shareOpen of 1 counts as open; the list area and the add button are visible only
        // then.
        boolean open = w7hRecord.getShareOpen() == 1;
        shareOnoff.setChecked(open);
        rlShareList.setVisibility(open ? View.VISIBLE : View.GONE);
        tvSure.setVisibility(open ? View.VISIBLE : View.GONE);
    }

    private void updateSharedList() {
        // Shows the list when it has entries and the empty view otherwise, then pushes the list to
        // the adapter.
        boolean any = !userInforList.isEmpty();
        llShareList.setVisibility(any ? View.VISIBLE : View.GONE);
        rlEmptyView.setVisibility(any ? View.GONE : View.VISIBLE);
        adapter.setData(userInforList);
    }

    private void getShareUserList() {
        post(api("shareInventUsers"), params(), new ResultHandler() {
            @Override
            void onResult(JSONObject json) throws Exception {
                // A reply without a "result" array is parsed as "[]", so the list is emptied
                // rather than left unchanged.
                List<NewShareUserInfor> users = gson.fromJson(json.optJSONArray("result") == null ? "[]" : json.optJSONArray("result").toString(),
                        new TypeToken<List<NewShareUserInfor>>() { }.getType());
                // Clearing before adding makes each reload replace the list instead of appending
                // to it.
                userInforList.clear();
                userInforList.addAll(users);
                updateSharedList();
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Returns when the box already matches the record, which is the case after refreshSwitch
        // sets it. For example, with shareOpen 0 and the box ticked by the user, isChecked is
        // true, so the request is sent with open=true.
        if ((w7hRecord.getShareOpen() == 1) == isChecked) {
            return;
        }
        Map<String, String> params = params();
        params.put("open", isChecked ? "true" : "false");
        post(api("shareopen"), params, new ResultHandler() {
            @Override
            void onResult(JSONObject json) {
                // The record is changed and saved only on success; on failure refreshSwitch
                // redraws from the unchanged record, which puts the switch back.
                w7hRecord.setShareOpen(isChecked ? 1 : 0);
                W7hDataUtils.getInstance().updateRecord(mDeviceId, w7hRecord);
                refreshSwitch();
            }

            @Override
            void onFailed() {
                refreshSwitch();
            }
        });
    }

    @Override
    public void onDelete(NewShareUserInfor infor, int position) {
        tempUserInfor = infor;
        // Status 0 is a pending invite and 1 an active share (both cancelled), 2 a share record.
        String prompt = getString(infor.getStatus() == 2 ? R.string.Delete_share_record_prompt : R.string.Cancel_share_prompt);
        // The dialog is built with the application context and anchored on the window's decor
        // view; OK removes tempUserInfor and closes the dialog.
        removeWindow = new NormalCenterTipWindow(getApplicationContext(), new NormalCenterTipWindow.OnClickOk() {
            @Override
            public void onOkClick() {
                removeUser(tempUserInfor);
                removeWindow.dismiss();
            }

            @Override
            public void onCancelClick() {
            }
        }, null, prompt);
        removeWindow.setOkText(getString(R.string.Confirm));
        removeWindow.show(getWindow().getDecorView());
    }

    private void removeUser(final NewShareUserInfor user) {
        Map<String, String> params = params();
        String path;
        // Only status 1 uses shareremove, with the key "userIds"; status 0 and 2 both use
        // cancelInvent with the key "userId".
        if (user.getStatus() == 1) {
            params.put("userIds", user.getUserId());
            path = "shareremove";
        } else {
            params.put("userId", user.getUserId());
            path = "cancelInvent";
        }
        post(api(path), params, new ResultHandler() {
            @Override
            void onResult(JSONObject json) {
                // The toast reads "deleted" for a status-2 record and "cancelled" for the others,
                // and the entry leaves the local list without a reload.
                showShortToast(user.getStatus() == 2 ? R.string.Delete_success : R.string.Cancel_success);
                userInforList.remove(user);
                updateSharedList();
            }
        });
    }

    @Override
    public void onInviteAgain(NewShareUserInfor infor) {
        Map<String, String> params = params();
        // Here userIds is a JSON array of one id, for example ["12"], while shareremove sends the
        // bare id.
        params.put("userIds", new Gson().toJson(Collections.singletonList(infor.getUserId())));
        post(api("addInvent"), params, new ResultHandler() {
            @Override
            void onResult(JSONObject json) {
                // After a re-invite the whole list is fetched again, so that statuses come from
                // the server.
                getShareUserList();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the add button is handled here; the base class has already seen every click.
        if (v.getId() != R.id.tv_sure) {
            return;
        }
        // With SHARE_SWITCH on, an invite link is created and offered for sharing; otherwise
        // friends are picked (request code 1).
        if (DataHelper.getIntergerSF(this, "SHARE_SWITCH") == 1) {
            // The device type and type 2 are added to the device id; the reply's "result" string
            // is the link to share.
            Map<String, String> params = params();
            params.put("deviceType", String.valueOf(deviceType));
            params.put("type", String.valueOf(2));
            post("cozy/createInvent", params, new ResultHandler() {
                @Override
                void onResult(JSONObject json) {
                    String link = json.optString("result");
                    // An empty link shows nothing and gives no message.
                    if (!isEmpty(link)) {
                        new ShareWebPopMenu(callbackManager, W7hDeviceShareSettingActivity.this, getString(R.string.Invent_notification),
                                link, null, getString(R.string.Invent_tip)).show();
                    }
                }
            });
        } else {
            // The friend picker receives the ids to leave out; request code 1 is the one
            // onActivityResult reloads on.
            startActivityForResult(SelectFriendsActivity.newIntent(this, String.valueOf(mDeviceId), deviceType, 0, true,
                    getSharedUserIds()), 1);
        }
    }

    /**
     * Ids of the shared users and the other family members, wrapped in "&" ("&11&12&7&"); null
     * when there is nobody.
     */
    private String getSharedUserIds() {
        // The string starts as "&", and each id is followed by "&", so every id sits between two
        // separators.
        StringBuilder builder = new StringBuilder("&");
        for (NewShareUserInfor infor : userInforList) {
            builder.append(infor.getUserId()).append('&');
        }
        FamilyInfor familyInfor = FamilyUtils.getInstance().getFamilyInforThroughDevice(this, mDeviceId, deviceType);
        if (familyInfor != null) {
            for (FamilyUserInfor u : familyInfor.getUserList()) {
                // The signed-in user is skipped by comparing its string id with the member's id as
                // text.
                if (!UserInforUtils.getUser().getId().equals(String.valueOf(u.getUserId()))) {
                    builder.append(u.getUserId()).append('&');
                }
            }
        }
        // A length of 1 means only the first "&" is there, for example an empty list and a family
        // holding just the current user, and then null is returned.
        return builder.length() == 1 ? null : builder.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, so the share menu's Facebook flow gets its callbacks whatever
        // the request code.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed return from the friend picker reloads the list; a cancelled one changes
        // nothing.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            getShareUserList();
        }
    }

    /** Hands a successful answer to onResult; an error answer is shown and goes to onFailed. */
    private abstract class ResultHandler extends AsyncHttpRespHandler {
        ResultHandler() {
            super(W7hDeviceShareSettingActivity.this, true);
        }

        abstract void onResult(JSONObject json) throws Exception;

        void onFailed() {
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
            // The base handler runs first; the body then parses responseResult twice, once as a
            // BaseRsp to check for an error and once as raw JSON for onResult.
            super.onSuccess(statusCode, headers, bytes);
            BaseRsp rsp = gson.fromJson(responseResult, BaseRsp.class);
            try {
                // An error-free reply goes to onResult and returns. An error reply shows its
                // message and falls through to onFailed. So does any exception thrown while
                // parsing or inside onResult. A reply that parses to null goes to onFailed without
                // a toast.
                if (rsp != null && rsp.getError() == null) {
                    onResult(new JSONObject(responseResult));
                    return;
                }
                if (rsp != null) {
                    showShortToast(rsp.getError().getMsg());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            onFailed();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
            super.onFailure(statusCode, headers, bytes, throwable);
            // Transport failures also end in onFailed, so the share switch snaps back to the
            // record just as it does for an error reply.
            onFailed();
        }
    }

    /**
     * These extra keys match the ones read in onCreate and written in onSaveInstanceState.
     */
    public static Intent newIntent(Context context, long deviceId, int deviceType) {
        Intent intent = new Intent(context, W7hDeviceShareSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        return intent;
    }
}
