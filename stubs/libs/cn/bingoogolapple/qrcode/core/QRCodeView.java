// Stand-in for BGA QRCode 1.2.x's QRCodeView: a camera stand-in. There is no camera here: the
// "camera" sees the picture file named by the system property camera.frame (none set: nothing is
// seen), looked at once per frame time on the main looper while spotting. A frame that decodes
// is reported to the Delegate on the main looper, and recognition then stops until startSpot()
// is called again. Opening the camera without the CAMERA permission reports
// onScanQRCodeOpenCameraError. The flashlight calls do nothing.
package cn.bingoogolapple.qrcode.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

public abstract class QRCodeView extends View {
    private static final long FRAME_TIME = 300;

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint();
    private Delegate delegate;
    private boolean cameraOn;
    private boolean spotting;
    private boolean scanRect;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!cameraOn || !spotting) {
                return;
            }
            String path = System.getProperty("camera.frame");
            Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
            String result = bitmap == null ? null : decode(bitmap);
            if (result == null) {
                handler.postDelayed(this, FRAME_TIME);
            } else {
                spotting = false;
                if (delegate != null) {
                    delegate.onScanQRCodeSuccess(result);
                }
            }
        }
    };

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    /** The text of the code in the frame, or null when none is found. */
    protected abstract String decode(Bitmap frame);

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
        if (cameraOn) {
            return;
        }
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (delegate != null) {
                delegate.onScanQRCodeOpenCameraError();
            }
            return;
        }
        cameraOn = true;
        setBackgroundColor(Color.DKGRAY);
        if (spotting) {
            handler.postDelayed(frame, FRAME_TIME);
        }
    }

    public void stopCamera() {
        stopSpot();
        cameraOn = false;
        setBackgroundColor(Color.BLACK);
    }

    public void startSpot() {
        spotting = true;
        startCamera();
        handler.removeCallbacks(frame);
        handler.postDelayed(frame, FRAME_TIME);
    }

    public void stopSpot() {
        spotting = false;
        handler.removeCallbacks(frame);
    }

    public void showScanRect() {
        scanRect = true;
        invalidate();
    }

    public void openFlashlight() {
    }

    public void closeFlashlight() {
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (scanRect) {
            int side = Math.min(getWidth(), getHeight()) * 2 / 3;
            int left = (getWidth() - side) / 2, top = (getHeight() - side) / 2;
            canvas.drawRect(left, top, left + side, top + side, paint);
        }
    }
}
