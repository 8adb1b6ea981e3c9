package com.tordavia.oversea;

public final class R {
    public static final class styleable {
        private styleable() {}

        public static int[] AiLinearLayout = {
                2130968615, 2130969178, 2130969206, 2130970140
        };

        public static int[] AutoLengthTextView = {
                2130969452, 2130969482, 2130969866
        };

        public static int[] BleTimeView = {
                2130968691, 2130968692, 2130968693, 2130968694
        };

        public static int[] CircleFrameLayout = {
                2130968706, 2130968707, 2130968808
        };
        public static int[] CirclePageIndicator = {
                16842948, 16842964, 2130968767, 2130969079, 2130969550, 2130969658,
                2130969782
        };

        public static int[] CircleTextProgressbar = {
                2130969194
        };

        public static int[] ClearEditText = {
                2130969152, 2130969675
        };

        public static int[] CloudServiceView = {
                2130968940, 2130969770
        };

        public static int[] CozyTempCircleView = {
                2130968764, 2130968765, 2130968766, 2130968936, 2130968937,
                2130968957, 2130969025, 2130969850
        };

        public static int[] DProgressView = {
                2130968953, 2130968954, 2130969605, 2130970105
        };

        public static int[] DiscreteSlider = {
                2130968650, 2130968651, 2130968652, 2130969175, 2130969586,
                2130969607, 2130969987, 2130970000, 2130970001
        };

        public static int[] DividerView = {
                2130968955, 2130968956, 2130968958, 2130968987, 2130968988
        };

        public static int[] ExpandableLayout = {
                2130969015, 2130969016, 2130969017
        };

        public static int[] FPChartView = {
                2130969135, 2130969136, 2130969137, 2130969138
        };

        public static int[] FeederFoodProgress = {
                2130968689, 2130968974, 2130969393, 2130969394, 2130969606
        };

        public static int[] GoProgressView = {
                2130969146, 2130969147, 2130969148, 2130969149, 2130969150
        };
        public static int GoProgressView_goTxtColor = 3;
        public static int GoProgressView_goViewBgColor = 4;
        public static int[] InternalGapLineTextView = {
                2130969141, 2130969142
        };
        public static int InternalGapLineTextView_gapLineColor = 0;
        public static int InternalGapLineTextView_gapLineHeight = 1;
        public static int[] LinePageIndicator = {
                16842964, 2130968767, 2130969143, 2130969348, 2130969720, 2130970126
        };
        public static int LinePageIndicator_android_background = 0;
        public static int LinePageIndicator_centered = 1;
        public static int LinePageIndicator_gapWidth = 2;
        public static int LinePageIndicator_lineWidth = 3;
        public static int LinePageIndicator_selectedColor = 4;
        public static int LinePageIndicator_unselectedColor = 5;

        public static int[] LoadingTextView = {
                16843087, 2130969151, 2130969366, 2130969367, 2130969978, 2130969982
        };
        public static int LoadingTextView_android_text = 0;
        public static int LoadingTextView_gravity = 1;
        public static int LoadingTextView_loadTextColor = 2;
        public static int LoadingTextView_loadTextSize = 3;
        public static int LoadingTextView_textPadding = 4;
        public static int LoadingTextView_textStyle = 5;

        public static int[] MsgView = {
                2130969513, 2130969514, 2130969515, 2130969516, 2130969517, 2130969518
        };
        public static int MsgView_mv_backgroundColor = 0;
        public static int MsgView_mv_cornerRadius = 1;
        public static int MsgView_mv_isRadiusHalfHeight = 2;
        public static int MsgView_mv_isWidthHeightEqual = 3;
        public static int MsgView_mv_strokeColor = 4;
        public static int MsgView_mv_strokeWidth = 5;

        public static int[] NewRoundImageview = {
                2130969193
        };
        public static int NewRoundImageview_image_corner_radius = 0;

