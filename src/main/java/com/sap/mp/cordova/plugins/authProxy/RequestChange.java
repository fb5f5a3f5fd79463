package com.sap.mp.cordova.plugins.authProxy;

import java.nio.channels.SocketChannel;

/**
 * A change queued for the selector thread of RequestRedirector: type 2 sets ops as the interest
 * ops of socket's key, type 3 stops the selector loop (socket is null then).
 */
class RequestChange {
	SocketChannel socket;
	int type;
	int ops;

	RequestChange(SocketChannel socket, int type, int ops) {
		this.socket = socket;
		this.type = type;
		this.ops = ops;
	}
}
