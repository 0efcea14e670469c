// Stand-in for jxl.read.biff.BiffException (JExcelApi) under the obfuscated name that
// XlsReader.kt catches; j.y throws it in place of jxl's own.
package j.d0.a;

public class c_2 extends Exception {
    public c_2(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
