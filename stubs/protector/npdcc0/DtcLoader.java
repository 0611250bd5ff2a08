/*
 * Stand-in for the code protector's native loader. In the protected build it registers a class's
 * native methods; here every method is Java, so it does nothing.
 */
package npdcc0;

public class DtcLoader {
    public static void registerNativesForClass(int index, Class<?> clazz) {
    }
}
