package com.ralravo.solnevia.module_couldmanager.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The transfer list keeps its rows: each close of the list saves its rows by guid (a row already
 * kept is updated, not added again), the next opening finds them all, a swiped row is deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadBeanTest {

    /** What the transfer list's onDestroy does for one row. */
    private static void keep(String guid, String name, int nodeType, int progress, boolean finished) {
        DownloadBean row = DataSupport.where("guid=?", guid).findFirst(DownloadBean.class);
        if (row == null) {
            row = new DownloadBean();
            row.setGuid(guid);
            row.setNodeType(nodeType);
        }
        row.setNodeName(name);
        row.setProgress(progress);
        row.setFinished(finished);
        row.save();
    }

    @Test
    public void rowsAreKeptByGuidAcrossClosesAndDeletedBySwipe() {
        LitePal.initialize(RuntimeEnvironment.getApplication());
        keep("g-1", "roads.lrp.zip", 2, 40, false);
        keep("g-2", "rivers.lrc", 2, 0, false);
        keep("g-1", "roads.lrp.zip", 0, 100, true);

        List<DownloadBean> rows = DataSupport.findAll(DownloadBean.class);
        assertEquals(2, rows.size());
        DownloadBean roads = rows.get(0);
        assertEquals("g-1", roads.getGuid());
        assertEquals(2, roads.getNodeType());
        assertEquals(100, roads.getProgress());
        assertTrue(roads.isFinished());

        DataSupport.deleteAll(DownloadBean.class, "guid=?", "g-1");
        rows = DataSupport.findAll(DownloadBean.class);
        assertEquals(1, rows.size());
        assertEquals("rivers.lrc", rows.get(0).getNodeName());
    }
}
