/*
 * Collects up to five photos for a custom pet food and then saves the food, whose name and
 * nutrient values come from the fragment arguments. Tapping the grid cell after the last photo
 * opens SelectPhotoActivity for a result. The returned list is scaled on a worker thread in
 * dealWithImage and then replaces hasList, which is the list given to the adapter, and initView
 * re-measures the grid after every change. Tapping an existing photo stores its index in
 * deleteIndex and shows a menu whose Delete entry removes it. Submit or skip builds a
 * PublishFoodItem in sendData, sendImages uploads any local photos first, and uploadPostDetail
 * posts the form and finishes the activity on success.
 */
package com.tordavia.android.activities.pet.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.widget.LoadDialog;
import com.tordavia.android.activities.base.BaseFragment;
import com.tordavia.android.activities.community.SelectPhotoActivity;
import com.tordavia.android.activities.community.adapter.PhotoAddAdapter;
import com.tordavia.android.activities.community.localphoto.BitmapUtil;
import com.tordavia.android.activities.community.localphoto.PhotoInfo;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.repository.WebModelRepository;
import com.tordavia.android.model.Pet;
import com.tordavia.android.model.PublishFoodItem;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UploadImagesUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class PetFoodPhotoFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Current selection. The same list object is handed to the adapter, so this code changes it in
     * place with remove, clear and addAll and never reassigns it.
     */
    private ArrayList<PhotoInfo> hasList = new ArrayList<>();
    private GridView gridView;
    private PhotoAddAdapter adapter;
    /**
     * Grid position of the photo last tapped. The menu's delete entry in onClick reads it, so it
     * only means something while the menu opened by that tap is showing.
     */
    private int deleteIndex;
    /**
     * Arguments holding the food name, the nutrient values and either a pet or a type. sendData
     * reads them with no null check, so the fragment has to be created with arguments.
     */
    private Bundle bundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = getArguments();
    }

    @Override
    public void setupViews(LayoutInflater inflater) {
        setNoTitle();
        setContentView(inflater, R.layout.layout_pet_food_photo);
        gridView = (GridView) contentView.findViewById(R.id.pet_food_gridview);
        contentView.findViewById(R.id.pet_food_submit).setOnClickListener(this);
        contentView.findViewById(R.id.pet_food_skip).setOnClickListener(this);
        // The adapter is given the same cap of 5 photos that the picker receives as MaxPhotoCount.
        adapter = new PhotoAddAdapter(getActivity(), hasList, 5);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        gridView.setSelector(R.color.transparent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pet_food_submit) {
            submit(true);
        } else if (id == R.id.pet_food_skip) {
            submit(false);
        } else if (id == R.id.menu_1) {
            // menu_1 is the single Delete entry built in onItemClick. It removes the photo at
            // deleteIndex, and initView then refreshes the grid and re-measures it.
            mPopupWindow.dismiss();
            hasList.remove(deleteIndex);
            initView();
        } else if (id == R.id.menu_cancel) {
            mPopupWindow.dismiss();
        }
    }

    private void submit(boolean isUpload) {
        // Submit with no photos asks for confirmation first. Confirming still sends with isUpload
        // true, but the icon map is empty, so nothing is uploaded. Skip never asks and never sends
        // photos.
        if (isUpload && hasList.size() == 0) {
            new AlertDialog.Builder(getActivity())
                    .setCancelable(false)
                    .setMessage(R.string.Pet_food_no_photo_submit_hint)
                    .setPositiveButton(R.string.Submit, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            sendData(true);
                        }
                    })
                    .setNegativeButton(R.string.Cancel, null)
                    .show();
        } else {
            sendData(isUpload);
        }
    }

    /**
     * Builds the item from the arguments. The name, protein, fat and fiber go into fields, and
     * eight further nutrients go into a map that is serialized to JSON. A missing float key reads
     * as 0, so an absent water value becomes "0.0" in the JSON.
     */
    private void sendData(boolean isUpload) {
        PublishFoodItem foodItem = new PublishFoodItem();
        foodItem.setName(bundle.getString("com.tordavia.android.EXTRA_CUSTOM_BRAND_NAME"));
        foodItem.setProtein(bundle.getFloat("com.tordavia.android.EXTRA_CUSTOM_BRAND_PROTEIN"));
        foodItem.setFat(bundle.getFloat("com.tordavia.android.EXTRA_CUSTOM_BRAND_FAT"));
        foodItem.setFiber(bundle.getFloat("com.tordavia.android.EXTRA_CUSTOM_BRAND_FIBER"));
        // A LinkedHashMap keeps insertion order, so the JSON keys appear as water, heat, ash,
        // calcium, phosphorus, omega6, omega3 and salt.
        HashMap<String, String> addition = new LinkedHashMap<>();
        addition.put("water", "" + bundle.getFloat("com.tordavia.android.EXTRA_CUSTOM_BRAND_WATER"));
        addition.put("heat", "" + bundle.getFloat("com.tordavia.android.EXTRA_CUSTOM_BRAND_ENERGY"));
        addition.put("ash", "" + bundle.getFloat("com.tordavia.android.EXTRA_CUSTOM_BRAND_ASH"));
        addition.put("calcium", "" + bundle.getFloat("com.tordavia.android.EXTRA_CUSTOM_BRAND_CALCIUM"));
        addition.put("phosphorus", "" + bundle.getFloat("com.tordavia.android.EXTRA_CUSTOM_BRAND_PHOSPHORUS"));
        addition.put("omega6", "" + bundle.getFloat("com.tordavia.android.EXTRA_CUSTOM_BRAND_OMEGA_6"));
        addition.put("omega3", "" + bundle.getFloat("com.tordavia.android.EXTRA_CUSTOM_BRAND_OMEGA_3"));
        addition.put("salt", "" + bundle.getFloat("com.tordavia.android.EXTRA_CUSTOM_BRAND_SALT"));
        String additionJson = new Gson().toJson(addition);
        foodItem.setAddition(additionJson);
        // Keys are local file paths with empty values. Because paths are keys, a duplicate path is
        // kept only once. On a successful upload this map is replaced by the one the upload
        // returns, and only that map's values are sent.
        LinkedHashMap<String, String> icons = new LinkedHashMap<>();
        if (isUpload) {
            for (PhotoInfo model : hasList) {
                // Photos with no absolute path are left out.
                if(!isEmpty(model.getPath_absolute())) {
                    icons.put(model.getPath_absolute(), "");
                }
            }
        }
        // The passed pet's type is used when a pet is present. Otherwise the type extra is used,
        // and it reads as 0 when absent.
        Pet pet = (Pet) bundle.getSerializable("com.tordavia.android.EXTRA_DOG");
        if (pet != null) {
            foodItem.setType(pet.getType().getId());
        } else {
            foodItem.setType(bundle.getInt("com.tordavia.android.EXTRA_TYPE"));
        }
        foodItem.setIcons(icons);
        sendImages(foodItem);
    }

    /**
     * Needs all three permissions. Without them it opens PermissionDialogActivity instead. A
     * position equal to hasList.size() is the add cell and opens the picker; any other position
     * offers to delete that photo. For example, with 2 photos, position 2 opens the picker and
     * position 1 offers to delete the second photo.
     */
    @NeedsPermission({"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"})
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (CommonUtils.checkPermission(getActivity(), "android.permission.CAMERA") && CommonUtils.checkPermission(getActivity(), "android.permission.RECORD_AUDIO") && CommonUtils.checkPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
            if (hasList == null || hasList.size() == position) {
                Intent intent = new Intent(getContext(), SelectPhotoActivity.class);
                // The current selection goes to the picker because the list that comes back
                // replaces hasList wholesale in dealWithImage.
                intent.putExtra("photo_list", hasList);
                intent.putExtra("from_popMenu", false);
                intent.putExtra("MaxPhotoCount", 5);
                // Request code 127 is the one onActivityResult matches.
                startActivityForResult(intent, 127);
            } else {
                deleteIndex = position;
                //弹出弹窗;
                String[] strings = new String[1];
                strings[0] = getString(R.string.Delete);
                showPopMenu(strings);
                return;
            }
        } else {
            startActivity(PermissionDialogActivity.newIntent(getActivity(),
                    PetFoodPhotoFragment.class.getName(),
                    "android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results carrying a non-empty photo_list are applied. A cancelled picker or an
        // empty list leaves the current selection as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 127:
                    if (requestCode == 127) {
                        ArrayList<PhotoInfo> list = null;
                        if (data.getSerializableExtra("photo_list") != null) {
                            list = (ArrayList<PhotoInfo>) data.getSerializableExtra("photo_list");
                        }
                        if (list != null && list.size() != 0) {
                            dealWithImage(list);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Scaling runs on a worker thread behind a progress dialog. The dialog is closed, the selection
     * replaced and the grid refreshed on the UI thread afterwards, unless the fragment has left its
     * activity meanwhile.
     */
    private void dealWithImage(final ArrayList<PhotoInfo> newList) {
        LoadDialog.show(getActivity(), getString(R.string.Processing));
        new Thread() {
            @Override
            public void run() {
                super.run();
                for (PhotoInfo model : newList) {
                    String path = BitmapUtil.createScaledImage(model.getPath_absolute(), 0);
                    model.setPath_file("file://" + path);
                    model.setPath_absolute(path);
                    model.setFilter_choose(true);
                }
                TordaviaLog.d("select complete");
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TordaviaLog.d("select complete 2");
                        LoadDialog.dismissDialog();
                        hasList.clear();
                        hasList.addAll(newList);
                        initView();
                    }
                });
            }
        }.start();
    }

    /**
     * Notifies the adapter first, then gives the grid an explicit height from
     * CommonUtils.getGridViewHeight, passing 4 and a 5dp spacing converted to pixels. The height
     * is skipped if the grid has no layout params yet.
     */
    private void initView() {
        adapter.notifyDataSetChanged();
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        if (params != null) {
            int height = CommonUtils.getGridViewHeight(gridView, 4, (int) DeviceUtils.dpToPixel(getActivity(), 5));
            params.height = height;
            gridView.setLayoutParams(params);
        }
    }

    /**
     * Shows the progress dialog that the callbacks in uploadPostDetail dismiss. If there are local
     * photos, they are uploaded first under NS_PADDFOOD, and the save goes ahead only on success
     * with the returned map swapped in. With no photos, the save starts right away.
     */
    private void sendImages(final PublishFoodItem foodItem) {
        LoadDialog.show(getActivity());
        if (foodItem.getIcons().size() > 0) {
            UploadImagesUtils uploadImagesUtils = new UploadImagesUtils(UploadImagesUtils.NS_PADDFOOD, foodItem.getIcons(), new UploadImagesUtils.IUploadImagesListener() {
                @Override
                public void onUploadImageSuccess(LinkedHashMap<String, String> images) {
                    foodItem.setIcons(images);
                    uploadPostDetail(foodItem);
                }

                @Override
                public void onUploadImageFailed() {
                    LoadDialog.dismissDialog();
                    // The toast is posted to the UI thread. On upload failure the food is not
                    // saved and the screen stays open.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showShortToast(R.string.Publish_post_failed);
                        }
                    });
                }
            }, 2);
            uploadImagesUtils.start();
        } else {
            uploadPostDetail(foodItem);
        }

    }

    /**
     * Flattens the item into form fields, with numbers converted by String.valueOf. The icons
     * field joins the uploaded values with commas and removes the trailing comma, so values a and
     * b become "a,b". The field is left out when there are no images.
     */
    private void uploadPostDetail(PublishFoodItem foodItem) {
        HashMap<String, String> map = new HashMap<>();
        map.put("name", foodItem.getName());
        map.put("protein", String.valueOf(foodItem.getProtein()));
        map.put("fat", String.valueOf(foodItem.getFat()));
        map.put("fiber", String.valueOf(foodItem.getFiber()));
        map.put("addition", String.valueOf(foodItem.getAddition()));
        map.put("type", String.valueOf(foodItem.getType()));
        if (foodItem.getIcons() != null && foodItem.getIcons().size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> entry : foodItem.getIcons().entrySet()) {
                sb.append(entry.getValue());
                sb.append(",");
            }
            sb.deleteCharAt(sb.length() - 1);
            map.put("icons", sb.toString());
        }
        WebModelRepository.getInstance().savePrivateFood(map, new TordaviaCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LoadDialog.dismissDialog();
                // Local receivers of updateDogFood are notified before the activity closes.
                LocalBroadcastManager.getInstance(getActivity())
                        .sendBroadcast(new Intent("com.tordavia.android.updateDogFood"));
                // The saved food's id goes back to a step that opened this flow for a result.
                getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("com.tordavia.android.EXTRA_ID", s));
                getActivity().finish();
            }

            @Override
            public void onFailure(ErrorInfor error) {
                LoadDialog.dismissDialog();
                // On failure the dialog closes with an error toast, and the screen stays open so
                // the user can submit again.
                showShortToast(error.getMsg(), R.drawable.toast_failed);
            }
        });
    }

}
