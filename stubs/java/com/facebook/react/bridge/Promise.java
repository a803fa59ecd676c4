// Stand-in for React Native's Promise: how a module method answers JavaScript. JavaScript is not
// part of this build; whoever calls a module method hands one in.
package com.facebook.react.bridge;

public interface Promise {

    void resolve(Object value);

    void reject(String code, String message);

    void reject(String code, String message, Throwable throwable);
}
