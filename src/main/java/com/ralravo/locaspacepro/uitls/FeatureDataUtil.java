/*
 * One static method walks the downloaded nodes in order and builds one FeatureServerDB per node,
 * so the result keeps the input's length and order.
 */
package com.ralravo.locaspacepro.uitls;

import com.landelix.FeatureServerDB;
import com.ralravo.solnevia.module_uitls.bean.JsonDatas;

import java.util.ArrayList;
import java.util.List;

/**
 * 云端要素节点与本地要素记录之间的转换
 */
public class FeatureDataUtil {

    /**
     * 将云端下载的要素节点转换为本地要素记录。云端去掉了 guid 的花括号，类型码 2（面）和 3（轨迹）与本地互换，
     * 这里都换回本地的写法；节点中没有的值保留 FeatureServerDB 的默认值。
     */
    public static ArrayList<FeatureServerDB> fromJsonDatas(List<JsonDatas> datas) {
        // A null list throws NullPointerException at the loop; an empty list gives an empty
        // result.
        ArrayList<FeatureServerDB> features = new ArrayList<>();
        for (JsonDatas data : datas) {
            FeatureServerDB feature = new FeatureServerDB();
            if (data.guid != null) {
                // Example: "ab-12" becomes "{ab-12}", while a guid already starting with "{" is
                // kept as is.
                feature.setGuid(data.guid.startsWith("{") ? data.guid : "{" + data.guid + "}");
            }
            if (data.stateid != null) {
                feature.setStateid(data.stateid);
            }
            if (data.featureName != null) {
                feature.setFeaturename(data.featureName);
            }
            if (data.featureText != null) {
                feature.setFeaturetext(data.featureText);
            }
            if (data.remark != null) {
                feature.setDescription(data.remark);
            }
            if (data.points != null) {
                feature.setPoints(data.points);
            }
            if (data.iconurl != null) {
                feature.setIconurl(data.iconurl);
            }
            if (data.fillcolor != null) {
                feature.setFillcolor(data.fillcolor);
            }
            if (data.outcolor != null) {
                feature.setOutcolor(data.outcolor);
            }
            if (data.font != null) {
                feature.setFont(data.font);
            }
            // Only 2 and 3 swap; 1 or any other code passes through unchanged, so a cloud 2 is
            // stored as "3".
            int featureType = data.featuretype;
            if (featureType == 2) {
                featureType = 3;
            } else if (featureType == 3) {
                featureType = 2;
            }
            // These are set for every node without a null check, so they always override the
            // FeatureServerDB defaults.
            feature.setFeaturetype(String.valueOf(featureType));
            feature.setAltitudemode(String.valueOf(data.altitudemode));
            // The cast drops any fraction, so a width of 2.7 is stored as "2".
            feature.setLinewidth(String.valueOf((int) data.linewidth));
            feature.setLinetype(String.valueOf(data.linetype));
            feature.setFontsize(String.valueOf(data.fontsize));
            feature.setIconscale(String.valueOf(data.iconscale));
            feature.setTextscale(String.valueOf(data.textscale));
            features.add(feature);
        }
        return features;
    }
}
