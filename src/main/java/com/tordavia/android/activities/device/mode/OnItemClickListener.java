/*
 * Click callback with three overloads, for a Pet, a String key or a TagMode, each paired with a
 * position. All three default to doing nothing, so an implementer overrides only the one it needs.
 */
package com.tordavia.android.activities.device.mode;

import com.tordavia.android.model.Pet;

public interface OnItemClickListener {
    default void clickItem(Pet pet, int position) {

    }

    default void clickItem(String key, int position) {

    }

    default void clickItem(TagInfo.TagMode key, int position) {

    }
}
