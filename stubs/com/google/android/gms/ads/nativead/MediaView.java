// Stand-in for com.google.android.gms.ads.nativead.MediaView (Google Mobile Ads SDK).
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.ads.MediaContent;

/** Slot for a native ad's media, a plain view. */
public class MediaView extends View {

    /**
     * A plain View, unlike the SDK's MediaView, which is a FrameLayout, so it holds no children.
     */
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Nothing to play: the slot stays empty. */
    public void setMediaContent(MediaContent mediaContent) {
    }
}
