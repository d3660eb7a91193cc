/*
 * Reports a runtime permission request: the overall result plus the lists of granted and denied
 * permissions.
 */
package com.talretia.game.mpsdk.base;

import java.util.List;

public interface OnPermissionListener {
    public void complete(boolean bSuccess, List<String> permissionsGranted, List<String> permissionsDeined);
}
