/*
 * Gson fills code and data.useable from the JSON by their @SerializedName keys; Data models the
 * nested object.
 */
package com.ralravo.locaspacepro.data

import com.google.gson.annotations.SerializedName

import noarg.NoArg

//手机号是否可注册的返回实体类
@NoArg
data class ZKTXMobileUseableBean(
    @SerializedName("code")
    var code: Int,
    @SerializedName("data")
    var data: Data
) {
    @NoArg
    data class Data(
        @SerializedName("useable")
        var useable: Boolean
    )
}
