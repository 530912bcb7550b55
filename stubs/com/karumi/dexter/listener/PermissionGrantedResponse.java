// Stand-in for Dexter's granted response: the permission that was granted.
package com.karumi.dexter.listener;

public final class PermissionGrantedResponse {
    public final String permission;

    public PermissionGrantedResponse(String permission) {
        this.permission = permission;
    }
}
