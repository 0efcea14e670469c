/*
 * A RelativeLayout that inflates its icon-and-text layout into itself and keeps the item's type,
 * DragData and index alongside. The setters only store values or update the two child views.
 */
package com.ralravo.my_water_camera.custommode

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.ralravo.my_water_camera.R

/**
 * 可拖动的水印项：图标（R.id.mydrag_image）加文字（R.id.mydrag_text），带着它的 DragData。
 * The icon is read from its file at once, so the button can be drawn onto a photo right away.
 */
class MyDragButton(context: Context) : RelativeLayout(context) {
    private val textView: TextView
    private val imageView: ImageView
    private var itemType: DataType? = null
    private var data: DragData? = null
    private var index = 0

    init {
        // attachToRoot true puts the layout's views under this button, so the findViewById calls
        // below find them.
        LayoutInflater.from(context).inflate(R.layout.water_drag_button, this, true)
        textView = findViewById(R.id.mydrag_text)
        imageView = findViewById(R.id.mydrag_image)
    }

    fun setItemType(type: DataType) {
        itemType = type
    }

    fun setText(text: String?) {
        textView.text = text
    }

    fun setImagePath(path: String?) {
        // A null or empty path clears the icon. createFromPath gives null for an unreadable file,
        // which clears it too.
        imageView.setImageDrawable(if (path.isNullOrEmpty()) null else Drawable.createFromPath(path))
    }

    fun setData(data: DragData) {
        this.data = data
    }

    fun getData(): DragData? {
        return data
    }

    fun setIndex(index: Int) {
        this.index = index
    }
}