        public static int[] PasswordInputView = {
                2130969644, 2130969645, 2130969646, 2130969647, 2130969648,
                2130969649, 2130969650, 2130969651, 2130969652, 2130969653
        };
        public static int PasswordInputView_pwv_asterisk = 0;
        public static int PasswordInputView_pwv_borderColor = 1;
        public static int PasswordInputView_pwv_borderStyle = 2;
        public static int PasswordInputView_pwv_haveInputBorderColor = 3;
        public static int PasswordInputView_pwv_maxLength = 4;
        public static int PasswordInputView_pwv_pwdColor = 5;
        public static int PasswordInputView_pwv_pwdStyle = 6;
        public static int PasswordInputView_pwv_radius = 7;
        public static int PasswordInputView_pwv_spacing = 8;
        public static int PasswordInputView_pwv_strokeWidth = 9;
        public static int[] PetSlidingTabLayout = {
                2130970022, 2130970023, 2130970024, 2130970025, 2130970026,
                2130970027, 2130970028, 2130970029, 2130970030, 2130970031,
                2130970032, 2130970033, 2130970034, 2130970035, 2130970036,
                2130970037, 2130970038, 2130970039, 2130970040, 2130970041,
                2130970042, 2130970043, 2130970044, 2130970045, 2130970046,
                2130970047, 2130970048, 2130970049, 2130970050, 2130970051,
                2130970052
        };
        public static int PetSlidingTabLayout_tl_divider_color = 0;
        public static int PetSlidingTabLayout_tl_divider_padding = 1;
        public static int PetSlidingTabLayout_tl_divider_width = 2;
        public static int PetSlidingTabLayout_tl_indicator_anim_duration = 3;
        public static int PetSlidingTabLayout_tl_indicator_anim_enable = 4;
        public static int PetSlidingTabLayout_tl_indicator_bounce_enable = 5;
        public static int PetSlidingTabLayout_tl_indicator_color = 6;
        public static int PetSlidingTabLayout_tl_indicator_corner_radius = 7;
        public static int PetSlidingTabLayout_tl_indicator_gravity = 8;
        public static int PetSlidingTabLayout_tl_indicator_height = 9;
        public static int PetSlidingTabLayout_tl_indicator_margin_bottom = 10;
        public static int PetSlidingTabLayout_tl_indicator_margin_left = 11;
        public static int PetSlidingTabLayout_tl_indicator_margin_right = 12;
        public static int PetSlidingTabLayout_tl_indicator_margin_top = 13;
        public static int PetSlidingTabLayout_tl_indicator_style = 14;
        public static int PetSlidingTabLayout_tl_indicator_width = 15;
        public static int PetSlidingTabLayout_tl_indicator_width_equal_title = 16;
        public static int PetSlidingTabLayout_tl_tab_complete_background = 17;
        public static int PetSlidingTabLayout_tl_tab_default_background = 18;
        public static int PetSlidingTabLayout_tl_tab_padding = 19;
        public static int PetSlidingTabLayout_tl_tab_space_equal = 20;
        public static int PetSlidingTabLayout_tl_tab_width = 21;
        public static int PetSlidingTabLayout_tl_textAllCaps = 22;
        public static int PetSlidingTabLayout_tl_textBold = 23;
        public static int PetSlidingTabLayout_tl_textSelectColor = 24;
        public static int PetSlidingTabLayout_tl_textSelectSize = 25;
        public static int PetSlidingTabLayout_tl_textUnSelectColor = 26;
        public static int PetSlidingTabLayout_tl_textUnSelectSize = 27;
        public static int PetSlidingTabLayout_tl_underline_color = 28;
        public static int PetSlidingTabLayout_tl_underline_gravity = 29;
        public static int PetSlidingTabLayout_tl_underline_height = 30;

