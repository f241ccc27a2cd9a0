/*
 * Wraps a native room object, held as a long handle, for Java callers. Most public methods pass
 * that handle and their arguments to a matching private native method. Request methods first store
 * the caller's listener in a private field, one slot per kind of request or event. Each public on…
 * method forwards to the listener in its slot and does nothing when the slot is null, so a newer
 * request of the same kind replaces an earlier request's listener. Nested value classes with
 * field-by-field equals, and enumerations, carry properties, results and states; dispose releases
 * the handle once.
 */
package com.mibevo.MibevoClient.Endpoint;

import com.mibevo.MibevoClient.Device.Device;
import com.mibevo.MibevoClient.Device.LocalCamera;
import com.mibevo.MibevoClient.Device.LocalMicrophone;
import com.mibevo.MibevoClient.Device.LocalMonitor;
import com.mibevo.MibevoClient.Device.LocalRenderer;
import com.mibevo.MibevoClient.Device.LocalSpeaker;
import com.mibevo.MibevoClient.Device.LocalWindowShare;
import com.mibevo.MibevoClient.Device.VirtualVideoSource;
import com.mibevo.MibevoClient.Device.VirtualWindowShare;
import com.mibevo.MibevoClient.EventSchedule;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The nested value classes below are inner, not static, classes, so an instance needs an enclosing
 * Room, as in room.new RoomParticipantProfile(). Code that builds properties or profiles must
 * therefore hold a Room first.
 */
public class Room
{

	//****************************************************************************
	// Structures (classes in-fact)

	public class RoleAuthorization
	{
		/**
		 * Equal only when both the flag and the pass code match. A null or foreign argument fails
		 * the instanceof test and yields false. For example {true, "1234"} equals {true, "1234"},
		 * but {false, "1234"} does not equal {true, "1234"}. passCode is dereferenced on this
		 * side, so it must not be null here.
		 */
		public boolean equals(Object obj) {
			if (!(obj instanceof RoleAuthorization)) return false;
	
			RoleAuthorization roleAuthorization = (RoleAuthorization)obj;
			if (!(hasPassCode == roleAuthorization.hasPassCode) ||
				!passCode.equals(roleAuthorization.passCode)) {
				return false;
			} else {
				return true;
			}
		}
		/**
		 * Compared independently of passCode, so two objects with hasPassCode false but different
		 * passCode strings still count as unequal.
		 */
		public boolean hasPassCode;
		/**
		 * Starts as an empty string rather than null, so equals can call passCode.equals on a
		 * freshly built instance.
		 */
		public String passCode = new String();
	}

	/**
	 * Mutable holder for room settings. It is handed to setRoomProperties and received by
	 * onGetRoomPropertiesResult and onRoomPropertiesChanged. Every object field has an
	 * initializer, so a new instance can be compared with equals before any field is assigned.
	 */
	public class RoomProperties
	{
		/**
		 * Compares every field declared below and returns false at the first mismatch. Primitives
		 * compare with ==, and object fields use their own equals. Because each object field is
		 * dereferenced on this side, none of them may be set to null before comparing.
		 * defaultProfile and the participantProfiles elements go through
		 * RoomParticipantProfile.equals, and schedule goes through EventSchedule.equals.
		 */
		public boolean equals(Object obj) {
			if (!(obj instanceof RoomProperties)) return false;
	
			RoomProperties roomProperties = (RoomProperties)obj;
			if (!(administrators.equals(roomProperties.administrators)) ||
				!calendarInviteBody.equals(roomProperties.calendarInviteBody) ||
				!calendarInviteHTMLBody.equals(roomProperties.calendarInviteHTMLBody) ||
				!calendarInviteSubject.equals(roomProperties.calendarInviteSubject) ||
				!(creationTime == roomProperties.creationTime) ||
				!defaultProfile.equals(roomProperties.defaultProfile) ||
				!description.equals(roomProperties.description) ||
				!designatedPresenter.equals(roomProperties.designatedPresenter) ||
				!(hasCalendarInviteText == roomProperties.hasCalendarInviteText) ||
				!(hasModeratorPin == roomProperties.hasModeratorPin) ||
				!(hasPassword == roomProperties.hasPassword) ||
				!(isBroadcastingEnabled == roomProperties.isBroadcastingEnabled) ||
				!(isLoggingEnabled == roomProperties.isLoggingEnabled) ||
				!(isLoggingPaused == roomProperties.isLoggingPaused) ||
				!(isLoggingSupported == roomProperties.isLoggingSupported) ||
				!(isMembersOnly == roomProperties.isMembersOnly) ||
				!(isModerated == roomProperties.isModerated) ||
				!(isPasswordProtected == roomProperties.isPasswordProtected) ||
				!(isPeertoPeerCallWithLegacy == roomProperties.isPeertoPeerCallWithLegacy) ||
				!(isPublic == roomProperties.isPublic) ||
				!(isRoleChangeAllowed == roomProperties.isRoleChangeAllowed) ||
				!(isSecure == roomProperties.isSecure) ||
				!(isWaitingRoomEnabled == roomProperties.isWaitingRoomEnabled) ||
				!language.equals(roomProperties.language) ||
				!loggingLocation.equals(roomProperties.loggingLocation) ||
				!(maxParticipants == roomProperties.maxParticipants) ||
				!(members.equals(roomProperties.members)) ||
				!moderatorUrl.equals(roomProperties.moderatorUrl) ||
				!(moderators.equals(roomProperties.moderators)) ||
				!name.equals(roomProperties.name) ||
				!(outcasts.equals(roomProperties.outcasts)) ||
				!(owners.equals(roomProperties.owners)) ||
				!(participantProfiles.equals(roomProperties.participantProfiles)) ||
				!password.equals(roomProperties.password) ||
				!schedule.equals(roomProperties.schedule) ||
				!webLink.equals(roomProperties.webLink)) {
				return false;
			} else {
				return true;
			}
		}
		/**
		 * The string lists are compared with ArrayList.equals, which is ordered and element by
		 * element. So owners ["a","b"] and ["b","a"] make two otherwise identical objects unequal.
		 * The same holds for members, moderators and outcasts.
		 */
		public ArrayList<String> administrators = new ArrayList<String>();
		public String calendarInviteBody = new String();
		public String calendarInviteHTMLBody = new String();
		public String calendarInviteSubject = new String();
		/**
		 * Compared with == in equals, so even a one-unit difference makes two property sets
		 * unequal.
		 */
		public long creationTime;
		/**
		 * Built through the enclosing Room's inner-class constructor. It starts with an empty
		 * userId and all four control modes at the first RoomProfileControlMode constant.
		 */
		public RoomParticipantProfile defaultProfile = new RoomParticipantProfile();
		public String description = new String();
		public String designatedPresenter = new String();
		public boolean hasCalendarInviteText;
		public boolean hasModeratorPin;
		public boolean hasPassword;
		public boolean isBroadcastingEnabled;
		public boolean isLoggingEnabled;
		public boolean isLoggingPaused;
		public boolean isLoggingSupported;
		public boolean isMembersOnly;
		public boolean isModerated;
		public boolean isPasswordProtected;
		public boolean isPeertoPeerCallWithLegacy;
		public boolean isPublic;
		public boolean isRoleChangeAllowed;
		public boolean isSecure;
		public boolean isWaitingRoomEnabled;
		public String language = new String();
		public String loggingLocation = new String();
		/**
		 * Has no initializer, so a new instance holds 0 until assigned; equals compares it with
		 * ==.
		 */
		public int maxParticipants;
		public ArrayList<String> members = new ArrayList<String>();
		public String moderatorUrl = new String();
		public ArrayList<String> moderators = new ArrayList<String>();
		public String name = new String();
		public ArrayList<String> outcasts = new ArrayList<String>();
		public ArrayList<String> owners = new ArrayList<String>();
		/**
		 * Compared in list order, each pair through RoomParticipantProfile.equals. The same
		 * profiles in a different order therefore make the property sets unequal.
		 */
		public ArrayList<RoomParticipantProfile> participantProfiles = new ArrayList<RoomParticipantProfile>();
		public String password = new String();
		/**
		 * Starts as a new EventSchedule; equality of two schedules follows whatever
		 * EventSchedule.equals defines.
		 */
		public EventSchedule schedule = new EventSchedule();
		public String webLink = new String();
	}
	
	/**
	 * Value holder pairing a participant with an old and a new index.
	 */
	public class GenerationDiff
	{
		/**
		 * Indices compare with ==, and participant is dereferenced on this side. participant has
		 * no initializer and starts null, so it must be assigned before equals runs. For example
		 * {old 2, new 0, p} equals {old 2, new 0, q} only when p.equals(q).
		 */
		public boolean equals(Object obj) {
			if (!(obj instanceof GenerationDiff)) return false;
	
			GenerationDiff generationDiff = (GenerationDiff)obj;
			if (!(newIndex == generationDiff.newIndex) || 
				!(oldIndex == generationDiff.oldIndex) ||
				!participant.equals(generationDiff.participant)) {
				return false;
			} else {
				return true;
			}
		}
		public int newIndex;
		public int oldIndex;
		/**
		 * The only field here without an initializer, so it starts null.
		 */
		public Participant participant;
	}
	
	
	/**
	 * Snapshot of connection-level flags and states, delivered through
	 * onConnectionPropertiesChanged to the listener stored by
	 * registerConnectionPropertiesEventListener.
	 */
	public class RoomConnectionProperties
	{
		/**
		 * Checks all six fields. The booleans and enum states compare by identity and roomName by
		 * String.equals; the first mismatch returns false.
		 */
		public boolean equals(Object obj) {
			if (!(obj instanceof RoomConnectionProperties)) return false;

			RoomConnectionProperties roomConnectionProperties = (RoomConnectionProperties)obj;
			if (!(hasModeratorPin == roomConnectionProperties.hasModeratorPin) ||
				!(hasRoomPin == roomConnectionProperties.hasRoomPin) ||
				!(isRoomLocked == roomConnectionProperties.isRoomLocked) ||
				!(recordingState == roomConnectionProperties.recordingState) ||
				!roomName.equals(roomConnectionProperties.roomName) ||
				!(webcastingState == roomConnectionProperties.webcastingState)) {
				return false;
			} else {
				return true;
			}
		}
		public boolean hasModeratorPin;
		public boolean hasRoomPin;
		public boolean isRoomLocked;
		/**
		 * values()[0] picks the first declared constant, here
		 * MIBEVO_ROOMRECORDINGSTATE_NotRecording. Reordering RoomRecordingState would silently
		 * change this default.
		 */
		public Room.RoomRecordingState recordingState = Room.RoomRecordingState.values()[0];
		public String roomName = new String();
		/**
		 * values()[0] is MIBEVO_ROOMWEBCASTINGSTATE_NotWebcasting under the current declaration
		 * order of RoomWebcastingState.
		 */
		public Room.RoomWebcastingState webcastingState = Room.RoomWebcastingState.values()[0];
	}
    
