// Stand-in for the Cardboard SDK's CardboardView, a renderer with a head tracker: it drives its
// renderer every 16 ms on the main looper, with no GL surface and the identity as head pose.
package com.google.vrtoolkit.cardboard;

import android.content.Context;
import android.opengl.Matrix;
import android.util.AttributeSet;
import android.view.View;

import javax.microedition.khronos.egl.EGLConfig;

public class CardboardView extends View {

    public interface StereoRenderer {
        void onNewFrame(HeadTransform headTransform);
        void onDrawEye(Eye eye);
        void onFinishFrame(Viewport viewport);
        void onSurfaceChanged(int width, int height);
        void onSurfaceCreated(EGLConfig config);
        void onRendererShutdown();
    }

    private static final long FRAME_MS = 16;
    private static final float EYE_DISTANCE = 0.06f;

    private final FieldOfView mFov = new FieldOfView(40, 40, 40, 40);
    private StereoRenderer mRenderer;
    private ScreenParams mScreenParams;

    private final Runnable mFrame = new Runnable() {
        @Override
        public void run() {
            float[] headView = new float[16];
            Matrix.setIdentityM(headView, 0);
            mRenderer.onNewFrame(new HeadTransform(headView));
            mRenderer.onDrawEye(new Eye(Eye.LEFT, headView, EYE_DISTANCE / 2, mFov));
            mRenderer.onDrawEye(new Eye(Eye.RIGHT, headView, -EYE_DISTANCE / 2, mFov));
            mRenderer.onFinishFrame(new Viewport());
            postDelayed(this, FRAME_MS);
        }
    };

    public CardboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRenderer(StereoRenderer renderer) {
        if (mRenderer != null) {
            throw new IllegalStateException();
        }
        mRenderer = renderer;
    }

    public void updateScreenParams(ScreenParams screenParams) {
        mScreenParams = screenParams;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRenderer != null) {
            // The config is null in this stub, whereas the SDK passes the EGLConfig of a real GL
            // surface.
            mRenderer.onSurfaceCreated(null);
            mRenderer.onSurfaceChanged(mScreenParams.getWidth(), mScreenParams.getHeight());
            postDelayed(mFrame, FRAME_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mRenderer != null) {
            removeCallbacks(mFrame);
            mRenderer.onRendererShutdown();
        }
        super.onDetachedFromWindow();
    }
}
