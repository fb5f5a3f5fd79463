package com.sap.xscript.data;

public class LoginCredentials {
	/**
		The user name
	*/
	private
	String username_;
	public
	String getUsername() {
		return username_;
	}
	public
	void setUsername(String value) {
		username_ = value;
	}
	/**
		The user's password
	*/
	private
	String password_;
	public
	String getPassword() {
		return password_;
	}
	public
	void setPassword(String value) {
		password_ = value;
	}
	/**
	 * Both fields start as empty strings rather than null, so the getters return non-null until a
	 * setter is given null.
	 */
	public LoginCredentials() {
		username_ = "";
		password_ = "";
	}
	private
	static LoginCredentials create(String password, String username) {
		LoginCredentials result = new LoginCredentials();
		result.setPassword(password);
		result.setUsername(username);
		return result;
	}
	/**
		Create login credentials for the basic authentication scheme
		@param username A user name
		@param password A password
		@return A LoginCredentials structure
	*/
	public
	static LoginCredentials getBasic(String username, String password) {
		// create takes the password first, so the arguments are passed here in reverse of this
		// method's order.
		return create(password, username);
	}
}
