/*
 * Password-reset screen. The region comes from the intent extras on first start, or from the saved
 * state after the activity is recreated. The typed e-mail is checked on the device, then
 * Base64-encoded and posted together with the region id. The reply is parsed as ResultStringRsp:
 * an error keeps the screen open with a failure toast, and any other reply toasts its result text
 * and finishes the activity.
 */
package com.tordavia.android.activities.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.tordaviaBleDevice.utils.Base64Utils;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.apiResponse.ResultStringRsp;
import com.tordavia.android.model.Region;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server (account/resetpassword) to reset the password of the account named by the
 * e-mail typed here, in the region chosen on the login screen (EXTRA_REGION). The server answers
 * whether it accepted; the screen then closes with the server's message.
 */
public class ForgotPasswordActivity extends BaseActivity {

    private Region region;
    private EditText etEmail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Saved state is preferred over the intent so that a recreated screen keeps the region it
        // was first given. When the key is absent from both, region stays null.
        Bundle data = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        if (data != null) {
            region = (Region) data.getSerializable("com.tordavia.android.EXTRA_REGION");
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores region under the same key that onCreate reads, so it survives recreation.
        outState.putSerializable("com.tordavia.android.EXTRA_REGION", region);
    }

    @Override
    public void setupViews() {
        setTitle(R.string.Forget_password);
        etEmail = (EditText) findViewById(R.id.et_email);
        findViewById(R.id.btn_reset_password).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_reset_password) {
            String email = etEmail.getText().toString().trim();
            // Empty input, and text that fails Android's EMAIL_ADDRESS pattern, stops here with an
            // error toast and no request is sent; for example "name@" is rejected.
            if (TextUtils.isEmpty(email) || !android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                showShortToast(getString(R.string.Error_wrong_email), R.drawable.toast_failed);
                return;
            }
            resetPassword(email);
        }
    }

    private void resetPassword(String email) {
        Map<String, String> params = new HashMap<>();
        params.put("username", Base64Utils.encodeForServer(email));
        // A null region, or a region without an id, is sent as an empty string instead of being
        // left out, so the "region" key is always in the request.
        params.put("region", region == null || region.getId() == null ? "" : region.getId());
        post(ApiTools.PASSPORT_RESETPASSD, params, new AsyncHttpRespHandler(this, true) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                ResultStringRsp rsp = gson.fromJson(responseResult, ResultStringRsp.class);
                // An error object in the reply takes precedence: its message is toasted and the
                // screen stays open so the user can try again.
                if (rsp.getError() != null) {
                    showShortToast(rsp.getError().getMsg(), R.drawable.toast_failed);
                } else {
                    // An empty result text skips the toast, but the screen still closes.
                    if (!TextUtils.isEmpty(rsp.getResult())) {
                        showShortToast(rsp.getResult());
                    }
                    finish();
                }
            }
        }, false);
    }
}
