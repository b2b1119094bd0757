/*
 * Example for the red packet password screens, which only the missing send flow opens; a host script runs it with:
 * run RedPacketDialogsExample, over a chat screen. As that flow would, it opens from the chat, each time the chat
 * shows again: the quick real-name check before a first password (RealNameActivity, then SettingPswdActivity),
 * PswdErrorDialog for a user with a bank card (ResetPswdActivity) and for one without (FindPwdByInfoActivity),
 * and last LimitDialog, the no-card limit (RealNameActivity, then AddCardFirstActivity), which closes the chat as
 * it would close the send screen.
 */
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.velnetor.rylib.R;
import com.velnetor.rylib.rp.ui.RealNameActivity;
import com.velnetor.rylib.rp.widget.LimitDialog;
import com.velnetor.rylib.rp.widget.PswdErrorDialog;

public class RedPacketDialogsExample {

    public static void main(final Activity window) {
        final Runnable[] steps = {
            () -> RealNameActivity.intent(window, RealNameActivity.AuthType.FAKE_AUTH),
            () -> new PswdErrorDialog(window, true, window.getString(R.string.pwd_error)).show(),
            () -> new PswdErrorDialog(window, false, window.getString(R.string.pwd_error)).show(),
            () -> new LimitDialog(window, "200.00").show() };
        window.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            int next = 1;

            public void onActivityResumed(Activity activity) {
                if (activity == window && next < steps.length) {
                    steps[next++].run();
                }
            }

            public void onActivityCreated(Activity activity, Bundle state) {
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            public void onActivityDestroyed(Activity activity) {
                if (activity == window) {
                    window.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
        steps[0].run();
    }
}
