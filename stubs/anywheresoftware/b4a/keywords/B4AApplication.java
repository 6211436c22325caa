/* Stand-in for the B4A runtime's keywords.B4AApplication (written from this app's callers, not the real library). */
package anywheresoftware.b4a.keywords;

import android.content.pm.PackageManager;
import anywheresoftware.b4a.BA;

/** The Application keyword: facts about this app package. */
public class B4AApplication {
	public static String getPackageName() {
		return BA.applicationContext.getPackageName();
	}

	public static String getLabelName() {
		return String.valueOf(BA.applicationContext.getApplicationInfo().loadLabel(BA.applicationContext.getPackageManager()));
	}

	public static String getVersionName() throws PackageManager.NameNotFoundException {
		return BA.applicationContext.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
	}
}
