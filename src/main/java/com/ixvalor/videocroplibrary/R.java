package com.ixvalor.videocroplibrary;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static int hori_listview_dividerWidth = 2130969174;
  }

  public static final class color {
    private color() {}

    public static int background_progress_color = 2131099723;

    public static int background_video_color = 2131099724;

    public static int black = 2131099735;

    public static int black_translucent = 2131099736;

    public static int colorAccent = 2131099782;

    public static int colorPrimary = 2131099783;

    public static int colorPrimaryDark = 2131099784;

    public static int line_button = 2131100199;

    public static int line_color = 2131100200;

    public static int progress_color = 2131100819;

    public static int red = 2131100839;

    public static int shadow_color = 2131100879;

    public static int top_bottom = 2131100988;

    public static int white = 2131101113;
  }

  public static final class dimen {
    private dimen() {}

    public static int frames_video_height = 2131165412;
  }

  public static final class drawable {
    private drawable() {}

    public static int ic_close = 2131233738;

    public static int ic_launcher = 2131233743;

    public static int ic_preview_mask = 2131233755;

    public static int ic_recoder = 2131233757;

    public static int ic_video_pause_black = 2131233763;

    public static int ic_video_play_black = 2131233764;

    public static int ic_video_thumb_handle = 2131233765;

    public static int ic_videocam_white_48 = 2131233766;

    public static int icon_back_black_normal = 2131233800;

    public static int icon_back_drawable = 2131233802;

    public static int icon_back_n = 2131233803;

    public static int icon_back_p = 2131233804;

    public static int icon_seek_bar = 2131233964;

    public static int icon_video = 2131234045;

    public static int icon_video_selected = 2131234046;

    public static int icon_video_unselected = 2131234047;

    public static int upload_overlay_black = 2131237513;

    public static int upload_overlay_trans = 2131237514;

    public static int video_pause_big_def = 2131237524;

    public static int video_selection_seek_left = 2131237539;

    public static int video_selection_seek_right = 2131237542;
  }

  public static final class id {
    private id() {}

    public static int cameraPreviewLy = 2131362213;

    public static int cancelBtn = 2131362219;

    public static int capturePreview = 2131362227;

    public static int cover_image = 2131362568;

    public static int decode = 2131362831;

    public static int decode_failed = 2131362832;

    public static int decode_succeeded = 2131362833;

    public static int detail_behavior_content_padding_done = 2131362859;

    public static int finishBtn = 2131363316;

    public static int fl_top = 2131363363;

    public static int icon_video_play = 2131363648;

    public static int layout = 2131364716;

    public static int layout_surface_view = 2131364732;

    public static int mBtnBack = 2131365599;

    public static int mOpenCameraPermission = 2131365600;

    public static int openCameraPermissionLy = 2131366022;

    public static int positionIcon = 2131366391;

    public static int quit = 2131366487;

    public static int recycle_tag = 2131366571;

    public static int restart_preview = 2131366618;

    public static int return_scan_result = 2131366625;

    public static int seekBarLayout = 2131367338;

    public static int thumb = 2131367938;

    public static int title_layout = 2131367978;

    public static int title_text = 2131368014;

    public static int trimmer_view = 2131368094;

    public static int tv_time = 2131369626;

    public static int video_duration = 2131370123;

    public static int video_frames_layout = 2131370126;

    public static int video_frames_recyclerView = 2131370127;

    public static int video_gridview = 2131370128;

    public static int video_loader = 2131370132;

    public static int video_shoot_tip = 2131370167;

    public static int video_view = 2131370175;

    public static int view_black = 2131370185;
  }

  public static final class layout {
    private layout() {}

    public static int activity_trimmer_layout = 2131559037;

    public static int video_select_gridview_item = 2131560539;

    public static int video_select_layout = 2131560540;

    public static int video_thumb_item_layout = 2131560541;

    public static int video_trimmer_view = 2131560542;
  }

  public static final class string {
    private string() {}

    public static int Button_send_video = 2131886622;

    public static int Next = 2131889177;

    public static int Unit_seconds = 2131891288;

    public static int Video_duration_not_enough = 2131891382;

    public static int Video_progress = 2131891402;
  }

  public static final class style {
    private style() {}

    public static int AppTheme = 2131951629;

    public static int Video_Trim_SeekBar = 2131952869;

    public static int blue_text_18_style = 2131953227;

    public static int gray_text_18_style = 2131953243;
  }

  public static final class styleable {
    private styleable() {}

    public static int[] HorizontalListView = { 16842976, 16843049, 16843685, 2130969174 };

    public static int HorizontalListView_android_divider = 1;

    public static int HorizontalListView_android_fadingEdgeLength = 0;

    public static int HorizontalListView_android_requiresFadingEdge = 2;

    public static int HorizontalListView_hori_listview_dividerWidth = 3;
  }
}
