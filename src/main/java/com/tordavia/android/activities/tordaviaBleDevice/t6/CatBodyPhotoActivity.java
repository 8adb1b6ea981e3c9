/*
 * Lets the user attach one short body video to a pet, taken with the camera or picked from the
 * gallery, then preview it, upload it and store its remote URL. initData reads the Pet, fills in
 * the header and, after a 300 ms delay, shows any cached video through initVideo. A new pick goes
 * through dealVideo, which turns the URI into a file path with getVideoPath and rejects files over
 * 30 MiB. loadLocalVideo then runs VideoTask to read the video's metadata off the UI thread; clips
 * over 10 s are rejected, and shorter ones go to initVideoView to build the player. The fields
 * videoPath, videoNetPath, option and reLoad hold the edit state, and checkSave combines them to
 * decide whether Save is enabled and whether Back asks for confirmation. Save uploads a pending
 * local file first and passes the returned URL to the presenter; loadSuccess then caches it in
 * BodyInfo.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import cn.ittiger.player.PlayerManager;

import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.LoadDialog;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.imageloader.glide.GlideCircleTransform;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.family.mode.BodyInfo;
import com.tordavia.android.activities.mall.mode.SystemSettings;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.hg.widget.NewRoundImageview;
import com.tordavia.android.activities.tordaviaBleDevice.r2.widget.NewIKnowWindow;
import com.tordavia.android.activities.tordaviaBleDevice.t6.component.DaggerCatBodyPhotoComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.CatBodyPhotoContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.CatBodyPhotoPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.ExampleVideoDialog;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.MyVideoPlayerView;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.SaveCatPhotoDialog;
import com.tordavia.android.activities.universalWindow.BottomListWindow;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.model.Pet;
import com.tordavia.android.ncnn.NanoDet;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UploadImagesUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Acts as the contract view, so the presenter can reach loadSuccess and loadFail. It is also the
 * single click listener for the five views wired in initViews.
 */
@SuppressLint("NonConstantResourceId")
public class CatBodyPhotoActivity extends BaseActivity<CatBodyPhotoPresenter> implements CatBodyPhotoContract.View, View.OnClickListener {

    /**
     * These views are bound in initViews, except videoBody. videoBody is only created on a worker
     * thread in initVideoView, so it stays null until a video is shown, which is why deleteVoice
     * checks it for null.
     */
    NewRoundImageview ivAvatar;
    TextView tvPetName;
    TextView tvSave;
    RelativeLayout rlVideo;
    ImageView ivBodyAdd;
    ImageView ivBodyDelete;
    ImageView ivLoading;
    MyVideoPlayerView videoBody;

    /**
     * Holds the FileProvider URI the camera app writes into. selectCamera sets it before
     * launching, and onActivityResult reads it back, using it in place of the returned Intent.
     */
    private Uri videoURI;

