/*
 * Keeps a list of observers and calls each one's onChanged in the order they were added.
 */
package app.observer

open class ObserverRegistry {

    private val observers: ArrayList<Observer> = ArrayList()

    fun addObserver(observer: Observer) {
        observers.add(observer)
    }

    fun clearObservers() {
        observers.clear()
    }

    /**
     * Removes only the first match, so an observer added twice stays registered once.
     */
    fun removeObserver(observer: Observer) {
        observers.remove(observer)
    }

    open fun notifyObservers(){

        observers.forEach {
            it.onChanged()
        }

    }

}