        public static int[] TordaviaLogoLoadingView = {
                2130969574, 2130969575, 2130969576, 2130969577, 2130969578,
                2130969579, 2130969580
        };
        public static int TordaviaLogoLoadingView_pllv_icon_height = 0;
        public static int TordaviaLogoLoadingView_pllv_icon_width = 1;
        public static int TordaviaLogoLoadingView_pllv_loading_src = 2;
        public static int TordaviaLogoLoadingView_pllv_src = 3;
        public static int TordaviaLogoLoadingView_pllv_text = 4;
        public static int TordaviaLogoLoadingView_pllv_text_margin_top = 5;
        public static int TordaviaLogoLoadingView_pllv_text_style = 6;
        public static int[] ProgressWheel = {
                2130968672, 2130968673, 2130968674, 2130968803, 2130968966,
                2130969195, 2130969678, 2130969679, 2130969680, 2130969786,
                2130969923, 2130969964, 2130969980
        };
        public static int ProgressWheel_barColor = 0;
        public static int ProgressWheel_barLength = 1;
        public static int ProgressWheel_barWidth = 2;
        public static int ProgressWheel_circleColor = 3;
        public static int ProgressWheel_delayMillis = 4;
        public static int ProgressWheel_incrementMode = 5;
        public static int ProgressWheel_rimColor = 6;
        public static int ProgressWheel_rimProgress = 7;
        public static int ProgressWheel_rimWidth = 8;
        public static int ProgressWheel_spinSpeed = 9;
        public static int ProgressWheel_text = 10;
        public static int ProgressWheel_textColor2 = 11;
        public static int ProgressWheel_textSize2 = 12;
        public static int[] PullToRefresh = {
                2130969608, 2130969609, 2130969610, 2130969611, 2130969612,
                2130969613, 2130969614, 2130969615, 2130969616, 2130969617,
                2130969618, 2130969619, 2130969620, 2130969621, 2130969622,
                2130969623, 2130969624, 2130969625, 2130969626
        };
        public static int PullToRefresh_ptrAdapterViewBackground = 0;
        public static int PullToRefresh_ptrAnimationStyle = 1;
        public static int PullToRefresh_ptrDrawable = 2;
        public static int PullToRefresh_ptrDrawableBottom = 3;
        public static int PullToRefresh_ptrDrawableEnd = 4;
        public static int PullToRefresh_ptrDrawableStart = 5;
        public static int PullToRefresh_ptrDrawableTop = 6;
        public static int PullToRefresh_ptrHeaderBackground = 7;
        public static int PullToRefresh_ptrHeaderSubTextColor = 8;
        public static int PullToRefresh_ptrHeaderTextAppearance = 9;
        public static int PullToRefresh_ptrHeaderTextColor = 10;
        public static int PullToRefresh_ptrListViewExtrasEnabled = 11;
        public static int PullToRefresh_ptrMode = 12;
        public static int PullToRefresh_ptrOverScroll = 13;
        public static int PullToRefresh_ptrRefreshableViewBackground = 14;
        public static int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        public static int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 16;
        public static int PullToRefresh_ptrShowIndicator = 17;
        public static int PullToRefresh_ptrSubHeaderTextAppearance = 18;
        public static int[] RightImgLeftTextWheelView = {
                2130969677
        };
        public static int RightImgLeftTextWheelView_riltw_vip_threshold = 0;
        public static int[] RoundImageview = {
                2130968806
        };
        public static int RoundImageview_circle_radius = 0;
        public static int[] RoundProgressBar = {
                2130969442, 2130969686, 2130969688, 2130969691, 2130969870, 2130969963,
                2130969976, 2130969979
        };
        public static int RoundProgressBar_max = 0;
        public static int RoundProgressBar_roundColor = 1;
        public static int RoundProgressBar_roundProgressColor = 2;
        public static int RoundProgressBar_roundWidth = 3;
        public static int RoundProgressBar_style = 4;
        public static int RoundProgressBar_textColor = 5;
        public static int RoundProgressBar_textIsDisplayable = 6;
        public static int RoundProgressBar_textSize = 7;
        public static int[] RoundedImageView = {
                16843037, 2130968708, 2130968709, 2130968929, 2130969211, 2130969693
        };
        public static int RoundedImageView_android_scaleType = 0;
        public static int RoundedImageView_border_color = 1;
        public static int RoundedImageView_border_width = 2;
        public static int RoundedImageView_corner_radius = 3;
        public static int RoundedImageView_is_oval = 4;
        public static int RoundedImageView_round_background = 5;
        public static int[] ScaleView = {
                2130969699, 2130969700, 2130969701, 2130969702, 2130969703, 2130969704
        };
        public static int ScaleView_scale_view_default = 0;
        public static int ScaleView_scale_view_height = 1;
        public static int ScaleView_scale_view_margin = 2;
        public static int ScaleView_scale_view_max = 3;
        public static int ScaleView_scale_view_min = 4;
        public static int ScaleView_scale_view_single_width = 5;

