// Stand-in for Anko (org.jetbrains.anko, not served): the layout DSL members that
// my_water_camera/custommode calls, building plain Android views.
package org.jetbrains.anko

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout

const val wrapContent = ViewGroup.LayoutParams.WRAP_CONTENT

interface AnkoComponent<in T> {
    fun createView(ui: AnkoContext<T>): View
}

/** The root a component's views are added to. */
interface AnkoContext<out T> : ViewManager {
    val ctx: Context
    val owner: T
}

private val ViewManager.context: Context
    get() = when (this) {
        is ViewGroup -> getContext()
        is AnkoContext<*> -> ctx
        else -> throw IllegalStateException("$this is no ViewGroup or AnkoContext")
    }

private fun <T : View> ViewManager.add(view: T): T {
    if (this is ViewGroup) addView(view) else addView(view, null)
    return view
}

open class _RelativeLayout(ctx: Context) : RelativeLayout(ctx) {
    fun <T : View> T.lparams(
        width: Int = wrapContent,
        height: Int = wrapContent,
        init: RelativeLayout.LayoutParams.() -> Unit
    ): T {
        layoutParams = RelativeLayout.LayoutParams(width, height).apply(init)
        return this
    }
}

fun ViewManager.relativeLayout(init: _RelativeLayout.() -> Unit): RelativeLayout =
    add(_RelativeLayout(context).apply(init))

fun ViewManager.imageButton(init: ImageButton.() -> Unit): ImageButton =
    add(ImageButton(context).apply(init))

fun RelativeLayout.LayoutParams.alignParentBottom() = addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)

fun RelativeLayout.LayoutParams.alignParentEnd() = addRule(RelativeLayout.ALIGN_PARENT_END)

var ImageView.imageResource: Int
    /**
     * In this stub reading the property throws UnsupportedOperationException, while Anko throws
     * its own AnkoException; in both, the ERROR-level deprecation already stops Kotlin code from
     * calling the getter.
     */
    @Deprecated("write-only", level = DeprecationLevel.ERROR) get() = throw UnsupportedOperationException()
    set(v) = setImageResource(v)

var View.backgroundDrawable: Drawable?
    get() = background
    set(v) = setBackground(v)
