/*
 * Exposes a native cryptography library to JavaScript as the "ShroudCrypto" React Native module. A
 * static block tries to load the library once, when the class is initialized, and records success
 * in a flag. Each promise-based bridge method wraps its native call in a NativeCall lambda and
 * hands it to runNative. runNative rejects at once when the library is absent, resolves with a
 * non-null result, and rejects on null or on any exception. Public static ...Native wrappers let
 * the separate NativeCall classes reach the private native methods, and all keys, data and state
 * cross the boundary as strings.
 */
package com.jaldarix;

import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import org.json.JSONObject;

/**
 * Shroud Cryptography Native Module for React Native
 * Provides JNI bridge to the native crypto library
 */
public class ShroudCryptoModule extends ReactContextBaseJavaModule {

    private static final String TAG = "ShroudCrypto";
    /**
     * Written only by the static initializer and read by runNative and isLibraryLoaded. Class
     * initialization completes before any other thread can use the class, so every reader sees the
     * final value even though the field is not volatile.
     */
    private static boolean nativeLibLoaded = false;

    static {
        try {
            // System.loadLibrary maps the name to libshroud_crypto.so in the app's native library
            // directory for the device ABI.
            System.loadLibrary("shroud_crypto");
            nativeLibLoaded = true;
        } catch (UnsatisfiedLinkError e) {
            // Only UnsatisfiedLinkError is caught. The class still initializes with the flag
            // false, so the module still registers and each promise method later rejects with
            // CRYPTO_UNAVAILABLE.
            Log.w(TAG, "libshroud_crypto.so not found");
        }
    }

    // --- JNI native methods ---

    private static native String nativeEncryptMessage(String sessionKey, String plaintext, String associatedData);
    private static native String nativeDecryptMessage(String sessionKey, String messageJson);

    // AEAD
    private static native String nativeAeadEncrypt(String key, String plaintext, String aad);
    private static native String nativeAeadDecrypt(String key, String ciphertext, String nonce, String aad);

    // X3DH
    private static native String nativeX3dhInitiate(String identityKey, String spkOrSignedPrekey, String opk);
    private static native String nativeX3dhRespond(String identityKey, String initialMessage, String opkSecret);

    // Double Ratchet
    private static native String nativeDrInitAlice(String sharedSecret, String bobDhPublic);
    private static native String nativeDrInitBob(String sharedSecret, String bobDhSecret, String aliceDhPublic);
    private static native String nativeDrEncrypt(String state, String plaintext);
    private static native String nativeDrDecrypt(String state, String header, String ciphertext);

    // Symmetric Ratchet
    private static native String nativeRatchetInitSender(String rootKey, String receiverEphemeralPublic);
    private static native String nativeRatchetInitReceiver(String rootKey, String senderEphemeralPublic);
    private static native String nativeRatchetEncrypt(String state, String plaintext, String aad);
    private static native String nativeRatchetDecrypt(String state, String header, String ciphertext);

    // HKDF
    private static native String nativeHkdfSha256(String salt, String ikm, String info, int outputLength);

    // Hash / HMAC
    private static native String nativeHmacSha256(String key, String data);
    private static native String nativeSha256(String data);

    // X25519
    private static native String nativeX25519Dh(String secret, String publicKey);
    private static native String nativeX25519DH(String secret, String publicKey);

    // Password
    private static native String nativeArgon2Hash(String password, String salt);

    // Key generation
    private static native String nativeGeneratePrekeys(int count, int startId);
    private static native String nativeGenerateSignedPrekey(String identityKey, int signedPrekeyId);
    private static native String nativeGenerateSpk(String identityKey, int signedPrekeyId);
    private static native String nativeGenerateOpks(int count, int startId);
    private static native String nativeGenerateIdentityKeypair();
    private static native String nativeGenerateIdentity();
    private static native String nativeGenerateMediaKey();

    // Shamir Secret Sharing
    private static native String nativeShamirSplit(String secret, int shares, int threshold);
    private static native String nativeShamirReconstruct(String sharesJson);

    // Media
    private static native String nativeEncryptMedia(String mediaKey, String plaintext);
    private static native String nativeDecryptMedia(String mediaKey, String encrypted);

