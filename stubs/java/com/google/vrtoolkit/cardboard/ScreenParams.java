// Stand-in for the Cardboard SDK's ScreenParams: the size of the screen that the view draws on.
package com.google.vrtoolkit.cardboard;

import android.graphics.Point;
import android.view.Display;

public class ScreenParams {

    private int mWidth;
    private int mHeight;

    public ScreenParams(Display display) {
        Point size = new Point();
        display.getSize(size);
        mWidth = size.x;
        mHeight = size.y;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
