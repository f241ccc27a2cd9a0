/*
 * Wraps a native call object reached through a long handle, objPtr, which the constructor gets by
 * having the native layer copy the object at the given pointer. Query and action methods such as
 * getId, hangUp and sendMessage pass that handle to a matching native function and return its
 * result unchanged. accept, initiate and the two register methods first store a Java listener,
 * then make the native request. The public on* methods relay events to the stored listener and do
 * nothing when none is set. dispose frees the native copy once, whether it is called directly or
 * from finalize.
 */
package com.mibevo.MibevoClient.Endpoint;

public class Call
{

      /**
       * Public field left as an empty string; getId does not read it but asks the native object
       * for its id instead.
       */
      public String id = new String() ;

      public enum CallEndReason
      {
            MIBEVO_CALLENDREASON_Ended,
            MIBEVO_CALLENDREASON_ConnectionFailed,
            MIBEVO_CALLENDREASON_ConnectionLost,
            MIBEVO_CALLENDREASON_ParticipantBusy,
            MIBEVO_CALLENDREASON_ParticipantRejected,
            MIBEVO_CALLENDREASON_ParticipantEnded,
            MIBEVO_CALLENDREASON_MiscError

      }

      public enum CallInitiatedResult
      {
            MIBEVO_CALLINITIATEDRESULT_OK,
            MIBEVO_CALLINITIATEDRESULT_Cancelled,
            MIBEVO_CALLINITIATEDRESULT_NoResponse,
            MIBEVO_CALLINITIATEDRESULT_UnknownParticipant,
            MIBEVO_CALLINITIATEDRESULT_MiscLocalError,
            MIBEVO_CALLINITIATEDRESULT_MiscRemoteError
      }

      /**
       * Single listener shared by accept and initiate, so whichever of the two ran last decides
       * who receives onInitiated and onEnded.
       */
      private IAccept Accept;
      public interface IAccept
      {
            public void onInitiated(CallInitiatedResult result,  Participant participant);
            public void onEnded(Participant participant, CallEndReason ReasonCode);
      }

      /**
       * Set by registerMessageEventListener; each new registration replaces the previous listener
       * rather than adding a second one.
       */
      private IRegisterMessageEventListener RegisterMessageEventListener;
      public interface IRegisterMessageEventListener
      {
            public void onMessageReceived(Participant participant, ChatMessage chatMessage) ;
            public void onMessageAcknowledged(ChatMessage chatMessage);
            public void onMessageRead(Participant participant, long chatMessageId);
            public void onMessageTypingIndication(Participant participant, ChatMessage.ChatMessageTypingIndication typingIndication);
      }

      private IRegisterSubjectEventListener RegisterSubjectEventListener;
      public interface IRegisterSubjectEventListener
      {
            public void onSetSubject(String subject);
      }

      /**
       * Handle to this wrapper's own native copy, nonzero from construction until dispose sets it
       * to 0; every native call receives it.
       */
      private long objPtr ;
      public long GetObjectPtr()
            {
                  return this.objPtr;
            }

      public Call(long ptr)
      {
            // The native side makes its own copy, so this object owns and later destroys the
            // returned handle, not the pointer it was given.
            this.objPtr = constructCopyNative(ptr);
      }

      public void onEnded(Participant participant, CallEndReason ReasonCode)
      {
            // The null check lets events arrive before accept or initiate has stored a listener;
            // such events are dropped silently, and the same holds for every on* relay below.
            if( Accept != null )
            {
            Accept.onEnded(participant, ReasonCode)  ;
            }

      }

      public void onInitiated(CallInitiatedResult result, Participant participant)
      {
            if (Accept != null )
            {
                  Accept.onInitiated(result, participant)  ;
            }
      }

      public void onMessageAcknowledged(ChatMessage chatMessage)
      {
            if (RegisterMessageEventListener != null)
            {
                  RegisterMessageEventListener.onMessageAcknowledged(chatMessage)  ;
            }
      }

