/*
 * Extension helpers for feature collections. They walk folders recursively so that callers see
 * only non-folder features, in collection order and depth-first. On top of that walk they build an
 * id description string, filtered lists and a last-match lookup, plus a bulk add.
 */
package app.feature.util

import com.SolneVia.Globe.EnumFeatureType
import com.SolneVia.Globe.LSJFeature
import com.SolneVia.Globe.LSJFeatureFolder
import com.SolneVia.Globe.LSJFeatures

/**
 * Folders are never passed to the action, only the features nested inside them.
 */
fun LSJFeatures.forEach(action: (LSJFeature) -> Unit) {
    forEachLeafFeature(this, action)
}

fun LSJFeatures.everyFeatureIdToString(): String {
    // Each feature adds its own leading comma. One feature gives ",featureName =A/id =
    // 1/customId=x", and an empty collection gives an empty string.
    var desc = ""
    this.forEach {
        desc += ",featureName =${it.name}/id = ${it.id}/customId=${it.customID}"
    }
    return desc
}

// Walks the features recursively, descending into folders and passing only non-folder features to the action
fun forEachLeafFeature(features: LSJFeatures, action: (LSJFeature) -> Unit) {
    for (index in 0 until features.GetCount()) {
        val feature = features.GetAt(index)
        if (feature.type == EnumFeatureType.FeatureFolder) {
            // The cast depends on the type tag: a feature tagged FeatureFolder must actually be an
            // LSJFeatureFolder.
            val featureFloader = feature as LSJFeatureFolder
            forEachLeafFeature(featureFloader.features, action)
        } else {
            action(feature)
        }
    }
}

fun LSJFeatures.find(predicate: (LSJFeature) -> Boolean): List<LSJFeature> {
    val features = mutableListOf<LSJFeature>()
    this.forEach {
        if (predicate(it)) {
            features.add(it)
        }
    }
    return features
}

/**
 * All matches are collected first, and the one visited last in the depth-first walk is returned.
 * Returns null when nothing matches.
 */
fun LSJFeatures.last(predicate: (LSJFeature) -> Boolean): LSJFeature? {
    val features = mutableListOf<LSJFeature>()
    this.forEach {
        if (predicate(it)) {
            features.add(it)
        }
    }
    return features.lastOrNull()
}

/**
 * Features are added in list order through the receiver's own Add.
 */
fun LSJFeatures.addFeatureList(featureList: List<LSJFeature>) {
    featureList.forEach {
        Add(it)
    }
}
