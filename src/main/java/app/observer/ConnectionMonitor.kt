/*
 * Singleton flag: every assignment, even of an unchanged value, notifies all observers.
 */
package app.observer

object ConnectionMonitor : ObserverRegistry() {

    var connected = false
        set(value) {
            field = value
            notifyObservers()
        }

}
