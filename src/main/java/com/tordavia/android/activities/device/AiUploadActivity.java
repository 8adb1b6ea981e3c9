/*
 * Lets the user attach one photo or one short video to an AI task, tag it with a pet and one
 * choice per option, submit it for review, and then see the review result. initData reads the
 * launch values, builds the pet and option pickers, and asks the presenter for the task's check
 * record. getDetailInfo then either locks the screen to show that record or leaves it editable. A
 * picked file passes through dealImage or dealVideo into a local path, and submit uploads that
 * file before saving the material through the presenter. The fields uploadState, notEdit, option,
 * selectIndex and uploadMaterialInfo are shared by all these steps and decide what the submit
 * button does.
 */
package com.tordavia.android.activities.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.community.localphoto.BitmapUtil;
import com.tordavia.android.activities.device.adapter.AiMaterialAdapter;
import com.tordavia.android.activities.device.adapter.AiPetAdapter;
import com.tordavia.android.activities.device.component.DaggerAiUploadComponent;
import com.tordavia.android.activities.device.contract.AiUploadContract;
import com.tordavia.android.activities.device.mode.AiInfo;
import com.tordavia.android.activities.device.mode.AiTaskInfo;
import com.tordavia.android.activities.device.mode.CheckDetailInfo;
import com.tordavia.android.activities.device.mode.MaterialInfo;
import com.tordavia.android.activities.device.mode.OptionInfo;
import com.tordavia.android.activities.device.presenter.AiUploadPresenter;
import com.tordavia.android.activities.device.utils.AiDataUtil;
import com.tordavia.android.activities.device.widget.AiSubSuccessDialog;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.r2.widget.NewIKnowWindow;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.AiExampleVideoDialog;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.MyVideoPlayerView;
import com.tordavia.android.activities.tordaviaBleDevice.utils.AiLinearLayout;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.CircleImageview;
import com.tordavia.android.activities.universalWindow.BottomListWindow;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.FileUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import uk.co.senab.photoview.PhotoView;

/**
 * Screen for one task's material upload, driven by the presenter's callbacks. uploadType picks the
 * media mode, and uploadState picks the action of the bottom button.
 */
@SuppressLint("NonConstantResourceId")
public class AiUploadActivity extends BaseActivity<AiUploadPresenter> implements AiUploadContract.View, View.OnClickListener {

    /**
     * The submit button's state. UnLoad means no pending record and the screen is editable.
     * Checking, CheckSuccess and CheckFail come from the record's status 0, 1 and 2 in
     * getDetailInfo.
     */
    public enum UploadState {
        UnLoad,
        Checking,
        CheckFail,
        CheckSuccess,
    }

    private ConstraintLayout clContent;
    /**
     * 1 accepts only a photo, 0 only a video, and any other value accepts either; every pick, show
     * and submit branch tests it.
     */
    private int uploadType;
    private MyVideoPlayerView videoPlayer;
    private TextView tvSub;
    private TextView tvTitle;
    private RelativeLayout rlSub;
    private ImageView ivAdd;
    private ImageView ivEdit;
    private LinearLayout llSelectAudit;
    /**
     * FileProvider uri that openVideo hands to the camera as the output file; onActivityResult
     * reads it back because the video is written there rather than returned in the result intent.
     */
    private Uri videoURI;
    /**
     * Request codes matched in onActivityResult for camera launches made with
     * startActivityForResult; gallery picks come back through resultLauncher's callback instead.
     */
    private final static int REQUEST_VIDEO_CAPTURE = 2;
    private static final int REQUEST_TAKE_PHOTO = 12;
    /**
     * Output uri for a camera photo, set in openCamera before launch and passed to dealImage when
     * REQUEST_TAKE_PHOTO returns.
     */
    private Uri photoURI;
    private CircleImageview ivImage;
    private RecyclerView rvPet;
    private AiPetAdapter petAdapter;
    private Group groupError;
    private LinearLayout llAuditState;
    private LinearLayout llAudit;
    private ImageView ivAudit;
    private TextView tvAudit;
    private TextView tvErrorReason;
    private TextView tvError;
    private TextView tvPetName;
    private AiLinearLayout llPetTag;
    private TextView tvUploadLimit;
    private TextView tvExample;
    private LinearLayout llSelectPet;
    private final static int REQUEST_TAKE_PHOTO_OR_VIDEO = 13;
    private RelativeLayout rlVideoVoice;
    private PhotoView ivShitUpload;

    /**
     * Local file path of the chosen video, as opposed to videoNetPath, the server's temporary url
     * from an existing record; canSubmit accepts either one.
     */
    private String videoPath;
    private String videoNetPath;
    /**
     * Local path of the compressed photo, paired with shitNetPicPath for a photo already on the
     * server. dealImage and dealVideo each clear the other medium's pair, so after a pick only one
     * pair is filled.
     */
    private String shitPicPath;
    private String shitNetPicPath;
    /**
     * "image", "video", or empty before anything is known; in mixed mode canSubmit treats any
     * value other than "image" as video.
     */
    private String mediaType = "";

    /**
     * Id of the current check record, taken from getDetailInfo and sent by cancel.
     */
    private int checkId;
    /**
     * Example media and its type from the record; showExampleDialog stays silent unless example is
     * non-empty and exampleType is at least 1.
     */
    private String example;
    private int exampleType;
    /**
     * Size in bytes of the last picked file; picks over 30 * 1024 * 1024 = 31,457,280 bytes are
     * rejected.
     */
    private long fileSize;
    /**
     * True while a check record is on show. The pet and option listeners return early, so taps
     * cannot change a locked record until reSubmit or cancelSuccess clears it.
     */
    private boolean notEdit;
    private ActivityResultLauncher<Intent> resultLauncher;

    /**
     * One entry per option row, holding the chosen tag index or -1 for none. initAuditList sizes
     * it, and hasUnSelectAudit blocks submit while any entry is negative.
     */
    private final List<Integer> selectIndex = new ArrayList<>();

    /**
     * Marks unsaved edits. When it is true, onBackPressed asks for confirmation before closing;
     * saveSuccess clears it.
     */
    private boolean option = false;

    private long deviceId;
    /**
     * Set once getAiInfoSuccess runs. When it is non-null, leaving the screen returns result code
     * 1 to the caller.
     */
    private AiInfo aiInfo;
    private int deviceType;
    private AiExampleVideoDialog dialog;
    private int taskId;

    private UploadState uploadState = UploadState.UnLoad;
    private final List<Pet> petList = new ArrayList<>();
    /**
     * Material loaded from the record or built after an upload. When its temporaryUrl is
     * non-empty, submit saves it again directly instead of uploading a file, so dealImage and
     * dealVideo blank that url after a new pick.
     */
    private MaterialInfo uploadMaterialInfo;
    /**
     * Required by canSubmit whenever petList has entries. It is set by a tap in the pet list or
     * rebuilt from a record's material.
     */
    private Pet selectPet;


