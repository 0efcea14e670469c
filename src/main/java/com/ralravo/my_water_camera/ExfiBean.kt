/*
 * Gathers the string names of image metadata tags (EXIF, TIFF, GPS, and raw formats such as DNG,
 * ORF and RW2) into one object, so callers can use a named property instead of a literal string.
 * There are no methods and no shared state beyond these strings. Every property is a per-instance
 * `var`, so reassigning one on one instance leaves other instances unchanged, and no call order is
 * needed.
 */
package com.ralravo.my_water_camera

/**
 * Has no constructor parameters and sets every property inline, so `ExfiBean()` already holds
 * every name. The values are case-sensitive keys: a lookup with a different spelling or case would
 * match no tag.
 */
class ExfiBean {
    // extend EXIF ///////
    var TAG_ARTIST: String = "Artist" //作者
    var TAG_BITS_PER_SAMPLE: String = "BitsPerSample"//每个颜色的位数
    var TAG_COMPRESSION: String = "Compression"//压缩方案 JPEG就是6, 普通图 "1"就是 没压缩
    var TAG_COPYRIGHT: String = "Copyright"//版权信息
    var TAG_DATETIME: String = "DateTime" //照片被修改时的日期和时间，格式为"yyyy:MM:dd HH:mm:ss"
    var TAG_IMAGE_DESCRIPTION: String = "ImageDescription" //图像描述
    /**
     * In TIFF terms "Length" is the image height in rows, not a byte count. It pairs with
     * ImageWidth on the next line.
     */
    var TAG_IMAGE_LENGTH: String = "ImageLength" //图像长度
    var TAG_IMAGE_WIDTH: String = "ImageWidth"//图像宽度
    /**
     * This offset and the length on the next line are used together to find an embedded JPEG. For
     * example, offset 1000 and length 5000 cover bytes 1000 through 5999.
     */
    var TAG_JPEG_INTERCHANGE_FORMAT: String = "JPEGInterchangeFormat"//JPEG SOI偏移
    var TAG_JPEG_INTERCHANGE_FORMAT_LENGTH: String = "JPEGInterchangeFormatLength" //JPEG数据量
    var TAG_MAKE: String = "Make" //制造商
    var TAG_MODEL: String = "Model"//设备型号
    var TAG_ORIENTATION: String = "Orientation" //图像方向
    var TAG_PHOTOMETRIC_INTERPRETATION: String = "PhotometricInterpretation"//像素组成
    var TAG_PLANAR_CONFIGURATION: String = "PlanarConfiguration" //图像数据排列
    var TAG_PRIMARY_CHROMATICITIES: String = "PrimaryChromaticities" //图像主要的色度
    var TAG_REFERENCE_BLACK_WHITE: String = "ReferenceBlackWhite"//黑白的参照值
    /**
     * In EXIF, a value of 2 means inches and 3 means centimetres. The unit applies to both
     * XResolution and YResolution below.
     */
    var TAG_RESOLUTION_UNIT: String = "ResolutionUnit"//X轴和Y轴分辨率的单位
    var TAG_ROWS_PER_STRIP: String = "RowsPerStrip" //图像数据中每条的行数
    var TAG_SAMPLES_PER_PIXEL: String = "SamplesPerPixel" //每个像素的分量数目
    var TAG_SOFTWARE: String = "Software" //软件版本
    var TAG_STRIP_BYTE_COUNTS: String = "StripByteCounts"//图像压缩数据每条的字节数
    var TAG_STRIP_OFFSETS: String = "StripOffsets" //数据的偏移位置
    var TAG_TRANSFER_FUNCTION: String = "TransferFunction"//传递函数
    var TAG_WHITE_POINT: String = "WhitePoint"//图像的白点色度
    var TAG_X_RESOLUTION: String = "XResolution"//水平方向的分辨率
    var TAG_Y_CB_CR_COEFFICIENTS: String = "YCbCrCoefficients"//色彩空间转换系数
    var TAG_Y_CB_CR_POSITIONING: String = "YCbCrPositioning"//Y和C的对比
    var TAG_Y_CB_CR_SUB_SAMPLING: String = "YCbCrSubSampling"//降低取样的必须比率
    var TAG_Y_RESOLUTION: String = "YResolution" //垂直方向的分辨率
    /**
     * Stored in APEX units, where f-number = 2^(value/2). For example, 4 gives f/4. FNumber below
     * holds the f-number directly, so both keys may describe the same setting in different forms.
     */
    var TAG_APERTURE_VALUE: String = "ApertureValue" //光圈值
    var TAG_BRIGHTNESS_VALUE: String = "BrightnessValue" //亮度值
    var TAG_CFA_PATTERN: String = "CFAPattern" //彩色滤镜阵列排列
    var TAG_COLOR_SPACE: String = "ColorSpace" //色彩空间信息
    var TAG_COMPONENTS_CONFIGURATION: String = "ComponentsConfiguration" //每个像素的意义
    var TAG_COMPRESSED_BITS_PER_PIXEL: String = "CompressedBitsPerPixel" //图像压缩模式
    var TAG_CONTRAST: String = "Contrast" //对比度
    var TAG_CUSTOM_RENDERED: String = "CustomRendered" //自定义图像处理
    /**
     * This and the two neighbouring date keys are separate tags for modification, digitizing and
     * capture time. A value stored under one is not found by a lookup under another.
     */
    var TAG_DATETIME_DIGITIZED: String = "DateTimeDigitized" //存入内存卡的日期和时间，格式为"yyyy:MM:dd HH:mm:ss"
    var TAG_DATETIME_ORIGINAL: String = "DateTimeOriginal"  //相片被拍摄的日期和时间，格式为"yyyy:MM:dd HH:mm:ss"
    var TAG_DEVICE_SETTING_DESCRIPTION: String = "DeviceSettingDescription" //设置信息
    var TAG_DIGITAL_ZOOM_RATIO: String = "DigitalZoomRatio" //数码变焦的比例
    var TAG_EXIF_VERSION: String = "ExifVersion" //Exif版本
    var TAG_EXPOSURE_BIAS_VALUE: String = "ExposureBiasValue" //曝光补偿
    var TAG_EXPOSURE_INDEX: String = "ExposureIndex" //曝光指数
    var TAG_EXPOSURE_MODE: String = "ExposureMode" //曝光模式
    var TAG_EXPOSURE_PROGRAM: String = "ExposureProgram" //拍摄时的曝光程序
    /**
     * Holds seconds directly. ShutterSpeedValue below holds the same idea in APEX units, where
     * time = 2^-value. For example, 7 gives 1/128 s.
     */
    var TAG_EXPOSURE_TIME: String = "ExposureTime" //曝光时间
    var TAG_F_NUMBER: String = "FNumber"
    var TAG_FILE_SOURCE: String = "FileSource" //图像来源
    var TAG_FLASH: String = "Flash" //闪光灯
    var TAG_FLASH_ENERGY: String = "FlashEnergy" // 闪光灯的强度
    var TAG_FLASHPIX_VERSION: String = "FlashpixVersion" //支持的FlashPIX版本
    var TAG_FOCAL_LENGTH: String = "FocalLength" //焦距
    var TAG_FOCAL_LENGTH_IN_35MM_FILM: String = "FocalLengthIn35mmFilm" //35mm相机焦距
    var TAG_FOCAL_PLANE_RESOLUTION_UNIT: String = "FocalPlaneResolutionUnit"//焦平面的分辨单位
    var TAG_FOCAL_PLANE_X_RESOLUTION: String = "FocalPlaneXResolution"//焦平面横向分辨率
    var TAG_FOCAL_PLANE_Y_RESOLUTION: String = "FocalPlaneYResolution"//焦平面纵向分辨率
    var TAG_GAIN_CONTROL: String = "GainControl"//图像自动调整
    /**
     * The RW2 "ISO" key further down is a different string. A reading stored under one key is not
     * returned by a lookup under the other.
     */
    var TAG_ISO_SPEED_RATINGS: String = "ISOSpeedRatings"//ISO速度和ISO感光度
    var TAG_IMAGE_UNIQUE_ID: String = "ImageUniqueID"
    var TAG_LIGHT_SOURCE: String = "LightSource" //光源
    var TAG_MAKER_NOTE: String = "MakerNote"//用户可存留的档案资料
    var TAG_MAX_APERTURE_VALUE: String = "MaxApertureValue"//镜头最大的f数
    var TAG_METERING_MODE: String = "MeteringMode" //测光模式
    var TAG_NEW_SUBFILE_TYPE: String = "NewSubfileType"//有关降低分辨率数据里的参数
    var TAG_OECF: String = "OECF"//光电转换函数
    var TAG_PIXEL_X_DIMENSION: String = "PixelXDimension"//有效图像宽度
    var TAG_PIXEL_Y_DIMENSION: String = "PixelYDimension" //有效图像高度
    var TAG_RELATED_SOUND_FILE: String = "RelatedSoundFile" //相关音频文件
    var TAG_SATURATION: String = "Saturation"//饱和度
    var TAG_SCENE_CAPTURE_TYPE: String = "SceneCaptureType" //拍摄场景类型
    var TAG_SCENE_TYPE: String = "SceneType"//图像的场景类型
    var TAG_SENSING_METHOD: String = "SensingMethod" //图像传感器类型
    var TAG_SHARPNESS: String = "Sharpness"//清晰度
    var TAG_SHUTTER_SPEED_VALUE: String = "ShutterSpeedValue" //快门速度
    var TAG_SPATIAL_FREQUENCY_RESPONSE: String = "SpatialFrequencyResponse"//空间频率敏感度
    var TAG_SPECTRAL_SENSITIVITY: String = "SpectralSensitivity" //光谱感光度
    var TAG_SUBFILE_TYPE: String = "SubfileType"//有关降低分辨率数据里的参数
    /**
     * Each sub-second key extends its matching date key: SubSecTime with DateTime, Original with
     * DateTimeOriginal, Digitized with DateTimeDigitized. For example, "12:00:00" plus "25" means
     * 12:00:00.25.
     */
    var TAG_SUBSEC_TIME: String = "SubSecTime"//照相的日期及时间的子数据
    var TAG_SUBSEC_TIME_DIGITIZED: String = "SubSecTimeDigitized" //拍摄图像的子数据
    var TAG_SUBSEC_TIME_ORIGINAL: String = "SubSecTimeOriginal" //时间数据格式的子数据
    var TAG_SUBJECT_AREA: String = "SubjectArea" //主要被摄体位置和范围
    var TAG_SUBJECT_DISTANCE: String = "SubjectDistance" //被摄体距离
    var TAG_SUBJECT_DISTANCE_RANGE: String = "SubjectDistanceRange"//被摄体的距离范围
    var TAG_SUBJECT_LOCATION: String = "SubjectLocation" //主要被摄体的位置
    var TAG_USER_COMMENT: String = "UserComment" //用户注释
    var TAG_WHITE_BALANCE: String = "WhiteBalance" //白平衡
    /**
     * The altitude is stored unsigned. GPSAltitudeRef on the next line gives the side: 0 means
     * above sea level and 1 means below.
     */
    var TAG_GPS_ALTITUDE: String = "GPSAltitude" //指定高度的相对平均海平面
    var TAG_GPS_ALTITUDE_REF: String = "GPSAltitudeRef" //高度的参照值
    var TAG_GPS_AREA_INFORMATION: String = "GPSAreaInformation" //GPS区的名称
    var TAG_GPS_DOP: String = "GPSDOP" //GPS DOP（数据精度）
    /**
     * The date and the time of the GPS fix are separate tags. Reading only one of them gives a
     * partial timestamp.
     */
    var TAG_GPS_DATESTAMP: String = "GPSDateStamp" //GPS时间
    var TAG_GPS_DEST_BEARING: String = "GPSDestBearing" //被测物体的方向
    var TAG_GPS_DEST_BEARING_REF: String = "GPSDestBearingRef" //被测物体的参照值
    var TAG_GPS_DEST_DISTANCE: String = "GPSDestDistance" //目标距离
    var TAG_GPS_DEST_DISTANCE_REF: String = "GPSDestDistanceRef" //到目标的距离单位
    var TAG_GPS_DEST_LATITUDE: String = "GPSDestLatitude" //目标指向的纬度
    var TAG_GPS_DEST_LATITUDE_REF: String = "GPSDestLatitudeRef" //目标指向的纬度参照值
    var TAG_GPS_DEST_LONGITUDE: String = "GPSDestLongitude" //目标经度
    var TAG_GPS_DEST_LONGITUDE_REF: String = "GPSDestLongitudeRef" //目标的经度参照值
    var TAG_GPS_DIFFERENTIAL: String = "GPSDifferential" //和GPS测定相关的差异
    var TAG_GPS_IMG_DIRECTION: String = "GPSImgDirection" //图像的方向
    var TAG_GPS_IMG_DIRECTION_REF: String = "GPSImgDirectionRef" //图像的方向参照值
    /**
     * Stored unsigned as degrees, minutes and seconds. The sign comes from GPSLatitudeRef, "N" or
     * "S". For example, 30° 30' 0" with "S" is -30.5.
     */
    var TAG_GPS_LATITUDE: String = "GPSLatitude" //测图片时的纬度
    var TAG_GPS_LATITUDE_REF: String = "GPSLatitudeRef" //纬度的参照值
    /**
     * Follows the same pattern as latitude, with GPSLongitudeRef "E" or "W" giving the sign.
     */
    var TAG_GPS_LONGITUDE: String = "GPSLongitude" //测图片时的经度
    var TAG_GPS_LONGITUDE_REF: String = "GPSLongitudeRef" //经度的参照值
    var TAG_GPS_MAP_DATUM: String = "GPSMapDatum" //测量数据参考地图基准
    var TAG_GPS_MEASURE_MODE: String = "GPSMeasureMode" //GPS测量模式
    var TAG_GPS_PROCESSING_METHOD: String = "GPSProcessingMethod" //GPS处理方法名称
    var TAG_GPS_SATELLITES: String = "GPSSatellites" //测量时的GPS卫星数
    var TAG_GPS_SPEED: String = "GPSSpeed" //GPS接收机的移动速度
    var TAG_GPS_SPEED_REF: String = "GPSSpeedRef" //GPS速度单位
    var TAG_GPS_STATUS: String = "GPSStatus" //测量条件
    var TAG_GPS_TIMESTAMP: String = "GPSTimeStamp" //GPS时间（原子钟）
    var TAG_GPS_TRACK: String = "GPSTrack" //GPS接收机的移动方向
    var TAG_GPS_TRACK_REF: String = "GPSTrackRef" //GPS接收机的移动方向参照值
    var TAG_GPS_VERSION_ID: String = "GPSVersionID" //GPS标签版本
    var TAG_INTEROPERABILITY_INDEX: String = "InteroperabilityIndex" //互操作性索引
    var TAG_THUMBNAIL_IMAGE_LENGTH: String = "ThumbnailImageLength" //缩略图长度
    var TAG_THUMBNAIL_IMAGE_WIDTH: String = "ThumbnailImageWidth" //缩略图宽度
    /**
     * These DNG keys and the ORF and RW2 keys after them only apply to their raw formats. They are
     * listed with the general tags so one object holds every name.
     */
    var TAG_DNG_VERSION: String = "DNGVersion" //DNG版本
    var TAG_DEFAULT_CROP_SIZE: String = "DefaultCropSize" //DNG裁剪默认大小
    var TAG_ORF_THUMBNAIL_IMAGE: String = "ThumbnailImage" //ORF缩略图

