/*
 * Holds two untyped objects set by the constructor. Readers must cast them back to the types that
 * were stored.
 */
package com.ralravo.solnevia.module_uitls.bean;

/**
 * A key with its value, e.g. a distance and its altitude for LineChartsSetting.
 */
public class KeyAndValue {
    public Object key;
    public Object value;

    public KeyAndValue(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    public Object getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
