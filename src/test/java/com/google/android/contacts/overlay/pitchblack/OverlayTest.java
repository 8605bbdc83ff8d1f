/*
 * Robolectric tests that load the overlay's resources and check them against fixed values. One
 * test checks that every generated R field names a resource of the same type and name. Others
 * check the colour palette, the two letter-tile colour arrays, the first pixel of each drawable,
 * one English label, and the values three styles resolve to. The shared constants hold the
 * expected black and accent colours and the tile hues in array order.
 */
package com.google.android.contacts.overlay.pitchblack;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OverlayTest {
    private static final int BLACK = 0xff000000;
    private static final int ACCENT = 0xff448aff;
    /**
     * Order matters: index i of each tile array is compared with the colour built from HUES[i].
     */
    private static final String[] HUES = {"red", "pink", "purple", "deep_purple", "indigo", "blue",
            "light_blue", "cyan", "teal", "green", "light_green", "orange", "deep_orange", "grey"};

    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    @Test
    public void everyFieldOfRNamesItsOwnResource() throws Exception {
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                // The nested class's simple name, such as "color" or "style", must equal the
                // resource's type name; the field name serves as the failure message.
                assertEquals(field.getName(), type.getSimpleName(), res.getResourceTypeName(id));
                // R turns dots in entry names into underscores, so an entry Theme.PhotoSelector
                // must appear as the field Theme_PhotoSelector.
                assertEquals(field.getName(), res.getResourceEntryName(id).replace('.', '_'));
            }
        }
    }

    @Test
    public void paletteIsPitchBlack() {
        assertEquals(BLACK, res.getColor(R.color.background_primary, null));
        assertEquals(0xffffffff, res.getColor(R.color.primary_text_color, null));
        // ARGB with alpha 0x1f over white, so the divider is a faint white line rather than
        // opaque.
        assertEquals(0x1fffffff, res.getColor(R.color.divider_line_color_light, null));
        assertEquals(ACCENT, res.getColor(R.color.contacts_accent_color, null));
    }

    @Test
    public void letterTileArraysHoldTheTileColours() {
        assertTiles(R.array.letter_tile_colors, "_color");
        assertTiles(R.array.letter_tile_colors_dark, "_color_dark");
    }

    private void assertTiles(int array, String suffix) {
        TypedArray tiles = res.obtainTypedArray(array);
        // Both arrays must hold exactly one entry per hue, 14 in all, or the loop below would miss
        // or ignore entries.
        assertEquals(HUES.length, tiles.length());
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        for (int i = 0; i < HUES.length; i++) {
            // Builds names such as letter_tile_red_color, or letter_tile_red_color_dark for the
            // dark array.
            int id = res.getIdentifier("letter_tile_" + HUES[i] + suffix, "color", pkg);
            // An entry missing from the array reads as the default 0 and so fails here.
            assertEquals(HUES[i], res.getColor(id, null), tiles.getColor(i, 0));
        }
        // The TypedArray goes back to the framework's pool, so it must not be read after this
        // line.
        tiles.recycle();
    }

    @Test
    public void backgroundsAreOpaqueBlackAndTheRestTransparent() throws Exception {
        // These six drawables are the only ones expected to start with opaque black.
        List<Integer> backgrounds = Arrays.asList(R.drawable.ab_solid_custom_blue_inverse_holo,
                R.drawable.background_holo_light, R.drawable.list_background_holo, R.drawable.panel_content,
                R.drawable.panel_message, R.drawable.view_pager_tab_background);
        for (Field field : R.drawable.class.getFields()) {
            int id = field.getInt(null);
            // The cast throws for any drawable that is not a plain bitmap, so every drawable in R
            // must be one.
            BitmapDrawable drawable = (BitmapDrawable) res.getDrawable(id, null);
            // Only pixel (0,0) is sampled; any drawable not in the list must have it fully
            // transparent (0).
            assertEquals(field.getName(), backgrounds.contains(id) ? BLACK : 0, drawable.getBitmap().getPixel(0, 0));
        }
    }

    @Test
    public void editorLabelsAreEnglish() {
        assertEquals("Phonetic first name", res.getString(R.string.name_phonetic_given));
    }

    @Test
    public void stylesGiveTheDarkValues() {
        Resources.Theme theme = res.newTheme();
        theme.applyStyle(R.style.PeopleTheme1, true);
        // Indices follow this array's order: 0 is windowBackground and 1 is colorAccent.
        TypedArray people = theme.obtainStyledAttributes(new int[] {android.R.attr.windowBackground, android.R.attr.colorAccent});
        assertEquals(BLACK, people.getColor(0, 0));
        assertEquals(ACCENT, people.getColor(1, 0));

        // Reads the style's own values directly, without applying the style to the theme first.
        TypedArray dialog = res.newTheme().obtainStyledAttributes(R.style.Theme_PhotoSelector, new int[] {android.R.attr.colorBackground});
        assertEquals(BLACK, dialog.getColor(0, 0));

        TypedArray divider = res.newTheme().obtainStyledAttributes(R.style.SectionDivider, new int[] {android.R.attr.layout_height});
        // The height must equal the density exactly (delta 0), which is the pixel size of a 1dp
        // height.
        assertEquals(res.getDisplayMetrics().density, divider.getDimension(0, 0), 0f);
    }
}