      public void onMessageRead(Participant participant, long chatMessageId)
      {
            if (RegisterMessageEventListener != null)
            {
                  RegisterMessageEventListener.onMessageRead(participant, chatMessageId)  ;
            }
      }

      public void onMessageReceived(Participant participant, ChatMessage chatMessage)
      {
            if (RegisterMessageEventListener != null)
            {
                  RegisterMessageEventListener.onMessageReceived(participant, chatMessage)  ;
            }
      }

      public void onMessageTypingIndication(Participant participant, ChatMessage.ChatMessageTypingIndication typingIndication)
      {
            if (RegisterMessageEventListener != null)
            {
                  RegisterMessageEventListener.onMessageTypingIndication(participant, typingIndication)  ;
            }
      }

      public void onSetSubject(String name)
      {
            if (RegisterSubjectEventListener != null)
            {
                  RegisterSubjectEventListener.onSetSubject(name)  ;
            }
      }

      public boolean accept( IAccept accept )
      {
            // The listener is stored before the native request so a callback raised during or
            // after acceptNative already finds it; passing null clears any earlier listener.
            Accept = accept ;
            return acceptNative(this.objPtr)  ;
      }

      public String getId()
      {
            return getIdNative(this.objPtr) ;
      }

      public String getSubject()
      {
            return getSubjectNative(this.objPtr) ;
      }

      public User getUser()
      {
            return getUserNative(this.objPtr) ;
      }

      public void hangUp()
      {
            hangUpNative(this.objPtr)  ;
      }

      public boolean initiate( IAccept accept )
      {
            Accept = accept ;
            // Same ordering as accept, and it overwrites the same Accept field, so an earlier
            // accept listener stops receiving events.
            return initiateNative(this.objPtr)  ;
      }

      public boolean registerMessageEventListener( IRegisterMessageEventListener registerMessageEventListener )
      {
            // Listener first, then the native registration, whose boolean result is returned as
            // is.
            RegisterMessageEventListener = registerMessageEventListener ;
            return registerMessageEventListenerNative(this.objPtr)  ;
      }

      public boolean registerSubjectEventListener( IRegisterSubjectEventListener registerSubjectEventListener )
      {
            RegisterSubjectEventListener = registerSubjectEventListener ;
            return registerSubjectEventListenerNative(this.objPtr)  ;
      }

      public void reject()
      {
            rejectNative(this.objPtr)  ;
      }

      public boolean sendMessage( String body )
      {
            return sendMessageNative(this.objPtr, body)  ;
      }

      public boolean setSubject( String subject )
      {
            return setSubjectNative(this.objPtr, subject)  ;
      }

      @Override
      protected void finalize() throws Throwable {
            try {
                      // The finally block makes super.finalize run even when dispose throws.
                      dispose();
                  } finally {
                      super.finalize();
                  }
      }

      protected void dispose()
            {
                  // The zero check and reset make dispose idempotent: an explicit call followed by
                  // finalize destroys the native object only once. After that, every forwarding
                  // method passes 0 to the native layer.
                  if (objPtr != 0) destructNative(objPtr);
                  objPtr = 0;
            }

//native methods
      private native boolean acceptNative(long objPtr);
      private native void destructNative(long objPtr);
      private native String getIdNative(long objPtr);
      private native String getSubjectNative(long objPtr);
      private native User getUserNative(long objPtr);
      private native void hangUpNative(long objPtr);
      private native boolean initiateNative(long objPtr);
      private native long constructCopyNative(long objPtr);
      private native boolean registerMessageEventListenerNative(long objPtr);
      private native boolean registerSubjectEventListenerNative(long objPtr);
      private native void rejectNative(long objPtr);
      private native boolean sendMessageNative(long objPtr, String body);
      private native boolean setSubjectNative(long objPtr, String subject);
}
