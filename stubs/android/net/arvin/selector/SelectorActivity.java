// Part of the net.arvin.selector stand-in (see SelectorHelper): a window-less screen between the
// app and the system picker or camera, turning what they answer into local file paths.
package net.arvin.selector;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class SelectorActivity extends Activity {

    static final String EXTRA_TAKE_PHOTO = "take_photo";
    static final String EXTRA_MAX_COUNT = "max_count";
    private static final int REQUEST_SYSTEM = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent intent;
        if (getIntent().getBooleanExtra(EXTRA_TAKE_PHOTO, false)) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_MAX_COUNT, 1) > 1);
        }
        startActivityForResult(intent, REQUEST_SYSTEM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        try {
            if (getIntent().getBooleanExtra(EXTRA_TAKE_PHOTO, false)) {
                // Without an output file the camera answers a small picture in "data".
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                // A photo taken here is therefore only that small thumbnail, not the full-size
                // picture the library's camera route saves.
                File file = newFile();
                try (OutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
                paths.add(file.getAbsolutePath());
            } else {
                int maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, 1);
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    for (int i = 0; i < clipData.getItemCount() && paths.size() < maxCount; i++) {
                        paths.add(copyToFile(clipData.getItemAt(i).getUri()));
                    }
                } else if (data.getData() != null) {
                    paths.add(copyToFile(data.getData()));
                }
            }
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent result = new Intent();
        result.putStringArrayListExtra(SelectorHelper.KEY_BACK_PICTURES, paths);
        setResult(RESULT_OK, result);
        finish();
    }

    private String copyToFile(Uri uri) throws IOException {
        File file = newFile();
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return file.getAbsolutePath();
    }

    private File newFile() {
        File dir = new File(getCacheDir(), "selector");
        dir.mkdirs();
        return new File(dir, "picture_" + System.nanoTime() + ".jpg");
    }
}
