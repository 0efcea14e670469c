/*
 * Runs a local MbtilesServer for as long as this service lives. onCreate builds and starts it, and
 * onDestroy stops it. Binding clients get a LocalBinder whose getService returns this same
 * service, so they can reach the public server field.
 */
package com.bellevia.view.mymbtservice;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Nullable;

import app.mbtiles.MbtilesServer;

import java.io.IOException;

public class MbtService extends Service {

    public MbtilesServer server=null;

    public class LocalBinder extends Binder {
        public MbtService getService() {
            return MbtService.this;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        // Local tile server on port 8080
        try {
           // If the constructor throws, server stays null. If start throws, server holds an
           // unstarted instance. In both cases only the stack trace is printed.
           server=new MbtilesServer(this,8080);
            server.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        if (server != null) {
            server.stop();
        }
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        super.unbindService(conn);

    }

}
