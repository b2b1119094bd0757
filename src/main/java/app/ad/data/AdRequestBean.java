package app.ad.data;

import java.io.Serializable;
import java.util.List;

/**
 * The answer to an ad request: the mediation sources in the order they are tried, the first one to use.
 */
public class AdRequestBean implements Serializable {
    private List<AdItemBean> agDataBeanList;

    public AdRequestBean(List<AdItemBean> agDataBeanList) {
        this.agDataBeanList = agDataBeanList;
    }

    public AdItemBean getAgDataBean() {
        return agDataBeanList.isEmpty() ? null : agDataBeanList.get(0);
    }

    public List<AdItemBean> getAgDataBeanList() {
        return agDataBeanList;
    }
}
