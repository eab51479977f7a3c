/*
 * Robolectric checks that the app's launcher is the picker, that it lists only JPEG and PNG names
 * from the shared Pictures folder in sorted order, and that Done hands the checked files to the
 * collage screen. It also covers the path where read permission is missing, then asked for, then
 * granted.
 */
package tornevik.pipphotocollage.multiselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import tornevik.pipphotocollage.Activity.CollageEditingActivity;
import tornevik.pipphotocollage.R;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private File pictures;

    @Before
    public void makePictures() throws Exception {
        // The selection is static, so it is emptied before each test.
        ImagePickerActivity.mSelectedImages.clear();
        pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // Empty files are enough because the picker filters by name only; notes.txt checks that
        // other extensions are dropped.
        for (String name : new String[]{"beach.JPG", "cat.png", "notes.txt"}) {
            new File(pictures, name).createNewFile();
        }
    }

    @SuppressWarnings("unchecked")
    private Activity launch() throws Exception {
        // Resolving the launch intent from the manifest proves the picker is the app's entry
        // point, instead of starting it by class.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<Activity> launcher = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    private static ListView list(Activity picker) {
        return picker.findViewById(R.id.lv_Images);
    }

    @Test
    public void theLauncherListsThePhotosAndHandsTheCheckedOnesToTheCollage() throws Exception {
        // Granted up front so that onCreate loads the list at once.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Activity picker = launch();
        ListView list = list(picker);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("beach.JPG", list.getAdapter().getItem(0));
        assertEquals("cat.png", list.getAdapter().getItem(1));

        // Done with nothing checked must show the message and start nothing.
        picker.findViewById(R.id.btn_Done).performClick();
        assertEquals(picker.getString(R.string.pick_a_photo), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(picker).getNextStartedActivity());

        list.setItemChecked(0, true);
        list.setItemChecked(1, true);
        picker.findViewById(R.id.btn_Done).performClick();
        // Checked files come back in list order, as Uris of their absolute paths.
        assertEquals(Arrays.asList(Uri.parse(new File(pictures, "beach.JPG").getAbsolutePath()),
                Uri.parse(new File(pictures, "cat.png").getAbsolutePath())), ImagePickerActivity.mSelectedImages);
        assertEquals(CollageEditingActivity.class.getName(),
                shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutThePermissionItAsksAndListsOnceGranted() throws Exception {
        Activity picker = launch();
        // No adapter is set before permission is granted.
        assertEquals(0, list(picker).getCount());
        // The picker asks for READ_MEDIA_IMAGES, the permission it chooses on API 33 and later.
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES,
                shadowOf(picker).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // The test delivers the grant itself, reusing the request code that was recorded.
        picker.onRequestPermissionsResult(shadowOf(picker).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_MEDIA_IMAGES}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(2, list(picker).getCount());
    }
}
