// Stand-in for the camera filter preview screen: an empty Activity.
package com.martin.ads.omoshiroilib.ui;

public class CameraPreviewActivity extends android.app.Activity {
}
