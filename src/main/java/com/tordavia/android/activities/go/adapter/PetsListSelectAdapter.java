/*
 * Lists pets with their name and round avatar for the user to choose one. A check mark shows on
 * the row whose pet equals the pet given at construction. Avatars load through the application's
 * image loader, and a dog or cat placeholder is used if loading fails.
 */
package com.tordavia.android.activities.go.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jess.arms.widget.imageloader.glide.GlideCircleTransform;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.base.adapter.NormalBaseAdapter;
import com.tordavia.android.model.Pet;
import com.tordavia.oversea.R;

import java.util.List;

public class PetsListSelectAdapter extends NormalBaseAdapter<Pet> {

    /**
     * The pet marked as current; equals is called on it for every row, so it must not be null.
     */
    private Pet mCurPet;

    public PetsListSelectAdapter(Activity activity, List<Pet> list, Pet pet) {
        super(activity, list);
        mCurPet = pet;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null && convertView.getTag() instanceof GoWalkListAdapter.ViewHolder) {
            holder = (ViewHolder) convertView.getTag();
        }else{
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.adapter_pet_list_select, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.pet_name);
            holder.avatar = (ImageView) convertView.findViewById(R.id.pet_avatar);
            holder.state = (ImageView) convertView.findViewById(R.id.pet_state);
        }
        // getItem returns the item at this position in the list passed to the constructor.
        Pet pet = getItem(position);
        holder.name.setText(pet.getName());

        ((BaseApplication) mActivity.getApplication()).getAppComponent().imageLoader().loadImage(mActivity,
                GlideImageConfig.builder()
                        .url(pet.getAvatar())
                        .imageView(holder.avatar)
                        .errorPic(pet.getType().getId() ==1 ? R.drawable.default_header_dog : R.drawable.default_header_cat)
                        .transformation(new GlideCircleTransform(mActivity))
                        .build());

        // Only the row whose pet equals mCurPet shows the state icon; every other row hides it.
        holder.state.setVisibility(mCurPet.equals(pet) ? View.VISIBLE : View.GONE);


        return convertView;
    }

    public class ViewHolder {
        public ImageView avatar;
        public TextView name;
        public ImageView state;
    }
}
