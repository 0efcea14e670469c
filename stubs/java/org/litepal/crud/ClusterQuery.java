// Stand-in for LitePal 1.x's query returned by DataSupport.where (org.litepal.android:core, not
// served): findFirst gives the first row, by id, that meets the conditions, or null.
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {
    private final String[] conditions;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T> T findFirst(Class<T> modelClass) {
        List<T> models = DataSupport.find(modelClass, conditions, "1");
        return models.isEmpty() ? null : models.get(0);
    }
}
