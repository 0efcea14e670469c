/*
 * Declaration order fixes the ordinals 0 to 3, with MARKER first and POLYGON last.
 */
package com.ralravo.locaspacepro.model;

/**
 * 本地要素的类型：标注、线、轨迹、面
 */
public enum FeatureType {
    MARKER, POLYLINE, GUILINE, POLYGON
}
