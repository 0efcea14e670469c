/*
 * Lets the user lay out a watermark template as draggable MyDragButton views on a RelativeLayout.
 * Each button is backed by a DragData entry in viewList holding its type, icon path, text and
 * position as fractions of the screen size. Once the storage permission is granted, initEvent
 * measures the screen, reads the saved template from modePath and recreates one button per entry,
 * and onPause writes viewList back. One dialog serves both creating and editing; it picks a type
 * from a spinner trimmed to the device's sensors, an icon from PNG files under resourcePath, and a
 * text. Entry i of viewList always pairs with layout child i + 1, and both are added, edited and
 * removed together.
 */
package com.ralravo.my_water_camera.custommode

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import app.sensor.SensorHelper
import com.ralravo.solnevia.module_uitls.views.CustomDialog
import com.ralravo.my_water_camera.R

import java.io.BufferedReader
import java.io.File
import java.io.FileReader

import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.wrapContent

/**
 * Implements OnItemSelectedListener so that the type spinner in the dialog reports its choice to
 * onItemSelected.
 */
class MyCustonActivity : AppCompatActivity(), AdapterView.OnItemSelectedListener {
    /**
     * Holds the dialog that is currently open, so that selectTypeDialog can dismiss it before
     * building a new one.
     */
    private var guiDialog: CustomDialog? = null
    private lateinit var relativeLayout: RelativeLayout
    /**
     * Pixel extent of the editing area, set in initEvent; the height has Tools.getDaoHangHeight
     * subtracted. Drags are clamped to it, and positions are divided by it to get fractions.
     */
    private var screenWidth = 0f
    private var screenHeight = 0f
    private lateinit var modePath:String
    /**
     * Replaced wholesale by initLocalMode when a saved template exists; its order must match the
     * button children of relativeLayout.
     */
    private var viewList = mutableListOf<DragData>()
    //设置根布局背景。
    private fun addRootViewBackGround(d: Drawable) {
        relativeLayout.backgroundDrawable = d
    }

