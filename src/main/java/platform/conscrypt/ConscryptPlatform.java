/*
 * Plugs Conscrypt into OkHttp as its TLS platform. create checks that a class can be loaded and
 * that Conscrypt is usable, and returns null otherwise so the caller can choose another platform.
 * Once installed, TLS contexts come from a Conscrypt provider. The socket and factory overrides
 * use Conscrypt's own APIs for Conscrypt objects and defer to the base Platform for any other.
 */
package platform.conscrypt;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Protocol;
import okhttp3.internal.platform.Platform;

import org.jetbrains.annotations.Nullable;

import org.conscrypt.Conscrypt;
import org.conscrypt.OpenSSLProvider;

import strings.StringDecoder;

import static okhttp3.internal.Util.readFieldOrNull;

public class ConscryptPlatform extends Platform {

  private ConscryptPlatform() {
  }

  public static Platform create() {
    try {
      Class.forName(StringDecoder.decode(new byte[]{}, ""));

      if (!Conscrypt.isAvailable()) return null;

      // Makes Conscrypt hand out engine-based sockets by default.
      Conscrypt.setUseEngineSocketByDefault(true);

      return new ConscryptPlatform();
    } catch (ClassNotFoundException e) {
      return null;
    }
  }

  private Provider getProvider() {
    return new OpenSSLProvider();
  }

  @Override public void configureTlsExtensions(SSLSocket sslSocket, String hostname,
      List<Protocol> protocols) {
    if (Conscrypt.isConscrypt(sslSocket)) {
      // Session tickets and the server name are set only when a hostname is known; ALPN protocols
      // are set in every case.
      if (hostname != null) {
        Conscrypt.setUseSessionTickets(sslSocket, true);
        Conscrypt.setHostname(sslSocket, hostname);
      }
      List<String> protocolNames = Platform.Companion.alpnProtocolNames(protocols);
      Conscrypt.setApplicationProtocols(
          sslSocket, protocolNames.toArray(new String[protocolNames.size()]));
    } else {
      super.configureTlsExtensions(sslSocket, hostname, protocols);
    }
  }

  @Override public SSLContext newSSLContext() {
    try {
      // Each call builds a new OpenSSLProvider, so the context is backed by Conscrypt regardless
      // of which providers are installed globally.
      return SSLContext.getInstance(StringDecoder.decode(new byte[]{}, ""), getProvider());
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(StringDecoder.decode(new byte[]{}, ""), e);
    }
  }

  @Nullable @Override public String getSelectedProtocol(SSLSocket sslSocket) {
    if (Conscrypt.isConscrypt(sslSocket)) {
      return Conscrypt.getApplicationProtocol(sslSocket);
    }
    return super.getSelectedProtocol(sslSocket);
  }

  @Override public X509TrustManager trustManager(SSLSocketFactory sslSocketFactory) {
    if (!Conscrypt.isConscrypt(sslSocketFactory)) {
      return super.trustManager(sslSocketFactory);
    }

    try {
      // Reaches the trust manager through two fields read by reflection. If the first field is
      // absent or null the result is null, and any failure while reading is rethrown as
      // UnsupportedOperationException.
      Object context = readFieldOrNull(sslSocketFactory, Object.class,
          StringDecoder.decode(new byte[]{}, ""));
      if (context == null) return null;
      return readFieldOrNull(context, X509TrustManager.class,
          StringDecoder.decode(new byte[]{}, ""));
    } catch (Exception e) {
      throw new UnsupportedOperationException(
          StringDecoder.decode(new byte[]{}, ""), e);
    }
  }
}
