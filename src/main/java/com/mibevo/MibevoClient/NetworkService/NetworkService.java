/*
 * Sends HTTP requests through a native service object and routes each asynchronous response back
 * to a Java callback. httpRequestASync records the callback under its request number in a map and
 * also as the latest fallback, then hands the request to the native layer. responseCB looks up and
 * removes the entry for the number it receives, and falls back to the latest callback when none is
 * stored. Both steps lock the map, so a request and a response handled on different threads see it
 * consistently. The header classes are inner classes, so creating one needs a NetworkService
 * instance.
 */
package com.mibevo.MibevoClient.NetworkService;

import java.util.HashMap;
import java.util.Map;

public class NetworkService
{
      /**
       * Callback from the most recent httpRequestASync call, used for responses whose number is
       * not in the map; it is written only while holding the callbacks lock.
       */
      private IHttpRequestASync HttpRequestASync;
      /**
       * Maps each request number to its callback; an entry stays until a response with that number
       * arrives, and reusing a number overwrites the earlier callback.
       */
      private final Map<Long, IHttpRequestASync> callbacks = new HashMap<Long, IHttpRequestASync>();

      public enum NetworkServiceErrorCode
      {
            MIBEVO_NETWORKSERVICE_ERRORCODE_Ok,
            MIBEVO_NETWORKSERVICE_ERRORCODE_Error,
            MIBEVO_NETWORKSERVICE_ERRORCODE_MandatoryParamsMissing,
            MIBEVO_NETWORKSERVICE_ERRORCODE_BadRequest,
            MIBEVO_NETWORKSERVICE_ERRORCODE_MaxSimultaneousRequestsReached,
            MIBEVO_NETWORKSERVICE_ERRORCODE_HttpRequestTimeOut
      }

      public class NetworkServiceRequestHeader
      {
            public String requestContentType = new String();
            public String requestMethod = new String();
            public String requestNumber = new String();
            public String requestPayload = new String();
            public String requestUrl = new String();
            public String userAuthToken = new String();
            public String userAuthUserName = new String();
            public String userAuthUserPassword = new String();
            public String webProxyUserName = new String();
            public String webProxyUserPassword = new String();

          @Override
          public boolean equals(Object arg0)
            {
                  if (arg0 instanceof NetworkServiceRequestHeader)
                {
                      NetworkServiceRequestHeader other =(NetworkServiceRequestHeader)(arg0);
                      // Compares all ten strings field by field; this object's fields must be
                      // non-null, while a null field on the other side just yields false.
                      return (
                              (this.requestContentType.equals(other.requestContentType))&&
                              (this.requestMethod.equals(other.requestMethod))&&
                              (this.requestNumber.equals(other.requestNumber))&&
                              (this.requestPayload.equals(other.requestPayload))&&
                              (this.requestUrl.equals(other.requestUrl))&&
                              (this.userAuthToken.equals(other.userAuthToken))&&
                              (this.userAuthUserName.equals(other.userAuthUserName))&&
                              (this.userAuthUserPassword.equals(other.userAuthUserPassword))&&
                              (this.webProxyUserName.equals(other.webProxyUserName))&&
                              (this.webProxyUserPassword.equals(other.webProxyUserPassword)) );
                }
                  return false;
            }
      }

      public class NetworkServiceResponseHeader
      {
            /**
             * Defaults to the first constant, MIBEVO_NETWORKSERVICE_ERRORCODE_Ok.
             */
            public NetworkServiceErrorCode errorCode = NetworkServiceErrorCode.values()[0] ;
            public String httpResponseContent = new String();
            public int httpResponseContentSize ;
            public String httpResponseContentType = new String();
            public int httpStatusCode ;
            public String requestNumber = new String();
            public String webProxyIPAddress = new String();
            public int webProxyIPPort ;

          @Override
          public boolean equals(Object arg0)
          {
            if (arg0 instanceof NetworkServiceResponseHeader)
            {
              NetworkServiceResponseHeader other =(NetworkServiceResponseHeader)(arg0);
              // Enums and ints compare with ==, strings with equals, so this side's string fields
              // must be non-null.
              return (
                  (this.errorCode == other.errorCode)&&
                      (this.httpResponseContent.equals(other.httpResponseContent))&&
                      (this.httpResponseContentSize == other.httpResponseContentSize)&&
                      (this.httpResponseContentType.equals(other.httpResponseContentType))&&
                      (this.httpStatusCode == other.httpStatusCode)&&
                      (this.requestNumber.equals(other.requestNumber))&&
                      (this.webProxyIPAddress.equals(other.webProxyIPAddress))&&
                      (this.webProxyIPPort == other.webProxyIPPort) );
            }
            return false;
          }
      }

      public interface IHttpRequestASync
      {
            public void responseCB(NetworkServiceResponseHeader NetworkServiceResponseHeader, long requestNumber) ;
      }

      private long objPtr ;
      public long GetObjectPtr()
            {
                return this.objPtr;
              }

      public NetworkService(NetworkServiceCAInfo NetworkServiceCAInfo)
      {
            // Builds a fresh native service from the given info, unlike the long constructor
            // below, which copies an existing native object.
            this.objPtr = constructNative(NetworkServiceCAInfo);
      }

      public NetworkService(long ptr)
      {
            this.objPtr = constructCopyNative(ptr);
      }

      @Override
      protected void finalize() throws Throwable
      {
        try {
            dispose();
        } finally {
            super.finalize();
        }
      }

      protected void dispose()
            {
                  // Resetting to 0 keeps a later finalize from destroying the native object a
                  // second time.
                  if (objPtr != 0) destructNative(objPtr);
                  objPtr = 0;
            }

      public void responseCB(NetworkServiceResponseHeader NetworkServiceResponseHeader, long requestNumber)
      {
            IHttpRequestASync cb;
            synchronized (callbacks)
            {
                  // Example: after requests 7 with A and 8 with B, the map is {7:A, 8:B} and the
                  // fallback is B. A response for 7 removes and calls A, and a second response for
                  // 7 finds no entry and goes to B.
                  cb = callbacks.containsKey(requestNumber) ? callbacks.remove(requestNumber) : HttpRequestASync;
            }
            // The callback runs after the lock is released, so other threads can register requests
            // while it runs; with no entry and no fallback, the response is dropped.
            if( cb != null )
            {
                  cb.responseCB(NetworkServiceResponseHeader, requestNumber );
            }
      }

      public NetworkServiceErrorCode httpRequestASync( NetworkServiceRequestHeader request, IHttpRequestASync callback, long requestNumber)
      {
            synchronized (callbacks)
            {
                  // Map and fallback are updated before the native call so a response arriving at
                  // once still finds its callback. The native error code is returned as is, and
                  // the map entry is kept even when that code reports an error.
                  HttpRequestASync = callback ;
                  callbacks.put(requestNumber, callback);
            }
            return httpRequestASyncNative(this.objPtr, request, requestNumber);
      }

//native methods
      private native long constructNative(NetworkServiceCAInfo caInfo);
      private native long constructCopyNative(long objPtr);
      private native void destructNative(long objPtr);
      private native NetworkServiceErrorCode httpRequestASyncNative(
              long objPtr, NetworkServiceRequestHeader request, long requestNumber);
}
