/*
 * Shows a list of image URLs as square thumbnails through the app's shared image loader. The side
 * length is computed once in the constructor from the screen width, and getView doubles it when a
 * single-column grid holds exactly one image.
 */
package com.tordavia.android.activities.community.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.List;

public class PostImagesAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mImgLists;
    private int mColumns;
    private int image_length = 0;


    public PostImagesAdapter(Activity mContext, List<String> mImgLists,int mColumns) {
        this.mContext = mContext;
        this.mImgLists = mImgLists;
        this.mColumns = mColumns;
        DisplayMetrics display = BaseApplication.displayMetrics;
        int gap = (int) DeviceUtils.dpToPixel(mContext, 5);
        // Fits three thumbnails into 80% of the screen width, minus 10 dp on each side and two 5
        // dp gaps; on a 1080-pixel screen at 3 pixels per dp this is (864 - 60 - 30) / 3 = 258
        // pixels.
        image_length = (int) ((display.widthPixels * 0.8 - DeviceUtils.dpToPixel(mContext, 10) * 2 - gap * 2) / 3.0);
    }

    @Override
    public int getCount() {
        return mImgLists.size();
    }

    @Override
    public String getItem(int position) {
        return mImgLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Reuses the view only when its tag is this adapter's ViewHolder; any other recycled view
        // is replaced by a fresh inflation.
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_image_view, null);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.image_view);
            convertView.setTag(viewHolder);
        }
        int length=image_length;
        // A lone image in a one-column grid is drawn at twice the side, 516 pixels in the example
        // above.
        if(getCount()==1&&mColumns==1){
            length=image_length*2;
        }
        // New layout params are set on every bind so a recycled view picks up the size chosen for
        // the current count and columns.
        viewHolder.imageView.setLayoutParams(new FrameLayout.LayoutParams(length,
                length));
        ((BaseApplication)CommonUtils.getAppContext()).getAppComponent().imageLoader()
                .loadImage(mContext,GlideImageConfig
                        .builder()
                        .url(getItem(position)).imageView(viewHolder.imageView)
                        .errorPic(R.drawable.default_image).build());

        return convertView;
    }

    public class ViewHolder {
        public ImageView imageView;

        private ViewHolder() {}
    }
}
