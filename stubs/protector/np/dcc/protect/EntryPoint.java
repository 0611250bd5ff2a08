/*
 * Stand-in for the code protector's runtime entry point. In the protected build it binds the
 * compiled native code of a class; here every method is Java, so it does nothing.
 */
package np.dcc.protect;

public class EntryPoint {
    public static void stub(int index) {
    }
}
