/*
 * Base activity whose lifecycle callbacks and EventBus handler for a remote-logout event are all
 * native methods, so none of their behaviour is written in Java.
 */
package com.jaldaren.app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jaldaren.util.Events;

import velrira.manager.Protect;

import org.greenrobot.eventbus.Subscribe;

public class BaseActivity extends AppCompatActivity {

    /**
     * No Java code in this class reads or changes this flag after it is set to false here.
     */
    boolean isLogoutRemote = false;

    // The method bodies live in native code registered by the protector.
    static {
        Protect.classesInit0(2);
    }

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    protected native void onDestroy();

    @Override
    protected native void onResume();

    /**
     * EventBus delivers posted Events.RemoteLogout objects here only while this activity is
     * registered with a bus.
     */
    @Subscribe
    public native void getRemoteLogout(Events.RemoteLogout remoteLogout);

}
