/*
 * Takes its User from the saved state first and the intent otherwise, finishing if there is none,
 * and keeps that copy current as edits succeed. Each save goes to the server first. Only on
 * success does it change the value on screen, this screen's User and the stored user from
 * UserInforUtils, so the three stay in step. A birthday edit runs through RegisterBirthdayActivity
 * and onActivityResult into saveBirthday. An avatar edit fetches the default pictures, shows them
 * in HeadImageWindow and sends the picked url through saveAvatar.
 */
package com.tordavia.android.activities.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.personal.mode.DefaultPicResult;
import com.tordavia.android.activities.personal.widget.HeadImageWindow;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.apiResponse.BaseRsp;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.repository.WebModelRepository;
import com.tordavia.android.model.User;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's profile details (nickname, gender, birthday) as the personal-info checklist opens
 * them with EXTRA_USER_DETAIL. The head image row offers the default pictures and saves the one
 * picked as the avatar; the birthday row opens the date picker and saves the date picked.
 */
public class PersonalDetailActivity extends BaseActivity {
    /**
     * Request code of the birthday picker; onActivityResult acts only on this code together with
     * RESULT_OK.
     */
    private static final int REQUEST_BIRTHDAY = 1;
    /**
     * Written to the saved state, so edits made here survive recreation.
     */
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
        // Only the avatar and the birthday text start an edit; the nick and gender are
        // display-only here.
        findViewById(R.id.iv_avatar).setOnClickListener(this);
        findViewById(R.id.tv_birth).setOnClickListener(this);
        showAvatar();
    }

    /**
     * Gender 1 gets the male default picture when the url fails to load; every other value,
     * including not set, gets the female one.
     */
    private void showAvatar() {
        ((BaseApplication) getApplication()).getAppComponent().imageLoader()
                .loadImage(this, GlideImageConfig.builder()
                        .url(user.getAvatar())
                        .imageView((ImageView) findViewById(R.id.iv_avatar))
                        .errorPic(user.getGender() == 1 ? R.drawable.default_user_header_m : R.drawable.default_user_header_f)
                        .build());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_birth) {
            // The picker in its user mode reads the stored yyyymmdd birthday and returns "yyyy-MM-dd".
            Intent intent = new Intent(this, RegisterBirthdayActivity.class);
            intent.putExtra("com.tordavia.android.EXTRA_USER_DETAIL", user);
            intent.putExtra("com.tordavia.android.EXTRA_INFO_BOOLEAN", true);
            intent.putExtra("com.tordavia.android.EXTRA_BIRTHDAY", user.getBirth());
            startActivityForResult(intent, REQUEST_BIRTHDAY);
        } else if (v.getId() == R.id.iv_avatar) {
            // Sent without parameters. The picture window opens only for a reply without an error;
            // otherwise the tap does nothing.
            post(ApiTools.SAMPLE_API_GET_USER_DEFAULT_PIC, new AsyncHttpRespHandler(this) {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    super.onSuccess(statusCode, headers, responseBody);
                    DefaultPicResult pictures = gson.fromJson(responseResult, DefaultPicResult.class);
                    if (pictures.getError() != null) {
                        return;
                    }
                    new HeadImageWindow(PersonalDetailActivity.this, pictures, new HeadImageWindow.HeadClickListener() {
                        @Override
                        public void onClickItem(String url) {
                            saveAvatar(url);
                        }

                        @Override
                        public void onCancelClick() {
                        }
                    }).show(getWindow().getDecorView());
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is checked, because a RESULT_OK without an intent carries no birthday to save.
        if (requestCode == REQUEST_BIRTHDAY && resultCode == RESULT_OK && data != null) {
            saveBirthday(data.getStringExtra("com.tordavia.android.EXTRA_BIRTHDAY"));
        }
    }

    private void saveBirthday(String birthday) {
        Map<String, String> params = new HashMap<>();
        // Sent in the picker's yyyy-MM-dd form, for example 1990-05-07.
        params.put("birth", birthday);
        post(ApiTools.SAMPLE_API_USER_UPDATEPROPS, params, new AsyncHttpRespHandler(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                BaseRsp rsp = gson.fromJson(responseResult, BaseRsp.class);
                if (rsp.getError() != null) {
                    showShortToast(rsp.getError().getMsg());
                } else {
                    ((TextView) findViewById(R.id.tv_birth)).setText(birthday);
                    // stored packed as yyyymmdd, as the picker reads it
                    int birth = Integer.parseInt(birthday.replace("-", ""));
                    // For example, 1990-05-07 was packed into 19900507 just above; this screen's
                    // copy keeps both the number and the label.
                    user.setBirth(birth);
                    user.setBirthLabel(birthday);
                    // The stored user is fetched and written back too, so code that reads
                    // UserInforUtils gets the new birthday.
                    User stored = UserInforUtils.getUser();
                    stored.setBirth(birth);
                    stored.setBirthLabel(birthday);
                    UserInforUtils.updateUser(stored);
                }
            }
        });
    }

    private void saveAvatar(String url) {
        Map<String, String> params = new HashMap<>();
        params.put("avatar", url);
        // Goes through WebModelRepository instead of post, with separate success and failure
        // callbacks.
        WebModelRepository.getInstance().updateAvatar(this, params, new TordaviaCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // This screen's copy changes first, so showAvatar loads the new url.
                user.setAvatar(url);
                showAvatar();
                User stored = UserInforUtils.getUser();
                stored.setAvatar(url);
                UserInforUtils.updateUser(stored);
            }

            @Override
            public void onFailure(ErrorInfor error) {
                // On failure the screen, the local user and the stored user all keep the old
                // avatar.
                showShortToast(error.getMsg());
            }
        });
    }
}
