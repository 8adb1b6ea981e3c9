package com.tordavia.android.activities.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.model.User;
import com.tordavia.oversea.R;

/**
 * The user's profile details (nickname, gender, birthday) as the personal-info checklist opens
 * them with EXTRA_USER_DETAIL.
 */
public class PersonalDetailActivity extends BaseActivity {
    private User user;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            user = (User) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_USER_DETAIL");
        } else {
            user = (User) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_USER_DETAIL");
        }
        if (user == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_personal_detail);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("com.tordavia.android.EXTRA_USER_DETAIL", user);
    }

    @Override
    public void setupViews() {
        setTitle(R.string.Personal_info);
        ((TextView) findViewById(R.id.tv_nick)).setText(user.getNick());
        // 1 male, 2 female; anything else has not been set
        int gender = user.getGender();
        ((TextView) findViewById(R.id.tv_gender)).setText(gender == 1 ? R.string.Male : gender == 2 ? R.string.Female : R.string.Not_set);
        ((TextView) findViewById(R.id.tv_birth)).setText(user.getBirthLabel());
    }

    @Override
    public void onClick(View v) {
    }
}
