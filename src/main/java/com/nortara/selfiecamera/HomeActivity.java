/*
 * Home screen that gates the camera behind a runtime permission prompt and then hands off to the
 * camera preview screen. onCreate checks camera access first. If access is held, or the device
 * predates runtime permissions, it goes straight to the preview. Otherwise a request is sent, and
 * onRequestPermissionsResult makes the same hand-off once the user answers. The permission card
 * lets the user ask again after a refusal.
 */
package com.nortara.selfiecamera;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Toast;

import com.martin.ads.omoshiroilib.ui.CameraPreviewActivity;
import com.onesignal.OneSignal;

public class HomeActivity extends AppCompatActivity {

    public static final boolean DEBUG = false;
    private Intent intent;

    /**
     * Request code that ties the prompt sent by checkPermission to the branch in
     * onRequestPermissionsResult; a callback with any other code is ignored.
     */
    private static final int REQUEST_PERMISSION = 233;

    private CardView card_view_allow_permission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_content);
        OneSignal.startInit(this).init();

        // Refuse to run under a different application id
        if (!"com.nortara.selfiecamera".equals(getPackageName())) {
            throw new RuntimeException();
        }

        // A false result means a request is already in flight, so the hand-off waits for the
        // permission callback.
        if (checkPermission("android.permission.CAMERA", REQUEST_PERMISSION)) {
            init();
        }

        card_view_allow_permission = findViewById(R.id.card_view_allow_permission);
        card_view_allow_permission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkPermission("android.permission.CAMERA", REQUEST_PERMISSION)) {
                    init();
                }
            }
        });
    }

    /**
     * Finishing after the launch takes this screen off the back stack, so leaving the preview does
     * not come back here.
     */
    private void init() {
        startActivity(new Intent(this, CameraPreviewActivity.class));
        finish();
    }

    private void start(){
        startActivity(intent);
    }

    /**
     * Returns true only when camera access is already granted or the platform is older than
     * Android M. Otherwise it asks for camera, storage and audio together and returns false.
     */
    private boolean checkPermission(String permission, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    showHint("Camera and SDCard access is required , please grant the permission in settings.");
                    ActivityCompat.requestPermissions(this, new String[]{permission, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO"}, requestCode);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{permission, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO"}, requestCode);
                }
            } else {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION:
                // Only the first result, camera, decides the hand-off, so a denied storage or
                // audio grant still opens the preview. An empty array from a cancelled prompt
                // falls through to the hint.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    init();
                } else {
                    showHint("Camera and SDCard access is required, please grant the permission in settings.");
                }
                break;
        }
    }

    private void showHint(String s) {
        Toast.makeText(this, s, Toast.LENGTH_LONG).show();
    }
}
