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

public class InitSDKManager {
    private static InitSDKManager instance = null;
    private Context appContext;

    public InitSDKManager() {
    }


    private boolean isSdkLoaded() {
        try {
            Class.forName("com.jalnotra.utils.OuterValueTable");
            return true;
        } catch (Throwable e) {
        }
        return false;
    }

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

    public static InitSDKManager getInstance() {
        if (instance == null)
            instance = new InitSDKManager();
        return instance;
    }

    public static void needConfirmClicked(int statue) {
        try {
            OuterValueTable.clickConfirmStatus = statue;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void sO(String oaid) {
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
        synchronized (InitSDKManager.class) {
            String adJarFileName = "ad_adview.jar";
            File file_adJar = null;
            File fileRelease = null;
            appContext = context.getApplicationContext();
            file_adJar = new File(context.getDir("dex_load", Context.MODE_PRIVATE), adJarFileName);
            fileRelease = context.getDir("dex", 0);
            if (!isSdkLoaded()) {
                try {
                    checkVersionAndClean(file_adJar);
                    InputStream src = context.getAssets().open(adJarFileName);
                    if (src != null) {
                        copyStreamToFile(src, file_adJar.getAbsolutePath());
                    } else {
                        Log.i("InitSDkManager", "SDK file damaged");
                    }
                    loadDex(context, file_adJar, fileRelease);
                } catch (Throwable e) {
                    e.printStackTrace();
                    Log.i("InitSDkManager", "SDK load failed");
                }
            }
            if (!isSdkLoaded()) {
                Log.i("InitSDkManager", "SDK load error");
            }
        }

    }

    private void checkVersionAndClean(File... file_delete) {
        try {
            int originalVersion = getLastVersion();
            String logFormatOriginalVersion = "当前版本为:" + originalVersion + ";" + "最新版为：427";
            Log.i("InitSDkManager", logFormatOriginalVersion);
            if (originalVersion < 427) {
                Log.i("InitSDkManager", "本地loadversion版本=" + originalVersion + "与库版本=427不符,删除旧版");
                for (File file : file_delete) {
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

    private Object getPathList(Object baseDexClassLoader) {
        try {
            return getFieldValue(baseDexClassLoader, Class.forName("dalvik.system.BaseDexClassLoader"), "pathList");
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private void loadDex(Context context, File file_adjar, File parentFile_adjar) {
        ArrayList<File> lt1 = new ArrayList<>();
        lt1.add(file_adjar);
        DexClassLoader adDexClassLoader = new DexClassLoader(file_adjar.getAbsolutePath(),
                parentFile_adjar.getAbsolutePath(), null, context.getClassLoader());
        Resources adLibRes = createResources(context, file_adjar.getAbsolutePath());
        injectDexElements(adDexClassLoader, context.getApplicationContext(), lt1);
    }

    private Resources createResources(Context context, String apkPath) {
        try {
            AssetManager assetManager = AssetManager.class.newInstance();
            assetManager.getClass().getMethod("addAssetPath", String.class).invoke(assetManager, new Object[]{apkPath});
            Resources hostResources = context.getResources();
            Resources pRes = new Resources(assetManager, hostResources.getDisplayMetrics(),
                    hostResources.getConfiguration());
            return pRes;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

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
            setFieldValue(pathList, pathList.getClass(), "dexElements", combined);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /*
     * get field value from clazz, falling back to its superclass
     */
    private Object getFieldValue(Object obj, Class<?> clazz, String filed) {
        try {
            Field dexField;
            try {
                dexField = clazz.getDeclaredField(filed);
            } catch (Throwable e) {
                dexField = clazz.getSuperclass().getDeclaredField(filed);
            }
            dexField.setAccessible(true);
            return dexField.get(obj);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private Object getDexElements(Object pathList) {
        return getFieldValue(pathList, pathList.getClass(), "dexElements");
    }

    /*
     * set field value on clazz
     */
    private static void setFieldValue(Object obj, Class<?> clazz, String field, Object value) {
        try {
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
        Class<?> localClass = arrayLhs.getClass().getComponentType();
        int i = Array.getLength(arrayLhs);
        int j = Array.getLength(arrayRhs);
        int k = i + j;
        Object result = Array.newInstance(localClass, k);
        for (int m = 0; m < k; ++m) {
            if (m < i) {
                Array.set(result, m + 1, Array.get(arrayLhs, m));
            } else {
                Array.set(result, 0, Array.get(arrayRhs, m - i));
            }
        }
        return result;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }


}