    /**
     * Raw screen position of the previous touch event; each ACTION_MOVE moves the view by the
     * distance from here.
     */
    var lastx = 0
    var lasty = 0
    /**
     * Raw position of ACTION_DOWN, kept as floats so ACTION_UP can measure the total travel
     * against the touch slop.
     */
    private var downRawX = 0f
    private var downRawY = 0f
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initEvent needs the storage permission because it reads the template and icons from
        // external storage; otherwise it runs later from onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                1
            )
        } else {
            initEvent()
        }
    }

    private fun addViewClick() {
        val floatingActionButton = findViewById<FloatingActionButton>(R.id.water_add)
        floatingActionButton.setOnClickListener {
            // A new watermark starts as a longitude item with empty text and whatever icon was
            // last chosen.
            selectTypeDialog(true, DataType.LON, iconPath, "", null)
        }
    }

    /**
     * Despite its name, true means the finger moved past the touch slop; onTouch returns it to
     * decide whether the gesture is consumed.
     */
    private var isClick = false
    var clickTimeDown: Long = 0
    var clickTimeUp: Long = 0
    private lateinit var mRecycler: RecyclerView
    private lateinit var mAdapter: BaseRecyclerAdapter<String>
    /**
     * Points at the text field of the most recently inflated dialog; spinner callbacks and the
     * positive buttons read and write it.
     */
    private lateinit var dialogText: EditText
    private var iconList = mutableListOf<String>()

    //真正创建view的过程。
    @SuppressLint("ClickableViewAccessibility")
    private fun createButtonView(context: Context, text: String, type: DataType, imagePath:String, data: DragData?) {
        // A freshly constructed view has not been laid out yet, so for a new item its edges are
        // all 0 and the stored fractions start at 0; the button appears at the top-left until it
        // is dragged.
        val dragButton = MyDragButton(context)
        dragButton.setItemType(type)
        dragButton.setText(text)
        dragButton.setImagePath(imagePath)
        if (data == null) {
            // Uses the iconPath field rather than imagePath; both are equal when called from the
            // dialog, which passes this.iconPath.
            dragButton.setData(DragData(type, iconPath, text, dragButton.left / screenWidth, dragButton.right / screenWidth, dragButton.top/ screenHeight, dragButton.bottom/ screenHeight))
        } else {
            dragButton.setData(data)
            val params = RelativeLayout.LayoutParams(
                wrapContent,
                wrapContent
            )
            // Restores a saved position by turning fractions back into pixels. For example,
            // leftPercentage 0.25 with screenWidth 1080 gives a left margin of 270.
            params.setMargins((data.leftPercentage*screenWidth).toInt(), (data.topPercentage*screenHeight).toInt(), 0, 0)
            dragButton.layoutParams = params
        }
        // The stored index can go stale after deletions; the listeners below look the position up
        // with indexOfChild at event time instead.
        dragButton.setIndex(viewList.size)
        dragButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Subtracts 1 because entry i of viewList is child i + 1 of relativeLayout.
                val index = relativeLayout.indexOfChild(view) - 1
                val data= viewList[index]
                selectTypeDialog(false, data.itemType, data.imagePath, data.text, index)
            }

        })
        dragButton.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // clickTimeDown and clickTimeUp are only recorded; the gesture is
                        // classified from the travel distance.
                        clickTimeDown = System.currentTimeMillis()
                        lastx = event.rawX.toInt()
                        lasty = event.rawY.toInt()
                        downRawX = event.rawX
                        downRawY = event.rawY
                        isClick = false
                    }
                    MotionEvent.ACTION_MOVE -> {
                        isClick = false
                        // The offset is measured from the previous event, not from ACTION_DOWN, so
                        // each move adds only the latest step.
                        val dx: Float = (event.rawX - lastx)
                        val dy: Float = (event.rawY - lasty)
                        var left = (v.left + dx)
                        var right = (v.right + dx)
                        var top = (v.top + dy)
                        var bottom = (v.bottom + dy)
                        // Each clamp keeps the view's size while pinning one edge. For example,
                        // with screenWidth 1080 and width 200, a left of 950 moved by 20 gives a
                        // right of 1170, which becomes right 1080 and left 880.
                        if (left < 0) {
                            left = 0f
                            right = (0 + v.width).toFloat()
                        }
                        if (right > screenWidth) {
                            right = screenWidth.toFloat()
                            left = (screenWidth - v.width).toFloat()
                        }
                        if (top < 0) {
                            top = 0f
                            bottom = (0 + v.height).toFloat()
                        }
                        if (bottom > screenHeight) {
                            bottom = screenHeight.toFloat()
                            top = (screenHeight - v.height).toFloat()
                        }
                        // Calling layout moves the view right away; the data fractions are updated
                        // on every move, so onPause saves the latest position even mid-drag.
                        v.layout(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())
                        val data = viewList[relativeLayout.indexOfChild(v) - 1]
                        data.leftPercentage = left / screenWidth
                        data.rightPercentage = right / screenWidth
                        data.topPercentage = top / screenHeight
                        data.bottomPercentage = bottom / screenHeight
                        lastx = event.rawX.toInt()
                        lasty = event.rawY.toInt()
                    }
                    MotionEvent.ACTION_UP -> {
                        clickTimeUp = System.currentTimeMillis()
                        //点击事件
                        val slop = ViewConfiguration.get(v.context).scaledTouchSlop
                        // A travel beyond the slop on either axis counts as a drag.
                        isClick = Math.abs(event.rawX - downRawX) > slop || Math.abs(event.rawY - downRawY) > slop
                        val params = RelativeLayout.LayoutParams(
                            wrapContent,
                            wrapContent
                        )
                        // Copies the final position into margins, because the next layout pass of
                        // the RelativeLayout would otherwise put the view back where its old
                        // params say.
                        params.setMargins(v.left, v.top, 0, 0)
                        v.layoutParams = params
                    }
                }
                // On a drag, ACTION_UP is consumed and the view's own click handling never sees
                // it. On a short tap, false lets the view perform the click, which opens the edit
                // dialog.
                return isClick
            }

        })

        // When restoring, the data already sits in viewList, so provided getData returns the entry
        // passed in, this check skips a second add. That also keeps buildLocalMode's iterator from
        // seeing the list change.
        if (!viewList.contains(dragButton.getData()!!)) {
            viewList.add(dragButton.getData()!!)
        }
        // Appended as the last child, matching the entry just added at the end of viewList.
        relativeLayout.addView(dragButton)
    }

    private fun getIconList(view: View): View {

        // Rebuilds the icon list from disk each time a dialog opens.
        mRecycler = view.findViewById(R.id.water_recycler)
        iconList = mutableListOf()
        val file = File(resourcePath)
        if (file.isDirectory) {
            val files = file.listFiles()
            for (f in files) {
                if (!f.isDirectory) {
                    val fileName = f.name
                    // Keeps any plain file whose name contains .png anywhere, not only at the end.
                    if (fileName.contains(".png")) {
                        iconList.add(f.path)
                    }
                }
            }
        }
        mAdapter = object : BaseRecyclerAdapter<String>(this, iconList) {
            override fun getItemLayoutId(position: Int): Int {
                return R.layout.marker_normal_icon_item
            }

            override fun bindData(holder: RecyclerViewHolder, position: Int, item: String ) {
                holder.setImageDrawable(
                    R.id.markerIcon,
                    Drawable.createFromPath(item)
                )

            }
        }
        mRecycler.adapter = mAdapter
        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(clickedView: View, position: Int) {
                // The choice goes into the activity-wide iconPath, which the positive buttons of
                // the dialog read.
                iconPath = iconList[position]
                val imageView = view.findViewById<ImageView>(R.id.water_image)
                Glide.with(this@MyCustonActivity).load(iconPath).placeholder(
                    Drawable.createFromPath(
                        defaultIcon)
                ).into(imageView)
            }
        })
        // Shows the icons in a grid six columns wide.
        mRecycler.layoutManager = GridLayoutManager(this, 6)
        return view

    }

    private fun spinnerToDialogText(text: String) {
        // Fills the read-only field with the sample value for the chosen type. Only the label that
        // editButtonView maps to DataType.TEXT makes the field editable again.
        when (text) {
            "经度" -> {
                dialogText.setText(resources.getString(R.string.lontitude_default))
            }
            "纬度" -> {
                dialogText.setText(resources.getString(R.string.latitude_default))
            }
            "海拔" -> {
                dialogText.setText(resources.getString(R.string.altitude_default))
            }
            "气压" -> {
                dialogText.setText(resources.getString(R.string.pascal_default))
            }
            "光强" -> {
                dialogText.setText(resources.getString(R.string.lux_default))
            }
            "湿度" -> {
                dialogText.setText(resources.getString(R.string.humidity_default))
            }
            "方位角" -> {
                dialogText.setText(resources.getString(R.string.azimuth_default))
            }
            "温度" -> {
                dialogText.setText(resources.getString(R.string.tempurature_default))
            }
            "时间" -> {
                dialogText.setText(resources.getString(R.string.time_default))
            }
            "文本" -> {
                // Keeps existing text, so an item being edited does not lose its words when the
                // spinner reports its initial selection.
                if (dialogText.text.toString() == "") {
                    dialogText.setText(resources.getString(R.string.text_default))
                }
                dialogText.setTextColor(resources.getColor(R.color.hint))
                dialogText.isEnabled = true
                // The listener stays on the field; each time it gains focus its contents are
                // cleared.
                dialogText.onFocusChangeListener = object : View.OnFocusChangeListener {
                    override fun onFocusChange(v: View?, hasFocus: Boolean) {
                        if (hasFocus)
                            dialogText.setText("")
                    }

                }
            }
            "POI" -> {
                dialogText.setText(resources.getString(R.string.poi_default))
            }
            "旋转角" -> {
                dialogText.setText(resources.getString(R.string.rotate_default))

            }
            "俯仰角" -> {
                dialogText.setText(resources.getString(R.string.pitch_default))
            }
        }
    }

    private fun spinnerTextToDataType(text: String): DataType {
        // Matches against the localized labels in R.string; any label that matches none of them
        // falls back to LON.
        if(text == resources.getString(R.string.lontitude))
            return DataType.LON
        else if(text == resources.getString(R.string.latitude))
            return DataType.LAT
        else if(text == resources.getString(R.string.altitude))
            return DataType.ALTITUDE
        else if(text == resources.getString(R.string.pascal))
            return DataType.PASCAL
        else if(text == resources.getString(R.string.lux))
            return DataType.LUX
        else if(text == resources.getString(R.string.humidity))
            return DataType.HUMIDITY
        else if(text == resources.getString(R.string.azimuth))
            return DataType.AZIMUTH
        else if(text == resources.getString(R.string.tempurature))
            return DataType.TEMPERATURE
        else if(text == resources.getString(R.string.time))
            return DataType.TIME
        else if(text == resources.getString(R.string.text))
            return DataType.TEXT
        else if(text == resources.getString(R.string.poi))
            return DataType.POI
        else if(text == resources.getString(R.string.pitch))
            return DataType.PITCH
        else if(text == resources.getString(R.string.rotate))
            return DataType.ROTATE
        return DataType.LON
    }

    private fun spinnerTypeToText(type: DataType): String {
        // The when has no else, so it covers every DataType value and gives the label used to
        // preselect the spinner.
        return when(type){
            DataType.LON -> resources.getString(R.string.lontitude)
            DataType.LAT -> resources.getString(R.string.latitude)
            DataType.ALTITUDE -> resources.getString(R.string.altitude)
            DataType.PASCAL -> resources.getString(R.string.pascal)
            DataType.LUX -> resources.getString(R.string.lux)
            DataType.HUMIDITY -> resources.getString(R.string.humidity)
            DataType.AZIMUTH -> resources.getString(R.string.azimuth)
            DataType.ROTATE -> resources.getString(R.string.rotate)
            DataType.PITCH -> resources.getString(R.string.pitch)
            DataType.TEMPERATURE -> resources.getString(R.string.tempurature)
            DataType.TIME -> resources.getString(R.string.time)
            DataType.TEXT -> resources.getString(R.string.text)
            DataType.POI -> resources.getString(R.string.poi)
        }

    }


    private lateinit var dialogview: View
    private fun selectTypeDialog(isCreate: Boolean, type:DataType, iconPath:String, dataText:String, index: Int?) {
        // Any exception from dismissing the old dialog is ignored; the reference is dropped either
        // way.
        if (guiDialog != null) {
            try {
                if (guiDialog!!.isShowing) {
                    guiDialog!!.dismiss()
                }
            }  catch (e:Exception) {

            }
            guiDialog = null
        }
        // Sets the shared field that the icon grid, the clear button and the positive buttons all
        // use as the current choice.
        this.iconPath = iconPath
        dialogview = LayoutInflater.from(this)
            .inflate(R.layout.dialog_selecttype, null)
        val imageView = dialogview.findViewById<ImageView>(R.id.water_image)
        val clearText = dialogview.findViewById<TextView>(R.id.water_clear_image)
        clearText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Leaves iconPath empty; the next time the dialog opens, an empty path is replaced
                // by defaultIcon.
                this@MyCustonActivity.iconPath = ""
                imageView.setImageDrawable(null)
            }
        })
        dialogText = dialogview.findViewById(R.id.water_info)
        dialogText.setText(dataText)
        getIconList(dialogview)
        val spinner = dialogview.findViewById<AppCompatSpinner>(R.id.water_spinner)
        // Copied into a mutable list so that sensor-dependent entries can be removed before the
        // adapter displays it.
        val list = resources.getStringArray(R.array.water_spinner).toMutableList()
        val adapter: ArrayAdapter<String> = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_item, list
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.setAdapter(adapter)
        // The sensor descriptions returned here are matched literally against spinner labels; a
        // sensor type the device lacks is offered nowhere in the dialog.
        val mFengguangHelper = SensorHelper(this)
        val tempSensorList = mFengguangHelper.initSensors()
        val supportItems: List<String> = tempSensorList.getDescriptions()
        //修改spinner
        val removeSpinnerItems: MutableList<String> = ArrayList()
        if (!supportItems.contains("气压")) {
            removeSpinnerItems.add("气压")
        }
        if (!supportItems.contains("光强")) {
            removeSpinnerItems.add("光强")
        }
        if (!supportItems.contains("湿度")) {
            removeSpinnerItems.add("湿度")
        }
        if (!supportItems.contains("温度")) {
            removeSpinnerItems.add("温度")
        }
        if (removeSpinnerItems.size > 0) {
            list.removeAll(removeSpinnerItems)
        }
        // Preselection depends on the R.string label matching an entry of the trimmed array;
        // indexOf returns -1 when the label is not in the list.
        spinner.setSelection(list.indexOf(spinnerTypeToText(type)))
        // Registered after setSelection, but the spinner still reports the initial selection,
        // which rewrites dialogText via spinnerToDialogText.
        spinner.setOnItemSelectedListener(this)
        val actualDefaultIcon = defaultIcon
        if (this.iconPath.length == 0) {
            //第一次获得
            this.iconPath = actualDefaultIcon
        }
        Glide.with(this).load(this.iconPath).into(imageView)

        // Creating adds a button with no stored data. Editing updates the entry at index, and its
        // negative button deletes it; index is non-null only on this path.
        if (isCreate) {
            val builder = CustomDialog.Builder(this).setMessage("创建水印")
            guiDialog = builder.setContentView(dialogview).setPositiveButton(
                "确定"
            ) { _, _ ->
                val dataType = spinnerTextToDataType(spinner.selectedItem.toString())
                // The type comes from spinnerTextToDataType, which compares against the R.string
                // labels.
                createButtonView(
                    this,
                    dialogText.text.toString(),
                    dataType,
                    this.iconPath,
                    null
                )
            }.create()
            guiDialog!!.show()
        } else {
            val builder = CustomDialog.Builder(this).setMessage("修改水印")
            // Editing maps the spinner label with editButtonView's own literal table rather than
            // spinnerTextToDataType.
            guiDialog = builder.setContentView(dialogview).setPositiveButton(
                "确定"
            ) { di, which ->
                editButtonView(spinner.selectedItem.toString(), dialogText.text.toString(), this.iconPath, index)
            }.setNegativeButton(
                "删除"
            ) { di, which ->
                di.dismiss()
                deleteButtonView(index!!)
            }.create()
            guiDialog!!.show()
        }
    }

    private fun initEvent() {
        // On API 21 and above, draws a black status bar with a stable, immersive-sticky layout
        // before the content view is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val decorView = window.decorView
            val option =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            decorView.systemUiVisibility = option
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.BLACK
        }
        setContentView(R.layout.activity_water_main)
        relativeLayout = findViewById(R.id.water_rootview)
        // Screen size must be known before restoring, since saved fractions are turned into pixels
        // against it.
        screenWidth = with(Tools) { getWindowWidth() }.toFloat()
        screenHeight = with(Tools) { getWindowHeight() }.toFloat() -  Tools.getDaoHangHeight(this)
        // The caller must pass a modePath extra; a missing one throws here, while an empty one
        // selects modePathDefault.
        modePath = intent.getStringExtra("modePath")!!
        addViewClick()
        // Restoring runs in this order: read the file into viewList, then create one button per
        // entry.
        initLocalMode()
        buildLocalMode()

    }

    /**
     * Root folder scanned for selectable PNG icons.
     */
    private val resourcePath =
        Environment.getExternalStorageDirectory().absolutePath + "/SolneVia/Resource/WaterCamera"
    private val defaultIcon =
        Environment.getExternalStorageDirectory().absolutePath + "/SolneVia/Resource/WaterCamera/water_camera_lonlat.png"
    private val modePathDefault =
        Environment.getExternalStorageDirectory().absolutePath + "/SolneVia/Resource/UserMode/waterMode.json"
    /**
     * Current icon choice shared by the dialogs and the create flows; it starts at defaultIcon.
     */
    var iconPath = defaultIcon

    private fun initLocalMode() {
        // An empty extra falls back to the shared default template file.
        if (modePath == "")
            modePath = modePathDefault
        val file = File(modePath)
        if (file.exists()) {
            val fr = FileReader(file)
            val bufferedReader = BufferedReader(fr)
            // Only the first line is parsed, since onPause writes the whole array as one JSON
            // line.
            val line = bufferedReader.readLine()
            if (line != null && line.isNotEmpty()) {
                // The file holds a JSON array of DragData; if it is missing or its first line is
                // empty, viewList stays empty.
                val data: Array<DragData> = Gson().fromJson(line, Array<DragData>::class.java)
                viewList = data.toMutableList()
            }
            bufferedReader.close()
        }
    }

    private fun deleteButtonView(index: Int) {
        // Removes the entry and its child at the same offset so that later indexOfChild lookups
        // stay aligned.
        viewList.removeAt(index)
        relativeLayout.removeViewAt(index + 1)
    }

    private fun editButtonView(
        spinnerText: String,
        text: String, iconPath: String,
        index: Int?
    ) {
        // Unmatched labels keep LON as the type.
        var dataType = DataType.LON
        when (spinnerText) {
            "POI" -> {
                dataType = DataType.POI
            }
            "经度" -> {
                dataType = DataType.LON
            }
            "纬度" -> {
                dataType = DataType.LAT
            }
            "海拔" -> {
                dataType = DataType.ALTITUDE
            }
            "气压" -> {
                dataType = DataType.PASCAL
            }
            "湿度" -> {
                dataType = DataType.HUMIDITY
            }
            "方位角" -> {
                dataType = DataType.AZIMUTH
            }
            "光强" -> {
                dataType = DataType.LUX
            }
            "温度" -> {
                dataType = DataType.TEMPERATURE
            }
            "时间" -> {
                dataType = DataType.TIME
            }
            "文本" -> {
                dataType = DataType.TEXT
            }
            "旋转角" -> {
                dataType = DataType.ROTATE
            }
            "俯仰角" -> {
                dataType = DataType.PITCH
            }
        }
        if (index != null) {
            val data  = viewList[index]
            data.imagePath = iconPath
            data.itemType = dataType
            data.text = text
            // Updates the button in place. Its data is the same DragData object that was edited
            // above, so the saved template follows.
            val button = relativeLayout.getChildAt(index + 1) as MyDragButton
            button.setText(text)
            button.setItemType(dataType)
            button.setImagePath(iconPath)
            button.setData(data)
        }
    }

    private fun buildLocalMode() {
        // Each restored entry gets its own button, in file order, so that child order matches
        // viewList.
        if (viewList.size != 0) {
            //有模式，读取模式，直接创建水印。
            val iter: Iterator<DragData> = viewList.iterator()
            while (iter.hasNext()) {
                createButtonView(iter.next())
            }
        }
    }

    private fun createButtonView(data:DragData) {
        // Leaves iconPath at the last restored icon, which the next create dialog then starts
        // with.
        iconPath = data.imagePath
        createButtonView(this, data.text, data.itemType, data.imagePath, data)
    }

    /**
     * 离开编辑页时把模板写回 modePath：一行 JSON（DragData 数组），水印相机只读第一行。
     */
    override fun onPause() {
        super.onPause()
        // The permission request pauses the activity before initEvent has set modePath; this check
        // skips saving in that case instead of failing.
        if (::modePath.isInitialized) {
            File(modePath).parentFile?.mkdirs()
            File(modePath).writeText(Gson().toJson(viewList))
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Code 1 matches the request made in onCreate.
        if (requestCode == 1) {
            // An empty result array, such as from a cancelled request, is treated like a denial:
            // the user is told and the activity closes.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    // Any exception from setting up the screen is only printed.
                    initEvent()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                val toast = Toast.makeText(this, "没有所必需权限，软件无法运行", Toast.LENGTH_SHORT)
                toast.show()
                finish()
            }
        }
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Relies on the selected row being an AppCompatTextView whose text is a String, and
        // compares that text with the literal labels.
        val appCompatTextView = view as AppCompatTextView
        // Locks the field first; spinnerToDialogText unlocks it again only for the text type.
        dialogText.isEnabled = false
        val text = appCompatTextView.text
        spinnerToDialogText(text as String)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

}
