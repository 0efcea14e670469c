/*
 * A ViewHolder with a chainable helper that sets an image on a child view by id.
 */
package com.ralravo.my_water_camera.custommode

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

/**
 * 列表项的 ViewHolder，按 id 给子 view 赋值。
 */
class RecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun setImageDrawable(viewId: Int, drawable: Drawable?): RecyclerViewHolder {
        // The child is looked up on every call, and the id must name an ImageView in the row.
        itemView.findViewById<ImageView>(viewId).setImageDrawable(drawable)
        return this
    }
}
