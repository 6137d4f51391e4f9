// Stand-in for the Cardboard SDK's CardboardActivity (no registry serves the SDK): it keeps the
// view and offers the trigger hook, nothing more.
package com.google.vrtoolkit.cardboard;

import android.app.Activity;

public class CardboardActivity extends Activity {

    private CardboardView mCardboardView;

    public void setCardboardView(CardboardView cardboardView) {
        mCardboardView = cardboardView;
    }

    public void onCardboardTrigger() {
    }
}
