/*
 * Hosts a Cardboard stereo view and forwards its lifecycle, input and per-eye rendering to native
 * code through Im360Core. On creation it binds the view, gets a native handle and gives it to a
 * connectivity receiver that reports the active network type. Each frame stores the head pose.
 * Each eye then sends its view matrix and a projection-times-camera matrix to jniProxyDrawEye.
 * Touches and the Cardboard trigger turn the gaze direction into x and y for jniTap, and URIs from
 * launch or new intents go to jniHandleUrl.
 */
package com.im360.cardboard.dbc;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.opengl.Matrix;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;

import com.google.vrtoolkit.cardboard.CardboardActivity;
import com.google.vrtoolkit.cardboard.CardboardView;
import com.google.vrtoolkit.cardboard.Eye;
import com.google.vrtoolkit.cardboard.HeadTransform;
import com.google.vrtoolkit.cardboard.ScreenParams;
import com.google.vrtoolkit.cardboard.Viewport;
import com.im360.cardboard.Im360Core;
import com.im360.util.LibraryUtil;

import javax.microedition.khronos.egl.EGLConfig;

public class MainActivity extends CardboardActivity implements CardboardView.StereoRenderer, View.OnTouchListener {
	
	private static final String TAG = "MainActivity";
	
    /**
     * Used both as the camera's z position in onNewFrame and as the near clipping plane in
     * onDrawEye.
     */
    private static final float CAMERA_Z = 0.01f;

    /**
     * Each holds a 16-float column-major 4x4 matrix and stays null until onCreate allocates it.
     */
    private float[] mCamera;
    private float[] mView;
    private float[] mModelViewProjection;
    private float[] mModelView;
    private float[] mHeadView;

    ConnectivityHandler _connectionHandler;
    private long _proxyHandle;
    
    static {
        Log.d(TAG, "LoadLibrary LibraryUtil.loadLibs();");
        LibraryUtil.loadLibs();
    	
        Log.d(TAG, "LoadLibrary cardboardproxy");
        System.loadLibrary("DBCVRC");
    }
    
