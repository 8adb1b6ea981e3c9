/*
 * Loads every image in the device's external media store on a background task, groups the images
 * into albums by bucket name, and shows them in an album list and a photo grid. A selection
 * counter is capped by a maximum passed in the arguments. onActivityCreated must run first: it
 * reads the already-selected photos and the cap, clears the shared lists and starts
 * ImageAsyncTask. The task's doInBackground fills listImageInfo and listPhotoInfo, and its
 * onPostExecute builds the adapters over them. Taps on photos, grid cells and albums are reported
 * to the host activity, which must implement both listener interfaces.
 */
package com.tordavia.android.activities.community.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.community.adapter.PhotoAdapter;
import com.tordavia.android.activities.community.adapter.PhotoFolderAdapter;
import com.tordavia.android.activities.community.localphoto.AlbumInfo;
import com.tordavia.android.activities.community.localphoto.PhotoInfo;
import com.tordavia.android.activities.community.localphoto.PhotoSerializable;
import com.tordavia.oversea.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PhotoFolderFragment extends Fragment implements View.OnClickListener {
    /**
     * Callbacks to the host. A grid tap passes the photo index and the grid's current list, and an
     * album tap passes that album's photos.
     */
    public interface OnPageLodingClickListener {
        void onPageLodingClickListener(int position, List<PhotoInfo> list);

        void onAlbumListClickListener(List<PhotoInfo> list);
    }

    public interface OnPhotoSelectClickListener {
        void onPhotoSelectClickListener(PhotoInfo photoInfo);
    }

    /**
     * Scans the media store off the main thread. The results land in the fragment's lists, and
     * adapters are built over them only in onPostExecute.
     */
    public class ImageAsyncTask extends AsyncTask<Void, Void, Object> {
        private ImageAsyncTask() {
        }
        @Override
        public Object doInBackground(Void... params) {
            // Rows come newest-modified first. So the first image met for each album becomes its
            // cover, and each album list and listPhotoInfo stay in newest-first order.
            Cursor cursor = PhotoFolderFragment.this.cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, "date_modified DESC");
            HashMap<String, AlbumInfo> mgrouplist = new HashMap();
            // A null or empty cursor leaves both lists empty, and the adapters are then built over
            // empty lists.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    int image_id = cursor.getInt(cursor.getColumnIndex("_id"));
                    String path_album = cursor.getString(cursor.getColumnIndex("_data"));
                    String name_album = cursor.getString(cursor.getColumnIndex("bucket_display_name"));
                    List<PhotoInfo> list = new ArrayList();
                    // Rows with no path, or whose file no longer exists on disk, are skipped
                    // entirely.
                    File file = TextUtils.isEmpty(path_album) ? null : new File(path_album);
                    if (file != null && file.exists()) {
                        PhotoInfo photoInfo = new PhotoInfo();
                        int size_album = 0;
                        // The photo is marked chosen when its media id matches any photo passed in
                        // as already selected, so earlier picks stay ticked.
                        for (int isInList = 0; isInList < PhotoFolderFragment.this.hasList.size(); isInList++) {
                            if (image_id == PhotoFolderFragment.this.hasList.get(isInList).getImage_id()) {
                                photoInfo.setChoose(true);
                            }
                        }
                        // The first image with a given bucket name creates the album. It uses that
                        // image's id and paths as the album's cover and appends the album to
                        // listImageInfo.
                        if (!mgrouplist.containsKey(name_album)) {
                            AlbumInfo albumInfo = new AlbumInfo();
                            list.clear();
                            photoInfo.setImage_id(image_id);
                            photoInfo.setPath_file("file://" + path_album);
                            photoInfo.setPath_absolute(path_album);
                            list.add(photoInfo);
                            albumInfo.setImage_id(image_id);
                            albumInfo.setPath_file("file://" + path_album);
                            albumInfo.setPath_absolute(path_album);
                            albumInfo.setName_album(name_album);
                            albumInfo.setList(list);
                            PhotoFolderFragment.this.listImageInfo.add(albumInfo);
                            mgrouplist.put(name_album, albumInfo);
                            PhotoFolderFragment.this.listPhotoInfo.add(photoInfo);
                        } else {
                            // Later images with the same bucket name are appended to the existing
                            // album's list. The album is taken out of the map and put back under
                            // the same key.
                            AlbumInfo albumInfo = mgrouplist.remove(name_album);
                            if (PhotoFolderFragment.this.listImageInfo.contains(albumInfo)) {
                                // Looks up the album's position in listImageInfo so it can be
                                // written back in place.
                                size_album = PhotoFolderFragment.this.listImageInfo.indexOf(albumInfo);
                            }
                            photoInfo.setImage_id(image_id);
                            photoInfo.setPath_file("file://" + path_album);
                            photoInfo.setPath_absolute(path_album);
                            albumInfo.getList().add(photoInfo);
                            PhotoFolderFragment.this.listImageInfo.set(size_album, albumInfo);
                            mgrouplist.put(name_album, albumInfo);
                            // Every kept image also goes into the flat listPhotoInfo, which backs
                            // the grid before any album is picked.
                            PhotoFolderFragment.this.listPhotoInfo.add(photoInfo);
                        }
                    }
                } while (cursor.moveToNext());
            }
            if (!(cursor == null || cursor.isClosed())) {
                cursor.close();
            }
            return null;
        }

        public void onPostExecute(Object o) {
            super.onPostExecute(o);
            PhotoFolderFragment.this.loadingLay.setVisibility(View.GONE);
            // The task can finish after the fragment has been detached. With no activity, no
            // adapters are created and the grid stays empty.
            if (PhotoFolderFragment.this.getActivity() != null) {
                PhotoFolderFragment.this.listAdapter = new PhotoFolderAdapter(PhotoFolderFragment.this.getActivity(), PhotoFolderFragment.this.listImageInfo);
                // The grid adapter receives this fragment, which implements View.OnClickListener
                // and handles selectImage taps in onClick.
                PhotoFolderFragment.this.photoAdapter = new PhotoAdapter(PhotoFolderFragment.this.getActivity(), PhotoFolderFragment.this, PhotoFolderFragment.this.listPhotoInfo, PhotoFolderFragment.this.gridView);
                PhotoFolderFragment.this.gridView.setAdapter(PhotoFolderFragment.this.photoAdapter);
                PhotoFolderFragment.this.listView.setAdapter(PhotoFolderFragment.this.listAdapter);
                PhotoFolderFragment.this.photoAdapter.notifyDataSetChanged();
            }
        }
    }

    private List<AlbumInfo> listImageInfo;
    private List<PhotoInfo> listPhotoInfo;
    private PhotoFolderAdapter listAdapter;
    private PhotoAdapter photoAdapter;
    private ListView listView;
    private GridView gridView;
    private LinearLayout loadingLay;
    private ContentResolver cr;
    private OnPhotoSelectClickListener onPhotoSelectClickListener;
    private OnPageLodingClickListener onPageLodingClickListener;
    /**
     * Photos passed in as already selected. Only their image ids are compared during the scan.
     */
    private ArrayList<PhotoInfo> hasList;
    /**
     * Count of currently selected photos. It starts at the number passed in, and onClick only
     * raises it while it is below mMaxPhotoCount.
     */
    private int hasSelect = 0;
    /**
     * Selection cap read from the MaxPhotoCount argument. Bundle.getInt gives 0 when the key is
     * absent, and with a cap of 0 every new selection shows the limit toast.
     */
    private int mMaxPhotoCount = 0;

    public PhotoFolderFragment() {
        listImageInfo = new ArrayList();
        listPhotoInfo = new ArrayList();
    }

    /**
     * The host activity must implement both listener interfaces, otherwise the casts throw
     * ClassCastException on attach. A listener that is already set is kept.
     */
    public void onAttach(Activity context) {
        super.onAttach(context);
        if (this.onPageLodingClickListener == null) {
            this.onPageLodingClickListener = (OnPageLodingClickListener) context;
        }
        if (this.onPhotoSelectClickListener == null) {
            this.onPhotoSelectClickListener = (OnPhotoSelectClickListener) context;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_photofolder, container, false);
    }

    /**
     * Overwrites the selected count that onClick compares against the cap.
     */
    public void setHasSelect(int hasSelect) {
        this.hasSelect = hasSelect;
    }

    public void onClick(View v) {
        if (v.getId() == R.id.selectImage) {
            // The select view's tag holds its grid position. Position 0 maps to no photo, so the
            // photo index is pos - 1.
            int pos = ((Integer) v.getTag()).intValue();
            if (pos > 0) {
                PhotoInfo bean = this.photoAdapter.getPhotoInfoList().get(pos - 1);
                // Example with a cap of 9 and 9 already selected: tapping a chosen photo unticks
                // it and drops the count to 8, while tapping an unchosen one shows the limit toast
                // and changes nothing.
                if (bean.isChoose() && hasSelect > 0) {
                    bean.setChoose(false);
                    hasSelect -= 1;
                } else if (hasSelect >= mMaxPhotoCount) {
                    TordaviaToast.showShortToast(getActivity(), this.getString(R.string.ImagePicker_add_limited_format, "" + mMaxPhotoCount), R.drawable.toast_failed);
                    return;
                } else {
                    bean.setChoose(true);
                    hasSelect += 1;
                }
                // Only the tapped cell is redrawn, and then the host is told which photo changed
                // state.
                this.photoAdapter.refreshView(pos);
                this.onPhotoSelectClickListener.onPhotoSelectClickListener(this.photoAdapter.getPhotoInfoList().get(pos - 1));
            }
        }
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.listView = (ListView) this.getView().findViewById(R.id.listView);
        this.gridView = (GridView) this.getView().findViewById(R.id.gridview);
        this.loadingLay = (LinearLayout) this.getView().findViewById(R.id.loadingLay);
        Bundle bundle = this.getArguments();
        // The arguments must hold a PhotoSerializable under "list". If the arguments or the list
        // are missing, these lines throw.
        PhotoSerializable photoList = (PhotoSerializable) bundle.getSerializable("list");
        hasList = new ArrayList();
        hasList.addAll(photoList.getList());
        hasSelect = hasList.size();
        this.cr = this.getActivity().getContentResolver();
        // Both lists are emptied before the scan starts, because the task appends to these same
        // list objects and the adapters are later built over them.
        this.listImageInfo.clear();
        this.listPhotoInfo.clear();
        mMaxPhotoCount = bundle.getInt("MaxPhotoCount");
        new ImageAsyncTask().execute();
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions are offset by one, as in onClick, so position 1 is the first
                // photo of whichever list the grid currently shows.
                PhotoFolderFragment.this.onPageLodingClickListener.onPageLodingClickListener(position - 1, PhotoFolderFragment.this.photoAdapter.getPhotoInfoList());
            }
        });
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PhotoFolderFragment.this.onPageLodingClickListener.onAlbumListClickListener(PhotoFolderFragment.this.listImageInfo.get(position).getList());
                // The grid switches to the tapped album's photos. The list rows line up with
                // listImageInfo indices because the list adapter is built on that list.
                PhotoFolderFragment.this.photoAdapter.setPhotoInfoList(PhotoFolderFragment.this.listImageInfo.get(position).getList());
                // Choosing an album hides the album list.
                PhotoFolderFragment.this.setAlbumListView(View.GONE);
            }
        });
    }

    public void setAlbumListView(int visibility) {
        // Only GONE and VISIBLE are handled, each with its own slide animation. Any other value,
        // such as INVISIBLE, does nothing.
        switch (visibility) {
            case View.GONE:
                this.listView.setVisibility(View.GONE);
                Animation animation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_top);
                this.listView.setAnimation(animation1);
                return;
            case View.VISIBLE:
                this.listView.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_top);
                this.listView.setAnimation(animation);
                return;
            default:
                return;
        }
    }

    /**
     * Does nothing until onPostExecute has created the grid adapter.
     */
    public void notifyDataSetChanged() {
        if (this.photoAdapter != null) {
            this.photoAdapter.notifyDataSetChanged();
        }
    }
}
