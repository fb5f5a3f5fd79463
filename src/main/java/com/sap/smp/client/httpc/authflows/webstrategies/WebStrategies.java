package com.sap.smp.client.httpc.authflows.webstrategies;

import com.sap.smp.client.httpc.authflows.oauth2.AbstractOAuth2BearerTokenWebFlowConfig;
import com.sap.smp.client.httpc.authflows.webstrategies.oauth2.DefaultOAuth2BearerTokenWebFlowStrategy;
import com.sap.smp.client.httpc.authflows.webstrategies.oauth2.OAuth2BearerTokenWebFlowStrategy;
import com.sap.smp.client.httpc.authflows.webstrategies.oauth2.OAuth2BearerTokenWebFlowStrategyResolver;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The registry of default built-in web flow strategy implementations for the supported/managed authentication types.
 * <p>The default built-in web flow strategy implementations can be overriden by a user-defined custom resolver that
 * is registered with the singleton. This custom resolver can resolve a different strategy for one or several
 * endpoints for which the built-in strategy would have been resolved otherwise. The returned user-defined web flow
 * strategy is used instead of the built-in one. You can register multiple resolvers. The resolution traverses through
 * the registered resolvers in the order of registration. In case multiple resolvers resolve different strategies for
 * the same endpoint, the first successfully resolved strategy is used.
 * <p>The registered resolvers can be unregistered and are only matched to the callback interface implemented.
 * Implemented callback interfaces are obtained transitively and the first interface found is used.
 */
