package com.sap.mp.cordova.plugins.authProxy;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;
import android.webkit.WebView;

import com.sap.mp.cordova.plugins.core.Common;
import com.sap.mp.cordova.plugins.core.SMPBasePlugin;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import org.apache.cordova.CordovaWebView;

public class RequestRedirector implements Runnable {
	final private String newline = "\r\n";
	final private String endOfHeaders = newline + newline;
	
	private static ServerSocketChannel proxyServer;
	private static Selector selector;
	/**
	 * Changes queued by other threads and applied only by the selector thread at the top of each
	 * loop pass. Interest ops are not changed from the calling thread. Type 2 sets change.ops on
	 * change.socket's key. Type 3 ends the loop. Guard every access with
	 * synchronized(pendingChanges).
	 */
	private static List pendingChanges = new LinkedList();
	/**
	 * Outgoing response buffers per client channel, kept in send order. A buffer is removed only
	 * once it has been fully written. Access is guarded by synchronized(pendingData). send() takes
	 * pendingChanges first and then pendingData, so any new code that needs both locks must take
	 * them in that order.
	 */
	private static HashMap<SocketChannel,List<ByteBuffer>> pendingData = new HashMap <SocketChannel,List<ByteBuffer>>();
	/** Channels to close once their queued buffers are written. Guarded by synchronized(pendingData). */
	private static HashSet<SocketChannel> closeWhenSent = new HashSet<SocketChannel>();
	private static ExecutorService threadPoolExecutor;
	/**
	 * Guards server setup, the proxy system properties and the reflective receiver calls.
	 * unsetWebViewProxy holds this lock while the Chromium path takes it again; Java monitors are
	 * reentrant, so the nested lock does not block.
	 */
	private static Object sync = new Object();
	private static boolean initialized = false;
	/**
	 * Replaced by the port chosen at bind time. The initial value is returned only before a
	 * successful setup.
	 */
	private static int interceptorProxyPort = 52796;
	// The running selector loop; stop waits for it to end.
	private static Future<?> selectorLoop;
	
	/**
	 * Stopping is queued as a type 3 change, not done directly. The selector thread then leaves
	 * its loop itself and closes proxyServer in run's finally block. The selector must already be
	 * open, so setup has to have run first. This method waits for the selector thread to finish,
	 * so a new setup cannot meet the old loop.
	 */
	public void stop(CordovaWebView webView) { 
		synchronized(pendingChanges) {
		    // The socket is null for type 3 changes; run only reads change.socket for type 2.
		    pendingChanges.add(new RequestChange(null, 3, SelectionKey.OP_WRITE));
        }
		// Finally, wake up our selecting thread so it can make the required changes 
		selector.wakeup();
		try {
			selectorLoop.get();
		} catch (Exception e) {
			AuthProxy.clientLogger.logError("Exception while waiting for the selector loop to end: " + e.getLocalizedMessage());
		}

		// This will remove the reference to the intercepting proxy and revert it back
		// to the proxy in use prior to invoking setWebViewProxy() 
		unsetWebViewProxy(webView);
		// Resetting this lets setup run again. A new setup opens a new server on a newly chosen
		// port.
		initialized = false;
	}
	
	/**
	 * Starts the listener at most once per stop/setup cycle. The pool is stored for later use by
	 * read and the proxy helpers.
	 */
	public void setupSocketChannelListener(ExecutorService threadPool){
    	// make sure this is not invoked twice
        if(initialized == false){
    		AuthProxy.clientLogger.logDebug("Setting up the SocketChannelListener.");
    		threadPoolExecutor = threadPool;
    		
    		// Start a RequestWorker on the thread pool
    		threadPool.submit(new RequestWorker());
    	
    		try {
    			synchronized(sync) {
				proxyServer = ServerSocketChannel.open();
				proxyServer.configureBlocking(false);
				proxyServer.socket().bind(new InetSocketAddress("127.0.0.1", 0));
				interceptorProxyPort = proxyServer.socket().getLocalPort();
				selector = Selector.open();
				// Registration must come after configureBlocking(false), because NIO refuses to
				// register a blocking channel with a selector.
				proxyServer.register(selector, SelectionKey.OP_ACCEPT);
    			}
			} catch (IOException e) {
				AuthProxy.logStackTrace(AuthProxy.clientLogger, e);
			}
			// This is submitted only after the selector is opened, because run uses the selector
			// right away.
			selectorLoop = threadPool.submit(this);
			initialized = true;
    	}
    	
    	else{
    		AuthProxy.clientLogger.logDebug("setupSocketChannelListener invoked when already initialized.");
    	}
	}
	
	@Override
	public void run() {
		try {
			// Here's where everything happens. The select method will
			// return when any operations registered above have occurred, the
			// thread has been interrupted, etc.
			while (true) {
				// Set when a stop request is seen. All changes in the batch are still applied
				// before the loop exits.
				boolean set = false;
				// Process any pending changes (type 2: change interest ops, type 3: stop)
				synchronized(pendingChanges) {
					Iterator changes = pendingChanges.iterator();
					while (changes.hasNext()) {
						RequestChange change = (RequestChange) changes.next();
						if (change.type == 2) {
							// keyFor returns null when the channel is no longer registered with
							// this selector, and a cancelled key when it was closed but not yet
							// deregistered. The change is then dropped.
							SelectionKey key = change.socket.keyFor(selector);
							if (key != null && key.isValid()) {
								key.interestOps(change.ops);
							}
						}
						if (change.type == 3) {
							set = true;
						}
					}
					// Each change is applied once. A change queued after this block waits for the
					// next pass. The wakeup() in send and stop makes the next select return at
					// once, so such a change is not left waiting.
					pendingChanges.clear();
				}
				
				if(set){
					break;
				}
				
				// Wait for an event one of the registered channels
				selector.select();
				
				// Iterate over the set of keys for which events are available
				Iterator<SelectionKey> selectedKeys = selector.selectedKeys().iterator();
				while (selectedKeys.hasNext()) {
					SelectionKey key = selectedKeys.next();
					// The selector never clears its selected-key set itself. Without this removal,
					// the same key would be handled again on the next pass.
					selectedKeys.remove();
					
					// The key may have been cancelled by an earlier read that closed its channel.
					if (!key.isValid()) {
						AuthProxy.clientLogger.logDebug("key not valid.");
						continue;
					}
					
					// Check what event is available and deal with it
					if (key.isAcceptable()) {
						AuthProxy.clientLogger.logDebug("key (" + key + ") is acceptable.");
						// The readiness checks run in the order accept, read, write. A key that is
						// ready for both reading and writing is only read on this pass.
						this.accept(key);
					} else if (key.isReadable()) {
						AuthProxy.clientLogger.logDebug("key is readable.");
						this.read(key);
					} else if (key.isWritable()) {
						AuthProxy.clientLogger.logDebug("key is writable.");
						this.write(key);
					} else {
						AuthProxy.clientLogger.logDebug("key is something else.");
					}
				}
			}
		} catch (IOException e) {
			AuthProxy.clientLogger.logError("IOException handling the ServerSocketChannel: " + e.getLocalizedMessage());
			SMPBasePlugin.logStackTrace(AuthProxy.clientLogger, e);
		}
		finally {
			// This runs whether the loop ended through a stop request or an IOException.
			if (proxyServer != null) {
				try {
					proxyServer.close();
				} catch (IOException e) {
					AuthProxy.clientLogger.logError("IOException while closing ServerSocketChannel: " + e.getLocalizedMessage());
					AuthProxy.logStackTrace(AuthProxy.clientLogger, e);
				}
			}
			// The accepted client channels and the selector are closed as well; setup opens new ones.
			for (SelectionKey k : selector.keys()) {
				try {
					k.channel().close();
				} catch (IOException e) {
					AuthProxy.clientLogger.logError("IOException closing the channel: " + e.getLocalizedMessage());
				}
			}
			try {
				selector.close();
			} catch (IOException e) {
				AuthProxy.clientLogger.logError("IOException while closing Selector: " + e.getLocalizedMessage());
			}
		}
	}
	
	/**
	 * In non-blocking mode, accept returns null when no connection is actually pending.
	 */
	private void accept(SelectionKey key) {
		// For an accept to be pending the channel must be a server socket channel.
		ServerSocketChannel serverChannel = (ServerSocketChannel)key.channel();
		
		SocketChannel ch;
		try {
			ch = serverChannel.accept();
			if(ch != null){
				// Set the new channel nonblocking
				ch.configureBlocking(false);
				
				// Register it with the selector, for reading
				ch.register(selector, SelectionKey.OP_READ, new ArrayList());
			}
			else{
				AuthProxy.clientLogger.logError("The channel null when attempting to accept connection.");
			}
		} catch (IOException e) {
			AuthProxy.clientLogger.logError("IOException accepting the key: " + e.getLocalizedMessage());
			SMPBasePlugin.logStackTrace(AuthProxy.clientLogger, e);
		}
	}
	
