/*
 * Lets the user choose which of two senders may start chats and saves that choice to the server.
 * The choice is the chatPermission value held in the cached login result: the ll_all row sets 0
 * and the ll_follow row sets 1. A tap updates the cached value and the ticks at once and then
 * sends the value. On success the updated result is stored; on failure the value and ticks are put
 * back.
 */
package com.tordavia.android.activities.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.jess.arms.widget.LoadDialog;
import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.http.apiResponse.LoginRsp;
import com.tordavia.android.api.repository.WebModelRepository;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息接收设置
 */

public class MessageSettingActivity extends BaseActivity {


    ImageView imgCheckAll;
    ImageView imgCheckFollow;

    /**
     * Cached login data shared by every method here; the tap handlers and callbacks change its
     * settings in place.
     */
    LoginRsp.LoginResult result;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_setting);
    }

    @Override
    public void setupViews() {
        setTitle(R.string.User_setting_privacy);
        imgCheckAll = (ImageView) findViewById(R.id.img_check_all);
        imgCheckFollow = (ImageView) findViewById(R.id.img_check_follow);
        findViewById(R.id.ll_all).setOnClickListener(this);
        findViewById(R.id.ll_follow).setOnClickListener(this);

        result = UserInforUtils.getCurrentLoginResult();

        refreshCheck();
    }

    public void refreshCheck() {
        // Any value other than 0 shows the follow tick, so exactly one tick is visible.
        if (result.getSettings().getChatPermission() == 0) {
            imgCheckAll.setVisibility(View.VISIBLE);
            imgCheckFollow.setVisibility(View.GONE);
        } else {
            imgCheckAll.setVisibility(View.GONE);
            imgCheckFollow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_all:
                // Tapping the option that is already chosen returns early and sends no request.
                if (result.getSettings().getChatPermission() == 0) {
                    return;
                } else {
                    // The cached value and ticks change before the request so the screen responds
                    // at once; onFailure reverses this.
                    result.getSettings().setChatPermission(0);
                    refreshCheck();
                    setChatPermission("0");
                }
                break;
            case R.id.ll_follow:
                if (result.getSettings().getChatPermission() == 1) {
                    return;
                } else {
                    result.getSettings().setChatPermission(1);
                    refreshCheck();
                    setChatPermission("1");
                }
                break;

            default:
                break;
        }
    }

    public void setChatPermission(String value) {
        Map<String, String> params = new HashMap<>(1);
        params.put("chatPermission", value);
        // The loading dialog is closed in both callbacks.
        LoadDialog.show(this);

        WebModelRepository.getInstance().saveChatPermission(this, params, new TordaviaCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // The changed result is stored only after the server accepts it.
                UserInforUtils.updateLoginResult(result);
                LoadDialog.dismissDialog();
            }

            @Override
            public void onFailure(ErrorInfor error) {
                LoadDialog.dismissDialog();
                // On failure the choice is put back and the ticks redrawn.
                result.getSettings().setChatPermission("0".equals(value) ? 1 : 0);
                refreshCheck();
            }
        });
    }
}
