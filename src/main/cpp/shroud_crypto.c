/*
 * libshroud_crypto: the JNI natives of com.jaldarix.ShroudCryptoModule, on libsodium.
 *
 * Binary values in and out are standard Base64 with padding; text is UTF-8. A result with several
 * values is one compact JSON object or array, and state or a header comes back in as its JSON
 * text. Any bad input gives null, which the Java side turns into CRYPTO_ERROR.
 */
#include <jni.h>
#include <sodium.h>

#include <stdint.h>
#include <stdlib.h>
#include <string.h>

#define KEY_BYTES 32
#define NONCE_BYTES crypto_aead_xchacha20poly1305_ietf_NPUBBYTES
#define TAG_BYTES crypto_aead_xchacha20poly1305_ietf_ABYTES
#define HKDF_MAX_BYTES (255 * 32)
#define MAX_SKIP 1000

/* ---- growing text buffer for results ---- */

typedef struct {
    char *text;
    size_t len;
    size_t cap;
    int failed;
} Buf;

static void buf_put_n(Buf *b, const char *s, size_t n) {
    if (b->failed) return;
    if (b->len + n + 1 > b->cap) {
        size_t cap = b->cap ? b->cap : 256;
        while (b->len + n + 1 > cap) cap *= 2;
        char *grown = realloc(b->text, cap);
        if (grown == NULL) {
            b->failed = 1;
            return;
        }
        b->text = grown;
        b->cap = cap;
    }
    memcpy(b->text + b->len, s, n);
    b->len += n;
    b->text[b->len] = '\0';
}

static void buf_put(Buf *b, const char *s) {
    buf_put_n(b, s, strlen(s));
}

static void buf_int(Buf *b, long long value) {
    char digits[32];
    int n = snprintf(digits, sizeof digits, "%lld", value);
    buf_put_n(b, digits, (size_t) n);
}

/* Appends bytes as a Base64 text, without quotes. */
static void buf_b64(Buf *b, const unsigned char *bytes, size_t len) {
    size_t size = sodium_base64_ENCODED_LEN(len, sodium_base64_VARIANT_ORIGINAL);
    char *encoded = malloc(size);
    if (encoded == NULL) {
        b->failed = 1;
        return;
    }
    sodium_bin2base64(encoded, size, bytes, len, sodium_base64_VARIANT_ORIGINAL);
    buf_put(b, encoded);
    free(encoded);
}

/* Appends "key": and a quoted Base64 value. */
static void buf_field_b64(Buf *b, const char *key, const unsigned char *bytes, size_t len) {
    buf_put(b, "\"");
    buf_put(b, key);
    buf_put(b, "\":\"");
    buf_b64(b, bytes, len);
    buf_put(b, "\"");
}

/* Appends a UTF-8 text as a quoted, escaped JSON string. */
static void buf_json_string(Buf *b, const char *s) {
    buf_put(b, "\"");
    for (; *s; s++) {
        unsigned char c = (unsigned char) *s;
        if (c == '"' || c == '\\') {
            char escaped[2] = {'\\', (char) c};
            buf_put_n(b, escaped, 2);
        } else if (c < 0x20) {
            char escaped[8];
            snprintf(escaped, sizeof escaped, "\\u%04x", c);
            buf_put(b, escaped);
        } else {
            buf_put_n(b, (const char *) &c, 1);
        }
    }
    buf_put(b, "\"");
}

/* ---- Java strings: UTF-16 to UTF-8 and back ---- */

/* The string as NUL-terminated UTF-8 (lone surrogates become U+FFFD), or NULL. */
static char *utf8_from_java(JNIEnv *env, jstring js) {
    if (js == NULL) return NULL;
    jsize n = (*env)->GetStringLength(env, js);
    const jchar *units = (*env)->GetStringChars(env, js, NULL);
    if (units == NULL) return NULL;
    char *out = malloc((size_t) n * 3 + 1);
    size_t len = 0;
    for (jsize i = 0; out != NULL && i < n; i++) {
        uint32_t cp = units[i];
        if (cp >= 0xD800 && cp <= 0xDBFF && i + 1 < n && units[i + 1] >= 0xDC00 && units[i + 1] <= 0xDFFF) {
            cp = 0x10000 + ((cp - 0xD800) << 10) + (units[++i] - 0xDC00);
        } else if (cp >= 0xD800 && cp <= 0xDFFF) {
            cp = 0xFFFD;
        }
        if (cp < 0x80) {
            out[len++] = (char) cp;
        } else if (cp < 0x800) {
            out[len++] = (char) (0xC0 | (cp >> 6));
            out[len++] = (char) (0x80 | (cp & 0x3F));
        } else if (cp < 0x10000) {
            out[len++] = (char) (0xE0 | (cp >> 12));
            out[len++] = (char) (0x80 | ((cp >> 6) & 0x3F));
            out[len++] = (char) (0x80 | (cp & 0x3F));
        } else {
            out[len++] = (char) (0xF0 | (cp >> 18));
            out[len++] = (char) (0x80 | ((cp >> 12) & 0x3F));
            out[len++] = (char) (0x80 | ((cp >> 6) & 0x3F));
            out[len++] = (char) (0x80 | (cp & 0x3F));
        }
    }
    (*env)->ReleaseStringChars(env, js, units);
    if (out != NULL) out[len] = '\0';
    return out;
}

/* A Java string of len bytes of UTF-8, or NULL when they are not valid UTF-8. */
static jstring java_from_utf8(JNIEnv *env, const char *s, size_t len) {
    jchar *units = malloc((len + 1) * sizeof(jchar));
    if (units == NULL) return NULL;
    size_t n = 0;
    const unsigned char *p = (const unsigned char *) s, *end = p + len;
    while (p < end) {
        uint32_t cp;
        int extra;
        if (*p < 0x80) { cp = *p; extra = 0; }
        else if ((*p & 0xE0) == 0xC0) { cp = *p & 0x1F; extra = 1; }
        else if ((*p & 0xF0) == 0xE0) { cp = *p & 0x0F; extra = 2; }
        else if ((*p & 0xF8) == 0xF0) { cp = *p & 0x07; extra = 3; }
        else goto invalid;
        if (end - p <= extra) goto invalid;
        for (int k = 1; k <= extra; k++) {
            if ((p[k] & 0xC0) != 0x80) goto invalid;
            cp = (cp << 6) | (p[k] & 0x3F);
        }
        static const uint32_t least[] = {0, 0x80, 0x800, 0x10000};
        if (cp < least[extra] || cp > 0x10FFFF || (cp >= 0xD800 && cp <= 0xDFFF)) goto invalid;
        p += extra + 1;
        if (cp >= 0x10000) {
            units[n++] = (jchar) (0xD800 + ((cp - 0x10000) >> 10));
            units[n++] = (jchar) (0xDC00 + ((cp - 0x10000) & 0x3FF));
        } else {
            units[n++] = (jchar) cp;
        }
    }
    jstring result = (*env)->NewString(env, units, (jsize) n);
    free(units);
    return result;
invalid:
    free(units);
    return NULL;
}

static void buf_free(Buf *b) {
    if (b->text != NULL) sodium_memzero(b->text, b->cap);
    free(b->text);
}

