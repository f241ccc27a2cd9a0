/*
 * Wraps a native participant object through a long handle obtained by copying the object at the
 * given pointer, and frees that copy in dispose. Every getter and is* query forwards the handle to
 * a native function and returns what it gives back; the public fields are not consulted by them.
 * getContactAsync stores one listener and starts the native request, and onGetContactComplete
 * relays the result to that listener if one is set. equals hands the comparison to the native
 * layer.
 */
package com.mibevo.MibevoClient.Endpoint;

public class Participant
{
      /**
       * Public fields start as empty strings, and trust starts as the first ParticipantTrust
       * constant, MIBEVO_PARTICIPANTTRUST_Local; getId, getUserId, getName and getTrust read from
       * the native object instead.
       */
      public String id = new String() ;
      public String userId = new String() ;
      public String name = new String() ;
      public ParticipantTrust trust = ParticipantTrust.values()[0] ;

      public enum ParticipantTrust
      {
            MIBEVO_PARTICIPANTTRUST_Local,
            MIBEVO_PARTICIPANTTRUST_Federated,
            MIBEVO_PARTICIPANTTRUST_Anonymous
      }

      public enum ParticipantHandState
      {
            MIBEVO_PARTICIPANTHANDSTATE_UNRAISED,
            MIBEVO_PARTICIPANTHANDSTATE_RAISED,
            MIBEVO_PARTICIPANTHANDSTATE_APPROVED,
            MIBEVO_PARTICIPANTHANDSTATE_DISMISSED
      }

      public enum ParticipantGetContactResult
      {
            MIBEVO_PARTICIPANTGETCONTACTRESULT_SUCCESS,
            MIBEVO_PARTICIPANTGETCONTACTRESULT_MiscError
      }

      public enum ParticipantClearanceType
      {
            MIBEVO_PARTICIPANT_CLEARANCETYPE_None,
            MIBEVO_PARTICIPANT_CLEARANCETYPE_Member,
            MIBEVO_PARTICIPANT_CLEARANCETYPE_Owner,
            MIBEVO_PARTICIPANT_CLEARANCETYPE_Admin,
            MIBEVO_PARTICIPANT_CLEARANCETYPE_Moderator
      }


      public enum ParticipantApplicationType
      {
            MIBEVO_PARTICIPANT_APPLICATIONTYPE_None,
            MIBEVO_PARTICIPANT_APPLICATIONTYPE_Recorder,
            MIBEVO_PARTICIPANT_APPLICATIONTYPE_Gateway
      }

      /**
       * Holds only the latest listener, so a later getContactAsync call replaces an earlier one,
       * and any result delivered after that goes to the newer listener.
       */
      private IGetContactAsync GetContactAsync;
      public interface IGetContactAsync
      {
            public void onGetContactComplete(Contact contact, ParticipantGetContactResult result );
      }


      private long objPtr ;
      public long GetObjectPtr()
      {
            return this.objPtr;
      }

      public Participant(long ptr)
      {
            // The native layer copies the object at ptr; the returned handle belongs to this
            // wrapper and is what dispose destroys.
            this.objPtr = constructCopyNative(ptr);
      }

      @Override
      public boolean equals(Object arg0)
      {
            // Two wrappers with different handles can still be equal, since the native layer
            // compares the objects they point to; null and any other type give false.
            if (arg0 instanceof Participant)
            {
                  Participant other =(Participant)(arg0);
                  return equalNative(this.objPtr, other.GetObjectPtr());
            }
            return false;
      }

      @Override
      public int hashCode()
      {
            // equality is decided by the native layer, so a constant keeps hashing consistent with equals
            return 0;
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
                  // The zero check and reset keep the native object from being destroyed twice
                  // when dispose runs before finalize.
                  if (objPtr != 0) destructNative(objPtr);
                  objPtr = 0;
            }

      public void onGetContactComplete(Contact contact, ParticipantGetContactResult result )
      {
            // With no listener stored, the completion is dropped without error.
            if (GetContactAsync != null)
            {
                  GetContactAsync.onGetContactComplete( contact, result );
            }
      }

      public ParticipantApplicationType getApplicationType()
      {
            return getApplicationTypeNative(this.objPtr) ;
      }

      public ParticipantClearanceType getClearanceType()
      {
            return getClearanceTypeNative(this.objPtr) ;
      }

      /**
       * The given Contact is passed through to the native layer, and whatever Contact it returns
       * comes back here unchanged.
       */
      public Contact getContact(Contact contact)
      {
            return getContactNative(this.objPtr, contact) ;
      }

      public boolean getContactAsync(IGetContactAsync iGetContactAsync)
      {
            // The listener is stored before the native call so a completion raised during
            // getContactAsyncNative still reaches it.
            GetContactAsync = iGetContactAsync ;
            return getContactAsyncNative(this.objPtr) ;
      }

      public String getId()
      {
            return getIdNative(this.objPtr) ;
      }

      public String getName()
      {
            return getNameNative(this.objPtr) ;
      }

      public ParticipantTrust getTrust()
      {
            return getTrustNative(this.objPtr ) ;
      }

      public String getUserId()
      {
            return getUserIdNative(this.objPtr) ;
      }

      public boolean isHidden()
      {
            return isHiddenNative(this.objPtr) ;
      }

      public boolean isLocal()
      {
            return isLocalNative(this.objPtr) ;
      }

      public boolean isRecording()
      {
            return isRecordingNative(this.objPtr) ;
      }

      public boolean isSelectable()
      {
            return isSelectableNative(this.objPtr ) ;
      }


//native methods
      private native long constructCopyNative(long objPtr);
      private native void destructNative(long objPtr);
      private native boolean equalNative(long objPtr, long otherobj);
      private native ParticipantApplicationType getApplicationTypeNative(long objPtr);
      private native ParticipantClearanceType getClearanceTypeNative(long objPtr);
      private native Contact getContactNative(long objPtr, Contact contact);
      private native boolean getContactAsyncNative(long objPtr);
      private native String getIdNative(long objPtr);
      private native String getNameNative(long objPtr);
      private native ParticipantTrust getTrustNative(long objPtr);
      private native String getUserIdNative(long objPtr);
      private native boolean isHiddenNative(long objPtr);
      private native boolean isLocalNative(long objPtr);
      private native boolean isRecordingNative(long objPtr);
      private native boolean isSelectableNative(long objPtr);
}
