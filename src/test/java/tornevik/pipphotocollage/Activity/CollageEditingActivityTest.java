/*
 * Robolectric checks that the collage screen opens on PIPCollage_1_1 showing the selected photo,
 * that a grid tap moves the border mark and swaps the frame, and that a path with no file behind
 * it shows the no_image placeholder.
 */
package tornevik.pipphotocollage.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tornevik.pipphotocollage.Activity.CollageTestSupport.openCollage;
import static tornevik.pipphotocollage.Activity.CollageTestSupport.photo;
import static tornevik.pipphotocollage.Activity.CollageTestSupport.shownFrame;

import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import tornevik.pipphotocollage.Fragment.PIPCollage_1_1;
import tornevik.pipphotocollage.Fragment.PIPCollage_1_3;
import tornevik.pipphotocollage.R;

@RunWith(RobolectricTestRunner.class)
public class CollageEditingActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void opensOnTheFirstFrameAndSwitchesFramesFromTheGrid() throws Exception {
        Uri photo = photo(folder.newFile("photo.png"), 40, 20);
        CollageEditingActivity activity = openCollage(photo);
        // The frame keeps the Uri of the photo it shows as the tag of its ImageView.
        assertEquals(photo, ((PIPCollage_1_1) shownFrame(activity)).iv_Image.getTag());

        GridView grid = activity.findViewById(R.id.gv_Frames);
        assertEquals(R.drawable.rectangle_border1,
                shadowOf(grid.getChildAt(0).findViewById(R.id.fl_Main).getBackground()).getCreatedFromResId());
        // Position 2 maps to FRAMES[2], which is PIPCollage_1_3.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        // Runs the fragment transaction that showFrame committed.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shownFrame(activity) instanceof PIPCollage_1_3);
        assertEquals(R.drawable.rectangle_border1,
                shadowOf(grid.getChildAt(2).findViewById(R.id.fl_Main).getBackground()).getCreatedFromResId());
        // The old cell loses its border, so only the tapped cell is marked.
        assertNull(grid.getChildAt(0).findViewById(R.id.fl_Main).getBackground());
    }

    @Test
    public void aPathThatDoesNotLoadShowsNoImage() {
        // The file is never created, so decoding the path fails.
        CollageEditingActivity activity = openCollage(Uri.parse(new File(folder.getRoot(), "gone.png").getPath()));

        PIPCollage_1_1 frame = (PIPCollage_1_1) shownFrame(activity);
        assertEquals(R.drawable.no_image, shadowOf(frame.iv_Image.getDrawable()).getCreatedFromResId());
    }
}
