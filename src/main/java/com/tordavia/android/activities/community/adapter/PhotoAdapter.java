/*
 * Feeds a photo-picker GridView whose first cell is a fixed camera entry and whose remaining cells
 * show the PhotoInfo list shifted by one position. getView sizes every image to a third of the
 * screen width, loads the photo with Glide and draws a checkmark from each item's choose flag.
 * Each checkmark carries its adapter position as a tag and reports clicks to the caller's
 * listener, so the listener can map a click back to an item. After the caller flips a flag,
 * refreshView redraws just that cell's checkmark without rebuilding the grid.
 */
package com.tordavia.android.activities.community.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.community.localphoto.PhotoInfo;
import com.tordavia.oversea.R;

import java.util.List;

public class PhotoAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<PhotoInfo> list;
    private ViewHolder viewHolder;
    /**
     * Held as Object and cast to View.OnClickListener in getView, so whatever is passed must
     * implement that interface or binding a cell throws ClassCastException.
     */
    private Object listener;
    private int width;
    private GridView gridView;

    public PhotoAdapter(Activity context, Object listener, List<PhotoInfo> pictures, GridView gridView) {
        this.mInflater = LayoutInflater.from(context);
        // A third of the screen width in pixels, used for both sides of every image; on a
        // 1080-pixel-wide screen each image is 360 by 360.
        width = BaseApplication.displayMetrics.widthPixels/3;
        this.list = pictures;
        this.gridView=gridView;
        this.listener = listener;
    }

    public void setPhotoInfoList(List<PhotoInfo> pictures){
        this.list = pictures;
        notifyDataSetChanged();
    }

    public List<PhotoInfo> getPhotoInfoList(){
        return list;
    }

    @Override
    public int getCount() {
        // One extra cell for the camera at position 0: a list of 5 photos gives 6 cells, and an
        // empty list still shows the camera.
        return list.size()+1;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 is the camera and has no item; position 3 maps to list index 2.
        return position==0?null:list.get(position-1);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Redraws only the checkmark of a visible cell: the adapter position becomes a child index by
     * subtracting the first visible position, so position must be on screen and at least 1,
     * because position 0 has no PhotoInfo.
     */
    public void refreshView(int position){
        int first=gridView.getFirstVisiblePosition();
        View itemView = gridView.getChildAt(position - first);
        ViewHolder holder = (ViewHolder) itemView.getTag();
        if(list.get(position-1).isChoose()){
            holder.selectImage.setImageResource(R.drawable.gou_selected);
        }else {
            holder.selectImage.setImageResource(R.drawable.gou_normal);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.adapter_selectphoto, null);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.imageView);
            viewHolder.selectImage = (ImageView) convertView.findViewById(R.id.selectImage);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The tag lets the shared listener read which adapter position was clicked.
        viewHolder.selectImage.setTag(position);
        viewHolder.selectImage.setOnClickListener((View.OnClickListener) listener);

        ViewGroup.LayoutParams params = viewHolder.image.getLayoutParams();
        params.width = width;
        params.height = width;
        viewHolder.image.setLayoutParams(params);

        // Photo cells subtract one from position to reach their list entry, matching getItem.
        if (position>0){
            viewHolder.selectImage.setVisibility(View.VISIBLE);
            PhotoInfo photoInfo = list.get(position-1);
            if (photoInfo.isChoose()){
                viewHolder.selectImage.setImageResource(R.drawable.gou_selected);
            }else {
                viewHolder.selectImage.setImageResource(R.drawable.gou_normal);
            }
            if(photoInfo.getPath_file()!=null){
                // DiskCacheStrategy.NONE keeps these images out of Glide's disk cache, the
                // transparent placeholder shows while loading and the default image shows if
                // loading fails.
                Glide.with(mInflater.getContext()).load(photoInfo.getPath_file())
                        .error(R.drawable.default_image).placeholder(R.drawable.transparent)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).into(viewHolder.image);
            }
        }else {
            // first cell is the camera entry
            Glide.clear(viewHolder.image);
            // The Glide.clear above cancels any load still pending for this recycled view, so a
            // photo load that finishes later cannot replace the camera icon.
            viewHolder.image.setImageResource(R.drawable.camera_middle);
            viewHolder.selectImage.setVisibility(View.GONE);
        }

        return convertView;
    }

    public class ViewHolder {
        public ImageView image;
        public ImageView selectImage;
    }

}
