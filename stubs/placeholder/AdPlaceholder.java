/*
 * The placeholder ad that the ad network stand-ins in stubs (AnyThink, Kuaishou, YD, Sigmob) show in place
 * of a real ad: a view in the network's colour with its name and the slot id (#ad_placeholder, a click on it is the
 * ad click) and a close control (#ad_placeholder_close). A splash takes the view into the app's container, an
 * interstitial or rewarded ad shows it on a full-screen dialog (back closes it too). A "video" counts as played
 * to its end when it was on screen for PLAY_MILLIS before it was closed.
 */
package placeholder;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdPlaceholder {

    private static final long PLAY_MILLIS = 5000;

    public interface Callback {
        void onShow();

        void onClick();

        void onClose(boolean played);
    }

    /**
     * Answers a load on the main looper, where the networks answer and show (their callers call from any thread):
     * loaded, or noFill when the slot id begins with "nofill" (or "-", a negative number, for a network whose
     * slot ids are numbers).
     */
    public static void load(String slotId, Runnable loaded, Runnable noFill) {
        post(slotId.startsWith("nofill") || slotId.startsWith("-") ? noFill : loaded);
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private final Callback mCallback;
    private final FrameLayout mView;
    private Dialog mDialog;
    private long mShownAt;

    public AdPlaceholder(Context context, String network, String slotId, Callback callback) {
        mCallback = callback;
        mView = new FrameLayout(context);
        mView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView ad = new TextView(context);
        ad.setId(R.id.ad_placeholder);
        ad.setText(network + " ad\n" + slotId);
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.HSVToColor(new float[] { (network.hashCode() & 0xffff) % 360, 0.7f, 0.8f }));
        ad.setOnClickListener(v -> mCallback.onClick());
        mView.addView(ad);
        TextView close = new TextView(context);
        close.setId(R.id.ad_placeholder_close);
        close.setText("Close");
        close.setTextColor(Color.WHITE);
        close.setPadding(24, 24, 24, 24);
        close.setOnClickListener(v -> close());
        mView.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        mView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                mView.removeOnAttachStateChangeListener(this);
                mShownAt = SystemClock.uptimeMillis();
                mCallback.onShow();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** The view for a splash; it is shown once it is in a container on screen. */
    public View view() {
        return mView;
    }

    /** Puts the view for a splash into the container. */
    public void showIn(ViewGroup container) {
        post(() -> container.addView(mView));
    }

    /** Shows the placeholder on a full-screen dialog over the activity the context is. */
    public void show() {
        post(() -> {
            mDialog = new Dialog(mView.getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            mDialog.setContentView(mView);
            mDialog.setOnDismissListener(d -> mCallback.onClose(played()));
            mDialog.show();
        });
    }

    private void close() {
        if (mDialog != null) {
            mDialog.dismiss();
        } else {
            ((ViewGroup) mView.getParent()).removeView(mView);
            mCallback.onClose(played());
        }
    }

    private boolean played() {
        return SystemClock.uptimeMillis() - mShownAt >= PLAY_MILLIS;
    }
}
