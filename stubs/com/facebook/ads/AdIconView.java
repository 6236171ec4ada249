/* Stand-in for the Facebook Audience Network ad service, which is not rebuilt here: just enough for the app's ad code to run. */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdIconView extends View {
    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
