/*
 * Registers and unregisters this device's application connection with the server through OData
 * calls, making the caller wait until an asynchronous request manager answers. registerUser and
 * deleteUser use the client connection's default request manager when it has one, otherwise the
 * SDM manager, and pass the request to the matching performRequest, which waits on lockObject. The
 * callbacks store either the parsed response in settingsMap or an error in smpException and then
 * wake that wait. A 401 CAPTCHA challenge is answered through the captcha listener and the request
 * is resent without waking the caller.
 */
package com.sap.smp.rest;

import android.util.Log;

import com.sap.mobile.lib.configuration.PreferencesException;
import com.sap.mobile.lib.request.BaseRequest;
import com.sap.mobile.lib.request.INetListener;
import com.sap.mobile.lib.request.IRequest;
import com.sap.mobile.lib.request.IRequestStateElement;
import com.sap.mobile.lib.request.IResponse;
import com.sap.mobile.lib.request.RouteManager;
import com.sap.mobile.lib.request.SUPRoute;
import com.sap.mobile.lib.sdmconfiguration.SDMPreferencesException;
import com.sap.mobile.lib.sdmconnectivity.ISDMNetListener;
import com.sap.mobile.lib.sdmconnectivity.ISDMRequest;
import com.sap.mobile.lib.sdmconnectivity.ISDMRequestStateElement;
import com.sap.mobile.lib.sdmconnectivity.ISDMResponse;
import com.sap.mobile.lib.sdmconnectivity.SDMBaseRequest;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

public final class UserManager implements ISDMNetListener, INetListener {

	private SMPClientListeners.ISMPUserRegistrationListener registrationChallengeListener = null;
	private SMPClientListeners.ISMPCaptchaChallengeListener captchaChallengeListener = null;
	/**
	 * Monitor that performRequest waits on and that the callbacks notify once a request has
	 * finished.
	 */
	private final Object lockObject = new Object();
	/**
	 * Challenge code from setChallengeCode, sent as X-SMP-CHALLENGE_CODE on every later
	 * registration while it is non-empty.
	 */
	private String otp;
	/**
	 * Set true by a registration whose response carried a connection id; only deleteUser sets it
	 * back to false.
	 */
	private boolean isRegistered = false;
	private SMPException tempException = null;
	/**
	 * Error left by the last callback, or null after a success; callers copy it into tempException
	 * and reset it to null before throwing, so a later request does not see a stale error.
	 */
	private SMPException smpException = null;
	/**
	 * Filled from successful response bodies; registerUser reads the connection id from it, and
	 * cleanLocalRegistration empties it.
	 */
	private final HashMap<String, String> settingsMap = new HashMap<String, String>();
	private final ClientConnection clientConnection;
	private String applicationConnectionID = "";
	/**
	 * Replaced by reference in setHeaders, and merged into registration requests only on the
	 * default request manager path.
	 */
	private Map<String,String> extraHeaders = new HashMap<String,String>();
	
	public UserManager(ClientConnection clientCon){
		this.clientConnection = clientCon;
	}
	public void setHeaders(Map<String, String> headers){
		extraHeaders = headers;
	}

