/*
 * Holds typed references to fourteen views of activity_pet_ai_instruction: two ConstraintLayouts,
 * an ImageButton, two ImageViews, a NestedScrollView and eight TextViews. The static inflate and
 * bind overloads all resolve to R.layout.activity_pet_ai_instruction and return the result as this
 * type. The overloads without a component use DataBindingUtil.getDefaultComponent(). The views
 * reach the fields only through the constructor, which the concrete subclass calls with views
 * taken from its mapped array.
 */
package com.tordavia.oversea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tordavia.oversea.R;

/**
 * Holds the views of the activity_pet_ai_instruction layout, one final field per view with an id.
 * Each field is set once in the constructor and never reassigned.
 */
public abstract class ActivityPetAiInstructionBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clPetInfo;

  @NonNull
  public final ConstraintLayout clPetInfoBottom;

  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final ImageView ivPetAvatar;

  /**
   * A separate view from ivPetAvatar with its own id; the two fields are filled from different
   * slots.
   */
  @NonNull
  public final ImageView ivPetAvatar2;

  @NonNull
  public final NestedScrollView nsv;

  @NonNull
  public final TextView tvEditMessage;

  @NonNull
  public final TextView tvForPet;

  @NonNull
  public final TextView tvForPetStr;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvPetName;

  @NonNull
  public final TextView tvPetName2;

  @NonNull
  public final TextView tvPetTime;

  @NonNull
  public final TextView tvPetTime2;

  /**
   * The fourteen view parameters are in alphabetical field order and are matched by position only.
   * Two parameters of the same type, such as tvPetName and tvPetName2, can therefore be swapped by
   * a caller without any compile error.
   */
  public ActivityPetAiInstructionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clPetInfo, ConstraintLayout clPetInfoBottom,
      ImageButton ibBack, ImageView ivPetAvatar, ImageView ivPetAvatar2, NestedScrollView nsv,
      TextView tvEditMessage, TextView tvForPet, TextView tvForPetStr, TextView tvMessage,
      TextView tvPetName, TextView tvPetName2, TextView tvPetTime, TextView tvPetTime2) {
    // _localFieldCount tells the superclass how many observable fields to track; the subclass
    // passes 0 for this layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.clPetInfo = clPetInfo;
    this.clPetInfoBottom = clPetInfoBottom;
    this.ibBack = ibBack;
    this.ivPetAvatar = ivPetAvatar;
    this.ivPetAvatar2 = ivPetAvatar2;
    this.nsv = nsv;
    this.tvEditMessage = tvEditMessage;
    this.tvForPet = tvForPet;
    this.tvForPetStr = tvForPetStr;
    this.tvMessage = tvMessage;
    this.tvPetName = tvPetName;
    this.tvPetName2 = tvPetName2;
    this.tvPetTime = tvPetTime;
    this.tvPetTime2 = tvPetTime2;
  }

  @NonNull
  public static ActivityPetAiInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true and a non-null root, the inflated view is added to root; otherwise
    // root, if given, only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPetAiInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPetAiInstructionBinding>inflateInternal(inflater, R.layout.activity_pet_ai_instruction, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPetAiInstructionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so layout_ attributes on the root element have nothing to build layout
    // params from until the view is attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPetAiInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPetAiInstructionBinding>inflateInternal(inflater, R.layout.activity_pet_ai_instruction, null, false, component);
  }

  public static ActivityPetAiInstructionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPetAiInstructionBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root inflated from activity_pet_ai_instruction, because the result is
    // cast to this type.
    return (ActivityPetAiInstructionBinding)bind(component, view, R.layout.activity_pet_ai_instruction);
  }
}
