/*
 * Lets the user choose a family cover image on a three-page pager that cannot be swiped: a front
 * page, a page of network wallpapers and a preview page. A picture picked from the gallery is
 * turned into a file path, checked for size and read for its EXIF rotation before the preview
 * fragment gets it; a network picture goes straight to the preview with its URL. currentIndex
 * follows the shown page, so the fragment callbacks and the back key move between pages and only
 * leave the screen from the front page.
 */
package com.tordavia.android.activities.family;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.viewpager.widget.ViewPager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.InterceptViewPager;
import com.tordavia.android.activities.family.adapter.FamilyImgPagerAdapter;
import com.tordavia.android.activities.family.component.DaggerFamilyImgComponent;
import com.tordavia.android.activities.family.contract.FamilyImgContract;
import com.tordavia.android.activities.family.presenter.FamilyImgPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.r2.widget.NewIKnowWindow;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 家庭形象封面
 */
@SuppressLint("NonConstantResourceId")
public class FamilyImgActivity extends BaseActivity<FamilyImgPresenter> implements FamilyImgContract.View {

    /**
     * Group id from the launching intent, 0 when the extra is missing; it is passed on with every
     * image shown in the preview.
     */
    private long familyId;
    private InterceptViewPager vpFamilyImg;
    /**
     * Kept so images can be pushed to the preview page and so the back key can ask which page the
     * image came from.
     */
    private WallPaperShowFragment showFragment;
    private ActivityResultLauncher<Intent> resultLauncher;
    /**
     * Changed only by the page-change listener, so it always matches the pager's selected page.
     */
    private int currentIndex = 0;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerFamilyImgComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_family_img;
    }

    private void initViews() {
        vpFamilyImg = findViewById(R.id.vp_family_img);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        familyId = getIntent().getLongExtra("com.tordavia.android.EXTRA_FAMILY_ID",0L);
        initFragment();
        // AndroidX requires this registration before the activity is started, so it is done here
        // in the setup path rather than when the gallery is opened; selectImgFromPhone uses this
        // launcher.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // A cancelled pick or a result without data does nothing and stays on the current
                // page.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    // Here, no request code
                    Intent data = result.getData();
                    if(data != null){
                        Uri pathUri = data.getData();
                        showPhoneImg(pathUri);
                    }
                }
            }
        });
    }

    /**
     * The order of the list sets the page indexes: front 0, network 1, preview 2. The index checks
     * in this class depend on that order.
     */
    private void initFragment(){
        List<WallPaperFragment> fragmentList = new ArrayList<>();

        WallPaperFrontFragment frontFragment = new WallPaperFrontFragment();
        frontFragment.setListener(new WallPaperFrontFragment.WallPagerListener() {
            @Override
            public void back() {
                killMyself();
            }

            @Override
            public void selectPager() {
                if(currentIndex != 1){
                    vpFamilyImg.setCurrentItem(1);
                }
            }

            @Override
            public void selectFromPhone() {
                selectImgFromPhone();
            }
        });

        WallPaperFragment netFragment = new WallPaperFragment();
        netFragment.setListener(new WallPaperFragment.WallPagerTwoListener() {
            @Override
            public void back() {
                if(currentIndex != 0){
                    vpFamilyImg.setCurrentItem(0);
                }
            }

            @Override
            public void showNetImg(String url) {
                showNetImage(url);
            }
        });

        showFragment = new WallPaperShowFragment();
        showFragment.setListener(new WallPaperShowFragment.WallPagerThreeListener() {
            @Override
            public void back(int from) {
                // This activity calls showImage with 0 for gallery pictures and 1 for network
                // pictures; 0 goes back to the front page and any other value to the network page.
                vpFamilyImg.setCurrentItem(from == 0 ? 0 : 1);
            }

            @Override
            public void ok() {
                killMyself();
            }
        });

        fragmentList.add(frontFragment);
        fragmentList.add(netFragment);
        fragmentList.add(showFragment);

        FamilyImgPagerAdapter pagerAdapter = new FamilyImgPagerAdapter(getSupportFragmentManager(),fragmentList);

        vpFamilyImg.setAdapter(pagerAdapter);
        // Swiping is off, so pages change only through setCurrentItem calls in this class.
        vpFamilyImg.setPagingEnabled(false);
        // A limit of 3 keeps all three fragments alive, so the preview fragment still exists when
        // showImage is called from another page.
        vpFamilyImg.setOffscreenPageLimit(3);

        vpFamilyImg.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Opens the system picker for any image type; the chosen Uri comes back in the resultLauncher
     * callback.
     */
    private void selectImgFromPhone(){
        // Open system album
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");//选择图片
        resultLauncher.launch(intent);
    }


    /**
     * Switches to the preview before the path is checked, so a failed lookup or an oversize file
     * leaves the preview page open with no new image.
     */
    private void showPhoneImg(Uri pathUri){
        if(currentIndex != 2){
            vpFamilyImg.setCurrentItem(2);
        }
        String picPath = getPicPath(pathUri);
        if(picPath == null){
            return;
        }

        File temp = new File(picPath);
        // 30 * 1024 * 1024 = 31,457,280 bytes; a larger file shows the limit message and is not
        // passed to the preview.
        if (temp.length() > 30 * 1024 * 1024) {
            showSizeMax(getResources().getString(R.string.Upload_materal_title_limit_size));
            return;
        }
        int exif = getImageExif(picPath);
        TordaviaLog.d("WallPager","从相册获取的图片旋转信息："+ exif);
        // Source 0 marks a gallery picture, and the rotation in degrees goes with it.
        showFragment.showImage(familyId,picPath,0,exif);
    }

    /**
     * Turns the EXIF orientation tag into degrees: ROTATE_90, 180 and 270 give 90, 180 and 270.
     * Any other value, a missing tag, an empty path or an IOException gives 0; the exception is
     * logged.
     */
    private int getImageExif(String path){
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // 读取图片中相机方向信息
            int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }

        } catch (IOException e) {
            TordaviaLog.e("wallPage",e.getMessage());
        }
        return 0;
    }

    /**
     * Shows the message in a NewIKnowWindow anchored to the window's decor view.
     */
    private void showSizeMax(String message) {
        NewIKnowWindow newIKnowWindow = new NewIKnowWindow(this, "",message,"");
        if (!newIKnowWindow.isShowing()) {
            newIKnowWindow.show(getWindow().getDecorView());
        }
    }

    /**
     * Network pictures are sent with source 1 and rotation 0, since no EXIF data is read for them.
     */
    private void showNetImage(String imgUrl){
        if(currentIndex != 2){
            vpFamilyImg.setCurrentItem(2);
        }
        showFragment.showImage(familyId,imgUrl,1,0);
    }

    /**
     * Looks up the file path of the picked image in the MediaStore DATA column. Returns null when
     * the resolver gives no cursor or a cursor without rows.
     */
    private String getPicPath(Uri uri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor actualimagecursor = this.getContentResolver().query(uri, proj, null, null, null);
        if(actualimagecursor == null)
            return null;
        if(!actualimagecursor.moveToFirst()){
            actualimagecursor.close();
            return null;
        }
        // getColumnIndex returns -1 if the resolver left out the DATA column.
        int actual_image_column_index = actualimagecursor
                .getColumnIndex(proj[0]);
        String img_path = actualimagecursor
                .getString(actual_image_column_index);
        actualimagecursor.close();
        return img_path;
    }
    /**
     * The group id is stored under the extra that initData reads into familyId.
     */
    public static Intent newIntent(Context context,long groupId) {
        Intent intent = new Intent(context, FamilyImgActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_FAMILY_ID",groupId);
        return intent;
    }

    /**
     * Back on the preview returns to the page the image came from; back on the network page goes
     * to the front page. Only on the front page does the default handling run and close the
     * screen. Other keys always get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if(currentIndex == 2){
                vpFamilyImg.setCurrentItem(showFragment.getFrom() == 0 ? 0 : 1);
                return true;
            }else if(currentIndex == 1){
                vpFamilyImg.setCurrentItem(0);
                return true;
            }else{
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
