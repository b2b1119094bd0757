package ads.adapter.ttnative;

import android.view.View;

public interface AdRenderer {

    /**
     * 信息流广告展示上报
     */
    void reportImpression(View view, Object ad);
}
