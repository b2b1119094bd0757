package app.ad.data;

import java.io.Serializable;

/**
 * One mediation source of an ad request: the network (aggsrc), its ids and the tracking urls.
 */
public class AdItemBean implements Serializable {
    private String aggsrc;
    private String appId;
    private String posId;
    private String impUrls;
    private String cliUrls;
    private String failUrls;

    public AdItemBean(String aggsrc, String appId, String posId) {
        this.aggsrc = aggsrc;
        this.appId = appId;
        this.posId = posId;
    }

    public String getAggsrc() {
        return aggsrc;
    }

    public String getAppId() {
        return appId;
    }

    public String getPosId() {
        return posId;
    }

    public String getImpUrls() {
        return impUrls;
    }

    public String getCliUrls() {
        return cliUrls;
    }

    public String getFailUrls() {
        return failUrls;
    }
}