        public static int[] ScoreProgress = {
                2130969706, 2130969707, 2130969708
        };
        public static int ScoreProgress_scoreBackgroundColor = 0;
        public static int ScoreProgress_scoreProgressColor = 1;
        public static int ScoreProgress_scoreProgressRadius = 2;
        public static int[] ScrollLimitHeight = {
                2130969447, 2130969479
        };
        public static int ScrollLimitHeight_maxHeight = 0;
        public static int ScrollLimitHeight_minHeight = 1;
        public static int[] SimpleTabView = {
                2130969242, 2130969243, 2130969790, 2130970093, 2130970094,
                2130970095
        };
        public static int SimpleTabView_iv_height = 0;
        public static int SimpleTabView_iv_width = 1;
        public static int SimpleTabView_src = 2;
        public static int SimpleTabView_tv_margin_top = 3;
        public static int SimpleTabView_tv_style = 4;
        public static int SimpleTabView_tv_text = 5;
        public static int[] SlidingLayer = {
                2130969531, 2130969867
        };
        public static int SlidingLayer_offsetDistance = 0;
        public static int SlidingLayer_stickTo = 1;
        public static int[] SlidingUpPanelLayout = {
                2130970113, 2130970114, 2130970115, 2130970116, 2130970117,
                2130970118, 2130970119, 2130970120, 2130970121, 2130970122,
                2130970123, 2130970124
        };
        public static int SlidingUpPanelLayout_umanoAnchorPoint = 0;
        public static int SlidingUpPanelLayout_umanoClipPanel = 1;
        public static int SlidingUpPanelLayout_umanoDragView = 2;
        public static int SlidingUpPanelLayout_umanoFadeColor = 3;
        public static int SlidingUpPanelLayout_umanoFlingVelocity = 4;
        public static int SlidingUpPanelLayout_umanoInitialState = 5;
        public static int SlidingUpPanelLayout_umanoOverlay = 6;
        public static int SlidingUpPanelLayout_umanoPanelHeight = 7;
        public static int SlidingUpPanelLayout_umanoParallaxOffset = 8;
        public static int SlidingUpPanelLayout_umanoScrollInterpolator = 9;
        public static int SlidingUpPanelLayout_umanoScrollableView = 10;
        public static int SlidingUpPanelLayout_umanoShadowHeight = 11;
        public static int[] SmallCircleDotView = {
                2130968690
        };
        public static int SmallCircleDotView_bg_color = 0;
        public static int[] SpecialMarksView = {
                2130969401, 2130969402, 2130969403, 2130969404, 2130969962
        };
        public static int SpecialMarksView_markMargin = 0;
        public static int SpecialMarksView_markTextColor = 1;
        public static int SpecialMarksView_markTextSize = 2;
        public static int SpecialMarksView_markType = 3;
        public static int SpecialMarksView_textBoldStyle = 4;
        public static int[] StatusBarHeightView = {
                2130970130
        };
        public static int StatusBarHeightView_use_type = 0;

        public static int[] T4AllBarView = {
                2130968970, 2130969342, 2130969395
        };
        public static int T4AllBarView_device_type = 0;
        public static int T4AllBarView_light_color = 1;
        public static int T4AllBarView_main_color = 2;
        public static int[] TextViewSpecialMarks = {
                2130969451
        };
        public static int TextViewSpecialMarks_maxTextLength = 0;

