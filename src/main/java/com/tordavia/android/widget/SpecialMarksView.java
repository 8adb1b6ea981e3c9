/*
 * Shows a horizontal row made of a name label followed by small badges: a remote point icon, role
 * badges and device badges, for a user, an author or a user detail. Each public setter passes its
 * data to setUserMarksView. That method clears the row, collects URL strings and drawable resource
 * ids according to markType, records how many there are, then adds the label and the images. A
 * pre-draw listener registered in the constructor caps the label width once per name so the badges
 * keep their room. Setting maxWidth back to 0 whenever the name changes makes the listener apply
 * the cap again. Clicks on the point icon go to an optional OnClickIconListener.
 */
package com.tordavia.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.model.Author;
import com.tordavia.android.model.User;
import com.tordavia.android.model.UserDetail;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.ConvertDipPx;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.Collections;


public class SpecialMarksView extends LinearLayout {
    /**
     * Default gap in dp before each badge, used when no markMargin attribute is given.
     */
    private static final int MARGIN = 6;
    /**
     * Default label text size in dp, used when no markTextSize attribute is given.
     */
    private static final int TEXTSIZE = 16;
    /**
     * Gap in pixels before each badge; it is also part of the width reserved for badges in the
     * pre-draw cap.
     */
    private float leftMargin;

    private int textColor;

    private float textSize;

    private LayoutParams params;
    private LayoutParams urlParams;
    private Context context;
    public static final int MARK_TYPE_INFO = 1;
    public static final int MARK_TYPE_SOCIAL = 2;
    public static final int MARK_TYPE_DEVICE = 3;
    /**
     * INFO shows only the point icon, SOCIAL adds role badges, and DEVICE adds role and device
     * badges but leaves out the point icon.
     */
    private int markType = MARK_TYPE_INFO;
    /**
     * The pre-draw cap is applied only while this is true.
     */
    private boolean isNeedMaxWidth = true;
    /**
     * Number of badges after the name, set by setUserMarksView and read by the pre-draw listener.
     */
    private int count = 0;
    /**
     * 0 means no cap has been applied yet for the current name; a positive value is the cap in
     * pixels.
     */
    private int maxWidth = 0;
    private boolean showGenderIcon = true; // 默认显示
    /**
     * Point icon URL from the last call that had one; addCellView compares against it to decide
     * which image gets the click listener.
     */
    private String icon;


    private boolean isBoldStyle;


    /**
     * <p>
     * Description: TextView for name
     * </p>
     */
    private TextView textView;

    public SpecialMarksView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        if (attrs != null) {
            // Attribute values are resolved in pixels and colors; the TypedArray is recycled once
            // they are read.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SpecialMarksView);
            leftMargin = typedArray
                    .getDimension(R.styleable.SpecialMarksView_markMargin, DeviceUtils.dpToPixel(context, MARGIN));
            textColor = typedArray.getColor(R.styleable.SpecialMarksView_markTextColor,
                    getResources().getColor(R.color.white));
            textSize = typedArray
                    .getDimension(R.styleable.SpecialMarksView_markTextSize, DeviceUtils.dpToPixel(context, TEXTSIZE));
            markType = typedArray.getInteger(R.styleable.SpecialMarksView_markType, MARK_TYPE_INFO);
            isBoldStyle = typedArray.getBoolean(R.styleable.SpecialMarksView_textBoldStyle, false);
            typedArray.recycle();
        } else {
            leftMargin = DeviceUtils.dpToPixel(context, MARGIN);
            textColor = getResources().getColor(R.color.white);
            textSize = DeviceUtils.dpToPixel(context, TEXTSIZE);
        }

        // Must run after leftMargin is known, because both layout params copy it.
        initParams();

