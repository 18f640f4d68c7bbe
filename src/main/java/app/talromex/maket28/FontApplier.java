/*
 * Loads one typeface from an asset file once, in the constructor, and sets it on each TextView
 * found by a depth-first walk of a view group's children; other views are passed over.
 */
package app.talromex.maket28;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Sets a typeface loaded from the app's assets on every TextView under a view group.
 */
public class FontApplier {

    private final Typeface typeface;

    public FontApplier(AssetManager assets, String fontFileName) {
        typeface = Typeface.createFromAsset(assets, fontFileName);
    }

    public void applyFont(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(typeface);
            } else if (child instanceof ViewGroup) {
                // Recursing into nested groups reaches text views at any depth, and buttons count
                // too because Button extends TextView.
                applyFont((ViewGroup) child);
            }
        }
    }
}
