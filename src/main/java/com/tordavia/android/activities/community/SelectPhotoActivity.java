/*
 * Holds the chosen pictures in mSelectList, which PhotoFolderFragment's grid and
 * PhotoPreviewFragment update through the listener methods here, and each change refreshes the
 * Done button's count. The list, the limit and the from_popMenu flag come from the saved state or
 * the extras and are saved again for recreation. Done hands over the current choice, while a
 * camera shot is appended to a copy of it and handed over at once. Both paths go through
 * finishWithPhotos, which does nothing for an empty choice.
 */
package com.tordavia.android.activities.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.community.fragment.PhotoFolderFragment;
import com.tordavia.android.activities.community.fragment.PhotoPreviewFragment;
import com.tordavia.android.activities.community.localphoto.PhotoInfo;
import com.tordavia.android.activities.community.localphoto.PhotoSerializable;
import com.tordavia.oversea.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Picks up to MaxPhotoCount (default 9) pictures from the device's albums, or takes one with the
 * camera (the grid's first cell). photo_list brings the pictures already chosen. With from_popMenu
 * the choice opens PublishActivity (the other extras passed on); otherwise it is returned as
 * photo_list with RESULT_OK, from_camera telling whether it came from the camera.
 */
public class SelectPhotoActivity extends BaseActivity implements PhotoFolderFragment.OnPageLodingClickListener,
        PhotoFolderFragment.OnPhotoSelectClickListener, PhotoPreviewFragment.OnPageSelectedistener {

    /**
     * Entries are matched by image id, so choosing the same picture again replaces it rather than
     * adding a duplicate.
     */
    private ArrayList<PhotoInfo> mSelectList = new ArrayList<>();
    private int mMaxPhotoCount;
    private boolean mFromPopMenu;
    private PhotoFolderFragment mFolderFragment;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the flag is in place during the base class's setup; the
        // camera call below depends on it.
        isNeedPhotoController = true;
        Bundle data = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        if (data != null) {
            if (data.getSerializable("photo_list") != null) {
                mSelectList = new ArrayList<>((List<PhotoInfo>) data.getSerializable("photo_list"));
            }
            // The limit is 9 both when the bundle lacks the key and when there is no bundle.
            mMaxPhotoCount = data.getInt("MaxPhotoCount", 9);
            mFromPopMenu = data.getBoolean("from_popMenu", false);
        } else {
            mMaxPhotoCount = 9;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_photo);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("photo_list", mSelectList);
        outState.putInt("MaxPhotoCount", mMaxPhotoCount);
        outState.putBoolean("from_popMenu", mFromPopMenu);
    }

    @Override
    public void setupViews() {
        setTitle(R.string.Album);
        // A title tap opens the album list, but only while the folder grid is on screen.
        titleView.setTitleListner(v -> {
            if (mFolderFragment != null && mFolderFragment.isVisible()) {
                mFolderFragment.setAlbumListView(View.VISIBLE);
            }
        });
        setTitleRightButton(R.string.Done, v -> finishWithPhotos(mSelectList, false));
        refreshDoneButton();
        mFolderFragment = new PhotoFolderFragment();
        // The grid starts at index 0 with the current choice.
        mFolderFragment.setArguments(photoArguments(mSelectList, 0));
        getSupportFragmentManager().beginTransaction().replace(R.id.photo_container, mFolderFragment).commit();
    }

    private Bundle photoArguments(List<PhotoInfo> list, int currentId) {
        PhotoSerializable photos = new PhotoSerializable();
        // Copied, so the fragment works on a list of its own; changes come back only through
        // onPhotoSelectClickListener.
        photos.setList(new ArrayList<>(list));
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", photos);
        bundle.putInt("MaxPhotoCount", mMaxPhotoCount);
        bundle.putInt("currentId", currentId);
        return bundle;
    }

    private void refreshDoneButton() {
        // For example, 3 chosen show as Done(3); with none the button is hidden.
        setTitleRightButton(getString(R.string.Done) + (mSelectList.isEmpty() ? "" : "(" + mSelectList.size() + ")"));
        setTitleRightButtonVisibility(mSelectList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** A grid cell: -1 is the camera cell, any other position previews the pictures from there. */
    @Override
    public void onPageLodingClickListener(int position, List<PhotoInfo> list) {
        if (position < 0) {
            // The camera is refused once the limit is reached: with 9 of 9 chosen a toast names
            // the limit instead.
            if (mSelectList.size() >= mMaxPhotoCount) {
                showShortToast(getString(R.string.ImagePicker_add_limited_format, "" + mMaxPhotoCount), R.drawable.toast_failed);
                return;
            }
            getPhotoFromCamera();
            return;
        }
        // The preview opens at the tapped position and is added on the back stack, so Back returns
        // to the grid.
        Fragment preview = new PhotoPreviewFragment();
        preview.setArguments(photoArguments(list, position));
        getSupportFragmentManager().beginTransaction().add(R.id.photo_container, preview)
                .addToBackStack(null).commit();
    }

    @Override
    public void onAlbumListClickListener(List<PhotoInfo> list) {
    }

    @Override
    public void onPhotoSelectClickListener(PhotoInfo photoInfo) {
        // Any entry with the same image id is removed first, then the picture is added back only
        // if it is now chosen, so toggling off removes it and toggling on never duplicates it.
        for (Iterator<PhotoInfo> it = mSelectList.iterator(); it.hasNext(); ) {
            if (it.next().getImage_id() == photoInfo.getImage_id()) {
                it.remove();
            }
        }
        if (photoInfo.isChoose()) {
            mSelectList.add(photoInfo);
        }
        refreshDoneButton();
    }

    @Override
    public void onPageSelectedListener(PhotoInfo photoInfo) {
    }

    /** The camera's picture is added to the choice, which then closes the picker. */
    @Override
    public void onGetPhoto(String filepath) {
        // With no path or no file at that path nothing changes and the picker stays open.
        if (filepath == null || !new File(filepath).exists()) {
            return;
        }
        PhotoInfo photo = new PhotoInfo();
        photo.setPath_absolute(filepath);
        photo.setPath_file("file://" + filepath);
        photo.setChoose(true);
        // The shot goes on a copy, so mSelectList itself is left unchanged.
        ArrayList<PhotoInfo> list = new ArrayList<>(mSelectList);
        list.add(photo);
        finishWithPhotos(list, true);
    }

    private void finishWithPhotos(ArrayList<PhotoInfo> list, boolean fromCamera) {
        // An empty choice does nothing and the picker stays open.
        if (list.isEmpty()) {
            return;
        }
        if (mFromPopMenu) {
            Intent intent = new Intent(this, PublishActivity.class);
            if (getIntent().getExtras() != null) {
                // All launch extras are passed on first, so the photo_list and from_camera set
                // next replace any of the same name.
                intent.putExtras(getIntent().getExtras());
            }
            intent.putExtra("photo_list", list);
            intent.putExtra("from_camera", fromCamera);
            startActivity(intent);
        } else {
            Intent data = new Intent();
            data.putExtra("photo_list", list);
            data.putExtra("from_camera", fromCamera);
            setResult(RESULT_OK, data);
        }
        // The picker closes after either hand-over.
        finish();
    }

    @Override
    public void onClick(View v) {
    }
}
