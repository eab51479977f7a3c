/*
 * Hosts one collage frame fragment at a time in fl_Container, with a grid of frame thumbnails
 * below it. It opens on the first frame; tapping a grid cell updates the adapter at that position
 * and swaps in the matching fragment. FRAMES and THUMBS are indexed by the same grid position. The
 * public static fields carry the photo being edited between a frame fragment and
 * ImageEditActivity, which reads selectedUri and writes the saved path back with isChanged set.
 */
package tornevik.pipphotocollage.Activity;

import android.app.Activity;
import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;

import tornevik.pipphotocollage.Adpter.BackgroundAdpter;
import tornevik.pipphotocollage.Fragment.PIPCollage_1_1;
import tornevik.pipphotocollage.Fragment.PIPCollage_1_10;
import tornevik.pipphotocollage.Fragment.PIPCollage_1_2;
import tornevik.pipphotocollage.Fragment.PIPCollage_1_3;
import tornevik.pipphotocollage.Fragment.PIPCollage_1_4;
import tornevik.pipphotocollage.Fragment.PIPCollage_1_5;
import tornevik.pipphotocollage.Fragment.PIPCollage_1_6;
import tornevik.pipphotocollage.Fragment.PIPCollage_1_7;
import tornevik.pipphotocollage.R;
import tornevik.pipphotocollage.View.FrameModel;

/**
 * Shows the picked photo in one collage frame, with a grid below it to switch frames.
 */
public class CollageEditingActivity extends Activity implements AdapterView.OnItemClickListener {

    // Hand the photo being edited between a collage fragment and ImageEditActivity.
    public static String SelectedImg = "";
    /**
     * Holds a plain file path parsed as a Uri, so its toString() is what BitmapFactory.decodeFile
     * takes in ImageEditActivity.
     */
    public static Uri selectedUri;
    public static boolean isChanged = false;

    /**
     * Parallel to THUMBS: grid position i shows THUMBS[i] and opens FRAMES[i], so both arrays must
     * keep the same order and the same length, eight entries each.
     */
    private static final Class<?>[] FRAMES = {PIPCollage_1_1.class, PIPCollage_1_2.class,
            PIPCollage_1_3.class, PIPCollage_1_4.class, PIPCollage_1_5.class, PIPCollage_1_6.class,
            PIPCollage_1_7.class, PIPCollage_1_10.class};
    private static final int[] THUMBS = {R.drawable.thumb_1_1, R.drawable.thumb_1_2,
            R.drawable.thumb_1_3, R.drawable.thumb_1_4, R.drawable.thumb_1_5, R.drawable.thumb_1_6,
            R.drawable.thumb_1_7, R.drawable.thumb_1_10};

    private BackgroundAdpter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage_editing);

        ArrayList<FrameModel> frames = new ArrayList<>();
        for (int thumb : THUMBS) {
            frames.add(new FrameModel(thumb));
        }
        adapter = new BackgroundAdpter(this, frames);
        GridView gv_Frames = findViewById(R.id.gv_Frames);
        gv_Frames.setAdapter(adapter);
        gv_Frames.setOnItemClickListener(this);

        // Position 0 opens PIPCollage_1_1 before the user taps anything.
        showFrame(0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.background(position);
        // Makes the grid rebind its cells so the change that background(position) made is drawn.
        adapter.notifyDataSetChanged();
        showFrame(position);
    }

    private void showFrame(int position) {
        // Fragment.instantiate builds the fragment by class name through its public no-argument
        // constructor; replace drops the previous frame, and commit runs the swap later on the
        // main looper.
        Fragment frame = Fragment.instantiate(this, FRAMES[position].getName());
        getFragmentManager().beginTransaction().replace(R.id.fl_Container, frame).commit();
    }
}
