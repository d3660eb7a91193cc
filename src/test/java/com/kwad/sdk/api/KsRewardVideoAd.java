/*
 * Test reward-ad class whose nested private fields hold fixed ad details. Nothing is public, so
 * only reflection, as in ReflectionUtils, can read them.
 */
package com.kwad.sdk.api;

/** A reward-ad object shaped as the KS SDK's layout that ADInfoGetUtils reads (c.adBaseInfo). */
public class KsRewardVideoAd {
    private final Holder c = new Holder();

    public static class Holder {
        private final BaseInfo adBaseInfo = new BaseInfo();
    }

    public static class BaseInfo {
        private final String adDescription = "Grow a garden & share it";
        private final String appPackageName = "org.example.garden";
        private final String appName = "";
        private final String productName = "GardenProduct";
        private final String appIconUrl = "https://cdn.example/garden.png";
    }
}
