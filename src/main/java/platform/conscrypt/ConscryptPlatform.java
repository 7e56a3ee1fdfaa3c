package platform.conscrypt;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import annotations.Nullable;

import org.conscrypt.Conscrypt;
import org.conscrypt.Pa_2;

import protocol.Protocol;

import strings.StringDecoder;

public class ConscryptPlatform extends Platform {

  private ConscryptPlatform() {
  }

  public static Platform create() {
    try {
      Class.forName(StringDecoder.decode(new byte[]{}, ""));

      if (!Conscrypt.isAvailable()) return null;

      Conscrypt.ld(true);

      return new ConscryptPlatform();
    } catch (ClassNotFoundException e) {
      return null;
    }
  }

  private Provider getProvider() {
    return new Pa_2();
  }

  @Override public void configureTlsExtensions(SSLSocket sslSocket, String hostname,
      List<Protocol> protocols) {
    if (Conscrypt.isConscrypt(sslSocket)) {
      if (hostname != null) {
        Conscrypt.setUseSessionTickets(sslSocket, true);
        Conscrypt.setHostname(sslSocket, hostname);
      }
      List<String> protocolNames = Platform.alpnProtocolNames(protocols);
      Conscrypt.setApplicationProtocols(
          sslSocket, protocolNames.toArray(new String[protocolNames.size()]));
    } else {
      super.configureTlsExtensions(sslSocket, hostname, protocols);
    }
  }

  @Override public SSLContext getSSLContext() {
    try {
      return SSLContext.getInstance(StringDecoder.decode(new byte[]{}, ""), getProvider());
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(StringDecoder.decode(new byte[]{}, ""), e);
    }
  }

  @Nullable @Override public String getSelectedProtocol(SSLSocket sslSocket) {
    if (Conscrypt.isConscrypt(sslSocket)) {
      return Conscrypt.e(sslSocket);
    }
    return super.getSelectedProtocol(sslSocket);
  }

  @Override public X509TrustManager trustManager(SSLSocketFactory sslSocketFactory) {
    if (!Conscrypt.isConscrypt(sslSocketFactory)) {
      return super.trustManager(sslSocketFactory);
    }

    try {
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
