// Stand-in for the OneSignal push SDK: init() registers nothing.
package com.onesignal;

public class OneSignal {

    /**
     * This returns a plain OneSignal and ignores the context, whereas the SDK returns a builder.
     */
    public static OneSignal startInit(android.content.Context context) {
        return new OneSignal();
    }

    public void init() {
    }
}