    private static native int nativeIsLoaded();

    public ShroudCryptoModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript finds the module under this key in NativeModules, so renaming it breaks every
        // JS caller.
        return "ShroudCrypto";
    }

    // --- Static entry points used by the NativeCall implementations ---

    public static String generateIdentityNative() {
        // Like every static wrapper here, this calls the native method without checking
        // nativeLibLoaded. If the library did not load, it throws UnsatisfiedLinkError, so callers
        // must check the flag or go through runNative.
        return nativeGenerateIdentity();
    }

    public static String generateIdentityKeypairNative() {
        return nativeGenerateIdentity();
    }

    public static String generateMediaKeyNative() {
        return nativeGenerateMediaKey();
    }

    public static String generateOpksNative(int count, int startId) {
        return nativeGenerateOpks(count, startId);
    }

    public static String generatePrekeysNative(int count, int startId) {
        return nativeGenerateOpks(count, startId);
    }

    /**
     * The id comes before the key here, the reverse of the native order, and SignedPrekeyCall
     * passes its arguments in this wrapper order.
     */
    public static String generateSpkNative(int signedPrekeyId, String identityKey) {
        return nativeGenerateSpk(identityKey, signedPrekeyId);
    }

    public static String generateSignedPrekeyNative(int signedPrekeyId, String identityKey) {
        return nativeGenerateSpk(identityKey, signedPrekeyId);
    }

    public static String ratchetInitSenderNative(String rootKey, String receiverEphemeralPublic) {
        return nativeRatchetInitSender(rootKey, receiverEphemeralPublic);
    }

    public static String ratchetInitReceiverNative(String rootKey, String senderEphemeralPublic) {
        return nativeRatchetInitReceiver(rootKey, senderEphemeralPublic);
    }

    public static String argon2HashNative(String password, String salt) {
        return nativeArgon2Hash(password, salt);
    }

    public static String drInitAliceNative(String sharedSecret, String theirDhPublic) {
        return nativeDrInitAlice(sharedSecret, theirDhPublic);
    }

    public static String drEncryptNative(String state, String plaintext) {
        return nativeDrEncrypt(state, plaintext);
    }

    // Parses the message JSON and decrypts its ciphertext with the session key; null on any failure
    public static String decryptMessageNative(String messageJson, String sessionKey) {
        try {
            // A missing ciphertext or nonce becomes an empty string rather than an error.
            // Associated data comes from "header", falls back to "ad", and is empty when both are
            // absent. Example: {"ciphertext":"c","nonce":"n","ad":"x"} decrypts with aad "x".
            JSONObject message = new JSONObject(messageJson);
            return nativeAeadDecrypt(sessionKey, message.optString("ciphertext", ""), message.optString("nonce", ""),
                    message.optString("header", message.optString("ad", "")));
        } catch (Exception e) {
            // Any Exception, such as a JSONException from malformed JSON, becomes null, which
            // runNative reports as CRYPTO_ERROR "Native call returned null".
            return null;
        }
    }

    public static String decryptMediaNative(String mediaKey, String encrypted) {
        return nativeDecryptMedia(mediaKey, encrypted);
    }

    public static String encryptMediaNative(String mediaKey, String plaintext) {
        return nativeEncryptMedia(mediaKey, plaintext);
    }

    public static String x25519DHNative(String secret, String publicKey) {
        return nativeX25519Dh(secret, publicKey);
    }

    public static String hmacSha256Native(String key, String data) {
        return nativeHmacSha256(key, data);
    }

    public static String encryptMessageNative(String sessionKey, String plaintext, String associatedData) {
        // Encryption goes through the AEAD native method, the counterpart of the nativeAeadDecrypt
        // call in decryptMessageNative.
        return nativeAeadEncrypt(sessionKey, plaintext, associatedData);
    }

    public static String x3dhInitiateNative(String identityKey, String signedPrekey, String opk) {
        return nativeX3dhInitiate(identityKey, signedPrekey, opk);
    }

    public static String x3dhRespondNative(String identityKey, String ephemeralKey, String signedPrekey) {
        return nativeX3dhRespond(identityKey, ephemeralKey, signedPrekey);
    }

    public static String drInitBobNative(String sharedSecret, String theirDhSecret, String theirDhPublic) {
        return nativeDrInitBob(sharedSecret, theirDhSecret, theirDhPublic);
    }

    public static String drDecryptNative(String state, String header, String ciphertext) {
        return nativeDrDecrypt(state, header, ciphertext);
    }

    public static String ratchetEncryptNative(String state, String plaintext, String associatedData) {
        return nativeRatchetEncrypt(state, plaintext, associatedData);
    }

    public static String ratchetDecryptNative(String state, String header, String ciphertext) {
        return nativeRatchetDecrypt(state, header, ciphertext);
    }

    public static String sha256Native(String data) {
        return nativeSha256(data);
    }

    /**
     * shares and threshold come first in this wrapper but after the secret in the native call.
     */
    public static String shamirSplitNative(int shares, int threshold, String secret) {
        return nativeShamirSplit(secret, shares, threshold);
    }

    public static String shamirReconstructNative(String sharesJson) {
        return nativeShamirReconstruct(sharesJson);
    }

    private void runNative(Promise promise, NativeCall call) {
        // The check must come first: a native method whose library never loaded throws
        // UnsatisfiedLinkError, an Error that the catch below, which handles only Exception, would
        // not intercept.
        if (!nativeLibLoaded) {
            // A separate rejection code lets JavaScript tell a missing library from a failed
            // operation, which uses CRYPTO_ERROR.
            promise.reject("CRYPTO_UNAVAILABLE", "Native crypto library not loaded");
            return;
        }
        try {
            String result = call.execute();
            // Null is the only failure signal checked on the result, so an empty string resolves
            // as success.
            if (result != null) {
                promise.resolve(result);
            } else {
                promise.reject("CRYPTO_ERROR", "Native call returned null");
            }
        } catch (Exception e) {
            // e.getMessage() may be null, but the exception itself is still attached to the
            // rejection.
            promise.reject("CRYPTO_ERROR", e.getMessage(), e);
        }
    }

    /**
     * A deferred call that yields a string, with null counting as failure. The standalone *Call
     * classes implement it by switching on an operation code, and the bridge methods implement it
     * with lambdas.
     */
    @FunctionalInterface
    public interface NativeCall {
        String execute();
    }

    // ── Exposed React Native methods ──

    // AEAD
    @ReactMethod
    public void encryptMessage(String sessionKey, String plaintext, String associatedData, Promise promise) {
        // The lambda captures the arguments and runs synchronously inside runNative, so nothing it
        // holds outlives this call.
        runNative(promise, () -> nativeAeadEncrypt(sessionKey, plaintext, associatedData));
    }

    @ReactMethod
    public void decryptMessage(String sessionKey, String messageJson, Promise promise) {
        // The arguments are swapped because decryptMessageNative takes the JSON first. A JSON
        // parse failure rejects with the generic null-result message, not the parse error.
        runNative(promise, () -> decryptMessageNative(messageJson, sessionKey));
    }

    // X3DH
    @ReactMethod
    public void x3dhInitiate(String identityKey, String signedPrekey, String opk, Promise promise) {
        runNative(promise, () -> nativeX3dhInitiate(identityKey, signedPrekey, opk));
    }

    @ReactMethod
    public void x3dhRespond(String identityKey, String ephemeralKey, String signedPrekey, Promise promise) {
        runNative(promise, () -> nativeX3dhRespond(identityKey, ephemeralKey, signedPrekey));
    }

    // Double Ratchet
    @ReactMethod
    public void drInitAlice(String sharedSecret, String theirDhPublic, Promise promise) {
        runNative(promise, () -> nativeDrInitAlice(sharedSecret, theirDhPublic));
    }

    @ReactMethod
    public void drInitBob(String sharedSecret, String theirDhSecret, String theirDhPublic, Promise promise) {
        runNative(promise, () -> nativeDrInitBob(sharedSecret, theirDhSecret, theirDhPublic));
    }

    @ReactMethod
    public void drEncrypt(String state, String plaintext, Promise promise) {
        runNative(promise, () -> nativeDrEncrypt(state, plaintext));
    }

    @ReactMethod
    public void drDecrypt(String state, String header, String ciphertext, Promise promise) {
        runNative(promise, () -> nativeDrDecrypt(state, header, ciphertext));
    }

    // Symmetric Ratchet
    @ReactMethod
    public void ratchetInitSender(String rootKey, String receiverEphemeralPublic, Promise promise) {
        runNative(promise, () -> nativeRatchetInitSender(rootKey, receiverEphemeralPublic));
    }

    @ReactMethod
    public void ratchetInitReceiver(String rootKey, String senderEphemeralPublic, Promise promise) {
        runNative(promise, () -> nativeRatchetInitReceiver(rootKey, senderEphemeralPublic));
    }

    @ReactMethod
    public void ratchetEncrypt(String state, String plaintext, String associatedData, Promise promise) {
        runNative(promise, () -> nativeRatchetEncrypt(state, plaintext, associatedData));
    }

    @ReactMethod
    public void ratchetDecrypt(String state, String header, String ciphertext, Promise promise) {
        runNative(promise, () -> nativeRatchetDecrypt(state, header, ciphertext));
    }

    // HKDF
    @ReactMethod
    public void hkdfSha256(String salt, String inputKeyMaterial, String info, int outputLength, Promise promise) {
        runNative(promise, () -> nativeHkdfSha256(salt, inputKeyMaterial, info, outputLength));
    }

    // Hash/HMAC
    @ReactMethod
    public void hmacSha256(String key, String data, Promise promise) {
        runNative(promise, () -> nativeHmacSha256(key, data));
    }

    @ReactMethod
    public void sha256(String data, Promise promise) {
        runNative(promise, () -> nativeSha256(data));
    }

    // X25519
    @ReactMethod
    public void x25519DH(String secret, String publicKey, Promise promise) {
        runNative(promise, () -> nativeX25519Dh(secret, publicKey));
    }

    // Password
    @ReactMethod
    public void argon2Hash(String password, String salt, Promise promise) {
        runNative(promise, () -> nativeArgon2Hash(password, salt));
    }

    // Key generation
    @ReactMethod
    public void generatePrekeys(int count, int startId, Promise promise) {
        runNative(promise, () -> nativeGenerateOpks(count, startId));
    }

    @ReactMethod
    public void generateSignedPrekey(String identityKey, int signedPrekeyId, Promise promise) {
        runNative(promise, () -> nativeGenerateSpk(identityKey, signedPrekeyId));
    }

    @ReactMethod
    public void generateSpk(String identityKey, int signedPrekeyId, Promise promise) {
        runNative(promise, () -> nativeGenerateSpk(identityKey, signedPrekeyId));
    }

    @ReactMethod
    public void generateOpks(int count, int startId, Promise promise) {
        runNative(promise, () -> nativeGenerateOpks(count, startId));
    }

    @ReactMethod
    public void generateIdentityKeypair(Promise promise) {
        runNative(promise, () -> nativeGenerateIdentity());
    }

    @ReactMethod
    public void generateIdentity(Promise promise) {
        runNative(promise, () -> nativeGenerateIdentity());
    }

    @ReactMethod
    public void generateMediaKey(Promise promise) {
        runNative(promise, () -> nativeGenerateMediaKey());
    }

    // Shamir
    @ReactMethod
    public void shamirSplit(String secret, int n, int t, Promise promise) {
        // n and t go in as shares and threshold, after the secret as the native method expects.
        runNative(promise, () -> nativeShamirSplit(secret, n, t));
    }

    @ReactMethod
    public void shamirReconstruct(String sharesJson, Promise promise) {
        runNative(promise, () -> nativeShamirReconstruct(sharesJson));
    }

    // Media
    @ReactMethod
    public void encryptMedia(String mediaKey, String plaintext, Promise promise) {
        runNative(promise, () -> nativeEncryptMedia(mediaKey, plaintext));
    }

    @ReactMethod
    public void decryptMedia(String mediaKey, String encrypted, Promise promise) {
        runNative(promise, () -> nativeDecryptMedia(mediaKey, encrypted));
    }

    /**
     * Synchronous bridge method: JavaScript gets the flag as a direct return value instead of a
     * promise, so it can check availability before calling any crypto method.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public boolean isLibraryLoaded() {
        return nativeLibLoaded;
    }
}
