/*
 * Screen that edits one pet's name. onCreate reads the edit kind and the pet from the intent, and
 * closes at once unless both are present. setupViews builds an input prefilled with the current
 * name and wires the title bar's Save button to save. save checks the text on the device, then
 * posts it, and only a server reply without an error hands the new name back to the caller.
 */
package com.tordavia.android.activities.common;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.apiResponse.BaseRsp;
import com.tordavia.android.model.Pet;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;

/**
 * Edits one text property. MODIFY_TYPE 241: the name of the pet in "BASE_DATA"; it is saved on
 * the server (pet/updatename) and handed back as the "name" extra with RESULT_OK.
 */
public class InforModifyActivity extends BaseActivity {

    public static final int MODIFY_TYPE_PET_NAME = 241;

    private EditText mInput;
    private int mModifyType;
    private Pet mPet;

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The value defaults to 0 when the extra is missing, so only 241 loads a pet; any other
        // value leaves mPet null and the screen closes.
        mModifyType = getIntent().getIntExtra("MODIFY_TYPE", 0);
        if (mModifyType == MODIFY_TYPE_PET_NAME) {
            mPet = (Pet) getIntent().getSerializableExtra("BASE_DATA");
        }
        // finish does not stop onCreate, so the return is what skips setContentView for a screen
        // with no pet.
        if (mPet == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_infor_modify);
    }

    @Override
    public void setupViews() {
        setTitle(R.string.Pet_name);
        setTitleRightButton(getString(R.string.Save), v -> save());
        // Converts 16 dp to px, cutting off any fraction: a density of 2.0 gives 32 px, and 1.5
        // gives 24 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        mInput = new EditText(this);
        mInput.setSingleLine(true);
        // Caps input at 30 UTF-16 chars whether typed or pasted; filters also apply to setText, so
        // a longer stored name shows cut to 30.
        mInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        mInput.setPadding(padding, padding, padding, padding);
        mInput.setText(mPet.getName());
        // Puts the cursor after the prefilled name so typing continues at the end.
        mInput.setSelection(mInput.getText().length());
        ((ViewGroup) contentView.getChildAt(0)).addView(mInput, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void save() {
        // Trimmed first, so whitespace-only input counts as empty, and "  Max " is saved and
        // returned as "Max".
        final String name = mInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            TordaviaToast.showShortToast(this, R.string.Hint_input_content, R.drawable.toast_failed);
            return;
        }
        // An unchanged name closes without a request and without setting a result, so the caller
        // gets the activity default, RESULT_CANCELED.
        if (name.equals(mPet.getName())) {
            finish();
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("petId", mPet.getId());
        params.put("name", name);
        post(ApiTools.SAMPLE_API_PET_UPDATENAME, params, new AsyncHttpRespHandler(this, true) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                BaseRsp rsp = gson.fromJson(responseResult, BaseRsp.class);
                // A server-side failure can come back as an HTTP success that carries an error
                // object; its message is shown and the screen stays open for another try.
                if (rsp.getError() != null) {
                    TordaviaToast.showShortToast(InforModifyActivity.this, rsp.getError().getMsg(), R.drawable.toast_failed);
                    return;
                }
                // Returns the trimmed name, the same one sent to the server, under the "name"
                // extra.
                Intent data = new Intent();
                data.putExtra("name", name);
                setResult(RESULT_OK, data);
                finish();
            }
        }, false);
    }
}
