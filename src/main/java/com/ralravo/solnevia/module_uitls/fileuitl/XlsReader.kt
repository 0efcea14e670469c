/*
 * Loads the first sheet of an .xls workbook into a cached list of three-field beans, then turns a
 * longitude/latitude pair into a sheet number and returns the four thumbnail URLs of the row whose
 * number matches. The list and the last computed number are shared object state. readXls must run
 * before getNumberCode can return anything but an empty string.
 */
package com.ralravo.solnevia.module_uitls.fileuitl

import app.config.ServerAddress
import com.ralravo.solnevia.module_uitls.bean.GeologyBean
import java.io.IOException
import java.io.InputStream
import jxl.Workbook
import jxl.read.biff.BiffException
import kotlin.math.abs
import kotlin.math.floor

object XlsReader {
    private lateinit var number: String
    private val geoList = ArrayList<GeologyBean>()

    // Builds the map sheet number from the coordinates and looks up its thumbnail URLs
    private fun calculateNumberCode(lon: Double, lat: Double): Array<String>? {
        // Example: lat 30 gives floor(7.5) + 1 = 8, which maps to "H".
        val lineNum = floor(lat / 4).toInt() + 1
        val letter = numberToLetter(lineNum)
        // Example: lon 116 gives floor(19.33) + 31 = 50.
        val columnNum = floor(lon / 6).toInt() + 31
        // With lat 30 and lineNum 8: |30 - 32| / 2 * 3 = 3.
        val code2 = floor(abs(lat - lineNum * 4) / 2 * 3).toInt()

        val code3 = (columnNum - 31) * 6
        // With lon 116, code3 is 114, so this gives 3, and adding 3 * 6 gives 21; the number
        // becomes "H5021".
        var code4 = floor(abs((lon - code3 + 1) / 1)).toInt()
        code4 += code2 * 6

        // Values under 10 get a leading zero, e.g. 7 becomes "07".
        number = letter + columnNum + if (code4 >= 10) "" + code4 else "0$code4"

        // The first bean with an equal number wins; no match returns null.
        geoList.forEach {
            if (it.number == number) {
                val code = it.code
                val url0 =
                    ServerAddress.of("http://ngac.org.cn/Document/LgdThumb/E04EE0360${code}7079E0430100007FD6AC_1.jpg")
                val url1 =
                    ServerAddress.of("http://ngac.org.cn/Document/LgdThumb/E04EE0360${code}7079E0430100007FD6AC_2.jpg")
                val url2 =
                    ServerAddress.of("http://ngac.org.cn/Document/LgdThumb/E04EE0360${code}7079E0430100007FD6AC_3.jpg")
                val url3 =
                    ServerAddress.of("http://ngac.org.cn/Document/LgdThumb/E04EE0360${code}7079E0430100007FD6AC_4.jpg")
                return arrayOf<String>(url0, url1, url2, url3)
            }
        }
        return null
    }

    /**
     * Spreadsheet-style lettering: 1 → "A", 26 → "Z", 27 → "AA".
     */
    private fun numberToLetter(num: Int): String? {
        if (num <= 0) {
            return null
        }

        var _num = num - 1
        var ret = ""

        do {
            if (ret.isNotEmpty()) {
                _num--
            }
            val mod = _num % 26
            ret = ('A'.code + mod).toChar().toString() + ret
            _num = (_num - mod) / 26
        } while (_num > 0)
        return ret
    }

    fun getNumberCode(): String = if (::number.isInitialized && number.isNotEmpty()) number else ""

    fun readXls(fileStream: InputStream, lon: Double, lat: Double): Array<String>? {
        try {
            // Filled once, so later streams are ignored; row 0 is skipped as a header.
            if (geoList.isEmpty()) {
                val book = Workbook.getWorkbook(fileStream)
                val sheet = book.getSheet(0)
                sheet.columns
                for (i in 1 until sheet.rows) {
                    val bean = GeologyBean(
                        sheet.getCell(0, i).contents,
                        sheet.getCell(1, i).contents,
                        sheet.getCell(2, i).contents,
                    )
                    geoList.add(bean)
                }
            }
            return calculateNumberCode(lon, lat)
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: BiffException) {
            e.printStackTrace()
        }
        return null
    }
}
