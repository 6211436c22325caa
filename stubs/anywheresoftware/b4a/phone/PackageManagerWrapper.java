/* Stand-in for the B4A runtime's PackageManager wrapper (written from this app's callers, not the real library). */
package anywheresoftware.b4a.phone;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

/** Installed packages and their version and label, through the PackageManager. */
public class PackageManagerWrapper {
    private static PackageManager pm() { return BA.applicationContext.getPackageManager(); }
    private static PackageInfo info(String pkg) throws PackageManager.NameNotFoundException { return pm().getPackageInfo(pkg, 0); }

    public List GetInstalledPackages() {
        List l = new List();
        l.Initialize();
        for (PackageInfo p : pm().getInstalledPackages(0)) l.Add(p.packageName);
        return l;
    }
    public String GetVersionName(String pkg) throws PackageManager.NameNotFoundException { return info(pkg).versionName; }
    public int GetVersionCode(String pkg) throws PackageManager.NameNotFoundException { return (int) info(pkg).getLongVersionCode(); }
    public String GetApplicationLabel(String pkg) throws PackageManager.NameNotFoundException {
        return String.valueOf(pm().getApplicationLabel(pm().getApplicationInfo(pkg, 0)));
    }
}
