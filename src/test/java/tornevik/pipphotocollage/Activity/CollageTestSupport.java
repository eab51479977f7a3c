/*
 * Test helpers that write a real PNG, open the collage screen with that photo as the only
 * selection, and fetch the fragment shown in fl_Container.
 */
package tornevik.pipphotocollage.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import tornevik.pipphotocollage.R;
import tornevik.pipphotocollage.multiselect.ImagePickerActivity;

/** Opens the collage screen the way the picker leaves it: one photo selected. */
final class CollageTestSupport {

    static Uri photo(File file, int width, int height) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank ARGB_8888 bitmap of the given size is enough for size checks after decoding;
            // the Uri is the bare absolute path, the form the picker produces.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.parse(file.getAbsolutePath());
    }

    static CollageEditingActivity openCollage(Uri photo) {
        // Resets the shared static state so one test's edit does not leak into the next.
        CollageEditingActivity.SelectedImg = "";
        CollageEditingActivity.isChanged = false;
        ImagePickerActivity.mSelectedImages.clear();
        ImagePickerActivity.mSelectedImages.add(photo);
        CollageEditingActivity activity = Robolectric.buildActivity(CollageEditingActivity.class).setup().get();
        // Runs the fragment transaction committed in onCreate, so shownFrame finds it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static Fragment shownFrame(CollageEditingActivity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.fl_Container);
    }
}
