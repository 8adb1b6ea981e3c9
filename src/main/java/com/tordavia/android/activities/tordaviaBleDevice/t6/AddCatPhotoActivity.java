/*
 * Runs the screen where a user builds a pet's set of cat face photos, shows them in a three-column
 * grid, and uploads and saves them. A photo comes from the gallery through resultLauncher, or from
 * the camera through startActivityForResult and the stored photoURI. Both routes end in
 * runByPhoto, which runs CatFace.feature to write a cut image and a feature image, then
 * setImageBitmap adds or replaces a grid slot. The slot is chosen by clickType and clickPosition,
 * which are set before the picker opens and kept in saved state. On save, save and loadImage
 * upload every image that has no remote URL into listResult, and the presenter stores the result,
 * calling back loadSuccess or loadFail. list mirrors the adapter's data, and photoList is the
 * stored snapshot that checkPhotoChanged compares it against to enable saving.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.imageloader.glide.GlideCircleTransform;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.community.localphoto.BitmapUtil;
import com.tordavia.android.activities.family.mode.BodyInfo;
import com.tordavia.android.activities.home.event.PetUploadPhotoEvent;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.download.adapter.AddCatFaceAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.CatFaceInfo;
import com.tordavia.android.activities.tordaviaBleDevice.hg.widget.NewRoundImageview;
import com.tordavia.android.activities.tordaviaBleDevice.t6.component.DaggerAddCatPhotoComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.AddCatPhotoContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.CatImageInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.AddCatPhotoPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.ExamplePhotoDialog;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.SaveCatPhotoDialog;
import com.tordavia.android.activities.universalWindow.BottomListWindow;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.model.Pet;
import com.tordavia.android.ncnn.CatFace;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.FileUtils;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.simple.eventbus.EventBus;

/**
 * 录入头像
 */
@SuppressLint("NonConstantResourceId")
public class AddCatPhotoActivity extends BaseActivity<AddCatPhotoPresenter> implements AddCatPhotoContract.View, View.OnClickListener {

    /**
     * View references are bound in initViews; any method that touches them must run after it.
     */
    RecyclerView rvCatFace;
    NewRoundImageview ivAvatar;
    TextView tvPetName;
    TextView tvSave;
    TextView tvTip;
    TextView tvBodyPhoto;
    /**
     * Mirrors the adapter's data: after each add or delete it is reassigned from the list the
     * adapter returns, so save and checkSave see the grid's current contents.
     */
    private List<CatFaceInfo> list = new ArrayList<>();
    /**
     * Faces as last loaded from storage, at start or after a successful save; checkPhotoChanged
     * compares the grid against it to decide whether the save button is enabled.
     */
    private List<CatFaceInfo> photoList = new ArrayList<>();
    private Pet pet;
    private AddCatFaceAdapter adapter;
    /**
     * Either "add" or "update", set just before a picker or the camera opens; setImageBitmap reads
     * it when the photo comes back to decide whether to append a face or replace the one at
     * clickPosition.
     */
    private String clickType;
    /**
     * Used only by the camera path, which goes through startActivityForResult; gallery picks
     * return through resultLauncher instead, so onActivityResult only acts on camera results.
     */
    private static final int REQUEST_TAKE_PHOTO = 12;
    private ExamplePhotoDialog dialog;
    /**
     * One LoadImg per face in list order, rebuilt on each save; upload callbacks write into it by
     * position, and saveSuccess turns it into the stored face info.
     */
    private List<LoadImg> listResult;
    /**
     * -1 means no slot is targeted; deletePhoto resets it to -1 when the targeted slot is removed.
     */
    private int clickPosition = -1;
    private final AtomicBoolean detectPhoto = new AtomicBoolean(false);
    private ActivityResultLauncher<Intent> resultLauncher;
    /**
     * Target the camera app writes into; it has to survive recreation while the camera is open, so
     * onSaveInstanceState stores it and initData restores it.
     */
    private Uri photoURI;

