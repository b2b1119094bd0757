/*
 * The host: plays the APICloud engine under Robolectric. It reads module.json and widget/config.xml from the
 * app's assets, calls each module's ApplicationDelegate, opens the app window (EntranceActivity) and runs a
 * script, one call a line: "<module>.<method> {json}", or a user/OS action: wait <ms>, click <idName>,
 * type <idName> <text>, tap <x> <y>, back, home (the app goes to the background until it shows a screen
 * again), notification (taps the latest notification), shot <file.png>, run <ExampleClass> [args]. It prints the
 * notifications that are posted and the toasts shown.
 * Start: mvn -q test -Dtest=Host -Dscript=examples/<script>.txt (see README.md).
 */
package com.uzmap.pkg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.uzmap.pkg.uzcore.uzmodule.AppInfo;
import com.uzmap.pkg.uzcore.uzmodule.ApplicationDelegate;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzcore.UZWebView;
import server.ImServer;
import server.JrmfServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.CloudCodeServer;
import server.FnServer;
import server.UpdateServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Host {

	/** Every line the host printed, callbacks included. */
	public final List<String> output = new ArrayList<String>();
	private final Deque<ActivityController<? extends Activity>> mScreens = new ArrayDeque<>();
	private final Map<String, String> mModuleClasses = new HashMap<String, String>();
	private final Map<String, UZModule> mModules = new HashMap<String, UZModule>();
	private Application mApp;
	private String mLastViews = "";
	private boolean mEcho;
	private boolean mHome;
	private final Set<Notification> mNotifications = Collections.newSetFromMap(new IdentityHashMap<>());
	private Notification mLastNotification;
	private Toast mLastToast;

	/** The program: runs the script that -Dscript names. */
	@Test
	public void run() throws Exception {
		mEcho = true;
		start();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("script")), StandardCharsets.UTF_8)) {
			try {
				exec(line);
			} catch (Exception e) {
				print(line.trim() + " !! " + (e.getCause() != null ? e.getCause() : e));
			}
		}
	}

	public void start() throws Exception {
		ImServer.start();
		JrmfServer.start();
		CloudCodeServer.start();
		FnServer.start();
		UpdateServer.start();
		mApp = RuntimeEnvironment.getApplication();
		AppInfo appInfo;
		try (InputStream in = mApp.getAssets().open("widget/config.xml")) {
			appInfo = new AppInfo(in);
		}
		JSONArray modules;
		try (InputStream in = mApp.getAssets().open("module.json")) {
			modules = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
		for (int i = 0; i < modules.length(); i++) {
			JSONObject m = modules.getJSONObject(i);
			mModuleClasses.put(m.getString("name"), m.getString("class"));
			if (m.has("delegate")) {
				ApplicationDelegate d = (ApplicationDelegate) Class.forName(m.getString("delegate"))
						.getDeclaredConstructor().newInstance();
				d.onApplicationCreate(mApp, appInfo);
			}
		}
		show(Robolectric.buildActivity(EntranceActivity.class).setup());
	}

	/** Runs one script line. */
	public void exec(String line) throws Exception {
		line = line.trim();
		if (line.isEmpty() || line.startsWith("#")) {
			return;
		}
		String[] w = line.split("\\s+", 3);
		Activity top = screen();
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = mHome ? new ComponentName("com.android.launcher", "Launcher") : top.getComponentName();
		shadowOf((ActivityManager) mApp.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		switch (w[0]) {
		case "wait":
			long end = SystemClock.uptimeMillis() + Long.parseLong(w[1]);
			while (SystemClock.uptimeMillis() < end) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			}
			break;
		case "click":
			find(w[1]).performClick();
			break;
		case "type":
			View field = find(w[1]);
			if (!(field instanceof TextView)) { // a compound field: its input
				ArrayList<View> inputs = new ArrayList<View>();
				field.addFocusables(inputs, View.FOCUS_FORWARD);
				field = inputs.get(0);
			}
			((TextView) field).setText(w.length > 2 ? w[2] : "");
			break;
		case "tap":
			View decor = top.getWindow().getDecorView();
			long now = SystemClock.uptimeMillis();
			float x = Float.parseFloat(w[1]), y = Float.parseFloat(w[2]);
			for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
				MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
				decor.dispatchTouchEvent(e);
				e.recycle();
			}
			break;
		case "back":
			if (dialog() != null) {
				dialog().onBackPressed();
				break;
			}
			top.onBackPressed();
			if (top.isFinishing()) {
				close();
			}
			break;
		case "home":
			mHome = true;
			break;
		case "notification":
			mLastNotification.contentIntent.send();
			break;
		case "shot":
			try (FileOutputStream out = new FileOutputStream(new File(w[1]))) {
				frame().compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			print("shot -> " + w[1]);
			break;
		case "run":
			String[] args = w.length > 2 ? w[2].split(" ") : new String[0];
			for (Method main : Class.forName(w[1]).getMethods()) {
				if (main.getName().equals("main")) {
					Class<?>[] types = main.getParameterTypes();
					main.invoke(null, types.length == 2 ? new Object[] {top, args}
							: types[0] == Activity.class ? new Object[] {top} : new Object[] {args});
				}
			}
			break;
		default:
			call(w[0], line.substring(w[0].length()).trim());
		}
		settle();
	}

	/** A JS call: api.require(module).method(args, callback). */
	private void call(String target, String args) throws Exception {
		int dot = target.indexOf('.');
		final String name = target.substring(0, dot);
		final String method = target.substring(dot + 1);
		UZModule module = mModules.get(name);
		if (module == null) {
			UZWebView page = ((EntranceActivity) mScreens.peekLast().get()).getWebView();
			module = (UZModule) Class.forName(mModuleClasses.get(name)).getConstructor(UZWebView.class)
					.newInstance(page);
			mModules.put(name, module);
		}
		UZModuleContext context = new UZModuleContext(args, mScreens.peekLast().get(), new UZModuleContext.Callback() {
			@Override
			public void onResult(JSONObject ret) {
				print(name + "." + method + " -> " + ret);
			}
		});
		Method m = module.getClass().getMethod("jsmethod_" + method, UZModuleContext.class);
		try {
			m.invoke(module, context);
		} catch (InvocationTargetException e) {
			throw (Exception) e.getCause();
		}
	}

	/** Lets the main thread run, shows any Activity the code started, draws a frame and prints changed views. */
	private void settle() throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		Intent next;
		while ((next = shadowOf(mApp).getNextStartedActivity()) != null) {
			if (next.getComponent() == null) {
				ResolveInfo screen = mApp.getPackageManager().resolveActivity(next, 0);
				if (screen == null) {
					print("no screen for " + next);
					continue;
				}
				next.setComponent(new ComponentName(screen.activityInfo.packageName, screen.activityInfo.name));
			}
			Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class);
			if (!mScreens.isEmpty()) {
				mScreens.peek().pause();
			}
			show(Robolectric.buildActivity(cls, next).setup());
		}
		for (ActivityController<? extends Activity> c : new ArrayList<>(mScreens)) {
			if (c.get().isFinishing()) {
				boolean top = c == mScreens.peek();
				mScreens.remove(c);
				c.pause().stop().destroy();
				print(c.get().getClass().getSimpleName() + " closed");
				if (top && !mScreens.isEmpty()) {
					mScreens.peek().resume();
					shadowOf(Looper.getMainLooper()).idle();
				}
			}
		}
		StatusBarNotification[] posted = ((NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE))
				.getActiveNotifications();
		Arrays.sort(posted, Comparator.comparingLong(StatusBarNotification::getPostTime)
				.thenComparingInt(StatusBarNotification::getId));
		for (StatusBarNotification p : posted) {
			if (mNotifications.add(p.getNotification())) {
				mLastNotification = p.getNotification();
				print("notification: " + mLastNotification.extras.getCharSequence(Notification.EXTRA_TITLE) + " | "
						+ mLastNotification.extras.getCharSequence(Notification.EXTRA_TEXT));
			}
		}
		Toast toast = ShadowToast.getLatestToast();
		if (toast != null && toast != mLastToast) {
			mLastToast = toast;
			print("toast: " + ShadowToast.getTextOfLatestToast());
		}
		if (mScreens.isEmpty()) {
			return;
		}
		Activity top = screen();
		frame();
		StringBuilder views = new StringBuilder();
		dump(top.findViewById(android.R.id.content), "", views);
		if (dialog() != null) {
			views.append("dialog:\n");
			dump(dialog().findViewById(android.R.id.content), "", views);
		}
		if (!views.toString().equals(mLastViews)) {
			mLastViews = views.toString();
			print(top.getClass().getSimpleName() + " views:\n" + mLastViews.replaceAll("\n$", ""));
		}
	}

	private void show(ActivityController<? extends Activity> controller) throws Exception {
		mHome = false;
		mScreens.push(controller);
		settle();
	}

	/** The top screen finished; leaving the app window cleans its page's modules as the engine does. */
	private void close() throws Exception {
		if (mScreens.size() == 1) {
			Method clean = UZModule.class.getDeclaredMethod("onClean");
			clean.setAccessible(true);
			for (UZModule module : mModules.values()) {
				clean.invoke(module);
			}
			mModules.clear();
		}
	}

	/** Lets the main thread and the clock run until done says so; false when 20 s went by first. */
	public boolean waitUntil(BooleanSupplier done) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			if (shadowOf(mApp).peekNextStartedActivity() != null) {
				settle();
			}
		}
		settle();
		return true;
	}

	/** The screen on top. */
	public Activity screen() {
		if (mScreens.isEmpty()) {
			throw new IllegalStateException("the app window is closed");
		}
		return mScreens.peek().get();
	}

	/** The dialog shown over the screen, if any: the latest of those still showing. */
	public Dialog dialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).isShowing()) {
				return shown.get(i);
			}
		}
		return null;
	}

	/** Draws the screen, and a dialog over it centred and dimmed, as the device would for the next frame. */
	public Bitmap frame() {
		View decor = screen().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		decor.draw(canvas);
		if (dialog() != null) {
			View content = dialog().getWindow().getDecorView();
			canvas.drawColor(0x99000000);
			canvas.translate((bitmap.getWidth() - content.getWidth()) / 2f, (bitmap.getHeight() - content.getHeight()) / 2f);
			content.draw(canvas);
		}
		return bitmap;
	}

	private void dump(View v, String indent, StringBuilder out) {
		if (v instanceof TextureView && !((TextureView) v).isAvailable() && v.isAttachedToWindow()) {
			// the device hands a shown TextureView its surface on the next frame
			SurfaceTexture surface = new SurfaceTexture(false);
			((TextureView) v).setSurfaceTexture(surface);
			((TextureView) v).getSurfaceTextureListener().onSurfaceTextureAvailable(surface, v.getWidth(), v.getHeight());
		}
		int[] at = new int[2];
		v.getLocationInWindow(at);
		out.append(indent).append(v.getClass().getSimpleName());
		if (v.getId() != View.NO_ID) {
			try {
				out.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
			} catch (RuntimeException e) {
				out.append(" #").append(v.getId());
			}
		}
		if (v instanceof TextView) {
			out.append(" \"").append(String.valueOf(((TextView) v).getText()).replace("\n", "\\n")).append('"');
		} else if (v instanceof WebView) {
			out.append(" ").append(((WebView) v).getUrl());
		}
		out.append(v.getVisibility() == View.VISIBLE ? " visible" : v.getVisibility() == View.GONE ? " gone"
				: " invisible");
		out.append(" [").append(at[0]).append(',').append(at[1]).append(' ').append(v.getWidth()).append('x')
				.append(v.getHeight()).append("]\n");
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				dump(((ViewGroup) v).getChildAt(i), indent + "  ", out);
			}
		}
	}

	private View find(String idName) {
		View v = view(idName);
		if (v == null) {
			throw new IllegalArgumentException("no view #" + idName);
		}
		return v;
	}

	/** The view with that id name in the dialog shown, else on the top screen (one the user sees first, as on a
	 * page of a pager); null when there is none. */
	public View view(String idName) {
		int id = mApp.getResources().getIdentifier(idName, "id", mApp.getPackageName());
		View v = id == 0 || dialog() == null ? null : dialog().findViewById(id);
		if (id == 0 || v != null) {
			return v;
		}
		v = seen(screen().getWindow().getDecorView(), id);
		return v != null ? v : screen().findViewById(id);
	}

	private View seen(View v, int id) {
		if (v.getId() == id && v.getGlobalVisibleRect(new Rect())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View child = seen(((ViewGroup) v).getChildAt(i), id);
			if (child != null) {
				return child;
			}
		}
		return null;
	}

	private void print(String line) {
		output.add(line);
		if (mEcho) {
			System.out.println(line);
		}
	}
}