        public static int[] TitleBar = {
                2130968649, 2130968653, 2130969963
        };
        public static int TitleBar_backButton = 0;
        public static int TitleBar_background = 1;
        public static int TitleBar_textColor = 2;
        public static int[] TitlePageIndicator = {
                16842901, 16842904, 16842964, 2130968810, 2130969127,
                2130969128, 2130969129, 2130969130, 2130969131, 2130969132,
                2130969345, 2130969719, 2130969720, 2130970017, 2130970063
        };
        public static int TitlePageIndicator_android_background = 2;
        public static int TitlePageIndicator_android_textColor = 1;
        public static int TitlePageIndicator_android_textSize = 0;
        public static int TitlePageIndicator_clipPadding = 3;
        public static int TitlePageIndicator_footerColor = 4;
        public static int TitlePageIndicator_footerIndicatorHeight = 5;
        public static int TitlePageIndicator_footerIndicatorStyle = 6;
        public static int TitlePageIndicator_footerIndicatorUnderlinePadding = 7;
        public static int TitlePageIndicator_footerLineHeight = 8;
        public static int TitlePageIndicator_footerPadding = 9;
        public static int TitlePageIndicator_linePosition = 10;
        public static int TitlePageIndicator_selectedBold = 11;
        public static int TitlePageIndicator_selectedColor = 12;
        public static int TitlePageIndicator_titlePadding = 13;
        public static int TitlePageIndicator_topPadding = 14;
        public static int[] TwoOptionsSwitchView = {
                2130970064, 2130970065, 2130970066, 2130970067, 2130970068,
                2130970069, 2130970070, 2130970071
        };
        public static int TwoOptionsSwitchView_tosv_bg = 0;
        public static int TwoOptionsSwitchView_tosv_left_option_text = 1;
        public static int TwoOptionsSwitchView_tosv_right_option_text = 2;
        public static int TwoOptionsSwitchView_tosv_select_index = 3;
        public static int TwoOptionsSwitchView_tosv_select_text_bg = 4;
        public static int TwoOptionsSwitchView_tosv_select_text_style = 5;
        public static int TwoOptionsSwitchView_tosv_unselect_text_bg = 6;
        public static int TwoOptionsSwitchView_tosv_unselect_text_style = 7;
        public static int[] UnderlinePageIndicator = {
                16842964, 2130969068, 2130969070, 2130969071, 2130969720
        };
        public static int UnderlinePageIndicator_android_background = 0;
        public static int UnderlinePageIndicator_fadeDelay = 1;
        public static int UnderlinePageIndicator_fadeLength = 2;
        public static int UnderlinePageIndicator_fades = 3;
        public static int UnderlinePageIndicator_selectedColor = 4;
        public static int[] UnderlineTextView = {
                2130970131, 2130970132, 2130970133, 2130970134, 2130970135,
                2130970136
        };
        public static int UnderlineTextView_ut_ul_bg_color = 0;
        public static int UnderlineTextView_ut_ul_height = 1;
        public static int UnderlineTextView_ut_ul_margin_left_right = 2;
        public static int UnderlineTextView_ut_ul_margin_top = 3;
        public static int UnderlineTextView_ut_ul_radius = 4;
        public static int UnderlineTextView_ut_ul_width = 5;
        public static int[] UserAvatar = {
                2130968928
        };
        public static int UserAvatar_cornerWeight = 0;