    /**
     * Builds the Dagger component from the app component with this activity as the view, which
     * injects mPresenter before it is used by save and checkListResult.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerAddCatPhotoComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * Returns the layout resource the base activity inflates for this screen.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_add_cat_photo;
    }

    /**
     * Binds the views and wires the back, example, body photo and save buttons to onClick; grid
     * cell taps are handled by the adapter listener set in initPetPhotoList.
     */
    private void initViews() {
        rvCatFace = findViewById(R.id.rv_cat_face);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvPetName = findViewById(R.id.tv_pet_name);
        tvBodyPhoto = findViewById(R.id.tv_body_photo);
        tvSave = findViewById(R.id.tv_save);
        tvTip = findViewById(R.id.tv_tip);
        findViewById(R.id.ib_back).setOnClickListener(this);
        findViewById(R.id.tv_example_photo).setOnClickListener(this);
        tvBodyPhoto.setOnClickListener(this);
        tvSave.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views must be bound first, because every later step here writes to them.
        initViews();
        // After recreation the pet and the pending picker state come from the saved bundle under
        // the same keys onSaveInstanceState writes; a fresh launch reads only the pet from the
        // intent built by newIntent.
        if (savedInstanceState != null) {
            pet = (Pet) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_DATA");
            clickType = savedInstanceState.getString("clickType");
            clickPosition = savedInstanceState.getInt("clickPosition", -1);
            photoURI = savedInstanceState.getParcelable("photoURI");
        } else {
            pet = (Pet) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_DATA");
        }
        // Loads the face detection model from assets before any runByPhoto call can reach
        // CatFace.feature; onDestroy releases it with CatFace.deInit.
        CatFace.init(getAssets(), false);
        initPetInfo();
        initPetPhotoList();
        initListener();
        // Right after loading, the grid equals the snapshot, so this normally draws the save
        // button in its disabled grey style.
        checkBtnState();
    }

    private void initPetInfo() {
        // Without a pet, the avatar, name and tip keep their layout defaults.
        if (pet == null) {
            return;
        }
        ((BaseApplication) CommonUtils.getAppContext()).getAppComponent().imageLoader()
                .loadImage(CommonUtils.getAppContext(), GlideImageConfig
                .builder()
                .url(pet.getAvatar())
                .imageView(ivAvatar)
                .errorPic(R.drawable.default_header_cat)
                .transformation(new GlideCircleTransform(CommonUtils.getAppContext()))
                .build());
        tvPetName.setText(getResources().getString(R.string.Pet_face_photo, pet.getName()));
        tvTip.setText(getResources().getString(R.string.Upload_face_photo_tips));
    }

