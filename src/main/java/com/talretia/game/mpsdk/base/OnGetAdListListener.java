/*
 * AdManager answers with ads of one kind, or with the codes C400 for network and C401 for parse
 * failures.
 */
package com.talretia.game.mpsdk.base;

import java.util.List;

public interface OnGetAdListListener {
    public void onSuccess(List<Ad> ads);
    public void onError(String code, String msg);
}
