/*
 * Prints every resource that R lists, one "type/name = value" line each, as a manual preview
 * rather than a test with assertions. print walks each nested class of R and looks up each field
 * again by type and name. It then passes the id to value, which formats it by kind. Colours print
 * as #aarrggbb and drawables as class, size and first pixel. Arrays and styles go through styled,
 * which keeps only entries that resolve to app resources.
 */
package com.google.android.contacts.overlay.pitchblack;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Asks the loaded overlay for every resource that R names, by type and name, and prints its value. */
@RunWith(RobolectricTestRunner.class)
public class Preview {
    /**
     * The order matters: styled prints attrs[i] as the name of the i-th styled value.
     */
    private static final int[] STYLE_ATTRS = {android.R.attr.textColor, android.R.attr.background,
            android.R.attr.windowBackground, android.R.attr.colorBackground, android.R.attr.colorPrimary,
            android.R.attr.colorAccent};

    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    @Test
    public void print() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        for (Class<?> type : R.class.getDeclaredClasses()) {
            String kind = type.getSimpleName();
            for (Field field : type.getFields()) {
                // R writes a style's dots as underscores: the app asks for Theme.PhotoSelector.
                String name = kind.equals("style") ? field.getName().replaceFirst("^Theme_", "Theme.") : field.getName();
                System.out.println(kind + "/" + name + " = " + value(kind, res.getIdentifier(name, kind, pkg)));
            }
        }
    }

    /**
     * Any kind not matched below, such as "style", falls through to reading the id as a style.
     */
    private String value(String kind, int id) {
        switch (kind) {
            case "color":
                return hex(res.getColor(id, null));
            case "string":
                return res.getString(id);
            case "array":
                // A null attrs makes styled print values without attribute names.
                return styled(res.obtainTypedArray(id), null);
            case "drawable":
                Drawable drawable = res.getDrawable(id, null);
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                return drawable.getClass().getSimpleName() + " " + bitmap.getWidth() + "x" + bitmap.getHeight()
                        + " " + hex(bitmap.getPixel(0, 0));
            default:
                return styled(res.newTheme().obtainStyledAttributes(id, STYLE_ATTRS), STYLE_ATTRS);
        }
    }

    private String styled(TypedArray values, int[] attrs) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < values.length(); i++) {
            TypedValue value = values.peekValue(i);
            // Only what the overlay gives, not what the framework parent does.
            if (value != null && value.resourceId >>> 24 == 0x7f) {
                // Values of colour type are printed from their raw data; every other value is
                // printed as a "@type/name" reference.
                boolean color = value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT;
                out.append(attrs == null ? "" : res.getResourceEntryName(attrs[i]) + " ").append(color ? hex(value.data)
                        : "@" + res.getResourceTypeName(value.resourceId) + "/" + res.getResourceEntryName(value.resourceId)).append(' ');
            }
        }
        values.recycle();
        // The trim drops the space appended after the last entry; if no entry passes the filter,
        // the result is empty.
        return out.toString().trim();
    }

    /**
     * The color is formatted as eight lowercase hex digits, for example 0xff448aff gives
     * "#ff448aff".
     */
    private static String hex(int color) {
        return String.format("#%08x", color);
    }
}
