/*
 * Stand-in for the AdView core's ad request (loader.AdLoadTask in ad_adview.jar). The AdView server is not
 * there: the slot's mediation sources come from stubs/loader/adview-sources.txt, and the answer is posted
 * on the main looper as the server's would be. AdView has no ad of its own here, so the answer is always
 * onFailedReceived, with the sources to try or, for a slot the file does not name, with none.
 */
package loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.ad.data.AdItemBean;
import app.ad.data.AdRequestBean;
import app.ad.listener.AdLoadListener;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class AdLoadTask implements Runnable {

    private static final String SOURCES = "stubs/loader/adview-sources.txt";

    private final String posId;
    private final AdLoadListener listener;

    public AdLoadTask(Context context, String appId, String posId, AdLoadListener listener, int type) {
        this.posId = posId;
        this.listener = listener;
    }

    public AdLoadTask(Context context, String appId, String posId, AdLoadListener listener, String adType) {
        this(context, appId, posId, listener, 0);
    }

    @Override
    public void run() {
        List<AdItemBean> sources = new ArrayList<>();
        try {
            for (String line : Files.readAllLines(Paths.get(SOURCES), StandardCharsets.UTF_8)) {
                String[] words = line.trim().split("\\s+");
                for (int i = 1; words[0].equals(posId) && i < words.length; i++) {
                    String[] source = words[i].split(":");
                    sources.add(new AdItemBean(source[0], source[1], source[2]));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (sources.isEmpty()) {
                listener.onFailedReceived(null, -1, "no ad for " + posId);
            } else {
                listener.onFailedReceived(new AdRequestBean(sources), 0, "mediation");
            }
        });
    }
}