    private Pet pet;
    private BodyInfo bodyInfo;
    /**
     * videoPath is the local file of a newly chosen video waiting for upload; it is null or empty
     * when there is none. videoNetPath is the remote URL that is already stored.
     */
    private String videoPath;
    private String videoNetPath;
    /**
     * option becomes true once the user has picked or deleted a video. reLoad is true when a
     * stored video was found at start; it lets checkSave count a delete without a new pick.
     */
    private boolean option;
    private boolean reLoad;
    /**
     * The gallery pick goes through this launcher. The camera instead uses startActivityForResult
     * with REQUEST_VIDEO_CAPTURE, whose result arrives in onActivityResult.
     */
    private ActivityResultLauncher<Intent> resultLauncher;
    private static final int REQUEST_VIDEO_CAPTURE = 2;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component from the app component and this view, then injects
        // mPresenter into this activity.
        DaggerCatBodyPhotoComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_cat_body_photo;
    }

    private void initViews() {
        ivAvatar = findViewById(R.id.iv_avatar);
        tvPetName = findViewById(R.id.tv_pet_name);
        tvSave = findViewById(R.id.tv_save);
        rlVideo = findViewById(R.id.rl_video);
        ivBodyAdd = findViewById(R.id.iv_body_add);
        ivBodyDelete = findViewById(R.id.iv_body_delete);
        ivLoading = findViewById(R.id.iv_loading);

        findViewById(R.id.ib_back).setOnClickListener(this);
        findViewById(R.id.tv_example_photo).setOnClickListener(this);
        ivBodyAdd.setOnClickListener(this);
        ivBodyDelete.setOnClickListener(this);
        tvSave.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The views have to be bound first, because initPetInfo and the listeners below use them.
        initViews();

        // The saved state is checked before the launch Intent, using the same extra key. Without a
        // Pet the activity finishes and returns before anything else can use the null pet.
        if (savedInstanceState != null) {
            pet = (Pet) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_DATA");
        } else {
            pet = (Pet) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_DATA");
        }
        if (pet == null) {
            finish();
            return;
        }

        NanoDet.init(getAssets(), false);

        initPetInfo();

        // Posted with a delay on the main thread. initVideo reads the cached body info and may
        // start a VideoTask.
        new Handler().postDelayed(this::initVideo, 300);

        initListener();
        // The example dialog opens automatically only once. The "Cat_Body_Show_Example" flag is
        // set to true right after it is first shown.
        boolean sysBoolMap = CommonUtils.getSysBoolMap(CatBodyPhotoActivity.this, "Cat_Body_Show_Example", false);
        if (!sysBoolMap) {
            showExamplePop();
            CommonUtils.addSysBoolMap(CatBodyPhotoActivity.this, "Cat_Body_Show_Example", true);
        }

    }


    /**
     * Builds the player off the UI thread. Its getThumbView override decodes the first frame of
     * the video, which can block, and posts the bitmap together with closeLoading back to the UI
     * thread. The player is added to rlVideo, sized from the VideoTask metadata and bound, all on
     * the UI thread and only while the activity is not finishing.
     */
    private void initVideoView(int[] videoSize, String url) {
        new Thread(() -> {
            videoBody = new MyVideoPlayerView(CatBodyPhotoActivity.this) {
                @Override
                public ImageView getThumbView() {
                    ImageView thumb = new ImageView(CatBodyPhotoActivity.this);
                    Bitmap bitmap = getFirstBitmap(CommonUtils.getHttpsString(url));
                    runOnUiThread(() -> {
                        if (isFinishing()) {
                            return;
                        }
                        closeLoading();
                        if (bitmap != null) {
                            thumb.setImageBitmap(bitmap);
                        } else {
                            // Clears the thumbnail when no frame could be decoded; the spinner is
                            // still closed in that case.
                            thumb.setImageResource(0);
                        }
                    });
                    return thumb;
                }
            };
            runOnUiThread(() -> {
                if (isFinishing()) {
                    return;
                }
                rlVideo.addView(videoBody);
                videoBody.setWidthAndHeight(videoSize);
                videoBody.bind(CommonUtils.getHttpsString(url), "");
            });
        }).start();
    }

    /**
     * Loads the avatar through the app's image loader with a circle transform, falling back to the
     * default cat picture on error. The pet name is inserted into the Pet_body_photo string.
     */
    private void initPetInfo() {
        if (pet == null) {
            return;
        }
        ((BaseApplication) CommonUtils.getAppContext()).getAppComponent().imageLoader().loadImage(CommonUtils.getAppContext(),
                GlideImageConfig.builder()
                        .url(pet.getAvatar())
                        .imageView(ivAvatar)
                        .errorPic(R.drawable.default_header_cat)
                        .transformation(new GlideCircleTransform(CommonUtils.getAppContext()))
                        .build());
        tvPetName.setText(getResources().getString(R.string.Pet_body_photo, pet.getName()));
    }

    /**
     * Shows the add button when the cached BodyInfo has no video. Otherwise it runs VideoTask on
     * the stored URL and sets reLoad. A null BodyInfo returns early and leaves Save unstyled.
     */
    private void initVideo() {
        if (pet == null) {
            return;
        }
        bodyInfo = UserInforUtils.getCatBodyInfo(pet.getId());
        if (bodyInfo == null) {
            return;
        }
        videoNetPath = bodyInfo.getBodyVideo();
        if (TextUtils.isEmpty(videoNetPath)) {
            rlVideo.setVisibility(View.GONE);
            ivBodyDelete.setVisibility(View.GONE);
            ivBodyAdd.setVisibility(View.VISIBLE);
        } else {
            loadLocalVideo(videoNetPath);
            reLoad = true;
        }

        // At start option is still false, so unless a pick already happened Save comes out gray
        // here. deleteVoice and both dealVideo methods repeat this same styling block.
        if (checkSave()) {
            tvSave.setBackgroundResource(R.drawable.selector_solid_new_blue);
            tvSave.setTextColor(getResources().getColor(R.color.white));
        } else {
            tvSave.setBackgroundResource(R.drawable.bg_solid_add_card_gray);
            tvSave.setTextColor(getResources().getColor(R.color.t4_btn_gray));
        }
    }

    private void initListener() {
        // The AndroidX API requires this registration before the activity is started, so it must
        // not move into a click handler. Gallery results are passed on to the Intent overload of
        // dealVideo.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            dealVideo(result.getResultCode(), result.getData());
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful captures are handled. The URI comes from the videoURI field set in
        // selectCamera, not from the returned data; a null field shows a toast.
        if (requestCode == REQUEST_VIDEO_CAPTURE && resultCode == RESULT_OK) {
            if (videoURI != null) {
                dealVideo(resultCode, videoURI);
            } else {
                Toast.makeText(CatBodyPhotoActivity.this, "未获取到视频", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Does nothing unless checkSave allows it. A pending local file is uploaded first, and its
     * returned URL is saved from the upload callback. Otherwise videoNetPath is saved directly,
     * which is an empty string after deleteVoice.
     */
    private void save() {
        if (!checkSave()) {
            return;
        }
        if (!TextUtils.isEmpty(videoPath)) {
            loadVideo(videoPath);
        } else if (mPresenter != null) {
            mPresenter.save(pet.getId(), videoNetPath);
        }
    }

    /**
     * The outcome is option when videoPath is set, option when there is no videoPath but reLoad is
     * set, and false otherwise. Example: a stored video was loaded (reLoad true) and then deleted,
     * so videoPath is "" and option is true, which gives true and enables Save. A pet with no
     * stored video and no pick gives false.
     */
    private boolean checkSave() {
        if (TextUtils.isEmpty(videoPath)) {
            if (reLoad) {
                return option;
            }
            return false;
        }
        return option;
    }

    /**
     * Parses the JSON stored under SYSTEM_SETTINGS. Gson returns null for null input, so missing
     * settings leave the result as "". getPetBodyVideo may itself return null.
     */
    private String getExampleUrl() {
        String ret = "";
        String systemSettings = CommonUtils.getSysMap("SYSTEM_SETTINGS");
        SystemSettings settings = new Gson().fromJson(systemSettings, SystemSettings.class);
        if (settings != null) {
            ret = settings.getPetBodyVideo();
        }
        return ret;
    }

    private void showExamplePop() {
        String exampleUrl = getExampleUrl();
        ExampleVideoDialog exampleVideoDialog = new ExampleVideoDialog(this, exampleUrl);
        exampleVideoDialog.show();
    }

    /**
     * Dispatches by view id. The add button opens the camera/album chooser, and the delete button
     * clears the current video.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_back) {
            onBackPressed();
        } else if (v.getId() == R.id.tv_example_photo) {
            showExamplePop();
        } else if (v.getId() == R.id.iv_body_add) {
            openselectVoiceWindow();
        } else if (v.getId() == R.id.iv_body_delete) {
            deleteVoice();
        } else if (v.getId() == R.id.tv_save) {
            save();
        }
    }

    /**
     * Back asks for confirmation only when checkSave reports unsaved changes; otherwise the screen
     * closes at once.
     */
    @Override
    public void onBackPressed() {
        if (checkSave()) {
            showSavePromptWindow();
        } else {
            killMyself();
        }
    }

    private void showSavePromptWindow() {
        // Confirming closes the screen without saving. The cancel callback does nothing here, so
        // the user stays on the page.
        NormalCenterTipWindow saveNameTipWindow = new NormalCenterTipWindow(CatBodyPhotoActivity.this, new NormalCenterTipWindow.OnClickOk() {
            @Override
            public void onOkClick() {
                killMyself();
            }

            @Override
            public void onCancelClick() {

            }
        }, "", getResources().getString(R.string.Photo_not_upload_tips));
        saveNameTipWindow.setSelectText(getResources().getString(R.string.Cancel), getResources().getString(R.string.Confirm));
        saveNameTipWindow.setSelectTextColor(R.color.new_bind_blue, R.color.gray);
        saveNameTipWindow.show(getWindow().getDecorView());
    }

    /**
     * initData reads the Pet back with getSerializableExtra under this same key, so the two key
     * strings must match.
     */
    public static Intent newIntent(Context context, Pet pet) {
        Intent intent = new Intent(context, CatBodyPhotoActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DATA", pet);
        return intent;
    }

    /**
     * Wrapped in runOnUiThread so the upload callbacks can call it whatever thread they run on. It
     * hides the loading state and shows a warning toast.
     */
    private void saveError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                TordaviaToast.showTopToast(CatBodyPhotoActivity.this, getResources().getString(R.string.Save_fail_prompt), R.drawable.top_toast_warn_icon, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Runs after loadSuccess has cached the URL. The right button of the dialog closes the screen,
     * while the left one leaves the user here.
     */
    private void saveSuccess() {
        hideLoading();
        SaveCatPhotoDialog saveCatPhotoDialog = new SaveCatPhotoDialog(CatBodyPhotoActivity.this, true, true, this.pet);
        saveCatPhotoDialog.setOnSaveListener(new SaveCatPhotoDialog.OnSaveListener() {
            @Override
            public void clickRight(boolean isT6) {
                killMyself();
            }

            @Override
            public void clickLeft() {
            }
        });
        saveCatPhotoDialog.show();
    }

    /**
     * The album path needs WRITE_EXTERNAL_STORAGE. Without it, PermissionDialogActivity is started
     * with this class name and the missing permission, and no picker opens.
     */
    private void selectVoice() {
        if (CommonUtils.checkPermission(CatBodyPhotoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Use an implicit intent to request the video
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("video/*");
            resultLauncher.launch(intent);
        } else {
            startActivity(PermissionDialogActivity.newIntent(CatBodyPhotoActivity.this, getClass().getName(), Manifest.permission.WRITE_EXTERNAL_STORAGE));
        }
    }

    /**
     * Menu position 0 opens the camera, and any other position opens the album.
     */
    private void openselectVoiceWindow() {
        String[] items = {getResources().getString(R.string.Camera_video_take), getResources().getString(R.string.Album)};
        BottomListWindow baseSelectWindow = new BottomListWindow(CatBodyPhotoActivity.this, new BottomListWindow.OnClickListener() {
            @Override
            public void onMenuClick(int position) {
                if (position == 0) {
                    selectCamera();
                } else {
                    selectVoice();
                }
            }

            @Override
            public void onCancelClick() {

            }
        }, false, -1, R.color.new_bind_blue, R.color.light_black, items);
        baseSelectWindow.show(getWindow().getDecorView());
    }

    /**
     * The camera path needs both the storage and camera permissions. If no app can handle the
     * capture Intent, or createVideoFile throws, nothing is launched. The grant flags let the
     * camera app write to the URI.
     */
    private void selectCamera() {
        if (CommonUtils.checkPermission(CatBodyPhotoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && CommonUtils.checkPermission(CatBodyPhotoActivity.this, Manifest.permission.CAMERA)) {
            Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            takeVideoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            if (takeVideoIntent.resolveActivity(getPackageManager()) != null) {
                File videoFile = null;
                try {
                    videoFile = createVideoFile();
                } catch (IOException ex) {
                    // 错误处理
                    ex.printStackTrace();
                }
                if (videoFile != null) {
                    // The authority must match the FileProvider declared for this package.
                    // getVideoPath compares against the same authority string so it can copy the
                    // captured file.
                    videoURI = FileProvider.getUriForFile(this,
                            getPackageName() + ".fileprovider",
                            videoFile);
                    takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoURI);
                    startActivityForResult(takeVideoIntent, REQUEST_VIDEO_CAPTURE);
                }
            }
        } else {
            startActivity(PermissionDialogActivity.newIntent(CatBodyPhotoActivity.this, getClass().getName(), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA));
        }
    }


    /**
     * Creates an empty .mp4 in the app's external Movies directory. createTempFile adds a random
     * part after the timestamped prefix, so two captures within the same second get different
     * names.
     */
    private File createVideoFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String fileName = "VIDEO_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        File videoFile = File.createTempFile(
                fileName,   /* 前缀 */
                ".mp4",     /* 后缀 */
                storageDir  /* 目录 */
        );
        return videoFile;
    }

    /**
     * Marks a change, clears both the local and the remote path, hides the player and shows the
     * add button. Because videoNetPath is now empty, a later save stores an empty video.
     */
    private void deleteVoice() {
        option = true;
        videoPath = "";
        videoNetPath = "";
        if (videoBody != null) {
            videoBody.setVisibility(View.GONE);
        }

        if (ivBodyDelete != null) {
            ivBodyDelete.setVisibility(View.GONE);
        }

        if (ivBodyAdd != null) {
            ivBodyAdd.setVisibility(View.VISIBLE);
        }

        // Stops and releases the shared player so the removed clip does not keep playing.
        PlayerManager.getInstance().stop();
        PlayerManager.getInstance().release();

        if (checkSave()) {
            tvSave.setBackgroundResource(R.drawable.selector_solid_new_blue);
            tvSave.setTextColor(getResources().getColor(R.color.white));
        } else {
            tvSave.setBackgroundResource(R.drawable.bg_solid_add_card_gray);
            tvSave.setTextColor(getResources().getColor(R.color.t4_btn_gray));
        }
    }

    /**
     * Used both for local files and for the stored remote URL; the same string goes to the task's
     * constructor and to execute.
     */
    private void loadLocalVideo(String url) {
        TordaviaLog.d("ai", url);
        new VideoTask(url).execute(url);
    }

    /**
     * Reads the metadata on a background thread and applies the result in onPostExecute on the UI
     * thread. The spinner starts in onPreExecute.
     */
    public class VideoTask extends AsyncTask<String, Integer, int[]> {

        public String url;


        public VideoTask(String url) {
            this.url = url;
        }

        @Override
        public void onPreExecute() {
            if (ivLoading != null) {
                startLoading(ivLoading);
            }
        }

        @Override
        public void onPostExecute(int[] videoSize) {
            // Results that arrive after the activity starts finishing are ignored.
            if (isFinishing()) {
                return;
            }
            // videoSize[3] is the duration in whole seconds, cut down from milliseconds. So 10,999
            // ms gives 10 and is accepted, while 11,000 ms gives 11 and is rejected. If the
            // metadata cannot be read, every entry is 0, so the clip passes this check.
            if (videoSize[3] > 10) {
                // The pending path is cleared only if the rejected URL is that pending file. A
                // stored remote URL that fails leaves videoPath as it is.
                if (url.equals(videoPath)) {
                    videoPath = "";
                }
                closeLoading();
                String videoSizeMax = getResources().getString(R.string.Upload_materal_title_limit_duration);
                showSizeMax(videoSizeMax);
            } else {
                // On acceptance the spinner is not closed here; getThumbView closes it once the
                // thumbnail is decoded.
                initVideoView(videoSize, url);
                rlVideo.setVisibility(View.VISIBLE);

                ivBodyDelete.setVisibility(View.VISIBLE);
                ivBodyAdd.setVisibility(View.GONE);
            }
        }

        @Override
        public int[] doInBackground(String... strings) {
            return getVideoSize(strings[0]);
        }
    }

    /**
     * A null path from getVideoPath returns early, leaving option true. Files over 30 * 1024 *
     * 1024 = 31,457,280 bytes are rejected with a prompt and videoPath is cleared, so a file of
     * 31,457,281 bytes is refused.
     */
    private void dealVideo(int resultCode, @Nullable Intent data) {
        // option is raised only for a returned result, so a cancelled pick does not count as a
        // change for checkSave.
        if (resultCode == RESULT_OK) {
            option = true;
            if (data != null) {
                Uri selectedVideoUri = data.getData();
                videoPath = getVideoPath(selectedVideoUri);
                if (videoPath == null) {
                    return;
                }
                File videoFile = new File(videoPath);
                if (videoFile.length() > 30 * 1024 * 1024) {
                    String videoSizeMax = getResources().getString(R.string.Upload_materal_title_limit_size);
                    showSizeMax(videoSizeMax);
                    videoPath = "";
                    return;
                }
                loadLocalVideo(videoPath);
                if (checkSave()) {
                    tvSave.setBackgroundResource(R.drawable.selector_solid_new_blue);
                    tvSave.setTextColor(getResources().getColor(R.color.white));
                } else {
                    tvSave.setBackgroundResource(R.drawable.bg_solid_add_card_gray);
                    tvSave.setTextColor(getResources().getColor(R.color.t4_btn_gray));
                }
            }
        }
    }

    /**
     * Camera counterpart of the Intent overload. onActivityResult calls it only with RESULT_OK, so
     * raising option before the check matches a returned capture.
     */
    private void dealVideo(int resultCode, Uri selectedVideoUri) {
        option = true;
        if (resultCode == RESULT_OK) {
            if (selectedVideoUri != null) {
                videoPath = getVideoPath(selectedVideoUri);
                if (videoPath == null) {
                    return;
                }
                File videoFile = new File(videoPath);
                if (videoFile.length() > 30 * 1024 * 1024) {
                    String videoSizeMax = getResources().getString(R.string.Upload_materal_title_limit_size);
                    showSizeMax(videoSizeMax);
                    videoPath = "";
                    return;
                }
                loadLocalVideo(videoPath);
                if (checkSave()) {
                    tvSave.setBackgroundResource(R.drawable.selector_solid_new_blue);
                    tvSave.setTextColor(getResources().getColor(R.color.white));
                } else {
                    tvSave.setBackgroundResource(R.drawable.bg_solid_add_card_gray);
                    tvSave.setTextColor(getResources().getColor(R.color.t4_btn_gray));
                }
            }
        }
    }

    /**
     * Each call on this branch writes a new temp file in the cache directory, and it is not
     * removed here.
     */
    private String getVideoPath(Uri uri) {
        // From Android 10, or for this app's own file-provider URI, the content is copied into a
        // temp file in the cache dir. That way File.length and MediaMetadataRetriever get a real
        // file path, not only a content URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || (getPackageName() + ".fileprovider").equals(uri.getAuthority())) {
            try {
                InputStream inputStream = getContentResolver().openInputStream(uri);
                File tempFile = File.createTempFile("temp", ".mp4", getCacheDir());
                copyInputStreamToFile(inputStream, tempFile);
                return tempFile.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            // Before Android 10, the path is read from the MediaStore DATA column. A null cursor
            // or a missing column gives null, which the dealVideo methods treat as a failed pick.
            String[] projection = {MediaStore.Video.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int column_index = cursor.getColumnIndex(projection[0]);
                if (column_index == -1) {
                    cursor.close();
                    return null;
                }
                String result = cursor.getString(column_index);
                cursor.close();
                return result;
            }
            return null;
        }
    }

    /**
     * Copies the stream in 1 KiB chunks until read returns -1. The output is closed by
     * try-with-resources and the input in finally, so both are closed even when a write throws.
     */
    private void copyInputStreamToFile(InputStream in, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
        }
    }

    /**
     * Returns {width, height, rotation, duration in seconds}. Any exception while reading leaves
     * the remaining entries at 0. For example, 8,700 ms gives 8.
     */
    public int[] getVideoSize(String videoPath) {
        int[] videoSize = new int[]{0, 0, 0, 0};
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(CommonUtils.getHttpsString(videoPath));
            String width_s = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height_s = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String rotation_s = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            String duration_s = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            TordaviaLog.d("myVideoView", "文件的宽：" + width_s);
            TordaviaLog.d("myVideoView", "文件的高：" + height_s);
            TordaviaLog.d("myVideoView", "文件的旋转：" + rotation_s);
            TordaviaLog.d("myVideoView", "文件的时长：" + duration_s);

            videoSize[0] = CommonUtil.getInt(width_s);
            videoSize[1] = CommonUtil.getInt(height_s);
            videoSize[2] = CommonUtil.getInt(rotation_s);
            videoSize[3] = CommonUtil.getInt(duration_s) / 1000;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // release can throw IOException on newer API levels, so it is caught and logged
                // here.
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return videoSize;
    }

    /**
     * Shows a notice with the given limit text, anchored on the decor view.
     */
    private void showSizeMax(String prompt) {
        NewIKnowWindow newIKnowWindow = new NewIKnowWindow(this, "", prompt, "");
        if (!newIKnowWindow.isShowing()) {
            newIKnowWindow.show(getWindow().getDecorView());
        }
    }

    /**
     * Shows a blocking LoadDialog and uploads a single-entry map keyed by the file path. On
     * success the value under the first key is taken as the remote URL; LinkedHashMap keeps
     * insertion order, so that key is the file path. An empty result map counts as a failure.
     */
    private void loadVideo(String filePath) {
        TordaviaLog.d("Ai", "Video --filePath:" + filePath);
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        LoadDialog.show(CatBodyPhotoActivity.this, getResources().getString(R.string.Video_Is_Commit));
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put(filePath, "");
        String route = UploadImagesUtils.NS_PET_ROUTE;
        if (route.equals("")) {
            return;
        }
        new UploadImagesUtils(UploadImagesUtils.TYPE_VIDEO, route, map, new UploadImagesUtils.IUploadImagesListener() {

            @Override
            public void onUploadImageSuccess(LinkedHashMap<String, String> map) {
                if (map.isEmpty()) {
                    saveError();
                    return;
                }
                Object[] mapKey = map.keySet().toArray();
                String result = map.get(mapKey[0]);
                TordaviaLog.d("Video feedback:", mapKey[0].toString() + ":" + result);
                if (mPresenter != null) {
                    mPresenter.save(pet.getId(), result);
                }
            }

            @Override
            public void onUploadImageFailed() {
                saveError();
            }
        }, 2).start();
    }


    /**
     * Pause, resume and stop are forwarded to the shared PlayerManager so playback follows the
     * activity's lifecycle. onDestroy stops playback, while release happens only in deleteVoice.
     */
    @Override
    public void onPause() {
        super.onPause();
        PlayerManager.getInstance().pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        PlayerManager.getInstance().resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PlayerManager.getInstance().stop();
    }

    /**
     * Returns null for a null URL or when the source or frame cannot be read. getFrameAtTime takes
     * microseconds, so 0 means the start of the clip. A failing release is rethrown as a
     * RuntimeException, unlike getVideoSize, which only logs it.
     */
    private Bitmap getFirstBitmap(String videoUrl) {
        if (videoUrl == null) {
            return null;
        }
        Bitmap thumb = null;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            //根据文件路径获取缩略图
            mmr.setDataSource(videoUrl);
            //获得第一帧图片
            thumb = mmr.getFrameAtTime(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                mmr.release();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return thumb;
    }

    /**
     * Stores the URL as the current remote path and creates a BodyInfo if none was cached. It
     * writes the BodyInfo back under the pet id, so the next initVideo finds the new video.
     */
    @Override
    public void loadSuccess(String url) {
        videoNetPath = url;
        if (bodyInfo == null) {
            bodyInfo = new BodyInfo();
        }
        bodyInfo.setBodyVideo(url);
        UserInforUtils.setCatBodyInfo(pet.getId(), bodyInfo);
        saveSuccess();
    }

    /**
     * Only hides the loading state; no message is shown.
     */
    @Override
    public void loadFail() {
        hideLoading();
    }

    /**
     * A single animation object is created once and reused. Its settings are applied again on
     * every call.
     */
    private RotateAnimation animation;

    private void startLoading(ImageView loadingView) {
        loadingView.setVisibility(View.VISIBLE);
        if (animation == null) {
            // Rotates 0 to 360 degrees around the view's center, one turn per 2000 ms, repeating
            // without end until closeLoading clears it.
            animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        animation.setFillAfter(true);
        animation.setDuration(2000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        loadingView.startAnimation(animation);
    }

    /**
     * Called when a thumbnail is ready or a clip is rejected for length.
     */
    private void closeLoading() {
        if (ivLoading != null) {
            ivLoading.clearAnimation();
            ivLoading.setVisibility(View.GONE);
        }
    }
}
