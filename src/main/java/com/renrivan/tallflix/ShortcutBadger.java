package com.renrivan.tallflix;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import com.renrivan.tallflix.impl.IntentConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a count on the app's launcher icon through the launcher's badge broadcast.
 */
public final class ShortcutBadger {
    private static final Badger BADGER = new DefaultBadger();

    private ShortcutBadger() {
    }

    /**
     * Returns false when the launcher takes no badge count.
     */
    public static boolean applyCount(Context context, int badgeCount) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null || launch.getComponent() == null) return false;
        try {
            BADGER.executeBadge(context, launch.getComponent(), badgeCount);
            return true;
        } catch (ShortcutBadgeException e) {
            return false;
        }
    }

    /**
     * The badge broadcast that launchers without a badger of their own listen to.
     */
    static final class DefaultBadger implements Badger {
        @Override
        public void executeBadge(Context context, ComponentName componentName, int badgeCount) throws ShortcutBadgeException {
            Intent intent = new Intent(IntentConstants.DEFAULT_INTENT_ACTION);
            intent.putExtra("badge_count", badgeCount);
            intent.putExtra("badge_count_package_name", componentName.getPackageName());
            intent.putExtra("badge_count_class_name", componentName.getClassName());
            PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> receivers = packageManager.queryBroadcastReceivers(intent, 0);
            if (!receivers.isEmpty()) {
                context.sendBroadcast(intent);
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Implicit broadcasts no longer reach manifest receivers: address each one
                Intent oreo = new Intent(intent).setAction(IntentConstants.DEFAULT_OREO_INTENT_ACTION);
                List<ResolveInfo> oreoReceivers = packageManager.queryBroadcastReceivers(oreo, 0);
                for (ResolveInfo receiver : oreoReceivers) {
                    context.sendBroadcast(new Intent(oreo).setPackage(receiver.activityInfo.packageName));
                }
                if (!oreoReceivers.isEmpty()) return;
            }
            throw new ShortcutBadgeException("No launcher takes the badge count broadcast");
        }

        /**
         * Empty: this badger serves whatever launcher is in use.
         */
        @Override
        public List<String> getSupportLaunchers() {
            return new ArrayList<>();
        }
    }
}
