/*
 * A popup view with a number label, four tab buttons and a WebView. Each button loads the URL at
 * its matching index in urls and turns its own text blue while the other three turn black.
 * Building the popup inflates the layout right away, loads urls[0] and highlights the first
 * button. A click on button four reads urls[3], so urls needs at least four entries.
 */
package app.ui.geology

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView

class GeologyPopup(
    val context: Context,
    private val urls: Array<String>,
    val numberCode: String
) : View.OnClickListener {

    lateinit var number: TextView
    lateinit var button1: Button
    lateinit var button2: Button
    lateinit var button3: Button
    lateinit var button4: Button
    lateinit var webView: WebView

    /**
     * This runs during construction, so every lateinit field is bound before any click can reach
     * onClick.
     */
    init {
        createView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun createView(): View {
        val view = View.inflate(context, com.ralravo.locaspacepro.viewer.R.layout.popuwindow_geologyview, null)
        number = view.findViewById<TextView>(com.ralravo.locaspacepro.viewer.R.id.geo_numbercode)
        number.text = numberCode
        button1 = view.findViewById<Button>(com.ralravo.locaspacepro.viewer.R.id.geobutton1)
        button2 = view.findViewById<Button>(com.ralravo.locaspacepro.viewer.R.id.geobutton2)
        button3 = view.findViewById<Button>(com.ralravo.locaspacepro.viewer.R.id.geobutton3)
        button4 = view.findViewById<Button>(com.ralravo.locaspacepro.viewer.R.id.geobutton4)
        button1.setOnClickListener(this)
        // The first button starts highlighted to match the first URL loaded below.
        button1.setTextColor(context.resources.getColor(com.bellevia.view.mymbtservice.R.color.textblue))
        button2.setOnClickListener(this)
        button3.setOnClickListener(this)
        button4.setOnClickListener(this)
        webView = view.findViewById(com.ralravo.locaspacepro.viewer.R.id.geoWeb)
        //设置WeebSetting
        val webSettings = webView.getSettings()
        webSettings.setUseWideViewPort(true)
        webSettings.setLoadWithOverviewMode(true)
        webSettings.setJavaScriptEnabled(true)
        webSettings.setUseWideViewPort(true)
        webSettings.setLoadWithOverviewMode(true)
        webSettings.setBuiltInZoomControls(true) // 设置显示缩放按钮
        webSettings.setSupportZoom(true) // 支持缩放
        // Built-in zoom stays enabled, so pinch zoom still works, but the on-screen zoom buttons
        // are hidden.
        webSettings.setDisplayZoomControls(false)
        //支持JavaScript页面弹窗
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true)
        // An empty urls array throws here, during construction.
        webView.loadUrl(urls[0])
        return view
    }

    override fun onClick(v: View?) {
        // A null view throws here. An id that matches none of the four buttons does nothing.
        when (v!!.id) {
            com.ralravo.locaspacepro.viewer.R.id.geobutton1 -> {
                val urlsIndex = 0
                webView.loadUrl(urls[urlsIndex])
                button1.setTextColor(context.resources.getColor(com.bellevia.view.mymbtservice.R.color.textblue))
                button2.setTextColor(Color.BLACK)
                button3.setTextColor(Color.BLACK)
                button4.setTextColor(Color.BLACK)
            }

            com.ralravo.locaspacepro.viewer.R.id.geobutton2 -> {
                // Button two maps to urls[1]. Every branch keeps the rule that button N loads
                // urls[N-1] and is the only blue button.
                val urlsIndex = 1
                webView.loadUrl(urls[urlsIndex])
                button2.setTextColor(context.resources.getColor(com.bellevia.view.mymbtservice.R.color.textblue))
                button1.setTextColor(Color.BLACK)
                button3.setTextColor(Color.BLACK)
                button4.setTextColor(Color.BLACK)
            }

            com.ralravo.locaspacepro.viewer.R.id.geobutton3 -> {
                val urlsIndex = 2
                webView.loadUrl(urls[urlsIndex])
                button3.setTextColor(context.resources.getColor(com.bellevia.view.mymbtservice.R.color.textblue))
                button2.setTextColor(Color.BLACK)
                button1.setTextColor(Color.BLACK)
                button4.setTextColor(Color.BLACK)
            }

            com.ralravo.locaspacepro.viewer.R.id.geobutton4 -> {
                val urlsIndex = 3
                webView.loadUrl(urls[urlsIndex])
                button4.setTextColor(context.resources.getColor(com.bellevia.view.mymbtservice.R.color.textblue))
                button2.setTextColor(Color.BLACK)
                button1.setTextColor(Color.BLACK)
                button3.setTextColor(Color.BLACK)
            }
        }
    }

}
