package androidx.recyclerview;

public final class R {
    private R() {}

    public static final class attr {
        public static int fastScrollEnabled = 2130903565;
        public static int fastScrollHorizontalThumbDrawable = 2130903566;
        public static int fastScrollHorizontalTrackDrawable = 2130903567;
        public static int fastScrollVerticalThumbDrawable = 2130903568;
        public static int fastScrollVerticalTrackDrawable = 2130903569;
        public static int layoutManager = 2130903754;
        public static int recyclerViewStyle = 2130904081;
        public static int reverseLayout = 2130904087;
        public static int spanCount = 2130904164;
        public static int stackFromEnd = 2130904175;

        private attr() {}
    }

    public static final class dimen {
        public static int fastscroll_default_thickness = 2131099811;
        public static int fastscroll_margin = 2131099812;
        public static int fastscroll_minimum_range = 2131099813;
        public static int item_touch_helper_max_drag_scroll_per_frame = 2131099830;
        public static int item_touch_helper_swipe_escape_max_velocity = 2131099831;
        public static int item_touch_helper_swipe_escape_velocity = 2131099832;

        private dimen() {}
    }

    public static final class id {
        public static int item_touch_helper_previous_elevation = 2131296584;

        private id() {}
    }

    public static final class styleable {
        public static int RecyclerView_android_clipToPadding;
        public static int RecyclerView_android_descendantFocusability;
        public static int RecyclerView_android_orientation;
        public static int RecyclerView_fastScrollEnabled;
        public static int RecyclerView_fastScrollHorizontalThumbDrawable;
        public static int RecyclerView_fastScrollHorizontalTrackDrawable;
        public static int RecyclerView_fastScrollVerticalThumbDrawable;
        public static int RecyclerView_fastScrollVerticalTrackDrawable;
        public static int RecyclerView_layoutManager;
        public static int RecyclerView_reverseLayout;
        public static int RecyclerView_spanCount;
        public static int RecyclerView_stackFromEnd;
        public static int[] RecyclerView = {
            android.R.attr.orientation,
            android.R.attr.clipToPadding,
            android.R.attr.descendantFocusability,
            androidx.recyclerview.R.attr.fastScrollEnabled,
            androidx.recyclerview.R.attr.fastScrollHorizontalThumbDrawable,
            androidx.recyclerview.R.attr.fastScrollHorizontalTrackDrawable,
            androidx.recyclerview.R.attr.fastScrollVerticalThumbDrawable,
            androidx.recyclerview.R.attr.fastScrollVerticalTrackDrawable,
            androidx.recyclerview.R.attr.layoutManager,
            androidx.recyclerview.R.attr.reverseLayout,
            androidx.recyclerview.R.attr.spanCount,
            androidx.recyclerview.R.attr.stackFromEnd
        };

        static {
            RecyclerView_android_orientation = 0;
            RecyclerView_android_clipToPadding = 1;
            RecyclerView_android_descendantFocusability = 2;
            RecyclerView_fastScrollEnabled = 3;
            RecyclerView_fastScrollHorizontalThumbDrawable = 4;
            RecyclerView_fastScrollHorizontalTrackDrawable = 5;
            RecyclerView_fastScrollVerticalThumbDrawable = 6;
            RecyclerView_fastScrollVerticalTrackDrawable = 7;
            RecyclerView_layoutManager = 8;
            RecyclerView_reverseLayout = 9;
            RecyclerView_spanCount = 10;
            RecyclerView_stackFromEnd = 11;
        }

        private styleable() {}
    }
}
