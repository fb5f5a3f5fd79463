/*
 * Collects the constant values shared by the plugin's logon code: negative detail error codes,
 * error-domain names, digit-string error codes, and string keys and values grouped under
 * registration context, logon state, Afaria, passcode policy, client hub state and
 * SharedPreferences headings. The class has no methods or state. Every member is a compile-time
 * constant, so other classes get the value copied into their own bytecode and must be recompiled
 * when a value here changes.
 */
package com.sap.maf.html5.android;

public class PluginConstants
{
	/**
	 * The eight detail codes run from -1 to -8 with no gaps or repeats, so each value in that
	 * range maps to exactly one constant. Declared without public, they are package-private, and
	 * code outside com.sap.maf.html5.android cannot name them.
	 */
	static final int DETAIL_ERROR_INVALID_CREDENTIALS = -1;
	static final int DETAIL_ERROR_HOST_NOT_FOUND = -2;
	static final int DETAIL_ERROR_SERVER_UNREACHABLE = -3;
	static final int DETAIL_ERROR_BAD_SERVER_CERT = -4;
	static final int DETAIL_ERROR_NO_INTERNET_CONNECTION = -5;
	static final int DETAIL_ERROR_NETWORK_IO = -6;
	static final int DETAIL_ERROR_SECURE_CHANNEL_ERROR = -7;
	static final int DETAIL_ERROR_BAD_CLIENT_CERT = -8;
	
	/**
	 * Each domain value spells out exactly its constant's own name, so a received domain string
	 * can be matched back to its constant with equals.
	 */
	public static final String MAFLogonCoreErrorDomain = "MAFLogonCoreErrorDomain";
	public static final String MAFSecureStoreManagerErrorDomain = "MAFSecureStoreManagerErrorDomain";
	public static final String MAFLogonCoreCDVPluginErrorDomain = "MAFLogonCoreCDVPluginErrorDomain";
	//
	// Secure Store Keys for Logon Core
	//
	static final String keyProvidedContext = "%%providedContext";
	/**
	 * Like keyProvidedContext above, this is package-private. A comparison against saml2.web.post
	 * is exact and case-sensitive, so any difference in case or punctuation fails to match.
	 */
	static final String saml2AuthType = "saml2.web.post";
	
	//error codes
	public static final String errorCodeInitializationFailed = "1";
	/**
	 * These error codes are decimal digits held as Strings, not ints:
	 * errorCodeInitializationFailed is "1" through errorCodeDataVaultLocked "4". Comparing them
	 * needs equals rather than ==, and using one as a number needs Integer.parseInt.
	 */
	public static final String errorCodeNotInitialized = "2";
	public static final String errorCodeNoInput = "3";
	public static final String errorCodeDataVaultLocked = "4";
	
	//Registration context
    public static final String keyLogonRegistrationContextUser                          = "user";
    /**
     * Registration context keys are camelCase strings that compare case-sensitively, so serverHost
     * and serverhost are different keys.
     */
    public static final String keyLogonRegistrationContextPWDString                     = "password";
    public static final String keyLogonRegistrationContextDomain                        = "domain";
    public static final String keyLogonRegistrationContextServerHost                    = "serverHost";
    public static final String keyLogonRegistrationContextResourcePath                  = "resourcePath";
    public static final String keyLogonRegistrationContextServerPort                    = "serverPort";
    public static final String keyLogonRegistrationContextActivationCode                = "activationCode";
    public static final String keyLogonRegistrationContextServiceVersionForRegistration = "serviceVersionForRegistration";
    public static final String keyLogonRegistrationContextHttps                         = "https";
    public static final String keyLogonRegistrationContextFarmId                        = "farmId";
	public static final String keyLogonRegistrationContextCommunicatorId                = "communicatorId";
	/**
	 * Unlike the surrounding camelCase keys, the communicator identifiers IMO, GATEWAY and REST
	 * are uppercase, and a lowercase variant such as rest equals none of them under String.equals.
	 */
	public static final String keyLogonRegistrationContextCommunicatorIdIMO             = "IMO";		        // IMO
	public static final String keyLogonRegistrationContextCommunicatorIdGateway         = "GATEWAY";		    // GATEWAY
	public static final String keyLogonRegistrationContextCommunicatorIdREST            = "REST";               // REST
	public static final String keyLogonRegistrationContextRegistrationServiceVersion    = "registrationServiceVersion";
	public static final String keyLogonRegistrationContextGatewayClient                 = "gatewayClient";
	public static final String keyLogonRegistrationContextGatewayPingPath               = "gatewayPingPath";
	public static final String keyLogonRegistrationContextMobileUser                    = "mobileUser";
	public static final String keyLogonRegistrationContextSecurityConfig                = "securityConfig";
	public static final String keyLogonContextApplicationEndpointURL                    = "applicationEndpointURL";
	public static final String keyLogonContextApplicationConnectionId                   = "applicationConnectionId";
    public static final String keyLogonContextCredentialsByClientHub                    = "credentialsByClientHub";

