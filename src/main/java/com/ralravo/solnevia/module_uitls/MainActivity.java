/*
 * Activity that acts as a DownloadListner: progress callbacks write the value onto a button's
 * label and the finished callback shows a short toast, while the other download events are
 * accepted and ignored.
 */
package com.ralravo.solnevia.module_uitls;

import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ralravo.solnevia.module_uitls.downloaduitl.DownloadManager;
import com.ralravo.solnevia.module_uitls.interfaceuitl.DownloadListner;

public class MainActivity extends AppCompatActivity implements DownloadListner {


    public String[]urls;
    public DownloadManager downloadManager;

    public Button button;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    @Override
    public void onProgress(Float values, String job) {
        // String concatenation turns the Float into its text form, e.g. 42.5 becomes "42.5", and a
        // null value would print "null".
        button.setText(values+"");
    }

    @Override
    public void onFinished(String job) {
        Toast.makeText(this,"下载完成",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUnUseable(String job) {

    }

    @Override
    public void onCancel(String job) {

    }

    @Override
    public void onReset(String job) {

    }

    @Override
    public void onSpeed(String job, int speed) {

    }

    @Override
    public void onPauseTask(String job) {

    }

}
