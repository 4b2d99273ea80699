package com.calretro.pianopia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The resource pipeline: ids that the code uses by number resolve to the resources pinned to them. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources resources = context.getResources();

    @Test
    public void numericIdsResolveToTheirPinnedResources() {
        // ShowToastTask's message, NotesView's chord text size, the selected tab colour,
        // and a particle image that UiDispatchTask decodes as a bitmap.
        assertEquals("no_playable_notes", resources.getResourceEntryName(2131820696));
        assertEquals(context.getString(R.string.no_playable_notes), context.getString(2131820696));
        assertEquals("chord_text_size", resources.getResourceEntryName(2131099720));
        assertTrue(resources.getDimension(2131099720) > 0);
        assertEquals(0xFFFFA000, resources.getColor(2131034721, null));
        Bitmap particle = BitmapFactory.decodeResource(resources, 2131165513);
        assertNotNull(particle);
        assertEquals(R.drawable.particle_star, 2131165513);
        // A library id pinned to the value of the first commit's androidx R$id classes.
        assertEquals(androidx.lifecycle.viewmodel.R.id.view_tree_view_model_store_owner, 2131296950);
    }
}
