/*
 * Stands in for the Android keystore provider in JVM tests. install() registers a provider named
 * "AndroidKeyStore" whose KeyStore and AES KeyGenerator services are the nested Store and
 * Generator. Both work on one static in-memory PKCS12 store. A key generated under a spec's alias
 * can then be read through KeyStore.getInstance("AndroidKeyStore") from any Store instance for the
 * rest of the test JVM.
 */
package com.peltavel.easegis;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Date;
import java.util.Enumeration;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

/** The phone's "AndroidKeyStore" provider, which Robolectric lacks: a key store of secret keys kept in a
 *  JDK key store for the test run, and an AES key generator that makes a key under the alias of the
 *  KeyGenParameterSpec and keeps it there, as the Android provider does. */
public final class AndroidKeyStore extends Provider {
    private static final KeyStore KEYS;
    /**
     * One fixed password protects every entry; the passwords that callers pass to Store are
     * ignored.
     */
    private static final KeyStore.PasswordProtection NONE = new KeyStore.PasswordProtection("test-run".toCharArray());

    static {
        try {
            // load(null, null) makes an empty store that is held only in memory.
            KEYS = KeyStore.getInstance("PKCS12");
            KEYS.load(null, null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private AndroidKeyStore() {
        super("AndroidKeyStore", "1.0", "secret keys of the test run");
        // The JCA creates these classes reflectively from their names, which is why they are
        // public with no-arg constructors.
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", Generator.class.getName());
    }

    /** Registers the provider (again: each Robolectric sandbox has its own Android classes). */
    public static void install() {
        // addProvider does nothing when a provider of the same name is already present, so the old
        // one is removed first.
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new AndroidKeyStore());
    }

    public static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            try {
                // A missing alias gives null, and so does any failure.
                return KEYS.getKey(alias, NONE.getPassword());
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            try {
                return KEYS.getCreationDate(alias);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            // Only secret keys can be kept; any other key type fails the cast.
            keep(alias, (SecretKey) key);
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineDeleteEntry(String alias) throws java.security.KeyStoreException {
            KEYS.deleteEntry(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            try {
                return KEYS.aliases();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            try {
                return KEYS.containsAlias(alias);
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        public int engineSize() {
            try {
                return KEYS.size();
            } catch (Exception e) {
                return 0;
            }
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            // Every entry is a secret key, so any known alias counts as a key entry.
            return engineContainsAlias(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        /**
         * Store and load do nothing: the contents live only in memory, and a load by the app
         * leaves existing keys in place.
         */
        @Override
        public void engineStore(OutputStream stream, char[] password) {
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }
    }

    public static final class Generator extends KeyGeneratorSpi {
        private String alias;

        @Override
        protected void engineInit(SecureRandom random) {
            // Only the spec form of init is accepted.
            throw new IllegalStateException("a KeyGenParameterSpec is needed");
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            // Only the alias is taken from the spec, and the purposes, sizes and modes it sets are
            // ignored. A spec of any other type fails the cast.
            alias = ((KeyGenParameterSpec) params).getKeystoreAlias();
        }

        @Override
        protected void engineInit(int keysize, SecureRandom random) {
            throw new IllegalStateException("a KeyGenParameterSpec is needed");
        }

        @Override
        protected SecretKey engineGenerateKey() {
            try {
                // The JDK's own provider is named so that the lookup cannot land on this
                // provider's AES generator and recurse.
                KeyGenerator aes = KeyGenerator.getInstance("AES", "SunJCE");
                // Keys are always 256-bit, whatever the spec asks for.
                aes.init(256);
                SecretKey key = aes.generateKey();
                keep(alias, key);
                return key;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * An existing entry under the same alias is replaced.
     */
    private static void keep(String alias, SecretKey key) {
        try {
            KEYS.setEntry(alias, new KeyStore.SecretKeyEntry(key), NONE);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
