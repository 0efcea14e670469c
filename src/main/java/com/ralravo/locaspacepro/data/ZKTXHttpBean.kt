package com.ralravo.locaspacepro.data

import com.google.gson.annotations.SerializedName
import com.ralravo.solnevia.module_uitls.bean.UserInfo

import noarg.NoArg

//登录返回实体类
@NoArg
data class ZKTXHttpBean(
    @SerializedName("code")
    var code: Int,
    @SerializedName("expire")
    var expire: Long,
    @SerializedName("token")
    var token: String,
    @SerializedName("message")
    var message: String,
    @SerializedName("msg")
    var msg: String,
    @SerializedName("userId")
    var userId: String,
    @SerializedName("user")
    var user: UserInfo
)
