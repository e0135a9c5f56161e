/*
 * Captures a region of the OpenGL framebuffer as a JPEG, optionally saves it to external storage,
 * and hands the bytes and the file path to a one-shot callback. The public capture only records
 * the region, path and callback and sets a pending flag. The actual read happens in the next
 * onManagedDraw, on the rendering thread where the GL context is current. There the private
 * capture reads the pixels and builds an Android Bitmap, scaleBitMap optionally resizes it, and
 * saveCapture compresses it and writes it out.
 */
package com.nordelio.games.common.base;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.common.store.io.Utils;
import com.nordelio.games.res.Const;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.StreamUtils;

public class ScreenCaptureEntity extends Entity {
    public String mFilePath;

    /**
     * Set by capture and cleared after the callback runs, so each request produces one capture on
     * the next draw.
     */
    private boolean mScreenCapturePending = false;

    private IScreenCaptureCallback mScreenCaptureCallback;

    private int mWidth;

    private int mHeight;

    private int mX;

    private int mY;

    public byte[] mScreenPicData;

    public void capture(final int pX, final int pY, final int pWidth,
            final int pHeight,
            final IScreenCaptureCallback pScreenCaptureCallback) {
        this.mWidth = pWidth;
        this.mHeight = pHeight;
        this.mX = pX;
        this.mY = pY;
        mFilePath = TablePath.T_SHARE_PATH + TablePath.T_SHARE_FILE_NAME;
        try {
            if (Const.enableSDCard) {
                // 创建目录
                Utils.createDir(TablePath.T_SHARE_PATH);
            }
        } catch (Exception e) {
            // If the directory cannot be created, the path is emptied, which makes saveCapture
            // skip writing the file.
            mFilePath = "";
        }
        this.mScreenCaptureCallback = pScreenCaptureCallback;
        this.mScreenCapturePending = true;
    }

    @Override
    public void reset() {

    }

    @Override
    protected void onManagedDraw(final GL10 pGL, final Camera pCamera) {
        if (mScreenCapturePending == true) {
            mScreenPicData = this.saveCapture(this.mWidth, this.mHeight, pGL);
            this.mScreenCaptureCallback.onScreenCaptured(mScreenPicData,
                    mFilePath);
            mScreenCapturePending = false;
            // Because the callback is dropped after use, a new capture call is needed for each
            // further screenshot.
            mScreenCaptureCallback = null;
        }
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {

    }

    public interface IScreenCaptureCallback {
        public void onScreenCaptured(final byte[] pPicData,
                final String pFilePath);

    }

    private Bitmap capture(final int pX, final int pY, final int pWidth,
            final int pHeight, final GL10 pGL) {
        final int pixels[] = new int[(pY + pHeight) * pWidth];
        final int flippedPixels[] = new int[pWidth * pHeight];
        final IntBuffer pixelBuffer = IntBuffer.wrap(pixels);
        pixelBuffer.position(0);
        // Rows are read from the bottom of the framebuffer up to pY + pHeight, starting at column
        // pX; the loop below converts only the first pHeight rows of this buffer.
        pGL.glReadPixels(pX, 0, pWidth, pY + pHeight, GL10.GL_RGBA,
                GL10.GL_UNSIGNED_BYTE, pixelBuffer);

        // 交换红蓝通道并上下翻转
        for (int i = 0; i < pHeight; i++) {
            for (int j = 0; j < pWidth; j++) {
                int pix = pixels[i * pWidth + j];
                // GL_RGBA bytes read into an int on a little-endian device give 0xAABBGGRR, while
                // Bitmap expects 0xAARRGGBB, so red and blue are exchanged: 0xFF112233 becomes
                // 0xFF332211.
                int blue = (pix >> 16) & 0xff;
                int red = (pix << 16) & 0x00ff0000;
                int swapped = (pix & 0xff00ff00) | red | blue;
                // GL rows run bottom to top, so row i is stored at row pHeight - i - 1; with
                // pHeight 100, row 0 lands in row 99.
                flippedPixels[(pHeight - i - 1) * pWidth + j] = swapped;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(flippedPixels, pWidth, pHeight,
                Bitmap.Config.ARGB_8888);
        return scaleBitMap(bitmap, pWidth, pHeight);
    }

    public Bitmap scaleBitMap(Bitmap pBitmap, int pWidth, int pHeight) {
        boolean enableSacle = false;
        Bitmap scaledBitmap = null;
        int capture_width = CommonConst.CAMERA_MAX_WIDTH;
        float scalex = CommonConst.CAMERA_MAX_WIDTH / CommonConst.Camera_Real_Width;
        float scaley = CommonConst.CAMERA_MAX_HEIGHT / CommonConst.Camera_Real_Hight;
        // Scaling happens only when the configured maximum width is below the real camera width;
        // otherwise the input bitmap is returned unchanged.
        if (capture_width < CommonConst.Camera_Real_Width) {
            enableSacle = true;
        }
        // 是否缩放
        if (enableSacle) {
            // 计算缩放比例
            Matrix matrix = new Matrix();
            matrix.postScale(scalex, scaley);
            // 得到新的图片
            scaledBitmap = Bitmap.createBitmap(pBitmap, 0, 0, pWidth,
                    pHeight, matrix, true);
        } else {
            scaledBitmap = pBitmap;
        }
        return scaledBitmap;
    }

    private byte[] saveCapture(final int pWidth, final int pHeight, final GL10 pGL) {
        return this.saveCapture(this.mX, this.mY, pWidth, pHeight, pGL);
    }

    private byte[] saveCapture(final int pX, final int pY, final int pWidth,
            final int pHeight, final GL10 pGL) {
        Bitmap bmp = capture(pX, pY, pWidth, pHeight, pGL);
        ByteArrayOutputStream jpegStream = new ByteArrayOutputStream();
        byte[] screenPicData = null;
        try {
            // Quality 100 is the highest JPEG setting. The byte array is taken before any file
            // write, so the callback still gets the data if saving the file throws.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, jpegStream);
            screenPicData = jpegStream.toByteArray();
            if (Const.enableSDCard && mFilePath != null
                    && !mFilePath.equals("")) {
                // mFilePath is resolved relative to the external storage root, and an existing
                // file at that path is overwritten.
                File file = new File(Environment.getExternalStorageDirectory(),
                        mFilePath);
                OutputStream fileOS = new FileOutputStream(file, false);
                try {
                    jpegStream.writeTo(fileOS);
                } finally {
                    StreamUtils.closeStream(fileOS);
                }
            } else {
                mFilePath = "";
            }

        } catch (final Exception e) {
            Debug.e("Error read the Bitmap data.", e);
            // No file was saved, so the callback gets "" as the path.
            mFilePath = "";
        } finally {
            if (jpegStream != null) {
                StreamUtils.closeStream(jpegStream);
            }
            if (bmp != null) {
                // The bitmap returned by capture is recycled here once its JPEG bytes have been
                // extracted.
                bmp.recycle();
            }
        }
        return screenPicData;

    }
}
