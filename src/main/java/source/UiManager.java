/*
 * Holds a single public static int, sDist, starting at zero.
 */
package source;

public class UiManager {
 public static int sDist = 0;

}
