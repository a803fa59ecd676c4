// Stand-in for React Native's ReactHost (the new-architecture host). Nothing runs through it in
// this build, whose MainApplication turns the new architecture off.
package com.facebook.react;

public interface ReactHost {
}
