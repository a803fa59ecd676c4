// Stand-in for react-native-screens' screen host type.
package screens;

public interface ScreenHost {
}
