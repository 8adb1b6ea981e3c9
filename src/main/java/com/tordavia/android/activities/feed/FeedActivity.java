/*
 * Shows one pet's feeding screen: a two-card list built from the current pet and its health-feed
 * record, plus buttons to edit the pet, record food, compare, read a help page and change the
 * feeding-plan ratios. curPet comes from the launch intent or saved state; setupViews builds the
 * list with no feed record yet and starts getFeeding, whose successful reply stores healthFeed and
 * feedValue and replaces the cards. A local broadcast receiver, live from onCreate to onDestroy,
 * keeps curPet in step with pet edits and deletions and refetches. Saving the ratio pop-up uploads
 * the ratios, then refetches.
 */
package com.tordavia.android.activities.feed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.feed.adapter.FeedRecyclerCardListAdapter;
import com.tordavia.android.activities.feed.mode.CardDataBase;
import com.tordavia.android.activities.feed.mode.FeedData;
import com.tordavia.android.activities.feed.mode.PetData;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.pet.PetCreateActivity;
import com.tordavia.android.activities.pet.PetDetailModifyActivity;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.apiResponse.BaseRsp;
import com.tordavia.android.api.http.apiResponse.HealthFeedRsp;
import com.tordavia.android.model.HealthFeed;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.android.widget.windows.TordaviaPopSetting;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class FeedActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener{


    /**
     * Request code matched in onActivityResult; a RESULT_OK reply with it must carry the pet
     * extra, which replaces curPet and rebuilds the screen.
     */
    public final static int ACTIVITY_RESULT_PET_MANAGE = 390;



    /**
     * May be null when the launch intent has no pet extra; getFeeding and the broadcast receiver
     * then do nothing.
     */
    public Pet curPet;

    private BroadcastReceiver mBroadcastReceiver;

    private FeedRecyclerCardListAdapter mRecyclerAdapter;

    /**
     * Null until a fetch returns a result; while null, initCardData puts a placeholder in the
     * second card.
     */
    private HealthFeed healthFeed;

    /**
     * Feed amount from the last fetched record, 0 before any; the plan pop-up opens only when it
     * is above 0.
     */
    private int feedValue;

    /**
     * Kept so a successful ratio upload can dismiss the pop-up it came from.
     */
    private TordaviaPopSetting popWindow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A null bundle means a fresh launch, so the pet comes from the intent; on re-creation it
        // comes from the copy onSaveInstanceState stored under the same key. curPet is set before
        // super.onCreate, so it is ready for anything that runs during base-class setup.
        if (savedInstanceState == null) {
            curPet = (Pet) this.getIntent().getSerializableExtra("com.tordavia.android.EXTRA_DOG");
        } else {
            curPet = (Pet) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_DOG");
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_manage);
        // Paired with the unregister call in onDestroy, so pet updates are heard for the
        // activity's whole lifetime.
        registerBoradcastReceiver();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("com.tordavia.android.EXTRA_DOG", curPet);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBroadcastReceiver();
    }

    @SuppressLint("InflateParams")
    @Override
    public void setupViews() {
        setTitleRightImageView(R.drawable.icon_setting_white, this);
        setTitleLeftButton(R.drawable.icon_back_white_normal);
        setTitleBackgroundColor(CommonUtils.getColorById(R.color.blue));
        setTitleLineVisibility(View.GONE);

        // The first render uses a null healthFeed and shows the placeholder card; getFeeding
        // replaces the cards once the server answers.
        initView();
        getFeeding();
        findViewById(R.id.my_feed_plan_change).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void onPause() {
        super.onPause();

    }



    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        int id = v.getId();
        if (id == R.id.title_right_image) {
            Intent intent = new Intent(this,
                    PetDetailModifyActivity.class);
            intent.putExtra("com.tordavia.android.EXTRA_DOG", curPet);
            startActivity(intent);
        } else if (id == R.id.feed_food){
            // Both permissions are checked here; if either is missing, a separate permission
            // activity is opened with this class name instead of requesting them in place.
            if (CommonUtils.checkPermission(this, Manifest.permission.CAMERA) && CommonUtils.checkPermission(this, Manifest.permission.RECORD_AUDIO)){
                feedFood();
            } else {
                startActivity(PermissionDialogActivity.newIntent(this, FeedActivity.class.getName(), Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO));
            }

        } else if (id == R.id.feed_compare){
            bundle.putSerializable("com.tordavia.android.EXTRA_DOG", curPet);
            startActivityWithData(FeedCompareActivity.class, bundle, false);
        } else if (id == R.id.feed_know){
            startActivity(WebviewActivity.newIntent(this, getString(R.string.Know_more), ApiTools.getWebUrlByKey("petfaq")));
        } else if (id == R.id.my_feed_plan_change){
            // feedValue is only set from a fetched record, so a value above 0 also ensures
            // healthFeed is non-null for showPopSetting.
            if (findViewById(R.id.my_feed_plan_change).getVisibility() == View.VISIBLE){
                if (feedValue > 0){
                    showPopSetting();
                }
            }
        }
    }

    /**
     * Opens the pet editor with prop code 10 and the current pet. Called directly from onClick
     * once both permissions are held, and by the dispatcher after they are granted.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    public void feedFood(){
        Intent intent = new Intent(this,PetCreateActivity.class);
        intent.putExtra("com.tordavia.android.MODIFY_PET_PROPS", 10);
        intent.putExtra("com.tordavia.android.EXTRA_DOG",curPet);
        startActivity(intent);
    }


    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the dispatcher, which runs feedFood when its request was granted.
        FeedActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Builds a new adapter and sets it on the list each call, so a second call, as from
     * onActivityResult, drops the old adapter and its cards.
     */
    private void initView(){
        InterceptRecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        mRecyclerAdapter = new FeedRecyclerCardListAdapter(this, recyclerView, curPet);
        mRecyclerAdapter.append(initCardData());

        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(mRecyclerAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Always returns two cards: position 0 holds the pet and the possibly null feed record;
     * position 1 is a FeedData card when the record is known and a bare base card otherwise.
     */
    private List<CardDataBase> initCardData() {
       List<CardDataBase> list = new ArrayList<>();
       list.add(new PetData(0, curPet, healthFeed));
       if (healthFeed != null) {
           list.add(new FeedData(1, healthFeed));
       } else {
           list.add(new CardDataBase(1));
       }
       return list;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the pet-manage code is handled: the returned pet replaces
        // curPet, the list is rebuilt and the feed record is fetched again.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ACTIVITY_RESULT_PET_MANAGE:
                    curPet = (Pet) data.getSerializableExtra("com.tordavia.android.EXTRA_DOG");
                    initView();
                    getFeeding();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Posts the pet id and parses responseResult after super.onSuccess has run. An error object
     * shows a toast; a null result changes nothing; otherwise the record, feedValue and cards are
     * all updated together.
     */
    private void getFeeding() {
        if (curPet == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<String,String>();
        params.put("petId", curPet.getId());
        post("pet/healthfeeding", params, new AsyncHttpRespHandler(this) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                super.onSuccess(statusCode, headers, response);
                HealthFeedRsp healthFeedRsp = gson.fromJson(responseResult, HealthFeedRsp.class);
                if (healthFeedRsp.getError() != null) {
                    showShortToast(healthFeedRsp.getError().getMsg(), R.drawable.toast_failed);
                } else {
                    HealthFeed result = healthFeedRsp.getResult();
                    if (result != null) {
                        healthFeed = result;
                        feedValue = healthFeed.getFeedAmount();
                        mRecyclerAdapter.replace(initCardData());
                    }
                }
            }
        }, false);
    }

    /**
     * With a login result present, curPet is reloaded by its id from the user store; without one
     * the activity closes.
     */
    private void initDogs() {
        if (UserInforUtils.getCurrentLoginResult() != null) {
            curPet = UserInforUtils.getPetById(curPet.getId());
        } else {
            FeedActivity.this.finish();
        }

    }


    private void registerBoradcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Only the update action is handled, and only while a pet is shown. A deletion of
                // the current pet finishes and returns before any refetch; a matching updated pet
                // replaces curPet; any other update reloads curPet from the user store; the last
                // two both refetch the feed.
                if (action.equals("com.tordavia.android.updateDog") && curPet != null) {

                    Pet dog = (Pet) intent.getSerializableExtra("com.tordavia.android.EXTRA_DOG");
                    String deleteDogId = intent.getStringExtra("com.tordavia.android.deleteDog");
                    if (deleteDogId != null && deleteDogId.equals(curPet.getId())) {
                        FeedActivity.this.finish();
                        return;
                    } else if (dog != null && dog.getId().equals(curPet.getId())) {
                        curPet = dog;
                    } else {
                        initDogs();
                    }

                    getFeeding();

                }
            }
        };
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.tordavia.android.updateDog");

        // Registered with the local broadcast manager, so it hears only broadcasts sent in-process
        // through that manager.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Plays a press animation on down and a release animation on up or cancel; returning false
     * leaves the touch to go on to normal click handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.touch_down));
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {

            v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.touch_up));
        }
        return false;
    }

    /**
     * The pop-up's save hands its ratio string straight to the upload.
     */
    TordaviaPopSetting.OnFeedingListener listener = new TordaviaPopSetting.OnFeedingListener() {
        @Override
        public void onFeedingSave(String data) {
            uploadFeedingRatio(data);
        }
    };
    private void showPopSetting() {
        View popLayout = LayoutInflater.from(this).inflate(R.layout.layout_plan_setting,
                null);
        popWindow = new TordaviaPopSetting(this,popLayout, findViewById(R.id.feed_plan_container),true, listener);

        // The pop-up gets the current feed amount and the stored ratio string turned into
        // fractions by getFeedRatio.
        popWindow.show(contentView, feedValue, getFeedRatio(healthFeed.getFeedRatio()));
    }

    /**
     * Sends the pet id and the raw ratio string. On success the pop-up is dismissed and the record
     * refetched, so feedValue and the cards show the saved plan; on an error a long toast shows
     * and the pop-up stays open.
     */
    private void uploadFeedingRatio(String input) {
        HashMap<String, String> params = new HashMap<String,String>();
        params.put("petId", curPet.getId());
        params.put("ratios", input);


        post(ApiTools.SAMPLE_API_FEED_SAVE_FEEDING, params, new AsyncHttpRespHandler(this, true) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                super.onSuccess(statusCode, headers, response);
                BaseRsp result = gson.fromJson(responseResult, BaseRsp.class);
                if (result.getError() != null) {
                    showLongToast(result.getError().getMsg(), R.drawable.toast_failed);

                } else {

                    if (popWindow != null) {
                        popWindow.dismiss();
                    }

                    getFeeding();

                }
            }

        });
    }

    /**
     * Splits a comma list and divides each part by the sum: "1,1,2" gives values 1, 1 and 2 with a
     * total of 4, so the result is 0.25, 0.25 and 0.5. Null or empty input gives an empty array, a
     * zero total leaves every entry 0, and a part that is not a number makes Float.valueOf throw
     * NumberFormatException.
     */
    private float[] getFeedRatio(String input) {
        if (TextUtils.isEmpty(input)) {
            return new float[]{};
        }
        String[] array = input.split(",");
        float[] values = new float[array.length];
        float total = 0;
        for (int i = 0; i < array.length; i++) {
            values[i] = Float.valueOf(array[i]);
            total += values[i];
        }
        float[] ratio = new float[array.length];
        if (total != 0 && array.length != 0) {
            for (int i = 0; i < array.length; i++) {
                ratio[i] = values[i] / total;
            }
        }
        return ratio;
    }
}
