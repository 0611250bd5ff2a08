/*
 * Stand-in for the code protector's hidden static initialisers. In the protected build they run
 * a class's compiled static set-up; here there is none, so they do nothing.
 */
package npdcc0.hidden;

public class Hidden0 {
    public static void special_clinit_0_160(Class<?> clazz) {
    }

    public static void special_clinit_3_50(Class<?> clazz) {
    }
}