    /**
     * The start of the preview image and its length on the next line locate the embedded preview
     * together.
     */
    var TAG_ORF_PREVIEW_IMAGE_START: String = "PreviewImageStart" //ORF预览图像开始
    var TAG_ORF_PREVIEW_IMAGE_LENGTH: String = "PreviewImageLength" //ORF预览图像长度

    var TAG_ORF_ASPECT_FRAME: String = "AspectFrame" //ORF画幅

    /**
     * The four sensor-border keys describe one rectangle on the sensor, so they are read as a set.
     */
    var TAG_RW2_SENSOR_BOTTOM_BORDER: String = "SensorBottomBorder" //RW2传感器下边界
    var TAG_RW2_SENSOR_LEFT_BORDER: String = "SensorLeftBorder" //RW2传感器左边界
    var TAG_RW2_SENSOR_RIGHT_BORDER: String = "SensorRightBorder"//RW2传感器右边界
    var TAG_RW2_SENSOR_TOP_BORDER: String = "SensorTopBorder" // RW2传感器上边界
    var TAG_RW2_ISO: String = "ISO" //RW2感光度
    var TAG_RW2_JPG_FROM_RAW: String = "JpgFromRaw" //RW2内嵌JPEG
    /**
     * This key and the other pointer keys after it are `private`, so they can only be read from
     * inside this class.
     */
    private var TAG_EXIF_IFD_POINTER: String =
        "ExifIFDPointer" //含有Exif特有标签信息IFD(image file directory)的信息指针
    private var TAG_GPS_INFO_IFD_POINTER: String = "GPSInfoIFDPointer" //含有GPS信息IFD的信息指针
    private var TAG_INTEROPERABILITY_IFD_POINTER: String = "InteroperabilityIFDPointer" //兼容性
    private var TAG_SUB_IFD_POINTER: String = "SubIFDPointer" //子IFD
    private var TAG_ORF_CAMERA_SETTINGS_IFD_POINTER: String = "CameraSettingsIFDPointer" //ORF照相机设置
    private var TAG_ORF_IMAGE_PROCESSING_IFD_POINTER: String = "ImageProcessingIFDPointer" //ORF图像处理

    // others
    private var TAG_HAS_THUMBNAIL: String = "HasThumbnail"
    /**
     * These private keys sit outside the standard tag groups above. Like the pointer keys, they
     * are visible only within this class.
     */
    private var TAG_THUMBNAIL_OFFSET: String = "ThumbnailOffset"
    private var TAG_THUMBNAIL_LENGTH: String = "ThumbnailLength"
    private var TAG_THUMBNAIL_DATA: String = "ThumbnailData"
}
