// Stand-in for the GPU (Robolectric has no OpenGL ES): a Robolectric shadow of GPUImage's
// GPUImageView, registered in robolectric.properties. The real view keeps working; setImage also
// keeps the picture, and saveToPictures, whose GL capture never returns here, writes that picture
// as JPEG to Pictures/<folder>/<name> and calls back with its Uri on the main thread. No filter is
// applied: a renderer is not rebuilt.
package stubs;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

@Implements(GPUImageView.class)
public class ShadowGPUImageView extends ShadowViewGroup {

    @RealObject
    private GPUImageView realView;
    private Bitmap image;

    @Implementation
    protected void setImage(Bitmap bitmap) {
        image = bitmap;
        reflector(GPUImageViewReflector.class, realView).setImage(bitmap);
    }

    @Implementation
    protected void saveToPictures(String folderName, String fileName, GPUImageView.OnPictureSavedListener listener) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folderName);
        folder.mkdirs();
        File file = new File(folder, fileName);
        // Written on the calling thread; GPUImage saves in the background.
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // A file Uri; GPUImage passes the media scanner's Uri.
        new Handler(Looper.getMainLooper()).post(() -> listener.onPictureSaved(Uri.fromFile(file)));
    }

    @ForType(GPUImageView.class)
    interface GPUImageViewReflector {
        @Direct
        void setImage(Bitmap bitmap);
    }
}
