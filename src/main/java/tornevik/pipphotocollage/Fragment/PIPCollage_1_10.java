/*
 * Displays the first picked photo in the fragment_collage_1_10 layout and sends it to the image
 * editor when tapped. onCreateView aliases select to the picker's shared list and loads slot 0.
 * The click handler hands the Uri over through static fields of CollageEditingActivity, and
 * onActivityResult reads them back to put the edited image in place.
 */
package tornevik.pipphotocollage.Fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import tornevik.pipphotocollage.Activity.CollageEditingActivity;
import tornevik.pipphotocollage.Activity.ImageEditActivity;
import tornevik.pipphotocollage.R;
import tornevik.pipphotocollage.multiselect.ImagePickerActivity;

public class PIPCollage_1_10 extends Fragment implements View.OnClickListener {

    public ImageView iv_Image;
    private View rootview;
    public final static int SELECT_URI = 0X014;
    /**
     * Once onCreateView runs, this refers to the list held by ImagePickerActivity.mSelectedImages,
     * so writing slot 0 here updates the picker's list too.
     */
    public static ArrayList select = new ArrayList();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_collage_1_10, container, false);

        // bindView comes first because setImages writes into iv_Image.
        bindView();
        select = ImagePickerActivity.mSelectedImages;

        setImages();
        return rootview;
    }

    // bind layout views
    private void bindView() {
        iv_Image = rootview.findViewById(R.id.iv_Image);

        iv_Image.setOnClickListener(this);
    }

    // set images
    private void setImages() {
        // The list must hold at least one Uri, or get(0) throws; its string form is treated as a
        // file path, with no_image shown during the load and on failure.
        Picasso.with(getActivity()).load(new File(((Uri) select.get(0)).toString())).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(iv_Image);
        iv_Image.setTag(select.get(0));
    }

    // handle clicks
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_Image:
                // This marker must still equal img1 when the editor returns for the result to be
                // applied.
                CollageEditingActivity.SelectedImg = "img1";
                CollageEditingActivity.selectedUri = ((Uri) iv_Image.getTag());
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), SELECT_URI);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_URI:
                    if (CollageEditingActivity.isChanged) {
                        if (CollageEditingActivity.SelectedImg.equals("img1")) {
                            select.set(0, CollageEditingActivity.selectedUri);
                            iv_Image.setImageURI(CollageEditingActivity.selectedUri);
                            // Refreshing the tag makes a later tap open the edited image, not the
                            // original.
                            iv_Image.setTag(CollageEditingActivity.selectedUri);
                            CollageEditingActivity.SelectedImg = "";
                        }
                        // Reset whether or not the marker matched, so one edit is not applied
                        // twice.
                        CollageEditingActivity.isChanged = false;
                    }
                    break;
            }
        }
    }
}
