package com.jalnotra.open;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.util.Log;

import com.jalnotra.utils.OuterValueTable;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Copies the ad jar from assets and adds its dex elements to the app's own class loader, so
 * classes such as OuterValueTable can be resolved at run time.
 */
public class InitSDKManager {
    private static InitSDKManager instance = null;
    private Context appContext;

    public InitSDKManager() {
    }


    /**
     * Returns true once the host class loader can resolve the class, whether it was injected here
     * or packaged with the app.
     */
    private boolean isSdkLoaded() {
        try {
            Class.forName("com.jalnotra.utils.OuterValueTable");
            return true;
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * Returns 0 when nothing is stored or the preferences cannot be read, and 0 makes
     * checkVersionAndClean delete the cached jar.
     */
    private int getLastVersion() {
        int version = 0;
        try {
            SharedPreferences preferences = appContext.getSharedPreferences("sp_dex_info", Context.MODE_PRIVATE);
            version = preferences.getInt("lastVersion", 0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * apply() writes asynchronously. The stored value is the same constant that
     * checkVersionAndClean compares against.
     */
    private void saveVersion() {
        try {
            SharedPreferences preferences = appContext.getSharedPreferences("sp_dex_info", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("lastVersion", 427);
            editor.apply();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Created lazily. destroy() only clears this reference, so the next call builds a new instance
     * while classes already injected stay loaded.
     */
    public static InitSDKManager getInstance() {
        if (instance == null)
            instance = new InitSDKManager();
        return instance;
    }

    /**
     * These setters write straight into OuterValueTable. Throwable is caught, so when the jar is
     * not loaded the error is only printed and the caller does not crash.
     */
    public static void needConfirmClicked(int status) {
        try {
            OuterValueTable.clickConfirmStatus = status;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void setOAID(String oaid) {
        try {
            OuterValueTable.OAID = oaid;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void setDownloadControlEnable(boolean enable) {
        try {
            OuterValueTable.downloadControl = enable;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void destroy() {
        instance = null;
    }

    public void init(Context context) {
        // The class lock keeps two threads from copying and injecting the jar at the same time.
        synchronized (InitSDKManager.class) {
            String adJarFileName = "ad_adview.jar";
            File adJarFile = null;
            File optimizedDir = null;
            // Keeps the application context rather than the caller's, so the preferences lookups
            // do not hold on to an activity.
            appContext = context.getApplicationContext();
            adJarFile = new File(context.getDir("dex_load", Context.MODE_PRIVATE), adJarFileName);
            optimizedDir = context.getDir("dex", 0);
            // Skipped once the classes resolve, so repeated init calls neither copy nor inject
            // again.
            if (!isSdkLoaded()) {
                try {
                    // Must run before the copy. It deletes the cached jar only when the stored
                    // version is older.
                    checkVersionAndClean(adJarFile);
                    InputStream src = context.getAssets().open(adJarFileName);
                    if (src != null) {
                        copyStreamToFile(src, adJarFile.getAbsolutePath());
                    } else {
                        Log.i("InitSDkManager", "SDK file damaged");
                    }
                    // Runs even when the copy failed. Any exception ends in the catch below and is
                    // only logged.
                    loadDex(context, adJarFile, optimizedDir);
                } catch (Throwable e) {
                    e.printStackTrace();
                    Log.i("InitSDkManager", "SDK load failed");
                }
            }
            // The second check reports whether injection actually made the classes visible.
            if (!isSdkLoaded()) {
                Log.i("InitSDkManager", "SDK load error");
            }
        }

    }

    /**
     * Deletes each existing file only when the stored version is below 427, then stores 427 so
     * later launches skip the delete. A failed delete is ignored.
     */
    private void checkVersionAndClean(File... filesToDelete) {
        try {
            int originalVersion = getLastVersion();
            Log.i("InitSDkManager", "当前版本为:" + originalVersion + ";" + "最新版为：427");
            if (originalVersion < 427) {
                Log.i("InitSDkManager", "本地loadversion版本=" + originalVersion + "与库版本=427不符,删除旧版");
                for (File file : filesToDelete) {
                    if (file.exists()) {
                        file.delete();
                    }
                }
                saveVersion();
            } else {
                Log.i("InitSDkManager", "与本地LoaderVersion一致：" + originalVersion);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads BaseDexClassLoader.pathList, which both the host PathClassLoader and a DexClassLoader
     * inherit. Reflection errors are rethrown unwrapped.
     */
    private Object getPathList(Object baseDexClassLoader) {
        try {
            return getFieldValue(baseDexClassLoader, Class.forName("dalvik.system.BaseDexClassLoader"), "pathList");
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * The DexClassLoader opens the jar with the host loader as its parent. Its dex elements are
     * then merged into the host loader.
     */
    private void loadDex(Context context, File adJarFile, File optimizedDir) {
        ArrayList<File> pluginFileList = new ArrayList<>();
        pluginFileList.add(adJarFile);
        DexClassLoader adDexClassLoader = new DexClassLoader(adJarFile.getAbsolutePath(),
                optimizedDir.getAbsolutePath(), null, context.getClassLoader());
        Resources adLibRes = createResources(context, adJarFile.getAbsolutePath());
        injectDexElements(adDexClassLoader, context.getApplicationContext(), pluginFileList);
    }

    /**
     * Returns null on any failure. addAssetPath is reached through reflection.
     */
    private Resources createResources(Context context, String apkPath) {
        try {
            AssetManager assetManager = AssetManager.class.newInstance();
            assetManager.getClass().getMethod("addAssetPath", String.class).invoke(assetManager, new Object[]{apkPath});
            Resources hostResources = context.getResources();
            return new Resources(assetManager, hostResources.getDisplayMetrics(),
                    hostResources.getConfiguration());
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns false instead of throwing. init does not read the result.
     */
    private boolean copyStreamToFile(InputStream inputStream, String path) {
        try {
            File outFile = new File(path);
            FileOutputStream outputStream = new FileOutputStream(outFile);
            byte[] buffer = new byte[1024];
            int count = 0;
            while ((count = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, count);
            }
            outputStream.flush();
            inputStream.close();
            outputStream.close();
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /*
     * Puts the dex elements of the loaded jar in front of the host class loader's dex elements.
     */
    private void injectDexElements(ClassLoader dexClassLoader, Context context, ArrayList<File> pluginFileList) {
        ClassLoader pathClassLoader = context.getClassLoader();
        try {
            Object combined = combineArrays(getDexElements(getPathList(pathClassLoader)), getDexElements(getPathList(dexClassLoader)));
            Object pathList = getPathList(pathClassLoader);
            // The merged array replaces the host pathList's dexElements. On any exception the
            // trace is printed and the original array is left in place.
            setFieldValue(pathList, pathList.getClass(), "dexElements", combined);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /*
     * get field value from clazz, falling back to its superclass
     */
    private Object getFieldValue(Object obj, Class<?> clazz, String field) {
        try {
            Field dexField;
            try {
                dexField = clazz.getDeclaredField(field);
            } catch (Throwable e) {
                // Falls back exactly one level. A field declared higher up still throws.
                dexField = clazz.getSuperclass().getDeclaredField(field);
            }
            dexField.setAccessible(true);
            return dexField.get(obj);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private Object getDexElements(Object pathList) {
        // Uses the runtime class of pathList, so the field must be declared on it or on its direct
        // superclass.
        return getFieldValue(pathList, pathList.getClass(), "dexElements");
    }

    /*
     * set field value on clazz
     */
    private static void setFieldValue(Object obj, Class<?> clazz, String field, Object value) {
        try {
            // Looks only at fields declared directly on clazz, without the superclass fallback of
            // getFieldValue.
            Field dexField = clazz.getDeclaredField(field);
            dexField.setAccessible(true);
            dexField.set(obj, value);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }


    /**
     * 数组合并
     */
    private static Object combineArrays(Object arrayLhs, Object arrayRhs) {
        // The component type comes from the left array, so the right array's elements must be
        // assignable to it or Array.set throws. Example: lengths 3 and 1 give a result of length
        // 4.
        Class<?> componentType = arrayLhs.getClass().getComponentType();
        int lhsLength = Array.getLength(arrayLhs);
        int rhsLength = Array.getLength(arrayRhs);
        int totalLength = lhsLength + rhsLength;
        Object result = Array.newInstance(componentType, totalLength);
        for (int m = 0; m < totalLength; ++m) {
            if (m < lhsLength) {
                Array.set(result, m + 1, Array.get(arrayLhs, m));
            } else {
                Array.set(result, 0, Array.get(arrayRhs, m - lhsLength));
            }
        }
        return result;
    }

    /**
     * The generic cast lets checked reflection exceptions escape without being declared or
     * wrapped. The return type only lets callers write "throw sneakyThrow(t)".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }


}
