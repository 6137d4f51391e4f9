// Stand-in for the Cardboard SDK's HeadTransform: the head pose of one frame.
package com.google.vrtoolkit.cardboard;

public class HeadTransform {

    private final float[] mHeadView;

    public HeadTransform(float[] headView) {
        mHeadView = headView;
    }

    public void getHeadView(float[] headView, int offset) {
        System.arraycopy(mHeadView, 0, headView, offset, 16);
    }
}