	/**
	 * Reads a whole request in one call, looping on the selector thread until the request looks
	 * complete or no bytes arrive for 2000 ms. No other channel is served during that time. A
	 * request counts as complete when its Content-Length is met or when the chunked reader stops
	 * expecting more. Without either header, contentLength stays -1 and the loop ends at the first
	 * empty read after the end of the headers; before that end, an empty read waits for more.
	 */
	private void read(SelectionKey key) {
		
		SocketChannel socketChannel = (SocketChannel) key.channel();
		
		// Declare a channel for reading the input stream.
		SocketChannel ch = (SocketChannel) key.channel();
		// A CONNECT tunnel's bytes are handed on as they are read, with no request to find in them.
		boolean tunnel = RequestWorker.isTunnel(ch);

		// -1 means nothing was read at all, which is different from zero bytes. That distinction
		// lets the end-of-stream case below close the channel.
		int totalNumRead = -1;

		LinkedList<ByteBuffer> buffers = new LinkedList();
		LinkedList<Integer> lengths = new LinkedList();

		// Index of where the headers end; headers begin at index 0 of the request.
		int endOfHeadersIndex = -1;
		// Length of the headers from index 0 of the request, over all reads.
		int headersLength = -1;
		boolean expectingMore = false;
		
		// Some requests actually specify the content length. If so, we'll pick
		// that up while grabbing the headers. If not, we'll terminate once
		// we have a bunch of time with no more input.
		int contentLength = -1;
		// Here we store how much of the content (not the headers) we've read.
		int contentLengthSoFar = 0;
		
		ChunkedEncodingReader chunkedEncodingReader = null;
		boolean transferEncodingChunked = false;
		
		try{
			long lastReadTime = System.currentTimeMillis();
			// This loop continues while more data is expected and the
			// channel hasn't been idle for too long.
			int currentNumRead;
			do {
				// A fresh buffer is needed for each read because the buffers list keeps every one
				// of them. Reusing one buffer would overwrite data read earlier.
				ByteBuffer buffer = ByteBuffer.allocate(65507);
				// Non-blocking read
				currentNumRead = ch.read(buffer);
				
				// if currentNumRead is zero it means we thought the channel had input,
				// but it was false alarm. That can be ignored. If currentNumRead is -1
				// then this indicates an end-of-stream (the channel was closed when
				// when he read was invoked.
				if(currentNumRead > 0){
					// If we are using the Transfer-Encoding: chunked header the
					// ChunkedEncodingReader collects the body, so the buffers
					// are not kept in that case.
					if(transferEncodingChunked == false) {
						// transferEncodingChunked is set later in this same pass. Because of that,
						// the buffer containing the end of the headers is still kept, and only the
						// buffers after it are dropped. The dropped buffers are always the
						// trailing ones, so lengths.get(i) still matches the i-th kept buffer when
						// the headers are rebuilt below.
						buffers.add(buffer);
					}
					byte[] currRead = new byte[currentNumRead];
					System.arraycopy(buffer.array(), 0, currRead, 0, currentNumRead);
					
					lengths.add(new Integer(currentNumRead));
					if(totalNumRead == -1){
						totalNumRead = currentNumRead;
					}
					else{
						totalNumRead += currentNumRead;
					}
					
					// If endHeadersIndex is not negative one it means
					// we've already found the index of the first set of
					// engOfHeaders. Therefore what we're reading now is
					// part of the body. However, there's always the chance
					// the end of headers falls within multiple reads. Thus
					// we also will check for a header there too.
					
					if (totalNumRead > 0 && !tunnel) {
						byte[] data = Arrays.copyOf(buffer.array(), currentNumRead);
						String dataString = new String(data, Charset.defaultCharset())
								.toLowerCase(Locale.getDefault());
						
						boolean justFoundEndOfHeaders = false;
						if (endOfHeadersIndex >= 0) {
							contentLengthSoFar += currentNumRead;
						}
						
						if (endOfHeadersIndex < 0) {
							// The search covers only the bytes of the current read.
							// endOfHeadersIndex is therefore an offset within the read in which
							// the terminator was found. The text is lowercased first so header
							// names match regardless of case.
							endOfHeadersIndex = dataString.indexOf(endOfHeaders);
							if (endOfHeadersIndex >= 0) {
								justFoundEndOfHeaders = true;
								headersLength = totalNumRead - currentNumRead + endOfHeadersIndex;
								// Example: in a 300-byte read with the terminator at index 200,
								// the body so far is 300 - 200 - 4 = 96 bytes.
								contentLengthSoFar = currentNumRead
										- endOfHeadersIndex
										- endOfHeaders.length();
							}
						} 
						
						// Only look for the Transfer-Encoding header while still in the headers
						if(transferEncodingChunked == false && (endOfHeadersIndex < 0 || justFoundEndOfHeaders)){
							String transferEncodingWithSpaceLowercase = "transfer-encoding: ";
		
							int teWithSpaceStartIndex = dataString.toLowerCase(Locale.getDefault()).indexOf(transferEncodingWithSpaceLowercase);
							// In the read that ends the headers, a match counts only if it lies
							// before the terminator.
							if (teWithSpaceStartIndex >= 0
									&& (justFoundEndOfHeaders == false || (endOfHeadersIndex > teWithSpaceStartIndex))){
		
								// The value runs up to the next CRLF and must equal "chunked"
								// exactly. A value listing several codings does not turn chunked
								// mode on.
								int teWithSpaceHeaderEndIndex = dataString.indexOf(newline, teWithSpaceStartIndex);
								int teStartIndex = teWithSpaceStartIndex
										+ (transferEncodingWithSpaceLowercase).length();
								// A line that does not end within this read gives an empty value.
								int teEndIndex = teWithSpaceHeaderEndIndex < 0 ? teStartIndex : teWithSpaceHeaderEndIndex;
		
								String potentialContentLengthValue = dataString
										.substring(teStartIndex, teEndIndex);
								if(potentialContentLengthValue.equalsIgnoreCase("chunked") == true){
									transferEncodingChunked = true;
								}
							}
						}
						
						if(transferEncodingChunked == true){
							if(justFoundEndOfHeaders == true){
								// The reader is created only in the read that completes the
								// headers. The body start is then found again as a byte offset in
								// currRead, and the +4 skips the CRLFCRLF. Example: a 300-byte
								// read with the terminator at 200 feeds 96 bytes, starting at
								// offset 204.
								chunkedEncodingReader = new ChunkedEncodingReader();
								int indexOfEndOfHeaders = RequestWorker.firstIndexOf(currRead, endOfHeaders.getBytes(Charset.defaultCharset()));
								// Figure out what began the body. It should be four characters past the end
								// of the headers (for the \r\n\r\n). Everything past that should be part of
								// the body.
								byte[] bodyBeginningBytes = new byte[currRead.length - (indexOfEndOfHeaders + 4)];
								System.arraycopy(currRead, indexOfEndOfHeaders + 4, bodyBeginningBytes, 0, bodyBeginningBytes.length);
								expectingMore = chunkedEncodingReader.expectMore(bodyBeginningBytes);
							}
							else if(chunkedEncodingReader != null){
								// Each later read goes to the reader whole, since it belongs
								// entirely to the body.
								expectingMore = chunkedEncodingReader.expectMore(currRead);
							}
						}
						else{
							// Check to see if there's a content length. We'll
							// need to know that if we're going to know when
							// we've sent the entire body.
							if (contentLength == -1) {
								String contentLengthWithSpaceLowercase = "content-length: ";
								int clWithSpaceStartIndex = dataString.toLowerCase(Locale.getDefault())
										.indexOf(contentLengthWithSpaceLowercase);
								if(clWithSpaceStartIndex > 0){
									// If it has been at least one index, check
									// and see if the end of headers has been seen.
									boolean useCLIndex = true;
									
									if(endOfHeadersIndex > 0){
										// If it was just found, check the offset of the
										// current CL index. If that index is less than the current
										// received bytes then this is legitimate. If not, then the new
										// CL index is part of the BODY and isn't legitimate.
										if(justFoundEndOfHeaders == true){
											if(endOfHeadersIndex < clWithSpaceStartIndex){
												useCLIndex = false;
											}
										}
										// If this has already been found, then this falls into the
										// body of the message and the CL should be ignored.
										else {
											useCLIndex = false;
										}
									}
									
									if(useCLIndex == true){
										int clHeaderEndIndex = dataString.indexOf(newline, clWithSpaceStartIndex);
										int clStartIndex = clWithSpaceStartIndex
												+ (contentLengthWithSpaceLowercase).length();
										int clEndIndex = clHeaderEndIndex; 
										
										// The value is parsed only when its line ends within this read.
										if (clEndIndex >= clStartIndex) {
											String potentialContentLengthValue = dataString
													.substring(clStartIndex, clEndIndex).trim();
											try {
												contentLength = Integer
														.valueOf(potentialContentLengthValue);
											} catch (NumberFormatException e) {
												AuthProxy.clientLogger.logWarning("Invalid Content-Length value: " + e.getLocalizedMessage());
											}
										}
									}
								}
							}
							// Even if a content length is specified, we need to
							// continue looping until we've read all of that data.
							if (contentLengthSoFar < contentLength) {
								expectingMore = true;
							} 
							// If the content-length has been met, we shouldn't wait
							// for any more.
							else {
								expectingMore = false;
							}
						}
					}
					// This is reset only when data arrives. The 2000 ms limit therefore measures
					// idle time since the last byte, not the total time spent reading.
					lastReadTime = System.currentTimeMillis();
				}
				// Temporally give up the processor for it to be able to provide
				// other output before we check again.
				else{
					try{
						// The 10 ms pause keeps empty reads from spinning while more data is
						// expected.
						Thread.sleep(10);
					}
					catch(InterruptedException e){
						AuthProxy.clientLogger.logWarning("InterrupedException while waiting for the channel to provide output: " + e.getLocalizedMessage());
					}
				}
				 
			} while((currentNumRead > 0 || expectingMore || (currentNumRead == 0 && endOfHeadersIndex < 0 && !tunnel)) && ((System.currentTimeMillis() - lastReadTime) < 2000));
		} catch (IOException e) {
			AuthProxy.clientLogger.logError("IOException while reading from channel: " + e.getLocalizedMessage());
			SMPBasePlugin.logStackTrace(AuthProxy.clientLogger, e);
		}
		
		// Something has gone wrong if we didn't actually read anything. In that
		// case close the channel. Either the other end sent us EOS or
		// something went wrong in reading.
		if (totalNumRead == -1) {
			// Reached when the first read returned -1 (the peer closed the connection), when no
			// bytes ever arrived, or when reading failed before any data. Cancelling the key stops
			// the selector from reporting this channel again.
			try {
				ch.close();
			} catch (IOException e) {
				AuthProxy.clientLogger.logError("IOException closing the channel: " + e.getLocalizedMessage());
				SMPBasePlugin.logStackTrace(AuthProxy.clientLogger, e);
			}
			key.cancel();
			RequestWorker.closeTunnel(ch);
			return;
		}

		byte[] finalData;
		
		// This rebuilds the request from three parts: the header bytes from the kept buffers, then
		// CRLFCRLF, then the body as collected by the chunked reader.
		if(transferEncodingChunked && (chunkedEncodingReader != null)){
			byte[] remainingBodyBytes = chunkedEncodingReader.getRequestBodyBytes();
			// Copy all but the body from the buffers into the data array.
			byte[] headersBytes = new byte[headersLength];
			int remBufferIndex = 0;
			int dataIndex = 0;
			Iterator<ByteBuffer> remBuffers = buffers.iterator();
			while(remBuffers.hasNext()){
				byte[] remBufferCurrArray = remBuffers.next().array();
				remBuffers.remove();
				// Example: one kept read of 300 bytes with the terminator at 200 gives 300 + 0 >
				// 200, so only the first 200 bytes are copied.
				if(lengths.get(remBufferIndex) + dataIndex > headersLength){
					// Then only copy the bytes up to and including the headersLength.
					System.arraycopy(remBufferCurrArray, 0, headersBytes, dataIndex, headersLength - dataIndex);
					break;
				}
				else{
					System.arraycopy(remBufferCurrArray, 0, headersBytes, dataIndex, lengths.get(remBufferIndex));
					dataIndex += lengths.get(remBufferIndex);
					remBufferIndex++;
				}
			}
			// Combine the headers, the endOfHeaders indicator (\r\n\r\n), and the
			// remaining body bytes into the "finalData" array.
			byte[] endOfHeaderBytes = endOfHeaders.getBytes(Charset.defaultCharset());
			
			// Example: 200 header bytes, 4 terminator bytes and 50 body bytes give a 254-byte
			// request.
			finalData = new byte[headersBytes.length + endOfHeaderBytes.length + remainingBodyBytes.length];
			System.arraycopy(headersBytes, 0, finalData, 0, headersBytes.length);
			System.arraycopy(endOfHeaderBytes, 0, finalData, headersBytes.length, endOfHeaderBytes.length);
			System.arraycopy(remainingBodyBytes, 0, finalData, headersBytes.length + endOfHeaderBytes.length, remainingBodyBytes.length);
		}
		else{
			// Copy the data from the buffers into the data array.
			finalData = new byte[totalNumRead];
			int remBufferIndex = 0;
			int dataIndex = 0;
			Iterator<ByteBuffer> remBuffers = buffers.iterator();
			while(remBuffers.hasNext()){
				byte[] remBufferCurrArray = remBuffers.next().array();
				remBuffers.remove();
				System.arraycopy(remBufferCurrArray, 0, finalData, dataIndex, lengths.get(remBufferIndex));
				dataIndex += lengths.get(remBufferIndex);
				remBufferIndex++;
			}
		}
		
		// Processing moves off the selector thread. The worker answers through send(), which wakes
		// this selector to write the response.
		final byte[] data = finalData;
		// A tunnel's bytes are queued here, on the selector thread, so they keep the order they were
		// read in.
		if (RequestWorker.toTunnel(socketChannel, data)) {
			return;
		}
		threadPoolExecutor.execute(new Runnable(){ public void run(){
			RequestWorker rw = new RequestWorker();
			rw.processData(socketChannel, data);
		}});
	}
	