	public boolean registerUser(boolean isSynchronous) throws SMPException{
		return registerUser(null,isSynchronous);
	}
	/**
	 * A synchronous call sends the POST, waits for the callback and returns the registration flag;
	 * an asynchronous call needs a registration listener (error 70004 otherwise) and returns true
	 * at once, leaving the result to a background thread.
	 */
	public boolean registerUser(String captcha, boolean isSynchronous) throws SMPException {
		try{
			if (!isSynchronous) {
				if (this.registrationChallengeListener == null) {
					String msg = "Registration Listener is null";
					Log.e(null, msg);
					if(clientConnection.getSMPLogger() != null){
						clientConnection.getSMPLogger().logError(msg);
					}
					throw new SMPException(70004, msg);
				}
				else{
					new asyncUserRegistration(registrationChallengeListener, captcha).start();
					return true;
				}
			} else 	{				
				// Atom entry whose only property is DeviceType Android; it is the body of the
				// registration POST.
				String post = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<entry xmlns=\"http://www.w3.org/2005/Atom\"\n" + 
						"xmlns:d=\"http://schemas.microsoft.com/ado/2007/08/dataservices\"\n" +
						"xmlns:m=\"http://schemas.microsoft.com/ado/2007/08/dataservices/metadata\">\n"+
						"<title type=\"text\"/>\n<updated></updated>\n"+
						"<author><name/></author>\n"+
						"<category term=\"applications.Connection\" scheme=\"http://schemas.microsoft.com/ado/2007/08/dataservices/scheme\"/>\n"+
						"<content type=\"application/xml\">\n<m:properties><d:DeviceType>Android</d:DeviceType>\n</m:properties>\n</content>\n</entry>";

				// With host H and application A this gives
				// "H/odata/applications/v1/A/Connections".
				String Url = clientConnection.getServerHost() + "/odata/applications/v1/"
						+ clientConnection.getApplicationID()
						+ "/Connections";

				if(clientConnection.getDefaultRequestManager() != null)
				{
					BaseRequest request = new BaseRequest();
					byte[] theByteArray = post.getBytes(Charset.forName("UTF-8") );
					request.setData(theByteArray);
					request.setRequestUrl(Url);
					int methodName = 2;
					request.setRequestMethod(methodName);

					Map<String, String> postAction = new HashMap<String, String>();;
					postAction.put("Content-Type","application/atom+xml;charset=utf-8");
					// A captcha passed by the caller goes out on the first attempt; one returned
					// by the captcha listener is added only when onError resends.
					if (captcha != null && captcha.length() > 0) {
						postAction.put("X-SUP-CAPTCHA-TEXT", captcha);
					}
					if (otp != null && otp.length() > 0) {
						postAction.put("X-SMP-CHALLENGE_CODE", otp);
					}
					postAction.put("Accept","application/xml,application/atom+xml");
					// Merged last, so an extra header with the same name replaces the Content-Type
					// or Accept set above.
					postAction.putAll(extraHeaders);
					
					request.setHeaders(postAction);
					performRequest(request);
					// The wait has returned by now, so a non-null error is the one the callback
					// stored for this request.
					if (getSmpException() != null) {
						tempException = getSmpException();
						setSmpException(null);
						throw new SMPException(tempException.getErrorCode(),tempException.getMessage());
					}
					// Null when the response did not contain this key, for example when its body
					// could not be read.
					applicationConnectionID = settingsMap.get("d:ApplicationConnectionId");

					// Both null and empty skip this block, so the registration flag keeps its
					// earlier value and the method returns that.
					if ( !"".equals(applicationConnectionID) && applicationConnectionID != null) {
						clientConnection.setAppConnID(applicationConnectionID);
						// Adding the id to the host's route makes later requests on that route
						// carry X-SUP-APPCID.
						SUPRoute route = RouteManager.getRoute(clientConnection.getServerHost());

						route.setheaders("X-SUP-APPCID", applicationConnectionID);

						isRegistered = true;
					}
				}
				else
				{
					// SDM path: the same body and headers as above, except that extraHeaders is
					// not merged.
					SDMBaseRequest request = new SDMBaseRequest();
					byte[] theByteArray = post.getBytes(Charset.forName("UTF-8") );

					request.setData(theByteArray);

					request.setRequestUrl(Url);

					int methodName = 2;

					request.setRequestMethod(methodName);

					Map<String, String> postAction = new HashMap<String, String>();;
					postAction.put("Content-Type","application/atom+xml;charset=utf-8");
					if (captcha != null && captcha.length() > 0) {
						postAction.put("X-SUP-CAPTCHA-TEXT", captcha);
					}
					if (otp != null && otp.length() > 0) {
						postAction.put("X-SMP-CHALLENGE_CODE", otp);
					}
					postAction.put("Accept","application/xml,application/atom+xml");
					request.setHeaders(postAction);

					performRequest(request);
					if (getSmpException() != null) {
						tempException = getSmpException();
						setSmpException(null);
						throw new SMPException(tempException.getErrorCode(),tempException.getMessage());
					}
					applicationConnectionID = settingsMap.get("d:ApplicationConnectionId");

					if ( !"".equals(applicationConnectionID) && applicationConnectionID != null) {
						clientConnection.setAppConnID(applicationConnectionID);
						SUPRoute route = RouteManager.getRoute(clientConnection.getServerHost());

						route.setheaders("X-SUP-APPCID", applicationConnectionID);

						isRegistered = true;
					}
				}
			}
		}
		catch(SMPException ex){
			ex.printStackTrace();
			throw new SMPException(ex.getErrorCode(),ex.getMessage());
		}
		// Reports the shared flag, not only the outcome of this call.
		return isUserRegistered();
	}