        // Limits the name width once so the marks after it stay visible
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (textView != null) {
                    // Worked example at a density of 1 with the default margin: with count 3, (6 +
                    // 16) * 3 + 3 = 69 pixels are reserved, so a measured row of 200 caps the name
                    // at 131.
                    int specialMarkWidth = getMeasuredWidth();
                    float iconWidth = (leftMargin + DeviceUtils.dpToPixel(context, 16)) * count + DeviceUtils.dpToPixel(context, 3);
                    if (maxWidth == 0 && isNeedMaxWidth) {
                        float maxWidthF = specialMarkWidth - iconWidth;
                        // If the badges need the whole row or more, no cap is set, and the next
                        // pre-draw tries again.
                        if (maxWidthF > 0) {
                            maxWidth = (int) maxWidthF;
                            textView.setMaxWidth(maxWidth);
                        }
                    }
                }
                // Returning true lets the current frame draw.
                return true;
            }
        });
    }

    private void initParams() {
        // Layout for resource badges: wrap content, vertically centered, with the badge gap on the
        // left.
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = (int) leftMargin;
        params.gravity = Gravity.CENTER_VERTICAL;

        // Remote images get a fixed 16dp square, the same 16dp that the pre-draw estimate assumes
        // for each badge.
        urlParams = new LayoutParams((int) DeviceUtils.dpToPixel(context, 16), (int) DeviceUtils.dpToPixel(context, 16));
        urlParams.leftMargin = (int) leftMargin;
        urlParams.gravity = Gravity.CENTER_VERTICAL;
    }

    public void setParams(LayoutParams params) {
        // Replaces the layout for resource badges only; it takes effect on the next call that
        // rebuilds the row.
        this.params = params;
    }

    /**
     * 设置标记类型
     * @param markType markType
     */
    public void setMarkType(int markType) {
        // Read only when data is set, so call this before setUser, setAuthor or setUserDetail.
        this.markType = markType;
    }

    /**
     * 用户信息展示
     * @param user user
     */
    public void setUser(User user) {
        // Every device flag is 0, so no device badges appear even in DEVICE mode.
        setUser(user, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0);
    }

    public void setUser(User user, int hasFit, int hasMate, int hasGo, int hasFeeder, int hasCozy, int hasFeederMini,
                        int hasK2, int hasT3, int hasAq, int hasD3, int hasD4, int hasP3, int hasH2, int hasW5, int hasAq1s, int hasP3c,int hasP3d,
                        int hasT4,
                        int hasK3,int hasAqr, int hasR2, int hasW5C, int hasW5N, int hasW4x, int hasAqH1, int hasCtw2, int hasD4s,
                        int hasHg,int hasCtw3, int hasD4sh) {
        if (user != null) {
            // A user with no point passes a null icon, so no point badge is added.
            setUserMarksView(user.getNick(), user.getGender(), user.getRoles(), user.getPoint() == null ? null : user.getPoint().getIcon(), hasFit, hasMate, hasGo,  hasFeeder,  hasCozy,  hasFeederMini,
                    hasK2,  hasT3,  hasAq,  hasD3,
                    hasD4,  hasP3,  hasH2,  hasW5,hasAq1s,
                    hasP3c,hasP3d, hasT4,hasK3,hasAqr,hasR2,hasW5C,hasW5N,  hasW4x, hasAqH1,
                    hasCtw2,  hasD4s,
                    hasHg, hasCtw3, hasD4sh);
        }
    }

    public void setAuthor(Author author) {
        if (author != null) {
            // Authors carry no device flags, so each flag is passed as 0.
            setUserMarksView(author.getNick(), author.getGender(), author.getRoles(), author.getPoint() == null ? null : author.getPoint().getIcon(), 0, 0, 0, 0, 0, 0, 0, 0,
                    0, 0, 0, 0, 0,
                    0, 0, 0, 0, 0, 0, 0, 0,
                    0, 0, 0, 0, 0, 0, 0,
                    0, 0);
        }
    }

    public void setUserDetail(UserDetail userDetail) {
        // Both the detail and its user are required; otherwise the row keeps whatever it showed
        // before.
        if (userDetail != null && userDetail.getUser() != null) {
            setUserMarksView(userDetail.getUser().getNick(), userDetail.getUser().getGender(),
                    userDetail.getUser().getRoles(), userDetail.getUser().getPoint() == null ? null : userDetail.getUser().getPoint().getIcon(), userDetail.getHasFit(),
                    userDetail.getHasMate(), userDetail.getHasGo(), userDetail.getHasFeeder(), userDetail.getHasCozy(),userDetail.getHasFeederMini(),
                    userDetail.getHasK2(), userDetail.getHasT3(), userDetail.getHasAq(), userDetail.getHasD3(),
                    userDetail.getHasD4(), userDetail.getHasP3(), userDetail.getHasH2(), userDetail.getHasW5(), userDetail.getHasAq1s(),userDetail.getHasP3c(),userDetail.getHasP3d(),
                    userDetail.getHasT4(),userDetail.getHasK3(),userDetail.getHasAqr(),userDetail.getHasR2(),userDetail.getHasW5c(),userDetail.getHasW5n(),userDetail.getHasW4x(),
                    userDetail.getHasAqH1(),userDetail.getHasCtw2(), userDetail.getHasD4s(), userDetail.getHasHg(), userDetail.getHasCtw3(),userDetail.getHasD4sh());
        }
    }

    public void setShowGenderIcon(boolean showGenderIcon) {
        this.showGenderIcon = showGenderIcon;
    }

    private void setUserMarksView(String nick, int gender, int[] roles, String icon, int hasFit, int hasMate, int hasGo, int hasFeeder, int hasCozy, int hasFeederMini,
                                  int hasK2, int hasT3, int hasAq, int hasD3, int hasD4, int hasP3, int hasH2, int hasW5, int hasAq1s, int hasP3c, int hasP3d, int hasT4,
                                  int hasK3, int hasAqr, int hasR2, int hasW5c, int hasW5n, int hasW4X, int hasAqH1, int hasCtw2, int hasD4s, int hasHg, int hasCtw3, int hasD4sh) {
        // Clears the previous label and badges so repeated calls do not stack up.
        removeAllViews();

        ArrayList<Object> objects = new ArrayList<>();
        // The point icon goes first so it sits right after the name.
        if (markType != MARK_TYPE_DEVICE && !CommonUtils.isEmpty(icon)) {
            objects.add(icon);
            this.icon = icon;
        }

        if (markType == MARK_TYPE_SOCIAL || markType == MARK_TYPE_DEVICE) {
            if (roles != null) {
                // Role 2 adds the doctor badge and role 1 the VIP badge; other values add nothing,
                // and a repeated role adds the badge again.
                for (int role : roles) {
                    switch (role) {
                        case 2:
                            objects.add(R.drawable.role_doctor);
                            break;
                        case 1:
                            objects.add(R.drawable.vip);
                            break;
                    }
                }
            }
            // Each flag adds one entry, with -1 when absent. The -1 entries are dropped before
            // counting, so count covers only owned devices plus roles and the point icon.
            if (markType == MARK_TYPE_DEVICE) {
                objects.add(hasFit > 0 ? R.drawable.personal_fit : -1);
                objects.add(hasMate > 0 ? R.drawable.personal_mate : -1);
                objects.add(hasGo > 0 ? R.drawable.personal_go : -1);
                objects.add(hasFeeder > 0 ? R.drawable.personal_feeder : -1);
                objects.add(hasCozy > 0 ? R.drawable.personal_cozy : -1);
                objects.add(hasFeederMini > 0 ? R.drawable.personal_feedermini : -1);
                objects.add(hasK2 > 0 ? R.drawable.personal_k2 : -1);
                objects.add(hasT3 > 0 ? R.drawable.personal_t3 : -1);
                objects.add(hasAq > 0 ? R.drawable.personal_aq : -1);
                objects.add(hasD3 > 0 ? R.drawable.personal_d3 : -1);
                objects.add(hasD4 > 0 ? R.drawable.personal_d4 : -1);
                objects.add(hasD4s > 0 ? R.drawable.personal_d4s : -1);
                objects.add(hasP3 > 0 ? R.drawable.personal_p3 : -1);
                objects.add(hasH2 > 0 ? R.drawable.personal_h2 : -1);
                objects.add(hasW5 > 0 ? R.drawable.personal_w5 : -1);
                objects.add(hasW5c > 0 ? R.drawable.personal_w5c : -1);
                objects.add(hasW4X > 0 ? R.drawable.personal_w4x : -1);
                objects.add(hasW5n > 0 ? R.drawable.personal_w5n : -1);
                objects.add(hasCtw2 > 0 ? R.drawable.personal_ctw2 : -1);
                objects.add(hasAq1s > 0 ? R.drawable.personal_aq1s : -1);
                // P3c and P3d share the P3 badge, so a user with both P3 and P3c shows that badge
                // twice.
                objects.add(hasP3c > 0 || hasP3d > 0 ? R.drawable.personal_p3 : -1);
                objects.add(hasT4 > 0 ? R.drawable.personal_t4 : -1);
                objects.add(hasK3 > 0 ? R.drawable.personal_k3 : -1);
                objects.add(hasAqr > 0 ? R.drawable.personal_aqr : -1);
                objects.add(hasR2 > 0 ? R.drawable.personal_r2 : -1);
                objects.add(hasAqH1 > 0 ? R.drawable.personal_aqh1 : -1);
                objects.add(hasHg > 0 ? R.drawable.personal_hg : -1);
                objects.add(hasCtw3 > 0 ? R.drawable.personal_ctw3 : -1);
                objects.add(hasD4sh > 0 ? R.drawable.personal_d4s : -1);
            }

        }
        // Strips every -1 placeholder, autoboxed to Integer, leaving only strings and real
        // drawable ids.
        objects.removeAll(Collections.singleton(-1));
        // Counts the point icon as well as role and device badges, because each takes one 16dp
        // slot plus margin.
        count = objects.size();
        // The label is added before the badges so it is the leftmost child.
        addTextView(nick);
        addCellView(objects);
    }

    /**
     * Builds a new single-line label in the stored color, size and bold style, and sets maxWidth
     * back to 0 so the pre-draw listener applies a fresh cap.
     */
    public void addTextView(String nick) {
        textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.name_text_view, null);
        textView.setText(nick);
        maxWidth = 0;
        textView = new TextView(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textView.setText(nick);
        textView.setTextColor(textColor);
        // textSize is in pixels; converting it to dip and setting it as dip gives roughly the same
        // pixel size.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ConvertDipPx.px2dip(context, textSize));
        textView.getPaint().setFakeBoldText(isBoldStyle);
        // Single line with end ellipsis, so a capped name is cut off with an ellipsis rather than
        // wrapped.
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        addView(textView, params);
    }

    /**
     * Changes only the name and keeps the badges; setting maxWidth back to 0 makes the listener
     * recompute the cap.
     */
    public void refreshTextView(String nick) {
        if (textView != null) {
            maxWidth = 0;
            textView.setText(nick);
        }
    }

    /**
     * Unlike refreshTextView, this leaves maxWidth alone, so the existing cap stays.
     */
    public void setText(CharSequence text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * Resource ids are decoded on the calling thread; URL strings are handed to the app image
     * loader, which fills the image later.
     */
    private void addCellView(ArrayList<Object> objects) {

        for (Object object : objects) {
            if (object instanceof Integer) {
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), (Integer) object);
                ImageView imgView = new ImageView(context);
                imgView.setImageBitmap(bitmap);
                // Resource badges use params, which setParams may have replaced; remote images use
                // urlParams.
                addView(imgView, params);
            } else if (object instanceof String) {
                String url = (String) object;
                // Empty URLs are skipped, so they add no image.
                if (!TextUtils.isEmpty(url)) {
                    ImageView imgView = new ImageView(context);
                    ((BaseApplication) CommonUtils.getAppContext()).getAppComponent().imageLoader()
                            .loadImage(getContext(), GlideImageConfig.builder().url(url).imageView(imgView).build());
                    addView(imgView, urlParams);

                    // Only the image whose URL equals the stored point icon is clickable.
                    if (object != null && object.equals(icon)) {
                        imgView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (onClickIconListener != null) {
                                    onClickIconListener.onClickIcon();
                                }
                            }
                        });
                    }

                }
            }
        }
    }
    /**
     * Optional; it is checked for null at click time, so it may be set before or after the row is
     * built.
     */
    private OnClickIconListener onClickIconListener;
    public void setOnClickIconListener(OnClickIconListener onClickIconListener) {
        this.onClickIconListener = onClickIconListener;
    }

    public interface OnClickIconListener {
        void onClickIcon();
    }


}
