/*
 * Listener contract for payment start, progress up to a maximum, cancel and error-message events.
 */
package pay

interface PayListener {

    fun onStart()

    fun onProgress(max: Long)

    fun onCancel()

    fun onError(msg: String)

}
