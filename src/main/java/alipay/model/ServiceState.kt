/*
 * Pairs an Int state with a Long expire and carries no Gson annotations.
 */
package alipay.model

data class ServiceState(
    var state: Int,
    var expire: Long,
)