    private Vibrator mVibrator;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_ui);
        ((CardboardView) findViewById(R.id.cardboard_view)).setRenderer(this);
        initCardboardView();
        
        LibraryUtil.initData(getApplicationContext(), "dbc360VR");

        _proxyHandle = Im360Core.nativeSetAppInterface();
        
        // Registered on the application context, so onDestroy must unregister it from that same
        // context. The immediate update reports the current network without waiting for a change
        // broadcast.
        _connectionHandler = new ConnectivityHandler(_proxyHandle);
        getApplicationContext().registerReceiver(_connectionHandler, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        Log.d(TAG, "onCreate -> updateNetworkStatus");
        _connectionHandler.updateNetworkStatus();
        
        mCamera = new float[16];
        mView = new float[16];
        mModelViewProjection = new float[16];
        mModelView = new float[16];
        mHeadView = new float[16];
        mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        
        // Only the launch intent's data URI is forwarded, as a string; an intent without data is
        // ignored.
        Intent receivedIntent = getIntent();
        if (receivedIntent != null) {
        	Uri receivedUri = receivedIntent.getData();
            if (receivedUri != null) {
    			Im360Core.jniHandleUrl(receivedUri.toString());
     	    }        	
        }
    }
    
    /**
     * Builds screen parameters from the display's real pixel size. onDrawEye also calls it again
     * when an eye view is invalid.
     */
    private void initCardboardView() {
    	CardboardView cardboardView = findViewById(R.id.cardboard_view);
        setCardboardView(cardboardView);
        cardboardView.setOnTouchListener(this);
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        ScreenParams sp = new ScreenParams(display);
        sp.setWidth(size.x);
        sp.setHeight(size.y);
        cardboardView.updateScreenParams(sp);
    }
    
    @Override
    public void onStart() {
    	Log.d(TAG, "im360cardboard onStart Called");
    	super.onStart();
    }
    
    @Override
    protected void onResume()
    {
    	Log.d(TAG, "im360cardboard onResume Called");
    	super.onResume();
    	Im360Core.jniAppResume();

        Log.d(TAG, "onResume --> updateNetworkStatus");
        // Re-reads the network state on every resume, in addition to the receiver's change
        // broadcasts.
        _connectionHandler.updateNetworkStatus();
    }
    @Override
    protected void onPause()
    {
    	Log.d(TAG, "im360cardboard onPause Called");
    	super.onPause();
    	Im360Core.jniAppPause();
    }
    @Override
    protected void onDestroy()
    {
        getApplicationContext().unregisterReceiver(_connectionHandler);
        super.onDestroy();
    }
    @Override
    public void onBackPressed()
    {
        // super is not called, so the default finish-on-back does not happen here and the native
        // side handles the press.
        Im360Core.jniOnBackButton();        
    }
    
    @Override
    public void onNewIntent(Intent receivedIntent) {
    	// setIntent is not called, so getIntent still returns the original launch intent.
    	Uri receivedUri = receivedIntent.getData();
        if (receivedUri != null) {
        	Log.d(TAG, "onNewIntent: " + receivedUri);
    		Im360Core.jniHandleUrl(receivedUri.toString());
    	}
    }

    @Override
    public void onRendererShutdown() {
        Log.i(TAG, "im360cardboard onRendererShutdown");
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        Log.i(TAG, "onSurfaceChanged");
    }

    @Override
    public void onSurfaceCreated(EGLConfig config) {
        Log.i(TAG, "cardboard onSurfaceCreated");
    }

    @Override
    public void onNewFrame(HeadTransform headTransform) {
        // Rebuilt identically every frame: eye at (0,0,CAMERA_Z), looking at the origin with +y
        // up.
        Matrix.setLookAtM(mCamera, 0, 0.0f, 0.0f, CAMERA_Z, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f);
        // Saved so onCardboardTrigger can derive the gaze direction from the latest pose.
        headTransform.getHeadView(mHeadView, 0);
    }

    @Override
    public void onDrawEye(Eye eye) {
        mView = eye.getEyeView();
        // A NaN in the first element is taken as an unusable eye view. Screen parameters are
        // re-applied and this eye is skipped.
        if (Float.isNaN(mView[0]))
        {
            initCardboardView();
        }
        else {
            mModelView = mView;
            // The projection uses near CAMERA_Z and far 500, multiplied by mCamera. The eye view
            // is passed separately, and the eye's left field-of-view angle goes in the fovy
            // argument.
            Matrix.multiplyMM(mModelViewProjection, 0, eye.getPerspective(CAMERA_Z, 500), 0, mCamera, 0);

            Im360Core.jniProxyDrawEye(eye.getType(), eye.getFov().getLeft(), mView, mModelViewProjection );
        }
    }

    @Override
    public void onFinishFrame(Viewport viewport) {
    }

    /**
     * Called when the Cardboard trigger is pulled.
     */
    @Override
    public void onCardboardTrigger() {
        Log.i(TAG, "onCardboardTrigger");

        // Multiplying the direction (0,0,-1,0) by the column-major head view gives the forward
        // vector, so x is -mHeadView[8] and y is -mHeadView[9].
        final float[] forwardVec = { 0, 0, -1.0f, 0 };
        final float[] objPositionVec = new float[4];
        
        Log.i(TAG, "onCardboardTrigger: " + 
        		mHeadView[0] + "  : " + mHeadView[1] + " : " + mHeadView[2] + " : " + mHeadView[3] + " : " + 
        		mHeadView[4] + "  : " + mHeadView[5] + " : " + mHeadView[6] + " : " + mHeadView[7] + " : " + 
        		mHeadView[8] + "  : " + mHeadView[9] + " : " + mHeadView[10] + " : " + mHeadView[11] + " : " + 
        		mHeadView[12] + "  : " + mHeadView[13] + " : " + mHeadView[14] + " : " + mHeadView[15]);
        
        // Aliases the same array as mHeadView; no copy is made.
        mModelView = mHeadView;
        
        // With an identity head view the result is (0,0,-1), so x = 0 and y = 0. If mHeadView[8] =
        // -0.5 and mHeadView[9] = 0.2, x = 0.5 and y = -0.2.
        Matrix.multiplyMV(objPositionVec, 0, mModelView, 0, forwardVec, 0);
        float x = objPositionVec[0];
        float y = objPositionVec[1];
        Im360Core.jniTap(1, x, y);
                
        // Vibrates for 50 ms as feedback for each tap.
        mVibrator.vibrate(50);
    }
    
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Fires on every touch event, including down, move and up. Returning false leaves the
		// event unconsumed.
		onCardboardTrigger();
		return false;
	}
	
	/**
	 * Inner class, so updateNetworkStatus uses the outer activity's application context.
	 */
	private class ConnectivityHandler extends BroadcastReceiver {
		private native void jniSetNetworkStatus(long handle, int status);
		
		private long _handle;
		  
		public ConnectivityHandler(long handle) {
			_handle = handle;
		}
		
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d(TAG, "onReceive -> updateNetworkStatus");
			updateNetworkStatus();
		}
		
		public void updateNetworkStatus() {
	    	ConnectivityManager mgr = (ConnectivityManager)getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
	    	NetworkInfo ni = mgr.getActiveNetworkInfo();
	    	// Sends -1 when there is no active network. Otherwise it sends the platform type
	    	// constant, for example ConnectivityManager.TYPE_MOBILE (0) or TYPE_WIFI (1).
	    	if (ni == null) {
	    		Log.d(TAG, "current network: none");
	    		jniSetNetworkStatus(_handle, -1);
	    	}
	    	else {
	    		Log.d(TAG, "current network: [" + ni.getType() + "] " + ni.getTypeName() + ", available: " + ni.isAvailable());
	    		jniSetNetworkStatus(_handle, ni.getType());
	    	}
		}
	}
}