/* Hands a finished buffer to Java and frees it; NULL when building it failed. */
static jstring finish(JNIEnv *env, Buf *b) {
    jstring result = NULL;
    if (!b->failed && b->text != NULL) result = java_from_utf8(env, b->text, b->len);
    buf_free(b);
    return result;
}

static jstring b64_result(JNIEnv *env, const unsigned char *bytes, size_t len) {
    Buf b = {0};
    buf_b64(&b, bytes, len);
    return finish(env, &b);
}

/* ---- Base64 input ---- */

/* Decodes text into a new buffer; NULL on bad Base64. *len gets the byte count. */
static unsigned char *b64_decode(const char *text, size_t *len) {
    if (text == NULL) return NULL;
    size_t text_len = strlen(text);
    unsigned char *bytes = malloc(text_len / 4 * 3 + 1);
    const char *end = NULL;
    if (bytes == NULL) return NULL;
    if (sodium_base642bin(bytes, text_len / 4 * 3 + 1, text, text_len, NULL, len, &end,
                          sodium_base64_VARIANT_ORIGINAL) != 0 || end != text + text_len) {
        free(bytes);
        return NULL;
    }
    return bytes;
}

/* Decodes text into out, which must then hold exactly want bytes. */
static int b64_exact(const char *text, unsigned char *out, size_t want) {
    size_t len = 0;
    unsigned char *bytes = b64_decode(text, &len);
    if (bytes == NULL) return -1;
    int ok = len == want;
    if (ok) memcpy(out, bytes, want);
    sodium_memzero(bytes, len);
    free(bytes);
    return ok ? 0 : -1;
}

static int b64_exact_java(JNIEnv *env, jstring js, unsigned char *out, size_t want) {
    char *text = utf8_from_java(env, js);
    int rc = b64_exact(text, out, want);
    free(text);
    return rc;
}

/* ---- minimal JSON reading (objects of strings, numbers and nested objects, arrays) ---- */

static const char *skip_ws(const char *p) {
    while (*p == ' ' || *p == '\t' || *p == '\n' || *p == '\r') p++;
    return p;
}

/* The end of the JSON value at p, or NULL when it is malformed. */
static const char *skip_value(const char *p, int depth) {
    p = skip_ws(p);
    if (depth > 32) return NULL;
    if (*p == '"') {
        for (p++; *p && *p != '"'; p++) {
            if (*p == '\\' && *++p == '\0') return NULL;
        }
        return *p == '"' ? p + 1 : NULL;
    }
    if (*p == '{' || *p == '[') {
        char close = *p == '{' ? '}' : ']';
        p = skip_ws(p + 1);
        if (*p == close) return p + 1;
        for (;;) {
            if (close == '}') {
                if (*p != '"' || (p = skip_value(p, depth + 1)) == NULL) return NULL;
                p = skip_ws(p);
                if (*p++ != ':') return NULL;
            }
            if ((p = skip_value(p, depth + 1)) == NULL) return NULL;
            p = skip_ws(p);
            if (*p == close) return p + 1;
            if (*p++ != ',') return NULL;
            p = skip_ws(p);
        }
    }
    const char *start = p;
    while (*p && strchr("-+.eE0123456789truefalsn", *p) != NULL) p++;
    return p > start ? p : NULL;
}

/* Finds key among the members of the object at json; its value's start, or NULL. */
static const char *json_find(const char *json, const char *key) {
    if (json == NULL) return NULL;
    const char *p = skip_ws(json);
    if (*p != '{' || skip_value(p, 0) == NULL) return NULL;
    p = skip_ws(p + 1);
    size_t key_len = strlen(key);
    while (*p == '"') {
        const char *name = p + 1;
        const char *after = skip_value(p, 1);
        int match = (size_t) (after - 1 - name) == key_len && strncmp(name, key, key_len) == 0;
        p = skip_ws(skip_ws(after) + 1);
        if (match) return p;
        p = skip_ws(skip_value(p, 1));
        if (*p != ',') return NULL;
        p = skip_ws(p + 1);
    }
    return NULL;
}

/* The decoded JSON string at p (a new buffer), or NULL when p is not a string. */
static char *json_string_at(const char *p) {
    if (p == NULL || *p != '"') return NULL;
    const char *end = skip_value(p, 0);
    if (end == NULL) return NULL;
    char *out = malloc((size_t) (end - p) * 3);
    size_t n = 0;
    if (out == NULL) return NULL;
    for (p++; p < end - 1; p++) {
        if (*p != '\\') {
            out[n++] = *p;
            continue;
        }
        p++;
        switch (*p) {
            case 'b': out[n++] = '\b'; break;
            case 'f': out[n++] = '\f'; break;
            case 'n': out[n++] = '\n'; break;
            case 'r': out[n++] = '\r'; break;
            case 't': out[n++] = '\t'; break;
            case 'u': {
                unsigned int cp = 0;
                for (int k = 1; k <= 4; k++) {
                    char c = p[k];
                    int digit = c >= '0' && c <= '9' ? c - '0'
                            : c >= 'a' && c <= 'f' ? c - 'a' + 10
                            : c >= 'A' && c <= 'F' ? c - 'A' + 10 : -1;
                    if (digit < 0) {
                        free(out);
                        return NULL;
                    }
                    cp = cp * 16 + (unsigned int) digit;
                }
                p += 4;
                if (cp < 0x80) {
                    out[n++] = (char) cp;
                } else if (cp < 0x800) {
                    out[n++] = (char) (0xC0 | (cp >> 6));
                    out[n++] = (char) (0x80 | (cp & 0x3F));
                } else {
                    out[n++] = (char) (0xE0 | (cp >> 12));
                    out[n++] = (char) (0x80 | ((cp >> 6) & 0x3F));
                    out[n++] = (char) (0x80 | (cp & 0x3F));
                }
                break;
            }
            default: out[n++] = *p; break;
        }
    }
    out[n] = '\0';
    return out;
}

static char *json_string(const char *json, const char *key) {
    return json_string_at(json_find(json, key));
}

/* Reads key as an integer within [min, max]; 0 on success. */
static int json_int(const char *json, const char *key, long long min, long long max, long long *out) {
    const char *p = json_find(json, key);
    if (p == NULL || (*p != '-' && (*p < '0' || *p > '9'))) return -1;
    char *end;
    long long value = strtoll(p, &end, 10);
    end = (char *) skip_ws(end);
    if (*end != ',' && *end != '}') return -1;
    if (value < min || value > max) return -1;
    *out = value;
    return 0;
}

/* The Base64 string field key, decoded into out of exactly want bytes; 0 on success. */
static int json_b64(const char *json, const char *key, unsigned char *out, size_t want) {
    char *text = json_string(json, key);
    int rc = b64_exact(text, out, want);
    free(text);
    return rc;
}

/* ---- primitives ---- */

static void hmac_sha256(const unsigned char *key, size_t key_len, const unsigned char *data, size_t data_len,
                        unsigned char out[32]) {
    crypto_auth_hmacsha256_state state;
    crypto_auth_hmacsha256_init(&state, key, key_len);
    crypto_auth_hmacsha256_update(&state, data, data_len);
    crypto_auth_hmacsha256_final(&state, out);
    sodium_memzero(&state, sizeof state);
}

