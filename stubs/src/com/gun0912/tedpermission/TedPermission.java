// Stand-in for the permission library (stubs/): check() shows no dialog; as a user's answer would, its
// answer comes later on the main thread. It then asks Android for each permission's state and tells the
// listener: granted when all are granted, else denied with those that are not.
// The rationale and denial texts are accepted and not shown.
package com.gun0912.tedpermission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class TedPermission {

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private PermissionListener listener;
        private String[] permissions = new String[0];

        Builder(Context context) {
            this.context = context;
        }

        public Builder setPermissionListener(PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setRationaleTitle(int stringRes) {
            return this;
        }

        public Builder setRationaleMessage(int stringRes) {
            return this;
        }

        public Builder setDeniedTitle(String title) {
            return this;
        }

        public Builder setDeniedMessage(String message) {
            return this;
        }

        public Builder setGotoSettingButtonText(String text) {
            return this;
        }

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public void check() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ArrayList<String> denied = new ArrayList<>();
                    for (String permission : permissions) {
                        if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                            denied.add(permission);
                        }
                    }
                    if (denied.isEmpty()) {
                        listener.onPermissionGranted();
                    } else {
                        listener.onPermissionDenied(denied);
                    }
                }
            });
        }
    }
}