    /**
     * Loads stored faces into the adapter and hooks its add, delete and update callbacks; with no
     * pet the grid starts empty and photoList stays empty too.
     */
    private void initPetPhotoList() {
        list = new ArrayList<>();
        if (pet != null) {
            // Fetched by two separate calls so that list can follow the grid while photoList stays
            // as the comparison snapshot.
            list = UserInforUtils.getCatFaceList(pet.getId());
            photoList = UserInforUtils.getCatFaceList(pet.getId());
        }
        adapter = new AddCatFaceAdapter(this, list);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        rvCatFace.setLayoutManager(manager);
        rvCatFace.setAdapter(adapter);
        adapter.setAddCatFaceListener(new AddCatFaceAdapter.AddCatFaceListener() {
            @Override
            public void add(int position) {
                // The first add tap only shows the example dialog, which sets this flag; from then
                // on add taps open the camera or album menu.
                if (!DataHelper.getBooleanSF(AddCatPhotoActivity.this, "CAT_FACE_EXAMPLE")) {
                    showExamplePop();
                } else {
                    openAddPhotoWindow(position);
                }
            }

            @Override
            public void delete(int position, CatFaceInfo catFaceInfo) {
                deletePhoto(position, catFaceInfo);
            }

            @Override
            public void update(int position, CatFaceInfo catFaceInfo) {
                openUpdatePhotoWindow(position);
            }
        });
        // The body photo link is shown only when at least one face exists, the same check
        // deletePhoto and setImageBitmap repeat after changing the grid.
        String bodyPhoto = getResources().getString(R.string.Upload_body_photo) + " >";
        tvBodyPhoto.setText(bodyPhoto);
        if (checkSave()) {
            tvBodyPhoto.setVisibility(View.VISIBLE);
        } else {
            tvBodyPhoto.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        // 注册全局唯一的resultLauncher
        resultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Cancelled picks are ignored here, so the Intent overload of runByPhoto only
                    // runs for a completed pick that has data.
                    if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                        runByPhoto(result.getResultCode(), result.getData());
                    }
                }
        );
    }

    /**
     * Handles only camera results; the photo has already been written to photoURI, so the returned
     * intent, which camera apps may leave null when EXTRA_OUTPUT is set, is not used.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //通过uri获取原图片路径
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            runByPhoto(resultCode, photoURI);
        }
    }

    // 添加相册
    private void addPhoto(int position) {
        // Records the target slot before the picker opens, because the result arrives later
        // through resultLauncher with no slot information.
        clickPosition = position;
        clickType = "add";
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        resultLauncher.launch(intent);
    }

    // 添加相机
    private void openCamera(int position) {
        // Tries two ways to give the camera an output file, both under REQUEST_TAKE_PHOTO; without
        // camera permission it opens the permission screen instead, and this tap takes no photo.
        clickPosition = position;
        clickType = "add";
        if (CommonUtils.checkPermission(this, Manifest.permission.CAMERA)) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // When a camera app resolves, the photo goes to a temp file in app-specific storage,
            // shared through FileProvider.
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                // Create the File where the photo should go
                File photoFile = null;
                try {
                    photoFile = createImageFile();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                // Continue only if the File was successfully created
                if (photoFile != null) {
                    // The authority must match the FileProvider declared for this package, or
                    // getUriForFile throws.
                    photoURI = FileProvider.getUriForFile(this,
                            this.getPackageName() + ".fileprovider",
                            photoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
                }
            } else {
                // Otherwise a new MediaStore image row under DCIM is created and its URI is used
                // as the output, with a toast if no camera activity can be started.
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/");  //文件夹名
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, new Date().getTime() + "camera.dest.jpg");
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                photoURI = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                try {
                    startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Photo error", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // The class name is passed to the permission screen along with the permission; the
            // user has to tap again after granting.
            Intent intent = PermissionDialogActivity.newIntent(this, this.getClass().getName(), Manifest.permission.CAMERA);
            startActivity(intent);
        }
    }

    /**
     * Same flow as openCamera, except that clickType is "update", so the returned photo replaces
     * the face at position instead of adding one.
     */
    private void updateCamera(int position) {
        clickPosition = position;
        clickType = "update";
        if (CommonUtils.checkPermission(this, Manifest.permission.CAMERA)) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                // Create the File where the photo should go
                File photoFile = null;
                try {
                    photoFile = createImageFile();
                } catch (IOException ex) {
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
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/");
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, new Date().getTime() + "camera.dest.jpg");
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                photoURI = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                try {
                    startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Photo error", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Intent intent = PermissionDialogActivity.newIntent(this, this.getClass().getName(), Manifest.permission.CAMERA);
            startActivity(intent);
        }
    }

    // 添加照片
    private void openAddPhotoWindow(int position) {
        // Menu index 0 is the camera; any other index opens the album.
        String[] menu = {getResources().getString(R.string.Camera_photo_take), getResources().getString(R.string.Album)};
        BottomListWindow bottomWindow = new BottomListWindow(this, new BottomListWindow.OnClickListener() {
            @Override
            public void onCancelClick() {
            }

            @Override
            public void onMenuClick(int index) {
                if (index == 0) {
                    openCamera(position);
                } else {
                    addPhoto(position);
                }
            }
        }, false, -1, R.color.new_bind_blue, R.color.light_black, menu);
        bottomWindow.show(getWindow().getDecorView());
    }

    // 修改照片
    private void openUpdatePhotoWindow(int position) {
        // Same menu as openAddPhotoWindow, routed to the update variants so the result replaces
        // the face at position.
        String[] menu = {getResources().getString(R.string.Camera_photo_take), getResources().getString(R.string.Album)};
        BottomListWindow bottomWindow = new BottomListWindow(this, new BottomListWindow.OnClickListener() {
            @Override
            public void onCancelClick() {

            }

            @Override
            public void onMenuClick(int index) {
                if (index == 0) {
                    updateCamera(position);
                } else {
                    updatePhoto(position);
                }
            }
        }, false, -1, R.color.new_bind_blue, R.color.light_black, menu);
        bottomWindow.show(getWindow().getDecorView());
    }

    /**
     * createTempFile appends a generated part to the timestamped prefix, so two calls in the same
     * second still give distinct files in the app's external pictures directory.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        return image;
    }

    private void deletePhoto(int pos, CatFaceInfo catFaceInfo) {
        // Clears the pending slot if it is the one being removed, so a later update result is not
        // applied to that position.
        if (clickPosition == pos) {
            clickPosition = -1;
        }
        if (adapter != null) {
            // The adapter removes the face and returns its list, which becomes list so the two
            // stay the same.
            this.list = adapter.deleteCatFaceInfo(catFaceInfo);
        }
        if (checkSave()) {
            tvBodyPhoto.setVisibility(View.VISIBLE);
        } else {
            tvBodyPhoto.setVisibility(View.GONE);
        }
        checkBtnState();
    }

    /**
     * Gallery counterpart of updateCamera: the picked image replaces the face at position once
     * runByPhoto and setImageBitmap run.
     */
    private void updatePhoto(int position) {
        clickPosition = position;
        clickType = "update";
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        resultLauncher.launch(intent);
    }

    private void showExamplePop() {
        // With no pet or pet type, nothing is shown and the flag stays unset, so add taps keep
        // landing here.
        if (pet == null || pet.getType() == null) {
            return;
        }
        // The dialog is created once per activity with the pet type id and reused on later taps.
        if (dialog == null) {
            dialog = new ExamplePhotoDialog(this, pet.getType().getId());
        }
        dialog.show();
        // Setting the flag here, when the example is actually shown, is what switches later add
        // taps to the photo menu.
        DataHelper.setBooleanSF(this, "CAT_FACE_EXAMPLE", true);
    }

    private void addBodyPhoto() {
        // Opens the body photo screen for the same pet; this runs from the link, from the save
        // success dialog, and from the detection error dialog.
        launchActivity(CatBodyPhotoActivity.newIntent(this, pet));
    }

    /**
     * Starts the save: each face gets a LoadImg holding its existing remote URLs, and every image
     * that lacks one is uploaded from its local path; the presenter is called once all three URLs
     * are filled for every face.
     */
    private void save() {
        listResult = new ArrayList<>();
        // With no faces there is nothing to upload, so the empty list goes straight to the
        // presenter, which clears the saved faces without showing loading.
        if (list.size() > 0) {
            showLoading();
            for (int i = 0; i < list.size(); i++) {
                CatFaceInfo face = list.get(i);
                listResult.add(new LoadImg(face));
                // 3 张图，三张都有就不上传了
                if (TextUtils.isEmpty(face.getImgUri()) || TextUtils.isEmpty(face.getCutImgUri()) || TextUtils.isEmpty(face.getFaceImgUri())) {
                    if (TextUtils.isEmpty(face.getImgUri())) {
                        loadImage(face.getLocalImgUri(), i, Type.O);
                    }
                    if (TextUtils.isEmpty(face.getCutImgUri())) {
                        loadImage(face.getLocalCutImgUri(), i, Type.C);
                    }
                    if (TextUtils.isEmpty(face.getFaceImgUri())) {
                        loadImage(face.getLocalFaceImgUri(), i, Type.D);
                    }
                }
            }
            // Covers faces that were all uploaded before: if nothing had to be uploaded, this call
            // saves right away. For example, with two faces where the first already has all three
            // URLs and the second has none, three uploads start, and only the check after the
            // third one completes reaches savePhotos.
            checkListResult();
        } else {
            mPresenter.savePhotos(new ArrayList<>(), pet);
        }
    }

    /**
     * Uploads one local image and writes its returned URL into listResult at pos, in the field
     * chosen by type; each success re-runs checkListResult.
     */
    private void loadImage(String filePath, int pos, Type type) {
        TordaviaLog.d("CatBody", pos + " --filePath:" + filePath);
        // An empty local path starts no upload, so that field of listResult is not filled by this
        // call.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        // A one-entry map keyed by the local path; the success callback looks the URL up by the
        // same key.
        final LinkedHashMap<String, String> list = new LinkedHashMap<>();
        list.put(filePath, "");
        UploadImagesUtils mUploadImageUtils = new UploadImagesUtils(UploadImagesUtils.NS_PAVATAR, list, new UploadImagesUtils.IUploadImagesListener() {
            @Override
            public void onUploadImageSuccess(LinkedHashMap<String, String> list) {
                String url = list.get(filePath);
                TordaviaLog.d("CatBody", pos + " --url:" + url);
                // O fills faceOrigin, C fills faceCut and D fills faceDiscern, matching the three
                // checks in save.
                switch (type) {
                    case O:
                        listResult.get(pos).setFaceOrigin(url);
                        break;
                    case C:
                        listResult.get(pos).setFaceCut(url);
                        break;
                    case D:
                        listResult.get(pos).setFaceDiscern(url);
                        break;
                }
                checkListResult();
            }

            @Override
            public void onUploadImageFailed() {
                // A single failed upload shows the failure toast and hides loading, but uploads
                // already started keep running.
                saveError();
            }
        }, 2);
        mUploadImageUtils.start();
    }

    /**
     * Acts as a join point for the parallel uploads: it returns while any face still lacks one of
     * its three URLs, and the getters turn null into empty so missing and blank count the same.
     */
    private void checkListResult() {
        for (LoadImg loadImg : listResult) {
            if (TextUtils.isEmpty(loadImg.getFaceOrigin()) || TextUtils.isEmpty(loadImg.getFaceDiscern()) || TextUtils.isEmpty(loadImg.getFaceCut())) {
                return;
            }
        }
        // Only reached when every face is complete; the presenter then calls loadSuccess or
        // loadFail.
        if (mPresenter != null && pet != null) {
            mPresenter.savePhotos(listResult, pet);
        }
    }

    private void saveError() {
        hideLoading();
        TordaviaToast.showTopToast(this, getResources().getString(R.string.Save_fail_prompt), R.drawable.top_toast_warn_icon, Toast.LENGTH_SHORT);
    }

    /**
     * Runs after the presenter stores the URLs: it writes them into the pet's stored body info,
     * notifies other screens, and offers the next step.
     */
    private void saveSuccess() {
        hideLoading();
        // Existing body info is kept and only its face list is replaced, so other body data stored
        // for the pet is left as it was.
        BodyInfo bodyInfo = UserInforUtils.getCatBodyInfo(pet.getId());
        if (bodyInfo == null) {
            bodyInfo = new BodyInfo();
        }
        List<CatImageInfo> catFaceInfoList = new ArrayList<>();
        for (int i = 0; i < listResult.size(); i++) {
            LoadImg loadImg = listResult.get(i);
            CatImageInfo catImageInfo = new CatImageInfo();
            catImageInfo.setFaceCut(loadImg.faceCut);
            catImageInfo.setFaceDiscern(loadImg.faceDiscern);
            catImageInfo.setFaceOrigin(loadImg.faceOrigin);
            catFaceInfoList.add(catImageInfo);
        }
        bodyInfo.setFaceInfo(catFaceInfoList);
        UserInforUtils.setCatFaceInfo(pet.getId(), bodyInfo);
        PetUploadPhotoEvent event = new PetUploadPhotoEvent();
        event.setPetId(pet.getId());
        // Tells listeners that this pet's photos changed, keyed by pet id.
        EventBus.getDefault().post(event);

        Intent intent = new Intent();
        intent.putExtra("com.tordavia.android.EXTRA_DOG", pet);
        intent.setAction("com.tordavia.android.updateDog");
        // A local broadcast with the updated pet under the updateDog action, received only inside
        // this app.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        // The dialog shows how many faces were saved; its left button closes the screen, and its
        // right button opens the body photo screen when it reports a cat, otherwise it closes.
        SaveCatPhotoDialog dialog = new SaveCatPhotoDialog(this, true, false, pet);
        dialog.setSavePhotoCount(listResult.size());
        dialog.setOnSaveListener(new SaveCatPhotoDialog.OnSaveListener() {
            @Override
            public void clickLeft() {
                killMyself();
            }

            @Override
            public void clickRight(boolean isCat) {
                if (isCat) {
                    addBodyPhoto();
                } else {
                    killMyself();
                }
            }
        });
        dialog.show();

        // 更新本地内存
        list = UserInforUtils.getCatFaceList(pet.getId());
        photoList = UserInforUtils.getCatFaceList(pet.getId());
        checkBtnState();
    }

    // 至少有一张照片
    private boolean checkSave() {
        // True when at least one face is in the grid; this decides whether the body photo link is
        // shown.
        return list.size() > 0;
    }

    /**
     * Applies a processed photo on the UI thread: for "add" it appends a new face and refreshes
     * the body photo link, otherwise it replaces the three local paths of the face at
     * clickPosition.
     */
    private void setImageBitmap(String filePath, String cutPath, String facePath) {
        if (clickType.equals("add")) {
            CatFaceInfo catFaceInfo = getLocalInfo(filePath, cutPath, facePath);
            if (adapter != null) {
                list = adapter.setData(catFaceInfo);
            }
            if (checkSave()) {
                tvBodyPhoto.setVisibility(View.VISIBLE);
            } else {
                tvBodyPhoto.setVisibility(View.GONE);
            }
        } else {
            if (adapter != null) {
                // The update path keeps list unchanged because the adapter edits the face in
                // place.
                adapter.updateCatFaceInfo(clickPosition, filePath, cutPath, facePath);
            }
        }
    }

    /**
     * Remote URIs are set to empty so that save uploads all three images for a new face.
     */
    private CatFaceInfo getLocalInfo(String filePath, String cutPath, String facePath) {
        CatFaceInfo info = new CatFaceInfo();
        info.setImgUri("");
        info.setFaceImgUri("");
        info.setCutImgUri("");
        info.setLocalImgUri(filePath);
        info.setLocalCutImgUri(cutPath);
        info.setLocalFaceImgUri(facePath);
        return info;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_back) {
            onBackPressed();
        } else if (v.getId() == R.id.tv_example_photo) {
            showExamplePop();
        } else if (v.getId() == R.id.tv_body_photo) {
            addBodyPhoto();
        } else if (v.getId() == R.id.tv_save) {
            // Saving is only attempted when the grid differs from the snapshot; otherwise the tap
            // just logs.
            if (checkPhotoChanged()) {
                save();
            } else {
                // 照片没有改变不可点
                TordaviaLog.d("猫图片没有改变");
            }
        }
    }

    /**
     * The grid counts as changed when its size differs from photoList or any position holds a face
     * that is not equal under CatFaceInfo.equals; the size check runs first, so the loop only runs
     * when the sizes match.
     */
    private boolean checkPhotoChanged() {
        if (adapter == null) {
            return false;
        }
        if (adapter.getDataList().size() != photoList.size()) {
            return true;
        }
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).equals(photoList.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Changed grid: white text on the blue selector; unchanged: grey text on the light background.
     */
    private void checkBtnState() {
        if (checkPhotoChanged()) {
            tvSave.setTextColor(getResources().getColor(R.color.white));
            tvSave.setBackgroundResource(R.drawable.selector_solid_new_blue);
        } else {
            tvSave.setTextColor(getResources().getColor(R.color.gray));
            tvSave.setBackgroundResource(R.drawable.solid_login_light_blue_bg);
        }
    }

    /**
     * Selects which of the three URL fields an upload fills; see loadImage.
     */
    public enum Type {
        O, C, D
    }

    /**
     * URLs of one face's three images as sent to the presenter, with public fields read directly
     * in saveSuccess.
     */
    public static class LoadImg {
        // 原图
        public String faceOrigin;
        // 裁剪图
        public String faceCut;
        // 特征点图
        public String faceDiscern;

        public LoadImg() {
        }

        /**
         * Copies the remote URLs a face already has; an empty one tells save that image still
         * needs uploading.
         */
        public LoadImg(CatFaceInfo catFaceInfo) {
            faceCut = catFaceInfo.getCutImgUri();
            faceDiscern = catFaceInfo.getFaceImgUri();
            faceOrigin = catFaceInfo.getImgUri();
        }

        /**
         * Returns empty for null so callers can check with TextUtils.isEmpty without a null check.
         */
        public String getFaceCut() {
            return faceCut == null ? "" : faceCut;
        }

        public void setFaceCut(String faceCut) {
            this.faceCut = faceCut;
        }

        public String getFaceDiscern() {
            return faceDiscern == null ? "" : faceDiscern;
        }

        public void setFaceDiscern(String faceDiscern) {
            this.faceDiscern = faceDiscern;
        }

        public String getFaceOrigin() {
            return faceOrigin == null ? "" : faceOrigin;
        }

        public void setFaceOrigin(String faceOrigin) {
            this.faceOrigin = faceOrigin;
        }
    }

    /**
     * Builds the launch intent; initData reads the pet back under this same key.
     */
    public static Intent newIntent(Context packageContext, Pet pet) {
        Intent intent = new Intent(packageContext, AddCatPhotoActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DATA", pet);
        return intent;
    }

    /**
     * Gallery path: resolves the picked content to a readable file, compresses it, runs face
     * detection to produce the cut and feature images, and hands the three paths to
     * setImageBitmap; if detection fails it shows the error dialog.
     */
    public void runByPhoto(int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            detectPhoto.set(true);
            //通过uri获取原图片路径
            String picPath = getPicPath(data.getData());
            // Compressed copy goes into the cat face directory; if compression fails or throws,
            // picPath keeps the uncompressed file.
            String compressPath = FileUtils.getCatFaveImagesDirPath() + System.currentTimeMillis() + "_compress.jpg";
            try {
                boolean success = BitmapUtil.JPEGCompressImage(picPath, compressPath);
                TordaviaLog.d("CatFace", "压缩结果：" + success);
                if (success) {
                    picPath = compressPath;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Each path has its own suffix, so names built in the same millisecond still differ.
            String cutPath = FileUtils.getCatFaveImagesDirPath() + System.currentTimeMillis() + "_cut.jpg";
            String path3 = FileUtils.getCatFaveImagesDirPath() + System.currentTimeMillis() + "_feature.jpg";
            TordaviaLog.d("CatFace", "path1-->" + picPath);
            TordaviaLog.d("CatFace", "path2-->" + cutPath);
            TordaviaLog.d("CatFace", "path3-->" + path3);
            // CatFace.feature returns true only when it found a face and wrote both output files;
            // only then is a grid slot added or updated.
            if (CatFace.feature(picPath, cutPath, path3)) {
                TordaviaLog.d("CatFace", "裁剪成功");
                String finalPicPath = picPath;
                // finalPicPath copies picPath because the lambda can capture only an effectively
                // final variable.
                runOnUiThread(() -> setImageBitmap(finalPicPath, cutPath, path3));
            } else {
                TordaviaLog.d("CatFace", "裁剪失败");
                // 检测失败，弹窗提示
                showCatFaceError();
            }
            // Refreshes the save button; when setImageBitmap is posted and has not yet run, the
            // grid may still look unchanged here.
            checkBtnState();
        } else {
            Toast.makeText(this, "Photo error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Camera path: the same steps as the Intent overload, taking the photoURI the camera wrote to
     * directly.
     */
    public void runByPhoto(int resultCode, @Nullable Uri data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            Log.d("AddCatPhotoActivity", "runByPhoto: uri" + data);
            detectPhoto.set(true);
            //通过uri获取原图片路径
            String picPath = getPicPath(data);
            String compressPath = FileUtils.getCatFaveImagesDirPath() + System.currentTimeMillis() + "_compress.jpg";
            try {
                boolean success = BitmapUtil.JPEGCompressImage(picPath, compressPath);
                TordaviaLog.d("CatFace", "压缩结果：" + success);
                if (success) {
                    picPath = compressPath;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            String cutPath = FileUtils.getCatFaveImagesDirPath() + System.currentTimeMillis() + "_cut.jpg";
            String path3 = FileUtils.getCatFaveImagesDirPath() + System.currentTimeMillis() + "_feature.jpg";
            TordaviaLog.d("CatFace", "path1-->" + picPath);
            TordaviaLog.d("CatFace", "path2-->" + cutPath);
            TordaviaLog.d("CatFace", "path3-->" + path3);
            if (CatFace.feature(picPath, cutPath, path3)) {
                TordaviaLog.d("CatFace", "裁剪成功");
                String finalPicPath = picPath;
                runOnUiThread(() -> setImageBitmap(finalPicPath, cutPath, path3));
            } else {
                TordaviaLog.d("CatFace", "裁剪失败");
                // 检测失败，弹窗提示
                showCatFaceError();
            }
            checkBtnState();
        } else {
            Toast.makeText(this, "Photo error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns a file path that the compressor and detector can open, or null when the URI cannot
     * be read.
     */
    private String getPicPath(Uri uri) {
        String path = null;
        // From Android 10 on, the content is copied into a temp file in the cache directory
        // instead of relying on a file path from the media database.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                InputStream inputStream = getContentResolver().openInputStream(uri);
                File tempFile = File.createTempFile("temp", ".jpg", getCacheDir());  // 创建临时文件
                copyInputStreamToFile(inputStream, tempFile);  // 将输入流的内容复制到临时文件中
                return tempFile.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            // Before Android 10, the DATA column gives the file's path directly; a missing cursor
            // or column returns null.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
            if (cursor == null) {
                return path;
            }
            // Only the first row is read, since a single picked image URI yields one row.
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            if (columnIndex == -1) {
                cursor.close();
                return path;
            }
            path = cursor.getString(columnIndex);
            cursor.close();
        }
        return path;
    }

    /**
     * Copies the stream into the file in 1 KB chunks; the output is closed by try-with-resources
     * and the input in finally, so both are closed even if writing fails.
     */
    private void copyInputStreamToFile(InputStream inputStream, File file) throws IOException {
        try (OutputStream outputStream = new FileOutputStream(file)) {
            byte[] buffer = new byte[1024];
            int read;
            // read returns -1 at end of stream; with a 1024-byte buffer it never returns 0, so
            // this stops only at the end.
            while ((read = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, read);
            }
        } finally {
            inputStream.close();
        }
    }

    /**
     * Shown when no face is detected; the left button opens the example photos, and the right one
     * opens the body photo screen when the dialog reports a cat.
     */
    private void showCatFaceError() {
        SaveCatPhotoDialog dialog = new SaveCatPhotoDialog(this, false, false, pet);
        dialog.setOnSaveListener(new SaveCatPhotoDialog.OnSaveListener() {
            @Override
            public void clickLeft() {
                showExamplePop();
            }

            @Override
            public void clickRight(boolean isCat) {
                if (isCat) {
                    addBodyPhoto();
                }
            }
        });
        dialog.show();
    }

    /**
     * Saves the pet and the pending picker state so that a photo returning after recreation still
     * lands in the right slot and the camera output can be found.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("com.tordavia.android.EXTRA_DATA", pet);
        outState.putString("clickType", clickType);
        outState.putInt("clickPosition", clickPosition);
        outState.putParcelable("photoURI", photoURI);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the detector loaded in initData, then deletes the directory holding compressed,
        // cut and feature images, so local paths in the grid are valid only while this activity
        // lives.
        CatFace.deInit();
        FileUtils.deleteDir(new File(FileUtils.getCatFaveImagesDirPath()));
    }

    /**
     * Presenter callback after the photos are stored.
     */
    @Override
    public void loadSuccess() {
        saveSuccess();
    }

    /**
     * Presenter callback on a failed store: only loading is hidden, and the grid stays as it is so
     * the user can retry.
     */
    @Override
    public void loadFail() {
        hideLoading();
    }

    /**
     * Unsaved grid changes trigger a confirmation before leaving; otherwise the screen closes at
     * once.
     */
    @Override
    public void onBackPressed() {
        if (checkPhotoChanged()) {
            showSavePromptWindow();
        } else {
            killMyself();
        }
    }

    /**
     * Confirming closes the screen and drops unsaved photos; cancelling keeps the user here.
     */
    private void showSavePromptWindow() {
        NormalCenterTipWindow promptWindow = new NormalCenterTipWindow(this, new NormalCenterTipWindow.OnClickOk() {
            @Override
            public void onCancelClick() {
            }

            @Override
            public void onOkClick() {
                killMyself();
            }
        }, "", getResources().getString(R.string.Photo_not_upload_tips));
        promptWindow.setSelectText(getResources().getString(R.string.Cancel), getResources().getString(R.string.Confirm));
        promptWindow.setSelectTextColor(R.color.new_bind_blue, R.color.gray);
        promptWindow.show(getWindow().getDecorView());
    }
}