	/**
	 * Runs only on the selector thread. After a partial write, the buffer stays at the head of the
	 * queue with its position advanced, so the next OP_WRITE event resumes where the write
	 * stopped.
	 */
	private void write(SelectionKey key) {
		SocketChannel socketChannel = (SocketChannel) key.channel();
		SocketChannel ch = socketChannel;
	
		synchronized (pendingData) {
			List queue = (List) pendingData.get(socketChannel);
			if (queue == null) {
				key.interestOps(SelectionKey.OP_READ);
				return;
			}
			try {
				// Write until there's not more data ...
				while (!queue.isEmpty()) {
					ByteBuffer buf = (ByteBuffer) queue.get(0);
					ch.write(buf);
					
					if (buf.remaining() > 0) {
						// ... or the socket's buffer fills up
						break;
					}
					queue.remove(0);
				}
				
				// Interest switches back to reading only once every queued buffer has been sent.
				if (queue.isEmpty()) {
					// We wrote away all data, so we're no longer interested
					// in writing on this socket. Switch back to waiting for
					// data.
					key.interestOps(SelectionKey.OP_READ);
					pendingData.remove(socketChannel);
					if (closeWhenSent.remove(socketChannel)) {
						ch.close();
					}
				}
			} catch (IOException e) {
				AuthProxy.clientLogger.logError("IOException writing the key: " + e.getLocalizedMessage());
				SMPBasePlugin.logStackTrace(AuthProxy.clientLogger, e);
				
				// remove the channel from the hash of pendingData since the connection
				// has been closed
				pendingData.remove(socketChannel);
				closeWhenSent.remove(socketChannel);
				
				try
				{
					ch.close();
				}
				catch(IOException f)
				{
					AuthProxy.clientLogger.logError("IOException closing socketChannel: " + f.getLocalizedMessage());
					SMPBasePlugin.logStackTrace(AuthProxy.clientLogger, f);
				}
			}
		}
	}

	/**
	 * Callable from any thread. It only queues the data and asks for OP_WRITE; the selector thread
	 * registers the interest and does the writing. ByteBuffer.wrap shares the caller's array
	 * without copying, so the caller must not modify data after this call.
	 */
	static void send(SocketChannel socket, byte[] data) {
		// Indicate we want the interest ops set changed
		synchronized (pendingChanges) {
			pendingChanges.add(new RequestChange(socket, 2, SelectionKey.OP_WRITE));
			
			// And queue the data we want written
			synchronized (pendingData) {
				List queue = (List) pendingData.get(socket);
				if (queue == null) {
					queue = new ArrayList();
					pendingData.put(socket, queue);
				}
				queue.add(ByteBuffer.wrap(data));
			}
		}

		// Finally, wake up our selecting thread so it can make the required changes
		selector.wakeup();
	}

	/** Closes the channel once the data queued for it by send has been written. */
	static void closeWhenSent(SocketChannel socket) {
		synchronized (pendingData) {
			if (pendingData.containsKey(socket)) {
				closeWhenSent.add(socket);
				return;
			}
		}
		try {
			socket.close();
		} catch (IOException e) {
			AuthProxy.clientLogger.logError("IOException closing the channel: " + e.getLocalizedMessage());
		}
	}

	// Restores the web view proxy using the method that fits the Android version in use.
	static void unsetWebViewProxy(CordovaWebView webView) {

		// Crosswalk always takes the Chromium path, whatever the SDK level.
		synchronized(sync) {
			Context appContext = webView.getContext().getApplicationContext();
			if (!Common.crosswalkInUse(webView)) {
				if (Build.VERSION.SDK_INT >= 19) { // 4.4
					unsetChromiumWebViewProxy(appContext);
				} else if (Build.VERSION.SDK_INT >= 16
						&& Build.VERSION.SDK_INT < 19) // 4.1 - 4.3
				{
					unsetJBWebViewProxy(webView);
				} else if (Build.VERSION.SDK_INT >= 14
						&& Build.VERSION.SDK_INT < 16) // 4.0
				{
					unsetICSWebViewProxy(webView);
				} else {
					AuthProxy.clientLogger
							.logError("Failed to set web view proxy - running on an unsupported version of Android!");
				}
			}
			else{
				unsetChromiumWebViewProxy(appContext);
			}
		}
	}

	/**
	 * On SDK 19 and up, on 16 to 18, and with Crosswalk, the change runs on the pool after the
	 * page has finished loading, and the caller does not wait for it. On SDK 14 to 15 it is
	 * applied directly on the calling thread.
	 */
	static void setWebViewProxy(final CordovaWebView webView, final String host, final int port) {
		synchronized(sync) {
			Context appContext = webView.getContext().getApplicationContext();
			if(!Common.crosswalkInUse(webView)) {
				if (Build.VERSION.SDK_INT >= 19) { // 4.4
					threadPoolExecutor.submit(new Runnable() {
					   public void run() {
						        synchronized (AuthProxy._lock) {
						            // wait() releases _lock while waiting. Whatever sets
						            // _pageHasFinished must notify on _lock, or this task waits
						            // forever. The flag is checked again after every wake-up, and
						            // an interrupt is logged before waiting again.
						            while (!AuthProxy._pageHasFinished) {
						                try {
											AuthProxy._lock.wait();
										} catch (InterruptedException e) {
											AuthProxy.clientLogger.logError("InterruptedException while waitin for page to finish loading: " + e.getLocalizedMessage());
											AuthProxy.logStackTrace(AuthProxy.clientLogger, e);
										}
						            }
						        }
						   // This call is made after _lock is released. It runs later on a pool
						   // thread, outside the sync block of the caller.
						   setChromiumWebViewProxy(appContext, host, port);
					   }
					});
				} else if (Build.VERSION.SDK_INT >= 16
						&& Build.VERSION.SDK_INT < 19) // 4.1 - 4.3
				{
					threadPoolExecutor.submit(new Runnable() {
					   public void run() {
						        synchronized (AuthProxy._lock) {
						            while (!AuthProxy._pageHasFinished) {
						                try {
											AuthProxy._lock.wait();
										} catch (InterruptedException e) {
											AuthProxy.clientLogger.logError("InterruptedException while waitin for page to finish loading: " + e.getLocalizedMessage());
											AuthProxy.logStackTrace(AuthProxy.clientLogger, e);
										}
						            }
						        }
						   
						   setJBWebViewProxy(webView, host, port);
					   	}
					});
				} else if (Build.VERSION.SDK_INT >= 14
						&& Build.VERSION.SDK_INT < 16) // 4.0
				{
					setICSWebViewProxy(webView, host, port);
				} else {
					AuthProxy.clientLogger
							.logError("Failed to set web view proxy - running on an unsupported version of Android!");
				}
			}
			else{
				threadPoolExecutor.submit(new Runnable() {
				   public void run() {
				        synchronized (AuthProxy._lock) {
				            while (!AuthProxy._pageHasFinished) {
				                try {
									AuthProxy._lock.wait();
								} catch (InterruptedException e) {
									AuthProxy.clientLogger.logError("InterruptedException while waitin for page to finish loading: " + e.getLocalizedMessage());
									AuthProxy.logStackTrace(AuthProxy.clientLogger, e);
								}
				            }
				        }
					setChromiumWebViewProxy(appContext, host, port);
				   }
				});
			}
		}
	}
	
	// Invoked on a PROXY_CHANGE broadcast. If the system proxy is no longer the
	// interceptor, the system proxy info is re-read; while requests are being
	// redirected the web view proxy is set back to the interceptor.
	static void onProxyChange()
	{
		if(System.getProperty("http.proxyHost") == null || !System.getProperty("http.proxyHost").equals("127.0.0.1")
                || System.getProperty("http.proxyPort") == null || !System.getProperty("http.proxyPort").equals(String.valueOf(getInterceptorProxyPort())))
		{	
			AuthProxy.getSystemProxyInfo();
		}
		
		if(AuthProxy.isRedirectingRequests()) {
			setWebViewProxy(AuthProxy.getAnInstance().webView, "127.0.0.1", getInterceptorProxyPort());
		}
	}
	
	public static void onIABLoading(WebView webView)
	{
		// Re-apply the interceptor proxy to the InAppBrowser web view on 4.0 - 4.3
		if(AuthProxy.isRedirectingRequests())
		{
			// Only SDK 14 to 18 re-apply the proxy here; on other levels nothing happens.
			if(Build.VERSION.SDK_INT >= 16 && Build.VERSION.SDK_INT < 19){
				notifyProxyChangeJB(webView, "127.0.0.1", getInterceptorProxyPort());
			}
			else if(Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 16){
				notifyProxyChangeICS(webView, "127.0.0.1", getInterceptorProxyPort());
			}
		}
	}
	
