package com.ralravo.my_water_camera.custommode

/**
 * 模板中的一个水印项，由 Gson 存成 JSON。位置是相对可用区域的比例（0..1），
 * 所以同一个模板可以画到任意大小的照片上。
 * Equality is identity: two items with the same values are still two buttons.
 */
class DragData(
    var itemType: DataType,
    var imagePath: String,
    var text: String,
    var leftPercentage: Float,
    var rightPercentage: Float,
    var topPercentage: Float,
    var bottomPercentage: Float
)
