// Stand-in for the image cropper behind com.libs.crop (not served): shows the image from a Uri and crops it to a window dragged by its edges or moved whole.
package com.libs.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public class CropImageView extends View {
    public enum ScaleType { FIT_CENTER }

    public enum CropShape { RECTANGLE }

    public enum Guidelines { ON_TOUCH }

    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    public interface OnGetCroppedImageCompleteListener {
        void onGetCroppedImageComplete(CropImageView view, Bitmap bitmap, Exception error);
    }

    private static final int MOVE = 16;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint();
    private final Matrix matrix = new Matrix();
    /** The crop window, in the image's pixels. */
    private final RectF window = new RectF();
    private Bitmap bitmap;
    private OnSetImageUriCompleteListener onSetImageUriCompleteListener;
    private OnGetCroppedImageCompleteListener onGetCroppedImageCompleteListener;
    private boolean showCropOverlay = true;
    private boolean touched;
    /** Edges being dragged: 1 left, 2 top, 4 right, 8 bottom, or MOVE for the whole window. */
    private int dragged;
    private float lastX;
    private float lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3);
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        onSetImageUriCompleteListener = listener;
    }

    public void setOnGetCroppedImageCompleteListener(OnGetCroppedImageCompleteListener listener) {
        onGetCroppedImageCompleteListener = listener;
    }

    /* This cropper always fits the image in the view, crops a free rectangle, shows guidelines while touched,
       never zooms and shows no progress bar, so the settings that ask for these change nothing. */
    public void setScaleType(ScaleType scaleType) {
    }

    public void setCropShape(CropShape cropShape) {
    }

    public void setGuidelines(Guidelines guidelines) {
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
    }

    public void setShowProgressBar(boolean showProgressBar) {
    }

    public void setAutoZoomEnabled(boolean autoZoomEnabled) {
    }

    public void setMaxZoom(int maxZoom) {
    }

    public void setShowCropOverlay(boolean showCropOverlay) {
        this.showCropOverlay = showCropOverlay;
        invalidate();
    }

    /** Decodes the image off the main thread; the window then covers the whole image. */
    public void setImageUriAsync(Uri uri) {
        new Thread(() -> {
            Bitmap loaded = null;
            Exception error = null;
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                loaded = BitmapFactory.decodeStream(in);
                if (loaded == null) throw new IOException("Cannot decode image " + uri);
            } catch (Exception e) {
                error = e;
            }
            Bitmap image = loaded;
            Exception failure = error;
            mainHandler.post(() -> {
                bitmap = image;
                if (image != null) window.set(0, 0, image.getWidth(), image.getHeight());
                invalidate();
                if (onSetImageUriCompleteListener != null) onSetImageUriCompleteListener.onSetImageUriComplete(this, uri, failure);
            });
        }).start();
    }

    /** Cuts the window out of the image off the main thread. */
    public void getCroppedImageAsync() {
        Bitmap image = bitmap;
        Rect crop = new Rect();
        window.round(crop);
        new Thread(() -> {
            Bitmap cropped = null;
            Exception error = null;
            try {
                if (image == null) throw new IllegalStateException("No image to crop");
                cropped = Bitmap.createBitmap(image, crop.left, crop.top, crop.width(), crop.height());
            } catch (Exception e) {
                error = e;
            }
            Bitmap result = cropped;
            Exception failure = error;
            mainHandler.post(() -> {
                if (onGetCroppedImageCompleteListener != null) onGetCroppedImageCompleteListener.onGetCroppedImageComplete(this, result, failure);
            });
        }).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        canvas.drawBitmap(bitmap, matrix, null);
        if (!showCropOverlay) return;
        RectF shown = new RectF();
        matrix.mapRect(shown, window);
        canvas.drawRect(shown, paint);
        for (int i = 1; touched && i < 3; i++) {
            float x = shown.left + shown.width() * i / 3;
            float y = shown.top + shown.height() * i / 3;
            canvas.drawLine(x, shown.top, x, shown.bottom, paint);
            canvas.drawLine(shown.left, y, shown.right, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || !showCropOverlay) return false;
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {event.getX(), event.getY()};
        inverse.mapPoints(point);
        float x = point[0];
        float y = point[1];
        float slop = inverse.mapRadius(24 * getResources().getDisplayMetrics().density);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dragged = (Math.abs(x - window.left) < slop ? 1 : 0) | (Math.abs(y - window.top) < slop ? 2 : 0)
                    | (Math.abs(x - window.right) < slop ? 4 : 0) | (Math.abs(y - window.bottom) < slop ? 8 : 0);
            if (dragged == 0 && window.contains(x, y)) dragged = MOVE;
            touched = true;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = x - lastX;
            float dy = y - lastY;
            if (dragged == MOVE) {
                window.offset(Math.max(-window.left, Math.min(dx, bitmap.getWidth() - window.right)),
                        Math.max(-window.top, Math.min(dy, bitmap.getHeight() - window.bottom)));
            } else {
                if ((dragged & 1) != 0) window.left = Math.max(0, Math.min(window.left + dx, window.right - slop));
                if ((dragged & 2) != 0) window.top = Math.max(0, Math.min(window.top + dy, window.bottom - slop));
                if ((dragged & 4) != 0) window.right = Math.min(bitmap.getWidth(), Math.max(window.right + dx, window.left + slop));
                if ((dragged & 8) != 0) window.bottom = Math.min(bitmap.getHeight(), Math.max(window.bottom + dy, window.top + slop));
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            touched = false;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }
}
