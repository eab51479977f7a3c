/*
 * Loads the photo named by CollageEditingActivity.selectedUri and lets the user rotate it by
 * quarter turns. On Save it writes the photo as a PNG into app-private storage, publishes that
 * path back through selectedUri with isChanged set, and finishes with RESULT_OK. If the photo
 * cannot be decoded, it shows a message and finishes without setting a result. Leaving without
 * Save also leaves the statics untouched.
 */
package tornevik.pipphotocollage.Activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import tornevik.pipphotocollage.R;

/**
 * Edits the photo in CollageEditingActivity.selectedUri: rotates it and saves it as a new PNG,
 * whose path goes back through selectedUri with isChanged set.
 */
public class ImageEditActivity extends Activity implements View.OnClickListener {

    private Bitmap bitmap;
    private ImageView iv_Edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This works because selectedUri is a plain absolute path parsed as a Uri, the form both
        // the picker and save() produce.
        bitmap = BitmapFactory.decodeFile(CollageEditingActivity.selectedUri.toString());
        if (bitmap == null) {
            Toast.makeText(this, R.string.photo_not_opened, Toast.LENGTH_SHORT).show();
            finish();
            // Returning before setContentView keeps the view lookups below from running on a
            // finishing activity.
            return;
        }
        setContentView(R.layout.activity_image_edit);
        iv_Edit = findViewById(R.id.iv_Edit);
        iv_Edit.setImageBitmap(bitmap);
        findViewById(R.id.btn_Rotate).setOnClickListener(this);
        findViewById(R.id.btn_Save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_Rotate:
                Matrix matrix = new Matrix();
                matrix.postRotate(90);
                // Each tap rotates the current bitmap 90 degrees clockwise and swaps width and
                // height: a 40x20 photo becomes 20x40.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                iv_Edit.setImageBitmap(bitmap);
                break;
            case R.id.btn_Save:
                save();
                break;
        }
    }

    private void save() {
        try {
            // createTempFile picks a fresh name, edit_ followed by digits and .png, so earlier
            // saves are never overwritten.
            File file = File.createTempFile("edit_", ".png", getFilesDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value 100 has no effect; the stream closes
                // before the path is published.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            CollageEditingActivity.selectedUri = Uri.parse(file.getAbsolutePath());
            CollageEditingActivity.isChanged = true;
            setResult(RESULT_OK);
            finish();
        } catch (IOException e) {
            Toast.makeText(this, R.string.photo_not_saved, Toast.LENGTH_SHORT).show();
        }
    }
}
