package com.privonor.ads;

import android.annotation.SuppressLint;
import android.net.http.X509TrustManagerExtensions;
import android.util.Pair;

import java.io.File;
import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import javax.security.auth.x500.X500Principal;

public class TrustChecker {

    // Directory holding the app's anchor files
    public static File certDir;

    // Fallback verifier backed by the default-type key store
    public static TrustVerifier systemVerifier;

    // Default-type key store, loaded without data
    public static KeyStore systemKeyStore;

    // Key store holding the app's own anchors
    public static KeyStore appKeyStore;

    // Created on first initialization
    public static CertificateFactory certFactory;

    // Verifier backed by the platform default trust store; tried first
    public static TrustVerifier userVerifier;

    // Set once the app key store setup has run, whether it succeeded or not
    public static boolean initialized;

    // Anchors already matched in the app key store
    public static Set<Pair<X500Principal, PublicKey>> trustedCache;

    // Accepted extended key usage values
    public static final String serverAuthOid;
    public static final String clientAuthOid;
    public static final String codeSigningOid;
    public static final String anyPurposeOid;

    // Guards initialization and verification
    public static final Object lock;

    // Lower-case hex digits
    public static final char hexDigits[] = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        serverAuthOid = StringDecoder.decode(new byte[]{}, new byte[]{});
        clientAuthOid = StringDecoder.decode(new byte[]{}, new byte[]{});
        codeSigningOid = StringDecoder.decode(new byte[]{}, new byte[]{});
        anyPurposeOid = StringDecoder.decode(new byte[]{}, new byte[]{});
        lock = new Object();
    }

    /**
     * Check specified server chain, first with the user verifier, then with the
     * system verifier
     * 
     * @param certs
     *            The server chain
     * @param authType
     *            Key exchange type passed to the verifiers
     * @param hostname
     *            Not used
     * @return Result information
     * @throws IllegalArgumentException
     *             Input arguments invalid
     * @throws KeyStoreException
     *             Anchor check error
     * @throws NoSuchAlgorithmException
     *             Anchor check error
     */
    public static ResultInfo verifyServerChain(X509Certificate certs[], String authType, String hostname) throws KeyStoreException, NoSuchAlgorithmException {
        if (certs == null || certs.length == 0 || certs[0] == null)
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{}) + Arrays.deepToString(certs));

        try {
            ensureInitialized();
        } catch (CertificateException e) {
            return new ResultInfo(-1, 1);
        }

        try {
            certs[0].checkValidity();
            if (!hasServerAuthUsage(certs[0])) return new ResultInfo(-6, 1);
        } catch (CertificateExpiredException e) {
            return new ResultInfo(-3, 1);
        } catch (CertificateNotYetValidException e1) {
            return new ResultInfo(-4, 1);
        } catch (CertificateException e2) {
            return new ResultInfo(-1, 1);
        }

        synchronized (lock) {
            List<X509Certificate> results = null;
            if (userVerifier == null) return new ResultInfo(-1, 1);
            try {
                results = ((ExtendedTrustVerifier) userVerifier).extensions.checkServerTrusted(certs, authType, null);
            } catch (CertificateException e) {
                try {
                    results = ((ExtendedTrustVerifier) systemVerifier).extensions.checkServerTrusted(certs, authType, null);
                } catch (CertificateException e2) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    e.getMessage();
                    return new ResultInfo(-2, 1);
                }
            }
            boolean isSusi = false;
            if (results.size() > 0) isSusi = isTrustedAnchor(results.get(results.size() - 1));
            return new ResultInfo(0, isSusi, results, 1);
        }
    }

    /**
     * Check if anchor is stored in the app key store
     * 
     * @param anchor
     *            Specified anchor
     * @return If anchor is trusted by app configurations
     * @throws KeyStoreException
     *             App KeyStore error
     * @throws NoSuchAlgorithmException
     *             Digest algorithm missing
     */
    public static boolean isTrustedAnchor(X509Certificate anchor) throws KeyStoreException, NoSuchAlgorithmException {
        if (appKeyStore == null) return false;

        Pair<X500Principal, PublicKey> quickKeyFinder = new Pair<>(anchor.getSubjectX500Principal(), anchor.getPublicKey());

        // Shortcut for already trusted anchor
        if (trustedCache.contains(quickKeyFinder)) {
            return true;
        }
        // Find certs by hash(subject)
        X500Principal subject = anchor.getSubjectX500Principal();
        MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
        byte hash[] = digest.digest(subject.getEncoded());
        // Hex of the first 4 digest bytes, in reverse order
        char hex[] = new char[8];
        for (int i = 0; i < 4; i++) {
            hex[i * 2] = hexDigits[hash[3 - i] >> 4 & 15];
            hex[i * 2 + 1] = hexDigits[hash[3 - i] & 15];
        }
        String hexHash = new String(hex);
        // Anchor files are named <hash>.<n>; stop at the first missing one
        for (int i = 0;; i++) {
            String certName = hexHash + "." + i;
            if (!(new File(certDir, certName).exists()))
                break;
            else {
                Certificate decodedCert = appKeyStore.getCertificate(StringDecoder.decode(new byte[]{}, new byte[]{}) + certName);
                if (decodedCert == null) continue;
                else if (!(decodedCert instanceof X509Certificate)) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                }
                // Anchor exists and matches, so return true
                else if (anchor.getSubjectX500Principal().equals((((X509Certificate) decodedCert).getSubjectX500Principal())) && anchor.getPublicKey().equals(((X509Certificate) decodedCert).getPublicKey())) {
                    trustedCache.add(quickKeyFinder);
                    return true;
                }
            }
        }
        // Anchor not exists, or name field not matches
        return false;
    }

    /**
     * Is the certificate without extended key usage, or with one of the accepted
     * usages
     * 
     * @param last
     *            Server certificate as part of chain
     * @return If the usage is accepted
     */
    public static boolean hasServerAuthUsage(X509Certificate last) throws CertificateParsingException {
        List<String> extKeys;
        try {
            extKeys = last.getExtendedKeyUsage();
            if (extKeys == null) return true;
        } catch (NullPointerException e) {
            return false;
        }
        for (String oid : extKeys) {
            if (oid.equals(serverAuthOid) || oid.equals(clientAuthOid) || oid.equals(codeSigningOid) || oid.equals(anyPurposeOid)) return true;
        }
        return false;
    }

    /**
     * Initialize certificate factory, key stores and verifiers that are not set yet
     * @throws KeyStoreException   KeyStore fail
     * @throws NoSuchAlgorithmException    Algorithm missing
     * @throws CertificateException    Certificate factory fail
     */
    public static void ensureInitialized() throws KeyStoreException, NoSuchAlgorithmException,
                                                  CertificateException {
        synchronized (lock) {
            if (certFactory == null) {
                certFactory = CertificateFactory.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            if (userVerifier == null) {
                userVerifier = createVerifier(null);
            }

            if (!initialized) {
                try {
                    appKeyStore = KeyStore.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    try {
                        appKeyStore.load(null);
                    } catch (IOException e) {
                        // impossible (not loading data stream)
                    }
                    certDir = new File(System.getenv(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                       + StringDecoder.decode(new byte[]{}, new byte[]{}));
                } catch (KeyStoreException e) {
                    // Without the app key store no anchor is trusted by the app
                }

                initialized = true;
            }
            if (trustedCache == null) trustedCache = new HashSet<>();
            if (systemKeyStore == null) {
                systemKeyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                try {
                    systemKeyStore.load(null);
                } catch (IOException e) {
                    // impossible (not loading data stream)
                }
            }
            if (systemVerifier == null) {
                systemVerifier = createVerifier(systemKeyStore);
            }
        }
    }

    /**
     * Create trust verifier with specified @keystore
     * @param   keyStore    The custom KeyStore passed, or null for the default trust store
     * @return  verifier for the first usable X509TrustManager, or null
     * @throws KeyStoreException   KeyStore fail
     * @throws NoSuchAlgorithmException    Algorithm missing
     */
    public static TrustVerifier createVerifier(KeyStore keyStore) throws KeyStoreException,
                                                                 NoSuchAlgorithmException {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore);
        for (TrustManager trustManager : tmf.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                try {
                    return new ExtendedTrustVerifier((X509TrustManager) trustManager);
                } catch (IllegalArgumentException e) {
                    Objects.requireNonNull(trustManager);
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    e.toString();
                }
            }
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        return null;
    }

    // Marker for trust verifiers
    public interface TrustVerifier {}

    // Verifier based on X509TrustManagerExtensions
    public static final class ExtendedTrustVerifier implements TrustVerifier {

        @SuppressLint("NewApi")
        public ExtendedTrustVerifier(X509TrustManager base) {
            extensions = new X509TrustManagerExtensions(base);
        }

        public final X509TrustManagerExtensions extensions;
    }
}
