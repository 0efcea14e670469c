/*
 * Saves three tracks of type "2" into the gui table, then opens the track list twice: once to pick
 * a track with a tap, and once in edit mode to tick and delete two. Each time it checks the result
 * code and extra handed back, and at the end what remains in the table.
 */
package com.ralravo.locaspacepro.viewer.activity.localfeatures;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.landelix.FeatureServerDB;
import com.landelix.SQLiteDoFeature;
import com.ralravo.locaspacepro.viewer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.base.model.gui.GuiItem;

import java.util.List;

/**
 * The GPS track list over the "gui" table of feature.db: a tap hands the track's guid back; in
 * edit mode the ticked tracks are deleted and their names handed back with result 15.
 */
@RunWith(RobolectricTestRunner.class)
public class GuiActivityTest {

    @Test
    public void aTrackIsPickedThenTwoAreDeleted() {
        SQLiteDoFeature store = new SQLiteDoFeature(RuntimeEnvironment.getApplication());
        String[] names = {"晨跑", "巡线", "骑行"};
        for (int i = 0; i < names.length; i++) {
            FeatureServerDB track = new FeatureServerDB();
            track.setGuid("{g" + i + "}");
            track.setFeaturename(names[i]);
            track.setFeaturetype("2");
            track.setPoints("116.4,39.9,0;116.5,39.9,0");
            store.save(track, "gui");
        }

        GuiActivity picker = Robolectric.buildActivity(GuiActivity.class).setup().get();
        ListView list = picker.findViewById(R.id.gui_list);
        assertEquals(3, list.getCount());
        // Position 1 is the second saved track, so the guid handed back under msg is {g1}.
        list.performItemClick(null, 1, 1);
        assertEquals(GuiActivity.RESULT_PICKED, shadowOf(picker).getResultCode());
        assertEquals("{g1}", shadowOf(picker).getResultIntent().getStringExtra("msg"));

        // A separate screen keeps the edit-mode result apart from the pick result already set on
        // the first.
        GuiActivity editor = Robolectric.buildActivity(GuiActivity.class).setup().get();
        // In edit mode taps tick rows instead of picking them, so positions 0 and 2 are ticked.
        editor.findViewById(R.id.btn_editor).performClick();
        list = editor.findViewById(R.id.gui_list);
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 2, 2);
        editor.findViewById(R.id.delete).performClick();

        assertEquals(15, shadowOf(editor).getResultCode());
        // The array holds the ticked tracks' names in list order, even though its key is guiguid.
        assertArrayEquals(new String[]{"晨跑", "骑行"},
                shadowOf(editor).getResultIntent().getStringArrayExtra("guiguid"));
        // Only the unticked {g1} is left, read back through queryGuis, whose item key is the guid.
        List<GuiItem> left = store.queryGuis("gui");
        assertEquals(1, left.size());
        assertEquals("{g1}", left.get(0).getKey());
    }
}
