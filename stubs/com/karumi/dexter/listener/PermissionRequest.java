// Stand-in for Dexter's PermissionRequest: the permission a rationale is asked for.
package com.karumi.dexter.listener;

public final class PermissionRequest {
    public final String permission;

    public PermissionRequest(String permission) {
        this.permission = permission;
    }
}
