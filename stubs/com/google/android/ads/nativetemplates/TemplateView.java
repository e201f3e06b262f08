/* Stand-in for Google's native ad templates' TemplateView (a sample module, not published): only the members this app calls. */
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * The frame a native ad is shown in. Native ads never fill here, so it only ever stays an empty
 * frame and these setters are never reached with an ad.
 */
public class TemplateView extends FrameLayout {
    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeTemplateStyle styles) {
    }

    public void setNativeAd(NativeAd nativeAd) {
    }

    public void setSocialFacebook(String socialContext) {
    }
}