/* HKDF-SHA256 (RFC 5869); out_len must be 1..8160. */
static void hkdf_sha256(const unsigned char *salt, size_t salt_len, const unsigned char *ikm, size_t ikm_len,
                        const unsigned char *info, size_t info_len, unsigned char *out, size_t out_len) {
    unsigned char prk[32], block[32];
    static const unsigned char zero_salt[32];
    if (salt_len == 0) {
        salt = zero_salt;
        salt_len = sizeof zero_salt;
    }
    hmac_sha256(salt, salt_len, ikm, ikm_len, prk);
    size_t done = 0;
    for (unsigned char counter = 1; done < out_len; counter++) {
        crypto_auth_hmacsha256_state state;
        crypto_auth_hmacsha256_init(&state, prk, sizeof prk);
        if (counter > 1) crypto_auth_hmacsha256_update(&state, block, sizeof block);
        crypto_auth_hmacsha256_update(&state, info, info_len);
        crypto_auth_hmacsha256_update(&state, &counter, 1);
        crypto_auth_hmacsha256_final(&state, block);
        size_t take = out_len - done < sizeof block ? out_len - done : sizeof block;
        memcpy(out + done, block, take);
        done += take;
    }
    sodium_memzero(prk, sizeof prk);
    sodium_memzero(block, sizeof block);
}

/* Seals plaintext under key with a random nonce: out gets nonce + ciphertext + tag. */
static void seal(const unsigned char key[32], const unsigned char *plaintext, size_t len,
                 const unsigned char *ad, size_t ad_len, unsigned char *out) {
    randombytes_buf(out, NONCE_BYTES);
    crypto_aead_xchacha20poly1305_ietf_encrypt(out + NONCE_BYTES, NULL, plaintext, len, ad, ad_len, NULL, out, key);
}

/* Opens nonce + ciphertext + tag; 0 on success, with *out_len plaintext bytes in out. */
static int open_sealed(const unsigned char key[32], const unsigned char *sealed, size_t len,
                       const unsigned char *ad, size_t ad_len, unsigned char *out, size_t *out_len) {
    unsigned long long plain_len = 0;
    if (len < NONCE_BYTES + TAG_BYTES) return -1;
    if (crypto_aead_xchacha20poly1305_ietf_decrypt(out, &plain_len, NULL, sealed + NONCE_BYTES, len - NONCE_BYTES,
                                                   ad, ad_len, sealed, key) != 0) {
        return -1;
    }
    *out_len = (size_t) plain_len;
    return 0;
}

/* A chain step: message key HMAC(ck, 0x01), next chain key HMAC(ck, 0x02). */
static void chain_step(unsigned char chain[32], unsigned char message_key[32]) {
    static const unsigned char one = 0x01, two = 0x02;
    hmac_sha256(chain, 32, &one, 1, message_key);
    hmac_sha256(chain, 32, &two, 1, chain);
}

/* KDF_RK: HKDF(salt rk, ikm dh, "ShroudRatchet", 64) split into the new root and chain keys. */
static void kdf_rk(unsigned char root[32], const unsigned char dh[32], unsigned char chain[32]) {
    unsigned char out[64];
    static const char info[] = "ShroudRatchet";
    hkdf_sha256(root, 32, dh, 32, (const unsigned char *) info, sizeof info - 1, out, sizeof out);
    memcpy(root, out, 32);
    memcpy(chain, out + 32, 32);
    sodium_memzero(out, sizeof out);
}

static void put_u32(unsigned char *p, uint32_t v) {
    p[0] = (unsigned char) (v >> 24);
    p[1] = (unsigned char) (v >> 16);
    p[2] = (unsigned char) (v >> 8);
    p[3] = (unsigned char) v;
}

/*
 * Seals text with a fresh message key from chain, appending "ciphertext":"..." to b. The
 * associated data is prefix (prefix_len bytes) followed by ad.
 */
static void chain_seal(Buf *b, unsigned char chain[32], const unsigned char *prefix, size_t prefix_len,
                       const unsigned char *ad, size_t ad_len, const char *text) {
    unsigned char message_key[32];
    size_t len = strlen(text), full_len = prefix_len + ad_len;
    unsigned char *sealed = malloc(NONCE_BYTES + len + TAG_BYTES);
    unsigned char *full_ad = malloc(full_len + 1);
    if (sealed == NULL || full_ad == NULL) {
        b->failed = 1;
    } else {
        memcpy(full_ad, prefix, prefix_len);
        if (ad_len) memcpy(full_ad + prefix_len, ad, ad_len);
        chain_step(chain, message_key);
        seal(message_key, (const unsigned char *) text, len, full_ad, full_len, sealed);
        buf_field_b64(b, "ciphertext", sealed, NONCE_BYTES + len + TAG_BYTES);
    }
    sodium_memzero(message_key, sizeof message_key);
    free(sealed);
    free(full_ad);
}

/*
 * Steps chain from position *n to target (skipping the keys between) and opens the Base64
 * ciphertext with that message key; appends "plaintext":"..." to b. 0 on success.
 */
static int chain_open(Buf *b, unsigned char chain[32], long long *n, long long target, const unsigned char *ad,
                      size_t ad_len, const char *ciphertext) {
    unsigned char message_key[32];
    size_t len = 0, plain_len = 0;
    if (target < *n || target - *n > MAX_SKIP) return -1;
    unsigned char *sealed = b64_decode(ciphertext, &len);
    unsigned char *plain = malloc(len + 1);
    int rc = -1;
    if (sealed != NULL && plain != NULL) {
        for (; *n <= target; (*n)++) chain_step(chain, message_key);
        if (open_sealed(message_key, sealed, len, ad, ad_len, plain, &plain_len) == 0) {
            plain[plain_len] = '\0';
            if (strlen((char *) plain) == plain_len) {
                buf_put(b, "\"plaintext\":");
                buf_json_string(b, (char *) plain);
                rc = 0;
            }
            sodium_memzero(plain, plain_len);
        }
    }
    sodium_memzero(message_key, sizeof message_key);
    free(sealed);
    free(plain);
    return rc;
}

/* ---- AEAD ---- */

JNIEXPORT jstring JNICALL Java_com_jaldarix_ShroudCryptoModule_nativeAeadEncrypt(
        JNIEnv *env, jclass cls, jstring jkey, jstring jplaintext, jstring jaad) {
    unsigned char key[KEY_BYTES];
    char *plaintext = utf8_from_java(env, jplaintext);
    char *aad = jaad == NULL ? strdup("") : utf8_from_java(env, jaad);
    jstring result = NULL;
    if (plaintext != NULL && aad != NULL && b64_exact_java(env, jkey, key, sizeof key) == 0) {
        size_t len = strlen(plaintext);
        unsigned char *sealed = malloc(NONCE_BYTES + len + TAG_BYTES);
        if (sealed != NULL) {
            seal(key, (unsigned char *) plaintext, len, (unsigned char *) aad, strlen(aad), sealed);
            Buf b = {0};
            buf_put(&b, "{");
            buf_field_b64(&b, "ciphertext", sealed + NONCE_BYTES, len + TAG_BYTES);
            buf_put(&b, ",");
            buf_field_b64(&b, "nonce", sealed, NONCE_BYTES);
            buf_put(&b, ",\"ad\":");
            buf_json_string(&b, aad);
            buf_put(&b, "}");
            result = finish(env, &b);
            free(sealed);
        }
    }
    sodium_memzero(key, sizeof key);
    if (plaintext != NULL) sodium_memzero(plaintext, strlen(plaintext));
    free(plaintext);
    free(aad);
    return result;
}

