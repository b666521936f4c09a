package com.cleaner.app.antivirus.core.storage.observers;

import android.content.pm.IPackageDataObserver;
import android.os.Handler;

/**
 * Handed to freeStorageAndNotify: when the framework reports the caches cleared, it sends 4352
 * ("cache cleared") to the handler.
 */
public class StorageClearedObserver extends IPackageDataObserver.Stub {
    public final Handler handler;

    public StorageClearedObserver(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onRemoveCompleted(String packageName, boolean succeeded) {
        handler.obtainMessage(4352).sendToTarget();
    }
}
