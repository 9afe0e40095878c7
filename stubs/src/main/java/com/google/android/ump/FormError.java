// Stand-in for AdMob's consent SDK (see UserMessagingPlatform): no form fails here.
package com.google.android.ump;

public class FormError {
}
