/*
 * Stand-in for the old support library's Fragment, empty: the route annotation processor
 * (arouter-compiler) looks this class up by name while it runs, and the support library itself
 * is not on the class path (the app uses androidx).
 */
package android.support.v4.app;

public class Fragment {
}
