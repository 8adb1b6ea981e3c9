/*
 * Lets the current user switch three block settings against another user, who is passed in as a
 * serialized User extra. setupViews fetches the current block state for that user. The reply sets
 * the three checkboxes and only then attaches this activity as their listener. After that, each
 * toggle sends a save request when checked or a remove request when unchecked, with the matching
 * type code. The User is kept across recreation through the saved instance state under the same
 * key used for the intent extra.
 */
package com.tordavia.android.activities.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.apiResponse.BaseRsp;
import com.tordavia.android.api.http.apiResponse.BlockInfoRsp;
import com.tordavia.android.model.User;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

public class PersonalPermissionSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * These type codes are sent as the "state" parameter, one per checkbox: my-posts, ta-posts and
     * black-list.
     */
    public static int SHIELD_TYPE_MY_POSTS = 1;
    public static int SHIELD_TYPE_TA_POSTS = 2;
    public static int SHIELD_TYPE_TO_BLACK_LIST = 3;

    /**
     * The other user, whose id is sent as the block target; it must be non-null before setupViews
     * calls getId on it.
     */
    private User user;
    private CheckBox myCheckBox;
    private CheckBox taCheckBox;
    private CheckBox blackListCheckBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over the intent, so the same user is kept after the activity
        // is recreated; onSaveInstanceState writes it back under the same key.
        if (savedInstanceState != null) {
            user = (User) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_USER_DETAIL");
        } else {
            user = (User) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_USER_DETAIL");
        }
        setContentView(R.layout.activity_pet_post_setting);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("com.tordavia.android.EXTRA_USER_DETAIL", user);
    }

    @Override
    public void setupViews() {
        setTitle(R.string.Post_setting);
        myCheckBox = (CheckBox) findViewById(R.id.look_my_pet_posts_onoff);
        taCheckBox = (CheckBox) findViewById(R.id.look_ta_pet_posts_onoff);
        blackListCheckBox = (CheckBox) findViewById(R.id.add_to_black_list);
        // The checkboxes get no listener until this request succeeds, so toggles made before the
        // reply arrives send no request.
        getBlockInfo(user.getId());
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The view id selects the type code; checking sends shieldUser and unchecking sends
        // removeShieldUser with the same code, for example unchecking the black-list box removes
        // type 3.
        if (buttonView.getId() == R.id.look_my_pet_posts_onoff) {
            if (isChecked) {
                shieldUser(user.getId(), SHIELD_TYPE_MY_POSTS);
            } else {
                removeShieldUser(user.getId(), SHIELD_TYPE_MY_POSTS);
            }
        } else if (buttonView.getId() == R.id.look_ta_pet_posts_onoff) {
            if (isChecked) {
                shieldUser(user.getId(), SHIELD_TYPE_TA_POSTS);
            } else {
                removeShieldUser(user.getId(), SHIELD_TYPE_TA_POSTS);
            }
        } else if (buttonView.getId() == R.id.add_to_black_list) {
            if (isChecked) {
                shieldUser(user.getId(), SHIELD_TYPE_TO_BLACK_LIST);
            } else {
                removeShieldUser(user.getId(), SHIELD_TYPE_TO_BLACK_LIST);
            }
        }
    }

    private void getBlockInfo(final String blockId) {
        Map<String, String> params = new HashMap<>();
        params.put("blockId", blockId);
        post(ApiTools.SAMPLE_API_POST_BLOCKINFO, params,
                new AsyncHttpRespHandler(this, true) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        super.onSuccess(statusCode, headers, responseBody);
                        BlockInfoRsp rsp = gson.fromJson(responseResult,
                                BlockInfoRsp.class);
                        if (rsp != null && rsp.getError() == null) {
                            // Each nonzero flag checks its box; for example getBlacked() returning
                            // 1 checks the black-list box. This is done before listeners attach,
                            // because setChecked calls a registered listener and would otherwise
                            // post requests that merely echo the loaded state.
                            myCheckBox.setChecked(rsp.getResult().getHeNoAuthoritySeeMe() != 0 ? true : false);
                            taCheckBox.setChecked(rsp.getResult().getMeNotSeeHe() != 0 ? true : false);
                            blackListCheckBox.setChecked(rsp.getResult().getBlacked() != 0 ? true : false);
                            // listeners are attached only after the initial state is set
                            myCheckBox.setOnCheckedChangeListener(PersonalPermissionSettingActivity.this);
                            taCheckBox.setOnCheckedChangeListener(PersonalPermissionSettingActivity.this);
                            blackListCheckBox.setOnCheckedChangeListener(PersonalPermissionSettingActivity.this);
                        } else {
                            // A failed lookup shows the server's message and leaves the checkboxes
                            // without listeners, so toggling them then sends nothing.
                            if (rsp != null && rsp.getError().getMsg() != null) {
                                showShortToast(rsp.getError().getMsg()
                                        , R.drawable.toast_failed);
                            }
                        }
                    }
                }, false);
    }

    /**
     * Posts the block target and type code to the save endpoint; the checkbox has already changed
     * before the request is made.
     */
    private void shieldUser(final String blockId, int state) {
        Map params = new HashMap<>();
        params.put("blockId", blockId);
        // The type code is sent as a decimal string; for example SHIELD_TYPE_TO_BLACK_LIST becomes
        // "3".
        params.put("state", "" + state);
        post(ApiTools.SAMPLE_API_POST_SAVEUSERBLOCK, params,
                new AsyncHttpRespHandler(this, true) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        super.onSuccess(statusCode, headers, responseBody);
                        BaseRsp rsp = gson.fromJson(responseResult,
                                BaseRsp.class);
                        if (rsp != null && rsp.getError() == null) {
                            // A body containing "success" needs no further action, because the
                            // checkbox already shows the new state.
                            if (responseResult.contains("success")) {

                            } else if (rsp.getError() != null) {
                                showShortToast(rsp.getError().getMsg()
                                        , R.drawable.toast_failed);
                            }
                        } else {
                            // A server error is reported only as a toast with the server's
                            // message.
                            if (rsp != null && rsp.getError().getMsg() != null) {
                                showShortToast(rsp.getError().getMsg()
                                        , R.drawable.toast_failed);
                            }
                        }
                    }
                }, false);
    }

    /**
     * Mirrors shieldUser against the remove endpoint, but sends the single id under the key
     * "blockIds".
     */
    private void removeShieldUser(final String blockIds, int state) {
        Map params = new HashMap<>();
        params.put("blockIds", blockIds);
        params.put("state", "" + state);
        post(ApiTools.SAMPLE_API_POST_REMOVEUSERBLOCK, params,
                new AsyncHttpRespHandler(this, true) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        super.onSuccess(statusCode, headers, responseBody);
                        BaseRsp rsp = gson.fromJson(responseResult,
                                BaseRsp.class);
                        if (rsp != null && rsp.getError() == null) {
                            // As in shieldUser, a success body leaves the already-unchecked box as
                            // it is.
                            if (responseResult.contains("success")) {

                            } else if (rsp.getError() != null) {
                                showShortToast(rsp.getError().getMsg()
                                        , R.drawable.toast_failed);
                            }
                        } else {
                            if (rsp != null && rsp.getError().getMsg() != null) {
                                showShortToast(rsp.getError().getMsg()
                                        , R.drawable.toast_failed);
                            }
                        }
                    }
                }, false);
    }

}