	/**
	 * Set the UserRegistration listener
	 * 
	 * @param registrationListener
	 */
	public void setUserRegistrationListener(final SMPClientListeners.ISMPUserRegistrationListener registrationListener) {
		this.registrationChallengeListener = registrationListener;
	}
	/**
	 * Get Application connection id 
	 * 
	 * @return applicationConnectionId
	 * @throws SMPException 
	 */
	public String getApplicationConnectionId() throws SMPException   {
		// Reads the id held by the client connection, which registerUser sets and
		// cleanLocalRegistration clears.
		return clientConnection.getAppConnID();
		
	}

	/**
	 * Sends the delete through the same manager choice as registration, then clears the local
	 * registration whether or not the server reported an error, and only after that throws any
	 * stored error.
	 */
	public void deleteUser() throws SMPException {
		String msg = "Inside deleteUser()";
		boolean onCA  = true;
		
		if(clientConnection.getDefaultRequestManager() != null)
		{
			onCA = false;
			if(clientConnection.getDefaultLogger()!=null)
				clientConnection.getDefaultLogger().v("SMP_REST",msg);
			if(clientConnection.getSMPLogger() != null){
				clientConnection.getSMPLogger().logDebug(msg);
			}
		}else{ 
			clientConnection.getLogger().v("SMP_REST",msg);
			if(clientConnection.getSMPLogger() != null){
				clientConnection.getSMPLogger().logDebug(msg);
			}
		}
		// With application connection id X the URL ends in "/Connections('X')".
		String Url = clientConnection.getServerHost() + "/odata/applications/v1/"
				+ clientConnection.getApplicationID()
				+ "/Connections"
				+ "('" + clientConnection.getAppConnID() + "')";
		
		if(!onCA){
			BaseRequest request = new BaseRequest();
			request.setRequestUrl(Url);
			int methodName = 4;
			request.setRequestMethod(methodName);


			Map<String, String> headers = new HashMap<String, String>();;
			headers.put("Content-Type","application/atom+xml");
			request.setHeaders(headers);

			performRequest(request);
		}
		else{
			SDMBaseRequest request = new SDMBaseRequest();
			request.setRequestUrl(Url);
			int methodName = 4;
			request.setRequestMethod(methodName);


			Map<String, String> headers = new HashMap<String, String>();;
			headers.put("Content-Type","application/atom+xml");
			request.setHeaders(headers);

			performRequest(request);
		}
		// Runs before the error check, so cookies, route headers and the stored id are gone even
		// when the delete failed.
		cleanLocalRegistration();
		isRegistered = false;
		if (getSmpException() != null) {
			tempException = getSmpException();
			setSmpException(null);
			throw new SMPException(tempException.getErrorCode() ,tempException.getMessage());
		}
	}
	//remove authentication header and applicationConnectionID
	private void cleanLocalRegistration() {
		// Also clears the route's cookies and the parsed settings, so a later registration starts
		// without old session data.
		SUPRoute route = RouteManager.getRoute(clientConnection.getServerHost());			
		route.removeHeader("Authorization");
		route.removeHeader("X-SUP-APPCID");
		route.removeHeader("Cookie");
		route.cookieJar.clear();
		applicationConnectionID = null;
		settingsMap.clear();
		clientConnection.setAppConnID(null);
	}
	@Deprecated
	public boolean isUserRegistered()    {
		return isRegistered;

	}

