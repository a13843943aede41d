/*
 * Computes an 11-character hash for each signing certificate of the wrapped context's package and
 * returns them joined into one string. getSigningHashes picks the signature source by API level.
 * It passes each certificate's text, together with the package name, to the companion's
 * computeHash, which hashes them with SHA-256, keeps a 9-byte prefix and Base64-encodes it. An
 * exception while reading package info makes the whole call return null. An exception inside
 * computeHash only drops that one certificate's hash.
 */
package app.support;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;

import kotlin.text.Charsets;

public final class AppSignatureContext extends ContextWrapper {

    public static final Companion Companion = new Companion(null);

    public AppSignatureContext(Context base) {
        super(base);
    }

    /**
     * Hashes are concatenated with no separator, so two certificates give a 22-character result
     * that a caller must split by length. An empty signature array gives an empty string.
     */
    public final String getSigningHashes() {
        ArrayList<String> hashes = new ArrayList<>();
        try {
            String packageName = getPackageName();
            PackageManager packageManager = getPackageManager();

            Signature[] signatures;
            // Below API 28 (P) the GET_SIGNATURES field is read; from API 28 on, SigningInfo is
            // used.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                signatures = packageInfo.signatures;
            } else {
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
                SigningInfo signingInfo = packageInfo.signingInfo;

                // With several signers, the current APK signers are used. With a single signer,
                // the certificate history is used, so a rotated key yields one hash for each
                // certificate in that history.
                if (signingInfo.hasMultipleSigners()) {
                    signatures = signingInfo.getApkContentsSigners();
                } else {
                    signatures = signingInfo.getSigningCertificateHistory();
                }
            }

            Intrinsics.checkNotNull(signatures);

            for (Signature signature : signatures) {
                Companion companion = Companion;

                Intrinsics.checkNotNull(packageName);

                String signatureChars = signature.toCharsString();
                Intrinsics.checkNotNullExpressionValue(signatureChars, "toCharsString(...)");

                String hash = Companion.hashPackageSignature(companion, packageName, signatureChars);

                if (hash != null) {
                    // Formatting with a bare %s leaves the hash text unchanged.
                    String formatted = String.format("%s", Arrays.copyOf(new Object[]{hash}, 1));
                    Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
                    hashes.add(formatted);
                }
            }
        } catch (Exception e) {
            return null;
        }

        return TextUtils.join("", hashes);
    }

    public static final class Companion {

        private Companion() {}
        public Companion(DefaultConstructorMarker defaultConstructorMarker) { this(); }

        /**
         * Static entry point that takes the companion explicitly and only forwards to computeHash.
         */
        public static final String hashPackageSignature(Companion companion, String packageName, String signature) {
            return companion.computeHash(packageName, signature);
        }

        private final String computeHash(String packageName, String signature) {
            // A single space separates the package name from the certificate text; changing it
            // changes every hash.
            String packageNameAndSignature = packageName + " " + signature;
            String resultHash = null;

            try {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                byte[] bytes = packageNameAndSignature.getBytes(Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                messageDigest.update(bytes);

                byte[] digest = messageDigest.digest();

                // 9 bytes are 72 bits, which Base64-encode to exactly 12 characters with no
                // padding; the first 11 of these are kept below.
                int hashSizeBytes = 9;
                byte[] subArray = Arrays.copyOfRange(digest, 0, hashSizeBytes);
                // No '=' or newline appears in the output.
                int base64Flags = Base64.NO_PADDING | Base64.NO_WRAP;
                String base64 = Base64.encodeToString(subArray, base64Flags);
                Intrinsics.checkNotNull(base64);

                int hashLength = 11;
                resultHash = base64.substring(0, hashLength);
                Intrinsics.checkNotNullExpressionValue(resultHash, "substring(...)");
            } catch (Exception e) {
                // Ignored, resultHash remains null
            }

            return resultHash;
        }
    }
}
