// Stand-in for react-native-screens' view manager constants, as b_2 task 16 reads them.
package screens;

public final class ScreenManager {

    public static final int DEFAULT = 0;

    private ScreenManager() {
    }
}
