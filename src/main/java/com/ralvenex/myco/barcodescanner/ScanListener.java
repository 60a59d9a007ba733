/*
 * Callbacks for a scan's start and stop, each given a UUID.
 */
package com.ralvenex.myco.barcodescanner;

import java.util.UUID;

public interface ScanListener {
    void onScanStart(UUID scanId);

    void onScanStop(UUID scanId);
}