    /**
     * Builds the component from the app component and this view, then injects the presenter into
     * mPresenter, which every later presenter call depends on.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerAiUploadComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_ai_upload;
    }

    /**
     * Launch values come from the saved state when the activity is being recreated, otherwise from
     * the intent, under the same keys newIntent and onSaveInstanceState use. Views must be bound
     * before the mode-specific setup, because those methods write to the view fields.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        String loadTitle = "";
        if (savedInstanceState != null) {
            uploadType = savedInstanceState.getInt("com.tordavia.android.EXTRA_INTEGER");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            taskId = savedInstanceState.getInt("com.tordavia.android.EXTRA_TASK_ID");
            loadTitle = savedInstanceState.getString("com.tordavia.android.EXTRA_LOAD_TITLE");
        } else {
            uploadType = getIntent().getIntExtra("com.tordavia.android.EXTRA_INTEGER", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            taskId = getIntent().getIntExtra("com.tordavia.android.EXTRA_TASK_ID", 0);
            loadTitle = getIntent().getStringExtra("com.tordavia.android.EXTRA_LOAD_TITLE");
        }
        initViews();
        tvTitle.setText(loadTitle);

        // Type 1 shows only the photo area, type 0 only the video area, and any other type shows
        // both until a file is chosen.
        if (uploadType == 1) {
            initPetShitUi();
        } else if (uploadType == 0) {
            initPetVoiceUi();
        } else {
            initUi();
        }

        // Runs after initPetList so petAdapter exists when getDetailInfo later calls
        // showMaterialInfo.
        initTaskData();

        // Runs once per setup, because the listener removes itself on its first layout pass. It
        // gives the submit bar a white rounded background when the content is taller than the
        // screen width minus 140dp. For example, at 1080px wide and density 3 the threshold is
        // 1080 - 420 = 660px.
        clContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                clContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (clContent.getMeasuredHeight() > DeviceUtils.getScreenWidth(AiUploadActivity.this) - ArmsUtils.dip2px(AiUploadActivity.this, 140)) {
                    rlSub.setBackgroundResource(R.drawable.solid_white_corners_16);
                } else {
                    rlSub.setBackgroundResource(0);
                }
            }
        });

        // Handles results from the gallery pickers only. A cancelled pick or an empty result does
        // nothing, and in mixed mode the returned item's MIME type decides the handler.
        resultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                        if (uploadType == 0) {
                            dealVideo(result.getResultCode(), result.getData());
                        } else if (uploadType == 1) {
                            dealImage(result.getResultCode(), result.getData());
                        } else {
                            // For example, a type of "image/jpeg" contains "image" and goes to
                            // dealImage, "video/mp4" goes to dealVideo, and a null or other type
                            // only shows a toast.
                            String mediaTye =  getContentResolver().getType(result.getData().getData());
                            if (mediaTye != null && mediaTye.contains("image")) {
                                dealImage(result.getResultCode(), result.getData());
                            } else if (mediaTye != null && mediaTye.contains("video")) {
                                dealVideo(result.getResultCode(), result.getData());
                            }else {
                                Toast.makeText(this, "Media error", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
        );
    }


    /**
     * Handles camera launches. The data intent is not read; the stored output uri from before the
     * launch is used instead.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_VIDEO_CAPTURE && resultCode == RESULT_OK) {
            if (videoURI != null) {
                // A recorded video is accepted only if openVideo managed to create its output file
                // and set videoURI; otherwise a short toast is shown.
                dealVideo(resultCode, videoURI);
            } else {
                Toast.makeText(this, "未获取到视频", Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            dealImage(resultCode, photoURI);
        } else if (requestCode == REQUEST_TAKE_PHOTO_OR_VIDEO && resultCode == RESULT_OK) {
            dealImage(resultCode, photoURI);
        }
    }

    /**
     * Binds every view field and sends the back, add, edit, submit and example clicks to onClick.
     * iv_add and iv_edit share one handler that opens the picker menu for the current mode.
     */
    private void initViews() {
        tvTitle = findViewById(R.id.tv_title);
        clContent = findViewById(R.id.cl_content);
        rlSub = findViewById(R.id.rl_sub);
        tvSub = findViewById(R.id.tv_sub);
        ivAdd = findViewById(R.id.iv_add);
        ivEdit = findViewById(R.id.iv_edit);
        llSelectAudit = findViewById(R.id.ll_select_audit);
        ivImage = findViewById(R.id.iv_image);
        groupError = findViewById(R.id.group_error);
        llAuditState = findViewById(R.id.ll_audit_state);
        llAudit = findViewById(R.id.ll_audit);
        ivAudit = findViewById(R.id.iv_audit);
        tvAudit = findViewById(R.id.tv_audit);
        tvErrorReason = findViewById(R.id.tv_error_reason);
        tvError = findViewById(R.id.tv_error);
        tvPetName = findViewById(R.id.tv_pet_name);
        llPetTag = findViewById(R.id.ll_pet_tag);
        tvUploadLimit = findViewById(R.id.tv_upload_limit);
        tvExample = findViewById(R.id.tv_example);
        llSelectPet = findViewById(R.id.ll_select_pet);
        rvPet = findViewById(R.id.rv_pet);
        rlVideoVoice = findViewById(R.id.rl_video);
        ivShitUpload = findViewById(R.id.iv_shit_upload);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_add).setOnClickListener(this);
        findViewById(R.id.iv_edit).setOnClickListener(this);
        findViewById(R.id.tv_sub).setOnClickListener(this);
        findViewById(R.id.tv_example).setOnClickListener(this);
    }

    /**
     * Looks up the locally stored task by deviceType and taskId. If there is none, no option rows
     * are built and no detail request is sent, so getDetailInfo never runs for this launch.
     */
    private void initTaskData() {
        AiTaskInfo taskInfo = AiDataUtil.getInstance().getTaskInfo(deviceType, taskId);
        if (taskInfo == null) {
            return;
        }
        initAuditList(taskInfo.getOption());
        // The reply arrives in getDetailInfo, which relies on selectIndex already being sized by
        // initAuditList above.
        mPresenter.aiCheckDetail(String.valueOf(taskId), deviceId);
    }

    /**
     * Video-only mode: shows the video area and hides the photo view.
     */
    private void initPetVoiceUi() {
        initPetList();
        rlVideoVoice.setVisibility(View.VISIBLE);
        ivShitUpload.setVisibility(View.GONE);
    }

    /**
     * Photo-only mode: shows the disabled photo view and puts the default image into ivImage.
     */
    private void initPetShitUi() {
        initPetList();
        rlVideoVoice.setVisibility(View.GONE);
        ivShitUpload.setVisibility(View.VISIBLE);
        ivShitUpload.setEnabled(false);
        ivImage.setImageResource(R.drawable.img_ai_shit);

    }

    /**
     * Mixed mode: shows both areas until dealImage or dealVideo hides the one not used.
     */
    private void initUi() {
        initPetList();
        rlVideoVoice.setVisibility(View.VISIBLE);
        ivShitUpload.setVisibility(View.VISIBLE);
        ivShitUpload.setEnabled(false);
        ivImage.setImageResource(R.drawable.img_ai_shit);

    }

    /**
     * Fills petList from the families and shows it as a horizontal list. A tap is ignored while
     * notEdit is set. Otherwise it records the pet, copies its id, name and avatar into any
     * existing uploadMaterialInfo so a direct re-save carries the new pet, and refreshes the
     * button's look.
     */
    private void initPetList() {
        petList.clear();
        petList.addAll(getPetList());
        petAdapter = new AiPetAdapter(this, petList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPet.setLayoutManager(manager);
        rvPet.setAdapter(petAdapter);
        petAdapter.setListener((pet, index) -> {
            if (notEdit) {
                return;
            }
            selectPet = pet;

            if (uploadMaterialInfo != null) {
                uploadMaterialInfo.setPetId(selectPet.getId());
                uploadMaterialInfo.setPetName(selectPet.getName());
                uploadMaterialInfo.setPetAvatar(selectPet.getAvatar());
            }

            petAdapter.selectPet(index);
            checkUi();
        });
        showPetList();
    }

    /**
     * Collects the pets of each family the user owns. A null family entry falls back to the
     * current family, and a family is skipped when the user has no dog list.
     */
    private List<Pet> getPetList() {
        List<Pet> petList = new ArrayList<>();
        for (FamilyInfor familyInfor : FamilyUtils.getInstance().getAllOwnFamilyList(this)) {
            FamilyInfor myFamily = familyInfor != null ? familyInfor : FamilyUtils.getInstance().getCurrentFamilyInfo(this);
            if (UserInforUtils.getCurrentLoginResult().getUser().getDogs() != null && myFamily != null) {
                petList.addAll(FamilyUtils.getInstance().getPetListThroughFamily(UserInforUtils.getCurrentLoginResult().getUser().getDogs(true), myFamily));
            }
        }
        return petList;
    }

    /**
     * Builds one tag row per option and resets selectIndex to the same count of -1 entries. For
     * example, three options give [-1, -1, -1], and submit stays blocked until each row has a
     * choice.
     */
    private void initAuditList(List<OptionInfo> optionInfoList) {
        llSelectAudit.removeAllViews();
        selectIndex.clear();
        for (int i = 0; i < optionInfoList.size(); i++) {
            selectIndex.add(-1);
            llSelectAudit.addView(getTagView(optionInfoList.get(i), i));
        }

    }

    /**
     * Inflates one option row with a two-column grid of tag names. The listener captures this
     * row's index, so a tap writes only selectIndex[index], marks the screen as changed, and moves
     * the highlight. The row starts at whatever selectIndex already holds, which lets
     * showMaterialInfo rebuild rows with restored choices.
     */
    private View getTagView(OptionInfo info, int index) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_ai_audit_tag, null);

        TextView tvTitle = view.findViewById(R.id.tv_select_str);
        RecyclerView rvSelect = view.findViewById(R.id.rv_select);

        tvTitle.setText(info.getTitle());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        rvSelect.setLayoutManager(gridLayoutManager);
        AiMaterialAdapter adapter = new AiMaterialAdapter(this, info.getTagNameList());
        adapter.setListener((name, nowSelectIndex) -> {
            if (notEdit) {
                return;
            }
            option = true;
            selectIndex.set(index, nowSelectIndex);
            if (uploadMaterialInfo != null) {
                // Keeps a loaded material's tags in step, so a re-save without a new file sends
                // the edited choices.
                uploadMaterialInfo.setTagIndex(selectIndex);
            }
            checkUi();
            adapter.changeIndex(nowSelectIndex);
        });
        rvSelect.setAdapter(adapter);
        adapter.setSelectIndex(selectIndex.get(index));

        return view;
    }

    /**
     * Sets the button's text and visibility for uploadState. Checking and CheckFail force full
     * opacity because cancel and re-upload do not depend on canSubmit, while UnLoad leaves the
     * opacity to checkUi.
     */
    private void updateSubUi() {
        switch (uploadState) {
            case UnLoad:
                tvSub.setText(getResources().getString(R.string.Submit));
                tvSub.setVisibility(View.VISIBLE);
                break;
            case Checking:
                tvSub.setText(getResources().getString(R.string.Cancel_the_review));
                tvSub.setVisibility(View.VISIBLE);
                tvSub.setAlpha(1);
                break;
            case CheckFail:
                tvSub.setText(getResources().getString(R.string.Re_upload));
                tvSub.setVisibility(View.VISIBLE);
                tvSub.setAlpha(1);
                break;
            case CheckSuccess:
                tvSub.setVisibility(View.GONE);
                break;

        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        } else if (v.getId() == R.id.iv_add || v.getId() == R.id.iv_edit) {
            if (uploadType == 1) {
                openselectPhotoWindow();
            } else if (uploadType == 0) {
                openselectVoiceWindow();
            } else {
                openselectPhotoAndVoiceWindow();
            }
        } else if (v.getId() == R.id.tv_sub) {
            // The same button does different things in each state: submit in UnLoad, cancel the
            // review in Checking, unlock for editing in CheckFail, and hide itself in
            // CheckSuccess.
            switch (uploadState) {
                case UnLoad:
                    submit();
                    break;
                case Checking:
                    cancel();
                    break;
                case CheckFail:
                    reSubmit();
                    break;
                case CheckSuccess:
                    tvSub.setVisibility(View.GONE);
                    break;
            }
        } else if (v.getId() == R.id.tv_example) {
            showExampleDialog();
        }
    }

    /**
     * Gallery photo pick through resultLauncher; the result goes to dealImage by way of the
     * launcher callback.
     */
    private void selectImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        resultLauncher.launch(intent);
    }

    /**
     * Takes a photo into a new file under the app's pictures directory when camera permission is
     * held; otherwise it opens the permission screen. The FileProvider authority is the package
     * name plus ".fileprovider", which must match the provider declared in the manifest, or
     * getUriForFile throws.
     */
    private void openCamera() {
        boolean permission = CommonUtils.checkPermission(this,
                Manifest.permission.CAMERA);
        if (permission) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Ensure that there's a camera activity to handle the intent
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                // Create the File where the photo should go
                File photoFile = null;
                try {
                    photoFile = createImageFile();
                } catch (IOException ex) {
                    // Error occurred while creating the File
                    ex.printStackTrace();
                }
                // Continue only if the File was successfully created
                if (photoFile != null) {
                    photoURI = FileProvider.getUriForFile(this,
                            this.getPackageName() + ".fileprovider",
                            photoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
                }
            } else {
                // When no camera activity resolves the intent, a MediaStore image entry under DCIM
                // is created and used as the output, and the intent is still launched.
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/");
                contentValues.put(MediaStore.Images.Media.DISPLAY_NAME,
                        new Date().getTime() + "camera.dest.jpg");
                contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                photoURI = getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
            }
        } else {
            startActivity(PermissionDialogActivity.newIntent(AiUploadActivity.this, this.getClass().getName(), Manifest.permission.CAMERA));
        }
    }

    /**
     * Bottom menu for photo mode: position 0 opens the camera, and any other position opens the
     * gallery.
     */
    private void openselectPhotoWindow() {
        String[] items = new String[]{getResources().getString(R.string.Camera_photo_take),
                getResources().getString(R.string.Album),
        };

        BottomListWindow window = new BottomListWindow(this, new BottomListWindow.OnClickListener() {
            @Override
            public void onMenuClick(int pos) {
                if (pos == 0) {
                    openCamera();
                } else {
                    selectImage();
                }
            }

            @Override
            public void onCancelClick() {

            }
        }, false, -1, R.color.new_bind_blue, R.color.light_black, items);
        window.show(getWindow().getDecorView());
    }

    /**
     * Bottom menu for video mode: position 0 records a video, and any other position opens the
     * video gallery picker.
     */
    private void openselectVoiceWindow() {
        String[] items = new String[]{getResources().getString(R.string.Camera_video_take),
                getResources().getString(R.string.Album),
        };

        BottomListWindow window = new BottomListWindow(this, new BottomListWindow.OnClickListener() {
            @Override
            public void onMenuClick(int pos) {
                if (pos == 0) {
                    openVideo();
                } else {
                    selectVoice();
                }
            }

            @Override
            public void onCancelClick() {

            }
        }, false, -1, R.color.new_bind_blue, R.color.light_black, items);
        window.show(getWindow().getDecorView());
    }

    /**
     * Mixed-mode menu: 0 takes a photo, 1 records a video, and 2 opens a picker that accepts both
     * kinds.
     */
    private void openselectPhotoAndVoiceWindow() {
        String[] items = new String[]{getResources().getString(R.string.Camera_photo_take),
                getResources().getString(R.string.Camera_video_take),
                getResources().getString(R.string.Album),
        };

        BottomListWindow window = new BottomListWindow(this, new BottomListWindow.OnClickListener() {
            @Override
            public void onMenuClick(int pos) {
                if (pos == 0) {
                    openCamera();
                } else if (pos == 1) {
                    openVideo();
                } else {
                    selectVoiceOrImg();
                }
            }

            @Override
            public void onCancelClick() {

            }
        }, false, -1, R.color.new_bind_blue, R.color.light_black, items);
        window.show(getWindow().getDecorView());
    }

    /**
     * Records a video into a new app-private .mp4 file when camera permission is held; otherwise
     * it opens the permission screen. If the file cannot be created, nothing is launched and
     * videoURI keeps its old value.
     */
    private void openVideo() {
        boolean permission = CommonUtils.checkPermission(this,
                Manifest.permission.CAMERA);

        if (permission) {
            Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            if (takeVideoIntent.resolveActivity(getPackageManager()) != null) {
                // Create the File where the video should go
                File photoFile = null;
                try {
                    photoFile = createVideoFile();
                } catch (IOException ex) {
                    // Error occurred while creating the File
                    ex.printStackTrace();
                }
                // Continue only if the File was successfully created
                if (photoFile != null) {
                    videoURI = FileProvider.getUriForFile(this,
                            this.getPackageName() + ".fileprovider",
                            photoFile);
                    takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoURI);
                    startActivityForResult(takeVideoIntent, REQUEST_VIDEO_CAPTURE);
                }

            }
        } else {
            startActivity(PermissionDialogActivity.newIntent(AiUploadActivity.this, this.getClass().getName(), Manifest.permission.CAMERA));
        }
    }

    /**
     * Creates an empty .mp4 in the app's movies directory. createTempFile adds a unique part
     * between the time-stamped prefix and the suffix, so two recordings in the same second do not
     * collide.
     */
    private File createVideoFile() throws IOException {
        // Create a video file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "VIDEO_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        File photoFile = File.createTempFile(
                imageFileName,  /* prefix */
                ".mp4",         /* suffix */
                storageDir      /* directory */
        );
        return photoFile;
    }

    /**
     * Same as createVideoFile, but the file is a .jpg in the app's pictures directory.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File photoFile = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        return photoFile;
    }

    private void selectVoice() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("video/*");
        resultLauncher.launch(intent);
    }

    /**
     * Opens a picker that is open to any type but narrowed by EXTRA_MIME_TYPES to images and
     * videos; the launcher callback then routes by the returned MIME type.
     */
    private void selectVoiceOrImg() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("*/*");
        String[] mimetypes = {"image/*", "video/*"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
        resultLauncher.launch(intent);
    }

    /**
     * Same steps as the Uri overload below, reading the picked Uri from data.
     */
    private void dealImage(int resultCode, @Nullable Intent data) {
        option = true;
        if (resultCode == RESULT_OK && data != null) {
            Uri selectedImage = data.getData();
            String imagePath = getPicPath(selectedImage);
            if (imagePath == null) {
                return;
            }
            fileSize = new File(imagePath).length();
            if (fileSize > 30 * 1024 * 1024) {
                showSizeMax(getResources().getString(R.string.Upload_materal_title_limit_size));
                return;
            }

            mediaType = "image";

            rlVideoVoice.setVisibility(View.GONE);
            ivShitUpload.setVisibility(View.VISIBLE);

            videoPath = null;
            videoNetPath = null;
            int exif = getImageExif(imagePath);
            shitPicPath = getCompressPath(imagePath, exif);

            shitNetPicPath = null;
            if (this.uploadMaterialInfo != null) {
                this.uploadMaterialInfo.setUrl(null);
                this.uploadMaterialInfo.setTemporaryUrl(null);
            }

            ivAdd.setVisibility(View.GONE);
            ivEdit.setVisibility(View.VISIBLE);

            Glide.with(this).load(new File(shitPicPath)).into(ivShitUpload);
            checkUi();
        }
    }

    /**
     * Turns a picked or captured photo into the screen's current media. option is set before any
     * check, so even a rejected pick counts as a change when going back. The file is copied or
     * resolved to a path, checked against the 30 MiB limit, and rotated and compressed by EXIF
     * angle. The video state and the material's urls are then cleared, which forces submit to
     * upload this file.
     */
    private void dealImage(int resultCode, Uri uri) {
        option = true;
        if (resultCode == RESULT_OK && uri != null) {
            Uri selectedImage = uri;
            String imagePath = getPicPath(selectedImage);
            if (imagePath == null) {
                return;
            }
            fileSize = new File(imagePath).length();
            if (fileSize > 30 * 1024 * 1024) {
                showSizeMax(getResources().getString(R.string.Upload_materal_title_limit_size));
                return;
            }

            mediaType = "image";

            rlVideoVoice.setVisibility(View.GONE);
            ivShitUpload.setVisibility(View.VISIBLE);

            videoPath = null;
            videoNetPath = null;
            int exif = getImageExif(imagePath);
            shitPicPath = getCompressPath(imagePath, exif);

            shitNetPicPath = null;
            if (this.uploadMaterialInfo != null) {
                this.uploadMaterialInfo.setUrl(null);
                this.uploadMaterialInfo.setTemporaryUrl(null);
            }

            ivAdd.setVisibility(View.GONE);
            ivEdit.setVisibility(View.VISIBLE);

            Glide.with(this).load(new File(shitPicPath)).into(ivShitUpload);
            checkUi();
        }
    }

    /**
     * Turns a recorded video into the current media. The duration is checked before the size:
     * getVideoSize reports whole seconds, so 10,999 ms counts as 10 and passes, while 11,000 ms
     * counts as 11 and is rejected. If the metadata cannot be read, the duration is 0 and only the
     * size check applies.
     */
    private void dealVideo(int resultCode, Uri uri) {
        option = true;
        if (resultCode == RESULT_OK && uri != null) {
            Uri selectedVideo = uri;
            String videoPath = getVideoPath(selectedVideo);
            if (videoPath == null) {
                return;
            }
            int[] size = getVideoSize(CommonUtils.getHttpsString(videoPath));
            int duration = size[3];
            if (duration>10) {
                showSizeMax(getResources().getString(R.string.Upload_materal_title_limit_duration));
                return;
            }
            fileSize = new File(videoPath).length();
            if (fileSize > 30 * 1024 * 1024) {
                showSizeMax(getResources().getString(R.string.Upload_materal_title_limit_size));
                return;
            }

            mediaType = "video";

            rlVideoVoice.setVisibility(View.VISIBLE);
            ivShitUpload.setVisibility(View.GONE);

            shitPicPath = null;
            shitNetPicPath = null;
            this.videoPath = videoPath;
            videoNetPath = null;
            if (this.uploadMaterialInfo != null) {
                this.uploadMaterialInfo.setUrl(null);
                this.uploadMaterialInfo.setTemporaryUrl(null);
            }

            ivAdd.setVisibility(View.GONE);
            ivEdit.setVisibility(View.VISIBLE);

            loadLocalVideo(CommonUtils.getHttpsString(this.videoPath), size);
            checkUi();
        }
    }


    /**
     * Same steps as the Uri overload above, for a video returned through resultLauncher.
     */
    private void dealVideo(int resultCode, @Nullable Intent data) {
        option = true;
        if (resultCode == RESULT_OK && data != null) {
            Uri selectedVideo = data.getData();
            String videoPath = getVideoPath(selectedVideo);
            if (videoPath == null) {
                return;
            }

            int[] size = getVideoSize(CommonUtils.getHttpsString(videoPath));
            int duration = size[3];
            if (duration>10) {
                showSizeMax(getResources().getString(R.string.Upload_materal_title_limit_duration));
                return;
            }
            fileSize = new File(videoPath).length();
            if (fileSize > 30 * 1024 * 1024) {
                showSizeMax(getResources().getString(R.string.Upload_materal_title_limit_size));
                return;
            }

            mediaType = "video";

            rlVideoVoice.setVisibility(View.VISIBLE);
            ivShitUpload.setVisibility(View.GONE);

            shitPicPath = null;
            shitNetPicPath = null;
            this.videoPath = videoPath;
            videoNetPath = null;
            if (this.uploadMaterialInfo != null) {
                this.uploadMaterialInfo.setUrl(null);
                this.uploadMaterialInfo.setTemporaryUrl(null);
            }

            ivAdd.setVisibility(View.GONE);
            ivEdit.setVisibility(View.VISIBLE);


            loadLocalVideo(CommonUtils.getHttpsString(this.videoPath), size);
            checkUi();
        }
    }

    /**
     * Shows the example media from the last record. The dialog is built on the first call with the
     * values at that time and is reused on later taps.
     */
    private void showExampleDialog() {
        if (TextUtils.isEmpty(example) || exampleType < 1) {
            return;
        }
        if (dialog == null) {
            dialog = new AiExampleVideoDialog(this, example, exampleType);
        }

        dialog.show();
    }

    /**
     * If the material already has a server temporary url, it is saved directly with the task's
     * activity id. Otherwise the local file is uploaded first, and uploadImageSuccess or
     * uploadVideoSuccess continues the save. In mixed mode a local photo path wins over the video;
     * since each pick clears the other path, only one is set.
     */
    private void submit() {
        if (!canSubmit()) {
            return;
        }

        if (uploadMaterialInfo != null && !TextUtils.isEmpty(uploadMaterialInfo.getTemporaryUrl())) {
            int aiActId = AiDataUtil.getInstance().getAiActId(deviceType);

            mPresenter.aiCreationUpload(aiActId, deviceId, deviceType, taskId, uploadMaterialInfo);

            return;
        }
        if (uploadType == 1) {
            loadImage(shitPicPath);
        } else if (uploadType == 0) {
            loadVideo(videoPath);
        } else {
            if (TextUtils.isEmpty(shitPicPath)) {
                loadVideo(videoPath);
            } else {
                loadImage(shitPicPath);
            }
        }
    }

    private void cancel() {
        // checkId comes from the last getDetailInfo; a successful cancel comes back through
        // cancelSuccess.
        mPresenter.aiCheckCancel(checkId + "");
    }

    /**
     * Unlocks the failed record for editing without a network call; the earlier material stays in
     * uploadMaterialInfo, so it can be re-saved unchanged.
     */
    private void reSubmit() {
        notEdit = false;
        option = true;
        showReloadUI();
    }

    /**
     * Submitting needs every option chosen, a selected pet whenever any pets exist, and a local or
     * server media path for the active mode. For example, in mixed mode with mediaType still
     * empty, only the video paths are checked.
     */
    private boolean canSubmit() {
        if (hasUnSelectAudit()) {
            return false;
        }
        if (petList.size()>0) {
            if (selectPet == null) {
                return false;
            }
        }
        if (uploadType == 1) {
            return !TextUtils.isEmpty(shitPicPath) || !TextUtils.isEmpty(shitNetPicPath);
        } else if (uploadType == 0) {
            return !TextUtils.isEmpty(videoPath) || !TextUtils.isEmpty(videoNetPath);
        } else {
            if (mediaType.equals("image")) {
                return !TextUtils.isEmpty(shitPicPath) || !TextUtils.isEmpty(shitNetPicPath);
            } else {
                return !TextUtils.isEmpty(videoPath) || !TextUtils.isEmpty(videoNetPath);
            }
        }
    }

    /**
     * True if any option row still holds -1, including before any row has been tapped.
     */
    private boolean hasUnSelectAudit() {
        for (int i = 0; i < selectIndex.size(); i++) {
            if (selectIndex.get(i) < 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only dims the button to 0.4 opacity; it stays clickable, and submit checks canSubmit again.
     */
    private void checkUi() {
        if (canSubmit()) {
            tvSub.setAlpha(1);
        } else {
            tvSub.setAlpha(0.4f);
        }
    }

    /**
     * Shows the loading state and uploads the file; uploadImageSuccess or uploadFail ends it.
     */
    private void loadImage(String imagePath) {
        TordaviaLog.d("Ai", "Image --filePath:" + imagePath);
        showLoading();
        mPresenter.uploadImage(deviceId, deviceType, imagePath);
    }

    /**
     * Returns a readable file path for the uri. On Android 10 and later the content is copied into
     * a .jpg temp file in the cache directory, and an IOException leads to null. On older versions
     * the MediaStore DATA column is read, and null is returned if the query fails or the column is
     * missing.
     */
    private String getPicPath(Uri uri) {
        String picPath = null;
        String[] filePathColumn = {MediaStore.Images.Media.DATA};

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                InputStream inputStream = getContentResolver().openInputStream(uri);

                File tempFile = File.createTempFile("temp", ".jpg", this.getCacheDir());

                copyInputStreamToFile(inputStream, tempFile);

                picPath = tempFile.getAbsolutePath();

                return picPath;
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
            if (cursor == null) {
                return null;
            }
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            if (columnIndex == -1) {
                cursor.close();
                return null;
            }

            picPath = cursor.getString(columnIndex);
            cursor.close();
            return picPath;
        }
        return null;
    }

    /**
     * Replaces any earlier player with a new one whose thumbnail is the first frame of videoPath.
     * The player starts hidden until loadLocalVideo binds it.
     */
    private void initVideoView(int[] size) {
        if (videoPlayer != null) {
            rlVideoVoice.removeView(videoPlayer);
        }
        videoPlayer = new MyVideoPlayerView(this) {
            @Override
            public ImageView getThumbView() {
                ImageView imageView = new ImageView(AiUploadActivity.this);
                Bitmap bitmap = AiUploadActivity.this.getFirstBitmap(CommonUtils.getHttpsString(AiUploadActivity.this.videoPath));
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                } else {
                    imageView.setImageResource(0);
                }
                return imageView;
            }
        };
        videoPlayer.setWidthAndHeight(size);
        rlVideoVoice.addView(videoPlayer);
        videoPlayer.setVisibility(View.GONE);
    }

    /**
     * The path here has already gone through getHttpsString; the add button is hidden because the
     * slot is now filled.
     */
    private void loadLocalVideo(String videoPath, int[] size) {
        TordaviaLog.d("ai", videoPath);
        initVideoView(size);
        videoPlayer.bind(videoPath, "");
        videoPlayer.setVisibility(View.VISIBLE);

        ivAdd.setVisibility(View.GONE);
    }

    /**
     * Returns {width, height, rotation, duration in seconds}, read from the file or url.
     * Milliseconds are divided as integers, so 9,500 ms gives 9. On any exception the array stays
     * {0, 0, 0, 0}, and the retriever is released either way.
     */
    public int[] getVideoSize(String filePath) {
        int[] result = {0, 0, 0, 0};
        MediaMetadataRetriever reader = new MediaMetadataRetriever();
        try {
            reader.setDataSource(filePath);
            String WIDTH = reader.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String HEIGHT = reader.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String Rotation = reader.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            String Duration = reader.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            TordaviaLog.d("myVideoView", "文件的宽：" + WIDTH);
            TordaviaLog.d("myVideoView", "文件的高：" + HEIGHT);
            TordaviaLog.d("myVideoView", "文件的旋转：" + Rotation);
            TordaviaLog.d("myVideoView", "文件的时长：" + Duration);

            result[0] = CommonUtil.getInt(WIDTH);
            result[1] = CommonUtil.getInt(HEIGHT);
            result[2] = CommonUtil.getInt(Rotation);
            result[3] = CommonUtil.getInt(Duration)/1000;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                reader.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Shows the loading state and uploads the video; uploadVideoSuccess or uploadFail ends it.
     */
    private void loadVideo(String videoPath) {
        showLoading();
        mPresenter.uploadVideo(deviceId, deviceType, videoPath);
    }

    /**
     * Same approach as getPicPath, but it copies into a .mp4 temp file and reads the video DATA
     * column.
     */
    private String getVideoPath(Uri uri) {
        String picPath = null;
        String[] filePathColumn = {MediaStore.Video.Media.DATA};

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                InputStream inputStream = getContentResolver().openInputStream(uri);

                File tempFile = File.createTempFile("temp", ".mp4", this.getCacheDir());

                copyInputStreamToFile(inputStream, tempFile);

                picPath = tempFile.getAbsolutePath();

                return picPath;
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
            if (cursor == null) {
                return null;
            }
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            if (columnIndex == -1) {
                cursor.close();
                return null;
            }
            picPath = cursor.getString(columnIndex);
            cursor.close();
            return picPath;
        }
        return null;
    }

    /**
     * Copies in 1024-byte chunks until read returns no more bytes. The output is closed by
     * try-with-resources and the input in finally, so both are closed even if a write fails.
     */
    private void copyInputStreamToFile(InputStream inputStream, File file) throws IOException {
        try (OutputStream outputStream = new FileOutputStream(file)) {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
        } finally {
            inputStream.close();
        }
    }

    /**
     * A new window is built on each call, so the isShowing check always sees a fresh window.
     */
    private void showSizeMax(String msg) {
        NewIKnowWindow window = new NewIKnowWindow(this, "", msg, "");
        if (!window.isShowing()) {
            window.show(getWindow().getDecorView());
        }
    }

    /**
     * Shown after a successful save; its click callback does nothing.
     */
    private void showSubSuccessDialog() {
        AiSubSuccessDialog dialog = new AiSubSuccessDialog(this, v -> {
        }, null);
        dialog.show();
    }

    /**
     * Asks before discarding edits. Confirm closes the screen and returns result code 1 if AI info
     * was refreshed, and cancel keeps the screen open.
     */
    private void showUnSaveDialog() {
        NormalCenterTipWindow window = new NormalCenterTipWindow(this, new NormalCenterTipWindow.OnClickOk() {
            @Override
            public void onOkClick() {
                if (aiInfo != null) {
                    setResult(1, new Intent());
                }
                killMyself();
            }

            @Override
            public void onCancelClick() {
            }
        }, "", getResources().getString(R.string.Co_creation_save_tips));
        window.setSelectText(getResources().getString((R.string.Cancel)), getResources().getString((R.string.Confirm)));
        window.setSelectTextColor(R.color.new_bind_blue, R.color.gray);
        window.show(getWindow().getDecorView());
    }

    /**
     * Saves only the launch parameters and the shown title, under the same keys that initData
     * reads back; picked media and choices are rebuilt from the server record.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("com.tordavia.android.EXTRA_INTEGER", uploadType);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_TASK_ID", taskId);
        outState.putString("com.tordavia.android.EXTRA_LOAD_TITLE", tvTitle.getText().toString());
    }

    /**
     * Builds the launch intent; type becomes uploadType, so 1 is photo, 0 is video and any other
     * value is mixed.
     */
    public static Intent newIntent(Context context, int type, int deviceType, int taskId, long deviceId, String title) {
        Intent intent = new Intent(context, AiUploadActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_INTEGER", type);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_TASK_ID", taskId);
        intent.putExtra("com.tordavia.android.EXTRA_LOAD_TITLE", title);
        return intent;
    }

    /**
     * Applies the task's check record. A null status means there is no active record and the
     * screen stays editable. Status 0, 1 or 2 sets Checking, CheckSuccess or CheckFail, locks
     * editing, hides the inputs, and shows the stored material. For example, status 2 with an
     * empty reason shows the error group without the reason line. The button is refreshed last in
     * both cases.
     */
    @Override
    public void getDetailInfo(CheckDetailInfo info) {
        if (info == null) {
            return;
        }
        notEdit = false;
        checkId = info.getId();
        example = info.getExample();
        exampleType = info.getExampleType();

        if (info.getMaterial() != null) {
            // urlType 2 marks a photo and any other value a video; showMaterialInfo uses the
            // matching test, where 1 means video.
            if (info.getMaterial().getUrlType() == 2) {
                mediaType = "image";
            } else {
                mediaType = "video";
            }
        }

        if (info.getStatus() != null) {
            switch (info.getStatus()) {
                case 0:
                    uploadState = UploadState.Checking;
                    groupError.setVisibility(View.GONE);
                    ivAudit.setImageResource(R.drawable.icon_ai_auditing);
                    tvAudit.setText(getResources().getString(R.string.Under_review));
                    tvAudit.setTextColor(getResources().getColor(R.color.new_bind_blue));
                    break;
                case 1:
                    uploadState = UploadState.CheckSuccess;
                    groupError.setVisibility(View.GONE);
                    ivAudit.setImageResource(R.drawable.t3_calibration_success_icon);
                    tvAudit.setText(getResources().getString(R.string.Review_success));
                    tvAudit.setTextColor(getResources().getColor(R.color.new_bind_blue));
                    break;
                case 2:
                    uploadState = UploadState.CheckFail;
                    groupError.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(info.getReason())) {
                        tvErrorReason.setVisibility(View.GONE);
                    } else {
                        tvErrorReason.setText(info.getReason());
                        tvErrorReason.setVisibility(View.VISIBLE);
                    }
                    tvError.setText(info.getRemark());
                    ivAudit.setImageResource(R.drawable.icon_ai_audit_error);
                    tvAudit.setText(getResources().getString(R.string.Review_failed));
                    tvAudit.setTextColor(getResources().getColor(R.color.d4sh_pet_eating_orange));
                    break;
            }
            // Set after the status switch so that any non-null status, even one that matches no
            // case, locks the screen.
            notEdit = true;
            llAuditState.setVisibility(View.VISIBLE);
            tvUploadLimit.setVisibility(View.GONE);
            tvExample.setVisibility(View.GONE);
            llSelectPet.setVisibility(View.GONE);
            llSelectAudit.setVisibility(View.GONE);
            ivAdd.setVisibility(View.GONE);
            ivEdit.setVisibility(View.GONE);

            if (info.getMaterial() != null) {
                llAudit.setVisibility(View.VISIBLE);
                showMaterialInfo(info.getMaterial(), info.getOption());
            } else {
                // With no material, selectIndex is reset to one -1 entry per option.
                setPetTag(info.getOption());
                llAudit.setVisibility(View.GONE);
            }

        } else {
            // No record yet, so the full editing form is shown with the add button and no edit
            // button.
            groupError.setVisibility(View.GONE);
            llAuditState.setVisibility(View.GONE);
            llAudit.setVisibility(View.GONE);

            showPetList();
            llSelectAudit.setVisibility(View.VISIBLE);
            ivAdd.setVisibility(View.VISIBLE);
            ivEdit.setVisibility(View.GONE);
            tvUploadLimit.setVisibility(View.VISIBLE);
            tvExample.setVisibility(View.VISIBLE);
        }
        updateSubUi();
    }

    /**
     * Shows a server material and loads it into the editable state: it becomes uploadMaterialInfo,
     * its pet becomes selectPet and is highlighted if found in petList, and its tag indexes go
     * into selectIndex. The media's server temporary url fills videoNetPath or shitNetPicPath, so
     * canSubmit treats the media as present.
     */
    private void showMaterialInfo(MaterialInfo info, List<OptionInfo> optionInfoList) {
        if (info == null) {
            return;
        }
        uploadMaterialInfo = info;
        if (TextUtils.isEmpty(info.getPetAvatar())) {
            ivImage.setVisibility(View.GONE);
        } else {
            ivImage.setVisibility(View.VISIBLE);
            // urlType 1 uses the cat header as the placeholder and any other type uses the default
            // photo image.
            int defaultHeader = info.getUrlType() == 1 ? R.drawable.default_header_cat : R.drawable.img_ai_shit;
            Glide.with(this).load(CommonUtils.getHttpsString(info.getPetAvatar())).placeholder(defaultHeader).error(defaultHeader).into(ivImage);
        }

        if (TextUtils.isEmpty(info.getPetName())) {
            tvPetName.setVisibility(View.GONE);
        } else {
            tvPetName.setVisibility(View.VISIBLE);
            tvPetName.setText(info.getPetName());
        }

        if (selectPet == null) {
            selectPet = new Pet();
        }
        selectPet.setName(info.getPetName());
        selectPet.setId(info.getPetId());
        selectPet.setAvatar(info.getPetAvatar());
        int petSelectIndex = hasPet(selectPet.getId());
        petAdapter.selectPet(petSelectIndex);

        // A tag is restored only when its option exists and its index fits that option's names. It
        // writes selectIndex[i], so selectIndex must already hold at least that many entries.
        if (optionInfoList.size() > 0) {
            llPetTag.removeAllViews();
            for (int i = 0; i < info.getTagIndex().size(); i++) {
                if (optionInfoList.size() > i) {
                    OptionInfo optionInfo = optionInfoList.get(i);
                    if (optionInfo.getTagNameList().size() > info.getTagIndex().get(i)) {
                        String petTag = getPetTag(info.getTagIndex().get(i), optionInfo.getTagNameList());
                        llPetTag.addView(getChildView(petTag));
                        selectIndex.set(i, info.getTagIndex().get(i));
                    }

                }
            }

            // Rebuilds the option rows so each grid starts from the restored selectIndex value.
            llSelectAudit.removeAllViews();
            for (int i = 0; i < optionInfoList.size(); i++) {
                llSelectAudit.addView(getTagView(optionInfoList.get(i), i));
            }
        }

        if (info.getUrlType() == 1) {
            rlVideoVoice.setVisibility(View.VISIBLE);
            ivShitUpload.setVisibility(View.GONE);

            // Reading video metadata from the url runs off the main thread. Attaching the player
            // is posted back and skipped if the activity is finishing. The thumbnail frame is also
            // fetched when getThumbView is called, and its image is set on the UI thread.
            new Thread(() -> {
                int[] size = getVideoSize(CommonUtils.getHttpsString(info.getTemporaryUrl()));
                MyVideoPlayerView videoPlayerView = new MyVideoPlayerView(this) {
                    @Override
                    public ImageView getThumbView() {
                        ImageView imageView = new ImageView(AiUploadActivity.this);
                        Bitmap bitmap = AiUploadActivity.this.getFirstBitmap(CommonUtils.getHttpsString(info.getTemporaryUrl()));

                        AiUploadActivity.this.runOnUiThread(() -> {
                            if (AiUploadActivity.this.isFinishing()) {
                                return;
                            }
                            if (bitmap != null) {
                                imageView.setImageBitmap(bitmap);
                            } else {
                                imageView.setImageResource(R.drawable.corner_8_solid_black);
                            }
                        });
                        return imageView;
                    }

                };

                runOnUiThread(() -> {
                    if (isFinishing()) {
                        return;
                    }

                    if (videoPlayer != null) {
                        rlVideoVoice.removeView(videoPlayer);
                    }
                    videoPlayer = videoPlayerView;
                    rlVideoVoice.addView(videoPlayerView);
                    videoPlayerView.setWidthAndHeight(size);
                    videoPlayerView.bind(CommonUtils.getHttpsString(info.getTemporaryUrl()), "");
                });
            }).start();

            // Set at once rather than when the thread finishes, so canSubmit sees the media
            // straight away.
            videoNetPath = info.getTemporaryUrl();
        } else {
            rlVideoVoice.setVisibility(View.GONE);
            ivShitUpload.setVisibility(View.VISIBLE);

            Glide.with(this).load(CommonUtils.getHttpsString(info.getTemporaryUrl())).into(ivShitUpload);

            shitNetPicPath = info.getTemporaryUrl();
        }

    }

    /**
     * Returns the screen to the editable UnLoad form. The edit button is shown instead of add
     * because the earlier material is still attached, and checkUi sets the button's opacity for
     * the current inputs.
     */
    private void showReloadUI() {
        tvSub.setText(getResources().getString(R.string.Submit));
        uploadState = UploadState.UnLoad;
        groupError.setVisibility(View.GONE);
        llAuditState.setVisibility(View.GONE);
        llAudit.setVisibility(View.GONE);
        showPetList();
        llSelectAudit.setVisibility(View.VISIBLE);
        ivAdd.setVisibility(View.GONE);
        ivEdit.setVisibility(View.VISIBLE);
        tvUploadLimit.setVisibility(View.VISIBLE);
        tvExample.setVisibility(View.VISIBLE);
        checkUi();
    }

    /**
     * The pet row is shown only when the user has pets, which matches canSubmit requiring a pet
     * only in that case.
     */
    private void showPetList() {
        if (petList.size() > 0) {
            llSelectPet.setVisibility(View.VISIBLE);
        } else {
            llSelectPet.setVisibility(View.GONE);
        }
    }

    /**
     * Index of the pet with this id in petList, or -1 if none matches.
     */
    private int hasPet(String id) {
        for (int i = 0; i < petList.size(); i++) {
            if (petList.get(i).getId().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Resets selectIndex to one -1 per option without building any rows.
     */
    private void setPetTag(List<OptionInfo> optionInfoList) {
        selectIndex.clear();
        for (int i = 0; i < optionInfoList.size(); i++) {
            selectIndex.add(-1);
        }
    }

    /**
     * After a cancelled review: refreshes the device's AI data, whose reply sets aiInfo and so the
     * result code on exit, and reopens the form for editing.
     */
    @Override
    public void cancelSuccess() {
        mPresenter.getAiDataInfo(deviceId, deviceType);
        notEdit = false;
        option = true;
        showReloadUI();
    }

    /**
     * After a save, clears the pending material, pet and choices, fetches the new check record to
     * lock the screen again, and shows the success dialog.
     */
    @Override
    public void saveSuccess() {
        option = false;
        notEdit = true;
        uploadMaterialInfo = null;
        selectPet = null;
        for (int i = 0; i < selectIndex.size(); i++) {
            selectIndex.set(i, -1);
        }
        mPresenter.aiCheckDetail(String.valueOf(taskId), deviceId);
        hideLoading();
        showSubSuccessDialog();
    }

    /**
     * Second step of a video submit: wraps the uploaded url as urlType 1 with an empty temporary
     * url, attaches the current choices and pet, and saves it under the task's activity id.
     */
    @Override
    public void uploadVideoSuccess(String url) {
        uploadMaterialInfo = new MaterialInfo();
        uploadMaterialInfo.setUrl(url);
        uploadMaterialInfo.setTemporaryUrl("");
        uploadMaterialInfo.setUrlType(1);
        uploadMaterialInfo.setTagIndex(selectIndex);
        if (selectPet != null) {
            uploadMaterialInfo.setPetName(selectPet.getName());
            uploadMaterialInfo.setPetAvatar(selectPet.getAvatar());
            uploadMaterialInfo.setPetId(selectPet.getId());
        }
        int aiActId = AiDataUtil.getInstance().getAiActId(deviceType);

        mPresenter.aiCreationUpload(aiActId, deviceId, deviceType, taskId, uploadMaterialInfo);

    }

    /**
     * Same as uploadVideoSuccess but for a photo, which uses urlType 2.
     */
    @Override
    public void uploadImageSuccess(String url) {
        uploadMaterialInfo = new MaterialInfo();
        uploadMaterialInfo.setUrl(url);
        uploadMaterialInfo.setTemporaryUrl("");
        uploadMaterialInfo.setUrlType(2);
        if (selectPet != null) {
            uploadMaterialInfo.setPetName(selectPet.getName());
            uploadMaterialInfo.setPetAvatar(selectPet.getAvatar());
            uploadMaterialInfo.setPetId(selectPet.getId());
        }
        uploadMaterialInfo.setTagIndex(selectIndex);
        int aiActId = AiDataUtil.getInstance().getAiActId(deviceType);

        mPresenter.aiCreationUpload(aiActId, deviceId, deviceType, taskId, uploadMaterialInfo);
    }

    /**
     * Ends the loading state started by loadImage or loadVideo and shows a warning toast.
     */
    @Override
    public void uploadFail() {
        hideLoading();
        TordaviaToast.showTopToast(this, getResources().getString(R.string.Save_fail_prompt), R.drawable.top_toast_warn_icon, 0);
    }

    /**
     * Caches the refreshed AI data for this device and type, and its presence makes leaving return
     * result code 1.
     */
    @Override
    public void getAiInfoSuccess(AiInfo aiInfo) {
        this.aiInfo = aiInfo;
        AiDataUtil.getInstance().saveAiData(this, aiInfo, deviceId, deviceType);
    }

    /**
     * First frame of a local or remote video, or null if the path is null or cannot be read.
     * Unlike getVideoSize, a failure while releasing the retriever is rethrown as a
     * RuntimeException.
     */
    private Bitmap getFirstBitmap(String path) {
        if (path == null) {
            return null;
        }
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            mmr.setDataSource(path);
            //获得第一帧图片
            bitmap = mmr.getFrameAtTime(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                mmr.release();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return bitmap;
    }

    /**
     * Inflates one read-only tag chip for the record view.
     */
    private View getChildView(String petTag) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_pet_select_tag, null);

        TextView tvStr = view.findViewById(R.id.tv_str);
        tvStr.setText(petTag);

        return view;
    }

    /**
     * Callers check names.size() > index first, as showMaterialInfo does.
     */
    private String getPetTag(int index, List<String> names) {
        if (names.size() < index) {
            return "";
        }
        return names.get(index);
    }

    /**
     * With unsaved edits, a confirmation is shown first. Otherwise the screen closes, returning
     * result code 1 only when AI info was refreshed during this visit.
     */
    @Override
    public void onBackPressed() {
        if (option) {
            showUnSaveDialog();
        } else {
            if (aiInfo != null) {
                setResult(1, new Intent());
            }
            killMyself();
        }
    }

    /**
     * Writes a compressed copy into the AI images directory, named by the current time in
     * milliseconds, and applies the EXIF rotation. If compression reports false or throws, the
     * original path is returned unchanged.
     */
    private String getCompressPath(String filePath, int exif) {
        String currentPath = filePath;
        String targetPath = FileUtils.getAiImagesDirPath() + (System.currentTimeMillis() + "_compress.jpg");
        try {
            boolean result = BitmapUtil.JPEGCompressImage(currentPath, targetPath, exif);
            TordaviaLog.d("Ai", "压缩结果：" + result);
            if (result) {
                currentPath = targetPath;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return currentPath;
    }

    /**
     * Maps the EXIF orientation to 90, 180 or 270 degrees. Any other value, including undefined or
     * mirrored orientations, an empty path, or a read error, gives 0.
     */
    private int getImageExif(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return 0;
        }
        int exif;
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            // 读取图片中相机方向信息
            int exifOrientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            switch (exifOrientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    exif = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    exif = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    exif = 270;
                    break;
                default:
                    exif = 0;
                    break;
            }
        } catch (IOException e) {
            TordaviaLog.e("Ai_shitPic", e.getMessage());
            return 0;
        }
        return exif;
    }

    /**
     * Deletes the AI images directory, so compressed copies made by getCompressPath last only
     * while this screen exists.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        FileUtils.deleteDir(new File(FileUtils.getAiImagesDirPath()));
    }
}
