/* Stand-in for MPAndroidChart's Entry (not served on this project's registry): only the members this app calls. */
package com.github.mikephil.charting.data;

/** One chart point. */
public class Entry {
    private final float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
