package com.tordavia.android.activities.pet;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.tordavia.oversea.R;

/**
 * Entry of the pet registration that follows signing up. The steps themselves are the ones of
 * PetCreateActivity, opened with this screen's extras (VIEW_FROM 1 adds the "ignore" bar and makes
 * it answer RESULT_OK); its result is handed back to the caller unchanged.
 */
public class PetRegisterFirstPartActivity extends AppCompatActivity {

    private static final int REQUEST_PET_CREATE = 4662;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the registration is already open above this screen.
        if (savedInstanceState == null) {
            Intent intent = new Intent(this, PetCreateActivity.class);
            if (getIntent().getExtras() != null) {
                intent.putExtras(getIntent().getExtras());
            }
            startActivityForResult(intent, REQUEST_PET_CREATE);
            overridePendingTransition(R.anim.slide_none, R.anim.slide_none);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PET_CREATE) {
            setResult(resultCode, data);
            finish();
            overridePendingTransition(R.anim.slide_none, R.anim.slide_none);
        }
    }
}