JNIEXPORT jstring JNICALL Java_com_jaldarix_ShroudCryptoModule_nativeAeadDecrypt(
        JNIEnv *env, jclass cls, jstring jkey, jstring jciphertext, jstring jnonce, jstring jaad) {
    unsigned char key[KEY_BYTES], nonce[NONCE_BYTES];
    char *ciphertext_text = utf8_from_java(env, jciphertext);
    char *aad = jaad == NULL ? strdup("") : utf8_from_java(env, jaad);
    size_t len = 0;
    unsigned char *ciphertext = b64_decode(ciphertext_text, &len);
    jstring result = NULL;
    if (ciphertext != NULL && aad != NULL && len >= TAG_BYTES && b64_exact_java(env, jkey, key, sizeof key) == 0
            && b64_exact_java(env, jnonce, nonce, sizeof nonce) == 0) {
        unsigned char *plain = malloc(len + 1);
        unsigned long long plain_len = 0;
        if (plain != NULL && crypto_aead_xchacha20poly1305_ietf_decrypt(plain, &plain_len, NULL, ciphertext, len,
                (unsigned char *) aad, strlen(aad), nonce, key) == 0) {
            result = java_from_utf8(env, (char *) plain, (size_t) plain_len);
            sodium_memzero(plain, (size_t) plain_len);
        }
        free(plain);
    }
    sodium_memzero(key, sizeof key);
    free(ciphertext_text);
    free(ciphertext);
    free(aad);
    return result;
}

/* ---- hashes and key derivation ---- */

JNIEXPORT jstring JNICALL Java_com_jaldarix_ShroudCryptoModule_nativeSha256(JNIEnv *env, jclass cls, jstring jdata) {
    char *data = utf8_from_java(env, jdata);
    if (data == NULL) return NULL;
    unsigned char digest[crypto_hash_sha256_BYTES];
    crypto_hash_sha256(digest, (unsigned char *) data, strlen(data));
    free(data);
    return b64_result(env, digest, sizeof digest);
}

JNIEXPORT jstring JNICALL Java_com_jaldarix_ShroudCryptoModule_nativeHmacSha256(
        JNIEnv *env, jclass cls, jstring jkey, jstring jdata) {
    char *key_text = utf8_from_java(env, jkey);
    char *data = utf8_from_java(env, jdata);
    size_t key_len = 0;
    unsigned char *key = b64_decode(key_text, &key_len);
    jstring result = NULL;
    if (key != NULL && data != NULL) {
        unsigned char tag[32];
        hmac_sha256(key, key_len, (unsigned char *) data, strlen(data), tag);
        result = b64_result(env, tag, sizeof tag);
        sodium_memzero(key, key_len);
    }
    free(key_text);
    free(key);
    free(data);
    return result;
}

JNIEXPORT jstring JNICALL Java_com_jaldarix_ShroudCryptoModule_nativeHkdfSha256(
        JNIEnv *env, jclass cls, jstring jsalt, jstring jikm, jstring jinfo, jint length) {
    char *salt_text = utf8_from_java(env, jsalt);
    char *ikm_text = utf8_from_java(env, jikm);
    char *info = utf8_from_java(env, jinfo);
    size_t salt_len = 0, ikm_len = 0;
    unsigned char *salt = b64_decode(salt_text, &salt_len);
    unsigned char *ikm = b64_decode(ikm_text, &ikm_len);
    unsigned char *out = length >= 1 && length <= HKDF_MAX_BYTES ? malloc((size_t) length) : NULL;
    jstring result = NULL;
    if (salt != NULL && ikm != NULL && info != NULL && out != NULL) {
        hkdf_sha256(salt, salt_len, ikm, ikm_len, (unsigned char *) info, strlen(info), out, (size_t) length);
        result = b64_result(env, out, (size_t) length);
        sodium_memzero(out, (size_t) length);
        sodium_memzero(ikm, ikm_len);
    }
    free(salt_text);
    free(ikm_text);
    free(info);
    free(salt);
    free(ikm);
    free(out);
    return result;
}

JNIEXPORT jstring JNICALL Java_com_jaldarix_ShroudCryptoModule_nativeX25519Dh(
        JNIEnv *env, jclass cls, jstring jsecret, jstring jpublic) {
    unsigned char secret[32], public_key[32], shared[32];
    jstring result = NULL;
    if (b64_exact_java(env, jsecret, secret, 32) == 0 && b64_exact_java(env, jpublic, public_key, 32) == 0
            && crypto_scalarmult(shared, secret, public_key) == 0) {
        result = b64_result(env, shared, sizeof shared);
    }
    sodium_memzero(secret, sizeof secret);
    sodium_memzero(shared, sizeof shared);
    return result;
}

JNIEXPORT jstring JNICALL Java_com_jaldarix_ShroudCryptoModule_nativeArgon2Hash(
        JNIEnv *env, jclass cls, jstring jpassword, jstring jsalt) {
    unsigned char salt[crypto_pwhash_SALTBYTES], hash[32];
    char *password = utf8_from_java(env, jpassword);
    jstring result = NULL;
    if (password != NULL && b64_exact_java(env, jsalt, salt, sizeof salt) == 0
            && crypto_pwhash(hash, sizeof hash, password, strlen(password), salt, crypto_pwhash_OPSLIMIT_INTERACTIVE,
                             crypto_pwhash_MEMLIMIT_INTERACTIVE, crypto_pwhash_ALG_ARGON2ID13) == 0) {
        result = b64_result(env, hash, sizeof hash);
    }
    if (password != NULL) sodium_memzero(password, strlen(password));
    sodium_memzero(hash, sizeof hash);
    free(password);
    return result;
}

/* ---- key generation ---- */

JNIEXPORT jstring JNICALL Java_com_jaldarix_ShroudCryptoModule_nativeGenerateIdentity(JNIEnv *env, jclass cls) {
    unsigned char public_key[crypto_sign_PUBLICKEYBYTES], secret_key[crypto_sign_SECRETKEYBYTES];
    crypto_sign_keypair(public_key, secret_key);
    Buf b = {0};
    buf_put(&b, "{");
    buf_field_b64(&b, "publicKey", public_key, sizeof public_key);
    buf_put(&b, ",");
    buf_field_b64(&b, "secretKey", secret_key, sizeof secret_key);
    buf_put(&b, "}");
    sodium_memzero(secret_key, sizeof secret_key);
    return finish(env, &b);
}

JNIEXPORT jstring JNICALL Java_com_jaldarix_ShroudCryptoModule_nativeGenerateMediaKey(JNIEnv *env, jclass cls) {
    unsigned char key[KEY_BYTES];
    randombytes_buf(key, sizeof key);
    jstring result = b64_result(env, key, sizeof key);
    sodium_memzero(key, sizeof key);
    return result;
}

