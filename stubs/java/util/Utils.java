// Stand-in for decompiled library helpers that the first commit's files call: appcompat's stored
// app locales, and the Kotlin coroutine context rules behind coroutine.AbstractContextElement.
package util;

import android.content.Context;

import coroutine.AbstractContextKey;
import coroutine.ContextElement;
import coroutine.ContextKey;
import coroutine.CoroutineContext;
import coroutine.EmptyCoroutineContext;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class Utils {

    /**
     * File in the app's files dir where the app's own locale choice (language tags) is stored.
     */
    public static final String APP_LOCALES_FILE = "app_locales";

    private Utils() {
    }

    /**
     * The stored app locales as language tags, or "" when none were stored.
     */
    public static String readAppLocales(Context context) {
        // Reads plain text from this file, whereas appcompat keeps its stored locales in an XML
        // record file.
        try (FileInputStream in = context.openFileInput(APP_LOCALES_FILE)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Folds each element of added into context: an element replaces one of the same key, and the
     * empty context is the identity on both sides.
     */
    public static CoroutineContext plusContext(CoroutineContext context, CoroutineContext added) {
        if (added == EmptyCoroutineContext.INSTANCE) {
            return context;
        }
        // Unlike Kotlin, this never moves a ContinuationInterceptor to the end of the result.
        return (CoroutineContext) added.fold(context, (accumulated, element) -> {
            ContextElement next = (ContextElement) element;
            CoroutineContext rest = ((CoroutineContext) accumulated).minusKey(next.getKey());
            return rest == EmptyCoroutineContext.INSTANCE ? next : new CombinedCoroutineContext(rest, next);
        });
    }

    /**
     * The element without key: empty when key matches it, the element itself otherwise.
     */
    public static CoroutineContext minusContextKey(ContextElement element, ContextKey key) {
        if (key instanceof AbstractContextKey) {
            AbstractContextKey derivedKey = (AbstractContextKey) key;
            boolean matches = isSubKey(derivedKey, element.getKey()) && derivedKey.operation.invoke(element) != null;
            return matches ? EmptyCoroutineContext.INSTANCE : element;
        }
        return element.getKey() == key ? EmptyCoroutineContext.INSTANCE : element;
    }

    /**
     * The element when key matches it, else null. A derived key matches an element of its own key
     * or of its base key, and gives the element through its cast.
     */
    public static ContextElement getContextElement(ContextElement element, ContextKey key) {
        if (key instanceof AbstractContextKey) {
            AbstractContextKey derivedKey = (AbstractContextKey) key;
            return isSubKey(derivedKey, element.getKey()) ? derivedKey.applyElement(element) : null;
        }
        return element.getKey() == key ? element : null;
    }

    private static boolean isSubKey(AbstractContextKey derivedKey, ContextKey key) {
        return key == derivedKey || derivedKey.safeKey == key;
    }
}
