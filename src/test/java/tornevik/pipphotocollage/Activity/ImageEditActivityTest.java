/*
 * Robolectric checks the round trip between a collage frame and ImageEditActivity. Tapping the
 * frame's image starts the editor, and the result is handed back with receiveResult, as the system
 * would. A saved rotation must reach the frame's tag and mSelectedImages and clear SelectedImg and
 * isChanged. Leaving with back must change nothing, and an undecodable file must close the editor
 * with a message.
 */
package tornevik.pipphotocollage.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tornevik.pipphotocollage.Activity.CollageTestSupport.openCollage;
import static tornevik.pipphotocollage.Activity.CollageTestSupport.photo;
import static tornevik.pipphotocollage.Activity.CollageTestSupport.shownFrame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tornevik.pipphotocollage.Fragment.PIPCollage_1_1;
import tornevik.pipphotocollage.R;
import tornevik.pipphotocollage.multiselect.ImagePickerActivity;

@RunWith(RobolectricTestRunner.class)
public class ImageEditActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aRotatedAndSavedPhotoGoesBackIntoTheCollage() throws Exception {
        CollageEditingActivity collage = openCollage(photo(folder.newFile("photo.png"), 40, 20));
        PIPCollage_1_1 frame = (PIPCollage_1_1) shownFrame(collage);
        // The tap marks the first image slot as img1 and starts ImageEditActivity.
        frame.iv_Image.performClick();
        assertEquals("img1", CollageEditingActivity.SelectedImg);
        Intent request = shadowOf(collage).getNextStartedActivity();
        assertEquals(ImageEditActivity.class.getName(), request.getComponent().getClassName());

        // Built from the captured intent, as if the system had launched it.
        ImageEditActivity edit = Robolectric.buildActivity(ImageEditActivity.class, request).setup().get();
        // One quarter turn of the 40x20 photo gives the 20x40 size checked below.
        edit.findViewById(R.id.btn_Rotate).performClick();
        edit.findViewById(R.id.btn_Save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertTrue(edit.isFinishing());
        // save() publishes the new file's path here.
        Uri saved = CollageEditingActivity.selectedUri;
        Bitmap savedPhoto = BitmapFactory.decodeFile(saved.toString());
        assertEquals(20, savedPhoto.getWidth());
        assertEquals(40, savedPhoto.getHeight());

        // After the OK result, the test expects the saved path in the frame and in the shared
        // selection, with the editing markers reset.
        shadowOf(collage).receiveResult(request, Activity.RESULT_OK, null);
        assertEquals(saved, frame.iv_Image.getTag());
        assertEquals(saved, ImagePickerActivity.mSelectedImages.get(0));
        assertEquals("", CollageEditingActivity.SelectedImg);
        assertFalse(CollageEditingActivity.isChanged);
    }

    @Test
    public void backLeavesTheCollageAsItWas() throws Exception {
        Uri photo = photo(folder.newFile("photo.png"), 40, 20);
        CollageEditingActivity collage = openCollage(photo);
        PIPCollage_1_1 frame = (PIPCollage_1_1) shownFrame(collage);
        frame.iv_Image.performClick();
        Intent request = shadowOf(collage).getNextStartedActivity();

        ImageEditActivity edit = Robolectric.buildActivity(ImageEditActivity.class, request).setup().get();
        edit.findViewById(R.id.btn_Rotate).performClick();
        // Back without Save leaves the result at its default, RESULT_CANCELED, and leaves the
        // statics unchanged.
        edit.onBackPressed();
        assertTrue(edit.isFinishing());
        assertFalse(CollageEditingActivity.isChanged);

        // Passing that result on must keep the original photo.
        shadowOf(collage).receiveResult(request, shadowOf(edit).getResultCode(), null);
        assertEquals(photo, frame.iv_Image.getTag());
        assertEquals(photo, ImagePickerActivity.mSelectedImages.get(0));
    }

    @Test
    public void aPhotoThatCannotBeDecodedFinishesWithAMessage() throws Exception {
        // newFile makes an empty file, which BitmapFactory cannot decode; the statics are set
        // directly because no collage screen is open.
        CollageEditingActivity.selectedUri = Uri.parse(folder.newFile("broken.png").getPath());
        CollageEditingActivity.isChanged = false;

        // create() alone is enough, because onCreate finishes before any view is set up.
        ImageEditActivity edit = Robolectric.buildActivity(ImageEditActivity.class).create().get();
        assertTrue(edit.isFinishing());
        // No setResult runs on this path, so the default code remains.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(edit).getResultCode());
        assertFalse(CollageEditingActivity.isChanged);
        assertEquals(edit.getString(R.string.photo_not_opened), ShadowToast.getTextOfLatestToast());
    }
}