        public static int[] ViewPagerIndicator = {
                2130970152, 2130970153, 2130970154, 2130970155, 2130970156,
                2130970157, 2130970158
        };
        public static int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
        public static int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
        public static int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
        public static int ViewPagerIndicator_vpiTabPageIndicatorStyle = 3;
        public static int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 4;
        public static int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
        public static int ViewPagerIndicator_vpiWhiteTabPageIndicatorStyle = 6;
        public static int[] WalkDogProgress = {
                2130969595, 2130969596, 2130969597, 2130969598, 2130969599
        };
        public static int WalkDogProgress_proBackColor = 0;
        public static int WalkDogProgress_proColor = 1;
        public static int WalkDogProgress_proHeight = 2;
        public static int WalkDogProgress_proSpace = 3;
        public static int WalkDogProgress_proWidth = 4;
        public static int[] WaveView = {
                2130970181, 2130970182, 2130970183, 2130970184, 2130970185,
                2130970186, 2130970187, 2130970188, 2130970189, 2130970190,
                2130970191, 2130970192, 2130970193, 2130970194, 2130970195,
                2130970196, 2130970197
        };
        public static int WaveView_wv_borderColor = 0;
        public static int WaveView_wv_borderWidth = 1;
        public static int WaveView_wv_centerIcon = 2;
        public static int WaveView_wv_progressValue = 3;
        public static int WaveView_wv_shapeType = 4;
        public static int WaveView_wv_titleBottom = 5;
        public static int WaveView_wv_titleBottomColor = 6;
        public static int WaveView_wv_titleBottomSize = 7;
        public static int WaveView_wv_titleCenter = 8;
        public static int WaveView_wv_titleCenterColor = 9;
        public static int WaveView_wv_titleCenterSize = 10;
        public static int WaveView_wv_titleTop = 11;
        public static int WaveView_wv_titleTopColor = 12;
        public static int WaveView_wv_titleTopSize = 13;
        public static int WaveView_wv_waveAmplitude = 14;
        public static int WaveView_wv_waveBgColor = 15;
        public static int WaveView_wv_waveColor = 16;
        public static int[] WheelView = {
                2130969002, 2130969003, 2130969716, 2130970125
        };
        public static int WheelView_drawable_left_round = 0;
        public static int WheelView_drawable_right_round = 1;
        public static int WheelView_select_text_style = 2;
        public static int WheelView_unselect_text_style = 3;

        public static int[] mRippleView = {
                2130968742, 2130968743, 2130968744, 2130968745, 2130968746,
                2130968747
        };
        public static int mRippleView_cColor = 0;
        public static int mRippleView_cDefaultRadius = 1;
        public static int mRippleView_cDensity = 2;
        public static int mRippleView_cIsAlpha = 3;
        public static int mRippleView_cIsFill = 4;
        public static int mRippleView_cSpeed = 5;
        public static int[] voiceView = {
                2130969081, 2130969347, 2130969454, 2130969477, 2130969478,
                2130969663, 2130969664, 2130969665, 2130969723, 2130970143,
                2130970146
        };
        public static int voiceView_fineness = 0;
        public static int voiceView_lineSpeed = 1;
        public static int voiceView_maxVolume = 2;
        public static int voiceView_middleLine = 3;
        public static int voiceView_middleLineHeight = 4;
        public static int voiceView_rectInitHeight = 5;
        public static int voiceView_rectSpace = 6;
        public static int voiceView_rectWidth = 7;
        public static int voiceView_sensibility = 8;
        public static int voiceView_viewMode = 9;
        public static int voiceView_voiceLine = 10;
        public static int[] wave = {
                2130968834, 2130969080, 2130969532, 2130969566, 2130969784
        };
        public static int wave_color = 0;
        public static int wave_fill_mode = 1;
        public static int wave_omega = 2;
        public static int wave_phi = 3;
        public static int wave_speed = 4;
    }

    public static final class transition {
        public static int activity_fade = 2132082688;
        public static int activity_slide = 2132082689;
        public static int transition_entry = 2132082690;

        private transition() {}
    }

    public static final class xml {
        public static int biggest_widget_provider_info = 2132148225;
        public static int feeder_widget_provider_info = 2132148226;
        public static int file_paths = 2132148227;
        public static int network_security_config = 2132148229;
        public static int toilet_widget_provider_info = 2132148235;

        private xml() {}
    }
}
