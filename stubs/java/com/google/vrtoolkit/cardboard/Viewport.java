// Stand-in for the Cardboard SDK's Viewport, handed to onFinishFrame; it holds nothing here.
package com.google.vrtoolkit.cardboard;

public class Viewport {
}
