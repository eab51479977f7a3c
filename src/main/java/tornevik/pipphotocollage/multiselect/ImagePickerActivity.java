/*
 * Lists the JPEG and PNG files in the shared Pictures folder as a checkable list once read
 * permission is held, asking for it first if needed. images and the displayed names are filled
 * together, so list position i names images.get(i). Done collects the checked files as path Uris,
 * replaces mSelectedImages with them and opens CollageEditingActivity; with nothing checked it
 * only shows a message.
 */
package tornevik.pipphotocollage.multiselect;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import tornevik.pipphotocollage.Activity.CollageEditingActivity;
import tornevik.pipphotocollage.R;

/**
 * The app's start: lists the photos in the shared Pictures folder and, on Done, hands the checked
 * ones to the collage screen through mSelectedImages.
 */
public class ImagePickerActivity extends Activity implements View.OnClickListener {

    // The picked photos, each a Uri whose string is the file's path. The collage fragments share
    // this list and write edits back into it.
    public static ArrayList<Uri> mSelectedImages = new ArrayList<>();

    /**
     * Request code that ties the permission request to its callback.
     */
    private static final int READ_IMAGES = 1;

    private final ArrayList<File> images = new ArrayList<>();
    private ListView lv_Images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_picker);
        lv_Images = findViewById(R.id.lv_Images);
        findViewById(R.id.btn_Done).setOnClickListener(this);

        // From API 33 on, reading photos needs READ_MEDIA_IMAGES; older versions use
        // READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= 33
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            requestPermissions(new String[]{permission}, READ_IMAGES);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A denied or cancelled request leaves the list without an adapter, so it shows nothing.
        if (requestCode == READ_IMAGES && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        }
    }

    private void loadImages() {
        // listFiles returns null when the folder is missing or unreadable; the list then gets an
        // empty adapter.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        ArrayList<String> names = new ArrayList<>();
        if (files != null) {
            // File ordering compares path names, so beach.JPG comes before cat.png.
            Arrays.sort(files);
            for (File file : files) {
                // The name is lowercased first, so beach.JPG matches; notes.txt and any subfolder
                // are skipped.
                if (file.isFile() && file.getName().toLowerCase().matches(".*\\.(jpe?g|png)")) {
                    images.add(file);
                    names.add(file.getName());
                }
            }
        }
        lv_Images.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
    }

    @Override
    public void onClick(View v) {
        ArrayList<Uri> picked = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            if (lv_Images.isItemChecked(i)) {
                picked.add(Uri.parse(images.get(i).getAbsolutePath()));
            }
        }
        // An empty pick keeps the previous selection and stays on this screen.
        if (picked.isEmpty()) {
            Toast.makeText(this, R.string.pick_a_photo, Toast.LENGTH_SHORT).show();
            return;
        }
        // Clearing first replaces, rather than adds to, a selection left from an earlier Done.
        mSelectedImages.clear();
        mSelectedImages.addAll(picked);
        startActivity(new Intent(this, CollageEditingActivity.class));
    }
}