    //state
    public static final String keyLogonStateStatus                           = "status";
    public static final String keyLogonStateSecureStoreOpen                  = "secureStoreOpen";
    public static final String keyLogonStateAppId                            = "applicationId";
    public static final String keyLogonStateSecureStoreAvailable             = "hasSecureStore";
    /**
     * new, registered and fullRegistered are three distinct strings. Because fullRegistered does
     * not begin with registered, a startsWith("registered") test matches only registered, while an
     * endsWith test on Registered would match fullRegistered.
     */
    public static final String keyLogonStateStatusNew                        = "new";
    public static final String keyLogonStateStatusRegistered                 = "registered";
    public static final String keyLogonStateStatusFullRegistered             = "fullRegistered";
    /**
     * This holds the same string, defaultPasscodeUsed, as SHARED_PREFS_DEFAULT_PASSCODE_USED at
     * the end of the class, so both constants address the same entry in any map or store keyed by
     * them.
     */
    public static final String keyLogonStateDefaultPasscodeUsed              = "defaultPasscodeUsed";
    public static final String keyLogonStateDefaultPasscodeAllowed           = "defaultPasscodeAllowed";
    /**
     * The constant must be referenced with exactly this spelling; its value is credentialNeeded.
     */
    public static final String keyLogonStataAfariaStateAfariaCredentialNeeded = "credentialNeeded";

    public static final String keyLogonStateAfariaIsAfariaCredentialsProvided   = "isAfariaCredentialsProvided";
    public static final String keyLogonStateAfariaProvisionDataUnavailable      = "provisionDataUnavailable";
    
    //Afaria
    public static final String keyLogonAfariaUser                                               = "afariaUser";   
    public static final String keyLogonAfariaPWDString                                          = "afariaPassword";
    public static final String keyLogonContextAfariaRegistartionManual                          = "manual";
    public static final String keyLogonContextAfariaRegistartionCertificate                     = "certificate";
    public static final String keyLogonContextAfariaRegistartionAutomatic                       = "automatic";
    public static final String keyLogonContextPolicyReadOnly                                    = "policyReadOnly";
    public static final String keyLogonContextRegistrationReadOnly                              = "registrationReadOnly";    
    //policy context stuff
    public static final String keyLogonContextPolicyContext                                     = "policyContext";
	public static final String keyLogonContextRegistrationContext                               = "registrationContext";    
    public static final String keyLogonPolicyContextDefaultAllowed                              = "defaultAllowed";
    public static final String keyLogonPolicyContextAllowFingerprint                            = "allowFingerprint";
    public static final String keyLogonPolicyContextDefaultOn                                   = "defaultOn";
    public static final String keyLogonPolicyContextAlwaysOn                                    = "alwaysOn";
    public static final String keyLogonPolicyContextAlwaysOff                                   = "alwaysOff";
    public static final String keyLogonPolicyContextHasDigits                                   = "hasDigits";
    public static final String keyLogonPolicyContextHasSpecialLetters                           = "hasSpecialLetters";
    public static final String keyLogonPolicyContextHasUpperCaseLetters                         = "hasUpperCaseLetters";
    public static final String keyLogonPolicyContextHasLowerCaseLetters                         = "hasLowerCaseLetters";
    /**
     * minLength, minUniqueChars, expirationDays, lockTimeout and retryLimit are only key names.
     * Nothing in this class fixes the type or range of the values stored under them.
     */
    public static final String keyLogonPolicyContextMinLength                                   = "minLength";
    public static final String keyLogonPolicyContextMinUniqueChars                              = "minUniqueChars";
    public static final String keyLogonPolicyContextExpirationDays                              = "expirationDays";
    public static final String keyLogonPolicyContextLockTimeout                                 = "lockTimeout";
    public static final String keyLogonPolicyContextRetryLimit                                  = "retryLimit";
    public static final String keyLogonPolicyContextPasscode                                    = "passcode";
    public static final String keyLogonContextAfariaRegistration                                = "afariaRegistration";
    public static final String keyLogonStateAfariaState                                         = "stateAfaria";
    public static final String keyLogonStateAfariaStateAfariaInitializationInProgress           = "initializationInProgress";
    public static final String keyLogonStateAfariaStateAfariaInitializationSuccessful           = "initializationSuccessful";
    public static final String keyLogonStateAfariaStateAfariaInitializationFailed               = "initializationFailed";
    public static final String keyLogonStateAfariaStateAfariaInitializationNotStarted           = "initializationNotStarted";

    public static final String keyPasscodePolicy = "passcodePolicy";
    
    //clienthub state
    public static final String keyLogonStateStateClientHub                                      = "stateClientHub";
    /**
     * The six client hub strings are all distinct. A startsWith("available") test matches
     * availableNoSSOPin, availableInvalidSSOPin and availableValidSSOPin alike, while notAvailable
     * does not start with that prefix.
     */
    public static final String keyLogonStateStateClientHubMCIMError                             = "error";
    public static final String keyLogonStateStateClientHubMCIMNotAvailable                      = "notAvailable";
    public static final String keyLogonStateStateClientHubMCIMSkipped                           = "skipped";
    public static final String keyLogonStateStateClientHubMCIMAvailableNoSSOPin                 = "availableNoSSOPin";
    public static final String keyLogonStateStateClientHubMCIMAvailableInvalidSSOPin            = "availableInvalidSSOPin";
    public static final String keyLogonStateStateClientHubMCIMAvailableValidSSOPin              = "availableValidSSOPin";
    
	//Keys for SharedPreferences for logon plugin API
    final static String SHARED_PREFS_SAML_CONFIG 						= "samlConfigurationUsed";
	/**
	 * Like the detail codes, these keys are package-private. SharedPreferences entries persist
	 * across app launches, so changing one of these values leaves previously saved entries
	 * unreachable under the new key.
	 */
	final static String SHARED_PREFS_LOGON_CORE_USED 					= "logonCoreUsed";
	final static String SHARED_PREFS_DEFAULT_PASSCODE_USED   			= "defaultPasscodeUsed";
	final static String SHARED_PREFS_PROVIDER_PARAMETERS_EXIST 			= "provParamsExist";
	final static String SHARED_PREFS_KEY_CERT_PROVIDER_NAME  			= "certificateProviderName";
}
