/*
 * Builds the layout for MyCustonActivity with Anko's DSL. The layout is a relative layout holding
 * one image button that shows the launcher icon and is pinned to the bottom end corner.
 */
package com.ralravo.my_water_camera.custommode

import android.view.View

import com.ralravo.my_water_camera.R

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alignParentBottom
import org.jetbrains.anko.alignParentEnd
import org.jetbrains.anko.imageButton
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.wrapContent

class MyCustonViewUI : AnkoComponent<MyCustonActivity>{

    override fun createView(ui: AnkoContext<MyCustonActivity>): View = with(ui) {
        return  relativeLayout {
            imageButton {
                id = ADD_VIEW
                imageResource = R.mipmap.ic_launcher

            }.lparams(width = wrapContent, height = wrapContent) {
                alignParentBottom()
                alignParentEnd()
            }
        }


    }

    companion object {
        /**
         * Assigned as the button's id, so code holding the built view can find the button by this
         * value.
         */
        val  ADD_VIEW = 1
    }


}