/* Appends a new X25519 pair as "publicKey" and "secretKey" fields; public_key gets its public. */
static void put_x25519_pair(Buf *b, unsigned char public_key[32]) {
    unsigned char secret_key[32];
    crypto_box_keypair(public_key, secret_key);
    buf_field_b64(b, "publicKey", public_key, 32);
    buf_put(b, ",");
    buf_field_b64(b, "secretKey", secret_key, 32);
    sodium_memzero(secret_key, sizeof secret_key);
}

JNIEXPORT jstring JNICALL Java_com_jaldarix_ShroudCryptoModule_nativeGenerateOpks(
        JNIEnv *env, jclass cls, jint count, jint start_id) {
    if (count < 1) return NULL;
    unsigned char public_key[32];
    Buf b = {0};
    buf_put(&b, "[");
    for (jint i = 0; i < count && !b.failed; i++) {
        buf_put(&b, i ? ",{\"keyId\":" : "{\"keyId\":");
        buf_int(&b, (long long) start_id + i);
        buf_put(&b, ",");
        put_x25519_pair(&b, public_key);
        buf_put(&b, "}");
    }
    buf_put(&b, "]");
    return finish(env, &b);
}

JNIEXPORT jstring JNICALL Java_com_jaldarix_ShroudCryptoModule_nativeGenerateSpk(
        JNIEnv *env, jclass cls, jstring jidentity, jint id) {
    unsigned char identity[crypto_sign_SECRETKEYBYTES], public_key[32], signature[crypto_sign_BYTES];
    if (b64_exact_java(env, jidentity, identity, sizeof identity) != 0) return NULL;
    Buf b = {0};
    buf_put(&b, "{\"keyId\":");
    buf_int(&b, id);
    buf_put(&b, ",");
    put_x25519_pair(&b, public_key);
    crypto_sign_detached(signature, NULL, public_key, sizeof public_key, identity);
    buf_put(&b, ",");
    buf_field_b64(&b, "signature", signature, sizeof signature);
    buf_put(&b, "}");
    sodium_memzero(identity, sizeof identity);
    return finish(env, &b);
}

/* ---- X3DH ---- */

/* SK = HKDF(32 zero bytes, 32 x 0xFF + DH1..DHn, "ShroudX3DH", 32). */
static void x3dh_secret(const unsigned char *dhs, size_t dh_count, unsigned char sk[32]) {
    unsigned char ikm[32 + 4 * 32];
    static const char info[] = "ShroudX3DH";
    memset(ikm, 0xFF, 32);
    memcpy(ikm + 32, dhs, dh_count * 32);
    hkdf_sha256(NULL, 0, ikm, 32 + dh_count * 32, (const unsigned char *) info, sizeof info - 1, sk, 32);
    sodium_memzero(ikm, sizeof ikm);
}

JNIEXPORT jstring JNICALL Java_com_jaldarix_ShroudCryptoModule_nativeX3dhInitiate(
        JNIEnv *env, jclass cls, jstring jidentity, jstring jbundle, jstring jopk) {
    unsigned char identity[64], identity_x[32], identity_public[32];
    unsigned char peer_identity[32], peer_identity_x[32], spk[32], signature[64], opk[32];
    unsigned char ephemeral_public[32], ephemeral_secret[32], dhs[4 * 32], sk[32];
    char *bundle = utf8_from_java(env, jbundle);
    char *opk_text = utf8_from_java(env, jopk);
    jstring result = NULL;
    int has_opk = opk_text != NULL && opk_text[0] != '\0';
    if (bundle != NULL && opk_text != NULL
            && b64_exact_java(env, jidentity, identity, sizeof identity) == 0
            && json_b64(bundle, "identityKey", peer_identity, 32) == 0
            && json_b64(bundle, "publicKey", spk, 32) == 0
            && json_b64(bundle, "signature", signature, 64) == 0
            && (!has_opk || b64_exact(opk_text, opk, 32) == 0)
            && crypto_sign_verify_detached(signature, spk, 32, peer_identity) == 0
            && crypto_sign_ed25519_pk_to_curve25519(peer_identity_x, peer_identity) == 0
            && crypto_sign_ed25519_sk_to_curve25519(identity_x, identity) == 0) {
        crypto_box_keypair(ephemeral_public, ephemeral_secret);
        crypto_sign_ed25519_sk_to_pk(identity_public, identity);
        if (crypto_scalarmult(dhs, identity_x, spk) == 0
                && crypto_scalarmult(dhs + 32, ephemeral_secret, peer_identity_x) == 0
                && crypto_scalarmult(dhs + 64, ephemeral_secret, spk) == 0
                && (!has_opk || crypto_scalarmult(dhs + 96, ephemeral_secret, opk) == 0)) {
            x3dh_secret(dhs, has_opk ? 4 : 3, sk);
            Buf b = {0};
            buf_put(&b, "{");
            buf_field_b64(&b, "sharedSecret", sk, 32);
            buf_put(&b, ",");
            buf_field_b64(&b, "identityKey", identity_public, 32);
            buf_put(&b, ",");
            buf_field_b64(&b, "ephemeralKey", ephemeral_public, 32);
            buf_put(&b, "}");
            result = finish(env, &b);
        }
    }
    sodium_memzero(identity, sizeof identity);
    sodium_memzero(identity_x, sizeof identity_x);
    sodium_memzero(ephemeral_secret, sizeof ephemeral_secret);
    sodium_memzero(dhs, sizeof dhs);
    sodium_memzero(sk, sizeof sk);
    free(bundle);
    free(opk_text);
    return result;
}

JNIEXPORT jstring JNICALL Java_com_jaldarix_ShroudCryptoModule_nativeX3dhRespond(
        JNIEnv *env, jclass cls, jstring jidentity, jstring jmessage, jstring jsecrets) {
    unsigned char identity[64], identity_x[32], peer_identity[32], peer_identity_x[32], ephemeral[32];
    unsigned char spk_secret[32], opk_secret[32], dhs[4 * 32], sk[32];
    char *message = utf8_from_java(env, jmessage);
    char *secrets = utf8_from_java(env, jsecrets);
    char *opk_text = json_string(secrets, "oneTimePrekeySecret");
    jstring result = NULL;
    int has_opk = opk_text != NULL && opk_text[0] != '\0';
    if (message != NULL && secrets != NULL
            && b64_exact_java(env, jidentity, identity, sizeof identity) == 0
            && json_b64(message, "identityKey", peer_identity, 32) == 0
            && json_b64(message, "ephemeralKey", ephemeral, 32) == 0
            && json_b64(secrets, "signedPrekeySecret", spk_secret, 32) == 0
            && (!has_opk || b64_exact(opk_text, opk_secret, 32) == 0)
            && crypto_sign_ed25519_pk_to_curve25519(peer_identity_x, peer_identity) == 0
            && crypto_sign_ed25519_sk_to_curve25519(identity_x, identity) == 0
            && crypto_scalarmult(dhs, spk_secret, peer_identity_x) == 0
            && crypto_scalarmult(dhs + 32, identity_x, ephemeral) == 0
            && crypto_scalarmult(dhs + 64, spk_secret, ephemeral) == 0
            && (!has_opk || crypto_scalarmult(dhs + 96, opk_secret, ephemeral) == 0)) {
        x3dh_secret(dhs, has_opk ? 4 : 3, sk);
        Buf b = {0};
        buf_put(&b, "{");
        buf_field_b64(&b, "sharedSecret", sk, 32);
        buf_put(&b, "}");
        result = finish(env, &b);
    }
    sodium_memzero(identity, sizeof identity);
    sodium_memzero(identity_x, sizeof identity_x);
    sodium_memzero(spk_secret, sizeof spk_secret);
    sodium_memzero(opk_secret, sizeof opk_secret);
    sodium_memzero(dhs, sizeof dhs);
    sodium_memzero(sk, sizeof sk);
    free(message);
    free(secrets);
    free(opk_text);
    return result;
}

