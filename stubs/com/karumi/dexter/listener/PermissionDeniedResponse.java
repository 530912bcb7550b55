// Stand-in for Dexter's denied response: the permission that was denied.
package com.karumi.dexter.listener;

public final class PermissionDeniedResponse {
    public final String permission;

    public PermissionDeniedResponse(String permission) {
        this.permission = permission;
    }
}
