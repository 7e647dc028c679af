/*
 * Contract for applying a badge count to a component and listing the launchers it supports.
 */
package com.renrivan.tallflix;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public interface Badger {
    void executeBadge(Context context, ComponentName ComponentName, int badgeCount) throws ShortcutBadgeException;

    List<String> getSupportLaunchers();
}
