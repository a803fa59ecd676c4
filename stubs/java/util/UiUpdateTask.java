// Stand-in for the React Native UI-update runnable's constants, as b_2 task 17 reads them.
package util;

public final class UiUpdateTask {

    public static final int DEFAULT = 0;

    private UiUpdateTask() {
    }
}
