/*
 * Gson saves these by name, so renaming a constant breaks templates already stored.
 */
package com.ralravo.my_water_camera.custommode

/**
 * 水印项的类型：决定拍照时填入的实时数值（经纬度、海拔、传感器读数、时间、POI），TEXT 保留模板里的文字。
 */
enum class DataType {
    LON, LAT, ALTITUDE, PASCAL, LUX, HUMIDITY, AZIMUTH, ROTATE, PITCH, TEMPERATURE, TIME, TEXT, POI
}