	// Pushes the given host and port to the web view as its proxy, using the
	// method that fits the Android version in use.
	static void notifyProxyChange(final CordovaWebView webView, final String host, final int port)
	{
		// Nothing happens until setup has stored the pool.
		if(threadPoolExecutor != null){
			synchronized(sync) {
				final Context appContext = webView.getContext().getApplicationContext();
				if(!Common.crosswalkInUse(webView)) {
					if (Build.VERSION.SDK_INT >= 19) { // 4.4
						threadPoolExecutor.submit(new Runnable() {
						   public void run() {   
							notifyProxyChangeChromium(appContext, host, port);
						   }
						});
					} else if (Build.VERSION.SDK_INT >= 16
							&& Build.VERSION.SDK_INT < 19) // 4.1 - 4.3
					{
						threadPoolExecutor.submit(new Runnable() {
						   public void run() {
						   notifyProxyChangeJB(webView, host, port);
						   }
						});
					} else if (Build.VERSION.SDK_INT >= 14
							&& Build.VERSION.SDK_INT < 16) // 4.0
					{
						// The 4.0 path runs synchronously on the caller's thread.
						notifyProxyChangeICS(webView, host, port);
					} else {
						AuthProxy.clientLogger
								.logError("Failed to set web view proxy - running on an unsupported version of Android!");
					}
				}
				else{
					threadPoolExecutor.submit(new Runnable() {
					   public void run() {   	   
						   notifyProxyChangeChromium(appContext, host, port);
					   }
					});
				}
			}
		}
	} 
	
	/**
	 * Restores the four proxy properties to their saved originals, or clears any that had no
	 * original. nonProxyHosts is restored only when a saved value exists; otherwise it stays as it
	 * is. The change is then sent as a PROXY_CHANGE broadcast.
	 */
	@TargetApi(19)
	private static void unsetChromiumWebViewProxy(Context appContext){
		AuthProxy.clientLogger.logDebug("unsetting Chromium WebView Proxy.");		
		AuthProxy.clientLogger.logDebug("current http.proxyHost: "
				+ System.getProperty("http.proxyHost"));
		AuthProxy.clientLogger.logDebug("current http.proxyPort: "
				+ System.getProperty("http.proxyPort"));	
		AuthProxy.clientLogger.logDebug("current https.proxyHost: "
				+ System.getProperty("https.proxyHost"));
		AuthProxy.clientLogger.logDebug("current https.proxyPort: "
				+ System.getProperty("https.proxyPort"));
		
		// Reset the application-level HTTP properties
		if(AuthProxy.getOriginalHttpProxyHost() != null){
			System.setProperty("http.proxyHost", AuthProxy.getOriginalHttpProxyHost());
		}
		else{
			System.clearProperty("http.proxyHost");
		}
		if(AuthProxy.getOriginalHttpProxyPort() != null){
			System.setProperty("http.proxyPort", AuthProxy.getOriginalHttpProxyPort());
		}
		else{
			System.clearProperty("http.proxyPort");
		}
		if(AuthProxy.getOriginalHttpsProxyHost() != null){
			System.setProperty("https.proxyHost", AuthProxy.getOriginalHttpsProxyHost());
		}
		else{
			System.clearProperty("https.proxyHost");
		}
		if(AuthProxy.getOriginalHttpsProxyPort() != null){
			System.setProperty("https.proxyPort", AuthProxy.getOriginalHttpsProxyPort());
		}
		else{
			System.clearProperty("https.proxyPort");
		}
		
		if(AuthProxy.getHttpNonProxyHosts() != null){
			System.setProperty("http.nonProxyHosts", AuthProxy.getHttpNonProxyHosts());
		}
		
		if(AuthProxy.getHttpsNonProxyHosts() != null){
			System.setProperty("https.nonProxyHosts", AuthProxy.getHttpsNonProxyHosts());
		}
				
        // need to do a sync since the properties are being interrogated from different threads
        synchronized (sync) {

			try {
				// Application.mLoadedApk and LoadedApk.mReceivers are platform-internal fields. If
				// any of these members is missing, the exception is logged in the catch blocks
				// below and no receiver is notified.
				Class<?> applictionClass = Class.forName("android.app.Application");
				Field loadedApkField = applictionClass.getDeclaredField("mLoadedApk");
				loadedApkField.setAccessible(true);
				Object loadedApk = loadedApkField.get(appContext);
	
				Class<?> loadedApkClass = Class.forName("android.app.LoadedApk");
				Field receiversField = loadedApkClass.getDeclaredField("mReceivers");
				receiversField.setAccessible(true);
				Map receivers = (Map) receiversField.get(loadedApk);
	
				// The originals are read once here, since they are cleared after a matching receiver.
				String originalHost = AuthProxy.getOriginalHttpProxyHost();
				String originalPort = AuthProxy.getOriginalHttpProxyPort();
				// mReceivers maps to inner maps keyed by receiver. Every receiver whose class name
				// contains ProxyChangeListener gets the intent.
				for (Object receiverMap : receivers.values()) {
					for (Object rec : ((Map) receiverMap).keySet()) {
						Class clazz = rec.getClass();
						if (clazz.getName().contains("ProxyChangeListener")) {
							Method onReceiveMethod = clazz.getDeclaredMethod(
									"onReceive", Context.class, Intent.class);
	
							Intent intent = new Intent("android.intent.action.PROXY_CHANGE");
							 
							// In Lollipop the ProxyProperties class was changed to ProxyInfo
							final String proxyInfoClassToUse = (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) ? "android.net.ProxyProperties" : "android.net.ProxyInfo";
							Class<?> ppclass = Class.forName(proxyInfoClassToUse);
							Class<?>[] pparams = { String.class, int.class, String.class };
							// The constructor takes host, port and an exclusion list; the
							// exclusion list is passed as null.
							Constructor<?> ppcont = ppclass.getConstructor(pparams);
							ppcont.setAccessible(true);
							
							// Port 0 is used when no original port was saved. A null host is
							// passed through as it is.
							int port = 0;
							if(originalPort != null){
								port = Integer.valueOf(originalPort);
							}
							else if(originalHost != null){
								AuthProxy.clientLogger.logWarning("Original proxy host is not null when original proxy port is null.");
							}
							Parcelable proxyProperties = (Parcelable) ppcont.newInstance(originalHost, port, null);
							intent.putExtra("proxy", proxyProperties);
	
							onReceiveMethod.invoke(rec, appContext, intent);
							
							// Clear the original host and port values. Each time the interceptor
							// is open a new port will be used. Thus if the interceptor is re-open
							// there is no chance that these values would be valid properties.
							AuthProxy.setOriginalHttpProxyHost(null);
							AuthProxy.setOriginalHttpProxyPort(null);
							AuthProxy.setOriginalHttpsProxyHost(null);
							AuthProxy.setOriginalHttpsProxyPort(null);
						}
					}
				}
			} catch (ClassNotFoundException e) {
				AuthProxy.clientLogger.logError("ClassNotFoundException while setting KitKat web view proxy: " + e.getLocalizedMessage());
				SMPBasePlugin.logStackTrace(AuthProxy.clientLogger, e);
			} catch (NoSuchFieldException e) {
				AuthProxy.clientLogger.logError("NoSuchFieldException while setting KitKat web view proxy: " + e.getLocalizedMessage());
				SMPBasePlugin.logStackTrace(AuthProxy.clientLogger, e);
			} catch (IllegalAccessException e) {
				AuthProxy.clientLogger.logError("IllegalAccessException while setting KitKat web view proxy: " + e.getLocalizedMessage());
				SMPBasePlugin.logStackTrace(AuthProxy.clientLogger, e);
			} catch (IllegalArgumentException e) {
				AuthProxy.clientLogger.logError("IllegalArgumentException while setting KitKat web view proxy: " + e.getLocalizedMessage());
				SMPBasePlugin.logStackTrace(AuthProxy.clientLogger, e);
			} catch (NoSuchMethodException e) {
				AuthProxy.clientLogger.logError("NoSuchMethodException while setting KitKat web view proxy: " + e.getLocalizedMessage());
				SMPBasePlugin.logStackTrace(AuthProxy.clientLogger, e);
			} catch (InvocationTargetException e) {
				AuthProxy.clientLogger.logError("InvocationTargetException while setting KitKat web view proxy: " + e.getLocalizedMessage());
				SMPBasePlugin.logStackTrace(AuthProxy.clientLogger, e);
			} catch (InstantiationException e) {
				AuthProxy.clientLogger.logError("InstantiationException while setting KitKat web view proxy: " + e.getLocalizedMessage());
				SMPBasePlugin.logStackTrace(AuthProxy.clientLogger, e);
			}
        }
	}
	