/* ---- Double Ratchet ---- */

/* State: root key, own ratchet pair, remote ratchet public, chains (all zero when absent). */
typedef struct {
    unsigned char root[32], dh_public[32], dh_secret[32], remote[32], send_chain[32], recv_chain[32];
    int has_send, has_recv, has_remote;
    long long send_n, recv_n, prev_n;
} DrState;

/* A 32-byte field that may be "" (absent): 0 when read, *present says which. */
static int json_b64_optional(const char *json, const char *key, unsigned char out[32], int *present) {
    char *text = json_string(json, key);
    if (text == NULL) return -1;
    *present = text[0] != '\0';
    int rc = *present ? b64_exact(text, out, 32) : 0;
    free(text);
    return rc;
}

static int dr_read(const char *json, DrState *s) {
    memset(s, 0, sizeof *s);
    return json_b64(json, "rootKey", s->root, 32) == 0
            && json_b64(json, "dhPublic", s->dh_public, 32) == 0
            && json_b64(json, "dhSecret", s->dh_secret, 32) == 0
            && json_b64_optional(json, "remoteDh", s->remote, &s->has_remote) == 0
            && json_b64_optional(json, "sendChain", s->send_chain, &s->has_send) == 0
            && json_b64_optional(json, "recvChain", s->recv_chain, &s->has_recv) == 0
            && json_int(json, "sendN", 0, INT32_MAX, &s->send_n) == 0
            && json_int(json, "recvN", 0, INT32_MAX, &s->recv_n) == 0
            && json_int(json, "prevN", 0, INT32_MAX, &s->prev_n) == 0 ? 0 : -1;
}

static void buf_field_optional(Buf *b, const char *key, const unsigned char value[32], int present) {
    if (present) {
        buf_field_b64(b, key, value, 32);
    } else {
        buf_put(b, "\"");
        buf_put(b, key);
        buf_put(b, "\":\"\"");
    }
}

static void dr_write(Buf *b, const DrState *s) {
    buf_put(b, "{");
    buf_field_b64(b, "rootKey", s->root, 32);
    buf_put(b, ",");
    buf_field_b64(b, "dhPublic", s->dh_public, 32);
    buf_put(b, ",");
    buf_field_b64(b, "dhSecret", s->dh_secret, 32);
    buf_put(b, ",");
    buf_field_optional(b, "remoteDh", s->remote, s->has_remote);
    buf_put(b, ",");
    buf_field_optional(b, "sendChain", s->send_chain, s->has_send);
    buf_put(b, ",");
    buf_field_optional(b, "recvChain", s->recv_chain, s->has_recv);
    buf_put(b, ",\"sendN\":");
    buf_int(b, s->send_n);
    buf_put(b, ",\"recvN\":");
    buf_int(b, s->recv_n);
    buf_put(b, ",\"prevN\":");
    buf_int(b, s->prev_n);
    buf_put(b, "}");
}

static jstring dr_result(JNIEnv *env, DrState *s) {
    Buf b = {0};
    dr_write(&b, s);
    sodium_memzero(s, sizeof *s);
    return finish(env, &b);
}

/* New own ratchet pair, then root and sending chain from KDF_RK(root, DH(own, remote)). */
static int dr_new_sending_chain(DrState *s) {
    unsigned char dh[32];
    crypto_box_keypair(s->dh_public, s->dh_secret);
    if (crypto_scalarmult(dh, s->dh_secret, s->remote) != 0) return -1;
    kdf_rk(s->root, dh, s->send_chain);
    sodium_memzero(dh, sizeof dh);
    s->has_send = 1;
    s->prev_n = s->send_n;
    s->send_n = 0;
    return 0;
}

JNIEXPORT jstring JNICALL Java_com_jaldarix_ShroudCryptoModule_nativeDrInitAlice(
        JNIEnv *env, jclass cls, jstring jshared, jstring jbob) {
    DrState s;
    memset(&s, 0, sizeof s);
    if (b64_exact_java(env, jshared, s.root, 32) != 0 || b64_exact_java(env, jbob, s.remote, 32) != 0
            || dr_new_sending_chain(&s) != 0) {
        sodium_memzero(&s, sizeof s);
        return NULL;
    }
    s.has_remote = 1;
    return dr_result(env, &s);
}

JNIEXPORT jstring JNICALL Java_com_jaldarix_ShroudCryptoModule_nativeDrInitBob(
        JNIEnv *env, jclass cls, jstring jshared, jstring jbob_secret, jstring jalice) {
    DrState s;
    unsigned char dh[32];
    memset(&s, 0, sizeof s);
    if (b64_exact_java(env, jshared, s.root, 32) != 0 || b64_exact_java(env, jbob_secret, s.dh_secret, 32) != 0
            || b64_exact_java(env, jalice, s.remote, 32) != 0 || crypto_scalarmult_base(s.dh_public, s.dh_secret) != 0
            || crypto_scalarmult(dh, s.dh_secret, s.remote) != 0) {
        sodium_memzero(&s, sizeof s);
        return NULL;
    }
    kdf_rk(s.root, dh, s.recv_chain);
    sodium_memzero(dh, sizeof dh);
    s.has_remote = 1;
    s.has_recv = 1;
    return dr_result(env, &s);
}

/* The header's fixed byte form for associated data: dh (32 bytes) + n (4 bytes, big-endian). */
static void dr_header_ad(const unsigned char dh[32], long long n, unsigned char ad[36]) {
    memcpy(ad, dh, 32);
    put_u32(ad + 32, (uint32_t) n);
}

JNIEXPORT jstring JNICALL Java_com_jaldarix_ShroudCryptoModule_nativeDrEncrypt(
        JNIEnv *env, jclass cls, jstring jstate, jstring jplaintext) {
    DrState s;
    unsigned char ad[36];
    char *state = utf8_from_java(env, jstate);
    char *plaintext = utf8_from_java(env, jplaintext);
    jstring result = NULL;
    if (state != NULL && plaintext != NULL && dr_read(state, &s) == 0 && s.has_remote
            && (s.has_send || dr_new_sending_chain(&s) == 0)) {
        long long n = s.send_n++;
        dr_header_ad(s.dh_public, n, ad);
        Buf b = {0};
        buf_put(&b, "{\"header\":{");
        buf_field_b64(&b, "dh", s.dh_public, 32);
        buf_put(&b, ",\"n\":");
        buf_int(&b, n);
        buf_put(&b, "},");
        chain_seal(&b, s.send_chain, ad, sizeof ad, NULL, 0, plaintext);
        buf_put(&b, ",\"state\":");
        dr_write(&b, &s);
        buf_put(&b, "}");
        result = finish(env, &b);
    }
    sodium_memzero(&s, sizeof s);
    if (plaintext != NULL) sodium_memzero(plaintext, strlen(plaintext));
    free(state);
    free(plaintext);
    return result;
}

