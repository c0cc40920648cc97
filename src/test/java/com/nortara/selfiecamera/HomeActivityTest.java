/*
 * Robolectric tests of HomeActivity's camera permission flow, each one building a fresh activity
 * through create, start and resume and then reading its shadows for started intents, permission
 * requests and toasts. The tests expect that, at launch, HomeActivity either opens
 * CameraPreviewActivity and finishes, or requests permissions with request code 233.
 */
package com.nortara.selfiecamera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.martin.ads.omoshiroilib.ui.CameraPreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private static final String CAMERA = "android.permission.CAMERA";

    private static HomeActivity launch() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Reading the next started intent consumes it, so this check can be made only once per started
     * activity.
     */
    private static void assertPreviewOpened(HomeActivity home) {
        assertEquals(CameraPreviewActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void launchShowsTheCard() {
        assertTrue(launch().findViewById(R.id.card_view_allow_permission).isShown());
    }

    @Test
    public void cameraHeldOpensThePreview() {
        // The permission is granted before launch because the check runs during setup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        assertPreviewOpened(launch());
    }

    @Test
    public void cameraNotHeldRequestsAllThree() {
        HomeActivity home = launch();
        assertEquals(233, shadowOf(home).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{CAMERA, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO"},
                shadowOf(home).getLastRequestedPermission().requestedPermissions);
        // Asking the first time shows no toast.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void answerOpensThePreviewOnlyWhenCameraIsGranted() {
        HomeActivity home = launch();
        // -1 is PERMISSION_DENIED and 0 is PERMISSION_GRANTED, so this denies only the camera and
        // expects the toast.
        home.onRequestPermissionsResult(233, new String[3], new int[]{-1, 0, 0});
        assertTrue(ShadowToast.showedToast("Camera and SDCard access is required, please grant the permission in settings."));
        // Here the camera is granted and storage and audio are denied, and the preview still
        // opens.
        home.onRequestPermissionsResult(233, new String[3], new int[]{0, -1, -1});
        assertPreviewOpened(home);
    }

    @Test
    public void tappingTheCardRetries() {
        HomeActivity home = launch();
        // This consumes the intent queued at launch and answers it with RESULT_OK before the card
        // is tapped.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), -1, null);
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        home.findViewById(R.id.card_view_allow_permission).performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        // While the camera is still denied, the tap starts an intent without a component instead
        // of the preview.
        assertNull(shadowOf(home).getNextStartedActivity().getComponent());
        shadowOf(home.getApplication()).grantPermissions(CAMERA);
        home.findViewById(R.id.card_view_allow_permission).performClick();
        assertPreviewOpened(home);
    }
}
