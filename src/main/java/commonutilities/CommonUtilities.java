/*
 * Holds an empty entry point; running it does nothing and returns.
 */
package commonutilities;

public class CommonUtilities {

    public static void main(String[] args) {
    }
}
