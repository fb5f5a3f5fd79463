/*
 * Builds TLS sockets for the Apache HttpClient layered socket interface on Android. The
 * constructor takes the platform certificate socket factory and replaces its trust and key
 * managers with an HttpsTrustManager that wraps the request manager's trust managers. Through
 * reflection it also reaches the delegate factory used for tunnelled sockets and sets the same key
 * manager there. createSocket opens a tunnelled or direct socket, may restrict it to TLS
 * protocols, sets the SNI hostname and handshake timeout, handshakes, and checks the hostname,
 * closing the socket if any of these steps fails. Reflected methods and the protocol list are
 * cached in instance fields, and reflection failures disable later attempts.
 */
package com.sap.mobile.lib.request;

import android.annotation.TargetApi;
import android.net.SSLCertificateSocketFactory;
import android.os.Build;
import android.util.AndroidRuntimeException;

import com.sap.mobile.lib.supportability.ILogger;
import com.sap.smp.client.supportability.ClientLogger;
import com.sap.smp.client.supportability.Supportability;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509KeyManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.params.HttpParams;

/**
 * Only the layered createSocket produces sockets; the unlayered connectSocket and createSocket
 * refuse every call.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
final class InternalTlsSocketFactory implements LayeredSocketFactory {

	private static final String className = InternalTlsSocketFactory.class.getSimpleName();
	private static final String TAG = InternalTlsSocketFactory.className;

	private static final int minApi = Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	/**
	 * Read once when the class loads and compared against minApi in the constructor.
	 */
	private static final int buildApi = Build.VERSION.SDK_INT;

	private final ILogger mLogger;

	/**
	 * Given both to the platform factory and, through reflection, to each socket before its
	 * handshake; the shortest constructor passes 0.
	 */
	private final int handshakeTimeoutMillis;

	/**
	 * When true, failing to set the SNI hostname through reflection on older platforms aborts the
	 * socket with SSLException; when false the handshake goes ahead without SNI.
	 */
	private final boolean strictSNI;
	private final boolean forceTLS;
	private final SSLCertificateSocketFactory factory;
	/**
	 * Stays null only if getDelegate itself fails, because the finally block stores whatever was
	 * obtained; tunnelled sockets then fail with SSLException.
	 */
	private final SSLSocketFactory factoryWithReflection;

	/**
	 * Static, so it is shared by all instances; it is set only by a constructor that receives no
	 * ILogger, and the latest such call wins.
	 */
	private static  ClientLogger clientLogger = null;

	public InternalTlsSocketFactory(IRequestManager requestManager) throws AndroidRuntimeException, GeneralSecurityException {
		// Defaults: no handshake timeout value, strict SNI, TLS only, and the client logger.
		this(requestManager, 0, true, true);
	}

	public InternalTlsSocketFactory(
			IRequestManager requestManager, int handshakeTimeoutMilliseconds, boolean strictSNI, boolean forceTLS)
					throws AndroidRuntimeException, GeneralSecurityException {
		this(requestManager, handshakeTimeoutMilliseconds, strictSNI, forceTLS, null);
	}

	public InternalTlsSocketFactory(IRequestManager requestManager,
			int handshakeTimeoutMilliseconds, boolean strictSNI, boolean forceTLS, ILogger logger) throws AndroidRuntimeException,
	GeneralSecurityException {

		// Below Ice Cream Sandwich the factory cannot be built at all.
		if (InternalTlsSocketFactory.buildApi < InternalTlsSocketFactory.minApi) {
			throw new AndroidRuntimeException(InternalTlsSocketFactory.className
					+ "is not supported with API Level " + InternalTlsSocketFactory.buildApi);
		}

		mLogger = logger;

		if (mLogger == null) {
			InternalTlsSocketFactory.clientLogger = Supportability.getInstance().getClientLogger(requestManager.getPreferences().getContext(),
					"com.sap.smp.request");
		}

		this.handshakeTimeoutMillis = handshakeTimeoutMilliseconds;

		this.strictSNI = strictSNI;
		this.forceTLS = forceTLS;

		// The null argument means no SSL session cache is supplied.
		this.factory = (SSLCertificateSocketFactory) SSLCertificateSocketFactory.getDefault(handshakeTimeoutMilliseconds, null);

		// Wrap the provided TrustManager with an SMP TrustManager implementation

		final TrustManager[] genericTrustManagers = requestManager.getConnectivityParameters().getTrustManagers();
		// One object serves as both trust manager and key manager, so the same instance goes into
		// both arrays below.
		final HttpsTrustManager httpsTrustManagerSmp = new HttpsTrustManager(genericTrustManagers);

		// Replace the TrustManager and KeyManager

		this.factory.setTrustManagers(new X509TrustManager[] { httpsTrustManagerSmp });
		this.factory.setKeyManagers(new X509KeyManager[] { httpsTrustManagerSmp });

		SSLSocketFactory factoryWithReflection = null;

		try {
			Method sslSocketFactoryMethod = null;

			// Get the delegate socket factory, used for tunneled sockets

			sslSocketFactoryMethod = this.factory.getClass().getDeclaredMethod("getDelegate");
			sslSocketFactoryMethod.setAccessible(true);
			// This delegate is the factory that later wraps already connected tunnel sockets.
			factoryWithReflection = (SSLSocketFactory) sslSocketFactoryMethod.invoke(this.factory);

			// Set the key manager directly on the delegate's SSL parameters

			final Field sslParameters = factoryWithReflection.getClass().getDeclaredField("sslParameters");
			sslParameters.setAccessible(true);
			final Object sslParametersValue = sslParameters.get(factoryWithReflection);

			// The key manager field is named either keyManager or x509KeyManager

			Field keyManager = null;

			// The field name differs between platform versions, so the second name is tried when
			// the first is absent.
			try {
				keyManager = sslParametersValue.getClass().getDeclaredField("keyManager");
			} catch (final NoSuchFieldException e) {
				keyManager = sslParametersValue.getClass().getDeclaredField("x509KeyManager");
			}

			keyManager.setAccessible(true);
			keyManager.set(sslParametersValue, httpsTrustManagerSmp);

		} catch (final Exception e) {
			if (mLogger != null) {
				mLogger.w(InternalTlsSocketFactory.TAG, e);
			} else {
				clientLogger.logWarning(InternalTlsSocketFactory.TAG, e);
			}
			// Reflection failures are only logged; the constructor still completes and the finally
			// block still assigns factoryWithReflection.
			return;
		} finally {
			this.factoryWithReflection = factoryWithReflection;
		}
	}

	@Override
	public Socket connectSocket(Socket sock, String host, int port, InetAddress localAddress, int localPort, HttpParams params) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Socket createSocket() {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean isSecure(Socket socket) {
		boolean result = false;

		// A socket counts as secure only when it is an SSLSocket that is connected; instanceof
		// already rejects null.
		if ((socket != null) && (socket instanceof SSLSocket)) {
			result = socket.isConnected();
		}

		return result;
	}

	@Override
	public Socket createSocket(Socket tunnelSocket, String host, int port, boolean autoClose) throws SSLException {

		final SSLSocket sslSocket;

		// An unconnected or null tunnel is ignored, and the socket connects directly to host and
		// port without using autoClose.
		if ((tunnelSocket != null) && (tunnelSocket.isConnected())) {
			sslSocket = createSocketThroughTunnel(tunnelSocket, host, port, autoClose);
		} else {
			sslSocket = createDirectSocket(host, port);
		}

		// The flag lets the finally block close the socket on any failure, runtime exceptions
		// included, while leaving it open on success.
		boolean handshakeDone = false;
		try {
			if (this.forceTLS) {
				sslSocketForceTls(sslSocket);
			}

			sslSocketSetHostname(sslSocket, host);
			sslSocketSetHandshakeTimeout(sslSocket, this.handshakeTimeoutMillis);

			// Protocols, SNI and timeout are set first because they only take effect during the
			// handshake.
			sslSocket.startHandshake();
			handshakeDone = true;
		} catch (final SSLException e) {
			// SSLException is itself an IOException, so it is rethrown here before the next clause
			// would wrap it again.
			throw e;
		} catch (final IOException e) {
			throw new SSLException("Unable to start handshake ", e);
		} finally {
			if (!handshakeDone) {
				try {
					sslSocket.close();
				} catch (final IOException e) {
					// socket is discarded anyway
				}
			}
		}

		// Needs the session created by the completed handshake, so it must follow it.
		verifyHostname(sslSocket, host);

		return sslSocket;
	}

	private void verifyHostname(SSLSocket sslSocket, String host) throws SSLException {
		// Uses the default verifier of HttpsURLConnection, which checks the host name against the
		// peer certificate in the session.
		final HostnameVerifier verifier = HttpsURLConnection.getDefaultHostnameVerifier();
		if (!verifier.verify(host, sslSocket.getSession())) {
			try {
				sslSocket.close();
			} catch (final IOException e) {
				// socket is discarded anyway
			}
			throw new SSLPeerUnverifiedException("Hostname " + host + " not verified");
		}
	}

	private SSLSocket createDirectSocket(String host, int port) throws SSLException {

		try {
			// The host is resolved to an address first, and the platform factory connects to it.
			final SSLSocket sslSocket = (SSLSocket) this.factory.createSocket(InetAddress.getByName(host), port);
			return sslSocket;
		} catch (final SSLException e) {
			throw e;
		} catch (final Exception e) {
			throw new SSLException("Unable to create direct TLS socket to " + host + ":" + port, e);
		}
	}

	private SSLSocket createSocketThroughTunnel(Socket tunnelSocket, String host, int port, boolean autoClose) throws SSLException {

		try {
			// The delegate layers TLS over the existing tunnel; autoClose decides whether closing
			// the TLS socket also closes the tunnel.
			final SSLSocket sslSocket = (SSLSocket) this.factoryWithReflection.createSocket(tunnelSocket, host, port, autoClose);
			return sslSocket;
		} catch (final Exception e) {
			throw new SSLException("Unable to create tunneled TLS socket to " + host + ":" + port, e);
		}
	}

	/**
	 * Once set it stays set for the life of this factory, so later sockets skip the timeout call.
	 */
	private boolean sslSocketSetHandshakeTimeoutDisabled;

	private Method sslSocketSetHandshakeTimeoutMethod;

	private void sslSocketSetHandshakeTimeout(SSLSocket sslSocket, int timeoutInMillis) throws SSLException {

		try {
			// The first call looks up the method; every call invokes it until it is disabled
			if ((this.sslSocketSetHandshakeTimeoutDisabled == false) && (this.sslSocketSetHandshakeTimeoutMethod == null)) {
				// Looked up by name on the socket's runtime class, as a public method taking an
				// int.
				this.sslSocketSetHandshakeTimeoutMethod = sslSocket.getClass().getMethod("setHandshakeTimeout", Integer.TYPE);

			}
			if ((this.sslSocketSetHandshakeTimeoutDisabled == false) && (this.sslSocketSetHandshakeTimeoutMethod != null)) {
				this.sslSocketSetHandshakeTimeoutMethod.invoke(sslSocket, timeoutInMillis);
			}
		} catch (final Exception e) {
			if (mLogger != null) {
				mLogger.w(InternalTlsSocketFactory.TAG, "sslSocketSetHandshakeTimeoutMethod is disabled", e);
			} else {
				clientLogger.logWarning("sslSocketSetHandshakeTimeoutMethod is disabled", e);
			}

			// Any failure marks the method disabled; the socket proceeds without it.
			this.sslSocketSetHandshakeTimeoutDisabled = true;
		}
	}

	private boolean sslSocketSetHostnameDisabled;

	private Method sslSocketSetHostnameMethod;

	private void sslSocketSetHostname(SSLSocket sslSocket, String host) throws SSLException {

		if (mLogger != null) {
			mLogger.i(InternalTlsSocketFactory.TAG, "Hostname: " + host);
		} else {
			clientLogger.logInfo("Hostname: " + host);
		}

		// From Jelly Bean MR1 the platform factory sets the hostname directly, so no reflection is
		// needed.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

			if (mLogger != null) {
				mLogger.i(InternalTlsSocketFactory.TAG, "Setting hostname on sslSocket for SNI");
			} else {
				clientLogger.logInfo("Setting hostname on sslSocket for SNI");
			}

			factory.setHostname(sslSocket, host);

		} else {

			// Older platforms: set the SNI hostname through reflection
			try {
				// In strict mode, a method already found unusable fails the socket at once.
				if ((this.sslSocketSetHostnameDisabled == true) && (this.strictSNI == true)) {
					throw new SSLException("Unable to set hostname on socket");
				}

				if ((this.sslSocketSetHostnameDisabled == false) && (this.sslSocketSetHostnameMethod == null)) {
					this.sslSocketSetHostnameMethod = sslSocket.getClass().getMethod("setHostname", String.class);
				}

				if (this.sslSocketSetHostnameMethod != null) {

					if (mLogger != null) {
						mLogger.i(InternalTlsSocketFactory.TAG, "Trying to set hostname for SNI through reflection.");
					} else {
						clientLogger.logInfo("Trying to set hostname for SNI through reflection.");
					}

					this.sslSocketSetHostnameMethod.invoke(sslSocket, host);
				}

			} catch (final Exception e) {
				if (mLogger != null) {
					mLogger.w(InternalTlsSocketFactory.TAG, "sslSocketSetHostnameMethod disabled", e);
				} else {
					clientLogger.logWarning("sslSocketSetHostnameMethod disabled", e);
				}
				// Later sockets do not look the method up again once this flag is set.
				this.sslSocketSetHostnameDisabled = true;

				if (this.strictSNI == true) {
					throw new SSLException("Unable to set hostname on socket", e);
				}
			}
		}
	}

	/**
	 * Computed from the first socket's supported protocols and reused for all later sockets.
	 */
	private String[] enabledTLSProtocols;

	private void sslSocketForceTls(SSLSocket sslSocket) {

		if (this.enabledTLSProtocols == null) {
			final String[] supported = sslSocket.getSupportedProtocols();
			final List<String> enabled = new ArrayList<String>();

			for (int i = 0; i < supported.length; i++) {
				// The comparison is case-insensitive. For example, supported {"SSLv3", "TLSv1",
				// "TLSv1.2"} gives enabled {"TLSv1", "TLSv1.2"}, and SSLv3 is logged as disabled.
				if (supported[i].toUpperCase().startsWith("TLS")) {
					enabled.add(supported[i]);
				} else {
					if (mLogger != null) {
						mLogger.i(InternalTlsSocketFactory.TAG, supported[i].toUpperCase() + " was disabled for secure sockets.");
					} else {
						clientLogger.logInfo(supported[i].toUpperCase() + " was disabled for secure sockets.");

					}

				}
			}

			this.enabledTLSProtocols = enabled.toArray(new String[] {});

			if (mLogger != null) {
				mLogger.i(InternalTlsSocketFactory.TAG, "Enforced protocol set: " + Arrays.toString(this.enabledTLSProtocols));
			} else {
				clientLogger.logInfo("Enforced protocol set: " + Arrays.toString(this.enabledTLSProtocols));

			}
		}

		sslSocket.setEnabledProtocols(this.enabledTLSProtocols);
	}

}
