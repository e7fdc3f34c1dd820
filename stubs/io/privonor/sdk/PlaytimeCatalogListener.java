// Stand-in for the Playtime SDK (an offerwall service): the catalog's callbacks.
package io.privonor.sdk;

public interface PlaytimeCatalogListener {
    void onCatalogOpened(String type);

    void onCatalogClosed(String type);
}
