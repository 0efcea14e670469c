package alipay.model

//TimeStamp路由定时器
data class AliTimeData(
    var time: String?
)
