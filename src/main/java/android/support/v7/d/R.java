package android.support.v7.d;

/**
 * Generated resource constants. They are static final ints, so Java inlines each value into any
 * class compiled against it, and a class compiled earlier keeps the old number.
 */
public final class R {
    /**
     * Resource ids that are handed to resource lookups. They must stay equal to the ids in the
     * packaged resource table.
     */
    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131099726;
        public static final int compat_button_inset_vertical_material = 2131099727;
        public static final int compat_button_padding_horizontal_material = 2131099728;
        public static final int compat_button_padding_vertical_material = 2131099729;
        public static final int compat_control_corner_material = 2131099730;
        public static final int fastscroll_default_thickness = 2131099773;
        public static final int fastscroll_margin = 2131099774;
        public static final int fastscroll_minimum_range = 2131099775;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131099783;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131099784;
        public static final int item_touch_helper_swipe_escape_velocity = 2131099785;
        public static final int notification_action_icon_size = 2131099786;
        public static final int notification_action_text_size = 2131099787;
        public static final int notification_big_circle_margin = 2131099788;
        public static final int notification_content_margin_start = 2131099789;
        public static final int notification_large_icon_height = 2131099790;
        public static final int notification_large_icon_width = 2131099791;
        public static final int notification_main_column_padding_top = 2131099792;
        public static final int notification_media_narrow_margin = 2131099793;
        public static final int notification_right_icon_size = 2131099794;
        public static final int notification_right_side_padding_top = 2131099795;
        public static final int notification_small_icon_background_padding = 2131099796;
        public static final int notification_small_icon_size_as_large = 2131099797;
        public static final int notification_subtext_size = 2131099798;
        public static final int notification_top_pad = 2131099799;
        public static final int notification_top_pad_large_text = 2131099800;
    }

    /**
     * Each int[] lists the attribute ids of one styleable. Each int constant is an index into its
     * array, so a constant and its array must change together.
     */
    public static final class styleable {
        public static final int[] CoordinatorLayout;
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 1;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static final int CoordinatorLayout_Layout_layout_behavior = 3;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 6;
        /**
         * The layout_* constants index into this array, not into CoordinatorLayout. For example,
         * layout_keyline = 6 picks the seventh entry.
         */
        public static final int[] CoordinatorLayout_Layout;
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;
        public static final int[] FontFamily;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        /**
         * The indexes follow the ascending order of the array values, not the order of the names.
         * That is why fontWeight is 1 and fontStyle is 2.
         */
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int[] FontFamilyFont;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int RecyclerView_android_descendantFocusability = 1;
        /**
         * Here too, orientation (0) comes before descendantFocusability (1) because the array
         * order decides the index.
         */
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 2;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
        public static final int RecyclerView_layoutManager = 7;
        public static final int[] RecyclerView;
        public static final int RecyclerView_reverseLayout = 8;
        public static final int RecyclerView_spanCount = 9;
        public static final int RecyclerView_stackFromEnd = 10;

        static {
            CoordinatorLayout = new int[]{2130903231, 2130903367};
            CoordinatorLayout_Layout = new int[]{16842931, 2130903234, 2130903235, 2130903236, 2130903280, 2130903289, 2130903290};
            FontFamily = new int[]{2130903198, 2130903199, 2130903200, 2130903201, 2130903202, 2130903203};
            FontFamilyFont = new int[]{16844082, 16844083, 16844095, 2130903196, 2130903204, 2130903205};
            RecyclerView = new int[]{16842948, 16842993, 2130903191, 2130903192, 2130903193, 2130903194, 2130903195, 2130903233, 2130903342, 2130903357, 2130903363};
        }
    }
}