    /**
     * Per-user control modes. One serves as RoomProperties.defaultProfile, and lists of them go to
     * setParticipantProfiles; createParticipantProfile returns one from the native side.
     */
    public class RoomParticipantProfile
    {
        /**
         * Equal when camera, chat, microphone and windowShare are the same constants and userId
         * matches. For example two profiles for user "u1" that differ only in chat mode are
         * unequal. A null or foreign argument returns false before any field is read.
         */
        public boolean equals(Object obj) {
            if (!(obj instanceof RoomParticipantProfile)) {
                return false;
            } else {
                RoomParticipantProfile roomParticipantProfile = (RoomParticipantProfile)obj;
                
                if ((camera == roomParticipantProfile.camera) &&
                    (chat == roomParticipantProfile.chat) &&
                    (microphone == roomParticipantProfile.microphone) &&
                    userId.equals(roomParticipantProfile.userId) &&
                    (windowShare == roomParticipantProfile.windowShare)) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        
        /**
         * values()[0] is MIBEVO_ROOMPROFILECONTROLMODE_AlwaysOn. A new profile therefore starts
         * AlwaysOn for all four controls, not Default, and reordering the enum would change that.
         */
        public Room.RoomProfileControlMode camera = Room.RoomProfileControlMode.values()[0];
        public Room.RoomProfileControlMode chat = Room.RoomProfileControlMode.values()[0];
        public Room.RoomProfileControlMode microphone = Room.RoomProfileControlMode.values()[0];
        /**
         * Empty by default, and dereferenced by equals, so it should not be set to null on a
         * profile that will be compared.
         */
        public String userId = new String();
        public Room.RoomProfileControlMode windowShare = Room.RoomProfileControlMode.values()[0];
    }

	//****************************************************************************
	// Enumeration

	public enum RoomConferenceHostState
	{
		/**
		 * Reported together with a participant through onConferenceHostStatusChanged to the
		 * listener stored by registerHostEventListener.
		 */
		MIBEVO_ROOMCONFERENCEHOSTSTATE_JOINED,
		MIBEVO_ROOMCONFERENCEHOSTSTATE_LEFT
	}

    /**
     * Delivered through onConferenceModeChanged to the listener stored by
     * registerConferenceModeEventListener.
     */
    public enum RoomConferenceMode
    {
    	MIBEVO_ROOMCONFERENCEMODE_LOBBY,
    	MIBEVO_ROOMCONFERENCEMODE_LECTURE,
    	MIBEVO_ROOMCONFERENCEMODE_GROUP
    }
    
    /**
     * Passed to onDeleteResult for the listener stored by the most recent delete call.
     */
    public enum RoomDeleteResult
    {
      MIBEVO_ROOMDELETERESULT_OK,        
      MIBEVO_ROOMDELETERESULT_NoResponse,     
      MIBEVO_ROOMDELETERESULT_Unauthorized,     
      /**
       *  Failure due to out-of-resources
       */
      MIBEVO_ROOMDELETERESULT_OutOfResources,   
      /**
       *  Failure due to miscellaneous errors not explicitly described by other return values.
       */
    	MIBEVO_ROOMDELETERESULT_MiscError         
    }
    
    /**
     * Shared by two paths: onEntered reports to the listener from enter, and onIncomingEntered to
     * the listener from acceptIncoming.
     */
    public enum RoomEnterResult
    {
    /** Successfully entered/joined the room or media route */
      MIBEVO_ROOMENTERRESULT_OK,
      MIBEVO_ROOMENTERRESULT_Cancelled,
      MIBEVO_ROOMENTERRESULT_NoResponse,
      MIBEVO_ROOMENTERRESULT_InvalidPassword,
      MIBEVO_ROOMENTERRESULT_UnknownRoom,
      MIBEVO_ROOMENTERRESULT_RoomFull,
      MIBEVO_ROOMENTERRESULT_NotMember,   
      MIBEVO_ROOMENTERRESULT_Banned,
      MIBEVO_ROOMENTERRESULT_MiscLocalError,
    	MIBEVO_ROOMENTERRESULT_MiscRemoteError
    }
    
    /**
     * Shared by onExited and onIncomingExited, which report to the listeners stored by enter and
     * acceptIncoming respectively.
     */
    public enum RoomExitReason
	{
		/** \brief Client-initiated room exit.
		 */
		MIBEVO_ROOMEXITREASON_Left,        
		/** \brief Connection lost error. */
		MIBEVO_ROOMEXITREASON_ConnectionLost,         
		/** \brief Conference connection lost error. */
		MIBEVO_ROOMEXITREASON_SessionConnectionLost,      
		/** \brief Conference membership connection lost error. */
		MIBEVO_ROOMEXITREASON_MembershipConnectionLost,      
		MIBEVO_ROOMEXITREASON_NoResponse,         
		MIBEVO_ROOMEXITREASON_ProtocolViolation,   
		/** \brief Booted from Room.
		 */
		MIBEVO_ROOMEXITREASON_Booted,         
    /** \brief Room server shutting down.
		 */
		MIBEVO_ROOMEXITREASON_ShuttingDown,      
		/**\brief Miscellaneous errors not explicitly described by other return values.
		 */
		MIBEVO_ROOMEXITREASON_MiscLocalError,      
        /**\brief Miscellaneous errors not explicitly described by other return values.
		 */
		MIBEVO_ROOMEXITREASON_MiscRemoteError 
	}
    
    /**
     * Arrives together with a RoomProperties object in onGetRoomPropertiesResult.
     */
    public enum RoomGetPropertiesResult
    {
		MIBEVO_ROOMGETPROPERTIESRESULT_OK,
		MIBEVO_ROOMGETPROPERTIESRESULT_NoResponse,     
		MIBEVO_ROOMGETPROPERTIESRESULT_Unauthorized,     
		/** \brief Miscellaneous errors not explicitly described by other return values. */
		MIBEVO_ROOMGETPROPERTIESRESULT_MiscLocalError,
		/** \brief Miscellaneous errors not explicitly described by other return values. */
		MIBEVO_ROOMGETPROPERTIESRESULT_MiscRemoteError
	}
    
  /**
   * Delivered with a person identifier through onInviteResult. That handler serves invite, inviteN
   * and inviteAll alike.
   */
  public enum RoomInviteResult
	{
		MIBEVO_ROOMINVITERESULT_OK,
		MIBEVO_ROOMINVITERESULT_NoResponse,
		MIBEVO_ROOMINVITERESULT_Unauthorized,
		/**
		*	Failure due to out-of-resources.
		*/
		MIBEVO_ROOMINVITERESULT_OutOfResources,
		/**
		*	Failure due to miscellaneous errors not explicitly described by other return values.
		*/
		MIBEVO_ROOMINVITERESULT_MiscError,
		MIBEVO_ROOMINVITERESULT_UserIsOffline,
   	/**
		*	Server Error
		*/
		MIBEVO_ROOMINVITERESULT_ServerError,
	/**
		*	Room Full
		*/
		MIBEVO_ROOMINVITERESULT_RoomFull
	}
 
	// Media disconnect or disable reasons.
	public enum RoomMediaDisableReason
	{	
		/**
		 * Carried by onMediaDisabled to the IEnableMedia listener stored by enableMedia.
		 */
		MIBEVO_ROOMMEDIADISABLEREASON_Disabled,         
		/** \brief Server connection.
		 */
		MIBEVO_ROOMMEDIADISABLEREASON_SignalingConnectionLost,      
		/** \brief Media connection.
		 */
		MIBEVO_ROOMMEDIADISABLEREASON_MediaConnectionLost,     
		/** \brief Booted from Room.
		 */
		MIBEVO_ROOMMEDIADISABLEREASON_Booted,         
		/** \brief Terminated by server. */
		MIBEVO_ROOMMEDIADISABLEREASON_SessionTerminated,     
		/** \brief Server shutdown.
		 */
		MIBEVO_ROOMMEDIADISABLEREASON_ServerShuttingDown,   
		/** \brief Conference destroyed.
		 */
		MIBEVO_ROOMMEDIADISABLEREASON_ConferenceDestroyed,      
		/** \brief Miscellaneous errors not explicitly described by other return values.
		 */
		MIBEVO_ROOMMEDIADISABLEREASON_MiscLocalError,      

		/**
		*	Miscellaneous errors not explicitly described by other return values.
		*/
		MIBEVO_ROOMMEDIADISABLEREASON_MiscRemoteError    
	}
  
    // Media connect failure reasons.
    public enum RoomMediaFailReason
    {
        /** \brief Media request has been cancelled by client.
         */
        MIBEVO_ROOMMEDIAFAILREASON_Cancelled,
        /** \brief The conference cannot be found on the server.
         */
        MIBEVO_ROOMMEDIAFAILREASON_NoConference,
        /** \brief Server connection.
         */
        MIBEVO_ROOMMEDIAFAILREASON_SignalingConnectionLost,
        /** \brief Media connection.
         */
        MIBEVO_ROOMMEDIAFAILREASON_MediaConnectionLost,
        /** \brief Failure due to no-response from the server.
         */
        MIBEVO_ROOMMEDIAFAILREASON_NoResponse,
        /** \brief Join failure due to invalid conference password.
         */
        MIBEVO_ROOMMEDIAFAILREASON_InvalidPassword,
        /** \brief Join failure due to conference capacity reached.
         */
        MIBEVO_ROOMMEDIAFAILREASON_RoomIsFull,
        /** \brief Join failure due to invalid room key.
         */
        MIBEVO_ROOMMEDIAFAILREASON_InvalidRoomKey,
        /** \brief Join failure due to room being disabled.
         */
        MIBEVO_ROOMMEDIAFAILREASON_RoomDisabled,
        /** \brief Join failure due to insufficient licenses on the server.
         */
        MIBEVO_ROOMMEDIAFAILREASON_AllLinesInUse,
        /** \brief Join failure due to connection errors.
         */
        MIBEVO_ROOMMEDIAFAILREASON_ConnectionError,

        /**
        *       Join failure due to invalid room.
        */
        MIBEVO_ROOMMEDIAFAILREASON_InvalidRoom,

        /**
        *       Join failure due to conference being locked.
        */
        MIBEVO_ROOMMEDIAFAILREASON_ConferenceLocked,

        /**
        *       Join failure due to seat license expiration.
        */
        MIBEVO_ROOMMEDIAFAILREASON_SeatLicenseExpired,

        MIBEVO_ROOMMEDIAFAILREASON_NotLicensed,

        MIBEVO_ROOMMEDIAFAILREASON_Rejected,

        MIBEVO_ROOMMEDIAFAILREASON_UnknownError,
        /** \brief Miscellaneous errors not explicitly described by other return values.
         */
        MIBEVO_ROOMMEDIAFAILREASON_MiscLocalError,      

        /** \brief Miscellaneous errors not explicitly described by other return values.
         */
        MIBEVO_ROOMMEDIAFAILREASON_MiscRemoteError    
    }
    
    // Moderation action types.
	public enum RoomModerationActionType
	{
		/**
		 * Reported with a participant, a result and a reason string through onModerationResult.
		 */
		MIBEVO_ROOMMODERATIONACTIONTYPE_Mute,          
		MIBEVO_ROOMMODERATIONACTIONTYPE_Unmute,         
		MIBEVO_ROOMMODERATIONACTIONTYPE_StartLectureMode,         
		MIBEVO_ROOMMODERATIONACTIONTYPE_StopLectureMode,
		MIBEVO_ROOMMODERATIONACTIONTYPE_SetPresenter,
		MIBEVO_ROOMMODERATIONACTIONTYPE_RemovePresenter,
		MIBEVO_ROOMMODERATIONACTIONTYPE_RaiseHand,
		MIBEVO_ROOMMODERATIONACTIONTYPE_UnraiseHand,

		MIBEVO_ROOMMODERATIONACTIONTYPE_DismissRaisedHand,
		MIBEVO_ROOMMODERATIONACTIONTYPE_DismissAllRaisedHands,

		/**
		*	Sets the moderator PIN.
		*/
		MIBEVO_ROOMMODERATIONACTIONTYPE_SetModeratorPin,                  
		/**
		*	Removes the moderator PIN.
		*/
		MIBEVO_ROOMMODERATIONACTIONTYPE_RemoveModeratorPin,

		MIBEVO_ROOMMODERATIONACTIONTYPE_DisconnectAll,
		MIBEVO_ROOMMODERATIONACTIONTYPE_DisconnectOne,

		/**
		*	Invalid or Unknown Moderation Action
		*/                       
		MIBEVO_ROOMMODERATIONACTIONTYPE_Invalid
	}
	
	 // Moderation result values.
	public enum RoomModerationResult
	{
		/**
		 * Paired with a RoomModerationActionType in onModerationResult, so the listener learns
		 * both the action and its outcome.
		 */
		MIBEVO_ROOMMODERATIONRESULT_OK, 
		MIBEVO_ROOMMODERATIONRESULT_NoResponse,     
		MIBEVO_ROOMMODERATIONRESULT_Unauthorized,     
		MIBEVO_ROOMMODERATIONRESULT_InvalidInput,   
		/** \brief Miscellaneous errors not explicitly described by other return values.
		 */
		MIBEVO_ROOMMODERATIONRESULT_MiscLocalError,      
		/** \brief Miscellaneous errors not explicitly described by other return values.
		 */
		MIBEVO_ROOMMODERATIONRESULT_MiscRemoteError    
	}
	
	/**
     *  Types of moderation.
     */
	public enum RoomModerationType
	{
		/**
		 * Arrives in onModerationCommandReceived with a device type and an on/off flag.
		 */
		MIBEVO_ROOMMODERATIONTYPE_SoftMute,
		MIBEVO_ROOMMODERATIONTYPE_HardMute
	}
	
	/**
	 * Declaration order matters: the first constant is the default for every control in a new
	 * RoomParticipantProfile.
	 */
	public enum RoomProfileControlMode
	{
		MIBEVO_ROOMPROFILECONTROLMODE_AlwaysOn,
		MIBEVO_ROOMPROFILECONTROLMODE_AlwaysOff,
        MIBEVO_ROOMPROFILECONTROLMODE_Default
	}
	
	/**
	 * The first constant is the initial recordingState of a new RoomConnectionProperties.
	 */
	public enum RoomRecordingState
	{
		MIBEVO_ROOMRECORDINGSTATE_NotRecording,
		MIBEVO_ROOMRECORDINGSTATE_RecordingPaused,
		MIBEVO_ROOMRECORDINGSTATE_Recording
	}
	
	/**
	 * Delivered with a user id through onRequestRoleChangeResult to the listener stored by
	 * requestRoleChange.
	 */
	public enum RoomRequestRoleChangeResult
	{
		/** 
		* 	Success. A request for role change is successful.
		*/
		MIBEVO_ROOMREQUESTROLECHANGERESULT_OK,
		/**
		* 	A request for role change was unsuccessful because the server did not respond.
		*/
		MIBEVO_ROOMREQUESTROLECHANGERESULT_NoResponse,
		/**
		* 	A request for role change was unsuccessful because the requesting participant
		*	is not authorized.
		*/
		MIBEVO_ROOMREQUESTROLECHANGERESULT_Unauthorized,
		/**
		*	\brief Miscellaneous errors not explicitly described by other return values.
		*/
		MIBEVO_ROOMREQUESTROLECHANGERESULT_MiscLocalError,
		/**
		*	\brief Miscellaneous errors not explicitly described by other return values.
		*/
		MIBEVO_ROOMREQUESTROLECHANGERESULT_MiscRemoteError
	}

	/**
	 * Shared by message search and history: both onMessageSearchResults and onGetHistoryResults
	 * carry it.
	 */
	public enum RoomSearchResult
	{
		MIBEVO_ROOMSEARCHRESULT_OK,
		MIBEVO_ROOMSEARCHRESULT_NoRecords,
		MIBEVO_ROOMSEARCHRESULT_NoResponse,
		MIBEVO_ROOMSEARCHRESULT_Unauthorized,
		/** \brief Miscellaneous errors not explicitly described by other return values.
		 */
		MIBEVO_ROOMSEARCHRESULT_MiscLocalError,      
		/** \brief Miscellaneous errors not explicitly described by other return values.
		 */
		MIBEVO_ROOMSEARCHRESULT_MiscRemoteError    
	}
	
	/**
	 * Arrives in onSetFavoriteResult together with the boolean that setFavorite requested.
	 */
	public enum RoomSetFavoriteResult
	{
		MIBEVO_ROOMSETFAVORITERESULT_OK,
		MIBEVO_ROOMSETFAVORITERESULT_NoResponse,
		MIBEVO_ROOMSETFAVORITERESULT_Conflict,
		MIBEVO_ROOMSETFAVORITERESULT_Unauthorized,
		MIBEVO_ROOMSETFAVORITERESULT_NotAcceptable,
		MIBEVO_ROOMSETFAVORITERESULT_NotAllowed,
		MIBEVO_ROOMSETFAVORITERESULT_MiscLocalError,
		MIBEVO_ROOMSETFAVORITERESULT_MiscRemoteError
	}

	/**
	 * Result type shared by many handlers: room PIN set and remove, lock, unlock,
	 * setRoomProperties, the profile setters through onSetRoomPropertyResult, and the four
	 * recording-service results.
	 */
	public enum RoomSetPropertiesResult
	{
		MIBEVO_ROOMSETPROPERTIESRESULT_OK,
    MIBEVO_ROOMSETPROPERTIESRESULT_NoResponse,
		MIBEVO_ROOMSETPROPERTIESRESULT_Conflict,
		MIBEVO_ROOMSETPROPERTIESRESULT_Unauthorized,
		MIBEVO_ROOMSETPROPERTIESRESULT_NotOwnerOfRoom,
		MIBEVO_ROOMSETPROPERTIESRESULT_NotAcceptable,
		MIBEVO_ROOMSETPROPERTIESRESULT_NotAllowed,
		MIBEVO_ROOMSETPROPERTIESRESULT_MiscLocalError,
		MIBEVO_ROOMSETPROPERTIESRESULT_MiscRemoteError
	}

	/**
	 * Read and written through getShowThrottle and setShowThrottle; the numeric interval and
	 * threshold settings have their own getters and setters.
	 */
	public enum RoomShowThrottle
	{
	MIBEVO_ROOMSHOWTHROTTLE_NONE,
	MIBEVO_ROOMSHOWTHROTTLE_TIMED,
	MIBEVO_ROOMSHOWTHROTTLE_WINDOWSIZE
	}
	
	// Room state
	public enum RoomState
	{
		MIBEVO_ROOMSTATE_Creating,
		MIBEVO_ROOMSTATE_Created,
		MIBEVO_ROOMSTATE_Entering,
		MIBEVO_ROOMSTATE_Entered,
		MIBEVO_ROOMSTATE_MediaRouteAcquiring,
		MIBEVO_ROOMSTATE_MediaRouteAcquired,
		MIBEVO_ROOMSTATE_MediaEnabling,
		MIBEVO_ROOMSTATE_MediaEnabled,
		MIBEVO_ROOMSTATE_MediaDisabling,
		MIBEVO_ROOMSTATE_MediaDisabled,
		MIBEVO_ROOMSTATE_Exiting,
	
		MIBEVO_ROOMSTATE_Exited
	}

	// Room type.
	public enum RoomType
{
    /**
     * The first constant is the initial value of the public type field; getType asks the native
     * object instead of reading that field.
     */
    MIBEVO_ROOMTYPE_Unknown,
      MIBEVO_ROOMTYPE_Conversation,
      MIBEVO_ROOMTYPE_Topic,
      MIBEVO_ROOMTYPE_Scheduled,
      MIBEVO_ROOMTYPE_Personal,
      MIBEVO_ROOMTYPE_TestCall,
      MIBEVO_ROOMTYPE_Legacy
	}

	/**
	 * The first constant is the initial webcastingState of a new RoomConnectionProperties.
	 */
	public enum RoomWebcastingState
	{
		MIBEVO_ROOMWEBCASTINGSTATE_NotWebcasting,
		MIBEVO_ROOMWEBCASTINGSTATE_Webcasting
	}

	/**
	 * Passed to requestRoleChange, setRoleChangeAuthorization and removeRoleChangeAuthorization.
	 */
	public enum Role
	{
		MIBEVO_ROLE_Moderator,
		MIBEVO_ROLE_None
	}

//****************************************************************************
// Functions
	
	public long GetObjectPtr()
	{
		// Raw native handle used by every native call in this class; it reads 0 after dispose.
		return _objPtr;
	}
	
	/**
	 * @description Method to initialize internal resources.
	 * @param obj_ptr A memory Pointer to an instantiation of Room
	 */
	public Room(long obj_ptr)
	{
		// The handle kept is the value constructCopyNative returns, not obj_ptr itself. That
		// returned value is the one dispose later passes to destructNative.
		_objPtr = constructCopyNative(obj_ptr);
		// Participant events are registered natively at construction, before any Java listener is
		// stored. onParticipantJoined and onParticipantLeft update participantsMap whether or not
		// registerParticipantEventListener has been called.
		registerParticipantEventListenerNative(_objPtr);
	}
	
	/**
	 * Releases the native object at most once. The 0 check skips destructNative when the handle is
	 * already released, and resetting to 0 turns a second dispose, including the one from
	 * finalize, into a no-op.
	 */
	protected void dispose()
	{
		if (_objPtr != 0)
			destructNative(_objPtr);
		_objPtr = 0;
	}
	
	/**
	 * Runs dispose when the object is finalized. The finally block makes super.finalize run even
	 * if destructNative throws. After an explicit dispose this path finds a 0 handle and does
	 * nothing.
	 */
	protected void finalize() throws Throwable {
		try
		{
			dispose();
		}
		finally
		{
			super.finalize();
		}		
	}
	
	// Interfaces to capture call back.
	private Room.IEnter Enter;
	/**
	 * Forwards to the IEnter listener stored by enter; if enter was never called the slot is null
	 * and the result is dropped.
	 */
	public void onEntered(Room.RoomEnterResult result)
	{
		if (Enter != null)
		{
			Enter.onEntered(result);
		}
	}
	/**
	 * Uses the same slot as onEntered, so the listener given to the latest enter call also
	 * receives exit reasons.
	 */
	public void onExited(Room.RoomExitReason reason)
	{
		if (Enter != null)
		{
			Enter.onExited(reason);
		}
	}
	
	/**
	 * The listener is stored before the native call, so a result delivered while enterNative is
	 * still running already finds it. The boolean returned is enterNative's own value, and a later
	 * enter replaces this listener.
	 */
	public boolean enter(String roomKey, Room.IEnter function)
	{
		Enter = function;
		return enterNative(_objPtr, roomKey);
	}

	
	/**
	 * One slot serves both the success and the failure handler below.
	 */
	private Room.IAcquireMediaRoute AcquireMediaRoute;
	public void onMediaRouteAcquired()
	{
		if (AcquireMediaRoute != null)
		{
			AcquireMediaRoute.onMediaRouteAcquired();
		}
	}

	/**
	 * The RoomMediaFailReason type here is the same one onMediaFailed uses for enableMedia.
	 */
	public void onMediaRouteAcquireFailed(Room.RoomMediaFailReason reason)
	{
		if (AcquireMediaRoute != null)
		{
			AcquireMediaRoute.onMediaRouteAcquireFailed(reason);
		}
	}

	/**
	 * Stores the listener first, then starts the native request with this room's handle.
	 */
	public boolean acquireMediaRoute(Room.IAcquireMediaRoute function)
	{
		AcquireMediaRoute = function;
		return acquireMediaRouteNative(_objPtr);
	}

	/**
	 * The IEnableMedia listener serves three handlers: onMediaEnabled, onMediaDisabled and
	 * onMediaFailed. Its slot is declared further down beside them.
	 */
	public boolean enableMedia(Room.IEnableMedia function)
	{
		EnableMedia = function;
		return enableMediaNative(_objPtr);
	}
	/**
	 * Takes no listener. Among the handlers here only onMediaDisabled carries a
	 * RoomMediaDisableReason, and it reports to the listener stored by the last enableMedia.
	 */
	public boolean disableMedia()
	{
		return disableMediaNative(_objPtr);
	}
	/**
	 * The PIN string goes to the native side unchanged; the outcome handler is onSetRoomPINResult.
	 */
	public boolean setRoomPIN(String roomPin, Room.ISetRoomPIN function)
	{
		SetRoomPIN = function;
		return setRoomPINNative(_objPtr, roomPin);
	}
	/**
	 * Has its own slot, separate from setRoomPIN, so a pending set and a pending remove keep
	 * distinct listeners.
	 */
	public boolean removeRoomPIN( Room.IRemoveRoomPIN function)
	{
		RemoveRoomPIN = function;
		return removeRoomPINNative(_objPtr);
	}
	/**
	 * Passes the properties object itself to the native method; the outcome handler is
	 * onSetRoomPropertiesResult.
	 */
	public boolean setRoomProperties(Room.RoomProperties properties, Room.ISetRoomProperties function)
	{
		SetRoomProperties = function;
		return setRoomPropertiesNative(_objPtr,properties);
	}
	
	/**
	 * Lock and unlock use separate slots, so an unlock issued while a lock is pending leaves the
	 * lock listener in place.
	 */
	public boolean lockRoom(Room.ILockRoom function)
	{
		LockRoom = function;
		return lockRoomNative(_objPtr);
	}
	
	public boolean unlockRoom(Room.IUnlockRoom function)
	{
		UnlockRoom = function;
		return unlockRoomNative(_objPtr);
	}
	
	/**
	 * Results come back through onGetRoomPropertiesResult, which hands over both a status and a
	 * RoomProperties object.
	 */
	public boolean getRoomProperties(Room.IGetRoomProperties function)
	{
		GetRoomProperties = function;
		return getRoomPropertiesNative(_objPtr);
	}
	/**
	 * Takes no listener. onExited and onIncomingExited, which carry RoomExitReason values, report
	 * to the listeners stored by enter and acceptIncoming.
	 */
	public boolean leave()
	{
		return leaveNative(_objPtr);
	}
	/**
	 * Uses the AcceptIncoming slot, distinct from the Enter slot. Incoming-call outcomes go to
	 * onIncomingEntered and onIncomingExited, not onEntered and onExited.
	 */
	public boolean acceptIncoming(Room.IAcceptIncoming function)
	{
		AcceptIncoming = function;
		return acceptIncomingNative(_objPtr);
	}
	/**
	 * Stores no listener and returns the native result directly.
	 */
	public boolean rejectIncoming()
	{
		return rejectIncomingNative(_objPtr);
	}
	
	/**
	 * The value goes to the native side unchanged; nothing here checks its range, so zero or
	 * negative numbers pass through.
	 */
	public void setMaxSendBitRate(int maxKbps)
	{
		setMaxSendBitRateNative(_objPtr, maxKbps);
	}
	/**
	 * Same pass-through as the send limit, with no Java-side validation of the argument.
	 */
	public void setMaxReceiveBitRate(int bit)
	{
		setMaxReceiveBitRateNative(_objPtr, bit);
	}

	/**
	 * Returns the native result. There is no local check of maxSources, and setMaxAudioSources
	 * works the same way.
	 */
	public boolean setMaxVideoSources(int maxSources)
	{
		return setMaxVideoSourcesNative(_objPtr, maxSources);
	}
	public boolean setMaxAudioSources(int maxSources)
	{
		return setMaxAudioSourcesNative(_objPtr, maxSources);
	}
	/**
	 * Flags are passed in the order volumeOnly, then isNotificationTarget. Room keeps no Java-side
	 * record of added devices, so any list of what is attached comes from the getSelected…
	 * requests.
	 */
	public void addLocalSpeaker(LocalSpeaker localSpeaker, boolean volumeOnly, boolean isNotificationTarget)
	{
		addLocalSpeakerNative(_objPtr, localSpeaker, volumeOnly, isNotificationTarget);
	}
	public void removeLocalSpeaker(LocalSpeaker localSpeaker)
	{
		removeLocalSpeakerNative(_objPtr, localSpeaker);
	}
	/**
	 * Same argument order as addLocalSpeaker: the device, then volumeOnly, then
	 * isNotificationTarget.
	 */
	public void addLocalMicrophone(LocalMicrophone localMicrophone, boolean volumeOnly, boolean isNotificationTarget)
	{
		addLocalMicrophoneNative(_objPtr, localMicrophone, volumeOnly, isNotificationTarget);
	}
	public void removeLocalMicrophone(LocalMicrophone localMicrophone)
	{
		removeLocalMicrophoneNative(_objPtr, localMicrophone);
	}
	/**
	 * Cameras, window shares, monitors and renderers take only the notification flag, with no
	 * volumeOnly option.
	 */
	public void addLocalCamera(LocalCamera localCamera, boolean isNotificationTarget)
	{
		addLocalCameraNative(_objPtr, localCamera, isNotificationTarget);
	}
	public void addLocalWindowShare(LocalWindowShare localWindowshare, boolean isNotificationTarget)
	{
		addLocalWindowShareNative(_objPtr, localWindowshare, isNotificationTarget);
	}
	public void addLocalMonitor(LocalMonitor localMonitor, boolean isNotificationTarget)
	{
		addLocalMonitorNative(_objPtr, localMonitor, isNotificationTarget);
	}
	public void addLocalRenderer(LocalRenderer localRenderer, boolean isNotificationTarget)
	{
		addLocalRendererNative(_objPtr, localRenderer, isNotificationTarget);
	}
	/**
	 * Removes by passing the same Java device object to the native side; Room keeps no device list
	 * to consult.
	 */
	public void removeLocalCamera(LocalCamera localCamera)
	{
		removeLocalCameraNative(_objPtr, localCamera);
	}
	public void removeLocalWindowShare(LocalWindowShare localWindowshare)
	{
		removeLocalWindowShareNative(_objPtr, localWindowshare);
	}
	public void removeLocalMonitor(LocalMonitor localMonitor)
	{
		removeLocalMonitorNative(_objPtr, localMonitor);
	}
	public void removeLocalRenderer(LocalRenderer localRenderer)
	{
		removeLocalRendererNative(_objPtr, localRenderer);
	}
	/**
	 * Virtual sources follow the same add and remove pattern as local devices, each call forwarded
	 * straight to its native counterpart.
	 */
	public void addVirtualVideoSource(VirtualVideoSource virtualVideoSource, boolean isNotificationTarget)
	{
		addVirtualVideoSourceNative(_objPtr, virtualVideoSource, isNotificationTarget);
	}
	public void addVirtualWindowShare(VirtualWindowShare virtualWindowShare, boolean isNotificationTarget)
	{
		addVirtualWindowShareNative(_objPtr, virtualWindowShare, isNotificationTarget);
	}
	public void removeVirtualVideoSource(VirtualVideoSource virtualVideoSource)
	{
		removeVirtualVideoSourceNative(_objPtr, virtualVideoSource);
	}
	public void removeVirtualWindowShare(VirtualWindowShare virtualWindowShare)
	{
		removeVirtualWindowShareNative(_objPtr, virtualWindowShare);
	}
	/**
	 * Returns the native result; the renderer object is handed over as given.
	 */
	public boolean setDynamicLocalRenderer(LocalRenderer localRenderer)
	{
		return setDynamicLocalRendererNative(_objPtr, localRenderer);
	}
	/**
	 * Arguments go through in the same order, height before width. A caller passing (x, y, width,
	 * height) would swap the two sizes; alpha and windowId follow unchanged.
	 */
	public boolean setDynamicGenerationPosition(int screenX, int screenY, int height, int width, int alpha, long windowId)
	{
		return setDynamicGenerationPositionNative(_objPtr,screenX, screenY, height, width, alpha, windowId);
	}
	/**
	 * Reads the current value back from the native object rather than from any Java field.
	 */
	public int getShowThrottleTimerInterval()
	{
		return getShowThrottleTimerIntervalNative(_objPtr);
	}
	/**
	 * One of three throttle settings, together with the window-size threshold and the mode from
	 * setShowThrottle. Each is stored on the native side and read back through its getter.
	 */
	public void setShowThrottleTimerInterval(int timeInMilliseconds)
	{
		setShowThrottleTimerIntervalNative(_objPtr, timeInMilliseconds);
	}
	public int getShowThrottleWindowSizeChangeThreshold()
	{
		return getShowThrottleWindowSizeChangeThresholdNative(_objPtr);
	}
	/**
	 * The percent value is forwarded unchanged, and no bounds are applied here.
	 */
	public void setShowThrottleWindowSizeChangeThreshold(int percent)
	{
		setShowThrottleWindowSizeChangeThresholdNative(_objPtr, percent);
	}
	public Room.RoomShowThrottle getShowThrottle()
	{
		return getShowThrottleNative(_objPtr);
	}
	public void setShowThrottle(Room.RoomShowThrottle roomShowThrottle)
	{
		setShowThrottleNative(_objPtr, roomShowThrottle);
	}
	/**
	 * The slot for this handler is declared near the end of the function block, after the
	 * recording handlers.
	 */
	public void onConnectionPropertiesChanged(Room.RoomConnectionProperties roomConnectionProperties)
	{
		if(RegisterConnectionPropertiesEventListener != null)
		{
			RegisterConnectionPropertiesEventListener.onConnectionPropertiesChanged(roomConnectionProperties);
		}
	}
	
	/**
	 * Stores the listener before native registration, so an event delivered during registration
	 * already finds it.
	 */
	public boolean registerConnectionPropertiesEventListener(Room.IRegisterConnectionPropertiesEventListener iRegisterConnectionPropertiesEventListener)
	{
		RegisterConnectionPropertiesEventListener = iRegisterConnectionPropertiesEventListener;
		return registerConnectionPropertiesEventListenerNative(_objPtr);
	}
	
	/**
	 * Calls only the native side. The Java slot keeps its listener, so
	 * onConnectionPropertiesChanged would still forward to it if invoked.
	 */
	public boolean unregisterConnectionPropertiesEventListener()
	{
		return unregisterConnectionPropertiesEventListenerNative(_objPtr);
	}
	
	/**
	 * Asks the native object on each call; the public id field is not read or updated here.
	 */
	public String getId()
	{
		return getIdNative(_objPtr);
	}
	
	/**
	 * Queries the native object; the public type field keeps whatever value it was given,
	 * initially MIBEVO_ROOMTYPE_Unknown.
	 */
	public Room.RoomType getType()
	{
		return getTypeNative(_objPtr);
	}
	
	/**
	 * Returns the User object built by the native method.
	 */
	public User getUser()
	{
		return getUserNative(_objPtr);
	}
	
	/**
	 * Holds the listener of the latest delete call and is read by onDeleteResult.
	 */
	private Room.IDelete Delete;
	public void onDeleteResult(Room.RoomDeleteResult result)
	{
		if (Delete != null)
		{
			Delete.onDeleteResult(result);
		}
	}
	
	/**
	 * Returns nothing, so the only outcome a caller sees is the RoomDeleteResult passed to
	 * onDeleteResult.
	 */
	public void delete(Room.IDelete function)
	{
		Delete = function;
		deleteNative(_objPtr);
	}
	
	/**
	 * Four separate slots keep start, pause, resume and stop results apart. A pause requested
	 * while a start is pending does not displace the start listener.
	 */
	private Room.IStartRecording StartRecording;
	private Room.IPauseRecording PauseRecording;
	private Room.IResumeRecording ResumeRecording;
	private Room.IStopRecording StopRecording;
	
	/**
	 * The prefix string goes to the native side unchanged; the result handler is
	 * onRecordingServiceStartResult.
	 */
	public boolean startRecording(String prefix, Room.IStartRecording function)
	{
		StartRecording = function;
		return startRecordingNative(_objPtr, prefix);
	}
	
	public boolean pauseRecording(Room.IPauseRecording function)
	{
		PauseRecording = function;
		return pauseRecordingNative(_objPtr);
	}
	
	public boolean resumeRecording(Room.IResumeRecording function)
	{
		ResumeRecording = function;
		return resumeRecordingNative(_objPtr);
	}
	public boolean stopRecording(Room.IStopRecording function)
	{
		StopRecording = function;
		return stopRecordingNative(_objPtr);
	}

	/**
	 * Returns nothing; the camera list arrives through onGetSelectedLocalCamerasComplete. The five
	 * other getSelected… methods follow the same pattern with their own slots.
	 */
	public void getSelectedLocalCameras(Room.IGetSelectedLocalCameras function)
	{
		GetSelectedLocalCameras = function;
		getSelectedLocalCamerasNative(_objPtr);
	}
	public void getSelectedLocalMicrophones(Room.IGetSelectedLocalMicrophones function)
	{
		GetSelectedLocalMicrophones = function;
		getSelectedLocalMicrophonesNative(_objPtr);
	}

	public void getSelectedLocalSpeakers(Room.IGetSelectedLocalSpeakers function)
	{
		GetSelectedLocalSpeakers = function;
		getSelectedLocalSpeakersNative(_objPtr);
	}
	public void getSelectedLocalMonitors(Room.IGetSelectedLocalMonitors function)
	{
		GetSelectedLocalMonitors = function;
		getSelectedLocalMonitorsNative(_objPtr);
	}
	public void getSelectedLocalRenderers(Room.IGetSelectedLocalRenderers function)
	{
		GetSelectedLocalRenderers = function;
		getSelectedLocalRenderersNative(_objPtr);
	}
	public void getSelectedLocalWindowShares(Room.IGetSelectedLocalWindowShares function)
	{
		GetSelectedLocalWindowShares = function;
		getSelectedLocalWindowSharesNative(_objPtr);
	}
	/**
	 * Unlike raiseHand, this takes no listener and returns the native result directly.
	 */
	public boolean unraiseHand(String reason)
	{
		return unraiseHandNative(_objPtr, reason);
	}
	/**
	 * Acts on a Participant object, while the silence and revoke methods below take a user id
	 * string.
	 */
	public boolean approveRaisedHand(Participant participant, String reason)
	{
		return approveRaisedHandNative(_objPtr, participant, reason);
	}
	/**
	 * The participant list is handed to the native side as given.
	 */
	public boolean dismissRaisedHand(ArrayList<Participant> participants, String reason)
	{
		return dismissRaisedHandNative(_objPtr, participants, reason);
	}
	public boolean dismissAllRaisedHands(String reason)
	{
		return dismissAllRaisedHandsNative(_objPtr, reason);
	}
	/**
	 * Identifies the participant by user id string, not by Participant object.
	 */
	public boolean requestAudioSilenceForParticipant(String participantUserId, String reason)
	{
		return requestAudioSilenceForParticipantNative(_objPtr, participantUserId, reason);
	}
	
	/**
	 * Holds the listener from the latest raiseHand and is read by onRaiseHandResponse.
	 */
	private Room.IRaiseHand RaiseHand;
	/**
	 * The listener is the first parameter here and the reason comes second, the reverse of most
	 * request methods in this class.
	 */
	public boolean raiseHand(Room.IRaiseHand value, String reason)
	{
		RaiseHand = value;
		return raiseHandNative(_objPtr, reason);
	}
	
	/**
	 * Forwards the new hand state to the stored IRaiseHand listener, or does nothing if raiseHand
	 * was never called.
	 */
	public void onRaiseHandResponse(Participant.ParticipantHandState state)
	{
		if (RaiseHand != null)
		{
			RaiseHand.onRaiseHandResponse(state);
		}
	}

	/**
	 * Holds the listener from the latest messageSearch and is read by onMessageSearchResults.
	 */
	private Room.IMessageSearch MessageSearch;
	/**
	 * offset and count are forwarded without checks. A second search issued before the first
	 * answers replaces the listener, so both answers reach the newer one.
	 */
	public boolean messageSearch(String searchString, int offset, int count, Room.IMessageSearch function)
	{
		MessageSearch = function;
		return messageSearchNative(_objPtr, searchString, offset,count);
	}
	/**
	 * Shared by all three history methods. For example getHistory(20, A) followed by
	 * getHistoryById(7, 5, 5, B) leaves only B stored, so results of both requests reach B.
	 */
	private Room.IGetHistory GetHistory;
	/**
	 * The time value, in milliseconds by its parameter name, and both counts go to the native side
	 * unchanged.
	 */
	public boolean getHistoryByTime(long timeInMilliseconds,int beforeCount, int afterCount, Room.IGetHistory function)
	{
		GetHistory = function;
		return getHistoryByTimeNative(_objPtr, timeInMilliseconds, beforeCount, afterCount);
	}
	/**
	 * Same slot and argument pattern as getHistoryByTime, but anchored on a message id.
	 */
	public boolean getHistoryById(long id, int beforeCount, int afterCount, Room.IGetHistory function)
	{
		GetHistory = function;
		return getHistoryByIdNative(_objPtr, id, beforeCount, afterCount);
	}

	/**
	 * Simplest history request: only a count is forwarded.
	 */
	public boolean getHistory(int count, Room.IGetHistory function)
	{
		GetHistory = function;
		return getHistoryNative(_objPtr, count);
	}

	/**
	 * Shared by invite, inviteN and inviteAll, so the newest of these calls owns every subsequent
	 * onInviteResult.
	 */
	private Room.IInvite Invite;
	/**
	 * The list of person identifiers is handed over as given, and each result arrives per person
	 * through onInviteResult.
	 */
	public boolean inviteN(ArrayList<String> personID, String message, Room.IInvite function)
	{
		Invite = function;
		return inviteNNative(_objPtr, personID, message);
	}
	public boolean inviteAll(String message, Room.IInvite function)
	{
		Invite = function;
		return inviteAllNative(_objPtr, message);
	}
	public boolean invite(String personID, String message, Room.IInvite function)
	{
		Invite = function;
		return inviteNative(_objPtr, personID, message);
	}
	
	/**
	 * Takes no listener; onInviteResult is tied only to the invite calls above.
	 */
	public boolean cancelInvite(String URN)
	{
		return cancelInviteNative(_objPtr, URN);
	}

	/**
	 * Show, hide and resize are fire-and-forget native calls with no result returned.
	 */
	public void showStatisticsDialog()
	{
		showStatisticsDialogNative(_objPtr);
	}
	
	public void hideStatisticsDialog()
	{
		hideStatisticsDialogNative(_objPtr);
	}
	
	/**
	 * Height comes before width, as in setDynamicGenerationPosition.
	 */
	public void resizeStatisticsDialog(int height, int width)
	{
		resizeStatisticsDialogNative(_objPtr,height, width);
	}
	
	
	/**
	 * Each getSelected… request has its own slot, so overlapping requests for different device
	 * kinds do not disturb one another.
	 */
	private Room.IGetSelectedLocalCameras GetSelectedLocalCameras;
	/**
	 * Hands the received list to the listener unchanged, or does nothing if
	 * getSelectedLocalCameras was never called.
	 */
	public void onGetSelectedLocalCamerasComplete(ArrayList<LocalCamera> list)
	{
		if (GetSelectedLocalCameras != null)
		{
			GetSelectedLocalCameras.onGetSelectedLocalCamerasComplete(list);
		}
	}
	
	private Room.IGetSelectedLocalMicrophones GetSelectedLocalMicrophones;
	public void onGetSelectedLocalMicrophonesComplete(ArrayList<LocalMicrophone> list)
	{
		if (GetSelectedLocalMicrophones != null)
		{
			GetSelectedLocalMicrophones.onGetSelectedLocalMicrophonesComplete(list);
		}
	}

	private Room.IGetSelectedLocalSpeakers GetSelectedLocalSpeakers;
	public void onGetSelectedLocalSpeakersComplete(ArrayList<LocalSpeaker> list)
	{
		if (GetSelectedLocalSpeakers != null)
		{
			GetSelectedLocalSpeakers.onGetSelectedLocalSpeakersComplete(list);
		}
	}
	
	private Room.IGetSelectedLocalMonitors GetSelectedLocalMonitors;
	public void onGetSelectedLocalMonitorsComplete(ArrayList<LocalMonitor> list)
	{
		if (GetSelectedLocalMonitors != null)
		{
			GetSelectedLocalMonitors.onGetSelectedLocalMonitorsComplete(list);
		}
	}
	
	private Room.IGetSelectedLocalRenderers GetSelectedLocalRenderers;
	public void onGetSelectedLocalRenderersComplete(ArrayList<LocalRenderer> list)
	{
		if (GetSelectedLocalRenderers != null)
		{
			GetSelectedLocalRenderers.onGetSelectedLocalRenderersComplete(list);
		}
	}
	
	private Room.IGetSelectedLocalWindowShares GetSelectedLocalWindowShares;
	public void onGetSelectedLocalWindowSharesComplete(ArrayList<LocalWindowShare> list)
	{
		if (GetSelectedLocalWindowShares != null)
		{
			GetSelectedLocalWindowShares.onGetSelectedLocalWindowSharesComplete(list);
		}
	}
	
	/**
	 * Kept apart from the Enter slot, so accepting an incoming call does not replace the listener
	 * given to enter.
	 */
	private Room.IAcceptIncoming AcceptIncoming;
	/**
	 * Reports through IAcceptIncoming even though the result type is the same RoomEnterResult that
	 * onEntered uses.
	 */
	public void onIncomingEntered(Room.RoomEnterResult result)
	{
		if (AcceptIncoming != null)
		{
			AcceptIncoming.onIncomingEntered(result);
		}
	}
	
	public void onIncomingExited(Room.RoomExitReason reason)
	{
		if (AcceptIncoming != null)
		{
			AcceptIncoming.onIncomingExited(reason);
		}
	}
	
	/**
	 * Shared by the three media handlers below and written only by enableMedia.
	 */
	private Room.IEnableMedia EnableMedia;
	public void onMediaEnabled()
	{
		if (EnableMedia != null)
		{
			EnableMedia.onMediaEnabled();
		}
	}
	public void onMediaDisabled(Room.RoomMediaDisableReason reason)
	{
		if (EnableMedia != null)
		{
			EnableMedia.onMediaDisabled(reason);
		}
	}
	/**
	 * RoomMediaFailReason also reaches onMediaRouteAcquireFailed, so the same reasons cover both
	 * route acquisition and media enabling.
	 */
	public void onMediaFailed(Room.RoomMediaFailReason reason)
	{
		if (EnableMedia != null)
		{
			EnableMedia.onMediaFailed(reason);
		}
	}

	/**
	 * Written by setRoomPIN and read by onSetRoomPINResult.
	 */
	private Room.ISetRoomPIN SetRoomPIN;
	public void onSetRoomPINResult(Room.RoomSetPropertiesResult result)
	{
		if (SetRoomPIN != null)
		{
			SetRoomPIN.onSetRoomPINResult(result);
		}
	}

	/**
	 * Written by lockRoom; unlockRoom writes a different slot.
	 */
	private Room.ILockRoom LockRoom;
	public void onLockRoomResult(Room.RoomSetPropertiesResult result)
	{
		if (LockRoom != null)
		{
			LockRoom.onLockRoomResult(result);
		}
	}
	
	private Room.IUnlockRoom UnlockRoom;
	public void onUnlockRoomResult(Room.RoomSetPropertiesResult result)
	{
		if (UnlockRoom != null)
		{
			UnlockRoom.onUnlockRoomResult(result);
		}
	}

	/**
	 * Written by removeRoomPIN, separately from the set-PIN slot.
	 */
	private Room.IRemoveRoomPIN RemoveRoomPIN;
	public void onRemoveRoomPINResult(Room.RoomSetPropertiesResult result)
	{
		if (RemoveRoomPIN != null)
		{
			RemoveRoomPIN.onRemoveRoomPINResult(result);
		}
	}

	/**
	 * Written by setRoomProperties; not to be confused with onSetRoomPropertyResult, which serves
	 * the profile setters.
	 */
	private Room.ISetRoomProperties SetRoomProperties;
	public void onSetRoomPropertiesResult(Room.RoomSetPropertiesResult result)
	{
		if (SetRoomProperties != null)
		{
			SetRoomProperties.onSetRoomPropertiesResult(result);
		}
	}
	
	/**
	 * Written by getRoomProperties and read by onGetRoomPropertiesResult.
	 */
	private Room.IGetRoomProperties GetRoomProperties;
	public void onGetRoomPropertiesResult(Room.RoomGetPropertiesResult result, Room.RoomProperties properties)
	{
		if (GetRoomProperties != null) {
			GetRoomProperties.onGetRoomPropertiesResult(result, properties);
		}
	}
	
	/**
	 * The original search string is passed back with the results, so a listener can match results
	 * to a query even when searches overlap.
	 */
	public void onMessageSearchResults(String searchString, ArrayList<ChatMessage> chatMessages, Room.RoomSearchResult roomSearchResult)
	{
		if (MessageSearch != null)
		{
			MessageSearch.onMessageSearchResults(searchString, chatMessages, roomSearchResult);
		}

	}
	
	/**
	 * Reaches whichever listener the latest of getHistory, getHistoryById or getHistoryByTime
	 * stored.
	 */
	public void onGetHistoryResults(ArrayList<ChatMessage> chatMessages, long p_Id, Room.RoomSearchResult result)
	{
		if (GetHistory != null)
		{
			GetHistory.onGetHistoryResults(chatMessages, p_Id, result);
		}
	}

	/**
	 * Written only by requestRoleChange; the two authorization setters take no listener.
	 */
	private Room.IRequestRoleChange RequestRoleChange;
	public void onRequestRoleChangeResult(Room.RoomRequestRoleChangeResult result, String userId)
	{
		if (RequestRoleChange != null)
		{
			RequestRoleChange.onRequestRoleChangeResult(result, userId);
		}
	}

	/**
	 * Written by registerModerationResultEventListener and read by onModerationResult.
	 */
	private Room.IRegisterModerationResultEventListener RegisterModerationResultEventListener;
	public void onModerationResult(Participant participant, Room.RoomModerationResult result, Room.RoomModerationActionType roomModerationActionType, String a_Reason)
	{
		if(RegisterModerationResultEventListener != null)
		{
			RegisterModerationResultEventListener.onModerationResult(participant, result, roomModerationActionType, a_Reason);
		}

	}
	/**
	 * Stores the listener, then registers with the native side and returns its result.
	 */
	public boolean registerModerationResultEventListener(Room.IRegisterModerationResultEventListener value)
	{
		RegisterModerationResultEventListener = value;
		return registerModerationResultEventListenerNative(_objPtr);
	}
	/**
	 * Native side only; the Java slot keeps its listener.
	 */
	public boolean unregisterModerationResultEventListener()
	{
		return unregisterModerationResultEventListenerNative(_objPtr);
	}

	/**
	 * Receives subject changes through onSetSubject. setSubject itself takes no listener.
	 */
	private Room.IRegisterSubjectEventListener RegisterSubjectEventListener;
	public void onSetSubject(String subject)
	{
		if(RegisterSubjectEventListener != null)
		{
			RegisterSubjectEventListener.onSetSubject(subject);
		}
	}
	/**
	 * Returns the native result directly; no listener is stored for this call.
	 */
	public boolean setSubject(String subject)
	{
		return setSubjectNative(_objPtr, subject);
	}
	public boolean registerSubjectEventListener(Room.IRegisterSubjectEventListener value)
	{
		RegisterSubjectEventListener = value;
		return registerSubjectEventListenerNative(_objPtr);
	}
	public boolean unregisterSubjectEventListener()
	{
		return unregisterSubjectEventListenerNative(_objPtr);
	}
	
	/**
	 * Written by registerConferenceModeEventListener and read by onConferenceModeChanged.
	 */
	private Room.IRegisterConferenceModeEventListener RegisterConferenceModeEventListener;
	public void onConferenceModeChanged(Room.RoomConferenceMode mode)
	{
		if (RegisterConferenceModeEventListener != null)
		{
			RegisterConferenceModeEventListener.onConferenceModeChanged(mode);
		}
	}
	public boolean registerConferenceModeEventListener(Room.IRegisterConferenceModeEventListener value)
	{
		RegisterConferenceModeEventListener = value;
		return registerConferenceModeEventListenerNative(_objPtr);
	}
	public boolean unregisterConferenceModeEventListener()
	{
		return unregisterConferenceModeEventListenerNative(_objPtr);
	}
	
	/**
	 * One slot serves both onHandRaised and onPresenterChanged.
	 */
	private Room.IRegisterLectureModeEventListener RegisterLectureModeEventListener;
	public void onHandRaised(ArrayList<Participant> participants)
	{
		if (RegisterLectureModeEventListener != null)
		{
			RegisterLectureModeEventListener.onHandRaised(participants);
		}
	}
	public void onPresenterChanged(Participant participant)
	{
		if (RegisterLectureModeEventListener != null)
		{
			RegisterLectureModeEventListener.onPresenterChanged(participant);
		}
	}
	/**
	 * Takes no listener of its own, and neither does stopLectureMode; only the reason string is
	 * forwarded.
	 */
	public boolean startLectureMode(String reason)
	{
		return startLectureModeNative(_objPtr, reason);
	}
	public boolean stopLectureMode(String reason)
	{
		return stopLectureModeNative(_objPtr, reason);
	}
	public boolean registerLectureModeEventListener(Room.IRegisterLectureModeEventListener value)
	{
		RegisterLectureModeEventListener = value;
		return registerLectureModeEventListenerNative(_objPtr);
	}
	public boolean unregisterLectureModeEventListener()
	{
		return unregisterLectureModeEventListenerNative(_objPtr);
	}
	
	/**
	 * Written by registerHostEventListener and read by onConferenceHostStatusChanged.
	 */
	private Room.IRegisterHostEventListener RegisterHostEventListener;
	public void onConferenceHostStatusChanged(Participant participant, Room.RoomConferenceHostState state)
	{
		if (RegisterHostEventListener != null)
		{
			RegisterHostEventListener.onConferenceHostStatusChanged(participant, state);
		}
	}
	public boolean registerHostEventListener(Room.IRegisterHostEventListener value)
	{
		RegisterHostEventListener = value;
		return registerHostEventListenerNative(_objPtr);
	}
	public boolean unregisterHostEventListener()
	{
		return unregisterHostEventListenerNative(_objPtr);
	}
	
	/**
	 * One slot serves the typing, acknowledged, received and read handlers below.
	 */
	private Room.IRegisterMessageEventListener RegisterMessageEventListener;
	public void onMessageTypingIndication(Participant participant, ChatMessage.ChatMessageTypingIndication chatMessageTypingIndication)
	{
		if (RegisterMessageEventListener != null)
		{
			RegisterMessageEventListener.onMessageTypingIndication(participant, chatMessageTypingIndication);
		}
	}
	public void onMessageAcknowledged(ChatMessage chatMessage)
	{
		if (RegisterMessageEventListener != null)
		{
			RegisterMessageEventListener.onMessageAcknowledged(chatMessage);
		}
	}
	public void onMessageReceived(Participant participant, ChatMessage chatMessage)
	{
		if (RegisterMessageEventListener != null)
		{
			RegisterMessageEventListener.onMessageReceived(participant, chatMessage);
		}
	}
	public void onMessageRead(Participant participant, long id)
	{
		if (RegisterMessageEventListener != null)
		{
			RegisterMessageEventListener.onMessageRead(participant, id);
		}
	}
	/**
	 * The recipient is a Participant object, despite the parameter name, and the text goes through
	 * unchanged.
	 */
	public boolean sendPrivateMessage(Participant participantId, String text)
	{
		return sendPrivateMessageNative(_objPtr, participantId, text);
	}
	public boolean sendMessage(String text)
	{
		return sendMessageNative(_objPtr, text);
	}
	/**
	 * The message id is forwarded as a long, matching the id that onMessageRead reports.
	 */
	public boolean sendMessageAcknowledged(long messageID)
	{
		return sendMessageAcknowledgedNative(_objPtr, messageID);
	}
	public boolean sendMessageTypingIndication(ChatMessage.ChatMessageTypingIndication chatMessageTypingIndication)
	{
		return sendMessageTypingIndicationNative(_objPtr, chatMessageTypingIndication);
	}
	/**
	 * Stores the listener before native registration; unregisterMessageEventListener touches only
	 * the native side.
	 */
	public boolean registerMessageEventListener(Room.IRegisterMessageEventListener value)
	{
		RegisterMessageEventListener = value;
		return registerMessageEventListenerNative(_objPtr);
	}
	
	public boolean unregisterMessageEventListener()
	{
		return unregisterMessageEventListenerNative(_objPtr);
	}
	
	/**
	 * Written by registerModerationCommandEventListener and read by onModerationCommandReceived.
	 */
	private Room.IRegisterModerationCommandEventListener RegisterModerationCommandEventListener;
	/**
	 * The device type, moderation type and on/off flag are forwarded in the order received.
	 */
	public void onModerationCommandReceived(Device.DeviceType deviceType, Room.RoomModerationType roomModerationType, boolean isSet)
	{
		if(RegisterModerationCommandEventListener != null)
		{
			RegisterModerationCommandEventListener.onModerationCommandReceived(deviceType, roomModerationType, isSet);
		}
	}
	public boolean registerModerationCommandEventListener(Room.IRegisterModerationCommandEventListener value)
	{
		RegisterModerationCommandEventListener = value;
		return registerModerationCommandEventListenerNative(_objPtr);
	}
	public boolean unregisterModerationCommandEventListener()
	{
		return unregisterModerationCommandEventListenerNative(_objPtr);
	}
	
	/**
	 * Written by registerParticipantEventListener. The native registration it pairs with already
	 * happened in the constructor.
	 */
	private Room.IRegisterParticipantEventListener RegisterParticipantEventListener;

	public void onDynamicParticipantChanged(ArrayList<Participant> participants)
	{
		if(RegisterParticipantEventListener != null)
		{
			RegisterParticipantEventListener.onDynamicParticipantChanged(participants);
		}
	}
	public void onLoudestParticipantChanged(Participant participant, boolean audioOnly, boolean extra)
	{
		if(RegisterParticipantEventListener != null)
		{
			RegisterParticipantEventListener.onLoudestParticipantChanged(participant, audioOnly, extra);
		}
	}
	
	/**
	 * Updates participantsMap before notifying, so the listener already finds the new participant
	 * in the map.
	 */
	public void onParticipantJoined(Participant participant)
	{
		// Keyed by participant.getId(). A second join with the same id replaces the stored entry,
		// and a null participant throws here before any listener runs.
		participantsMap.put(participant.getId(), participant);

		if(RegisterParticipantEventListener != null)
		{
			RegisterParticipantEventListener.onParticipantJoined(participant);
		}
	}
	
	/**
	 * Notifies before removing, the reverse of onParticipantJoined, so the participant is still in
	 * participantsMap while the listener runs.
	 */
	public void onParticipantLeft(Participant participant)
	{
		if (RegisterParticipantEventListener != null)
		{
			RegisterParticipantEventListener.onParticipantLeft(participant);
		}
		// Removing an id that was never added is a no-op for HashMap.remove.
		participantsMap.remove(participant.getId());
	}

	/**
	 * The constructor already made this native registration, so this call stores the Java listener
	 * and then calls the native side again.
	 */
	public boolean registerParticipantEventListener(Room.IRegisterParticipantEventListener value)
	{
		RegisterParticipantEventListener = value;
		return registerParticipantEventListenerNative(_objPtr);
	}
	/**
	 * Native side only; the stored listener stays in place.
	 */
	public boolean unregisterParticipantEventListener()
	{
		return unregisterParticipantEventListenerNative(_objPtr);
	}

	/**
	 * The flag goes to the native side unchanged and the native result is returned.
	 */
	public boolean reportLocalParticipantOnJoined(boolean reportLocalParticipant)
	{
		return reportLocalParticipantOnJoinedNative(_objPtr, reportLocalParticipant);
	}

	/**
	 * Written by registerPipEventListener and read by onPipLocationChanged.
	 */
	private Room.IRegisterPipEventListener RegisterPipEventListener;
	public void onPipLocationChanged(int desktopX, int desktopY, int height, int width, boolean pip)
	{
		if(RegisterPipEventListener != null)
		{
			RegisterPipEventListener.onPipLocationChanged(desktopX, desktopY, height, width, pip);
		}
	}
	
	
	/**
	 * The person id, pin and reason strings are forwarded in that order; no listener is stored.
	 */
	public boolean bootParticipant(String personId, String pin, String a_Reason)
	{
		return bootParticipantNative(_objPtr,personId, pin, a_Reason);
	}
	/**
	 * Same as bootParticipant without a person id.
	 */
	public boolean bootAllParticipants(String pin, String a_Reason)
	{
		return bootAllParticipantsNative(_objPtr,pin, a_Reason);
	}
	public boolean registerPipEventListener(Room.IRegisterPipEventListener value)
	{
		RegisterPipEventListener = value;
		return registerPipEventListenerNative(_objPtr);
	}
	public boolean unregisterPipEventListener()
	{
		return unregisterPipEventListenerNative(_objPtr);
	}

	/**
	 * One slot serves both onMaxRemoteSourcesChanged and onAvailableResourcesChanged.
	 */
	private Room.IRegisterResourceManagerEventListener RegisterResourceManagerEventListener;
	public void onMaxRemoteSourcesChanged(int maxRemoteSources)
	{
		if(RegisterResourceManagerEventListener != null)
		{
			RegisterResourceManagerEventListener.onMaxRemoteSourcesChanged(maxRemoteSources);
		}
	}
	/**
	 * The four counts are forwarded in the order received: video, audio, window share, then remote
	 * sources.
	 */
	public void onAvailableResourcesChanged(int numVideo, int numAudio, int numWindowShare, int remoteSources)
	{
		if(RegisterResourceManagerEventListener != null)
		{
			RegisterResourceManagerEventListener.onAvailableResourcesChanged(numVideo, numAudio, numWindowShare, remoteSources);
		}
	}
	public boolean registerResourceManagerEventListener(Room.IRegisterResourceManagerEventListener value)
	{
		RegisterResourceManagerEventListener = value;
		return registerResourceManagerEventListenerNative(_objPtr);
	}
	public boolean unregisterResourceManagerEventListener()
	{
		return unregisterResourceManagerEventListenerNative(_objPtr);
	}

	/**
	 * Written by registerRoomPropertiesEventListener and read by onRoomPropertiesChanged.
	 */
	private Room.IRegisterRoomPropertiesEventListener RegisterRoomPropertiesEventListener;
	public void onRoomPropertiesChanged(Room.RoomProperties roomProperties)
	{
		if(RegisterRoomPropertiesEventListener != null)
		{
			RegisterRoomPropertiesEventListener.onRoomPropertiesChanged(roomProperties);
		}
	}
	public boolean registerRoomPropertiesEventListener(Room.IRegisterRoomPropertiesEventListener value)
	{
		RegisterRoomPropertiesEventListener = value;
		return registerRoomPropertiesEventListenerNative(_objPtr);
	}
	public boolean unregisterRoomPropertiesEventListener()
	{
		return unregisterRoomPropertiesEventListenerNative(_objPtr);
	}

	/**
	 * Unlike the other event handlers, this one is named recorderInCall rather than on…, matching
	 * its interface method.
	 */
	private Room.IRegisterRecorderInCallEventListener RegisterRecorderInCallEventListener;
	public void recorderInCall(boolean shouldProcessAudio, boolean shouldProcessVideo)
	{
		if(RegisterRecorderInCallEventListener != null)
		{
			RegisterRecorderInCallEventListener.recorderInCall(shouldProcessAudio, shouldProcessVideo);
		}
	}
	public boolean registerRecorderInCallEventListener(Room.IRegisterRecorderInCallEventListener value)
	{
		RegisterRecorderInCallEventListener = value;
		return registerRecorderInCallEventListenerNative(_objPtr);
	}
	public boolean unregisterRecorderInCallEventListener()
	{
		return unregisterRecorderInCallEventListenerNative(_objPtr);
	}
	
	/**
	 * One slot serves both unprocessed-audio handlers below.
	 */
	private Room.IRegisterUnprocessedAudioEventListener RegisterUnprocessedAudioEventListener;
	public void onUnprocessedAudioStarted(boolean ok)
	{
		if(RegisterUnprocessedAudioEventListener != null)
		{
			RegisterUnprocessedAudioEventListener.onUnprocessedAudioStarted(ok);
		}
	}
	public void onUnprocessedAudioSupportChanged(boolean support)
	{
		if(RegisterUnprocessedAudioEventListener != null)
		{
			RegisterUnprocessedAudioEventListener.onUnprocessedAudioSupportChanged(support);
		}
	}
	public boolean registerUnprocessedAudioEventListener(Room.IRegisterUnprocessedAudioEventListener value)
	{
		RegisterUnprocessedAudioEventListener = value;
		return registerUnprocessedAudioEventListenerNative(_objPtr);
	}
	public boolean unregisterUnprocessedAudioEventListener()
	{
		return unregisterUnprocessedAudioEventListenerNative(_objPtr);
	}

	/**
	 * Like the other silence requests, this takes only a reason and returns the native result.
	 */
	public boolean requestAudioSilenceForAll(String reason)
	{
		return requestAudioSilenceForAllNative(_objPtr, reason);
	}

	public boolean requestVideoSilenceForParticipant(String participantUserId, String reason)
	{
		return requestVideoSilenceForParticipantNative(_objPtr, participantUserId, reason);
	}

	public boolean requestVideoSilenceForAll(String reason)
	{
		return requestVideoSilenceForAllNative(_objPtr, reason);
	}
	/**
	 * The listener is the third parameter and the user id comes last. The authorization object is
	 * passed as given, and the result handler is onRequestRoleChangeResult.
	 */
	public boolean requestRoleChange(Role role, RoleAuthorization authToRole, Room.IRequestRoleChange value, String participantUserId)
	{
		RequestRoleChange = value;
		return requestRoleChangeNative(_objPtr, role, authToRole, participantUserId);
	}
	public boolean removeRoleChangeAuthorization(Role role, String participantUserId)
	{
		return removeRoleChangeAuthorizationNative(_objPtr, role, participantUserId);
	}
	/**
	 * Takes no listener and returns the native result directly.
	 */
	public boolean setRoleChangeAuthorization(Role role, RoleAuthorization authToRole, String participantUserId)
	{
		return setRoleChangeAuthorizationNative(_objPtr, role, authToRole, participantUserId);
	}
	
	/**
	 * Uses the SetDefaultProfile slot shared with setDefaultProfile, so both report through
	 * onSetRoomPropertyResult. Whichever call came last owns the result.
	 */
	public boolean setParticipantProfiles(ArrayList<RoomParticipantProfile> participantProfiles, Room.ISetDefaultProfile value)
	{
		SetDefaultProfile = value;
		return setParticipantProfilesNative(_objPtr, participantProfiles);
	}
	
	/**
	 * Returns the profile produced by the native method. The given profile, user id and four
	 * control modes are all forwarded to it.
	 */
	public RoomParticipantProfile createParticipantProfile(RoomParticipantProfile participantProfile, String userId,
		RoomProfileControlMode camera, RoomProfileControlMode chat, RoomProfileControlMode microphone, RoomProfileControlMode windowShare)
	{
		return createParticipantProfileNative(_objPtr, participantProfile, userId, camera, chat, microphone, windowShare);
	}
	
	/**
	 * Hands the profile object to the native side; the Java object itself remains referenced by
	 * the caller.
	 */
	public void destroyParticipantProfile(RoomParticipantProfile participantProfile)
	{
		destroyParticipantProfileNative(_objPtr, participantProfile);
	}
	
	/**
	 * The flag and reason are forwarded with the user id; the other three revoke methods differ
	 * only in scope or media type.
	 */
	public boolean revokeVideoForParticipant(String participantUserId, boolean shouldShowDialog, String reason)
	{
		return revokeVideoForParticipantNative(_objPtr, participantUserId, shouldShowDialog, reason);
	}
	public boolean revokeVideoForAll(boolean shouldShowDialog, String reason)
	{
		return revokeVideoForAllNative(_objPtr, shouldShowDialog, reason);
	}
	public boolean revokeAudioForParticipant(String participantUserId, boolean shouldShowDialog, String reason)
	{
		return revokeAudioForParticipantNative(_objPtr, participantUserId, shouldShowDialog, reason);
	}
	public boolean revokeAudioForAll(boolean shouldShowDialog, String reason)
	{
		return revokeAudioForAllNative(_objPtr, shouldShowDialog, reason);
	}
	/**
	 * Takes a Participant object, while removePresenter needs only a reason.
	 */
	public boolean setPresenter(Participant p_Participant, String reason)
	{
		return setPresenterNative(_objPtr, p_Participant, reason);
	}
	public boolean removePresenter(String reason)
	{
		return removePresenterNative(_objPtr, reason);
	}
	
	
	/**
	 * Shared by setParticipantProfiles and setDefaultProfile.
	 */
	private Room.ISetDefaultProfile SetDefaultProfile;
	/**
	 * The singular name distinguishes it from onSetRoomPropertiesResult, which reports to the
	 * setRoomProperties listener instead.
	 */
	public void onSetRoomPropertyResult(RoomSetPropertiesResult a_Result)
	{
		if (SetDefaultProfile != null) {
			SetDefaultProfile.onSetRoomPropertyResult(a_Result);
		}
	}
	
	/**
	 * Stores the listener, then hands the profile to the native side.
	 */
	public boolean setDefaultProfile(RoomParticipantProfile participantProfile, Room.ISetDefaultProfile value)
	{
		SetDefaultProfile = value;
		return setDefaultProfileNative(_objPtr, participantProfile);
	}
	
	/**
	 * Written by setFavorite and read by onSetFavoriteResult.
	 */
	private Room.ISetFavorite SetFavorite;
	public void onSetFavoriteResult(boolean value, RoomSetFavoriteResult result)
	{
		if (SetFavorite != null)
		{
			SetFavorite.onSetFavoriteResult(value, result);
		}
	}	
	/**
	 * Returns nothing. The requested value comes back in onSetFavoriteResult alongside the result.
	 */
	public void setFavorite(boolean value, Room.ISetFavorite setfavorite)
	{
		SetFavorite = setfavorite;
		setFavoriteNative(_objPtr, value);
	}
	
	/**
	 * Reaches the listener from the newest of invite, inviteN and inviteAll.
	 */
	public void onInviteResult(String person, RoomInviteResult result)
	{
		if(Invite != null)
		{
			Invite.onInviteResult(person, result);
		}
	}

	/**
	 * Each recording handler reads its own slot, so a stop result never goes to the start
	 * listener.
	 */
	public void onRecordingServiceStartResult(RoomSetPropertiesResult result)
	{
		if (StartRecording != null)
		{
			StartRecording.onRecordingServiceStartResult(result);
		}
	}

	public void onRecordingServicePauseResult(RoomSetPropertiesResult result)
	{
		if (PauseRecording != null)
		{
			PauseRecording.onRecordingServicePauseResult(result);
		}
	}

	public void onRecordingServiceResumeResult(RoomSetPropertiesResult result)
	{
		if (ResumeRecording != null)
		{
			ResumeRecording.onRecordingServiceResumeResult(result);
		}
	}

	public void onRecordingServiceStopResult(RoomSetPropertiesResult result)
	{
		if (StopRecording != null)
		{
			StopRecording.onRecordingServiceStopResult(result);
		}
	}

	
	/**
	 * Listener slot for onConnectionPropertiesChanged, declared apart from its handler.
	 */
	private Room.IRegisterConnectionPropertiesEventListener RegisterConnectionPropertiesEventListener;

	//****************************************************************************
	// Callbacks
	public interface IAcceptIncoming
	{
		/**
		 * Implemented by the caller of acceptIncoming; both methods receive outcomes of the
		 * incoming-call path.
		 */
		public void onIncomingEntered(RoomEnterResult result);
		public void onIncomingExited(RoomExitReason reason);
	}
	/**
	 * Implemented by the caller of enableMedia; one of its three methods is used per outcome.
	 */
	public interface IEnableMedia
	{
		public void onMediaEnabled();
		public void onMediaDisabled(RoomMediaDisableReason reason);
		public void onMediaFailed(RoomMediaFailReason reason);
	}
	/**
	 * Implemented by the caller of enter; it receives both the entry result and any later exit
	 * reason.
	 */
	public interface IEnter
	{
		public void onEntered(RoomEnterResult result);
		public void onExited(RoomExitReason reason);
	}
    
    public interface IDelete
    {
      public void onDeleteResult(RoomDeleteResult result);
    }
    
    /**
     * Implemented by the caller of acquireMediaRoute.
     */
    public interface IAcquireMediaRoute
    {
    	public void onMediaRouteAcquired();
    	public void onMediaRouteAcquireFailed(RoomMediaFailReason reason);
    }
    
	public interface ISetRoomPIN
	{
		public void onSetRoomPINResult(RoomSetPropertiesResult result);
	}
	public interface ILockRoom
	{
		public void onLockRoomResult(RoomSetPropertiesResult result);
	}
	
	public interface IUnlockRoom
	{
		public void onUnlockRoomResult(RoomSetPropertiesResult result);
	}
	public interface IRemoveRoomPIN
	{
		// removeRoomPIN()
		public void onRemoveRoomPINResult(RoomSetPropertiesResult result);
	}
	public interface ISetRoomProperties
	{
		public void onSetRoomPropertiesResult(RoomSetPropertiesResult result);
	}

	/**
	 * Implemented by the caller of getRoomProperties; the properties object arrives with the
	 * status.
	 */
	public interface IGetRoomProperties
	{
		// getRoomProperties()
		public void onGetRoomPropertiesResult(RoomGetPropertiesResult result, RoomProperties properties);
	}
	
	public interface IRequestRoleChange
	{
		public void onRequestRoleChangeResult(RoomRequestRoleChangeResult result, String userId);
	}

	public interface IMessageSearch
	{
		// messageSearch()
		public void onMessageSearchResults(String a_Input,ArrayList<ChatMessage> a_History, Room.RoomSearchResult a_Result);
	}

	/**
	 * One implementation may receive results of any of the three history methods, depending on
	 * which one stored it last.
	 */
	public interface IGetHistory
	{
		public void onGetHistoryResults(ArrayList<ChatMessage> a_History, long a_Id, Room.RoomSearchResult a_Result);
	}

	/**
	 * Called once per result with the person it concerns.
	 */
	public interface IInvite
	{
		// invite()
		public void onInviteResult(String userId, RoomInviteResult result);
	}

	public interface IStartRecording
	{
		public void onRecordingServiceStartResult(RoomSetPropertiesResult result);
	}

	public interface IPauseRecording
	{
		public void onRecordingServicePauseResult(RoomSetPropertiesResult result);
	}

	public interface IResumeRecording
	{
		public void onRecordingServiceResumeResult(RoomSetPropertiesResult result);
	}
	public interface IStopRecording
	{
		public void onRecordingServiceStopResult(RoomSetPropertiesResult result);
	}

	public interface IGetSelectedLocalCameras
	{
		public void onGetSelectedLocalCamerasComplete(ArrayList<LocalCamera> list);
	}
	public interface IGetSelectedLocalMicrophones
	{
		public void onGetSelectedLocalMicrophonesComplete(ArrayList<LocalMicrophone> list);
	}

	public interface IGetSelectedLocalSpeakers
	{
		public void onGetSelectedLocalSpeakersComplete(ArrayList<LocalSpeaker> list);
	}
	public interface IGetSelectedLocalMonitors
	{
		public void onGetSelectedLocalMonitorsComplete(ArrayList<LocalMonitor> list);
	}

	public interface IGetSelectedLocalRenderers
	{
		public void onGetSelectedLocalRenderersComplete(ArrayList<LocalRenderer> list);
	}
	public interface IGetSelectedLocalWindowShares
	{
		public void onGetSelectedLocalWindowSharesComplete(ArrayList<LocalWindowShare> list);
	}

	//****************************************************************************
	// Callback Prototypes

	public interface IRegisterModerationResultEventListener
	{
		/**
		 * Implemented by the caller of registerModerationResultEventListener.
		 */
		public void onModerationResult(Participant participant, Room.RoomModerationResult result, Room.RoomModerationActionType actionType, String reason);
	}

	public interface IRegisterModerationCommandEventListener
	{
		public void onModerationCommandReceived(Device.DeviceType deviceType, Room.RoomModerationType moderationType, boolean enabled);
	}
	public interface IRegisterSubjectEventListener
	{
		public void onSetSubject(String subject);
	}
	public interface IRegisterConferenceModeEventListener
	{
		public void onConferenceModeChanged(Room.RoomConferenceMode mode);
	}
	
	public interface IRegisterLectureModeEventListener
	{
		public void onHandRaised(ArrayList<Participant> participants);
		public void onPresenterChanged(Participant participant);
	}
	
	public interface IRegisterHostEventListener
	{
		public void onConferenceHostStatusChanged(Participant participant, Room.RoomConferenceHostState state);
	}
	
	public interface IRegisterMessageEventListener
	{
		public void onMessageTypingIndication(Participant participant, ChatMessage.ChatMessageTypingIndication chatMessageTypingIndication);
		public void onMessageAcknowledged(ChatMessage chatMessage);
		public void onMessageReceived(Participant participant, ChatMessage chatMessage);
		public void onMessageRead(Participant participant, long id);
	}
	
	/**
	 * Implemented by the caller of raiseHand and receives the new hand state.
	 */
	public interface IRaiseHand
	{
		public void onRaiseHandResponse(Participant.ParticipantHandState newState);
	}
	
	/**
	 * Implemented by the caller of registerParticipantEventListener. Joins and leaves are also
	 * tracked in participantsMap regardless of this listener.
	 */
	public interface IRegisterParticipantEventListener
	{
		public void onDynamicParticipantChanged(ArrayList<Participant> participants);
		public void onLoudestParticipantChanged(Participant participant, boolean audioOnly, boolean extra);
		public void onParticipantJoined(Participant participant);
		public void onParticipantLeft(Participant participant);
	}
	public interface IRegisterPipEventListener
	{
		public void onPipLocationChanged(int desktopX, int desktopY, int height, int width, boolean pip);
	}

	public interface IRegisterResourceManagerEventListener
	{
		public void onMaxRemoteSourcesChanged(int maxRemoteSources);
		public void onAvailableResourcesChanged(int numVideo, int numAudio, int numWindowShare, int remoteSources);
	}
	
	public interface IRegisterRoomPropertiesEventListener
	{
		public void onRoomPropertiesChanged(RoomProperties roomProperties);
	}
	
	/**
	 * The single method is recorderInCall, not an on… name.
	 */
	public interface IRegisterRecorderInCallEventListener
	{
		public void recorderInCall(boolean shouldProcessAudio, boolean shouldProcessVideo);
	}
	
	public interface IRegisterUnprocessedAudioEventListener
	{
		public void onUnprocessedAudioStarted(boolean ok);
		public void onUnprocessedAudioSupportChanged(boolean support);
	}
	
	public interface IRegisterConnectionPropertiesEventListener
	{
		public void onConnectionPropertiesChanged(RoomConnectionProperties roomConnectionProperties);
	}
	
	/**
	 * Serves both setParticipantProfiles and setDefaultProfile.
	 */
	public interface ISetDefaultProfile
	{
		public void onSetRoomPropertyResult(RoomSetPropertiesResult result);
	}

	/**
	 * Receives the requested favorite value back together with the result.
	 */
	public interface ISetFavorite
	{
		public void onSetFavoriteResult(boolean value, RoomSetFavoriteResult result);
	}

	

	//****************************************************************************
	// Class Fields
	private HashMap<String, Participant> participantsMap = new HashMap<String, Participant>();
	/**
	 * A plain public field that getId does not read or update.
	 */
	public String id = new String();
	/**
	 * values()[0] is MIBEVO_ROOMTYPE_Unknown under the current order of RoomType; getType queries
	 * the native object instead.
	 */
	public Room.RoomType type = Room.RoomType.values()[0];
	
	//****************************************************************************
	// Non-Public Class Fields
	private long _objPtr;

	//****************************************************************************
	// Native Function Instances

	private native long constructCopyNative(long obj_Addr);
	/**
	 * Every native method below takes the room handle as its first argument, which the wrappers
	 * always supply from _objPtr.
	 */
	private native void destructNative (long obj_Addr);
	private native boolean setMaxVideoSourcesNative(long obj_Addr, int maxSources);
	private native boolean setMaxAudioSourcesNative(long obj_Addr, int maxSources);
	private native void addLocalSpeakerNative(long obj_Addr, LocalSpeaker localSpeaker, boolean volumeOnly, boolean isNotificationTarget);
	private native void removeLocalSpeakerNative(long obj_Addr, LocalSpeaker localSpeaker);
	private native void addLocalMicrophoneNative(long obj_Addr, LocalMicrophone localMicrophone, boolean volumeOnly, boolean isNotificationTarget);
	private native void removeLocalMicrophoneNative(long obj_Addr, LocalMicrophone localMicrophone);
	private native void addLocalCameraNative(long obj_Addr, LocalCamera localCamera, boolean  isNotificationTarget);
	private native void addLocalWindowShareNative(long obj_Addr, LocalWindowShare localWindowshare, boolean isNotificationTarget);
	private native void addLocalMonitorNative(long obj_Addr, LocalMonitor localMonitor, boolean isNotificationTarget);
	private native void addLocalRendererNative(long obj_Addr, LocalRenderer localRenderer, boolean isNotificationTarget);
	private native void removeLocalCameraNative(long obj_Addr, LocalCamera localCamera);
	private native void removeLocalWindowShareNative(long obj_Addr, LocalWindowShare localWindowshare);
	private native void removeLocalMonitorNative(long obj_Addr, LocalMonitor localMonitor);
	private native void removeLocalRendererNative(long obj_Addr, LocalRenderer localRenderer);
	private native void addVirtualVideoSourceNative(long obj_Addr, VirtualVideoSource virtualVideoSource, boolean isNotificationTarget);
	private native void addVirtualWindowShareNative(long obj_Addr, VirtualWindowShare virtualWindowShare, boolean isNotificationTarget);
	private native void removeVirtualVideoSourceNative(long obj_Addr, VirtualVideoSource virtualVideoSource);
	private native void removeVirtualWindowShareNative(long obj_Addr, VirtualWindowShare virtualWindowShare);
	private native boolean setDynamicLocalRendererNative(long obj_Addr, LocalRenderer localrenderer);
	private native boolean setDynamicGenerationPositionNative(long obj_Addr, int screenX, int screenY, int height, int width, int alpha, long windowId);
	private native int getShowThrottleTimerIntervalNative(long obj_Addr);
	private native void setShowThrottleTimerIntervalNative(long obj_Addr, int timeInMilliseconds);
	private native int getShowThrottleWindowSizeChangeThresholdNative(long obj_Addr);
	private native void setShowThrottleWindowSizeChangeThresholdNative(long obj_Addr, int percent);
	private native Room.RoomShowThrottle getShowThrottleNative(long obj_Addr);
	private native void setShowThrottleNative(long obj_Addr, Room.RoomShowThrottle roomShowThrottle);
	private native boolean registerConnectionPropertiesEventListenerNative(long obj_Addr);
	private native boolean unregisterConnectionPropertiesEventListenerNative(long obj_Addr);
	private native String getIdNative(long obj_Addr);
	private native Room.RoomType getTypeNative(long obj_Addr);
	private native User getUserNative(long obj_Addr);
	private native void deleteNative(long obj_Addr);
	private native boolean startRecordingNative(long obj_Addr, String prefix);
	private native boolean pauseRecordingNative(long obj_Addr);
	private native boolean resumeRecordingNative(long obj_Addr);
	private native boolean stopRecordingNative(long obj_Addr);
	private native void getSelectedLocalCamerasNative(long obj_Addr);
	private native void getSelectedLocalMicrophonesNative(long obj_Addr);
	private native void getSelectedLocalSpeakersNative(long obj_Addr);
	private native void getSelectedLocalMonitorsNative(long obj_Addr);
	private native void getSelectedLocalRenderersNative(long obj_Addr);
	private native void getSelectedLocalWindowSharesNative(long obj_Addr);
	private native boolean unraiseHandNative(long obj_Addr, String reason);
	private native boolean approveRaisedHandNative(long obj_Addr, Participant participant, String reason);
	private native boolean dismissRaisedHandNative(long obj_Addr, ArrayList<Participant> participants, String reason);
	private native boolean dismissAllRaisedHandsNative(long obj_Addr, String reason);
	private native boolean requestAudioSilenceForParticipantNative(long obj_Addr, String participantUserId, String reason);
	private native boolean raiseHandNative(long obj_Addr, String reason);
	private native boolean messageSearchNative(long obj_Addr, String searchString, int offset, int count);
	private native boolean getHistoryNative(long obj_Addr, int count);
	private native boolean getHistoryByIdNative(long obj_Addr, long id, int beforeCount, int afterCount);
	private native boolean getHistoryByTimeNative(long obj_Addr, long timeInMilliseconds,int beforeCount, int afterCount);
	private native boolean inviteNNative(long obj_Addr, ArrayList<String> peersIds, String annotation);
	private native boolean inviteAllNative(long obj_Addr, String annotation);
    private native boolean inviteNative(long obj_Addr, String peerId, String annotation);
    private native boolean cancelInviteNative(long obj_Addr, String URN);
	private native void showStatisticsDialogNative(long obj_Addr);
	private native void hideStatisticsDialogNative(long obj_Addr);
	private native void resizeStatisticsDialogNative(long obj_Addr, int height, int width);
	private native void setMaxSendBitRateNative(long obj_Addr, int maxKbps);
	private native void setMaxReceiveBitRateNative(long obj_Addr, int bit);
	private native boolean enterNative(long obj_Addr, String key);
	private native boolean enableMediaNative(long obj_Addr);
	private native boolean disableMediaNative(long obj_Addr);
	private native boolean setRoomPINNative(long obj_Addr,String PIN);
	private native boolean removeRoomPINNative(long obj_Addr);
	private native boolean setRoomPropertiesNative(long obj_Addr, Room.RoomProperties properties);
	private native boolean lockRoomNative(long obj_Addr);
	private native boolean unlockRoomNative(long obj_Addr);
	private native boolean getRoomPropertiesNative(long obj_Addr);
	private native boolean leaveNative(long obj_Addr);
	private native boolean acceptIncomingNative(long obj_Addr);
	private native boolean rejectIncomingNative(long obj_Addr);
	private native boolean startLectureModeNative(long obj_Addr, String a_Reason);
	private native boolean stopLectureModeNative(long obj_Addr, String a_Reason);
	private native boolean registerConferenceModeEventListenerNative(long obj_Addr);
	private native boolean unregisterConferenceModeEventListenerNative(long obj_Addr);
	private native boolean registerLectureModeEventListenerNative(long obj_Addr);
	private native boolean unregisterLectureModeEventListenerNative(long obj_Addr);
	private native boolean registerHostEventListenerNative(long obj_Addr);
	private native boolean unregisterHostEventListenerNative(long obj_Addr);

	private native boolean registerMessageEventListenerNative(long obj_Addr);
	private native boolean unregisterMessageEventListenerNative(long obj_Addr);


	private native boolean sendMessageTypingIndicationNative(long obj_Addr, ChatMessage.ChatMessageTypingIndication a_Indication);
	private native boolean sendMessageAcknowledgedNative(long obj_Addr, long id);
	private native boolean sendMessageNative(long obj_Addr, String a_Message);
	private native boolean sendPrivateMessageNative(long obj_Addr, Participant recipient, String a_Message);
	private native boolean bootParticipantNative(long obj_Addr, String userId, String pin, String a_Reason);
	private native boolean bootAllParticipantsNative(long obj_Addr, String pin, String a_Reason);

	private native boolean registerModerationCommandEventListenerNative(long obj_Addr);
	private native boolean unregisterModerationCommandEventListenerNative(long obj_Addr);
	private native boolean setSubjectNative(long obj_Addr, String subject);
	private native boolean registerSubjectEventListenerNative(long obj_Addr);
	private native boolean unregisterSubjectEventListenerNative(long obj_Addr);
	private native boolean registerModerationResultEventListenerNative(long obj_Addr);
	private native boolean unregisterModerationResultEventListenerNative(long obj_Addr);
	private native boolean registerResourceManagerEventListenerNative(long obj_Addr);
	private native boolean unregisterResourceManagerEventListenerNative(long obj_Addr);
	/**
	 * Called both by the constructor and by registerParticipantEventListener.
	 */
	private native boolean registerParticipantEventListenerNative(long obj_Addr);
	private native boolean unregisterParticipantEventListenerNative(long obj_Addr);
	private native boolean reportLocalParticipantOnJoinedNative(long obj_Addr, boolean reportLocalParticipant);
	private native boolean registerPipEventListenerNative(long obj_Addr);
	private native boolean unregisterPipEventListenerNative(long obj_Addr);
	private native boolean registerRoomPropertiesEventListenerNative(long obj_Addr);
	private native boolean unregisterRoomPropertiesEventListenerNative(long obj_Addr);
	private native boolean registerRecorderInCallEventListenerNative(long obj_Addr);
	private native boolean unregisterRecorderInCallEventListenerNative(long obj_Addr);
	private native boolean registerUnprocessedAudioEventListenerNative(long obj_Addr);
	private native boolean unregisterUnprocessedAudioEventListenerNative(long obj_Addr);
	private native boolean requestAudioSilenceForAllNative(long obj_Addr, String reason);
	private native boolean requestVideoSilenceForParticipantNative(long obj_Addr, String participantUserId, String reason);
	private native boolean requestVideoSilenceForAllNative(long obj_Addr, String reason);
	private native boolean requestRoleChangeNative(long obj_addr, Role role, RoleAuthorization roleAuthorization, String userId);
	private native boolean removeRoleChangeAuthorizationNative(long obj_addr, Role role, String userId);
	private native boolean setRoleChangeAuthorizationNative(long obj_addr, Role role, RoleAuthorization authToRole, String userId);
	private native boolean setParticipantProfilesNative(long obj_addr, ArrayList<RoomParticipantProfile> participantProfiles);
	private native RoomParticipantProfile createParticipantProfileNative(long obj_addr, RoomParticipantProfile participantProfile, String userId,
    RoomProfileControlMode camera, RoomProfileControlMode chat, RoomProfileControlMode microphone, RoomProfileControlMode windowShare);
	private native void destroyParticipantProfileNative(long obj_addr, RoomParticipantProfile participantProfile);
	private native boolean revokeVideoForParticipantNative(long obj_addr, String userId, boolean shouldShowDialog, String reason);
	private native boolean revokeVideoForAllNative(long obj_addr, boolean shouldShowDialog, String reason);
	private native boolean revokeAudioForParticipantNative(long obj_addr, String userId, boolean shouldShowDialog, String reason);
	private native boolean revokeAudioForAllNative(long obj_addr, boolean shouldShowDialog, String reason);
	private native boolean removePresenterNative(long obj_Addr, String reason);
	private native boolean setPresenterNative(long obj_Addr, Participant participant, String reason);


	private native boolean setDefaultProfileNative(long obj_addr, RoomParticipantProfile participantProfile);
	private native void setFavoriteNative(long obj_addr, boolean isFavorite);

	/**
	 * The counterpart of acquireMediaRoute, which stores its listener before calling this.
	 */
	private native boolean acquireMediaRouteNative(long obj_addr);
}
