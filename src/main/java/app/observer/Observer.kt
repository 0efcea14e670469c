/*
 * Callback contract invoked with no arguments whenever the watched state changes.
 */
package app.observer

/**
 * 观察者设计模式，主要用于刷新数据
 */
interface Observer{

    fun onChanged()

}
