/*
 * Checks fromJsonDatas on a single cloud node. The guid gets braces, the cloud's numeric type maps
 * to the local type string, the float line width becomes text, the points are copied as they are,
 * and fields the node lacks keep FeatureServerDB's defaults.
 */
package com.ralravo.locaspacepro.uitls;

import static org.junit.Assert.assertEquals;

import com.landelix.FeatureServerDB;
import com.ralravo.solnevia.module_uitls.bean.JsonDatas;

import org.junit.Test;

import java.util.Collections;

/** Features the cloud module hands back are turned into local records before the main screen stores them. */
public class FeatureDataUtilTest {

    @Test
    public void aCloudPolygonBecomesALocalPolygonWithItsBracedGuid() {
        JsonDatas node = new JsonDatas();
        node.guid = "6f1c2a9e-0000-4000-8000-000000000001";
        node.featuretype = 2;
        node.featureName = "field";
        node.points = "116.1,39.1,0;116.2,39.1,0;116.2,39.2,0";
        node.linewidth = 3.0f;

        FeatureServerDB feature = FeatureDataUtil.fromJsonDatas(Collections.singletonList(node)).get(0);

        assertEquals("{6f1c2a9e-0000-4000-8000-000000000001}", feature.getGuid());
        // Cloud type 2 becomes local "3", matching the sync screen, which uploads a local "3" as
        // cloud type 2.
        assertEquals("3", feature.getFeaturetype());
        // 3.0f becomes "3", so a whole width loses its ".0".
        assertEquals("3", feature.getLinewidth());
        assertEquals(node.points, feature.getPoints());
        // The node has no fill colour, so the record keeps a fresh record's default.
        assertEquals(new FeatureServerDB().getFillcolor(), feature.getFillcolor());
    }
}
