/* Stand-in for Google's native ad templates' NativeTemplateStyle (a sample module, not published): only the members this app calls. */
package com.google.android.ads.nativetemplates;

/** The look of a template; the app sets nothing in it. */
public class NativeTemplateStyle {
    private NativeTemplateStyle() {
    }

    public static class Builder {
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