	/**
	 * A call for a port other than the interceptor's current one does nothing. Otherwise
	 * nonProxyHosts is saved on every call that finds the proxy properties not yet at the
	 * interceptor. The proxy properties are swapped, and the originals recorded, only while no
	 * original is stored yet. The web view is notified in either case.
	 */
	@TargetApi(19)
	private static void setChromiumWebViewProxy(Context appContext, String host, int port){
		AuthProxy.clientLogger.logDebug("set Chromium WebView Proxy to: " + host + ":" + port);
		// A switch that waited for the page while its interceptor was stopped and replaced must
		// not point the proxy at the closed port.
		if (port != interceptorProxyPort) {
			return;
		}
		AuthProxy.clientLogger.logDebug("current http.proxyHost: "
				+ System.getProperty("http.proxyHost"));
		AuthProxy.clientLogger.logDebug("current http.proxyPort: "
				+ System.getProperty("http.proxyPort"));	
		
		// In order to re-set the nonProxyHosts property later on I must store the value of the current
		// nonProxyHosts property
		AuthProxy.clientLogger.logDebug("current http.nonProxyHosts: "
				+ System.getProperty("http.nonProxyHosts"));
		// A later call, with the properties already at the interceptor, finds them cleared.
		boolean atInterceptor = host.equalsIgnoreCase(System.getProperty("http.proxyHost"))
				&& (port + "").equals(System.getProperty("http.proxyPort"));
		if (!atInterceptor) {
			AuthProxy.setHttpNonProxyHosts(System.getProperty("http.nonProxyHosts"));
		}
		
		AuthProxy.clientLogger.logDebug("current https.proxyHost: "
				+ System.getProperty("https.proxyHost"));
		AuthProxy.clientLogger.logDebug("current https.proxyPort: "
				+ System.getProperty("https.proxyPort"));	
		
		// Store the current nonProxyHosts property so that we can re-set it later
		AuthProxy.clientLogger.logDebug("current https.nonProxyHosts: "
				+ System.getProperty("https.nonProxyHosts"));
		if (!atInterceptor) {
			AuthProxy.setHttpsNonProxyHosts(System.getProperty("https.nonProxyHosts"));
		}

		
		// A null original host means no originals are stored yet. The https block is nested under
		// the same check.
		if(AuthProxy.getOriginalHttpProxyHost() == null){
			// Only store the original values if the current proxy isn't already the given one
			String currHttpProxyHost = System.getProperty("http.proxyHost");
			String currHttpProxyPort = System.getProperty("http.proxyPort");
			
			// If the properties already equal the target, nothing is recorded. This keeps the
			// interceptor's own values from being saved as originals and later restored. The port
			// is compared as decimal text, for example 40123 against "40123".
			if(currHttpProxyHost == null || !currHttpProxyHost.equalsIgnoreCase(host)
					|| currHttpProxyPort == null || !currHttpProxyPort.equalsIgnoreCase((port + ""))){
				// System.setProperty returns the previous value or null, so the original value is
				// captured and replaced in one step.
				AuthProxy.setOriginalHttpProxyHost(System.setProperty("http.proxyHost", host));
				AuthProxy.setOriginalHttpProxyPort(System.setProperty("http.proxyPort", (port + "")));
				// A previous host that is null or empty, together with a port that is null or "0",
				// is recorded as NO_PROXY.
				if((AuthProxy.getOriginalHttpProxyHost() != null && !AuthProxy.getOriginalHttpProxyHost().isEmpty())
						|| (AuthProxy.getOriginalHttpProxyPort() != null && !AuthProxy.getOriginalHttpProxyPort().equals("0"))){
					SocketAddress socketAddress = new InetSocketAddress(AuthProxy.getOriginalHttpProxyHost(), Integer.parseInt(AuthProxy.getOriginalHttpProxyPort()));
					AuthProxy.setOriginalHttpProxy(new Proxy(Proxy.Type.HTTP, socketAddress));
				}
				else{
					AuthProxy.setOriginalHttpProxy(Proxy.NO_PROXY);
				}
			}
			String currHttpsProxyHost = System.getProperty("https.proxyHost");
			String currHttpsProxyPort = System.getProperty("https.proxyPort");
			if(currHttpsProxyHost == null || !currHttpsProxyHost.equalsIgnoreCase(host)
					|| currHttpsProxyPort == null || !currHttpsProxyPort.equalsIgnoreCase((port + ""))){
				AuthProxy.setOriginalHttpsProxyHost(System.setProperty("https.proxyHost", host));
				AuthProxy.setOriginalHttpsProxyPort(System.setProperty("https.proxyPort", (port + "")));
				if((AuthProxy.getOriginalHttpsProxyHost() != null && !AuthProxy.getOriginalHttpsProxyHost().isEmpty())
						|| (AuthProxy.getOriginalHttpsProxyPort() != null && !AuthProxy.getOriginalHttpsProxyPort().equals("0"))){
					SocketAddress socketAddress = new InetSocketAddress(AuthProxy.getOriginalHttpsProxyHost(), Integer.parseInt(AuthProxy.getOriginalHttpsProxyPort()));
					AuthProxy.setOriginalHttpsProxy(new Proxy(Proxy.Type.HTTP, socketAddress));
				}
				else{
					AuthProxy.setOriginalHttpsProxy(Proxy.NO_PROXY);
				}
			}
			
			// Clear nonProxyHosts so the proxy is used for every host
			System.clearProperty("http.nonProxyHosts");
			System.clearProperty("https.nonProxyHosts");
		}
		
		// This dispatches by SDK level again. On 19 and up it queues another pool task.
		notifyProxyChange(AuthProxy.getAnInstance().webView, host, port);
	}
	
