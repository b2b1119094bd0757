package com.pelridex.sdk.ad.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdInfoTest {

    @Test
    public void parsesAFullAd() throws Exception {
        AdInfo ad = AdInfo.parse(new JSONObject("{\"uuid\":\"u1\",\"jump_protocol\":[\"wn://\",\"app://\"],"
                + "\"ad_system\":\"wn\",\"action\":2,\"extra_info\":\"x\",\"admnative\":{\"ad_id\":\"a1\","
                + "\"imptrackers\":[\"i1\",\"i2\"],\"assets\":[{\"id\":3,\"title\":\"T\",\"duration\":15.5,"
                + "\"video_url\":\"v.mp4\",\"img\":{\"url\":\"p.png\",\"w\":9,\"h\":16},\"bt1\":\"Go\"},"
                + "{\"id\":4,\"creative_type\":\"image\"}],\"link\":{\"url\":\"l\",\"app_name\":\"App\","
                + "\"download_type\":1,\"clicktrackers\":[\"c1\"],\"jumptrackers\":[\"j1\"],"
                + "\"finishplaytrackers\":[\"f1\"],\"errortrackers\":[\"e1\"],\"exitdetailtrackers\":[\"x1\"],"
                + "\"downloadtrackers\":{\"startdownload\":[\"d1\"],\"finishinstall\":[\"d2\",\"d3\"]}}}}"),
                "slot-1");
        assertEquals("u1", ad.uuid);
        assertEquals(Arrays.asList("wn://", "app://"), ad.jumpProtocols);
        assertEquals("wn", ad.adSystem);
        assertEquals(2, ad.action);
        assertEquals("x", ad.extraInfo);
        assertEquals("slot-1", ad.source);
        assertEquals(Arrays.asList("i1", "i2"), ad.nativeAd.impTrackers);
        assertEquals(2, ad.nativeAd.assets.size());
        AdInfo.AdAsset video = ad.nativeAd.assets.get(0);
        assertEquals(3, video.assetId);
        assertEquals("T", video.title);
        assertEquals(15.5, video.duration, 0);
        assertEquals("v.mp4", video.videoUrl);
        assertEquals("Go", video.button1Text);
        assertEquals("image", ad.nativeAd.assets.get(1).creativeType);
        AdInfo.LinkInfo link = ad.nativeAd.link;
        assertEquals("l", link.url);
        assertEquals("App", link.appName);
        assertEquals(1, link.downloadType);
        assertEquals(Arrays.asList("c1"), link.clickTrackers);
        assertEquals(Arrays.asList("j1"), link.jumpTrackers);
        assertEquals(Arrays.asList("f1"), link.finishPlayTrackers);
        assertEquals(Arrays.asList("e1"), link.errorTrackers);
        assertEquals(Arrays.asList("x1"), link.exitDetailTrackers);
        assertEquals(Arrays.asList("d1"), link.downloadTrackers.startDownloadTrackers);
        assertEquals(Arrays.asList("d2", "d3"), link.downloadTrackers.finishInstallTrackers);
        assertNull(link.downloadTrackers.startInstallTrackers);
    }

    @Test
    public void sparseAdGetsTheDefaults() throws Exception {
        assertNull(AdInfo.parse(null, "slot-1"));
        AdInfo bare = AdInfo.parse(new JSONObject("{}"), "slot-1");
        assertEquals("", bare.adSystem);
        assertEquals("", bare.extraInfo);
        assertNull(bare.jumpProtocols);
        assertNull(bare.nativeAd);
        AdInfo ad = AdInfo.parse(new JSONObject("{\"admnative\":{\"assets\":[{}],\"link\":{}}}"), "slot-1");
        AdInfo.AdAsset asset = ad.nativeAd.assets.get(0);
        assertEquals("", asset.title);
        assertEquals(10, asset.timeout, 0);
        assertEquals("查看详情", asset.button1Text);
        assertEquals("打开", asset.button4Text);
        assertEquals(1, asset.playableCoverEnable);
        assertNull(ad.nativeAd.impTrackers);
        assertEquals("应用", ad.nativeAd.link.appName);
        assertNull(ad.nativeAd.link.clickTrackers);
        assertNull(ad.nativeAd.link.downloadTrackers);
    }

    @Test
    public void adWithAnImageSurvivesSerialization() throws Exception {
        AdInfo ad = AdInfo.parse(new JSONObject("{\"uuid\":\"u1\",\"admnative\":{\"assets\":[{\"title\":\"T\","
                + "\"img\":{\"url\":\"p.png\",\"w\":9,\"h\":16}}]}}"), "slot-1");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(ad);
        AdInfo copy = (AdInfo) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("u1", copy.uuid);
        assertEquals("T", copy.nativeAd.assets.get(0).title);
    }
}
