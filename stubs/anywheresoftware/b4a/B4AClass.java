/* Stand-in for the B4A runtime's B4AClass (written from this app's callers, not the real library). */
package anywheresoftware.b4a;

/** A B4A class instance: it owns a BA whose events target is the instance. */
public interface B4AClass {
	BA getBA();

	abstract class ImplB4AClass implements B4AClass {
		/** Set by the generated innerInitialize. */
		public BA ba;

		public BA getBA() {
			return ba;
		}

		/** The BA of the module that created this instance. */
		public BA getActivityBA() {
			return ba == null ? null : ba.activityBA;
		}
	}
}
