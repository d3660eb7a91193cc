/*
 * Lists an ad's three load stages: not loaded, loading and loaded.
 */
package core.ad;

public enum AdLoadState {
    UnLoad,
    Loading,
    Loaded
}