JNIEXPORT jstring JNICALL Java_com_jaldarix_ShroudCryptoModule_nativeDrDecrypt(
        JNIEnv *env, jclass cls, jstring jstate, jstring jheader, jstring jciphertext) {
    DrState s;
    unsigned char dh[32], shared[32], ad[36];
    long long n = 0;
    char *state = utf8_from_java(env, jstate);
    char *header = utf8_from_java(env, jheader);
    char *ciphertext = utf8_from_java(env, jciphertext);
    jstring result = NULL;
    int ok = state != NULL && header != NULL && ciphertext != NULL && dr_read(state, &s) == 0
            && json_b64(header, "dh", dh, 32) == 0 && json_int(header, "n", 0, INT32_MAX, &n) == 0;
    if (ok && (!s.has_remote || sodium_memcmp(dh, s.remote, 32) != 0)) {
        /* A new ratchet public from the peer: receiving chain from it, then a new sending chain. */
        memcpy(s.remote, dh, 32);
        s.has_remote = 1;
        ok = crypto_scalarmult(shared, s.dh_secret, s.remote) == 0;
        if (ok) {
            kdf_rk(s.root, shared, s.recv_chain);
            s.has_recv = 1;
            s.recv_n = 0;
            ok = dr_new_sending_chain(&s) == 0;
        }
    }
    if (ok && s.has_recv) {
        dr_header_ad(dh, n, ad);
        Buf b = {0};
        buf_put(&b, "{");
        if (chain_open(&b, s.recv_chain, &s.recv_n, n, ad, sizeof ad, ciphertext) == 0) {
            buf_put(&b, ",\"state\":");
            dr_write(&b, &s);
            buf_put(&b, "}");
            result = finish(env, &b);
        } else {
            buf_free(&b);
        }
    }
    sodium_memzero(&s, sizeof s);
    sodium_memzero(shared, sizeof shared);
    free(state);
    free(header);
    free(ciphertext);
    return result;
}

/* ---- symmetric ratchet ---- */

/* State: chain = HKDF(salt ephemeral public, ikm root key, "ShroudSymmetricRatchet", 32), n = 0. */
static jstring ratchet_init(JNIEnv *env, jstring jroot, jstring jephemeral) {
    unsigned char root[32], ephemeral[32], chain[32];
    static const char info[] = "ShroudSymmetricRatchet";
    jstring result = NULL;
    if (b64_exact_java(env, jroot, root, 32) == 0 && b64_exact_java(env, jephemeral, ephemeral, 32) == 0) {
        hkdf_sha256(ephemeral, 32, root, 32, (const unsigned char *) info, sizeof info - 1, chain, 32);
        Buf b = {0};
        buf_put(&b, "{");
        buf_field_b64(&b, "chain", chain, 32);
        buf_put(&b, ",\"n\":0}");
        result = finish(env, &b);
    }
    sodium_memzero(root, sizeof root);
    sodium_memzero(chain, sizeof chain);
    return result;
}

JNIEXPORT jstring JNICALL Java_com_jaldarix_ShroudCryptoModule_nativeRatchetInitSender(
        JNIEnv *env, jclass cls, jstring jroot, jstring jephemeral) {
    return ratchet_init(env, jroot, jephemeral);
}

JNIEXPORT jstring JNICALL Java_com_jaldarix_ShroudCryptoModule_nativeRatchetInitReceiver(
        JNIEnv *env, jclass cls, jstring jroot, jstring jephemeral) {
    return ratchet_init(env, jroot, jephemeral);
}

static void ratchet_write_state(Buf *b, const unsigned char chain[32], long long n) {
    buf_put(b, "{");
    buf_field_b64(b, "chain", chain, 32);
    buf_put(b, ",\"n\":");
    buf_int(b, n);
    buf_put(b, "}");
}

JNIEXPORT jstring JNICALL Java_com_jaldarix_ShroudCryptoModule_nativeRatchetEncrypt(
        JNIEnv *env, jclass cls, jstring jstate, jstring jplaintext, jstring jaad) {
    unsigned char chain[32], n_bytes[4];
    long long n = 0;
    char *state = utf8_from_java(env, jstate);
    char *plaintext = utf8_from_java(env, jplaintext);
    char *aad = jaad == NULL ? strdup("") : utf8_from_java(env, jaad);
    jstring result = NULL;
    if (state != NULL && plaintext != NULL && aad != NULL && json_b64(state, "chain", chain, 32) == 0
            && json_int(state, "n", 0, INT32_MAX - 1, &n) == 0) {
        put_u32(n_bytes, (uint32_t) n);
        Buf b = {0};
        buf_put(&b, "{\"header\":{\"n\":");
        buf_int(&b, n);
        buf_put(&b, ",");
        buf_field_b64(&b, "ad", (unsigned char *) aad, strlen(aad));
        buf_put(&b, "},");
        chain_seal(&b, chain, n_bytes, sizeof n_bytes, (unsigned char *) aad, strlen(aad), plaintext);
        buf_put(&b, ",\"state\":");
        ratchet_write_state(&b, chain, n + 1);
        buf_put(&b, "}");
        result = finish(env, &b);
    }
    sodium_memzero(chain, sizeof chain);
    if (plaintext != NULL) sodium_memzero(plaintext, strlen(plaintext));
    free(state);
    free(plaintext);
    free(aad);
    return result;
}

JNIEXPORT jstring JNICALL Java_com_jaldarix_ShroudCryptoModule_nativeRatchetDecrypt(
        JNIEnv *env, jclass cls, jstring jstate, jstring jheader, jstring jciphertext) {
    unsigned char chain[32];
    long long n = 0, target = 0;
    size_t aad_len = 0;
    char *state = utf8_from_java(env, jstate);
    char *header = utf8_from_java(env, jheader);
    char *ciphertext = utf8_from_java(env, jciphertext);
    char *aad_text = json_string(header, "ad");
    unsigned char *aad = b64_decode(aad_text, &aad_len);
    unsigned char *full_ad = aad != NULL ? malloc(4 + aad_len) : NULL;
    jstring result = NULL;
    if (full_ad != NULL && ciphertext != NULL && json_b64(state, "chain", chain, 32) == 0
            && json_int(state, "n", 0, INT32_MAX - 1, &n) == 0
            && json_int(header, "n", 0, INT32_MAX - 1, &target) == 0) {
        put_u32(full_ad, (uint32_t) target);
        memcpy(full_ad + 4, aad, aad_len);
        Buf b = {0};
        buf_put(&b, "{");
        if (chain_open(&b, chain, &n, target, full_ad, 4 + aad_len, ciphertext) == 0) {
            buf_put(&b, ",\"state\":");
            ratchet_write_state(&b, chain, n);
            buf_put(&b, "}");
            result = finish(env, &b);
        } else {
            buf_free(&b);
        }
    }
    sodium_memzero(chain, sizeof chain);
    free(state);
    free(header);
    free(ciphertext);
    free(aad_text);
    free(aad);
    free(full_ad);
    return result;
}

