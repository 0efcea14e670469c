/*
 * Draws a 300 by 300 code with a 40 by 40 red logo through QrCodeUtil, saves it as a PNG in a
 * temporary folder and decodes that file. The callback writes what it gets into read[0], or "not
 * found". The assertion runs right after decodeQrFromFile returns, so the callback must have been
 * called by then.
 */
package qrcode;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A share code drawn by QrCodeUtil, with a logo in its middle, is read back by its decoder. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeUtilTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aCodeWithLogoReadsBackFromItsFile() throws Exception {
        Bitmap logo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.RED);
        Bitmap code = QrCodeUtil.createQrCodeWithLogo("分享码 7F3K-20", 300, 300, logo);
        File file = folder.newFile("code.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value, so the decoder sees the pixels as
            // drawn.
            code.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        final String[] read = {null};
        QrCodeUtil.decodeQrFromFile(file.getPath(), new QrCodeUtil.ScanCallback() {
            @Override
            public void onSuccess(Bitmap bitmap, String str) {
                read[0] = str;
            }

            @Override
            public void onNotFound() {
                read[0] = "not found";
            }
        });
        assertEquals("分享码 7F3K-20", read[0]);
    }
}
