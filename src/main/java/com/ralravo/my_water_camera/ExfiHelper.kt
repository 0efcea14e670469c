/*
 * Reads EXIF metadata from one image file into an ExfiBean and can write that bean's values as
 * tags into another image file. readExfiInfo opens the file at a path with
 * android.media.ExifInterface and stores each tag's string value in the bean field with the same
 * name. writeExfiInfo sets those strings as tags on a second file's ExifInterface and then saves
 * them to disk. Both methods split the tags into the same three groups: one handled only on API 24
 * and up, one only on API 26 and up, and one handled on every level. Because the two methods use
 * the same gates, a bean read on a device writes back the same set of tags on that device. Tags
 * missing from the source travel as empty strings.
 */
package com.ralravo.my_water_camera

import android.media.ExifInterface
import android.os.Build

import java.io.IOException

/**
 * Singleton with no fields. Every call builds its own ExifInterface and keeps nothing afterwards,
 * so all data passed between a read and a later write lives in the ExfiBean the caller holds.
 */
object ExfiHelper {
    /**
     * Builds a new ExfiBean from the file at resourcePath and returns it. Parsing happens once, in
     * the ExifInterface constructor. After that, each field is filled by a getAttribute lookup,
     * and how many fields get filled depends on the running API level. Any IOException from
     * opening or parsing the file is passed straight to the caller, and in that case no bean is
     * returned.
     */
    @Throws(IOException::class)
    fun readExfiInfo(resourcePath: String): ExfiBean {
        // The bean is created before the gated blocks run. Any field whose block is skipped on an
        // older device keeps whatever value ExfiBean() starts it with, because this method never
        // assigns it.
        val exfiBean = ExfiBean()
        // Constructing ExifInterface from a path reads and parses the file's metadata right away.
        // An unreadable file therefore fails here with IOException, before any field is set.
        val exifInterface = ExifInterface(resourcePath!!)
        //以下内容 为Andeoid版本大于等于24是才支持的
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Each getAttribute call returns the tag's value as a String, or null when the file
            // has no such tag. The elvis operator turns null into "", so none of these fields
            // receives null from this method. For example, a photo with no artist tag leaves
            // TAG_ARTIST as "".
            exfiBean.TAG_ARTIST = exifInterface.getAttribute(ExifInterface.TAG_ARTIST) ?: ""
            // Values are stored exactly as ExifInterface renders them as text. Nothing is parsed,
            // validated or converted here, so numeric tags stay strings in whatever form
            // getAttribute produced.
            exfiBean.TAG_BITS_PER_SAMPLE = exifInterface.getAttribute(ExifInterface.TAG_BITS_PER_SAMPLE) ?: ""
            exfiBean.TAG_COMPRESSION = exifInterface.getAttribute(ExifInterface.TAG_COMPRESSION) ?: ""
            exfiBean.TAG_COPYRIGHT = exifInterface.getAttribute(ExifInterface.TAG_COPYRIGHT) ?: ""
            exfiBean.TAG_IMAGE_DESCRIPTION = exifInterface.getAttribute(ExifInterface.TAG_IMAGE_DESCRIPTION) ?: ""
            // The thumbnail offset and length tags are read into plain strings like every other
            // tag. No thumbnail bytes are read or held in the bean, only what getAttribute returns
            // for these tags.
            exfiBean.TAG_JPEG_INTERCHANGE_FORMAT = exifInterface.getAttribute(ExifInterface.TAG_JPEG_INTERCHANGE_FORMAT) ?: ""
            exfiBean.TAG_JPEG_INTERCHANGE_FORMAT_LENGTH = exifInterface.getAttribute(ExifInterface.TAG_JPEG_INTERCHANGE_FORMAT_LENGTH) ?: ""
            exfiBean.TAG_PHOTOMETRIC_INTERPRETATION = exifInterface.getAttribute(ExifInterface.TAG_PHOTOMETRIC_INTERPRETATION) ?: ""
            exfiBean.TAG_PLANAR_CONFIGURATION = exifInterface.getAttribute(ExifInterface.TAG_PLANAR_CONFIGURATION) ?: ""
            exfiBean.TAG_PRIMARY_CHROMATICITIES = exifInterface.getAttribute(ExifInterface.TAG_PRIMARY_CHROMATICITIES) ?: ""
            exfiBean.TAG_REFERENCE_BLACK_WHITE = exifInterface.getAttribute(ExifInterface.TAG_REFERENCE_BLACK_WHITE) ?: ""
            exfiBean.TAG_ROWS_PER_STRIP = exifInterface.getAttribute(ExifInterface.TAG_ROWS_PER_STRIP) ?: ""
            exfiBean.TAG_SAMPLES_PER_PIXEL = exifInterface.getAttribute(ExifInterface.TAG_SAMPLES_PER_PIXEL) ?: ""
            exfiBean.TAG_SOFTWARE = exifInterface.getAttribute(ExifInterface.TAG_SOFTWARE) ?: ""
            // The strip offset and byte count tags are also kept as strings. Whatever they
            // describe in the source file, the bean carries only their text form.
            exfiBean.TAG_STRIP_BYTE_COUNTS = exifInterface.getAttribute(ExifInterface.TAG_STRIP_BYTE_COUNTS) ?: ""
            exfiBean.TAG_STRIP_OFFSETS = exifInterface.getAttribute(ExifInterface.TAG_STRIP_OFFSETS) ?: ""
            exfiBean.TAG_TRANSFER_FUNCTION = exifInterface.getAttribute(ExifInterface.TAG_TRANSFER_FUNCTION) ?: ""
            exfiBean.TAG_WHITE_POINT = exifInterface.getAttribute(ExifInterface.TAG_WHITE_POINT) ?: ""
            exfiBean.TAG_X_RESOLUTION = exifInterface.getAttribute(ExifInterface.TAG_X_RESOLUTION) ?: ""
            exfiBean.TAG_Y_CB_CR_COEFFICIENTS = exifInterface.getAttribute(ExifInterface.TAG_Y_CB_CR_COEFFICIENTS) ?: ""
            exfiBean.TAG_Y_CB_CR_POSITIONING = exifInterface.getAttribute(ExifInterface.TAG_Y_CB_CR_POSITIONING) ?: ""
            exfiBean.TAG_Y_CB_CR_SUB_SAMPLING = exifInterface.getAttribute(ExifInterface.TAG_Y_CB_CR_SUB_SAMPLING) ?: ""
            exfiBean.TAG_Y_RESOLUTION = exifInterface.getAttribute(ExifInterface.TAG_Y_RESOLUTION) ?: ""
            /** API lvl >= 24  */
            exfiBean.TAG_APERTURE_VALUE = exifInterface.getAttribute(ExifInterface.TAG_APERTURE_VALUE) ?: ""
            // This run of tags sits inside the same API 24 check as the lines above. On API 23 and
            // below none of these fields are touched, and each keeps the ExfiBean default.
            exfiBean.TAG_BRIGHTNESS_VALUE = exifInterface.getAttribute(ExifInterface.TAG_BRIGHTNESS_VALUE) ?: ""
            exfiBean.TAG_CFA_PATTERN = exifInterface.getAttribute(ExifInterface.TAG_CFA_PATTERN) ?: ""
            exfiBean.TAG_COLOR_SPACE = exifInterface.getAttribute(ExifInterface.TAG_COLOR_SPACE) ?: ""
            exfiBean.TAG_COMPONENTS_CONFIGURATION = exifInterface.getAttribute(ExifInterface.TAG_COMPONENTS_CONFIGURATION) ?: ""
            exfiBean.TAG_COMPRESSED_BITS_PER_PIXEL = exifInterface.getAttribute(ExifInterface.TAG_COMPRESSED_BITS_PER_PIXEL) ?: ""
            exfiBean.TAG_CONTRAST = exifInterface.getAttribute(ExifInterface.TAG_CONTRAST) ?: ""
            exfiBean.TAG_CUSTOM_RENDERED = exifInterface.getAttribute(ExifInterface.TAG_CUSTOM_RENDERED) ?: ""
            // Both date-time tags are copied as the raw text the file stores. No date parsing
            // takes place, so a malformed or empty value passes through unchanged.
            exfiBean.TAG_DATETIME_DIGITIZED = exifInterface.getAttribute(ExifInterface.TAG_DATETIME_DIGITIZED) ?: ""
            exfiBean.TAG_DATETIME_ORIGINAL = exifInterface.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL) ?: ""
            exfiBean.TAG_DEVICE_SETTING_DESCRIPTION = exifInterface.getAttribute(ExifInterface.TAG_DEVICE_SETTING_DESCRIPTION) ?: ""
            exfiBean.TAG_DIGITAL_ZOOM_RATIO = exifInterface.getAttribute(ExifInterface.TAG_DIGITAL_ZOOM_RATIO) ?: ""
            exfiBean.TAG_EXIF_VERSION= exifInterface.getAttribute(ExifInterface.TAG_EXIF_VERSION) ?: ""
            exfiBean.TAG_EXPOSURE_BIAS_VALUE= exifInterface.getAttribute(ExifInterface.TAG_EXPOSURE_BIAS_VALUE) ?: ""
            exfiBean.TAG_EXPOSURE_INDEX= exifInterface.getAttribute(ExifInterface.TAG_EXPOSURE_INDEX) ?: ""
            exfiBean.TAG_EXPOSURE_MODE= exifInterface.getAttribute(ExifInterface.TAG_EXPOSURE_MODE) ?: ""
            exfiBean.TAG_EXPOSURE_PROGRAM= exifInterface.getAttribute(ExifInterface.TAG_EXPOSURE_PROGRAM) ?: ""
            // Exposure fields such as the F-number are kept as getAttribute's string output, not
            // as numbers. Callers that need arithmetic must convert these strings themselves.
            exfiBean.TAG_F_NUMBER= exifInterface.getAttribute(ExifInterface.TAG_F_NUMBER) ?: ""
            exfiBean.TAG_FILE_SOURCE= exifInterface.getAttribute(ExifInterface.TAG_FILE_SOURCE) ?: ""
            exfiBean.TAG_FLASH_ENERGY= exifInterface.getAttribute(ExifInterface.TAG_FLASH_ENERGY) ?: ""
            exfiBean.TAG_FLASHPIX_VERSION= exifInterface.getAttribute(ExifInterface.TAG_FLASHPIX_VERSION) ?: ""
            exfiBean.TAG_FOCAL_LENGTH_IN_35MM_FILM= exifInterface.getAttribute(ExifInterface.TAG_FOCAL_LENGTH_IN_35MM_FILM) ?: ""
            exfiBean.TAG_FOCAL_PLANE_RESOLUTION_UNIT= exifInterface.getAttribute(ExifInterface.TAG_FOCAL_PLANE_RESOLUTION_UNIT) ?: ""
            exfiBean.TAG_FOCAL_PLANE_X_RESOLUTION= exifInterface.getAttribute(ExifInterface.TAG_FOCAL_PLANE_X_RESOLUTION) ?: ""
            exfiBean.TAG_FOCAL_PLANE_Y_RESOLUTION= exifInterface.getAttribute(ExifInterface.TAG_FOCAL_PLANE_Y_RESOLUTION) ?: ""
            exfiBean.TAG_GAIN_CONTROL= exifInterface.getAttribute(ExifInterface.TAG_GAIN_CONTROL) ?: ""
            exfiBean.TAG_ISO_SPEED_RATINGS= exifInterface.getAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS) ?: ""
            exfiBean.TAG_IMAGE_UNIQUE_ID= exifInterface.getAttribute(ExifInterface.TAG_IMAGE_UNIQUE_ID) ?: ""
            exfiBean.TAG_LIGHT_SOURCE= exifInterface.getAttribute(ExifInterface.TAG_LIGHT_SOURCE) ?: ""
            // The maker note is read through getAttribute like the text tags, so the bean gets
            // only the string form ExifInterface returns for it, or "" when the tag is absent.
            exfiBean.TAG_MAKER_NOTE= exifInterface.getAttribute(ExifInterface.TAG_MAKER_NOTE) ?: ""
            exfiBean.TAG_MAX_APERTURE_VALUE= exifInterface.getAttribute(ExifInterface.TAG_MAX_APERTURE_VALUE) ?: ""
            exfiBean.TAG_METERING_MODE= exifInterface.getAttribute(ExifInterface.TAG_METERING_MODE) ?: ""
            exfiBean.TAG_OECF= exifInterface.getAttribute(ExifInterface.TAG_OECF) ?: ""
            // The pixel dimension tags record what the source file claims about its size. They are
            // not checked against the actual image.
            exfiBean.TAG_PIXEL_X_DIMENSION= exifInterface.getAttribute(ExifInterface.TAG_PIXEL_X_DIMENSION) ?: ""
            exfiBean.TAG_PIXEL_Y_DIMENSION= exifInterface.getAttribute(ExifInterface.TAG_PIXEL_Y_DIMENSION) ?: ""
            exfiBean.TAG_RELATED_SOUND_FILE= exifInterface.getAttribute(ExifInterface.TAG_RELATED_SOUND_FILE) ?: ""
            exfiBean.TAG_SATURATION= exifInterface.getAttribute(ExifInterface.TAG_SATURATION) ?: ""
            exfiBean.TAG_SCENE_TYPE= exifInterface.getAttribute(ExifInterface.TAG_SCENE_TYPE) ?: ""
            exfiBean.TAG_SENSING_METHOD= exifInterface.getAttribute(ExifInterface.TAG_SENSING_METHOD) ?: ""
            exfiBean.TAG_SHARPNESS= exifInterface.getAttribute(ExifInterface.TAG_SHARPNESS) ?: ""
            exfiBean.TAG_SHUTTER_SPEED_VALUE= exifInterface.getAttribute(ExifInterface.TAG_SHUTTER_SPEED_VALUE) ?: ""
            exfiBean.TAG_SPATIAL_FREQUENCY_RESPONSE= exifInterface.getAttribute(ExifInterface.TAG_SPATIAL_FREQUENCY_RESPONSE) ?: ""
            exfiBean.TAG_SPECTRAL_SENSITIVITY= exifInterface.getAttribute(ExifInterface.TAG_SPECTRAL_SENSITIVITY) ?: ""
            exfiBean.TAG_SUBSEC_TIME= exifInterface.getAttribute(ExifInterface.TAG_SUBSEC_TIME) ?: ""
            exfiBean.TAG_SUBSEC_TIME_DIGITIZED= exifInterface.getAttribute(ExifInterface.TAG_SUBSEC_TIME_DIGITIZED) ?: ""
            exfiBean.TAG_SUBSEC_TIME_ORIGINAL= exifInterface.getAttribute(ExifInterface.TAG_SUBSEC_TIME_ORIGINAL) ?: ""
            exfiBean.TAG_SUBJECT_AREA= exifInterface.getAttribute(ExifInterface.TAG_SUBJECT_AREA) ?: ""
            exfiBean.TAG_SUBJECT_DISTANCE= exifInterface.getAttribute(ExifInterface.TAG_SUBJECT_DISTANCE) ?: ""
            exfiBean.TAG_SUBJECT_DISTANCE_RANGE= exifInterface.getAttribute(ExifInterface.TAG_SUBJECT_DISTANCE_RANGE) ?: ""
            exfiBean.TAG_SUBJECT_LOCATION= exifInterface.getAttribute(ExifInterface.TAG_SUBJECT_LOCATION) ?: ""
            exfiBean.TAG_USER_COMMENT= exifInterface.getAttribute(ExifInterface.TAG_USER_COMMENT) ?: ""
            // These extended GPS tags fall under the API 24 check, unlike the basic GPS group
            // further down, which is read on every level. On an older device only the basic
            // latitude, longitude, altitude, datestamp and processing method reach the bean.
            exfiBean.TAG_GPS_AREA_INFORMATION= exifInterface.getAttribute(ExifInterface.TAG_GPS_AREA_INFORMATION) ?: ""
            exfiBean.TAG_GPS_DOP= exifInterface.getAttribute(ExifInterface.TAG_GPS_DOP) ?: ""
            exfiBean.TAG_GPS_DEST_BEARING= exifInterface.getAttribute(ExifInterface.TAG_GPS_DEST_BEARING) ?: ""
            exfiBean.TAG_GPS_DEST_BEARING_REF= exifInterface.getAttribute(ExifInterface.TAG_GPS_DEST_BEARING_REF) ?: ""
            exfiBean.TAG_GPS_DEST_DISTANCE= exifInterface.getAttribute(ExifInterface.TAG_GPS_DEST_DISTANCE) ?: ""
            exfiBean.TAG_GPS_DEST_DISTANCE_REF= exifInterface.getAttribute(ExifInterface.TAG_GPS_DEST_DISTANCE_REF) ?: ""
            exfiBean.TAG_GPS_DEST_LATITUDE= exifInterface.getAttribute(ExifInterface.TAG_GPS_DEST_LATITUDE) ?: ""
            exfiBean.TAG_GPS_DEST_LATITUDE_REF= exifInterface.getAttribute(ExifInterface.TAG_GPS_DEST_LATITUDE_REF) ?: ""
            exfiBean.TAG_GPS_DEST_LONGITUDE= exifInterface.getAttribute(ExifInterface.TAG_GPS_DEST_LONGITUDE) ?: ""
            exfiBean.TAG_GPS_DEST_LONGITUDE_REF= exifInterface.getAttribute(ExifInterface.TAG_GPS_DEST_LONGITUDE_REF) ?: ""
            exfiBean.TAG_GPS_DIFFERENTIAL= exifInterface.getAttribute(ExifInterface.TAG_GPS_DIFFERENTIAL) ?: ""
            exfiBean.TAG_GPS_IMG_DIRECTION= exifInterface.getAttribute(ExifInterface.TAG_GPS_IMG_DIRECTION) ?: ""
            exfiBean.TAG_GPS_IMG_DIRECTION_REF= exifInterface.getAttribute(ExifInterface.TAG_GPS_IMG_DIRECTION_REF) ?: ""
            exfiBean.TAG_GPS_MAP_DATUM= exifInterface.getAttribute(ExifInterface.TAG_GPS_MAP_DATUM) ?: ""
            exfiBean.TAG_GPS_MEASURE_MODE= exifInterface.getAttribute(ExifInterface.TAG_GPS_MEASURE_MODE) ?: ""
            exfiBean.TAG_GPS_SATELLITES= exifInterface.getAttribute(ExifInterface.TAG_GPS_SATELLITES) ?: ""
            exfiBean.TAG_GPS_SPEED= exifInterface.getAttribute(ExifInterface.TAG_GPS_SPEED) ?: ""
            exfiBean.TAG_GPS_SPEED_REF= exifInterface.getAttribute(ExifInterface.TAG_GPS_SPEED_REF) ?: ""
            exfiBean.TAG_GPS_STATUS= exifInterface.getAttribute(ExifInterface.TAG_GPS_STATUS) ?: ""
            exfiBean.TAG_GPS_TIMESTAMP= exifInterface.getAttribute(ExifInterface.TAG_GPS_TIMESTAMP) ?: ""
            exfiBean.TAG_GPS_TRACK= exifInterface.getAttribute(ExifInterface.TAG_GPS_TRACK) ?: ""
            exfiBean.TAG_GPS_TRACK_REF= exifInterface.getAttribute(ExifInterface.TAG_GPS_TRACK_REF) ?: ""
            exfiBean.TAG_GPS_VERSION_ID= exifInterface.getAttribute(ExifInterface.TAG_GPS_VERSION_ID) ?: ""
            exfiBean.TAG_INTEROPERABILITY_INDEX= exifInterface.getAttribute(ExifInterface.TAG_INTEROPERABILITY_INDEX) ?: ""
            exfiBean.TAG_THUMBNAIL_IMAGE_LENGTH= exifInterface.getAttribute(ExifInterface.TAG_THUMBNAIL_IMAGE_LENGTH) ?: ""
            // This is the last assignment of the API 24 block. In total, that block fills 100
            // fields: 23 before the API-level marker comment and 77 after it.
            exfiBean.TAG_THUMBNAIL_IMAGE_WIDTH= exifInterface.getAttribute(ExifInterface.TAG_THUMBNAIL_IMAGE_WIDTH) ?: ""
        }
        // This is a separate check for API 26, not nested in the one above. A device on API 25
        // passes the first check but not this one. Worked counts: API 23 fills 18 fields, API 24
        // and 25 fill 118 (100 + 18), and API 26 and up fill 132 (100 + 14 + 18).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // These 14 tags belong to raw-image formats: DNG, ORF and RW2 constants. They are read
            // the same way, with null turned into "".
            exfiBean.TAG_SUBFILE_TYPE = exifInterface!!.getAttribute(ExifInterface.TAG_SUBFILE_TYPE) ?: ""
            exfiBean.TAG_NEW_SUBFILE_TYPE = exifInterface!!.getAttribute(ExifInterface.TAG_NEW_SUBFILE_TYPE) ?: ""
            exfiBean.TAG_DNG_VERSION = exifInterface!!.getAttribute(ExifInterface.TAG_DNG_VERSION) ?: ""
            exfiBean.TAG_DEFAULT_CROP_SIZE = exifInterface!!.getAttribute(ExifInterface.TAG_DEFAULT_CROP_SIZE) ?: ""
            exfiBean.TAG_ORF_THUMBNAIL_IMAGE = exifInterface!!.getAttribute(ExifInterface.TAG_ORF_THUMBNAIL_IMAGE) ?: ""
            exfiBean.TAG_ORF_PREVIEW_IMAGE_START = exifInterface!!.getAttribute(ExifInterface.TAG_ORF_PREVIEW_IMAGE_START) ?: ""
            exfiBean.TAG_ORF_PREVIEW_IMAGE_LENGTH = exifInterface!!.getAttribute(ExifInterface.TAG_ORF_PREVIEW_IMAGE_LENGTH) ?: ""
            exfiBean.TAG_ORF_ASPECT_FRAME = exifInterface!!.getAttribute(ExifInterface.TAG_ORF_ASPECT_FRAME) ?: ""
            exfiBean.TAG_RW2_SENSOR_BOTTOM_BORDER = exifInterface!!.getAttribute(ExifInterface.TAG_RW2_SENSOR_BOTTOM_BORDER) ?: ""
            exfiBean.TAG_RW2_SENSOR_LEFT_BORDER = exifInterface!!.getAttribute(ExifInterface.TAG_RW2_SENSOR_LEFT_BORDER) ?: ""
            exfiBean.TAG_RW2_SENSOR_RIGHT_BORDER = exifInterface!!.getAttribute(ExifInterface.TAG_RW2_SENSOR_RIGHT_BORDER) ?: ""
            exfiBean.TAG_RW2_SENSOR_TOP_BORDER = exifInterface!!.getAttribute(ExifInterface.TAG_RW2_SENSOR_TOP_BORDER) ?: ""
            exfiBean.TAG_RW2_ISO = exifInterface!!.getAttribute(ExifInterface.TAG_RW2_ISO) ?: ""
            exfiBean.TAG_RW2_JPG_FROM_RAW = exifInterface!!.getAttribute(ExifInterface.TAG_RW2_JPG_FROM_RAW) ?: ""
        }
        // From here on the lines run on every API level. These 10 camera and image tags, plus the
        // 8 GPS tags below, are the only fields a device under API 24 fills.
        exfiBean.TAG_DATETIME = exifInterface.getAttribute(ExifInterface.TAG_DATETIME) ?: ""
        // The image length and width are the source file's stored tag values as text, not measured
        // from the decoded picture.
        exfiBean.TAG_IMAGE_LENGTH = exifInterface.getAttribute(ExifInterface.TAG_IMAGE_LENGTH) ?: ""
        exfiBean.TAG_IMAGE_WIDTH = exifInterface.getAttribute(ExifInterface.TAG_IMAGE_WIDTH) ?: ""
        exfiBean.TAG_MAKE = exifInterface.getAttribute(ExifInterface.TAG_MAKE)?:""
        exfiBean.TAG_MODEL = exifInterface.getAttribute(ExifInterface.TAG_MODEL)?:""
        // Orientation is kept as the tag's string, for example a single digit. This method never
        // rotates anything or acts on the value.
        exfiBean.TAG_ORIENTATION = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION)?:""
        exfiBean.TAG_EXPOSURE_TIME = exifInterface.getAttribute(ExifInterface.TAG_EXPOSURE_TIME)?:""
        exfiBean.TAG_FLASH = exifInterface.getAttribute(ExifInterface.TAG_FLASH)?:""
        exfiBean.TAG_FOCAL_LENGTH = exifInterface.getAttribute(ExifInterface.TAG_FOCAL_LENGTH)?:""
        exfiBean.TAG_WHITE_BALANCE = exifInterface.getAttribute(ExifInterface.TAG_WHITE_BALANCE)?:""

        // The basic GPS group is read on every level. Its fields are "" when the photo carries no
        // location.
        exfiBean.TAG_GPS_ALTITUDE = exifInterface.getAttribute(ExifInterface.TAG_GPS_ALTITUDE)?:""
        exfiBean.TAG_GPS_ALTITUDE_REF = exifInterface.getAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF)?:""
        exfiBean.TAG_GPS_DATESTAMP = exifInterface.getAttribute(ExifInterface.TAG_GPS_DATESTAMP)?:""
        // Latitude and longitude stay as getAttribute's raw rational text, and their _REF fields
        // hold the hemisphere letters separately. No conversion to signed degrees happens here.
        exfiBean.TAG_GPS_LATITUDE = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE)?:""
        exfiBean.TAG_GPS_LATITUDE_REF = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF)?:""
        exfiBean.TAG_GPS_LONGITUDE = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE)?:""
        exfiBean.TAG_GPS_LONGITUDE_REF = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF)?:""
        exfiBean.TAG_GPS_PROCESSING_METHOD = exifInterface.getAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD)?:""


        // The returned bean is the only output. The ExifInterface goes out of scope, and no file
        // is changed by reading.
        return exfiBean
    }

    //将ExfiBean信息 写入到图片文件中

    @Throws(IOException::class)
    fun writeExfiInfo(exfiBean: ExfiBean, lastPath: String) {

        // Writes the bean's values into the file at lastPath. The constructor first parses the
        // target's existing metadata, and each setAttribute below changes only that in-memory
        // copy. Nothing reaches the disk until saveAttributes at the end runs. An IOException from
        // opening the target or from saving passes to the caller. If the constructor throws, the
        // target file is left as it was.
        val exifInterface = ExifInterface(lastPath)
        //以下内容 为Andeoid版本大于等于24是才支持的
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // This uses the same API 24 check as readExfiInfo, so a bean read on this device
            // supplies exactly the fields written here. Fields that readExfiInfo filled with ""
            // because the source lacked the tag are passed to setAttribute as "" as well.
            exifInterface.setAttribute(ExifInterface.TAG_ARTIST, exfiBean.TAG_ARTIST)
            // Each call overwrites any existing value of that tag in the target's in-memory
            // metadata with the bean's string. Tags this method never names are kept as the target
            // had them.
            exifInterface.setAttribute(ExifInterface.TAG_BITS_PER_SAMPLE, exfiBean.TAG_BITS_PER_SAMPLE)
            exifInterface.setAttribute(ExifInterface.TAG_COMPRESSION, exfiBean.TAG_COMPRESSION)
            exifInterface.setAttribute(ExifInterface.TAG_COPYRIGHT, exfiBean.TAG_COPYRIGHT)
            exifInterface.setAttribute(ExifInterface.TAG_IMAGE_DESCRIPTION, exfiBean.TAG_IMAGE_DESCRIPTION)
            exifInterface.setAttribute(ExifInterface.TAG_JPEG_INTERCHANGE_FORMAT, exfiBean.TAG_JPEG_INTERCHANGE_FORMAT)
            exifInterface.setAttribute(ExifInterface.TAG_JPEG_INTERCHANGE_FORMAT_LENGTH, exfiBean.TAG_JPEG_INTERCHANGE_FORMAT_LENGTH)
            exifInterface.setAttribute(ExifInterface.TAG_PHOTOMETRIC_INTERPRETATION, exfiBean.TAG_PHOTOMETRIC_INTERPRETATION)
            exifInterface.setAttribute(ExifInterface.TAG_PLANAR_CONFIGURATION, exfiBean.TAG_PLANAR_CONFIGURATION)
            exifInterface.setAttribute(ExifInterface.TAG_PRIMARY_CHROMATICITIES, exfiBean.TAG_PRIMARY_CHROMATICITIES)
            exifInterface.setAttribute(ExifInterface.TAG_REFERENCE_BLACK_WHITE, exfiBean.TAG_REFERENCE_BLACK_WHITE)
            exifInterface.setAttribute(ExifInterface.TAG_ROWS_PER_STRIP, exfiBean.TAG_ROWS_PER_STRIP)
            exifInterface.setAttribute(ExifInterface.TAG_SAMPLES_PER_PIXEL, exfiBean.TAG_SAMPLES_PER_PIXEL)
            exifInterface.setAttribute(ExifInterface.TAG_SOFTWARE, exfiBean.TAG_SOFTWARE)
            exifInterface.setAttribute(ExifInterface.TAG_STRIP_BYTE_COUNTS, exfiBean.TAG_STRIP_BYTE_COUNTS)
            exifInterface.setAttribute(ExifInterface.TAG_STRIP_OFFSETS, exfiBean.TAG_STRIP_OFFSETS)
            exifInterface.setAttribute(ExifInterface.TAG_TRANSFER_FUNCTION, exfiBean.TAG_TRANSFER_FUNCTION)
            exifInterface.setAttribute(ExifInterface.TAG_WHITE_POINT, exfiBean.TAG_WHITE_POINT)
            exifInterface.setAttribute(ExifInterface.TAG_X_RESOLUTION, exfiBean.TAG_X_RESOLUTION)
            exifInterface.setAttribute(ExifInterface.TAG_Y_CB_CR_COEFFICIENTS, exfiBean.TAG_Y_CB_CR_COEFFICIENTS)
            exifInterface.setAttribute(ExifInterface.TAG_Y_CB_CR_POSITIONING, exfiBean.TAG_Y_CB_CR_POSITIONING)
            exifInterface.setAttribute(ExifInterface.TAG_Y_CB_CR_SUB_SAMPLING, exfiBean.TAG_Y_CB_CR_SUB_SAMPLING)
            exifInterface.setAttribute(ExifInterface.TAG_Y_RESOLUTION, exfiBean.TAG_Y_RESOLUTION)
            // API lvl >= 24
            exifInterface.setAttribute(ExifInterface.TAG_APERTURE_VALUE, exfiBean.TAG_APERTURE_VALUE)
            // These 77 tags continue inside the same API 24 block, in the same order as the read
            // side. This makes it easy to check that every field read is also written.
            exifInterface.setAttribute(ExifInterface.TAG_BRIGHTNESS_VALUE, exfiBean.TAG_BRIGHTNESS_VALUE)
            exifInterface.setAttribute(ExifInterface.TAG_CFA_PATTERN, exfiBean.TAG_CFA_PATTERN)
            exifInterface.setAttribute(ExifInterface.TAG_COLOR_SPACE, exfiBean.TAG_COLOR_SPACE)
            exifInterface.setAttribute(ExifInterface.TAG_COMPONENTS_CONFIGURATION, exfiBean.TAG_COMPONENTS_CONFIGURATION)
            exifInterface.setAttribute(ExifInterface.TAG_COMPRESSED_BITS_PER_PIXEL, exfiBean.TAG_COMPRESSED_BITS_PER_PIXEL)
            exifInterface.setAttribute(ExifInterface.TAG_CONTRAST, exfiBean.TAG_CONTRAST)
            exifInterface.setAttribute(ExifInterface.TAG_CUSTOM_RENDERED, exfiBean.TAG_CUSTOM_RENDERED)
            // The date-time strings are written back verbatim. A bean filled by readExfiInfo
            // carries the source file's capture times into the target unchanged.
            exifInterface.setAttribute(ExifInterface.TAG_DATETIME_DIGITIZED, exfiBean.TAG_DATETIME_DIGITIZED)
            exifInterface.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, exfiBean.TAG_DATETIME_ORIGINAL)
            exifInterface.setAttribute(ExifInterface.TAG_DEVICE_SETTING_DESCRIPTION, exfiBean.TAG_DEVICE_SETTING_DESCRIPTION)
            exifInterface.setAttribute(ExifInterface.TAG_DIGITAL_ZOOM_RATIO, exfiBean.TAG_DIGITAL_ZOOM_RATIO)
            exifInterface.setAttribute(ExifInterface.TAG_EXIF_VERSION, exfiBean.TAG_EXIF_VERSION)
            exifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_BIAS_VALUE, exfiBean.TAG_EXPOSURE_BIAS_VALUE)
            exifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_INDEX, exfiBean.TAG_EXPOSURE_INDEX)
            exifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_MODE, exfiBean.TAG_EXPOSURE_MODE)
            exifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_PROGRAM, exfiBean.TAG_EXPOSURE_PROGRAM)
            exifInterface.setAttribute(ExifInterface.TAG_F_NUMBER, exfiBean.TAG_F_NUMBER)
            exifInterface.setAttribute(ExifInterface.TAG_FILE_SOURCE, exfiBean.TAG_FILE_SOURCE)
            exifInterface.setAttribute(ExifInterface.TAG_FLASH_ENERGY, exfiBean.TAG_FLASH_ENERGY)
            exifInterface.setAttribute(ExifInterface.TAG_FLASHPIX_VERSION, exfiBean.TAG_FLASHPIX_VERSION)
            exifInterface.setAttribute(ExifInterface.TAG_FOCAL_LENGTH_IN_35MM_FILM, exfiBean.TAG_FOCAL_LENGTH_IN_35MM_FILM)
            exifInterface.setAttribute(ExifInterface.TAG_FOCAL_PLANE_RESOLUTION_UNIT, exfiBean.TAG_FOCAL_PLANE_RESOLUTION_UNIT)
            exifInterface.setAttribute(ExifInterface.TAG_FOCAL_PLANE_X_RESOLUTION, exfiBean.TAG_FOCAL_PLANE_X_RESOLUTION)
            exifInterface.setAttribute(ExifInterface.TAG_FOCAL_PLANE_Y_RESOLUTION, exfiBean.TAG_FOCAL_PLANE_Y_RESOLUTION)
            exifInterface.setAttribute(ExifInterface.TAG_GAIN_CONTROL, exfiBean.TAG_GAIN_CONTROL)
            exifInterface.setAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS, exfiBean.TAG_ISO_SPEED_RATINGS)
            exifInterface.setAttribute(ExifInterface.TAG_IMAGE_UNIQUE_ID, exfiBean.TAG_IMAGE_UNIQUE_ID)
            exifInterface.setAttribute(ExifInterface.TAG_LIGHT_SOURCE, exfiBean.TAG_LIGHT_SOURCE)
            exifInterface.setAttribute(ExifInterface.TAG_MAKER_NOTE, exfiBean.TAG_MAKER_NOTE)
            exifInterface.setAttribute(ExifInterface.TAG_MAX_APERTURE_VALUE, exfiBean.TAG_MAX_APERTURE_VALUE)
            exifInterface.setAttribute(ExifInterface.TAG_METERING_MODE, exfiBean.TAG_METERING_MODE)
            exifInterface.setAttribute(ExifInterface.TAG_OECF, exfiBean.TAG_OECF)
            // The pixel dimensions written here come from the bean, that is, from the file that
            // was read, not from the image stored at lastPath.
            exifInterface.setAttribute(ExifInterface.TAG_PIXEL_X_DIMENSION, exfiBean.TAG_PIXEL_X_DIMENSION)
            exifInterface.setAttribute(ExifInterface.TAG_PIXEL_Y_DIMENSION, exfiBean.TAG_PIXEL_Y_DIMENSION)
            exifInterface.setAttribute(ExifInterface.TAG_RELATED_SOUND_FILE, exfiBean.TAG_RELATED_SOUND_FILE)
            exifInterface.setAttribute(ExifInterface.TAG_SATURATION, exfiBean.TAG_SATURATION)
            exifInterface.setAttribute(ExifInterface.TAG_SCENE_TYPE, exfiBean.TAG_SCENE_TYPE)
            exifInterface.setAttribute(ExifInterface.TAG_SENSING_METHOD, exfiBean.TAG_SENSING_METHOD)
            exifInterface.setAttribute(ExifInterface.TAG_SHARPNESS, exfiBean.TAG_SHARPNESS)
            exifInterface.setAttribute(ExifInterface.TAG_SHUTTER_SPEED_VALUE, exfiBean.TAG_SHUTTER_SPEED_VALUE)
            exifInterface.setAttribute(ExifInterface.TAG_SPATIAL_FREQUENCY_RESPONSE, exfiBean.TAG_SPATIAL_FREQUENCY_RESPONSE)
            exifInterface.setAttribute(ExifInterface.TAG_SPECTRAL_SENSITIVITY, exfiBean.TAG_SPECTRAL_SENSITIVITY)
            exifInterface.setAttribute(ExifInterface.TAG_SUBSEC_TIME, exfiBean.TAG_SUBSEC_TIME)
            exifInterface.setAttribute(ExifInterface.TAG_SUBSEC_TIME_DIGITIZED, exfiBean.TAG_SUBSEC_TIME_DIGITIZED)
            exifInterface.setAttribute(ExifInterface.TAG_SUBSEC_TIME_ORIGINAL, exfiBean.TAG_SUBSEC_TIME_ORIGINAL)
            exifInterface.setAttribute(ExifInterface.TAG_SUBJECT_AREA, exfiBean.TAG_SUBJECT_AREA)
            exifInterface.setAttribute(ExifInterface.TAG_SUBJECT_DISTANCE, exfiBean.TAG_SUBJECT_DISTANCE)
            exifInterface.setAttribute(ExifInterface.TAG_SUBJECT_DISTANCE_RANGE, exfiBean.TAG_SUBJECT_DISTANCE_RANGE)
            exifInterface.setAttribute(ExifInterface.TAG_SUBJECT_LOCATION, exfiBean.TAG_SUBJECT_LOCATION)
            exifInterface.setAttribute(ExifInterface.TAG_USER_COMMENT, exfiBean.TAG_USER_COMMENT)
            // The extended GPS tags are written only on API 24 and up, matching the read side. On
            // older devices the target keeps its own values for these tags.
            exifInterface.setAttribute(ExifInterface.TAG_GPS_AREA_INFORMATION, exfiBean.TAG_GPS_AREA_INFORMATION)
            exifInterface.setAttribute(ExifInterface.TAG_GPS_DOP, exfiBean.TAG_GPS_DOP)
            exifInterface.setAttribute(ExifInterface.TAG_GPS_DEST_BEARING, exfiBean.TAG_GPS_DEST_BEARING)
            exifInterface.setAttribute(ExifInterface.TAG_GPS_DEST_BEARING_REF, exfiBean.TAG_GPS_DEST_BEARING_REF)
            exifInterface.setAttribute(ExifInterface.TAG_GPS_DEST_DISTANCE, exfiBean.TAG_GPS_DEST_DISTANCE)
            exifInterface.setAttribute(ExifInterface.TAG_GPS_DEST_DISTANCE_REF, exfiBean.TAG_GPS_DEST_DISTANCE_REF)
            exifInterface.setAttribute(ExifInterface.TAG_GPS_DEST_LATITUDE, exfiBean.TAG_GPS_DEST_LATITUDE)
            exifInterface.setAttribute(ExifInterface.TAG_GPS_DEST_LATITUDE_REF, exfiBean.TAG_GPS_DEST_LATITUDE_REF)
            exifInterface.setAttribute(ExifInterface.TAG_GPS_DEST_LONGITUDE, exfiBean.TAG_GPS_DEST_LONGITUDE)
            exifInterface.setAttribute(ExifInterface.TAG_GPS_DEST_LONGITUDE_REF, exfiBean.TAG_GPS_DEST_LONGITUDE_REF)
            exifInterface.setAttribute(ExifInterface.TAG_GPS_DIFFERENTIAL, exfiBean.TAG_GPS_DIFFERENTIAL)
            exifInterface.setAttribute(ExifInterface.TAG_GPS_IMG_DIRECTION, exfiBean.TAG_GPS_IMG_DIRECTION)
            exifInterface.setAttribute(ExifInterface.TAG_GPS_IMG_DIRECTION_REF, exfiBean.TAG_GPS_IMG_DIRECTION_REF)
            exifInterface.setAttribute(ExifInterface.TAG_GPS_MAP_DATUM, exfiBean.TAG_GPS_MAP_DATUM)
            exifInterface.setAttribute(ExifInterface.TAG_GPS_MEASURE_MODE, exfiBean.TAG_GPS_MEASURE_MODE)
            exifInterface.setAttribute(ExifInterface.TAG_GPS_SATELLITES, exfiBean.TAG_GPS_SATELLITES)
            exifInterface.setAttribute(ExifInterface.TAG_GPS_SPEED, exfiBean.TAG_GPS_SPEED)
            exifInterface.setAttribute(ExifInterface.TAG_GPS_SPEED_REF, exfiBean.TAG_GPS_SPEED_REF)
            exifInterface.setAttribute(ExifInterface.TAG_GPS_STATUS, exfiBean.TAG_GPS_STATUS)
            exifInterface.setAttribute(ExifInterface.TAG_GPS_TIMESTAMP, exfiBean.TAG_GPS_TIMESTAMP)
            exifInterface.setAttribute(ExifInterface.TAG_GPS_TRACK, exfiBean.TAG_GPS_TRACK)
            exifInterface.setAttribute(ExifInterface.TAG_GPS_TRACK_REF, exfiBean.TAG_GPS_TRACK_REF)
            exifInterface.setAttribute(ExifInterface.TAG_GPS_VERSION_ID, exfiBean.TAG_GPS_VERSION_ID)
            exifInterface.setAttribute(ExifInterface.TAG_INTEROPERABILITY_INDEX, exfiBean.TAG_INTEROPERABILITY_INDEX)
            exifInterface.setAttribute(ExifInterface.TAG_THUMBNAIL_IMAGE_LENGTH, exfiBean.TAG_THUMBNAIL_IMAGE_LENGTH)
            // This closes the API 24 block. On a device at that level it sets 100 tags, the same
            // 100 fields readExfiInfo filled there.
            exifInterface.setAttribute(ExifInterface.TAG_THUMBNAIL_IMAGE_WIDTH, exfiBean.TAG_THUMBNAIL_IMAGE_WIDTH)
        }
        // This is the same API 26 check as in readExfiInfo. It writes the 14 raw-format tags only
        // when they were also read. Worked total on API 26 and up: 100 + 14 + 18 = 132
        // setAttribute calls before the save.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // These raw-format values are taken from the bean as they are. When the source lacked
            // them, they arrive here as "".
            exifInterface.setAttribute(ExifInterface.TAG_SUBFILE_TYPE, exfiBean.TAG_SUBFILE_TYPE)
            exifInterface.setAttribute(ExifInterface.TAG_NEW_SUBFILE_TYPE, exfiBean.TAG_NEW_SUBFILE_TYPE)
            exifInterface.setAttribute(ExifInterface.TAG_DNG_VERSION, exfiBean.TAG_DNG_VERSION)
            exifInterface.setAttribute(ExifInterface.TAG_DEFAULT_CROP_SIZE, exfiBean.TAG_DEFAULT_CROP_SIZE)
            exifInterface.setAttribute(ExifInterface.TAG_ORF_THUMBNAIL_IMAGE, exfiBean.TAG_ORF_THUMBNAIL_IMAGE)
            exifInterface.setAttribute(ExifInterface.TAG_ORF_PREVIEW_IMAGE_START, exfiBean.TAG_ORF_PREVIEW_IMAGE_START)
            exifInterface.setAttribute(ExifInterface.TAG_ORF_PREVIEW_IMAGE_LENGTH, exfiBean.TAG_ORF_PREVIEW_IMAGE_LENGTH)
            exifInterface.setAttribute(ExifInterface.TAG_ORF_ASPECT_FRAME, exfiBean.TAG_ORF_ASPECT_FRAME)
            exifInterface.setAttribute(ExifInterface.TAG_RW2_SENSOR_BOTTOM_BORDER, exfiBean.TAG_RW2_SENSOR_BOTTOM_BORDER)
            exifInterface.setAttribute(ExifInterface.TAG_RW2_SENSOR_LEFT_BORDER, exfiBean.TAG_RW2_SENSOR_LEFT_BORDER)
            exifInterface.setAttribute(ExifInterface.TAG_RW2_SENSOR_RIGHT_BORDER, exfiBean.TAG_RW2_SENSOR_RIGHT_BORDER)
            exifInterface.setAttribute(ExifInterface.TAG_RW2_SENSOR_TOP_BORDER, exfiBean.TAG_RW2_SENSOR_TOP_BORDER)
            exifInterface.setAttribute(ExifInterface.TAG_RW2_ISO, exfiBean.TAG_RW2_ISO)
            exifInterface.setAttribute(ExifInterface.TAG_RW2_JPG_FROM_RAW, exfiBean.TAG_RW2_JPG_FROM_RAW)
        }
        // From here the calls run on every API level. These 10 tags and the 8 GPS tags below are
        // all that a device under API 24 writes.
        exifInterface.setAttribute(ExifInterface.TAG_DATETIME, exfiBean.TAG_DATETIME)
        // The length and width written come from the bean, not from the target file's actual
        // picture. The tags therefore describe whatever image the bean was read from.
        exifInterface.setAttribute(ExifInterface.TAG_IMAGE_LENGTH, exfiBean.TAG_IMAGE_LENGTH)
        exifInterface.setAttribute(ExifInterface.TAG_IMAGE_WIDTH, exfiBean.TAG_IMAGE_WIDTH)
        exifInterface.setAttribute(ExifInterface.TAG_MAKE, exfiBean.TAG_MAKE)
        exifInterface.setAttribute(ExifInterface.TAG_MODEL, exfiBean.TAG_MODEL)
        // The orientation string is copied unchanged. The pixels at lastPath are not rotated, so
        // the tag alone decides how viewers that honour it display the image.
        exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION, exfiBean.TAG_ORIENTATION)
        exifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, exfiBean.TAG_EXPOSURE_TIME)
        exifInterface.setAttribute(ExifInterface.TAG_FLASH, exfiBean.TAG_FLASH)
        exifInterface.setAttribute(ExifInterface.TAG_FOCAL_LENGTH, exfiBean.TAG_FOCAL_LENGTH)
        exifInterface.setAttribute(ExifInterface.TAG_WHITE_BALANCE, exfiBean.TAG_WHITE_BALANCE)

        // The basic GPS tags are written on every level. A bean read from a photo with no location
        // sets each of them to "".
        exifInterface.setAttribute(ExifInterface.TAG_GPS_ALTITUDE , exfiBean.TAG_GPS_ALTITUDE)
        exifInterface.setAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF,exfiBean.TAG_GPS_ALTITUDE_REF)
        exifInterface.setAttribute(ExifInterface.TAG_GPS_DATESTAMP, exfiBean.TAG_GPS_DATESTAMP)
        exifInterface.setAttribute(ExifInterface.TAG_GPS_LATITUDE, exfiBean.TAG_GPS_LATITUDE  )
        exifInterface.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, exfiBean.TAG_GPS_LATITUDE_REF)
        exifInterface.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, exfiBean.TAG_GPS_LONGITUDE )
        exifInterface.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, exfiBean.TAG_GPS_LONGITUDE_REF)
        exifInterface.setAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD, exfiBean.TAG_GPS_PROCESSING_METHOD)
        // This single call writes all the staged attributes into the file at lastPath, and it must
        // come last. Any setAttribute added after it would stay in memory unless saveAttributes is
        // called again. A write failure surfaces here as IOException.
        exifInterface.saveAttributes()


    }
}