/* ---- Shamir secret sharing over GF(256) ---- */

static unsigned char gf_mul(unsigned char a, unsigned char b) {
    unsigned char product = 0;
    while (b) {
        if (b & 1) product ^= a;
        a = (unsigned char) ((a << 1) ^ (a & 0x80 ? 0x1B : 0));
        b >>= 1;
    }
    return product;
}

/* a^254, the inverse of a (a != 0). */
static unsigned char gf_inv(unsigned char a) {
    unsigned char result = 1;
    for (int i = 0; i < 254; i++) result = gf_mul(result, a);
    return result;
}

JNIEXPORT jstring JNICALL Java_com_jaldarix_ShroudCryptoModule_nativeShamirSplit(
        JNIEnv *env, jclass cls, jstring jsecret, jint shares, jint threshold) {
    if (threshold < 2 || threshold > shares || shares > 255) return NULL;
    char *secret_text = utf8_from_java(env, jsecret);
    size_t len = 0;
    unsigned char *secret = b64_decode(secret_text, &len);
    unsigned char *coefficients = secret != NULL && len > 0 ? malloc(len * (size_t) threshold) : NULL;
    unsigned char *share = coefficients != NULL ? malloc(len + 1) : NULL;
    jstring result = NULL;
    if (share != NULL) {
        /* Byte i has the polynomial secret[i] + c1 x + ... + c(t-1) x^(t-1) with random c. */
        randombytes_buf(coefficients, len * (size_t) threshold);
        memcpy(coefficients, secret, len);
        Buf b = {0};
        buf_put(&b, "[");
        for (int x = 1; x <= shares; x++) {
            share[0] = (unsigned char) x;
            for (size_t i = 0; i < len; i++) {
                unsigned char y = 0;
                for (int k = threshold - 1; k >= 0; k--) {
                    y = gf_mul(y, (unsigned char) x) ^ coefficients[(size_t) k * len + i];
                }
                share[1 + i] = y;
            }
            buf_put(&b, x > 1 ? ",\"" : "\"");
            buf_b64(&b, share, len + 1);
            buf_put(&b, "\"");
        }
        buf_put(&b, "]");
        result = finish(env, &b);
        sodium_memzero(coefficients, len * (size_t) threshold);
        sodium_memzero(share, len + 1);
    }
    if (secret != NULL) sodium_memzero(secret, len);
    free(secret_text);
    free(secret);
    free(coefficients);
    free(share);
    return result;
}

JNIEXPORT jstring JNICALL Java_com_jaldarix_ShroudCryptoModule_nativeShamirReconstruct(
        JNIEnv *env, jclass cls, jstring jshares) {
    char *json = utf8_from_java(env, jshares);
    unsigned char *shares[255];
    size_t lens[255], count = 0, len = 0;
    int ok = json != NULL;
    const char *p = json != NULL ? skip_ws(json) : NULL;
    ok = ok && *p == '[' && skip_value(p, 0) != NULL;
    if (ok) p = skip_ws(p + 1);
    while (ok && *p == '"' && count < 255) {
        char *text = json_string_at(p);
        shares[count] = b64_decode(text, &lens[count]);
        free(text);
        if (shares[count] == NULL) {
            ok = 0;
            break;
        }
        if (++count == 1) len = lens[0];
        ok = lens[count - 1] >= 2 && lens[count - 1] == len && shares[count - 1][0] != 0;
        for (size_t j = 0; ok && j + 1 < count; j++) ok = shares[j][0] != shares[count - 1][0];
        p = skip_ws(skip_value(p, 1));
        if (*p == ',') p = skip_ws(p + 1);
    }
    ok = ok && count > 0 && *p == ']';
    jstring result = NULL;
    unsigned char *secret = ok ? malloc(len - 1) : NULL;
    if (secret != NULL) {
        /* Lagrange interpolation at x = 0: secret = sum y_j * prod x_m / (x_m - x_j). */
        memset(secret, 0, len - 1);
        for (size_t j = 0; j < count; j++) {
            unsigned char basis = 1;
            for (size_t m = 0; m < count; m++) {
                if (m != j) basis = gf_mul(basis, gf_mul(shares[m][0], gf_inv(shares[m][0] ^ shares[j][0])));
            }
            for (size_t i = 0; i + 1 < len; i++) secret[i] ^= gf_mul(shares[j][1 + i], basis);
        }
        result = b64_result(env, secret, len - 1);
        sodium_memzero(secret, len - 1);
    }
    for (size_t j = 0; j < count; j++) {
        sodium_memzero(shares[j], lens[j]);
        free(shares[j]);
    }
    free(secret);
    free(json);
    return result;
}

/* ---- media ---- */

JNIEXPORT jstring JNICALL Java_com_jaldarix_ShroudCryptoModule_nativeEncryptMedia(
        JNIEnv *env, jclass cls, jstring jkey, jstring jplain) {
    unsigned char key[KEY_BYTES];
    char *plain_text = utf8_from_java(env, jplain);
    size_t len = 0;
    unsigned char *plain = b64_decode(plain_text, &len);
    unsigned char *sealed = plain != NULL ? malloc(NONCE_BYTES + len + TAG_BYTES) : NULL;
    jstring result = NULL;
    if (sealed != NULL && b64_exact_java(env, jkey, key, sizeof key) == 0) {
        seal(key, plain, len, NULL, 0, sealed);
        result = b64_result(env, sealed, NONCE_BYTES + len + TAG_BYTES);
    }
    sodium_memzero(key, sizeof key);
    if (plain != NULL) sodium_memzero(plain, len);
    free(plain_text);
    free(plain);
    free(sealed);
    return result;
}

JNIEXPORT jstring JNICALL Java_com_jaldarix_ShroudCryptoModule_nativeDecryptMedia(
        JNIEnv *env, jclass cls, jstring jkey, jstring jencrypted) {
    unsigned char key[KEY_BYTES];
    char *encrypted_text = utf8_from_java(env, jencrypted);
    size_t len = 0, plain_len = 0;
    unsigned char *sealed = b64_decode(encrypted_text, &len);
    unsigned char *plain = sealed != NULL ? malloc(len + 1) : NULL;
    jstring result = NULL;
    if (plain != NULL && b64_exact_java(env, jkey, key, sizeof key) == 0
            && open_sealed(key, sealed, len, NULL, 0, plain, &plain_len) == 0) {
        result = b64_result(env, plain, plain_len);
        sodium_memzero(plain, plain_len);
    }
    sodium_memzero(key, sizeof key);
    free(encrypted_text);
    free(sealed);
    free(plain);
    return result;
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    return sodium_init() < 0 ? JNI_ERR : JNI_VERSION_1_6;
}
