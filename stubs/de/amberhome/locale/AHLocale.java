/* Stand-in for the AHLocale library (written from this app's callers, not the real library). */
package de.amberhome.locale;

/** The device's current locale. */
public class AHLocale {
    private java.util.Locale locale;

    public void Initialize() { locale = java.util.Locale.getDefault(); }
    public String getCountry() { return locale.getCountry(); }
}
