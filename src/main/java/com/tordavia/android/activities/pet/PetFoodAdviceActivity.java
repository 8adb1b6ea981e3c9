/*
 * Collects free-text food advice and submits it to the food-advice API from the title bar's Submit
 * button. Back simply finishes. An empty field only shows a toast. Otherwise the text is posted as
 * the "name" parameter. Success shows a toast, sets RESULT_OK and closes. Failure closes without
 * setting a result. setupViews must have bound etFoodAdvice before any click can reach
 * commitAdvice.
 */
package com.tordavia.android.activities.pet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

public class PetFoodAdviceActivity extends BaseActivity {
    /**
     * Bound in setupViews; its text is read fresh on every submit.
     */
    EditText etFoodAdvice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pet_food_advice);
    }

    @Override
    public void setupViews() {
        setTitleLeftButton(R.drawable.btn_back_gray, this);
        setTitleRightButton(R.string.Submit, this);
        etFoodAdvice = (EditText) findViewById(R.id.pet_food_advice_info);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_left_btn) {
            finish();
        } else if (id == R.id.title_right_btn) {
            commitAdvice();
        }
    }

    private void commitAdvice() {
        String name = etFoodAdvice.getText().toString();
        // Nothing is posted for empty input; the user stays on the screen to retry.
        if (isEmpty(name)) {
            showShortToast(R.string.Mate_input_cannot_empty);
            return;
        } else {
            // The advice text is sent under the key "name", the only parameter.
            Map<String, String> params = new HashMap<String, String>();
            params.put("name", name);
            post(ApiTools.SAMPLE_API_PET_FOOD_ADVICE, params, new AsyncHttpRespHandler(this, true) {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    super.onSuccess(statusCode, headers, responseBody);
                    // Inside the anonymous handler, the outer activity is reached through
                    // PetFoodAdviceActivity.this.
                    PetFoodAdviceActivity.this.showShortToast(R.string.Submit_success);
                    Intent intent = new Intent(PetFoodAdviceActivity.this, PetCreateActivity.class);
                    // The caller only sees RESULT_OK; the intent's PetCreateActivity component
                    // carries no extras.
                    PetFoodAdviceActivity.this.setResult(RESULT_OK, intent);
                    PetFoodAdviceActivity.this.finish();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    super.onFailure(statusCode, headers, responseBody, error);
                    // No setResult here, so the caller receives Android's default RESULT_CANCELED.
                    PetFoodAdviceActivity.this.finish();
                }
            }, false);
        }
    }
}
