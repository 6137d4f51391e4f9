/*
 * Declares the static native entry points through which Java drives the native core: app-interface
 * setup, URL and media input, time, pause state, taps, per-eye drawing and back-button handling.
 */
package com.im360.cardboard;

public class Im360Core {

    public static native long nativeSetAppInterface();

    public static native void jniHandleUrl(String url);

    public static native void jniSetTime(float time);

    public static native void jniAppPause();

    public static native void jniAppResume();

    public static native boolean jniGetPaused();

	public static native void jniSetPaused(boolean paused);
	
	public static native boolean jniTap(int type, float x, float y);

	public static native void jniSetMediaUrl(String url);
		
    public static native void jniProxyDrawEye(int whichEye, float fovy, float[] worldToCameraMat, float[] matrixPerspective);

    public static native void jniOnBackButton();


}
