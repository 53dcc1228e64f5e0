// Stand-in for the R class of the IronSource SDK (not available here). The app's code reads
// the RecyclerView attributes through it, so they are RecyclerView's own attribute ids.
package com.ironsource.sdk.mediation;

public final class R {
    public static final class attr {
        public static final int fastScrollEnabled = androidx.recyclerview.R.attr.fastScrollEnabled;
        public static final int fastScrollHorizontalThumbDrawable = androidx.recyclerview.R.attr.fastScrollHorizontalThumbDrawable;
        public static final int fastScrollHorizontalTrackDrawable = androidx.recyclerview.R.attr.fastScrollHorizontalTrackDrawable;
        public static final int fastScrollVerticalThumbDrawable = androidx.recyclerview.R.attr.fastScrollVerticalThumbDrawable;
        public static final int fastScrollVerticalTrackDrawable = androidx.recyclerview.R.attr.fastScrollVerticalTrackDrawable;
        public static final int layoutManager = androidx.recyclerview.R.attr.layoutManager;
        public static final int reverseLayout = androidx.recyclerview.R.attr.reverseLayout;
        public static final int spanCount = androidx.recyclerview.R.attr.spanCount;
        public static final int stackFromEnd = androidx.recyclerview.R.attr.stackFromEnd;
    }
}