	private static void notifyProxyChangeChromium(final Context context,
			final String proxyHost, final int proxyPort) {
		// need to do a sync since the properties are being interrogated from
		// different threads
		synchronized (sync) {
			try {
				Class<?> applictionClass = Class.forName("android.app.Application");
				Field loadedApkField = applictionClass.getDeclaredField("mLoadedApk");
				loadedApkField.setAccessible(true);
				Object loadedApk = loadedApkField.get(context);

				Class<?> loadedApkClass = Class.forName("android.app.LoadedApk");
				Field receiversField = loadedApkClass.getDeclaredField("mReceivers");
				receiversField.setAccessible(true);
				Map receivers = (Map) receiversField.get(loadedApk);

				for (Object receiverMap : receivers.values()) {
					for (Object rec : ((Map) receiverMap).keySet()) {
						Class clazz = rec.getClass();
						if (clazz.getName().contains("ProxyChangeListener")) {
							// getMethod finds only a public onReceive, including one that is
							// inherited.
							Method onReceiveMethod = clazz.getMethod(
									"onReceive", new Class[] { Context.class,
											Intent.class });

							Intent intent = new Intent("android.intent.action.PROXY_CHANGE");
							
							// In Lollipop the ProxyProperties class was changed to ProxyInfo
							final String proxyInfoClassToUse = (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) ? "android.net.ProxyProperties" : "android.net.ProxyInfo";
							
							Class<?> ppclass = Class.forName(proxyInfoClassToUse);
							Class<?>[] pparams = { String.class, int.class, String.class };
							Constructor<?> ppcont = ppclass.getConstructor(pparams);
							ppcont.setAccessible(true);
							Parcelable proxyProperties = (Parcelable) ppcont.newInstance(proxyHost, proxyPort, null);
							intent.putExtra("proxy", proxyProperties);

							onReceiveMethod.invoke(rec, context, intent);
						}
					}
				}
			} catch (ClassNotFoundException e) {
				AuthProxy.clientLogger.logError("ClassNotFoundException while setting KitKat web view proxy: " + e.getLocalizedMessage());
				SMPBasePlugin.logStackTrace(AuthProxy.clientLogger, e);
			} catch (NoSuchFieldException e) {
				AuthProxy.clientLogger.logError("NoSuchFieldException while setting KitKat web view proxy: " + e.getLocalizedMessage());
				SMPBasePlugin.logStackTrace(AuthProxy.clientLogger, e);
			} catch (IllegalAccessException e) {
				AuthProxy.clientLogger.logError("IllegalAccessException while setting KitKat web view proxy: " + e.getLocalizedMessage());
				SMPBasePlugin.logStackTrace(AuthProxy.clientLogger, e);
			} catch (IllegalArgumentException e) {
				AuthProxy.clientLogger.logError("IllegalArgumentException while setting KitKat web view proxy: " + e.getLocalizedMessage());
				SMPBasePlugin.logStackTrace(AuthProxy.clientLogger, e);
			} catch (NoSuchMethodException e) {
				AuthProxy.clientLogger.logError("NoSuchMethodException while setting KitKat web view proxy: " + e.getLocalizedMessage());
				SMPBasePlugin.logStackTrace(AuthProxy.clientLogger, e);
			} catch (InvocationTargetException e) {
				AuthProxy.clientLogger.logError("InvocationTargetException while setting KitKat web view proxy: " + e.getLocalizedMessage());
				SMPBasePlugin.logStackTrace(AuthProxy.clientLogger, e);
			} catch (InstantiationException e) {
				AuthProxy.clientLogger.logError("InstantiationException while setting KitKat web view proxy: " + e.getLocalizedMessage());
				SMPBasePlugin.logStackTrace(AuthProxy.clientLogger, e);
			}
		}
	}
	
	
	/**
	 * Restores the properties and then updates the web view through a reflective chain:
	 * WebViewClassic.fromWebView, then mWebViewCore, then mBrowserFrame, then the static
	 * sJavaBridge, then updateProxy. Unlike the Chromium path, the saved originals are left in
	 * place and nonProxyHosts is not restored.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private static void unsetJBWebViewProxy(CordovaWebView cordovaWebView){
	    AuthProxy.clientLogger.logDebug("Unsetting web view proxy with 4.1 - 4.3 API");
	    AuthProxy.clientLogger.logDebug("current http.proxyHost: "
				+ System.getProperty("http.proxyHost"));
		AuthProxy.clientLogger.logDebug("current http.proxyPort: "
				+ System.getProperty("http.proxyPort"));	
		AuthProxy.clientLogger.logDebug("current https.proxyHost: "
				+ System.getProperty("https.proxyHost"));
		AuthProxy.clientLogger.logDebug("current https.proxyPort: "
				+ System.getProperty("https.proxyPort"));
		
		if(AuthProxy.getOriginalHttpProxyHost() != null){
			System.setProperty("http.proxyHost", AuthProxy.getOriginalHttpProxyHost());
		}
		else{
			System.clearProperty("http.proxyHost");
		}
		if(AuthProxy.getOriginalHttpProxyPort() != null){
			System.setProperty("http.proxyPort", AuthProxy.getOriginalHttpProxyPort());
		}
		else{
			System.clearProperty("http.proxyPort");
		}
		if(AuthProxy.getOriginalHttpsProxyHost() != null){
			System.setProperty("https.proxyHost", AuthProxy.getOriginalHttpsProxyHost());
		}
		else{
			System.clearProperty("https.proxyHost");
		}
		if(AuthProxy.getOriginalHttpsProxyPort() != null){
			System.setProperty("https.proxyPort", AuthProxy.getOriginalHttpsProxyPort());
		}
		else{
			System.clearProperty("https.proxyPort");
		}
	   
	    try { 
	    	CordovaWebView webview = cordovaWebView;
	    	
	        Class<?> wvcClass = Class.forName("android.webkit.WebViewClassic");
	        Class<?> wvClass = Class.forName("android.webkit.WebView");
	        Method fromWebViewMethod = wvcClass.getDeclaredMethod("fromWebView", wvClass);
	        // invoke throws IllegalArgumentException, which is caught below, if the given view is
	        // not an android.webkit.WebView.
	        Object webViewClassic = fromWebViewMethod.invoke(null, webview);
	        
	        Class<?> wv = Class.forName("android.webkit.WebViewClassic");
	        Field mWebViewCoreField = wv.getDeclaredField("mWebViewCore");
	        Object mWebViewCoreFieldInstance = getFieldValueSafely(
	                           mWebViewCoreField, 
	                           webViewClassic);
	        
	        Class<?> wvc = Class.forName("android.webkit.WebViewCore");
	        Field mBrowserFrameField = wvc.getDeclaredField("mBrowserFrame");
	        Object mBrowserFrame = getFieldValueSafely(
	                           mBrowserFrameField, 
	                           mWebViewCoreFieldInstance);
	        
	        Class<?> bf = Class.forName("android.webkit.BrowserFrame");
	        // sJavaBridge is static, so Field.get ignores the instance passed with it.
	        Field sJavaBridgeField = bf.getDeclaredField("sJavaBridge");
	        Object sJavaBridge = getFieldValueSafely(
	                           sJavaBridgeField,
	                           mBrowserFrame);

			Class<?> ppclass = Class.forName("android.net.ProxyProperties");
			Class<?>[] pparams = { String.class, int.class, String.class };
			Constructor<?> ppcont = ppclass.getConstructor(pparams);
	        
	        Class<?> jwcjb = Class.forName("android.webkit.JWebCoreJavaBridge");
			final Class<?>[] params = { Class.forName("android.net.ProxyProperties") };
	        Method updateProxyInstance = jwcjb.getDeclaredMethod("updateProxy", params);
	            
			// Used when no original port was saved.
			int port = 8080;
			if(AuthProxy.getOriginalHttpProxyPort() != null){
				port = Integer.valueOf(AuthProxy.getOriginalHttpProxyPort());
			}
			else if(AuthProxy.getOriginalHttpProxyHost() != null){
				AuthProxy.clientLogger.logWarning("Original proxy host is not null when original proxy port is null.");
			}
	        updateProxyInstance.invoke(sJavaBridge, ppcont.newInstance(AuthProxy.getOriginalHttpProxyHost(), port, null));
	        
	        AuthProxy.clientLogger.logDebug("Setting web view proxy with 4.1 - 4.3 API successful!");
	    } catch (ClassNotFoundException e) {
	        AuthProxy.clientLogger.logError("Exception occurred while setting web view proxy: " + e.getLocalizedMessage());
	        SMPBasePlugin.logStackTrace(AuthProxy.clientLogger, e);
	    } catch (NoSuchMethodException e) {
	        AuthProxy.clientLogger.logError("Exception occurred while setting web view proxy: " + e.getLocalizedMessage());
	        SMPBasePlugin.logStackTrace(AuthProxy.clientLogger, e);
	    } catch (IllegalAccessException e) {
	        AuthProxy.clientLogger.logError("Exception occurred while setting web view proxy: " + e.getLocalizedMessage());
	        SMPBasePlugin.logStackTrace(AuthProxy.clientLogger, e);
	    } catch (IllegalArgumentException e) {
	        AuthProxy.clientLogger.logError("Exception occurred while setting web view proxy: " + e.getLocalizedMessage());
	        SMPBasePlugin.logStackTrace(AuthProxy.clientLogger, e);
	    } catch (InvocationTargetException e) {
	        AuthProxy.clientLogger.logError("Exception occurred while setting web view proxy: " + e.getLocalizedMessage());
	        SMPBasePlugin.logStackTrace(AuthProxy.clientLogger, e);
	    } catch (NoSuchFieldException e) {
	        AuthProxy.clientLogger.logError("Exception occurred while setting web view proxy: " + e.getLocalizedMessage());
	        SMPBasePlugin.logStackTrace(AuthProxy.clientLogger, e);
	    } catch (InstantiationException e) {
	        AuthProxy.clientLogger.logError("Exception occurred while setting web view proxy: " + e.getLocalizedMessage());
	        SMPBasePlugin.logStackTrace(AuthProxy.clientLogger, e);
	    }
	}
	
	/**
	 * Same bookkeeping as the Chromium setter, except that nonProxyHosts is saved but not cleared.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static void setJBWebViewProxy(CordovaWebView cordovaWebView, String host, int port){
		AuthProxy.clientLogger.logDebug("Setting web view proxy with 4.1 - 4.3 API to host: " + host + " and port: " + port);
		AuthProxy.clientLogger.logDebug("current http.proxyHost: "
				+ System.getProperty("http.proxyHost"));
		AuthProxy.clientLogger.logDebug("current http.proxyPort: "
				+ System.getProperty("http.proxyPort"));	

		// In order to re-set the proxy properties later on I must store the initial http.nonProxyHosts and https.nonProxyHosts
		AuthProxy.clientLogger.logDebug("current http.nonProxyHosts: "
				+ System.getProperty("http.nonProxyHosts"));
		AuthProxy.setHttpNonProxyHosts(System.getProperty("http.nonProxyHosts"));
		
		AuthProxy.clientLogger.logDebug("current https.proxyHost: "
				+ System.getProperty("https.proxyHost"));
		AuthProxy.clientLogger.logDebug("current https.proxyPort: "
				+ System.getProperty("https.proxyPort"));	
		
		AuthProxy.clientLogger.logDebug("current https.nonProxyHosts: "
				+ System.getProperty("https.nonProxyHosts"));
		AuthProxy.setHttpsNonProxyHosts(System.getProperty("https.nonProxyHosts"));
		
		
		// Since both HttpURLConnection and the WebView use the same
		// system properties for setting a proxy, the properties are
		// changed to the given proxy and the original values are stored.

		if(AuthProxy.getOriginalHttpProxyHost() == null){
			// Only store the original values if the current proxy isn't already the given one
			String currHttpProxyHost = System.getProperty("http.proxyHost");
			String currHttpProxyPort = System.getProperty("http.proxyPort");
			
			if(currHttpProxyHost == null || !currHttpProxyHost.equalsIgnoreCase(host)
					|| currHttpProxyPort == null || !currHttpProxyPort.equalsIgnoreCase((port + ""))){
				
				AuthProxy.setOriginalHttpProxyHost(System.setProperty("http.proxyHost", host));
				AuthProxy.setOriginalHttpProxyPort(System.setProperty("http.proxyPort", (port + "")));
				if((AuthProxy.getOriginalHttpProxyHost() != null && !AuthProxy.getOriginalHttpProxyHost().isEmpty())
						|| (AuthProxy.getOriginalHttpProxyPort() != null && !AuthProxy.getOriginalHttpProxyPort().equals("0"))){
					SocketAddress socketAddress = new InetSocketAddress(AuthProxy.getOriginalHttpProxyHost(), Integer.parseInt(AuthProxy.getOriginalHttpProxyPort()));
					AuthProxy.setOriginalHttpProxy(new Proxy(Proxy.Type.HTTP, socketAddress));
				}
				else{
					AuthProxy.setOriginalHttpProxy(Proxy.NO_PROXY);
				}
			}

			String currHttpsProxyHost = System.getProperty("https.proxyHost");
			String currHttpsProxyPort = System.getProperty("https.proxyPort");
			if(currHttpsProxyHost == null || !currHttpsProxyHost.equalsIgnoreCase(host)
					|| currHttpsProxyPort == null || !currHttpsProxyPort.equalsIgnoreCase((port + ""))){
				
				AuthProxy.setOriginalHttpsProxyHost(System.setProperty("https.proxyHost", host));
				AuthProxy.setOriginalHttpsProxyPort(System.setProperty("https.proxyPort", (port + "")));
				if((AuthProxy.getOriginalHttpsProxyHost() != null && !AuthProxy.getOriginalHttpsProxyHost().isEmpty())
						|| (AuthProxy.getOriginalHttpsProxyPort() != null && !AuthProxy.getOriginalHttpsProxyPort().equals("0"))){
					SocketAddress socketAddress = new InetSocketAddress(AuthProxy.getOriginalHttpsProxyHost(), Integer.parseInt(AuthProxy.getOriginalHttpsProxyPort()));
					AuthProxy.setOriginalHttpsProxy(new Proxy(Proxy.Type.HTTP, socketAddress));
				}
				else{
					AuthProxy.setOriginalHttpsProxy(Proxy.NO_PROXY);
				}
			}
		}
		
	    // Runs on the calling thread, which is a pool thread when reached from setWebViewProxy.
	    notifyProxyChangeJB(cordovaWebView, host, port);
	}
	
	/**
	 * Overload for the Cordova web view. The WebView overload below serves the InAppBrowser view.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static void notifyProxyChangeJB(CordovaWebView cordovaWebView, String proxyHost, int proxyPort) {
		CordovaWebView webview = cordovaWebView;

		try {
	        Class<?> wvcClass = Class.forName("android.webkit.WebViewClassic");
	        Class<?> wvClass = Class.forName("android.webkit.WebView");
	        Method fromWebViewMethod = wvcClass.getDeclaredMethod("fromWebView", wvClass);
	        Object webViewClassic = fromWebViewMethod.invoke(null, webview);
	        
	        Class<?> wv = Class.forName("android.webkit.WebViewClassic");
	        Field mWebViewCoreField = wv.getDeclaredField("mWebViewCore");
	        Object mWebViewCoreFieldInstance = getFieldValueSafely(
	                           mWebViewCoreField, 
	                           webViewClassic);
	        
	        Class<?> wvc = Class.forName("android.webkit.WebViewCore");
	        Field mBrowserFrameField = wvc.getDeclaredField("mBrowserFrame");
	        Object mBrowserFrame = getFieldValueSafely(
	                           mBrowserFrameField, 
	                           mWebViewCoreFieldInstance);
	        
	        Class<?> bf = Class.forName("android.webkit.BrowserFrame");
	        Field sJavaBridgeField = bf.getDeclaredField("sJavaBridge");
	        Object sJavaBridge = getFieldValueSafely(
	                           sJavaBridgeField,
	                           mBrowserFrame);
	        
			Class<?> ppclass = Class.forName("android.net.ProxyProperties");
			Class<?>[] pparams = { String.class, int.class, String.class };
			Constructor<?> ppcont = ppclass.getConstructor(pparams);

	        Class<?> jwcjb = Class.forName("android.webkit.JWebCoreJavaBridge");
	        final Class<?>[] params = { Class.forName("android.net.ProxyProperties") };
	        Method updateProxyInstance = jwcjb.getDeclaredMethod("updateProxy", params);
	            
			updateProxyInstance.invoke(sJavaBridge, ppcont.newInstance(proxyHost, proxyPort, null));
			AuthProxy.clientLogger.logDebug("Setting web view proxy with 4.1 - 4.3 API successful!");
		} catch (ClassNotFoundException e) {
	        AuthProxy.clientLogger.logError("Exception occurred while setting web view proxy: " + e.getLocalizedMessage());
	        SMPBasePlugin.logStackTrace(AuthProxy.clientLogger, e);
	    } catch (NoSuchMethodException e) {
	        AuthProxy.clientLogger.logError("Exception occurred while setting web view proxy: " + e.getLocalizedMessage());
	        SMPBasePlugin.logStackTrace(AuthProxy.clientLogger, e);
	    } catch (IllegalAccessException e) {
	        AuthProxy.clientLogger.logError("Exception occurred while setting web view proxy: " + e.getLocalizedMessage());
	        SMPBasePlugin.logStackTrace(AuthProxy.clientLogger, e);
	    } catch (IllegalArgumentException e) {
	        AuthProxy.clientLogger.logError("Exception occurred while setting web view proxy: " + e.getLocalizedMessage());
	        SMPBasePlugin.logStackTrace(AuthProxy.clientLogger, e);
	    } catch (InvocationTargetException e) {
	        AuthProxy.clientLogger.logError("Exception occurred while setting web view proxy: " + e.getLocalizedMessage());
	        SMPBasePlugin.logStackTrace(AuthProxy.clientLogger, e);
	    } catch (NoSuchFieldException e) {
	        AuthProxy.clientLogger.logError("Exception occurred while setting web view proxy: " + e.getLocalizedMessage());
	        SMPBasePlugin.logStackTrace(AuthProxy.clientLogger, e);
	    } catch (InstantiationException e) {
	        AuthProxy.clientLogger.logError("Exception occurred while setting web view proxy: " + e.getLocalizedMessage());
	        SMPBasePlugin.logStackTrace(AuthProxy.clientLogger, e);
	    }
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static void notifyProxyChangeJB(WebView webview, String proxyHost,
			int proxyPort) {
		try {
			Class<?> wvcClass = Class.forName("android.webkit.WebViewClassic");
			Class<?> wvClass = Class.forName("android.webkit.WebView");
			Method fromWebViewMethod = wvcClass.getDeclaredMethod("fromWebView",
					wvClass);
			Object webViewClassic = fromWebViewMethod.invoke(null, webview);

			Class<?> wv = Class.forName("android.webkit.WebViewClassic");
			Field mWebViewCoreField = wv.getDeclaredField("mWebViewCore");
			Object mWebViewCoreFieldInstance = getFieldValueSafely(
					mWebViewCoreField, webViewClassic);

			Class<?> wvc = Class.forName("android.webkit.WebViewCore");
			Field mBrowserFrameField = wvc.getDeclaredField("mBrowserFrame");
			Object mBrowserFrame = getFieldValueSafely(mBrowserFrameField,
					mWebViewCoreFieldInstance);

			Class<?> bf = Class.forName("android.webkit.BrowserFrame");
			Field sJavaBridgeField = bf.getDeclaredField("sJavaBridge");
			Object sJavaBridge = getFieldValueSafely(sJavaBridgeField,
					mBrowserFrame);

			Class<?> ppclass = Class.forName("android.net.ProxyProperties");
			Class<?>[] pparams = { String.class, int.class, String.class };
			Constructor<?> ppcont = ppclass.getConstructor(pparams);

			Class<?> jwcjb = Class.forName("android.webkit.JWebCoreJavaBridge");
			final Class<?>[] params = { Class.forName("android.net.ProxyProperties") };
			Method updateProxyInstance = jwcjb.getDeclaredMethod("updateProxy",
					params);

			updateProxyInstance.invoke(sJavaBridge,
					ppcont.newInstance(proxyHost, proxyPort, null));
			AuthProxy.clientLogger
					.logDebug("Setting web view proxy with 4.1 - 4.3 API successful!");
		} catch (ClassNotFoundException e) {
			AuthProxy.clientLogger.logError("Exception occurred while setting web view proxy: " + e.getLocalizedMessage());
			SMPBasePlugin.logStackTrace(AuthProxy.clientLogger, e);
		} catch (NoSuchMethodException e) {
			AuthProxy.clientLogger.logError("Exception occurred while setting web view proxy: " + e.getLocalizedMessage());
			SMPBasePlugin.logStackTrace(AuthProxy.clientLogger, e);
		} catch (IllegalAccessException e) {
			AuthProxy.clientLogger.logError("Exception occurred while setting web view proxy: " + e.getLocalizedMessage());
			SMPBasePlugin.logStackTrace(AuthProxy.clientLogger, e);
		} catch (IllegalArgumentException e) {
			AuthProxy.clientLogger.logError("Exception occurred while setting web view proxy: " + e.getLocalizedMessage());
			SMPBasePlugin.logStackTrace(AuthProxy.clientLogger, e);
		} catch (InvocationTargetException e) {
			AuthProxy.clientLogger.logError("Exception occurred while setting web view proxy: " + e.getLocalizedMessage());
			SMPBasePlugin.logStackTrace(AuthProxy.clientLogger, e);
		} catch (NoSuchFieldException e) {
			AuthProxy.clientLogger.logError("Exception occurred while setting web view proxy: " + e.getLocalizedMessage());
			SMPBasePlugin.logStackTrace(AuthProxy.clientLogger, e);
		} catch (InstantiationException e) {
			AuthProxy.clientLogger.logError("Exception occurred while setting web view proxy: " + e.getLocalizedMessage());
			SMPBasePlugin.logStackTrace(AuthProxy.clientLogger, e);
		}
	}

	/**
	 * On 4.0, mWebViewCore is read directly from WebView, because there is no WebViewClassic step.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static void unsetICSWebViewProxy(CordovaWebView cordovaWebView){
		CordovaWebView webview = cordovaWebView;

		AuthProxy.clientLogger.logDebug("unset ICS WebView Proxy");
		AuthProxy.clientLogger.logDebug("current http.proxyHost: "
				+ System.getProperty("http.proxyHost"));
		AuthProxy.clientLogger.logDebug("current http.proxyPort: "
				+ System.getProperty("http.proxyPort"));	
		AuthProxy.clientLogger.logDebug("current https.proxyHost: "
				+ System.getProperty("https.proxyHost"));
		AuthProxy.clientLogger.logDebug("current https.proxyPort: "
				+ System.getProperty("https.proxyPort"));
	
		// Restore the proxy properties that were in use before the interceptor was set
		if(AuthProxy.getOriginalHttpProxyHost() != null){
			System.setProperty("http.proxyHost", AuthProxy.getOriginalHttpProxyHost());
		}
		else{
			System.clearProperty("http.proxyHost");
		}
		if(AuthProxy.getOriginalHttpProxyPort() != null){
			System.setProperty("http.proxyPort", AuthProxy.getOriginalHttpProxyPort());
		}
		else{
			System.clearProperty("http.proxyPort");
		}
		if(AuthProxy.getOriginalHttpsProxyHost() != null){
			System.setProperty("https.proxyHost", AuthProxy.getOriginalHttpsProxyHost());
		}
		else{
			System.clearProperty("https.proxyHost");
		}
		if(AuthProxy.getOriginalHttpsProxyPort() != null){
			System.setProperty("https.proxyPort", AuthProxy.getOriginalHttpsProxyPort());
		}
		else{
			System.clearProperty("https.proxyPort");
		}
		
		{
			try {
				Class<?> jwcjb = Class.forName("android.webkit.JWebCoreJavaBridge");
				final Class<?>[] params = { Class.forName("android.net.ProxyProperties") };
				Method updateProxyInstance = jwcjb.getDeclaredMethod("updateProxy", params);

				Class<?> wv = Class.forName("android.webkit.WebView");
				Field mWebViewCoreField = wv.getDeclaredField("mWebViewCore");
				Object mWebViewCoreFieldInstance = getFieldValueSafely(
						mWebViewCoreField, webview);

				Class<?> wvc = Class.forName("android.webkit.WebViewCore");
				Field mBrowserFrameField = wvc.getDeclaredField("mBrowserFrame");
				Object mBrowserFrame = getFieldValueSafely(mBrowserFrameField,
						mWebViewCoreFieldInstance);

				Class<?> bf = Class.forName("android.webkit.BrowserFrame");
				Field sJavaBridgeField = bf.getDeclaredField("sJavaBridge");
				Object sJavaBridge = getFieldValueSafely(sJavaBridgeField,
						mBrowserFrame);

				Class<?> ppclass = Class.forName("android.net.ProxyProperties");
				Class<?>[] pparams = { String.class, int.class, String.class };
				Constructor<?> ppcont = ppclass.getConstructor(pparams);

				int port = 8080;
				if (AuthProxy.getOriginalHttpProxyPort() != null) {
					port = Integer.valueOf(AuthProxy.getOriginalHttpProxyPort());
				} else if (AuthProxy.getOriginalHttpProxyHost() != null) {
					AuthProxy.clientLogger
							.logWarning("Original proxy host is not null when original proxy port is null.");
				}
				updateProxyInstance.invoke(sJavaBridge, ppcont.newInstance(
						AuthProxy.getOriginalHttpProxyHost(), port, null));

				AuthProxy.clientLogger.logDebug("Setting web view proxy with 4.0 API successful!");
			} catch (ClassNotFoundException e) {
				AuthProxy.clientLogger.logError("failed to set web view proxy: " + e.getLocalizedMessage());
				SMPBasePlugin.logStackTrace(AuthProxy.clientLogger, e);
			} catch (NoSuchMethodException e) {
				AuthProxy.clientLogger.logError("failed to set web view proxy: " + e.getLocalizedMessage());
				SMPBasePlugin.logStackTrace(AuthProxy.clientLogger, e);
			} catch (NoSuchFieldException e) {
				AuthProxy.clientLogger.logError("failed to set web view proxy: " + e.getLocalizedMessage());
				SMPBasePlugin.logStackTrace(AuthProxy.clientLogger, e);
			} catch (IllegalArgumentException e) {
				AuthProxy.clientLogger.logError("failed to set web view proxy: " + e.getLocalizedMessage());
				SMPBasePlugin.logStackTrace(AuthProxy.clientLogger, e);
			} catch (IllegalAccessException e) {
				AuthProxy.clientLogger.logError("failed to set web view proxy: " + e.getLocalizedMessage());
				SMPBasePlugin.logStackTrace(AuthProxy.clientLogger, e);
			} catch (InvocationTargetException e) {
				AuthProxy.clientLogger.logError("failed to set web view proxy: " + e.getLocalizedMessage());
				SMPBasePlugin.logStackTrace(AuthProxy.clientLogger, e);
			} catch (InstantiationException e) {
				AuthProxy.clientLogger.logError("failed to set web view proxy: " + e.getLocalizedMessage());
				SMPBasePlugin.logStackTrace(AuthProxy.clientLogger, e);
			}
		}
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static void setICSWebViewProxy(CordovaWebView cordovaWebView, String host, int port){
		CordovaWebView webview = cordovaWebView;

		AuthProxy.clientLogger.logDebug("set ICS WebView Proxy to: " + host + ":" + port);
		AuthProxy.clientLogger.logDebug("current http.proxyHost: "
				+ System.getProperty("http.proxyHost"));
		AuthProxy.clientLogger.logDebug("current http.proxyPort: "
				+ System.getProperty("http.proxyPort"));
		
		// In order to re-set the nonProxyHosts property later on I must store the value of the current
		// nonProxyHosts property
		AuthProxy.clientLogger.logDebug("current http.nonProxyHosts: "
				+ System.getProperty("http.nonProxyHosts"));
		AuthProxy.setHttpNonProxyHosts(System.getProperty("http.nonProxyHosts"));
		
		AuthProxy.clientLogger.logDebug("current https.proxyHost: "
				+ System.getProperty("https.proxyHost"));
		AuthProxy.clientLogger.logDebug("current https.proxyPort: "
				+ System.getProperty("https.proxyPort"));	
		
		// Store the current nonProxyHosts property so that we can re-set it later
		AuthProxy.clientLogger.logDebug("current https.nonProxyHosts: "
				+ System.getProperty("https.nonProxyHosts"));
		AuthProxy.setHttpsNonProxyHosts(System.getProperty("https.nonProxyHosts"));
		
		// Since both HttpURLConnection and the WebView use the same
		// system properties for setting a proxy, the properties are
		// changed to the given proxy and the original values are stored.
		if(AuthProxy.getOriginalHttpProxyHost() == null){
			// Only store the original values if the current proxy isn't already the given one
			String currHttpProxyHost = System.getProperty("http.proxyHost");
			String currHttpProxyPort = System.getProperty("http.proxyPort");
			
			if(currHttpProxyHost == null || !currHttpProxyHost.equalsIgnoreCase(host)
					|| currHttpProxyPort == null || !currHttpProxyPort.equalsIgnoreCase((port + ""))){
				AuthProxy.setOriginalHttpProxyHost(System.setProperty("http.proxyHost", host));
				AuthProxy.setOriginalHttpProxyPort(System.setProperty("http.proxyPort", (port + "")));
				
				if((AuthProxy.getOriginalHttpProxyHost() != null && !AuthProxy.getOriginalHttpProxyHost().isEmpty())
						|| (AuthProxy.getOriginalHttpProxyPort() != null && !AuthProxy.getOriginalHttpProxyPort().equals("0"))){
					SocketAddress socketAddress = new InetSocketAddress(AuthProxy.getOriginalHttpProxyHost(), Integer.parseInt(AuthProxy.getOriginalHttpProxyPort()));
					AuthProxy.setOriginalHttpProxy(new Proxy(Proxy.Type.HTTP, socketAddress));
				}
				else{
					AuthProxy.setOriginalHttpProxy(Proxy.NO_PROXY);
				}
			}
			String currHttpsProxyHost = System.getProperty("https.proxyHost");
			String currHttpsProxyPort = System.getProperty("https.proxyPort");
			if(currHttpsProxyHost == null || !currHttpsProxyHost.equalsIgnoreCase(host)
					|| currHttpsProxyPort == null || !currHttpsProxyPort.equalsIgnoreCase((port + ""))){
				AuthProxy.setOriginalHttpsProxyHost(System.setProperty("https.proxyHost", host));
				AuthProxy.setOriginalHttpsProxyPort(System.setProperty("https.proxyPort", (port + "")));
				
				if((AuthProxy.getOriginalHttpsProxyHost() != null && !AuthProxy.getOriginalHttpsProxyHost().isEmpty())
						|| (AuthProxy.getOriginalHttpsProxyPort() != null && !AuthProxy.getOriginalHttpsProxyPort().equals("0"))){
					SocketAddress socketAddress = new InetSocketAddress(AuthProxy.getOriginalHttpsProxyHost(), Integer.parseInt(AuthProxy.getOriginalHttpsProxyPort()));
					AuthProxy.setOriginalHttpsProxy(new Proxy(Proxy.Type.HTTP, socketAddress));
				}
				else{
					AuthProxy.setOriginalHttpsProxy(Proxy.NO_PROXY);
				}
			}
		}
		
		AuthProxy.clientLogger.logDebug("Setting web view proxy with 4.0 API.");

		notifyProxyChangeICS(webview, host, port);
	}
	
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static void notifyProxyChangeICS(CordovaWebView webview, String proxyHost, int proxyPort)
	{

		try {
			Class<?> jwcjb = Class.forName("android.webkit.JWebCoreJavaBridge");
			final Class<?>[] params = { Class.forName("android.net.ProxyProperties") };
			Method updateProxyInstance = jwcjb.getDeclaredMethod("updateProxy", params);

			Class<?> wv = Class.forName("android.webkit.WebView");
			Field mWebViewCoreField = wv.getDeclaredField("mWebViewCore");
			Object mWebViewCoreFieldInstance = getFieldValueSafely(mWebViewCoreField, webview);
	 
			Class<?> wvc = Class.forName("android.webkit.WebViewCore");
			Field mBrowserFrameField = wvc.getDeclaredField("mBrowserFrame");
			Object mBrowserFrame = getFieldValueSafely(mBrowserFrameField, mWebViewCoreFieldInstance);

			Class<?> bf = Class.forName("android.webkit.BrowserFrame");
			Field sJavaBridgeField = bf.getDeclaredField("sJavaBridge");
			Object sJavaBridge = getFieldValueSafely(sJavaBridgeField, mBrowserFrame);

			Class<?> ppclass = Class.forName("android.net.ProxyProperties");
			Class<?>[] pparams = { String.class, int.class, String.class };
			Constructor<?> ppcont = ppclass.getConstructor(pparams);

			updateProxyInstance.invoke(sJavaBridge,	ppcont.newInstance(proxyHost, proxyPort, null));
			AuthProxy.clientLogger.logDebug("Setting web view proxy with 4.0 API successful!");
		} catch (ClassNotFoundException e) {
			AuthProxy.clientLogger.logError("failed to set web view proxy: " + e.getLocalizedMessage());
			SMPBasePlugin.logStackTrace(AuthProxy.clientLogger, e);
		} catch (NoSuchMethodException e) {
			AuthProxy.clientLogger.logError("failed to set web view proxy: " + e.getLocalizedMessage());
			SMPBasePlugin.logStackTrace(AuthProxy.clientLogger, e);
		} catch (NoSuchFieldException e) {
			AuthProxy.clientLogger.logError("failed to set web view proxy: " + e.getLocalizedMessage());
			SMPBasePlugin.logStackTrace(AuthProxy.clientLogger, e);
		} catch (IllegalArgumentException e) {
			AuthProxy.clientLogger.logError("failed to set web view proxy: " + e.getLocalizedMessage());
			SMPBasePlugin.logStackTrace(AuthProxy.clientLogger, e);
		} catch (IllegalAccessException e) {
			AuthProxy.clientLogger.logError("failed to set web view proxy: " + e.getLocalizedMessage());
			SMPBasePlugin.logStackTrace(AuthProxy.clientLogger, e);
		} catch (InvocationTargetException e) {
			AuthProxy.clientLogger.logError("failed to set web view proxy: " + e.getLocalizedMessage());
			SMPBasePlugin.logStackTrace(AuthProxy.clientLogger, e);
		} catch (InstantiationException e) {
			AuthProxy.clientLogger.logError("failed to set web view proxy: " + e.getLocalizedMessage());
			SMPBasePlugin.logStackTrace(AuthProxy.clientLogger, e);
		}
	}
	
	/**
	 * Overload for the InAppBrowser WebView; the steps are the same as the Cordova overload above.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static void notifyProxyChangeICS(WebView webview, String proxyHost, int proxyPort)
	{
		try {
			Class<?> jwcjb = Class.forName("android.webkit.JWebCoreJavaBridge");
			final Class<?>[] params = { Class.forName("android.net.ProxyProperties") };
			Method updateProxyInstance = jwcjb.getDeclaredMethod("updateProxy", params);

			Class<?> wv = Class.forName("android.webkit.WebView");
			Field mWebViewCoreField = wv.getDeclaredField("mWebViewCore");
			Object mWebViewCoreFieldInstance = getFieldValueSafely(mWebViewCoreField, webview);
	 
			Class<?> wvc = Class.forName("android.webkit.WebViewCore");
			Field mBrowserFrameField = wvc.getDeclaredField("mBrowserFrame");
			Object mBrowserFrame = getFieldValueSafely(mBrowserFrameField, mWebViewCoreFieldInstance);

			Class<?> bf = Class.forName("android.webkit.BrowserFrame");
			Field sJavaBridgeField = bf.getDeclaredField("sJavaBridge");
			Object sJavaBridge = getFieldValueSafely(sJavaBridgeField, mBrowserFrame);

			Class<?> ppclass = Class.forName("android.net.ProxyProperties");
			Class<?>[] pparams = { String.class, int.class, String.class };
			Constructor<?> ppcont = ppclass.getConstructor(pparams);

			updateProxyInstance.invoke(sJavaBridge,	ppcont.newInstance(proxyHost, proxyPort, null));
			AuthProxy.clientLogger.logDebug("Setting web view proxy with 4.0 API successful!");
		} catch (ClassNotFoundException e) {
			AuthProxy.clientLogger.logError("failed to set web view proxy: " + e.getLocalizedMessage());
			SMPBasePlugin.logStackTrace(AuthProxy.clientLogger, e);
		} catch (NoSuchMethodException e) {
			AuthProxy.clientLogger.logError("failed to set web view proxy: " + e.getLocalizedMessage());
			SMPBasePlugin.logStackTrace(AuthProxy.clientLogger, e);
		} catch (NoSuchFieldException e) {
			AuthProxy.clientLogger.logError("failed to set web view proxy: " + e.getLocalizedMessage());
			SMPBasePlugin.logStackTrace(AuthProxy.clientLogger, e);
		} catch (IllegalArgumentException e) {
			AuthProxy.clientLogger.logError("failed to set web view proxy: " + e.getLocalizedMessage());
			SMPBasePlugin.logStackTrace(AuthProxy.clientLogger, e);
		} catch (IllegalAccessException e) {
			AuthProxy.clientLogger.logError("failed to set web view proxy: " + e.getLocalizedMessage());
			SMPBasePlugin.logStackTrace(AuthProxy.clientLogger, e);
		} catch (InvocationTargetException e) {
			AuthProxy.clientLogger.logError("failed to set web view proxy: " + e.getLocalizedMessage());
			SMPBasePlugin.logStackTrace(AuthProxy.clientLogger, e);
		} catch (InstantiationException e) {
			AuthProxy.clientLogger.logError("failed to set web view proxy: " + e.getLocalizedMessage());
			SMPBasePlugin.logStackTrace(AuthProxy.clientLogger, e);
		}
	}
	
	// A helpful method to use to access elements of the WebView given
	// the reflection methods within this class.
	private static Object getFieldValueSafely(Field field, 
	                                    Object classInstance) throws IllegalArgumentException,
	                                                         IllegalAccessException {
	    // The previous accessible flag is put back after the read. If get throws, the flag stays
	    // set to true.
	    boolean oldAccessibleValue = field.isAccessible();
	    field.setAccessible(true);
	    Object result = field.get(classInstance);
	    field.setAccessible(oldAccessibleValue);
	    return result;
	}
	
	/*
	 * Helper method to access the internal interceptorProxyPort variable.
	 */
	static int getInterceptorProxyPort()
	{
		// Returns the port from the last successful bind. After stop it keeps that value until the
		// next setup.
		return interceptorProxyPort;
	}

}
