// Stand-in for the Cardboard SDK's FieldOfView: the angles, in degrees, from the eye's axis.
package com.google.vrtoolkit.cardboard;

public class FieldOfView {

    final float left;
    final float right;
    final float bottom;
    final float top;

    public FieldOfView(float left, float right, float bottom, float top) {
        this.left = left;
        this.right = right;
        this.bottom = bottom;
        this.top = top;
    }

    public float getLeft() {
        return left;
    }
}
