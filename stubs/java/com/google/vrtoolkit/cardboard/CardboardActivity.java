// Stand-in for the Cardboard SDK's CardboardActivity: it takes the view and offers the trigger
// hook, nothing more.
package com.google.vrtoolkit.cardboard;

import android.app.Activity;

public class CardboardActivity extends Activity {

    public void setCardboardView(CardboardView cardboardView) {
    }

    public void onCardboardTrigger() {
    }
}
