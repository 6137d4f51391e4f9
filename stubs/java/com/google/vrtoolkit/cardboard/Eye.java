// Stand-in for the Cardboard SDK's Eye: one eye's view, field of view and projection.
package com.google.vrtoolkit.cardboard;

import android.opengl.Matrix;

public class Eye {

    public static final int LEFT = 1;
    public static final int RIGHT = 2;

    private final int mType;
    private final float[] mEyeView;
    private final FieldOfView mFov;

    /** The eye view is the head view moved sideways by offset. */
    public Eye(int type, float[] headView, float offset, FieldOfView fov) {
        mType = type;
        mEyeView = headView.clone();
        mEyeView[12] += offset;
        mFov = fov;
    }

    public int getType() {
        return mType;
    }

    public float[] getEyeView() {
        return mEyeView;
    }

    public FieldOfView getFov() {
        return mFov;
    }

    public float[] getPerspective(float near, float far) {
        float[] perspective = new float[16];
        Matrix.frustumM(perspective, 0, -tan(mFov.left) * near, tan(mFov.right) * near,
                -tan(mFov.bottom) * near, tan(mFov.top) * near, near, far);
        return perspective;
    }

    private static float tan(float degrees) {
        return (float) Math.tan(Math.toRadians(degrees));
    }
}
