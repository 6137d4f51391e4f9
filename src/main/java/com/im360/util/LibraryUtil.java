package com.im360.util;

import android.content.Context;

import java.io.File;

public class LibraryUtil {

    /** Loads the native core that holds the bodies of Im360Core's natives. */
    public static void loadLibs() {
        System.loadLibrary("im360");
    }

    /** Prepares the folder the core keeps its data in: name under the app's files dir. */
    public static void initData(Context context, String name) {
        new File(context.getFilesDir(), name).mkdirs();
    }
}
