/*
 * Lets the user rename a stored go record. onCreate finds the record by an id taken from saved
 * state or the launching intent and prefills the edit field with its current name. The title bar's
 * OK button calls updateName, which posts the new name to the server. Only on a response without
 * an error does it save the name locally, broadcast an update and finish with RESULT_OK.
 */
package com.tordavia.android.activities.go.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.go.model.GoRecord;
import com.tordavia.android.activities.go.utils.GoDataUtils;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.apiResponse.BaseRsp;
import com.tordavia.android.widget.ClearEditText;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

public class GoUpdateNickActivity extends BaseActivity {

    private GoRecord mGoRecord;

    private ClearEditText mEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes precedence over the launching intent, so a recreated activity reloads
        // the same record; a missing intent extra yields 0.
        long goId = savedInstanceState != null ? savedInstanceState.getLong("com.tordavia.android.EXTRA_GO_ID") :
                getIntent().getLongExtra("com.tordavia.android.EXTRA_GO_ID", 0);

        mGoRecord = GoDataUtils.getGoRecordById(goId);
        // With no matching record there is nothing to edit, so the activity closes before
        // inflating its layout; the rest of the class relies on mGoRecord being set.
        if (mGoRecord == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_go_update_nick);
        mEditText = (ClearEditText) findViewById(R.id.nick_editxt);
        mEditText.setGravityLeft(true);
        mEditText.setText(mGoRecord.getName());
        // Puts the cursor after the last character of the prefilled name.
        mEditText.setSelection(mGoRecord.getName().length());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same key that onCreate reads back on recreation.
        outState.putLong("com.tordavia.android.EXTRA_GO_ID", mGoRecord.getDeviceId());

    }

    @Override
    public void setupViews() {
        setTitle(R.string.Mate_edit_set_name);
        setTitleRightButton(R.string.OK, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateName();
            }
        });
    }

    private void updateName() {
        final String txtString = mEditText.getEditableText().toString().trim();
        // The input is trimmed first, so a name made only of spaces counts as empty; an unchanged
        // name just closes the screen without any request.
        if (txtString.isEmpty()) {
            showLongToast(R.string.Mate_input_cannot_empty);
        } else if (txtString.equals(mGoRecord.getName())) {
            finish();
        } else {
            // Escape the name so it stays a valid JSON string value
            String escapedName = txtString.replace("\\", "\\\\").replace("\"", "\\\"");
            Map<String, String> params = new HashMap<>();
            params.put("id", mGoRecord.getDeviceId() + "");
            // The kv value is a JSON object, so a name typed as a"b is sent as {"name":"a\"b"}.
            params.put("kv", String.format("{\"name\":\"%s\"}", escapedName));
            post(ApiTools.SAMPLE_API_GO_UPDATE, params, new AsyncHttpRespHandler(this, true) {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    super.onSuccess(statusCode, headers, responseBody);
                    BaseRsp baseRsp = gson.fromJson(responseResult, BaseRsp.class);
                    // A response carrying an error only shows its message, leaving the screen open
                    // so the user can edit and retry.
                    if (baseRsp.getError() != null) {
                        showShortToast(baseRsp.getError().getMsg(), R.drawable.toast_failed);
                    } else {
                        // The local record changes only after the server accepts the name; the
                        // broadcast lets other screens listening for this action refresh.
                        mGoRecord.setName(txtString);
                        mGoRecord.save();
                        Intent intent = new Intent();
                        intent.setAction("com.tordavia.android.BROADCAST_GO_UPDATE");
                        LocalBroadcastManager.getInstance(GoUpdateNickActivity.this).sendBroadcast(intent);
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }, false);
        }
    }

    /**
     * Clicks are handled by the title button's own listener, so this override does nothing.
     */
    @Override
    public void onClick(View v) {
    }

}