public enum WebStrategies implements 
	SAML2WebStrategyResolver, OAuth2BearerTokenWebFlowStrategyResolver, OTPWebStrategyResolver {
	
	
	/**
	 * The singleton.
	 */
	inst;
	
	
	
	/**
	 * Each resolver type has its own lock and list, so registering or resolving one type never
	 * blocks the other two.
	 */
	private final ReadWriteLock									rwlSaml2;
	private final List<SAML2WebStrategyResolver>				saml2Resolvers;
	private final ReadWriteLock									rwlOauth2;
	private final List<OAuth2BearerTokenWebFlowStrategyResolver> oauth2Resolvers;
	private final ReadWriteLock									rwlOtp;
	private final List<OTPWebStrategyResolver>					otpResolvers;
	
	
	
	/**
	 * Constructor.
	 */
	WebStrategies() {
		rwlSaml2 = new ReentrantReadWriteLock();
		saml2Resolvers = new LinkedList<SAML2WebStrategyResolver>();
		rwlOauth2 = new ReentrantReadWriteLock();
		oauth2Resolvers = new LinkedList<OAuth2BearerTokenWebFlowStrategyResolver>();
		rwlOtp = new ReentrantReadWriteLock();
		otpResolvers = new LinkedList<OTPWebStrategyResolver>();
	}
	
	
	
	/**
	 * Adds a resolver to the singleton.
	 * @param res The resolver.
	 * @throws IllegalArgumentException If the resolver equals the singleton instance.
	 */
	public void registerResolver(final SAML2WebStrategyResolver res) {
		// The enum implements all three resolver interfaces, so a self-registration would make
		// resolve call itself on every lookup.
		if (res == this) {
			throw new IllegalArgumentException("The WebStrategies singleton cannot be registered with itself.");
		}
		rwlSaml2.writeLock().lock();
		try {
			// Registration order is the lookup order. The same resolver may be added twice, and
			// each add needs its own remove.
			saml2Resolvers.add(res);
		} finally {
			rwlSaml2.writeLock().unlock();
		}
	}
	
	/**
	 * Adds a resolver to the singleton.
	 * @param res The resolver.
	 * @throws IllegalArgumentException If the resolver equals the singleton instance.
	 */
	public void registerResolver(final OAuth2BearerTokenWebFlowStrategyResolver res) {
		if (res == this) {
			throw new IllegalArgumentException("The WebStrategies singleton cannot be registered with itself.");
		}
		rwlOauth2.writeLock().lock();
		try {
			oauth2Resolvers.add(res);
		} finally {
			rwlOauth2.writeLock().unlock();
		}
	}
	
	/**
	 * Adds a resolver to the singleton.
	 * @param res The resolver.
	 * @throws IllegalArgumentException If the resolver equals the singleton instance.
	 */
	public void registerResolver(final OTPWebStrategyResolver res) {
		if (res == this) {
			throw new IllegalArgumentException("The WebStrategies singleton cannot be registered with itself.");
		}
		rwlOtp.writeLock().lock();
		try {
			otpResolvers.add(res);
		} finally {
			rwlOtp.writeLock().unlock();
		}
	}
	
	/**
	 * Removes a resolver from the singleton.
	 * @param res The resolver object. A safe type cast is applied internally to the correct callback interface and the corresponding resolver list.
	 */
	public void removeResolver(final Object res) {
		// An object that implements several resolver interfaces is removed only from the first
		// matching list, checked as SAML2, then OAuth2, then OTP. Null or any other object is
		// ignored.
		ReadWriteLock rwl = null;
		List<?> list = null;
		if (res instanceof SAML2WebStrategyResolver) {
			rwl = rwlSaml2;
			list = saml2Resolvers;
		} else if (res instanceof OAuth2BearerTokenWebFlowStrategyResolver) {
			rwl = rwlOauth2;
			list = oauth2Resolvers;
		} else if (res instanceof OTPWebStrategyResolver) {
			rwl = rwlOtp;
			list = otpResolvers;
		}
		if ((rwl != null) && (list != null)) {
			rwl.writeLock().lock();
			try {
				// List.remove drops only the first equal entry.
				list.remove(res);
			} finally {
				rwl.writeLock().unlock();
			}
		}
	}

	
	
	/**
	 * Implementation for the SAML2 web strategy resolver interface.
	 * @see SAML2WebStrategyResolver
	 */
	@Override
	public SAML2WebStrategy resolve(final String authEp, final String httpReqMethod) {
		SAML2WebStrategy str = null;
		// Many threads can resolve at once under the read lock. Resolvers are called while it is
		// held, so a resolver that registers or removes a SAML2 resolver from inside resolve
		// blocks forever, because ReentrantReadWriteLock cannot upgrade a read lock to a write
		// lock.
		rwlSaml2.readLock().lock();  // not a typo
		try {
			for (final SAML2WebStrategyResolver r : saml2Resolvers) {
				str = r.resolve(authEp, httpReqMethod);
				if (str != null) {
					break;
				}
			}
		} finally {
			rwlSaml2.readLock().unlock();   // not a typo
		};
		// When no resolver gives a strategy, including when none are registered, the built-in
		// default is used, so this never returns null.
		if (str == null) {
			str = DefaultSAML2WebStrategy.inst;
		}
		return str;
	}
	
	
	/**
	 * Implementation for the OAuth 2 bearer token web flow strategy resolver interface.
	 * @see OAuth2BearerTokenWebFlowStrategyResolver
	 */
	@Override
	public OAuth2BearerTokenWebFlowStrategy resolve(final AbstractOAuth2BearerTokenWebFlowConfig cfg) {
		OAuth2BearerTokenWebFlowStrategy str = null;
		// Same rules as the SAML2 lookup: registration order, the first non-null result wins, and
		// the built-in default is used otherwise.
		rwlOauth2.readLock().lock();  // not a typo
		try {
			for (final OAuth2BearerTokenWebFlowStrategyResolver r : oauth2Resolvers) {
				str = r.resolve(cfg);
				if (str != null) {
					break;
				}
			}
		} finally {
			rwlOauth2.readLock().unlock();   // not a typo
		}
		if (str == null) {
			str = DefaultOAuth2BearerTokenWebFlowStrategy.inst;
		}
		return str;
	}
	
	
	/**
	 * Implementation for the OTP web strategy resolver interface.
	 * @see OTPWebStrategyResolver
	 */
	@Override
	public OTPWebStrategy resolve(final String authEp, final String httpReqMethod, final String jsonResponseField) {
		OTPWebStrategy str = null;
		// Same rules as the SAML2 lookup: registration order, the first non-null result wins, and
		// the built-in default is used otherwise.
		rwlOtp.readLock().lock();  // not a typo
		try {
			for (final OTPWebStrategyResolver r : otpResolvers) {
				str = r.resolve(authEp, httpReqMethod, jsonResponseField);
				if (str != null) {
					break;
				}
			}
		} finally {
			rwlOtp.readLock().unlock();   // not a typo
		}
		if (str == null) {
			str = DefaultOTPWebStrategy.inst;
		}
		return str;
	}
	
}
