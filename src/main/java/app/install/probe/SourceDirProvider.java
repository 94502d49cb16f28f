/*
 * Handler that returns the installed APK path of the app held by ContextHolder. It uses sourceDir
 * and falls back to publicSourceDir when sourceDir is null.
 */
package app.install.probe;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class SourceDirProvider extends HandlerRegistry.Handler {
    @Override
    public Object handle(int id, long ctx, String owner, Object extra) throws Throwable {
        Context context = ContextHolder.sharedInstance.context;
        PackageManager pm = context.getPackageManager();
        // If the package lookup fails, the exception passes out of handle, which declares throws
        // Throwable.
        ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), 0);
        String sourceDir = info.sourceDir;
        return sourceDir != null ? sourceDir : info.publicSourceDir;
    }
}
