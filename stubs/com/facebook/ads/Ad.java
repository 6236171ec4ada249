/* Stand-in for the Facebook Audience Network ad service, which is not rebuilt here: just enough for the app's ad code to run. */
package com.facebook.ads;

public interface Ad {
}
