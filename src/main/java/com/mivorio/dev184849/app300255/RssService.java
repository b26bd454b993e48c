/*
 * Downloads the feed at a URL passed in an intent and parses it into a FeedWriter for the given
 * channel, one intent at a time on IntentService's worker thread. onHandleIntent broadcasts
 * FEED_STARTING, fetches over HTTP with a 10 second socket timeout and redirects off, and unwraps
 * gzip. It then either sniffs the first bytes to choose RDF, RSS and Atom handlers or, when
 * FLICKR_ACTIVITY is set, uses one media-enabled RSS handler. The running FeedParser sits in a
 * static field so onDestroy can stop it. Errors become toasts posted through the handler made in
 * onCreate, and FEED_PROCESSED is broadcast when the request counter returns to zero.
 */
package com.mivorio.dev184849.app300255;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.feed.parser.FeedParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.lang.ref.WeakReference;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class RssService extends IntentService {
	private long channelId;
	private String url;
	private FeedWriter feedWriter = null;
	private ParserRegistry parserRegistry = new ParserRegistry();	
	/**
	 * Volatile because onDestroy on the main thread reads it while the worker thread sets and
	 * clears it.
	 */
	private static volatile FeedParser currentTask = null;
 	/**
 	 * Static, so it is shared by every RssService instance; FEED_PROCESSED is sent only when the
 	 * decrement brings it back to zero.
 	 */
 	private static int activeRequests = 0;
    /**
     * Stays null until onCreate runs, so showToast skips toasts before then.
     */
    private WeakReference handler;
    /**
     * Keeps the main-thread handler reachable; the weak reference alone lets the collector take it.
     */
    private Handler mainThreadHandler;
    
	/**
	 * channelId and url hold these values until onHandleIntent reads the extras.
	 */
	public RssService() {
		super("RssService");
		channelId = -1;
		url = "";
        handler = null;
	}

    /**
     * onHandleIntent runs on a worker thread, so the toast is posted to the main-thread handler;
     * nothing happens when the reference is unset or already cleared.
     */
    private void showToast(final String text) {
        if (handler != null) {
            Handler mainHandler = (Handler) handler.get();
            if (mainHandler != null) {
                
            	  mainHandler.post(
                        new ToastRunnable(this, text));
            }
        }
    }

	@Override 
    public void onCreate() {
    	super.onCreate();
        // new Handler() binds to the calling thread's Looper, and onCreate runs on the main
        // thread, so posted toasts run there.
        mainThreadHandler = new Handler();
        handler = new WeakReference(mainThreadHandler);
    }
	
	@Override 
    public void onDestroy() {
		// Stops a parse still in flight when the service is torn down.
		// Read once, as the worker thread may clear the field meanwhile.
		final FeedParser task = currentTask;
		if (task != null) {
			task.stop();	
			currentTask = null;
		}
		super.onDestroy();
	}
	
    /**
     * Without extras it returns before any broadcast or counter change, so no FEED_PROCESSED
     * follows for that intent.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        
        Bundle extras = intent.getExtras();
        // Reset per intent because the field outlives a single call.
        url = "";
        boolean bMediaSupport = false;
        boolean bFlickrActivity = false;
        boolean bYouTubeFeed = false;
        
        if (extras != null) {
          channelId = extras.getLong(
                  "CHANNEL_ID");
          url = extras.getString(
                  "URL", "");
          bMediaSupport = extras.getBoolean(
                  "MEDIA_SUPPORT");
          bFlickrActivity = extras.getBoolean("FLICKR_ACTIVITY", false);
          bYouTubeFeed = extras.getBoolean("YOU_TUBE_FEED", false);
          // bMediaSupport is forced off, but bYouTubeFeed itself still reaches FeedWriter through
          // the OR below and is passed to every handler.
          if (bYouTubeFeed) {
        	  bMediaSupport = false;
          }
        } else {
            // nothing to process without extras
            return;
        }

        // Sent before any network work, carrying the url and STARTING true, so receivers hear of
        // the request even when the fetch then fails.
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction(
                "com.mivorio.dev184849.app300255.intent.action.FEED_STARTING");
        broadcastIntent.addCategory(
                Intent.CATEGORY_DEFAULT);
        broadcastIntent.putExtra(
                "URL", url);
        broadcastIntent.putExtra(
                "STARTING", true);
        sendBroadcast(broadcastIntent);

        // Paired with the decrement near the end; the catch blocks below let the listed exceptions
        // fall through to it.
        activeRequests++;

        // Create feed writer that writes the data directly to the
        // database as it is parsed.
        if (!bFlickrActivity) {
            // bPinCompat becomes true only for a non-null, non-empty url containing the host
            // string checked below; it is FeedWriter's last argument.
            boolean bPinCompat = false;
            if (url != null) {
                if (!url.equals("")) {
                    if (url.contains("www.pinterest.com")) {
                        bPinCompat = true;
                    }
                }
            }
            
            // The third argument is true when either flag is set; for a YOU_TUBE_FEED intent
            // bMediaSupport was cleared above, yet the argument is still true.
            feedWriter =
                    new FeedWriter(
                            this.getContentResolver(),
                            channelId,
                            bMediaSupport || bYouTubeFeed, bPinCompat);
            // The same user-agent string is also set as the USER_AGENT parameter on the client
            // below.
            System.setProperty("httpclient.useragent", "Mozilla/5.0 (com.mivorio.dev184849.app300255)");
            HttpClient httpClient = new DefaultHttpClient();
            HttpParams httpParams = httpClient.getParams();
            InputStream content = null;
            try {
                // HttpGet throws IllegalArgumentException on a malformed url, which the outer
                // catch shows as a toast of its message.
                HttpGet request = new HttpGet(url);

                // timeout...
                httpParams.setParameter(
                        HttpConnectionParams.SO_TIMEOUT,
                        new Integer(10000));
                httpParams.setParameter(
                        HttpProtocolParams.USER_AGENT,
                        "Mozilla/5.0 (com.mivorio.dev184849.app300255)");
                // With redirects off, a 3xx response's own body is what reaches the parser.
                HttpClientParams.setRedirecting(
                        httpParams,
                        false);
                HttpResponse response =
                        httpClient.execute(request);
                content =
                        response.getEntity().getContent();

                // If the response is zipped then unzip it...
                Header contentEncoding =
                        response.getFirstHeader("Content-Encoding");
                // Only a gzip Content-Encoding is unwrapped; the match ignores case, so "GZIP"
                // also counts.
                if (contentEncoding != null &&
                    contentEncoding.getValue()
                                   .equalsIgnoreCase(
                                           "gzip")) {
                    content =
                            new GZIPInputStream(content);
                }

                PushbackInputStream in =
                        null;
                try {
                	

                	BufferedFeedStream inStream = new BufferedFeedStream(content);
                    in =
                            new PushbackInputStream(inStream, 1024);
                    // Up to 1024 bytes are read to sniff the format and then pushed back, so the
                    // parser still starts at the first byte; the pushback buffer is also 1024, so
                    // unread fits.
                    byte[] firstBit = new byte[1024];
                    int bytesRead = in.read(firstBit);
                    // All 1024 slots are decoded with the default charset, so slots past bytesRead
                    // stay zero; one read may return fewer bytes than the document holds, so a
                    // root tag beyond it goes unseen.
                    String sFirst = new String(firstBit);
                    
                    boolean bRDF = sFirst.contains("<rdf:RDF");
                    boolean bAtom = sFirst.contains("<feed");
                    boolean bRSS = sFirst.contains("<rss");
                    
                    // read returns -1 at end of stream, in which case nothing is pushed back.
                    if (bytesRead > 0) {
                    	in.unread(firstBit, 0, bytesRead);
                    }
                    
                    // Unknown format: try both RSS and Atom
                    if (!bRDF && !bAtom && !bRSS)  {
                    	bAtom = true;
                    	bRSS = true;
                    }
                    
                    List objList = new ArrayList();

                    com.feed.parser.handler.FeedHandler[] parsers = {};
                    parsers = FeedParser.DEFAULT_HANDLERS;
                    // Handlers are added in the order RDF pair, RSS, Atom; a document whose root
                    // tag was not seen gets both RSS and Atom from the fallback above.
                    if (bRDF) {
                    	parserRegistry.addHandler(
                                objList,
                                new RdfHandler(),
                                bMediaSupport, bYouTubeFeed, true);
                    	
	                    parserRegistry.addHandler(
	                            objList,
	                            new RdfSecondaryHandler(),
	                            bMediaSupport, bYouTubeFeed, true);
                    }
                    
                    if (bRSS) {                    	 
                    	parserRegistry.addHandler(
                                objList,
                                new RssHandler(bMediaSupport),
                                bMediaSupport, bYouTubeFeed, true);
                    }
                    
                    if (bAtom) {
	                    parserRegistry.addHandler(
	                            objList,
	                            new AtomHandler(),
	                            bMediaSupport, bYouTubeFeed, true);
                    }
                    // The collected handlers, in insertion order, form the array FeedParser is
                    // built from.
                    parsers =
                            (com.feed.parser.handler.FeedHandler[])objList.toArray(
                                    new com.feed.parser.handler.FeedHandler[objList.size()]);
                    
                    // Stored in the static field before parse so onDestroy can call stop on it
                    // from the main thread.
                    currentTask = new FeedParser(parsers);
                    
                	currentTask.parse(in, feedWriter);                    
                    
                } catch (com.feed.parser.ParserException e) {
                    // Only ParserException produces a toast here; any other exception in the parse
                    // block is swallowed.
                    showToast(
                            this.getString(
                                    R.string.error_parsing_xml));
                } catch (Exception e) {
                    // other failures are ignored
                } finally {
                    if (in != null) {
                        in.close();
                    }
                    content.close();
                }
            } catch (UnknownHostException e) {
                // A DNS failure shows a fixed string, while other I/O failures, e.g. a socket
                // timeout, show the exception's own message.
                showToast(
                        this.getString(
                                R.string.unable_to_resolve_host));
            } catch (IOException e) {
                showToast(
                        e.getMessage());
            } catch (IllegalArgumentException e) {
                showToast(
                        e.getMessage());
            } catch (IllegalStateException e) {
                // An IllegalStateException from the client is reported with the invalid-url
                // string.
                showToast(
                        this.getString(
                                R.string.invalid_url_unable_to_process_data));
            }
            // Each intent builds its own client, and its connections are released here after
            // either outcome of the fetch.
            httpClient.getConnectionManager().shutdown();
        } else {            
            // This branch always passes true as the third FeedWriter argument and false for
            // bPinCompat.
            feedWriter =
                    new FeedWriter(
                            this.getContentResolver(),
                            channelId,
                            true, false);
            // Here the user agent is the package-name string alone, set only as a system property;
            // no USER_AGENT parameter is put on the client.
            System.setProperty("httpclient.useragent", "com.mivorio.dev184849.app300255");
            HttpClient httpClient = new DefaultHttpClient();
            HttpParams httpParams = httpClient.getParams();
            InputStream content = null;
            try {
                HttpGet request = new HttpGet(url);
                // timeout...
                httpParams.setParameter(
                        HttpConnectionParams.SO_TIMEOUT,
                        new Integer(10000));
                HttpClientParams.setRedirecting(
                        httpParams,
                        false);
                HttpResponse response =
                        httpClient.execute(request);
                content =
                        response.getEntity().getContent();

                // If the response is zipped then unzip it...
                Header contentEncoding =
                        response.getFirstHeader("Content-Encoding");
                if (contentEncoding != null &&
                    contentEncoding.getValue()
                                   .equalsIgnoreCase(
                                           "gzip")) {
                    content =
                            new GZIPInputStream(content);
                }

                PushbackInputStream in =
                        null;
                try {
                    in =
                            new PushbackInputStream(content, 1024);
                    // No sniffing happens in this branch; the stream goes straight to a parser
                    // with one RSS handler, media on and bYouTubeFeed and the last flag off.
                    List objList = new ArrayList();
                    com.feed.parser.handler.FeedHandler[] parsers = {};
                    parsers = FeedParser.DEFAULT_HANDLERS;
                    
                    parserRegistry.addHandler(
                            objList,
                            new RssHandler(true),
                            true, false, false);                    

                    parsers =
                            (com.feed.parser.handler.FeedHandler[])objList.toArray(
                                    new com.feed.parser.handler.FeedHandler[objList.size()]);
                    currentTask = new FeedParser(parsers);
                    currentTask.parse(in, feedWriter);
                } catch (com.feed.parser.ParserException e) {
                    showToast(
                            this.getString(
                                    R.string.error_parsing_xml));
                } catch (Exception e) {
                    // other failures are ignored
                } finally {
                    if (in != null) {
                        in.close();
                    }
                    content.close();
                }
            } catch (UnknownHostException e) {
                showToast(
                        this.getString(
                                R.string.unable_to_resolve_host));
            } catch (IOException e) {
                showToast(
                        e.getMessage());
            } catch (IllegalArgumentException e) {
                showToast(
                        e.getMessage());
            } catch (IllegalStateException e) {
                showToast(
                        this.getString(
                                R.string.invalid_url_unable_to_process_data));
            }
            httpClient.getConnectionManager().shutdown();
        }
        // Pre-decrement then compare: a single request takes the counter from 0 to 1 and back to
        // 0, so FEED_PROCESSED with STARTING false is sent.
        if (--activeRequests == 0) {
            broadcastIntent = new Intent();
            broadcastIntent.setAction(
                    "com.mivorio.dev184849.app300255.intent.action.FEED_PROCESSED");
            broadcastIntent.addCategory(
                    Intent.CATEGORY_DEFAULT);
            broadcastIntent.putExtra(
                    "URL", url);
            broadcastIntent.putExtra(
                    "STARTING", false);
            sendBroadcast(broadcastIntent);
        }
        
        // Cleared so onDestroy finds no finished parser to stop.
        if (currentTask != null) {
        	currentTask = null;
        }
    }
}