	//Captcha Calling
	@Override
	public void onError(ISDMRequest request, ISDMResponse response,
			ISDMRequestStateElement requestStateElement) {
		// True only when the request was resent after a captcha; the notify is then left to the
		// resent request's callback.
		boolean resent = false;
		try {
			if (response != null) {
				String errorContent = "";
				if (response.getEntity() != null) {
					// The body is read before checking the status, so a 401 challenge body can be
					// handed to the captcha listener.
					errorContent = EntityUtils.toString(response.getEntity());
				}

				if (response.getStatusLine().getStatusCode() == 401
						&& response.getFirstHeader("WWW-Authenticate") != null) {
					if (response.getFirstHeader("WWW-Authenticate").getValue().equalsIgnoreCase("CAPTCHA")) {
						if(captchaChallengeListener!=null){
							// If the listener returns null, nothing is stored or resent and the
							// caller wakes without an error, then finds no connection id.
							String returnCaptcha = captchaChallengeListener.validateCaptcha(errorContent);
							if(returnCaptcha!=null){
								Map<String, String> headers = request.getHeaders();
								headers.put("X-SUP-CAPTCHA-TEXT", returnCaptcha);
								request.setHeaders(headers);
								clientConnection.getRequestManager().makeRequest(request);
								resent = true;
							}
						}else{
							setSmpException(new SMPException(70009, "Captcha listener is null"));				
						}
					}
					else{
						// A 401 with any other challenge becomes an error such as code 401 with
						// message "Unauthorized: <body>".
						setSmpException(new SMPException(response.getStatusLine().getStatusCode(), response.getStatusLine().getReasonPhrase() + ": " +errorContent));
					}
				}
				else{
					setSmpException(new SMPException(response.getStatusLine().getStatusCode(), response.getStatusLine().getReasonPhrase() + ": " +errorContent));
				}
			}
			else if(requestStateElement !=null){
				// Transport failures without a response are shifted up by 80000, so state error
				// code 5 becomes 80005.
				setSmpException(new SMPException(requestStateElement.getErrorCode()+ 80000, requestStateElement.getException().getMessage()));
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			// Any failure while handling the error, including a failed resend, is stored here so
			// the finally block still wakes the caller with an error.
			setSmpException(new SMPException(e.getMessage()));
		}
		finally{
			// Runs on every path, including failures while handling; unless the request was
			// resent, whose own callback then wakes the caller blocked in performRequest.
			if (!resent) {
				synchronized (lockObject) {
					lockObject.notify();
				}
			}

		}

	}
	@Override
	public void onSuccess(ISDMRequest request, ISDMResponse response) {
		// A failure to read the body is only printed; the content stays empty and parsing is
		// skipped.
		if (response != null) {
			String successContent = "";
			if (response.getEntity() != null) {
				try {
					successContent = EntityUtils.toString(response.getEntity());
				} catch (ParseException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			SMPParser parser = new SMPParser();
			if (successContent != null && !successContent.equals("")) {
				// registerUser later looks up d:ApplicationConnectionId in the map passed here.
				parser.parseXmlFile(successContent, settingsMap);
			}

		}
		// Cleared before waking so that the caller does not treat an error left by an earlier
		// request as its own.
		setSmpException(null);
		synchronized (lockObject) {
			lockObject.notify();
		}
	}
	
	public void setCaptchaChallengeListener(SMPClientListeners.ISMPCaptchaChallengeListener captchaListener){

		this.captchaChallengeListener = captchaListener;

	}
	/**
	 * Background thread for asynchronous registration: it runs the synchronous path and reports
	 * SUCCESS with code 0, FAILURE 70003 when no id was stored, or FAILURE with the thrown
	 * exception's code and message.
	 */
	private final class asyncUserRegistration extends Thread{
		private SMPClientListeners.ISMPUserRegistrationListener iodpUserRegistrationListener = null;
		private final String captcha;

		private asyncUserRegistration(SMPClientListeners.ISMPUserRegistrationListener iRegistrationListener, String captcha){
			this.captcha = captcha;
			this.iodpUserRegistrationListener = iRegistrationListener;
		}

		@Override
		public void run(){
			try {
				registerUser(captcha, true);
				if(iodpUserRegistrationListener != null){
					if(isUserRegistered()){
						iodpUserRegistrationListener.onAsyncRegistrationResult(SMPClientListeners.ISMPUserRegistrationListener.State.SUCCESS, clientConnection, 0, "");
					}
					else{
						iodpUserRegistrationListener.onAsyncRegistrationResult(SMPClientListeners.ISMPUserRegistrationListener.State.FAILURE, clientConnection, 70003, "Error in registering");	
					}
				}
				else{
					String msg = "iodpUserRegistrationListener is null";
					// Without a listener the result is only logged, since there is no one to
					// report to.
					Log.e(null, msg);
					if(clientConnection.getSMPLogger() != null){
						clientConnection.getSMPLogger().logError(msg);
					}
				}
			} catch (SMPException e) {
				if(iodpUserRegistrationListener != null){
					iodpUserRegistrationListener.onAsyncRegistrationResult(SMPClientListeners.ISMPUserRegistrationListener.State.FAILURE, clientConnection, e.getErrorCode(), e.getMessage());				
				}
			}
		}
	}

	//OnSuccess and OnError for the default request manager
	@Override
	public void onSuccess(IRequest aRequest, IResponse aResponse) {
		if (aResponse != null) {
			String successContent = "";
			if (aResponse.getEntity() != null) {
				try {
					successContent = EntityUtils.toString(aResponse.getEntity());
				} catch (ParseException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			SMPParser parser = new SMPParser();
			if (successContent != null && !successContent.equals("")) {
				parser.parseXmlFile(successContent, settingsMap);
			}

		}
		setSmpException(null);
		synchronized (lockObject) {
			lockObject.notify();
		}
	}

	/**
	 * Mirrors the SDM onError, but resends the captcha answer through the default request manager.
	 */
	@Override
	public void onError(IRequest request, IResponse response,
			IRequestStateElement requestStateElement) {
		boolean resent = false;
		try {
			if (response != null) {
				String errorContent = "";
				if (response.getEntity() != null) {
					errorContent = EntityUtils.toString(response.getEntity());
				}

				if (response.getStatusLine().getStatusCode() == 401
						&& response.getFirstHeader("WWW-Authenticate") != null) {
					if (response.getFirstHeader("WWW-Authenticate").getValue().equalsIgnoreCase("CAPTCHA")) {
						if(captchaChallengeListener!=null){
							String returnCaptcha = captchaChallengeListener.validateCaptcha(errorContent);
							if(returnCaptcha!=null){
								Map<String, String> headers = request.getHeaders();
								headers.put("X-SUP-CAPTCHA-TEXT", returnCaptcha);
								request.setHeaders(headers);
								clientConnection.getDefaultRequestManager().makeRequest(request);
								resent = true;
							}
						}else{
							setSmpException(new SMPException(70009, "Captcha listener is null"));				
						}
					}
					else{
						setSmpException(new SMPException(response.getStatusLine().getStatusCode(), response.getStatusLine().getReasonPhrase() + ": " +errorContent));
					}
				}
				else{
					setSmpException(new SMPException(response.getStatusLine().getStatusCode(), response.getStatusLine().getReasonPhrase() + ": " +errorContent));
				}
			}
			else if(requestStateElement !=null){
				setSmpException(new SMPException(requestStateElement.getErrorCode()+ 80000, requestStateElement.getException().getMessage()));
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			setSmpException(new SMPException(e.getMessage()));
		}
		finally{
			// As in the SDM variant, a resent request leaves the notify to its own callback.
			if (!resent) {
				synchronized (lockObject) {
					lockObject.notify();
				}
			}

		}
	}
	public void setChallengeCode(String challengeCode) {
		this.otp = challengeCode;
	}
	
	//method to get registration errors
	protected SMPException getSmpException() {
		return smpException;
	}
	protected void setSmpException(SMPException smpException) {
		this.smpException = smpException;
	}

	//perform request through the default request manager and wait for its callback
	private void performRequest(IRequest request){
		request.setListener(this);
		try {
			// Any request method other than 1 is marked as a core service request.
			if(request.getRequestMethod() != 1)
			{
				request.setCoreServiceRequest(true);               
			}
			clientConnection.getDefaultRequestManager().getPreferences().
			setStringPreference(
					"CONNECTIVITY_HANDLER_CLASS_NAME",
					"com.sap.mobile.lib.request.SocketConnectionHandler");
		} catch (PreferencesException e) {
			e.printStackTrace();
		}

		synchronized (lockObject) {
			try {
				// The request is started while the lock is held, so the callback's notify cannot
				// run before wait releases the lock.
				clientConnection.getDefaultRequestManager().makeRequest(request);
				// An interrupt ends the wait silently; the caller then reads whatever smpException
				// holds at that moment.
				lockObject.wait();

			} catch (InterruptedException e) {

			}
		}
	}
	//perform request through the SDM request manager and wait for its callback
	private void performRequest(ISDMRequest request){
		// SDM counterpart: sets its own handler preference key and waits on the same monitor as
		// the default-manager variant.
		request.setListener(this);
		try {
			clientConnection.getRequestManager().getPreferences().
			setStringPreference(
					"SDM_CONNECTIVITY_HANDLER_CLASS_NAME",
					"com.sap.mobile.lib.sdmconnectivity.SocketConnectionHandler");
		} catch (SDMPreferencesException e) {
			e.printStackTrace();
		}

		synchronized (lockObject) {
			try {
				clientConnection.getRequestManager().makeRequest(request);
				lockObject.wait();

			} catch (InterruptedException e) {

			}
		}
	}
}
