// Stand-in for the Android image cropper library (not served by any registry): it asks the system's
// image picker for a picture, under the cropper's request code, and hands the picked image back
// uncropped. As a cropper's result is an image file that it wrote itself, a content:// picture is
// copied into a file of the app's cache and that file's file:// URI is the result; a file:// picture
// is handed back as it is.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    static Context context;

    public static ActivityBuilder activity() {
        return new ActivityBuilder();
    }

    public static ActivityResult getActivityResult(Intent data) {
        Uri picked = data.getData();
        if (!ContentResolver.SCHEME_CONTENT.equals(picked.getScheme())) {
            return new ActivityResult(picked);
        }
        try (InputStream in = context.getContentResolver().openInputStream(picked)) {
            File cropped = File.createTempFile("cropped", ".jpg", context.getCacheDir());
            Files.copy(in, cropped.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return new ActivityResult(Uri.fromFile(cropped));
        } catch (IOException e) {
            return new ActivityResult(picked);
        }
    }

    public static class ActivityBuilder {
        CropImageView.Guidelines guidelines;

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            this.guidelines = guidelines;
            return this;
        }

        public void start(Activity activity) {
            context = activity.getApplicationContext();
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static class ActivityResult {
        private final Uri uri;

        ActivityResult(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }
}
