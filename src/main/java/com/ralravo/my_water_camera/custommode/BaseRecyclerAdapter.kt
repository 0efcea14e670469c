/*
 * Base RecyclerView adapter over a fixed list: subclasses give a layout per position and fill the
 * holder. The layout id doubles as the view type, so onCreateViewHolder inflates viewType
 * directly, and each bound row forwards its clicks to the single listener.
 */
package com.ralravo.my_water_camera.custommode

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

/**
 * 通用 RecyclerView 适配器：子类给出每项的布局（getItemLayoutId，也用作 view type）并绑定数据；
 * 点击某项时回调 OnItemClickListener。
 */
abstract class BaseRecyclerAdapter<T>(private val context: Context, private val list: List<T>) :
    RecyclerView.Adapter<RecyclerViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(clickedView: View, position: Int)
    }

    private var onItemClickListener: OnItemClickListener? = null

    abstract fun getItemLayoutId(position: Int): Int

    abstract fun bindData(holder: RecyclerViewHolder, position: Int, item: T)

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    /**
     * With a layout resource as the view type, rows with different layouts never share holders.
     */
    override fun getItemViewType(position: Int): Int {
        return getItemLayoutId(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        return RecyclerViewHolder(LayoutInflater.from(context).inflate(viewType, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        // adapterPosition is read when the click happens, so a row that moved without rebinding
        // reports where it is now.
        holder.itemView.setOnClickListener { v ->
            onItemClickListener?.onItemClick(v, holder.adapterPosition)
        }
        bindData(holder, position, list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
