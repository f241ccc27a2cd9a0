/*
 * Wraps a native conferencing connector that lives behind a long handle, and carries calls and
 * events across the native boundary. Each public action passes objPtr and its arguments to a
 * matching private native method and returns that result unchanged. Asynchronous results and
 * events come back through the public on* methods. Each one forwards to a listener or callback
 * that an earlier call stored in a field, and does nothing while that field is null. Participant
 * and remote-device events also keep four id-keyed maps current. Two more maps hold one-shot
 * first-frame callbacks. The native object is released by dispose, which finalize also calls.
 */
package com.mibevo.MibevoClient.Connector;

import com.mibevo.MibevoClient.Device.AudioFrame;
import com.mibevo.MibevoClient.Device.Device;
import com.mibevo.MibevoClient.Device.LocalCamera;
import com.mibevo.MibevoClient.Device.LocalMicrophone;
import com.mibevo.MibevoClient.Device.LocalMonitor;
import com.mibevo.MibevoClient.Device.LocalSpeaker;
import com.mibevo.MibevoClient.Device.LocalWindowShare;
import com.mibevo.MibevoClient.Device.RemoteCamera;
import com.mibevo.MibevoClient.Device.RemoteMicrophone;
import com.mibevo.MibevoClient.Device.RemoteRenderer;
import com.mibevo.MibevoClient.Device.RemoteSpeaker;
import com.mibevo.MibevoClient.Device.RemoteWindowShare;
import com.mibevo.MibevoClient.Device.VideoFrame;
import com.mibevo.MibevoClient.Device.VirtualVideoSource;
import com.mibevo.MibevoClient.Device.VirtualWindowShare;
import com.mibevo.MibevoClient.Endpoint.ChatMessage;
import com.mibevo.MibevoClient.Endpoint.ContactInfo;
import com.mibevo.MibevoClient.Endpoint.LogRecord;
import com.mibevo.MibevoClient.Endpoint.Participant;
import com.mibevo.MibevoClient.Endpoint.Room;
import com.mibevo.MibevoClient.NetworkInterface;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds one native handle plus one Java slot per listener or pending result. A register or request
 * call fills its slot; the matching on* entry point reads it. Most slots hold a single object, so
 * a later call replaces what an earlier one stored. The exception is the two first-frame maps,
 * which hold one entry per device id.
 */
public class Connector {

    /**
     * Native handle from constructNative or constructCopyNative, and zero after dispose. Every
     * wrapper passes this value as is, so any call made after dispose hands zero to native code.
     */
    private long objPtr;

    /**
     * Stores the handle that constructCopyNative returns, not ptr itself. Unlike the other
     * constructor it makes none of the four native listener registrations, so participant and
     * remote-device events need explicit register calls here.
     */
    public Connector(long ptr) {
        objPtr = constructCopyNative(ptr);
    }

    /**
     * Creates the native connector for a view, then makes four native registrations: participant,
     * remote camera, remote microphone and remote window share. Their boolean results are ignored.
     * These registrations are not tied to any Java listener. The on* entry points they feed update
     * the id maps at the bottom of the class even while the matching Java listener fields are
     * still null.
     */
    public Connector(Object viewHandle, Connector.ConnectorViewStyle viewStyle,
                     int remoteParticipants, String logFileFilter, String logFileName,
                     long userData) {
        // constructNative must run first, because each registration below takes the handle it
        // returns.
        objPtr = constructNative(viewHandle, viewStyle, remoteParticipants, logFileFilter,
                            logFileName, userData);
        registerParticipantEventListenerNative(objPtr);
        registerRemoteCameraEventListenerNative(objPtr);
        registerRemoteMicrophoneEventListenerNative(objPtr);
        registerRemoteWindowShareEventListenerNative(objPtr);
    }

    /**
     * Returns the raw handle without handing it over. dispose still releases it and then resets
     * the field to zero, so a value read here must not be used after dispose.
     */
    public long GetObjectPtr() {
        return objPtr;
    }

    /**
     * Releases the native connector at most once. The zero check skips destructNative when the
     * handle was already cleared, so a second dispose, or finalize after an explicit dispose, does
     * nothing. Protected, so code outside the package and subclasses reaches it only through
     * finalize.
     */
    protected void dispose() {
        if (objPtr != 0) {
            destructNative(objPtr);
        }

        // Cleared even when it was already zero. From here on every wrapper sends zero as its
        // first native argument.
        objPtr = 0;
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } finally {
            super.finalize();
        }
    }

    /**
     * Value holder for the room properties passed to onConnectionPropertiesChanged. It is an
     * inner, non-static class, so creating one needs an enclosing Connector, as in connector.new
     * ConnectorConnectionProperties().
     */
    public class ConnectorConnectionProperties {
        public boolean hasModeratorPin;
        public boolean hasRoomPin;
        public boolean isRoomLocked;
        /**
         * Defaults to the first declared constant, MIBEVO_CONNECTORRECORDINGSTATE_NotRecording.
         * Reordering that enum would silently change this default.
         */
        public ConnectorRecordingState recordingState = ConnectorRecordingState.values()[0];
        /**
         * Starts as an empty string rather than null, because equals calls roomName.equals
         * directly and would throw on null.
         */
        public String roomName = new String();
        /**
         * Defaults to the first declared constant, MIBEVO_CONNECTORWEBCASTINGSTATE_NotWebcasting,
         * so enum order matters here too.
         */
        public ConnectorWebcastingState webcastingState = ConnectorWebcastingState.values()[0];

        @Override
        public boolean equals(Object obj) {
            // True only when obj is the same class and all six fields match. The three flags and
            // two enums are compared with ==, and roomName by content. For example, two instances
            // that differ only in roomName "A" versus "B" are unequal. A null obj fails the
            // instanceof test and gives false.
            return (obj instanceof ConnectorConnectionProperties&&hasModeratorPin==((ConnectorConnectionProperties)obj).hasModeratorPin&&hasRoomPin==((ConnectorConnectionProperties)obj).hasRoomPin&&isRoomLocked==((ConnectorConnectionProperties)obj).isRoomLocked&&recordingState==((ConnectorConnectionProperties)obj).recordingState&&roomName.equals(((ConnectorConnectionProperties)obj).roomName)&&webcastingState==((ConnectorConnectionProperties)obj).webcastingState);
        }
    }

    /**
     * Status for a connect attempt. The three methods are reached through Connector.onSuccess,
     * onFailure and onDisconnected, which all read the one Connect field. Only the status from the
     * most recent connect call is ever notified.
     */
    public interface IConnect {
        void onDisconnected(ConnectorDisconnectReason reason);
        void onFailure(ConnectorFailReason reason);
        void onSuccess();
    }

    /**
     * Stores status before starting the native connect, so a result delivered while connectNative
     * is still running already finds it. The return value is the native result as is; the later
     * outcome goes to status.
     */
    public boolean connect(String host, String token, String displayName, String resourceId,
                           IConnect status) {
        Connect = status;
        return connectNative(objPtr, host, token, displayName, resourceId);
    }

    /**
     * Same order as connect, but no token is sent, only the room key and PIN. Overwrites any
     * status from an earlier attempt, so two overlapping attempts both report to this later
     * status.
     */
    public boolean connectToRoomAsGuest(String host, String displayName, String roomKey,
                                        String roomPin, IConnect status) {
        Connect = status;
        return connectToRoomAsGuestNative(objPtr, host, displayName, roomKey, roomPin);
    }

    /**
     * Sends resourceId as the native roomId argument together with roomPin. The status is stored
     * first, as in connect.
     */
    public boolean connectToRoomWithId(String host, String token, String displayName, String resourceId,
                                       String roomPin, IConnect status) {
        Connect = status;
        return connectToRoomWithIdNative(objPtr, host, token, displayName, resourceId, roomPin);
    }

    /**
     * Key-based variant: roomKey goes to the native roomKey parameter along with the token and
     * PIN.
     */
    public boolean connectToRoomWithKey(String host, String token, String displayName, String roomKey,
                                        String roomPin, IConnect status) {
        Connect = status;
        return connectToRoomWithKeyNative(objPtr, host, token, displayName, roomKey, roomPin);
    }

    /**
     * Takes the same arguments as connectToRoomWithId but calls a different native method;
     * resourceId is again sent as roomId.
     */
    public boolean connectToRoomWithTokenAndId(String host, String token, String displayName, String resourceId,
                                               String roomPin, IConnect status) {
        Connect = status;
        return connectToRoomWithTokenAndIdNative(objPtr, host, token, displayName, resourceId, roomPin);
    }

    /**
     * Same arguments as connectToRoomWithKey but routed to its own native method.
     */
    public boolean connectToRoomWithTokenAndKey(String host, String token, String displayName, String roomKey,
                                                String roomPin, IConnect status) {
        Connect = status;
        return connectToRoomWithTokenAndKeyNative(objPtr, host, token, displayName, roomKey, roomPin);
    }

    /**
     * Single slot shared by all six connect methods and read by onSuccess, onFailure and
     * onDisconnected. Nothing in the class sets it back to null, so the last status stays
     * referenced after a disconnect.
     */
    private IConnect Connect;

    /**
     * Reasons passed to IConnect.onDisconnected through the Connect slot.
     */
    public enum ConnectorDisconnectReason {
        MIBEVO_CONNECTORDISCONNECTREASON_Disconnected,
        MIBEVO_CONNECTORDISCONNECTREASON_ConnectionLost,
        MIBEVO_CONNECTORDISCONNECTREASON_ConnectionTimeout,
        MIBEVO_CONNECTORDISCONNECTREASON_NoResponse,
        MIBEVO_CONNECTORDISCONNECTREASON_Terminated,
        MIBEVO_CONNECTORDISCONNECTREASON_MiscLocalError,
        MIBEVO_CONNECTORDISCONNECTREASON_MiscRemoteError,
        MIBEVO_CONNECTORDISCONNECTREASON_MiscError
    }

    /**
     * Used for a failed connect through IConnect.onFailure, and also by the reconnect listener in
     * onConferenceLost and onReconnecting.
     */
    public enum ConnectorFailReason {
        MIBEVO_CONNECTORFAILREASON_ConnectionFailed,
        MIBEVO_CONNECTORFAILREASON_ConnectionLost,
        MIBEVO_CONNECTORFAILREASON_ConnectionTimeout,
        MIBEVO_CONNECTORFAILREASON_NoResponse,
        MIBEVO_CONNECTORFAILREASON_Terminated,
        MIBEVO_CONNECTORFAILREASON_InvalidToken,
        MIBEVO_CONNECTORFAILREASON_UnableToCreateResource,
        MIBEVO_CONNECTORFAILREASON_NoResponseFromResource,
        MIBEVO_CONNECTORFAILREASON_InvalidResourceId,
        MIBEVO_CONNECTORFAILREASON_ResourceFull,
        MIBEVO_CONNECTORFAILREASON_NotMember,
        MIBEVO_CONNECTORFAILREASON_Banned,
        MIBEVO_CONNECTORFAILREASON_MediaNotEnabled,
        MIBEVO_CONNECTORFAILREASON_MediaFailed,
        MIBEVO_CONNECTORFAILREASON_MiscLocalError,
        MIBEVO_CONNECTORFAILREASON_MiscRemoteError,
        MIBEVO_CONNECTORFAILREASON_MiscError,
        MIBEVO_CONNECTORFAILREASON_InvalidDisplayNameLength,
        MIBEVO_CONNECTORFAILREASON_RoomLocked,
        MIBEVO_CONNECTORFAILREASON_RoomDisabled,
        MIBEVO_CONNECTORFAILREASON_AllLinesInUse,
        MIBEVO_CONNECTORFAILREASON_SeatLicenseExpired,
        MIBEVO_CONNECTORFAILREASON_NotLicensed,
        MIBEVO_CONNECTORFAILREASON_Rejected,
        MIBEVO_CONNECTORFAILREASON_BrowserVersionNotSupported
    }

    /**
     * Layout argument taken by the main constructor and by assignViewToCompositeRenderer.
     */
    public enum ConnectorViewStyle {
        MIBEVO_CONNECTORVIEWSTYLE_Default,
        MIBEVO_CONNECTORVIEWSTYLE_Tiles
    }

    /**
     * Type of ConnectorConnectionProperties.recordingState. Its first constant is that field's
     * default.
     */
    public enum ConnectorRecordingState {
        MIBEVO_CONNECTORRECORDINGSTATE_NotRecording,
        MIBEVO_CONNECTORRECORDINGSTATE_RecordingPaused,
        MIBEVO_CONNECTORRECORDINGSTATE_Recording
    }

    /**
     * Type of ConnectorConnectionProperties.webcastingState. Its first constant is that field's
     * default.
     */
    public enum ConnectorWebcastingState {
        MIBEVO_CONNECTORWEBCASTINGSTATE_NotWebcasting,
        MIBEVO_CONNECTORWEBCASTINGSTATE_Webcasting
    }

    /**
     * Returned directly by the native getter behind getState; the Java side does no conversion.
     */
    public enum ConnectorState {
        MIBEVO_CONNECTORSTATE_Idle,
        MIBEVO_CONNECTORSTATE_Ready,
        MIBEVO_CONNECTORSTATE_EstablishingConnection,
        MIBEVO_CONNECTORSTATE_FindingResource,
        MIBEVO_CONNECTORSTATE_ConnectingToResource,
        MIBEVO_CONNECTORSTATE_EnablingMedia,
        MIBEVO_CONNECTORSTATE_Connected
    }

    /**
     * Argument to setMode, passed to native code unchanged.
     */
    public enum ConnectorMode {
        MIBEVO_CONNECTORMODE_Default,
        MIBEVO_CONNECTORMODE_Foreground,
        MIBEVO_CONNECTORMODE_Background
    }

    /**
     * Result code delivered with the profile lists to IGetRecordingServiceProfiles.
     */
    public enum ConnectorRecordingServiceResult {
        MIBEVO_CONNECTORRECORDINGSERVICERESULT_Success,
        MIBEVO_CONNECTORRECORDINGSERVICERESULT_InvalidArgument,
        MIBEVO_CONNECTORRECORDINGSERVICERESULT_GeneralFailure,
        MIBEVO_CONNECTORRECORDINGSERVICERESULT_SeatLicenseExpired,
        MIBEVO_CONNECTORRECORDINGSERVICERESULT_NotLicensed,
        MIBEVO_CONNECTORRECORDINGSERVICERESULT_ResourceNotAvailable,
        MIBEVO_CONNECTORRECORDINGSERVICERESULT_ControlMeetingFailure
    }

    /**
     * Value handed to the conference-mode listener by onConferenceModeChanged.
     */
    public enum ConnectorConferenceMode {
        MIBEVO_CONNECTORCONFERENCEMODE_LOBBY,
        MIBEVO_CONNECTORCONFERENCEMODE_LECTURE,
        MIBEVO_CONNECTORCONFERENCEMODE_GROUP
    }

    /**
     * Value handed to the host listener with the host participant.
     */
    public enum ConnectorConferenceHostState {
        MIBEVO_CONNECTORCONFERENCEHOSTSTATE_JOINED,
        MIBEVO_CONNECTORCONFERENCEHOSTSTATE_LEFT
    }

    public interface IGetRecordingServiceProfiles {
        /**
         * Receives two lists, names and values, plus a result code. Connector passes the lists
         * through unchanged and does not compare their sizes.
         */
        void onGetRecordingServiceProfiles(ArrayList<String> recordingServiceProfileNames, ArrayList<String> recordingServiceProfileValues, ConnectorRecordingServiceResult result);
    }

    /**
     * Stores the callback, then asks native code for the profiles. A second call before the first
     * answer replaces the callback, so both answers reach the newer one.
     */
    public boolean getRecordingServiceProfiles(IGetRecordingServiceProfiles _onGetRecordingServiceProfiles) {
        GetRecordingServiceProfiles = _onGetRecordingServiceProfiles;
        return getRecordingServiceProfilesNative(objPtr);
    }

    /**
     * Single slot read only by onGetRecordingServiceProfiles. A later request overwrites it.
     */
    private IGetRecordingServiceProfiles GetRecordingServiceProfiles;

    /**
     * Entry point for device counts, forwarded to the resource-manager listener, which also
     * handles onMaxRemoteSourcesChanged. Like every on* method here, it drops the event when no
     * listener is stored; nothing is queued for a listener registered later.
     */
    public void onAvailableResourcesChanged(int cameras, int microphones, int speakers, int windowShares) {
        if (RegisterResourceManagerEventListener != null) {
            RegisterResourceManagerEventListener.onAvailableResourcesChanged(cameras, microphones, speakers, windowShares);
        }
    }

    /**
     * Forwards the sender and message as received. The participant is not looked up in or added to
     * participantsMap.
     */
    public void onChatMessageReceived(Participant participant, ChatMessage chatMessage) {
        if (RegisterMessageEventListener != null) {
            RegisterMessageEventListener.onChatMessageReceived(participant, chatMessage);
        }
    }

    /**
     * Passes the host participant and its joined or left state to the host listener.
     */
    public void onConferenceHostStatusChanged(Participant host, ConnectorConferenceHostState hostStatus) {
        if (RegisterHostEventListener != null) {
            RegisterHostEventListener.onConferenceHostStatusChanged(host, hostStatus);
        }
    }

    /**
     * Goes to the reconnect listener, not to the Connect status. A connect status therefore does
     * not see a lost conference through this path.
     */
    public void onConferenceLost(ConnectorFailReason reason) {
        if (RegisterReconnectEventListener != null) {
            RegisterReconnectEventListener.onConferenceLost(reason);
        }
    }

    /**
     * Forwards the new conference mode (lobby, lecture or group) to its listener.
     */
    public void onConferenceModeChanged(ConnectorConferenceMode conferenceMode) {
        if (RegisterConferenceModeEventListener != null) {
            RegisterConferenceModeEventListener.onConferenceModeChanged(conferenceMode);
        }
    }

    /**
     * Hands the listener the same props object it received; no copy is made.
     * ConnectorConnectionProperties.equals can compare it with an earlier one.
     */
    public void onConnectionPropertiesChanged(Connector.ConnectorConnectionProperties props) {
        if (RegisterConnectionPropertiesEventListener != null) {
            RegisterConnectionPropertiesEventListener.onConnectionPropertiesChanged(props);
        }
    }

    /**
     * Reaches the status from the latest connect call. Connect is not cleared afterwards, so any
     * later disconnect event reaches that same status again.
     */
    public void onDisconnected(ConnectorDisconnectReason reason) {
        if (Connect != null) {
            Connect.onDisconnected(reason);
        }
    }

    /**
     * Forwards the whole list to the participant listener, and leaves participantsMap unchanged.
     */
    public void onDynamicParticipantChanged(ArrayList<Participant> participants) {
        if (RegisterParticipantEventListener != null) {
            RegisterParticipantEventListener.onDynamicParticipantChanged(participants);
        }
    }

    /**
     * Forwards an error code and message to the error listener. No other state changes.
     */
    public void onError(ConnectorErrorCode errorCode, String message) {
        if (RegisterErrorEventListener != null) {
            RegisterErrorEventListener.onError(errorCode, message);
        }
    }

    /**
     * Reaches the status from the latest connect call with the failure reason; Connect stays set
     * afterwards.
     */
    public void onFailure(ConnectorFailReason reason) {
        if (Connect != null) {
            Connect.onFailure(reason);
        }
    }

    /**
     * Forwards both lists and the result to the callback stored by getRecordingServiceProfiles.
     * The slot is kept, so a repeated result would reach the same callback again.
     */
    public void onGetRecordingServiceProfiles(ArrayList<String> recordingServiceProfileNames, ArrayList<String> recordingServiceProfileValues, ConnectorRecordingServiceResult result) {
        if (GetRecordingServiceProfiles != null) {
            GetRecordingServiceProfiles.onGetRecordingServiceProfiles(recordingServiceProfileNames, recordingServiceProfileValues, result);
        }
    }

    /**
     * Shares the lecture-mode listener with onPresenterChanged, so registering it covers both
     * hand-raise and presenter events.
     */
    public void onHandRaised(ArrayList<Participant> participants) {
        if (RegisterLectureModeEventListener != null) {
            RegisterLectureModeEventListener.onHandRaised(participants);
        }
    }

    /**
     * Reaches the callback from the latest inviteParticipant call. Overlapping invites share this
     * slot, so every result arrives at the newest callback, each with its own roomEntityId.
     */
    public void onInviteResult(String roomEntityId, ConnectorModerationResult result) {
        if (InviteParticipant != null) {
            InviteParticipant.onInviteResult(roomEntityId, result);
        }
    }

    /**
     * The added, removed, selected and state events for local cameras share one listener field.
     * Frames use a separate field.
     */
    public void onLocalCameraAdded(LocalCamera localCamera) {
        if (RegisterLocalCameraEventListener != null) {
            RegisterLocalCameraEventListener.onLocalCameraAdded(localCamera);
        }
    }

    /**
     * Frame delivery uses its own slot, filled by registerLocalCameraFrameListener. The frame
     * object is passed on without copying.
     */
    public void onLocalCameraFrame(LocalCamera localCamera, VideoFrame videoFrame) {
        if (RegisterLocalCameraFrameListener != null) {
            RegisterLocalCameraFrameListener.onLocalCameraFrame(localCamera, videoFrame);
        }
    }

    /**
     * Device removal is forwarded only; no local-device map exists, so nothing is removed here.
     */
    public void onLocalCameraRemoved(LocalCamera localCamera) {
        if (RegisterLocalCameraEventListener != null) {
            RegisterLocalCameraEventListener.onLocalCameraRemoved(localCamera);
        }
    }

    /**
     * Reports which local camera became selected, for example after selectLocalCamera or
     * cycleCamera has been called.
     */
    public void onLocalCameraSelected(LocalCamera localCamera) {
        if (RegisterLocalCameraEventListener != null) {
            RegisterLocalCameraEventListener.onLocalCameraSelected(localCamera);
        }
    }

    /**
     * Forwards the camera together with its new Device.DeviceState.
     */
    public void onLocalCameraStateUpdated(LocalCamera localCamera, Device.DeviceState state) {
        if (RegisterLocalCameraEventListener != null) {
            RegisterLocalCameraEventListener.onLocalCameraStateUpdated(localCamera, state);
        }
    }

    /**
     * Four microphone events share one listener field. Energy and frames each have their own
     * field.
     */
    public void onLocalMicrophoneAdded(LocalMicrophone localMicrophone) {
        if (RegisterLocalMicrophoneEventListener != null) {
            RegisterLocalMicrophoneEventListener.onLocalMicrophoneAdded(localMicrophone);
        }
    }

    /**
     * micDB is forwarded as received; no scaling or clamping is done here.
     */
    public void onLocalMicrophoneEnergy(LocalMicrophone localMicrophone, int micDB) {
        if (RegisterLocalMicrophoneEnergyListener != null) {
            RegisterLocalMicrophoneEnergyListener.onLocalMicrophoneEnergy(localMicrophone, micDB);
        }
    }

    /**
     * Audio frames go to the frame listener stored by registerLocalMicrophoneFrameListener.
     */
    public void onLocalMicrophoneFrame(LocalMicrophone localMicrophone, AudioFrame audioFrame) {
        if (RegisterLocalMicrophoneFrameListener != null) {
            RegisterLocalMicrophoneFrameListener.onLocalMicrophoneFrame(localMicrophone, audioFrame);
        }
    }

    /**
     * Forwards a removed microphone; no Java state changes.
     */
    public void onLocalMicrophoneRemoved(LocalMicrophone localMicrophone) {
        if (RegisterLocalMicrophoneEventListener != null) {
            RegisterLocalMicrophoneEventListener.onLocalMicrophoneRemoved(localMicrophone);
        }
    }

    /**
     * Forwards the microphone that became selected.
     */
    public void onLocalMicrophoneSelected(LocalMicrophone localMicrophone) {
        if (RegisterLocalMicrophoneEventListener != null) {
            RegisterLocalMicrophoneEventListener.onLocalMicrophoneSelected(localMicrophone);
        }
    }

    /**
     * Forwards the microphone together with its new device state.
     */
    public void onLocalMicrophoneStateUpdated(LocalMicrophone localMicrophone, Device.DeviceState state) {
        if (RegisterLocalMicrophoneEventListener != null) {
            RegisterLocalMicrophoneEventListener.onLocalMicrophoneStateUpdated(localMicrophone, state);
        }
    }

    /**
     * The added, removed, selected and state events for monitors share one listener field. Frames
     * have a separate field.
     */
    public void onLocalMonitorAdded(LocalMonitor localMonitor) {
        if (RegisterLocalMonitorEventListener != null) {
            RegisterLocalMonitorEventListener.onLocalMonitorAdded(localMonitor);
        }
    }

    /**
     * Monitor frames go to the field filled by registerLocalMonitorFrameListener.
     */
    public void onLocalMonitorFrame(LocalMonitor monitor, VideoFrame videoFrame) {
        if (RegisterLocalMonitorFrameListener != null) {
            RegisterLocalMonitorFrameListener.onLocalMonitorFrame(monitor, videoFrame);
        }
    }

    /**
     * Forwards a removed monitor only.
     */
    public void onLocalMonitorRemoved(LocalMonitor localMonitor) {
        if (RegisterLocalMonitorEventListener != null) {
            RegisterLocalMonitorEventListener.onLocalMonitorRemoved(localMonitor);
        }
    }

    /**
     * Forwards the monitor that became selected.
     */
    public void onLocalMonitorSelected(LocalMonitor localMonitor) {
        if (RegisterLocalMonitorEventListener != null) {
            RegisterLocalMonitorEventListener.onLocalMonitorSelected(localMonitor);
        }
    }

    /**
     * Forwards the monitor together with its new device state.
     */
    public void onLocalMonitorStateUpdated(LocalMonitor localMonitor, Device.DeviceState state) {
        if (RegisterLocalMonitorEventListener != null) {
            RegisterLocalMonitorEventListener.onLocalMonitorStateUpdated(localMonitor, state);
        }
    }

    /**
     * Speakers have only these four events and no frame or energy listener.
     */
    public void onLocalSpeakerAdded(LocalSpeaker localSpeaker) {
        if (RegisterLocalSpeakerEventListener != null) {
            RegisterLocalSpeakerEventListener.onLocalSpeakerAdded(localSpeaker);
        }
    }

    /**
     * Forwards a removed speaker only.
     */
    public void onLocalSpeakerRemoved(LocalSpeaker localSpeaker) {
        if (RegisterLocalSpeakerEventListener != null) {
            RegisterLocalSpeakerEventListener.onLocalSpeakerRemoved(localSpeaker);
        }
    }

    /**
     * Forwards the speaker that became selected.
     */
    public void onLocalSpeakerSelected(LocalSpeaker localSpeaker) {
        if (RegisterLocalSpeakerEventListener != null) {
            RegisterLocalSpeakerEventListener.onLocalSpeakerSelected(localSpeaker);
        }
    }

    /**
     * Forwards the speaker together with its new device state.
     */
    public void onLocalSpeakerStateUpdated(LocalSpeaker localSpeaker, Device.DeviceState state) {
        if (RegisterLocalSpeakerEventListener != null) {
            RegisterLocalSpeakerEventListener.onLocalSpeakerStateUpdated(localSpeaker, state);
        }
    }

    /**
     * The added, removed, selected and state events for local window shares share one field.
     * Frames use another.
     */
    public void onLocalWindowShareAdded(LocalWindowShare share) {
        if (RegisterLocalWindowShareEventListener != null) {
            RegisterLocalWindowShareEventListener.onLocalWindowShareAdded(share);
        }
    }

    /**
     * Frames go to the field filled by registerLocalWindowShareFrameListener.
     */
    public void onLocalWindowShareFrame(LocalWindowShare share, VideoFrame videoFrame) {
        if (RegisterLocalWindowShareFrameListener != null) {
            RegisterLocalWindowShareFrameListener.onLocalWindowShareFrame(share, videoFrame);
        }
    }

    /**
     * Forwards a removed window share only.
     */
    public void onLocalWindowShareRemoved(LocalWindowShare share) {
        if (RegisterLocalWindowShareEventListener != null) {
            RegisterLocalWindowShareEventListener.onLocalWindowShareRemoved(share);
        }
    }

    /**
     * Forwards the window share that became selected.
     */
    public void onLocalWindowShareSelected(LocalWindowShare share) {
        if (RegisterLocalWindowShareEventListener != null) {
            RegisterLocalWindowShareEventListener.onLocalWindowShareSelected(share);
        }
    }

    /**
     * Forwards the window share together with its new device state.
     */
    public void onLocalWindowShareStateUpdated(LocalWindowShare share, Device.DeviceState state) {
        if (RegisterLocalWindowShareEventListener != null) {
            RegisterLocalWindowShareEventListener.onLocalWindowShareStateUpdated(share, state);
        }
    }

    /**
     * Result for the callback stored by lockRoom. The slot is kept, not cleared.
     */
    public void onLockRoomResult(ConnectorModerationResult result) {
        if (LockRoom != null) {
            LockRoom.onLockRoomResult(result);
        }
    }

    /**
     * The filter given to registerLogEventListener goes only to native code; nothing here filters
     * records.
     */
    public void onLog(LogRecord logRecord) {
        if (RegisterLogEventListener != null) {
            RegisterLogEventListener.onLog(logRecord);
        }
    }

    /**
     * Forwards the loudest participant and the audioOnly flag as received.
     */
    public void onLoudestParticipantChanged(Participant participant, boolean audioOnly) {
        if (RegisterParticipantEventListener != null) {
            RegisterParticipantEventListener.onLoudestParticipantChanged(participant, audioOnly);
        }
    }

    /**
     * Second resource-manager event; it shares a listener with onAvailableResourcesChanged.
     */
    public void onMaxRemoteSourcesChanged(int maxRemoteSources) {
        if (RegisterResourceManagerEventListener != null) {
            RegisterResourceManagerEventListener.onMaxRemoteSourcesChanged(maxRemoteSources);
        }
    }

    /**
     * Forwards the device type, moderation type and enable flag to the moderation-command
     * listener.
     */
    public void onModerationCommandReceived(Device.DeviceType deviceType, Room.RoomModerationType moderationType, boolean enable) {
        if (RegisterModerationCommandEventListener != null) {
            RegisterModerationCommandEventListener.onModerationCommandReceived(deviceType, moderationType, enable);
        }
    }

    /**
     * Forwards the target, result, action type and reason to the moderation-result listener.
     */
    public void onModerationResult(Participant targetParticipant, ConnectorModerationResult result, ConnectorModerationActionType moderationActionType, String reason) {
        if (RegisterModerationResultEventListener != null) {
            RegisterModerationResultEventListener.onModerationResult(targetParticipant, result, moderationActionType, reason);
        }
    }

    /**
     * Network interface add, remove, select and state events share one listener field.
     */
    public void onNetworkInterfaceAdded(NetworkInterface networkInterface) {
        if (RegisterNetworkInterfaceEventListener != null) {
            RegisterNetworkInterfaceEventListener.onNetworkInterfaceAdded(networkInterface);
        }
    }

    /**
     * Forwards a removed network interface; no Java state changes.
     */
    public void onNetworkInterfaceRemoved(NetworkInterface networkInterface) {
        if (RegisterNetworkInterfaceEventListener != null) {
            RegisterNetworkInterfaceEventListener.onNetworkInterfaceRemoved(networkInterface);
        }
    }

    /**
     * Forwards the selected interface with its transport type.
     */
    public void onNetworkInterfaceSelected(NetworkInterface networkInterface, NetworkInterface.NetworkInterfaceTransportType transportType) {
        if (RegisterNetworkInterfaceEventListener != null) {
            RegisterNetworkInterfaceEventListener.onNetworkInterfaceSelected(networkInterface, transportType);
        }
    }

    /**
     * Forwards the interface together with its new state.
     */
    public void onNetworkInterfaceStateUpdated(NetworkInterface networkInterface, NetworkInterface.NetworkInterfaceState state) {
        if (RegisterNetworkInterfaceEventListener != null) {
            RegisterNetworkInterfaceEventListener.onNetworkInterfaceStateUpdated(networkInterface, state);
        }
    }

    /**
     * Stores the participant under getId() before notifying the listener. A second join with the
     * same id replaces the stored object. The map is updated even when no Java listener is set. A
     * null participant throws at getId before the listener runs.
     */
    public void onParticipantJoined(Participant participant) {
        participantsMap.put(participant.getId(), participant);
        if (RegisterParticipantEventListener != null) {
            RegisterParticipantEventListener.onParticipantJoined(participant);
        }
    }

    /**
     * Notifies the listener first and removes the entry afterwards. If the listener throws, the
     * entry stays in the map. Removing an id that is not present does nothing.
     */
    public void onParticipantLeft(Participant participant) {
        if (RegisterParticipantEventListener != null) {
            RegisterParticipantEventListener.onParticipantLeft(participant);
        }
        participantsMap.remove(participant.getId());
    }

    /**
     * Forwards the new presenter through the lecture-mode listener.
     */
    public void onPresenterChanged(Participant presenter) {
        if (RegisterLectureModeEventListener != null) {
            RegisterLectureModeEventListener.onPresenterChanged(presenter);
        }
    }

    /**
     * Result for the callback stored by raiseHand, carrying the resulting hand state.
     */
    public void onRaiseHandResponse(Participant.ParticipantHandState handState) {
        if (RaiseHand != null) {
            RaiseHand.onRaiseHandResponse(handState);
        }
    }

    /**
     * Forwards a completed reconnect to the reconnect listener.
     */
    public void onReconnected() {
        if (RegisterReconnectEventListener != null) {
            RegisterReconnectEventListener.onReconnected();
        }
    }

    /**
     * Passes the attempt counters unchanged. For example, the second of five tries arrives as
     * attemptCount 2 and maxAttempts 5.
     */
    public void onReconnecting(int attemptCount, int maxAttempts, ConnectorFailReason reason) {
        if (RegisterReconnectEventListener != null) {
            RegisterReconnectEventListener.onReconnecting(attemptCount, maxAttempts, reason);
        }
    }

    /**
     * Each of the four recording results has its own slot. A pause result reaches only the
     * callback stored by pauseRecording.
     */
    public void onRecordingServicePauseResult(ConnectorModerationResult result) {
        if (PauseRecording != null) {
            PauseRecording.onRecordingServicePauseResult(result);
        }
    }

    /**
     * Reaches the callback stored by resumeRecording.
     */
    public void onRecordingServiceResumeResult(ConnectorModerationResult result) {
        if (ResumeRecording != null) {
            ResumeRecording.onRecordingServiceResumeResult(result);
        }
    }

    /**
     * Reaches the callback stored by startRecording.
     */
    public void onRecordingServiceStartResult(ConnectorModerationResult result) {
        if (StartRecording != null) {
            StartRecording.onRecordingServiceStartResult(result);
        }
    }

    /**
     * Reaches the callback stored by stopRecording.
     */
    public void onRecordingServiceStopResult(ConnectorModerationResult result) {
        if (StopRecording != null) {
            StopRecording.onRecordingServiceStopResult(result);
        }
    }

    /**
     * Stores the camera under getId() before notifying the listener, replacing an entry with the
     * same id. The map is updated even without a Java listener.
     */
    public void onRemoteCameraAdded(RemoteCamera remoteCamera, Participant participant) {
        remoteCamerasMap.put(remoteCamera.getId(), remoteCamera);
        if (RegisterRemoteCameraEventListener != null) {
            RegisterRemoteCameraEventListener.onRemoteCameraAdded(remoteCamera, participant);
        }
    }

    public void onRemoteCameraFirstFrameReceived(RemoteCamera remoteCamera) {
        // Looks up the callback that requestVideoForRemoteCamera stored for this camera id.
        IRequestVideoForRemoteCamera callback = onRemoteCameraFirstFrameReceivedCallbacksMap.get(remoteCamera.getId());
        if (callback != null) {
            callback.onRemoteCameraFirstFrameReceived(remoteCamera);
            // Removed only after the callback returns, which makes it one-shot. If the callback
            // throws, the entry stays. If the stored value was null, nothing is called and the
            // entry also stays.
            onRemoteCameraFirstFrameReceivedCallbacksMap.remove(remoteCamera.getId());
        }
    }

    /**
     * Forwards a remote camera frame together with its participant.
     */
    public void onRemoteCameraFrame(RemoteCamera remoteCamera, Participant participant, VideoFrame videoFrame) {
        if (RegisterRemoteCameraFrameListener != null) {
            RegisterRemoteCameraFrameListener.onRemoteCameraFrame(remoteCamera, participant, videoFrame);
        }
    }

    /**
     * Listener first, then removal, as in onParticipantLeft. A listener exception leaves the
     * camera in remoteCamerasMap.
     */
    public void onRemoteCameraRemoved(RemoteCamera remoteCamera, Participant participant) {
        if (RegisterRemoteCameraEventListener != null) {
            RegisterRemoteCameraEventListener.onRemoteCameraRemoved(remoteCamera, participant);
        }
        remoteCamerasMap.remove(remoteCamera.getId());
    }

    /**
     * Forwards the camera, its participant and the new device state.
     */
    public void onRemoteCameraStateUpdated(RemoteCamera remoteCamera, Participant participant, Device.DeviceState state) {
        if (RegisterRemoteCameraEventListener != null) {
            RegisterRemoteCameraEventListener.onRemoteCameraStateUpdated(remoteCamera, participant, state);
        }
    }

    /**
     * Stores the microphone under getId() before the listener call, replacing an entry with the
     * same id.
     */
    public void onRemoteMicrophoneAdded(RemoteMicrophone microphone, Participant participant) {
        remoteMicrophonesMap.put(microphone.getId(), microphone);
        if (RegisterRemoteMicrophoneEventListener != null) {
            RegisterRemoteMicrophoneEventListener.onRemoteMicrophoneAdded(microphone, participant);
        }
    }

    /**
     * micDB is passed through with the owning participant, without scaling.
     */
    public void onRemoteMicrophoneEnergy(RemoteMicrophone remoteMicrophone, Participant participant, int micDB) {
        if (RegisterRemoteMicrophoneEnergyListener != null) {
            RegisterRemoteMicrophoneEnergyListener.onRemoteMicrophoneEnergy(remoteMicrophone, participant, micDB);
        }
    }

    /**
     * Forwards a remote audio frame together with its participant.
     */
    public void onRemoteMicrophoneFrame(RemoteMicrophone remoteMicrophone, Participant participant, AudioFrame audioFrame) {
        if (RegisterRemoteMicrophoneFrameListener != null) {
            RegisterRemoteMicrophoneFrameListener.onRemoteMicrophoneFrame(remoteMicrophone, participant, audioFrame);
        }
    }

    /**
     * The listener runs before the entry is removed from remoteMicrophonesMap.
     */
    public void onRemoteMicrophoneRemoved(RemoteMicrophone microphone, Participant participant) {
        if (RegisterRemoteMicrophoneEventListener != null) {
            RegisterRemoteMicrophoneEventListener.onRemoteMicrophoneRemoved(microphone, participant);
        }
        remoteMicrophonesMap.remove(microphone.getId());
    }

    /**
     * Forwards the microphone, its participant and the new device state.
     */
    public void onRemoteMicrophoneStateUpdated(RemoteMicrophone remoteMicrophone, Participant participant, Device.DeviceState state) {
        if (RegisterRemoteMicrophoneEventListener != null) {
            RegisterRemoteMicrophoneEventListener.onRemoteMicrophoneStateUpdated(remoteMicrophone, participant, state);
        }
    }

    /**
     * Remote renderers are not kept in any map; these three events are forwarded only.
     */
    public void onRemoteRendererAdded(RemoteRenderer remoteRenderer) {
        if (RegisterRemoteRendererEventListener != null) {
            RegisterRemoteRendererEventListener.onRemoteRendererAdded(remoteRenderer);
        }
    }

    /**
     * Forwards a removed renderer only.
     */
    public void onRemoteRendererRemoved(RemoteRenderer remoteRenderer) {
        if (RegisterRemoteRendererEventListener != null) {
            RegisterRemoteRendererEventListener.onRemoteRendererRemoved(remoteRenderer);
        }
    }

    /**
     * Forwards the renderer together with its new device state.
     */
    public void onRemoteRendererStateUpdated(RemoteRenderer remoteRenderer, Device.DeviceState state) {
        if (RegisterRemoteRendererEventListener != null) {
            RegisterRemoteRendererEventListener.onRemoteRendererStateUpdated(remoteRenderer, state);
        }
    }

    /**
     * Remote speaker events carry no participant and are not mapped.
     */
    public void onRemoteSpeakerAdded(RemoteSpeaker remoteSpeaker) {
        if (RegisterRemoteSpeakerEventListener != null) {
            RegisterRemoteSpeakerEventListener.onRemoteSpeakerAdded(remoteSpeaker);
        }
    }

    /**
     * Forwards a removed remote speaker only.
     */
    public void onRemoteSpeakerRemoved(RemoteSpeaker remoteSpeaker) {
        if (RegisterRemoteSpeakerEventListener != null) {
            RegisterRemoteSpeakerEventListener.onRemoteSpeakerRemoved(remoteSpeaker);
        }
    }

    /**
     * Forwards the remote speaker together with its new device state.
     */
    public void onRemoteSpeakerStateUpdated(RemoteSpeaker remoteSpeaker, Device.DeviceState state) {
        if (RegisterRemoteSpeakerEventListener != null) {
            RegisterRemoteSpeakerEventListener.onRemoteSpeakerStateUpdated(remoteSpeaker, state);
        }
    }

    /**
     * Stores the window share under getId() before notifying the listener, replacing an entry with
     * the same id.
     */
    public void onRemoteWindowShareAdded(RemoteWindowShare remoteWindowShare, Participant participant) {
        remoteWindowSharesMap.put(remoteWindowShare.getId(), remoteWindowShare);
        if (RegisterRemoteWindowShareEventListener != null) {
            RegisterRemoteWindowShareEventListener.onRemoteWindowShareAdded(remoteWindowShare, participant);
        }
    }

    public void onRemoteWindowShareFirstFrameReceived(RemoteWindowShare remoteWindowShare) {
        // Looks up the callback that requestVideoForRemoteWindowShare stored for this share's id.
        IRequestVideoForRemoteWindowShare callback = onRemoteWindowShareFirstFrameReceivedCallbacksMap.get(remoteWindowShare.getId());
        if (callback != null) {
            callback.onRemoteWindowShareFirstFrameReceived(remoteWindowShare);
            // Removed only after the callback returns, so it runs once per request; an exception
            // or a stored null leaves the entry.
            onRemoteWindowShareFirstFrameReceivedCallbacksMap.remove(remoteWindowShare.getId());
        }
    }

    /**
     * Forwards a remote window share frame together with its participant.
     */
    public void onRemoteWindowShareFrame(RemoteWindowShare remoteWindowShare, Participant participant, VideoFrame videoFrame) {
        if (RegisterRemoteWindowShareFrameListener != null) {
            RegisterRemoteWindowShareFrameListener.onRemoteWindowShareFrame(remoteWindowShare, participant, videoFrame);
        }
    }

    /**
     * The listener is called first; remoteWindowSharesMap loses the entry only if it returns
     * normally.
     */
    public void onRemoteWindowShareRemoved(RemoteWindowShare remoteWindowShare, Participant participant) {
        if (RegisterRemoteWindowShareEventListener != null) {
            RegisterRemoteWindowShareEventListener.onRemoteWindowShareRemoved(remoteWindowShare, participant);
        }
        remoteWindowSharesMap.remove(remoteWindowShare.getId());
    }

    /**
     * Forwards the share, its participant and the new device state.
     */
    public void onRemoteWindowShareStateUpdated(RemoteWindowShare remoteWindowShare, Participant participant, Device.DeviceState state) {
        if (RegisterRemoteWindowShareEventListener != null) {
            RegisterRemoteWindowShareEventListener.onRemoteWindowShareStateUpdated(remoteWindowShare, participant, state);
        }
    }

    /**
     * Reaches the callback stored by removeModeratorRole.
     */
    public void onRemoveModeratorRoleResult(ConnectorModerationResult result) {
        if (RemoveModeratorRole != null) {
            RemoveModeratorRole.onRemoveModeratorRoleResult(result);
        }
    }

    /**
     * Reaches the callback stored by removeRoomPIN.
     */
    public void onRemoveRoomPINResult(ConnectorModerationResult result) {
        if (RemoveRoomPIN != null) {
            RemoveRoomPIN.onRemoveRoomPINResult(result);
        }
    }

    /**
     * Reaches the callback stored by requestModeratorRole.
     */
    public void onRequestModeratorRoleResult(ConnectorModerationResult result) {
        if (RequestModeratorRole != null) {
            RequestModeratorRole.onRequestModeratorRoleResult(result);
        }
    }

    /**
     * Reaches the callback stored by setRoomPIN.
     */
    public void onSetRoomPINResult(ConnectorModerationResult result) {
        if (SetRoomPIN != null) {
            SetRoomPIN.onSetRoomPINResult(result);
        }
    }

    /**
     * Reaches the status from the latest connect call; the Connect slot stays set afterwards.
     */
    public void onSuccess() {
        if (Connect != null) {
            Connect.onSuccess();
        }
    }

    /**
     * Reaches the callback stored by unlockRoom.
     */
    public void onUnlockRoomResult(ConnectorModerationResult result) {
        if (UnlockRoom != null) {
            UnlockRoom.onUnlockRoomResult(result);
        }
    }

    /**
     * All arguments are forwarded. searchUsers returns only a boolean, so matchString and callId
     * are what tell results apart. Overlapping searches all report to the newest ISearchUsers.
     */
    public void onUserSearchResults(String matchString, int matchType, ConnectorSearchResult searchResult, ArrayList<ContactInfo> contacts, long callId) {
        if (SearchUsers != null) {
            SearchUsers.onUserSearchResults(matchString, matchType, searchResult, contacts, callId);
        }
    }

    /**
     * Virtual video source events share one listener, including the buffer-release event.
     */
    public void onVirtualVideoSourceAdded(VirtualVideoSource virtualVideoSource) {
        if (RegisterVirtualVideoSourceEventListener != null) {
            RegisterVirtualVideoSourceEventListener.onVirtualVideoSourceAdded(virtualVideoSource);
        }
    }

    /**
     * The byte array and lengthBytes are forwarded unchanged; no copy is made here.
     */
    public void onVirtualVideoSourceExternalMediaBufferReleased(VirtualVideoSource virtualVideoSource, byte[] ptr, long lengthBytes) {
        if (RegisterVirtualVideoSourceEventListener != null) {
            RegisterVirtualVideoSourceEventListener.onVirtualVideoSourceExternalMediaBufferReleased(virtualVideoSource, ptr, lengthBytes);
        }
    }

    /**
     * Forwards a removed virtual video source only.
     */
    public void onVirtualVideoSourceRemoved(VirtualVideoSource virtualVideoSource) {
        if (RegisterVirtualVideoSourceEventListener != null) {
            RegisterVirtualVideoSourceEventListener.onVirtualVideoSourceRemoved(virtualVideoSource);
        }
    }

    /**
     * Forwards the virtual video source together with its new device state.
     */
    public void onVirtualVideoSourceStateUpdated(VirtualVideoSource virtualVideoSource, Device.DeviceState state) {
        if (RegisterVirtualVideoSourceEventListener != null) {
            RegisterVirtualVideoSourceEventListener.onVirtualVideoSourceStateUpdated(virtualVideoSource, state);
        }
    }

    /**
     * The listener receives only the proxy address.
     */
    public void onWebProxyCredentialsRequest(String address) {
        if (RegisterWebProxyEventListener != null) {
            RegisterWebProxyEventListener.onWebProxyCredentialsRequest(address);
        }
    }

    /**
     * Has no on prefix, unlike the other entry points. It forwards both recorder flags unchanged.
     */
    public void recorderInCall(boolean recorderInCall, boolean recorderPaused) {
        if (RegisterRecorderInCallEventListener != null) {
            RegisterRecorderInCallEventListener.recorderInCall(recorderInCall, recorderPaused);
        }
    }

    /**
     * From here the public methods are thin wrappers. Each passes objPtr and its arguments to the
     * matching native method and returns the result unchanged, with no argument checks in Java.
     */
    public boolean addMessageClass(String messageClass) {
        return addMessageClassNative(objPtr, messageClass);
    }

    /**
     * The participant and reason go to native code as given.
     */
    public boolean approveRaisedHand(Participant participant, String reason) {
        return approveRaisedHandNative(objPtr, participant, reason);
    }

    /**
     * Takes the same three view arguments as the main constructor and hands them to native code
     * for an existing connector.
     */
    public boolean assignViewToCompositeRenderer(Object viewHandle, Connector.ConnectorViewStyle viewStyle, int remoteParticipants) {
        return assignViewToCompositeRendererNative(objPtr, viewHandle, viewStyle, remoteParticipants);
    }

    /**
     * Binds a platform view object to a local camera; viewId is passed as an untyped Object.
     */
    public boolean assignViewToLocalCamera(Object viewId, LocalCamera localCamera, boolean cropToFit, boolean mirror) {
        return assignViewToLocalCameraNative(objPtr, viewId, localCamera, cropToFit, mirror);
    }

    /**
     * Binds a view to a local monitor with the same two flags as the camera variant.
     */
    public boolean assignViewToLocalMonitor(Object viewHandle, LocalMonitor localMonitor, boolean cropToFit, boolean mirror) {
        return assignViewToLocalMonitorNative(objPtr, viewHandle, localMonitor, cropToFit, mirror);
    }

    /**
     * Binds a view to a local window share.
     */
    public boolean assignViewToLocalWindowShare(Object viewHandle, LocalWindowShare localWindowShare, boolean cropToFit, boolean mirror) {
        return assignViewToLocalWindowShareNative(objPtr, viewHandle, localWindowShare, cropToFit, mirror);
    }

    /**
     * Binds a view to a remote camera.
     */
    public boolean assignViewToRemoteCamera(Object viewHandle, RemoteCamera remoteCamera, boolean cropToFit, boolean mirror) {
        return assignViewToRemoteCameraNative(objPtr, viewHandle, remoteCamera, cropToFit, mirror);
    }

    /**
     * Binds a view to a remote window share.
     */
    public boolean assignViewToRemoteWindowShare(Object viewHandle, RemoteWindowShare remoteWindowShare, boolean cropToFit, boolean mirror) {
        return assignViewToRemoteWindowShareNative(objPtr, viewHandle, remoteWindowShare, cropToFit, mirror);
    }

    /**
     * Binds a view to a virtual video source.
     */
    public boolean assignViewToVirtualVideoSource(Object viewHandle, VirtualVideoSource virtualVideoSource, boolean cropToFit, boolean mirror) {
        return assignViewToVirtualVideoSourceNative(objPtr, viewHandle, virtualVideoSource, cropToFit, mirror);
    }

    /**
     * Returns only the native result; a selection made this way is reported through
     * onLocalCameraSelected if a camera listener is set.
     */
    public boolean cycleCamera() {
        return cycleCameraNative(objPtr);
    }

    /**
     * The microphone counterpart of cycleCamera.
     */
    public boolean cycleMicrophone() {
        return cycleMicrophoneNative(objPtr);
    }

    /**
     * The speaker counterpart of cycleCamera.
     */
    public boolean cycleSpeaker() {
        return cycleSpeakerNative(objPtr);
    }

    /**
     * No source object is returned. A VirtualVideoSource reaches Java only through
     * onVirtualVideoSourceAdded and the other virtual-source events.
     */
    public boolean createVirtualVideoSource(VirtualVideoSource.VirtualVideoSourceType type, String mediaUri, String name) {
        return createVirtualVideoSourceNative(objPtr, type, mediaUri, name);
    }

    /**
     * Takes a source object that Java obtained earlier from the virtual-source events.
     */
    public boolean destroyVirtualVideoSource(VirtualVideoSource virtualVideoSource) {
        return destroyVirtualVideoSourceNative(objPtr, virtualVideoSource);
    }

    /**
     * Returns nothing, so a failure cannot be seen from Java.
     */
    public void disable() {
        disableNative(objPtr);
    }

    /**
     * One flag covers both directions; the reason string is sent as given.
     */
    public boolean disableAudioForAll(boolean mute, String reason) {
        return disableAudioForAllNative(objPtr, mute, reason);
    }

    /**
     * Per-participant form of disableAudioForAll.
     */
    public boolean disableAudioForParticipant(Participant participant, boolean mute, String reason) {
        return disableAudioForParticipantNative(objPtr, participant, mute, reason);
    }

    /**
     * Takes only a reason; there is no flag, unlike disableAudioForAll.
     */
    public boolean disableAudioSilenceForAll(String reason) {
        return disableAudioSilenceForAllNative(objPtr, reason);
    }

    /**
     * Per-participant form of disableAudioSilenceForAll.
     */
    public boolean disableAudioSilenceForParticipant(Participant participant, String reason) {
        return disableAudioSilenceForParticipantNative(objPtr, participant, reason);
    }

    /**
     * void, like disable; there is no result to check.
     */
    public void disableDebug() {
        disableDebugNative(objPtr);
    }

    /**
     * The hide flag and reason go to native code for all participants.
     */
    public boolean disableVideoForAll(boolean hide, String reason) {
        return disableVideoForAllNative(objPtr, hide, reason);
    }

    /**
     * Per-participant form of disableVideoForAll.
     */
    public boolean disableVideoForParticipant(Participant participant, boolean hide, String reason) {
        return disableVideoForParticipantNative(objPtr, participant, hide, reason);
    }

    /**
     * Takes only a reason, like disableAudioSilenceForAll.
     */
    public boolean disableVideoSilenceForAll(String reason) {
        return disableVideoSilenceForAllNative(objPtr, reason);
    }

    /**
     * Per-participant form of disableVideoSilenceForAll.
     */
    public boolean disableVideoSilenceForParticipant(Participant participant, String reason) {
        return disableVideoSilenceForParticipantNative(objPtr, participant, reason);
    }

    /**
     * Connect is left in place, so a disconnect event that follows still reaches the status from
     * the connect call.
     */
    public boolean disconnect() {
        return disconnectNative(objPtr);
    }

    /**
     * Sends only a reason; compare dismissRaisedHand, which takes a participant list.
     */
    public boolean dismissAllRaisedHands(String reason) {
        return dismissAllRaisedHandsNative(objPtr, reason);
    }

    /**
     * The list is passed to native code as the same ArrayList object, not copied.
     */
    public boolean dismissRaisedHand(ArrayList<Participant> participants, String reason) {
        return dismissRaisedHandNative(objPtr, participants, reason);
    }

    /**
     * Sends a reason for dropping every participant.
     */
    public boolean dropAllParticipants(String reason) {
        return dropAllParticipantsNative(objPtr, reason);
    }

    /**
     * Single-participant form of dropAllParticipants.
     */
    public boolean dropParticipant(Participant participant, String reason) {
        return dropParticipantNative(objPtr, participant, reason);
    }

    /**
     * Port and tracing string are passed as given; disableDebug takes no arguments.
     */
    public boolean enableDebug(int port, String tracing) {
        return enableDebugNative(objPtr, port, tracing);
    }

    /**
     * Reads back the receive limit set by setMaxReceiveBitRate or setMaxBitRate.
     */
    public int getMaxReceiveBitRate() {
        return getMaxReceiveBitRateNative(objPtr);
    }

    /**
     * Reads back the send limit set by setMaxSendBitRate or setMaxBitRate.
     */
    public int getMaxSendBitRate() {
        return getMaxSendBitRateNative(objPtr);
    }

    /**
     * Returns the native options string as is; setOptions sends a string the other way.
     */
    public String getOptions() {
        return getOptionsNative(objPtr);
    }

    /**
     * Pairs with setRendererOptionsForViewId for the same view object.
     */
    public String getRendererOptionsForViewId(Object viewId) {
        return getRendererOptionsForViewIdNative(objPtr, viewId);
    }

    /**
     * The only way to poll the connection state; the enum comes straight from native code.
     */
    public ConnectorState getState() {
        return getStateNative(objPtr);
    }

    /**
     * The JSON comes back as a plain string; it is not parsed here.
     */
    public String getStatsJson() {
        return getStatsJsonNative(objPtr);
    }

    /**
     * Full version string from native code.
     */
    public String getVersion() {
        return getVersionNative(objPtr);
    }

    /**
     * Variant of getVersion that calls its own native method.
     */
    public String getVersionWithoutBuildNumber() {
        return getVersionWithoutBuildNumberNative(objPtr);
    }

    /**
     * Takes the same view object that was passed to showViewAt or an assignView call.
     */
    public boolean hideView(Object viewId) {
        return hideViewNative(objPtr, viewId);
    }

    /**
     * Stores the callback before the native call so an early result finds it. A later invite
     * replaces it.
     */
    public boolean inviteParticipant(ContactInfo contactInfo, String optionalURL, IInviteParticipant result) {
        InviteParticipant = result;
        return inviteParticipantNative(objPtr, contactInfo, optionalURL);
    }

    /**
     * Read by onInviteResult and never cleared.
     */
    private IInviteParticipant InviteParticipant;

    /**
     * Stores the callback first; its result arrives through onLockRoomResult.
     */
    public boolean lockRoom(ILockRoom result) {
        LockRoom = result;
        return lockRoomNative(objPtr);
    }

    /**
     * Read by onLockRoomResult and replaced by the next lockRoom call.
     */
    private ILockRoom LockRoom;

    /**
     * Stores the callback first; its result arrives through onRecordingServicePauseResult.
     */
    public boolean pauseRecording(IPauseRecording result) {
        PauseRecording = result;
        return pauseRecordingNative(objPtr);
    }

    /**
     * Read by onRecordingServicePauseResult.
     */
    private IPauseRecording PauseRecording;

    /**
     * The enable flag chooses between pinning and unpinning the participant.
     */
    public boolean pinParticipant(Participant participant, boolean enable) {
        return pinParticipantNative(objPtr, participant, enable);
    }

    /**
     * The callback comes first in the parameter list but is stored before reason goes to native
     * code.
     */
    public boolean raiseHand(IRaiseHand result, String reason) {
        RaiseHand = result;
        return raiseHandNative(objPtr, reason);
    }

    /**
     * Read by onRaiseHandResponse; unraiseHand does not touch it.
     */
    private IRaiseHand RaiseHand;

    /**
     * Each register method stores its listener before the native call, so an event fired during
     * registration is delivered. Registering again replaces the previous listener rather than
     * adding a second one.
     */
    public boolean registerConferenceModeEventListener(IRegisterConferenceModeEventListener listener) {
        RegisterConferenceModeEventListener = listener;
        return registerConferenceModeEventListenerNative(objPtr);
    }

    /**
     * Read by onConferenceModeChanged.
     */
    private IRegisterConferenceModeEventListener RegisterConferenceModeEventListener;

    /**
     * The listener gets ConnectorConnectionProperties objects through
     * onConnectionPropertiesChanged.
     */
    public boolean registerConnectionPropertiesEventListener(IRegisterConnectionPropertiesEventListener listener) {
        RegisterConnectionPropertiesEventListener = listener;
        return registerConnectionPropertiesEventListenerNative(objPtr);
    }

    /**
     * Read by onConnectionPropertiesChanged.
     */
    private IRegisterConnectionPropertiesEventListener RegisterConnectionPropertiesEventListener;

    /**
     * Stores the listener read by onError.
     */
    public boolean registerErrorEventListener(IRegisterErrorEventListener listener) {
        RegisterErrorEventListener = listener;
        return registerErrorEventListenerNative(objPtr);
    }

    /**
     * Read by onError.
     */
    private IRegisterErrorEventListener RegisterErrorEventListener;

    /**
     * Stores the listener read by onConferenceHostStatusChanged.
     */
    public boolean registerHostEventListener(IRegisterHostEventListener listener) {
        RegisterHostEventListener = listener;
        return registerHostEventListenerNative(objPtr);
    }

    /**
     * Read by onConferenceHostStatusChanged.
     */
    private IRegisterHostEventListener RegisterHostEventListener;

    /**
     * One listener receives both onHandRaised and onPresenterChanged.
     */
    public boolean registerLectureModeEventListener(IRegisterLectureModeEventListener listener) {
        RegisterLectureModeEventListener = listener;
        return registerLectureModeEventListenerNative(objPtr);
    }

    /**
     * Read by onHandRaised and onPresenterChanged.
     */
    private IRegisterLectureModeEventListener RegisterLectureModeEventListener;

    /**
     * The listener receives all four local camera device events.
     */
    public boolean registerLocalCameraEventListener(IRegisterLocalCameraEventListener listener) {
        RegisterLocalCameraEventListener = listener;
        return registerLocalCameraEventListenerNative(objPtr);
    }

    /**
     * Read by the four onLocalCamera device entry points.
     */
    private IRegisterLocalCameraEventListener RegisterLocalCameraEventListener;

    /**
     * One Java field serves every camera. Registering for a second camera replaces the listener
     * that frames from the first camera reach, even though each native registration names its own
     * camera. The rate, format and token are passed through unchecked.
     */
    public boolean registerLocalCameraFrameListener(IRegisterLocalCameraFrameListener listener, LocalCamera localCamera, int noFramesPerSecond, int format, long callbackTokenPtr) {
        RegisterLocalCameraFrameListener = listener;
        return registerLocalCameraFrameListenerNative(objPtr, localCamera, noFramesPerSecond, format, callbackTokenPtr);
    }

    /**
     * Read by onLocalCameraFrame for frames from any local camera.
     */
    private IRegisterLocalCameraFrameListener RegisterLocalCameraFrameListener;

    /**
     * Stores the listener read by onLocalMicrophoneEnergy.
     */
    public boolean registerLocalMicrophoneEnergyListener(IRegisterLocalMicrophoneEnergyListener listener) {
        RegisterLocalMicrophoneEnergyListener = listener;
        return registerLocalMicrophoneEnergyListenerNative(objPtr);
    }

    /**
     * Read by onLocalMicrophoneEnergy.
     */
    private IRegisterLocalMicrophoneEnergyListener RegisterLocalMicrophoneEnergyListener;

    /**
     * The listener receives all four local microphone device events.
     */
    public boolean registerLocalMicrophoneEventListener(IRegisterLocalMicrophoneEventListener listener) {
        RegisterLocalMicrophoneEventListener = listener;
        return registerLocalMicrophoneEventListenerNative(objPtr);
    }

    /**
     * Read by the four onLocalMicrophone device entry points.
     */
    private IRegisterLocalMicrophoneEventListener RegisterLocalMicrophoneEventListener;

    /**
     * Names one microphone but takes no rate or format. The single field is shared, as with
     * cameras.
     */
    public boolean registerLocalMicrophoneFrameListener(IRegisterLocalMicrophoneFrameListener listener, LocalMicrophone localMicrophone) {
        RegisterLocalMicrophoneFrameListener = listener;
        return registerLocalMicrophoneFrameListenerNative(objPtr, localMicrophone);
    }

    /**
     * Read by onLocalMicrophoneFrame.
     */
    private IRegisterLocalMicrophoneFrameListener RegisterLocalMicrophoneFrameListener;

    /**
     * The listener receives all four local monitor device events.
     */
    public boolean registerLocalMonitorEventListener(IRegisterLocalMonitorEventListener listener) {
        RegisterLocalMonitorEventListener = listener;
        return registerLocalMonitorEventListenerNative(objPtr);
    }

    /**
     * Read by the four onLocalMonitor device entry points.
     */
    private IRegisterLocalMonitorEventListener RegisterLocalMonitorEventListener;

    /**
     * Same shape as the camera frame registration; a second monitor replaces the listener used for
     * the first.
     */
    public boolean registerLocalMonitorFrameListener(IRegisterLocalMonitorFrameListener listener, LocalMonitor localMonitor, int noFramesPerSecond, int format, long callbackTokenPtr) {
        RegisterLocalMonitorFrameListener = listener;
        return registerLocalMonitorFrameListenerNative(objPtr, localMonitor, noFramesPerSecond, format, callbackTokenPtr);
    }

    /**
     * Read by onLocalMonitorFrame.
     */
    private IRegisterLocalMonitorFrameListener RegisterLocalMonitorFrameListener;

    /**
     * The listener receives all four local speaker events.
     */
    public boolean registerLocalSpeakerEventListener(IRegisterLocalSpeakerEventListener listener) {
        RegisterLocalSpeakerEventListener = listener;
        return registerLocalSpeakerEventListenerNative(objPtr);
    }

    /**
     * Read by the four onLocalSpeaker entry points.
     */
    private IRegisterLocalSpeakerEventListener RegisterLocalSpeakerEventListener;

    /**
     * The listener receives all four local window share device events.
     */
    public boolean registerLocalWindowShareEventListener(IRegisterLocalWindowShareEventListener listener) {
        RegisterLocalWindowShareEventListener = listener;
        return registerLocalWindowShareEventListenerNative(objPtr);
    }

    /**
     * Read by the four onLocalWindowShare device entry points.
     */
    private IRegisterLocalWindowShareEventListener RegisterLocalWindowShareEventListener;

    /**
     * One field for every window share; the rate, format and token go to native code unchanged.
     */
    public boolean registerLocalWindowShareFrameListener(IRegisterLocalWindowShareFrameListener listener, LocalWindowShare localWindowShare, int noFramesPerSecond, int format, long callbackTokenPtr) {
        RegisterLocalWindowShareFrameListener = listener;
        return registerLocalWindowShareFrameListenerNative(objPtr, localWindowShare, noFramesPerSecond, format, callbackTokenPtr);
    }

    /**
     * Read by onLocalWindowShareFrame.
     */
    private IRegisterLocalWindowShareFrameListener RegisterLocalWindowShareFrameListener;

    /**
     * The filter string is sent only to native code; onLog does no filtering.
     */
    public boolean registerLogEventListener(IRegisterLogEventListener listener, String filter) {
        RegisterLogEventListener = listener;
        return registerLogEventListenerNative(objPtr, filter);
    }

    /**
     * Read by onLog.
     */
    private IRegisterLogEventListener RegisterLogEventListener;

    /**
     * Stores the listener read by onChatMessageReceived.
     */
    public boolean registerMessageEventListener(IRegisterMessageEventListener listener) {
        RegisterMessageEventListener = listener;
        return registerMessageEventListenerNative(objPtr);
    }

    /**
     * Read by onChatMessageReceived.
     */
    private IRegisterMessageEventListener RegisterMessageEventListener;

    /**
     * Stores the listener read by onModerationCommandReceived.
     */
    public boolean registerModerationCommandEventListener(IRegisterModerationCommandEventListener listener) {
        RegisterModerationCommandEventListener = listener;
        return registerModerationCommandEventListenerNative(objPtr);
    }

    /**
     * Read by onModerationCommandReceived.
     */
    private IRegisterModerationCommandEventListener RegisterModerationCommandEventListener;

    /**
     * Stores the listener read by onModerationResult.
     */
    public boolean registerModerationResultEventListener(IRegisterModerationResultEventListener listener) {
        RegisterModerationResultEventListener = listener;
        return registerModerationResultEventListenerNative(objPtr);
    }

    /**
     * Read by onModerationResult.
     */
    private IRegisterModerationResultEventListener RegisterModerationResultEventListener;

    /**
     * The listener receives all four network interface events.
     */
    public boolean registerNetworkInterfaceEventListener(IRegisterNetworkInterfaceEventListener listener) {
        RegisterNetworkInterfaceEventListener = listener;
        return registerNetworkInterfaceEventListenerNative(objPtr);
    }

    /**
     * Read by the four onNetworkInterface entry points.
     */
    private IRegisterNetworkInterfaceEventListener RegisterNetworkInterfaceEventListener;

    /**
     * The main constructor already made this native registration. Calling it again stores the Java
     * listener and repeats the native call.
     */
    public boolean registerParticipantEventListener(IRegisterParticipantEventListener listener) {
        RegisterParticipantEventListener = listener;
        return registerParticipantEventListenerNative(objPtr);
    }

    /**
     * Read by onDynamicParticipantChanged, onLoudestParticipantChanged, onParticipantJoined and
     * onParticipantLeft.
     */
    private IRegisterParticipantEventListener RegisterParticipantEventListener;

    /**
     * One listener receives conference lost, reconnecting and reconnected events.
     */
    public boolean registerReconnectEventListener(IRegisterReconnectEventListener listener) {
        RegisterReconnectEventListener = listener;
        return registerReconnectEventListenerNative(objPtr);
    }

    /**
     * Read by onConferenceLost, onReconnecting and onReconnected.
     */
    private IRegisterReconnectEventListener RegisterReconnectEventListener;

    /**
     * Stores the listener read by recorderInCall.
     */
    public boolean registerRecorderInCallEventListener(IRegisterRecorderInCallEventListener listener) {
        RegisterRecorderInCallEventListener = listener;
        return registerRecorderInCallEventListenerNative(objPtr);
    }

    /**
     * Read by recorderInCall.
     */
    private IRegisterRecorderInCallEventListener RegisterRecorderInCallEventListener;

    /**
     * Also registered natively by the main constructor; this call adds the Java listener and
     * registers again.
     */
    public boolean registerRemoteCameraEventListener(IRegisterRemoteCameraEventListener listener) {
        RegisterRemoteCameraEventListener = listener;
        return registerRemoteCameraEventListenerNative(objPtr);
    }

    /**
     * Read by the remote camera added, removed and state entry points.
     */
    private IRegisterRemoteCameraEventListener RegisterRemoteCameraEventListener;

    /**
     * As with local frames, one field serves all remote cameras, and a later registration replaces
     * the listener for earlier ones.
     */
    public boolean registerRemoteCameraFrameListener(IRegisterRemoteCameraFrameListener listener, RemoteCamera remoteCamera, int noFramesPerSecond, int format, long callbackTokenPtr) {
        RegisterRemoteCameraFrameListener = listener;
        return registerRemoteCameraFrameListenerNative(objPtr, remoteCamera, noFramesPerSecond, format, callbackTokenPtr);
    }

    /**
     * Read by onRemoteCameraFrame.
     */
    private IRegisterRemoteCameraFrameListener RegisterRemoteCameraFrameListener;

    /**
     * Stores the listener read by onRemoteMicrophoneEnergy.
     */
    public boolean registerRemoteMicrophoneEnergyListener(IRegisterRemoteMicrophoneEnergyListener listener) {
        RegisterRemoteMicrophoneEnergyListener = listener;
        return registerRemoteMicrophoneEnergyListenerNative(objPtr);
    }

    /**
     * Read by onRemoteMicrophoneEnergy.
     */
    private IRegisterRemoteMicrophoneEnergyListener RegisterRemoteMicrophoneEnergyListener;

    /**
     * Repeats the native registration made by the main constructor and adds the Java listener.
     */
    public boolean registerRemoteMicrophoneEventListener(IRegisterRemoteMicrophoneEventListener listener) {
        RegisterRemoteMicrophoneEventListener = listener;
        return registerRemoteMicrophoneEventListenerNative(objPtr);
    }

    /**
     * Read by the remote microphone added, removed and state entry points.
     */
    private IRegisterRemoteMicrophoneEventListener RegisterRemoteMicrophoneEventListener;

    /**
     * Names one remote microphone but shares a single listener field with all others.
     */
    public boolean registerRemoteMicrophoneFrameListener(IRegisterRemoteMicrophoneFrameListener listener, RemoteMicrophone remoteMicrophone) {
        RegisterRemoteMicrophoneFrameListener = listener;
        return registerRemoteMicrophoneFrameListenerNative(objPtr, remoteMicrophone);
    }

    /**
     * Read by onRemoteMicrophoneFrame.
     */
    private IRegisterRemoteMicrophoneFrameListener RegisterRemoteMicrophoneFrameListener;

    /**
     * Stores the listener read by the three onRemoteRenderer entry points.
     */
    public boolean registerRemoteRendererEventListener(IRegisterRemoteRendererEventListener listener) {
        RegisterRemoteRendererEventListener = listener;
        return registerRemoteRendererEventListenerNative(objPtr);
    }

    /**
     * Read by the three onRemoteRenderer entry points.
     */
    private IRegisterRemoteRendererEventListener RegisterRemoteRendererEventListener;

    /**
     * Stores the listener read by the three onRemoteSpeaker entry points.
     */
    public boolean registerRemoteSpeakerEventListener(IRegisterRemoteSpeakerEventListener listener) {
        RegisterRemoteSpeakerEventListener = listener;
        return registerRemoteSpeakerEventListenerNative(objPtr);
    }

    /**
     * Read by the three onRemoteSpeaker entry points.
     */
    private IRegisterRemoteSpeakerEventListener RegisterRemoteSpeakerEventListener;

    /**
     * Repeats the native registration made by the main constructor and adds the Java listener.
     */
    public boolean registerRemoteWindowShareEventListener(IRegisterRemoteWindowShareEventListener listener) {
        RegisterRemoteWindowShareEventListener = listener;
        return registerRemoteWindowShareEventListenerNative(objPtr);
    }

    /**
     * Read by the remote window share added, removed and state entry points.
     */
    private IRegisterRemoteWindowShareEventListener RegisterRemoteWindowShareEventListener;

    /**
     * One field for every remote window share; a later registration replaces the listener used for
     * earlier shares.
     */
    public boolean registerRemoteWindowShareFrameListener(IRegisterRemoteWindowShareFrameListener listener, RemoteWindowShare remoteWindowShare, int noFramesPerSecond, int format, long callbackTokenPtr) {
        RegisterRemoteWindowShareFrameListener = listener;
        return registerRemoteWindowShareFrameListenerNative(objPtr, remoteWindowShare, noFramesPerSecond, format, callbackTokenPtr);
    }

    /**
     * Read by onRemoteWindowShareFrame.
     */
    private IRegisterRemoteWindowShareFrameListener RegisterRemoteWindowShareFrameListener;

    /**
     * One listener receives both resource-count events.
     */
    public boolean registerResourceManagerEventListener(IRegisterResourceManagerEventListener listener) {
        RegisterResourceManagerEventListener = listener;
        return registerResourceManagerEventListenerNative(objPtr);
    }

    /**
     * Read by onAvailableResourcesChanged and onMaxRemoteSourcesChanged.
     */
    private IRegisterResourceManagerEventListener RegisterResourceManagerEventListener;

    /**
     * The listener receives the four virtual video source events, including buffer release.
     */
    public boolean registerVirtualVideoSourceEventListener(IRegisterVirtualVideoSourceEventListener listener) {
        RegisterVirtualVideoSourceEventListener = listener;
        return registerVirtualVideoSourceEventListenerNative(objPtr);
    }

    /**
     * Read by the four onVirtualVideoSource entry points.
     */
    private IRegisterVirtualVideoSourceEventListener RegisterVirtualVideoSourceEventListener;

    /**
     * Stores the listener read by onWebProxyCredentialsRequest.
     */
    public boolean registerWebProxyEventListener(IRegisterWebProxyEventListener listener) {
        RegisterWebProxyEventListener = listener;
        return registerWebProxyEventListenerNative(objPtr);
    }

    /**
     * Read by onWebProxyCredentialsRequest.
     */
    private IRegisterWebProxyEventListener RegisterWebProxyEventListener;

    /**
     * Returns only the native boolean; unlike removeRoomPIN it has no result callback.
     */
    public boolean removeModeratorPIN(String moderatorRolePWD) {
        return removeModeratorPINNative(objPtr, moderatorRolePWD);
    }

    /**
     * Stores the callback before the native request; the answer comes through
     * onRemoveModeratorRoleResult.
     */
    public boolean removeModeratorRole(IRemoveModeratorRole result) {
        RemoveModeratorRole = result;
        return removeModeratorRoleNative(objPtr);
    }

    /**
     * Read by onRemoveModeratorRoleResult.
     */
    private IRemoveModeratorRole RemoveModeratorRole;

    /**
     * Sends only a reason; setPresenter names the participant.
     */
    public boolean removePresenter(String reason) {
        return removePresenterNative(objPtr, reason);
    }

    /**
     * Stores the callback first; the result comes through onRemoveRoomPINResult.
     */
    public boolean removeRoomPIN(IRemoveRoomPIN result) {
        RemoveRoomPIN = result;
        return removeRoomPINNative(objPtr);
    }

    /**
     * Read by onRemoveRoomPINResult.
     */
    private IRemoveRoomPIN RemoveRoomPIN;

    /**
     * Passes the report flag as given.
     */
    public boolean reportLocalParticipantOnJoined(boolean report) {
        return reportLocalParticipantOnJoinedNative(objPtr, report);
    }

    /**
     * The password goes to native code after the callback is stored.
     */
    public boolean requestModeratorRole(String pwd, IRequestModeratorRole result) {
        RequestModeratorRole = result;
        return requestModeratorRoleNative(objPtr, pwd);
    }

    /**
     * Read by onRequestModeratorRoleResult.
     */
    private IRequestModeratorRole RequestModeratorRole;

    /**
     * Takes no arguments and returns the native result.
     */
    public boolean requestToResumeVideo() {
        return requestToResumeVideoNative(objPtr);
    }

    /**
     * Takes no arguments and returns the native result.
     */
    public boolean requestToSpeak() {
        return requestToSpeakNative(objPtr);
    }

    /**
     * One-shot callback held per remote camera id in onRemoteCameraFirstFrameReceivedCallbacksMap.
     */
    public interface IRequestVideoForRemoteCamera {
        void onRemoteCameraFirstFrameReceived(RemoteCamera remoteCamera);
    }

    /**
     * One-shot callback held per remote window share id in
     * onRemoteWindowShareFirstFrameReceivedCallbacksMap.
     */
    public interface IRequestVideoForRemoteWindowShare {
        void onRemoteWindowShareFirstFrameReceived(RemoteWindowShare remoteWindowShare);
    }

    /**
     * Stores the callback under the camera id before the native request, replacing any pending one
     * for the same camera. The entry is removed only when onRemoteCameraFirstFrameReceived runs
     * for that id. A request that produces no first frame leaves its callback in the map.
     */
    public boolean requestVideoForRemoteCamera(RemoteCamera remoteCamera, int timeoutMs, int maxAttempts, long callbackTokenPtr, IRequestVideoForRemoteCamera result) {
        onRemoteCameraFirstFrameReceivedCallbacksMap.put(remoteCamera.getId(), result);
        return requestVideoForRemoteCameraNative(objPtr, remoteCamera, timeoutMs, maxAttempts, callbackTokenPtr);
    }

    /**
     * Pending first-frame callbacks keyed by RemoteCamera.getId(), at most one per camera.
     */
    private HashMap<String, IRequestVideoForRemoteCamera> onRemoteCameraFirstFrameReceivedCallbacksMap = new HashMap<String, IRequestVideoForRemoteCamera>();

    /**
     * Same pattern as requestVideoForRemoteCamera, keyed by the window share id.
     */
    public boolean requestVideoForRemoteWindowShare(RemoteWindowShare remoteWindowShare, int timeoutMs, int maxAttempts, long callbackTokenPtr, IRequestVideoForRemoteWindowShare result) {
        onRemoteWindowShareFirstFrameReceivedCallbacksMap.put(remoteWindowShare.getId(), result);
        return requestVideoForRemoteWindowShareNative(objPtr, remoteWindowShare, timeoutMs, maxAttempts, callbackTokenPtr);
    }

    /**
     * Pending first-frame callbacks keyed by RemoteWindowShare.getId().
     */
    private HashMap<String, IRequestVideoForRemoteWindowShare> onRemoteWindowShareFirstFrameReceivedCallbacksMap = new HashMap<String, IRequestVideoForRemoteWindowShare>();

    /**
     * Stores the callback first; the result comes through onRecordingServiceResumeResult.
     */
    public boolean resumeRecording(IResumeRecording result) {
        ResumeRecording = result;
        return resumeRecordingNative(objPtr);
    }

    /**
     * Read by onRecordingServiceResumeResult.
     */
    private IResumeRecording ResumeRecording;

    /**
     * searchField and limit are plain ints passed through. The later result carries matchString
     * and callId back.
     */
    public boolean searchUsers(String searchString, int searchField, int limit, ISearchUsers result) {
        SearchUsers = result;
        return searchUsersNative(objPtr, searchString, searchField, limit);
    }

    /**
     * Read by onUserSearchResults and replaced by each new search.
     */
    private ISearchUsers SearchUsers;

    /**
     * Selects a local microphone as an audio content share.
     */
    public boolean selectAudioContentShare(LocalMicrophone localMicrophone) {
        return selectAudioContentShareNative(objPtr, localMicrophone);
    }

    /**
     * Native code makes the choice; the Java side passes no device.
     */
    public boolean selectDefaultCamera() {
        return selectDefaultCameraNative(objPtr);
    }

    /**
     * Default counterpart of selectLocalMicrophone.
     */
    public boolean selectDefaultMicrophone() {
        return selectDefaultMicrophoneNative(objPtr);
    }

    /**
     * Media and signaling each have their own default selection call.
     */
    public boolean selectDefaultNetworkInterfaceForMedia() {
        return selectDefaultNetworkInterfaceForMediaNative(objPtr);
    }

    /**
     * Signaling counterpart of selectDefaultNetworkInterfaceForMedia.
     */
    public boolean selectDefaultNetworkInterfaceForSignaling() {
        return selectDefaultNetworkInterfaceForSignalingNative(objPtr);
    }

    /**
     * Default counterpart of selectLocalSpeaker.
     */
    public boolean selectDefaultSpeaker() {
        return selectDefaultSpeakerNative(objPtr);
    }

    /**
     * Takes a camera object that Java received through the local camera events.
     */
    public boolean selectLocalCamera(LocalCamera localCamera) {
        return selectLocalCameraNative(objPtr, localCamera);
    }

    /**
     * Takes a microphone object from the local microphone events.
     */
    public boolean selectLocalMicrophone(LocalMicrophone localMicrophone) {
        return selectLocalMicrophoneNative(objPtr, localMicrophone);
    }

    /**
     * Takes a monitor object from the local monitor events.
     */
    public boolean selectLocalMonitor(LocalMonitor localMonitor) {
        return selectLocalMonitorNative(objPtr, localMonitor);
    }

    /**
     * Takes a speaker object from the local speaker events.
     */
    public boolean selectLocalSpeaker(LocalSpeaker localSpeaker) {
        return selectLocalSpeakerNative(objPtr, localSpeaker);
    }

    /**
     * Takes a window share object from the local window share events.
     */
    public boolean selectLocalWindowShare(LocalWindowShare localWindowShare) {
        return selectLocalWindowShareNative(objPtr, localWindowShare);
    }

    /**
     * Chooses the interface for media; signaling is set separately.
     */
    public boolean selectNetworkInterfaceForMedia(NetworkInterface networkInterface) {
        return selectNetworkInterfaceForMediaNative(objPtr, networkInterface);
    }

    /**
     * Chooses the interface for signaling, independent of the media choice.
     */
    public boolean selectNetworkInterfaceForSignaling(NetworkInterface networkInterface) {
        return selectNetworkInterfaceForSignalingNative(objPtr, networkInterface);
    }

    /**
     * Selects a local camera as a video content share, separately from selectLocalCamera.
     */
    public boolean selectVideoContentShare(LocalCamera localCamera) {
        return selectVideoContentShareNative(objPtr, localCamera);
    }

    /**
     * Selects a virtual video source in the camera role.
     */
    public boolean selectVirtualCamera(VirtualVideoSource virtualVideoSource) {
        return selectVirtualCameraNative(objPtr, virtualVideoSource);
    }

    /**
     * Selects a virtual video source in the window share role.
     */
    public boolean selectVirtualSourceWindowShare(VirtualVideoSource virtualVideoSource) {
        return selectVirtualSourceWindowShareNative(objPtr, virtualVideoSource);
    }

    /**
     * Takes a VirtualWindowShare, a different type from VirtualVideoSource.
     */
    public boolean selectVirtualWindowShare(VirtualWindowShare virtualWindowShare) {
        return selectVirtualWindowShareNative(objPtr, virtualWindowShare);
    }

    /**
     * Sends the message text to the room.
     */
    public boolean sendChatMessage(String chatMessage) {
        return sendChatMessageNative(objPtr, chatMessage);
    }

    /**
     * Sends to one participant; the participant is not checked against participantsMap.
     */
    public boolean sendPrivateChatMessage(Participant participant, String chatMessage) {
        return sendPrivateChatMessageNative(objPtr, participant, chatMessage);
    }

    /**
     * The options string goes to native code unparsed.
     */
    public boolean setAdvancedOptions(String options) {
        return setAdvancedOptionsNative(objPtr, options);
    }

    /**
     * Turns automatic reconnect on or off; its progress is reported through the reconnect
     * listener.
     */
    public boolean setAutoReconnect(boolean autoReconnect) {
        return setAutoReconnectNative(objPtr, autoReconnect);
    }

    /**
     * The value is a whole number of seconds, passed without range checks.
     */
    public boolean setAutoReconnectAttemptBackOff(int autoReconnectRetryBackoffSeconds) {
        return setAutoReconnectAttemptBackOffNative(objPtr, autoReconnectRetryBackoffSeconds);
    }

    /**
     * The value is passed as given; onReconnecting later reports a maxAttempts value to the
     * reconnect listener.
     */
    public boolean setAutoReconnectMaxAttempts(int autoReconnectMaxAttempts) {
        return setAutoReconnectMaxAttemptsNative(objPtr, autoReconnectMaxAttempts);
    }

    /**
     * The configuration string is passed as given.
     */
    public boolean setCameraNudgeConfiguration(String cameraNudgeConfiguration) {
        return setCameraNudgeConfigurationNative(objPtr, cameraNudgeConfiguration);
    }

    /**
     * Camera privacy flag; the microphone and speaker have their own setters.
     */
    public boolean setCameraPrivacy(boolean cameraPrivacy) {
        return setCameraPrivacyNative(objPtr, cameraPrivacy);
    }

    /**
     * void, so a bad path is not reported to Java.
     */
    public void setCertificateAuthorityFile(String file) {
        setCertificateAuthorityFileNative(objPtr, file);
    }

    /**
     * void, like setCertificateAuthorityFile; the list is a single string.
     */
    public void setCertificateAuthorityList(String list) {
        setCertificateAuthorityListNative(objPtr, list);
    }

    /**
     * Master switch for the five low-bandwidth settings below, each sent separately.
     */
    public boolean setDisableVideoOnLowBandwidth(boolean enable) {
        return setDisableVideoOnLowBandwidthNative(objPtr, enable);
    }

    /**
     * Integer setting passed unchecked.
     */
    public boolean setDisableVideoOnLowBandwidthAudioStreams(int disableVideoOnLowBandwidthAudioStreams) {
        return setDisableVideoOnLowBandwidthAudioStreamsNative(objPtr, disableVideoOnLowBandwidthAudioStreams);
    }

    /**
     * Integer setting passed unchecked.
     */
    public boolean setDisableVideoOnLowBandwidthRecoveryTime(int disableVideoOnLowBandwidthRecoveryTime) {
        return setDisableVideoOnLowBandwidthRecoveryTimeNative(objPtr, disableVideoOnLowBandwidthRecoveryTime);
    }

    /**
     * Integer setting passed unchecked.
     */
    public boolean setDisableVideoOnLowBandwidthResponseTime(int disableVideoOnLowBandwidthResponseTime) {
        return setDisableVideoOnLowBandwidthResponseTimeNative(objPtr, disableVideoOnLowBandwidthResponseTime);
    }

    /**
     * Integer setting passed unchecked.
     */
    public boolean setDisableVideoOnLowBandwidthSampleTime(int disableVideoOnLowBandwidthSampleTime) {
        return setDisableVideoOnLowBandwidthSampleTimeNative(objPtr, disableVideoOnLowBandwidthSampleTime);
    }

    /**
     * Integer threshold passed unchecked.
     */
    public boolean setDisableVideoOnLowBandwidthThreshold(int disableVideoOnLowBandwidthThreshold) {
        return setDisableVideoOnLowBandwidthThresholdNative(objPtr, disableVideoOnLowBandwidthThreshold);
    }

    /**
     * The file name is passed as given.
     */
    public boolean setFontFileName(String name) {
        return setFontFileNameNative(objPtr, name);
    }

    /**
     * Both coordinates are sent as doubles with no range check here, so a latitude of 95.0 reaches
     * native code unchanged.
     */
    public boolean setLocation(double latitude, double longitude) {
        return setLocationNative(objPtr, latitude, longitude);
    }

    /**
     * void, so a rejected value cannot be seen here; getMaxSendBitRate and getMaxReceiveBitRate
     * read the limits back.
     */
    public void setMaxBitRate(int maxBitRate) {
        setMaxBitRateNative(objPtr, maxBitRate);
    }

    /**
     * void; read back with getMaxReceiveBitRate.
     */
    public void setMaxReceiveBitRate(int maxReceiveBitRate) {
        setMaxReceiveBitRateNative(objPtr, maxReceiveBitRate);
    }

    /**
     * void; read back with getMaxSendBitRate.
     */
    public void setMaxSendBitRate(int maxSendBitRate) {
        setMaxSendBitRateNative(objPtr, maxSendBitRate);
    }

    /**
     * Microphone privacy flag, separate from the camera and speaker flags.
     */
    public boolean setMicrophonePrivacy(boolean microphonePrivacy) {
        return setMicrophonePrivacyNative(objPtr, microphonePrivacy);
    }

    /**
     * Sends a ConnectorMode constant unchanged.
     */
    public boolean setMode(ConnectorMode mode) {
        return setModeNative(objPtr, mode);
    }

    /**
     * The old and new PIN are sent together; there is no result callback.
     */
    public boolean setModeratorPIN(String oldPIN, String newPIN) {
        return setModeratorPINNative(objPtr, oldPIN, newPIN);
    }

    /**
     * Pairs with getOptions.
     */
    public boolean setOptions(String options) {
        return setOptionsNative(objPtr, options);
    }

    /**
     * The pool name is passed as given.
     */
    public boolean setPool(String poolName) {
        return setPoolNative(objPtr, poolName);
    }

    /**
     * The participant and reason are passed as given.
     */
    public boolean setPresenter(Participant participant, String reason) {
        return setPresenterNative(objPtr, participant, reason);
    }

    /**
     * Pairs with getRendererOptionsForViewId.
     */
    public boolean setRendererOptionsForViewId(Object viewId, String options) {
        return setRendererOptionsForViewIdNative(objPtr, viewId, options);
    }

    /**
     * Stores the callback before sending the PIN; the result comes through onSetRoomPINResult.
     */
    public boolean setRoomPIN(String pin, ISetRoomPIN result) {
        SetRoomPIN = result;
        return setRoomPINNative(objPtr, pin);
    }

    /**
     * Read by onSetRoomPINResult.
     */
    private ISetRoomPIN SetRoomPIN;

    /**
     * Speaker privacy flag.
     */
    public boolean setSpeakerPrivacy(boolean speakerPrivacy) {
        return setSpeakerPrivacyNative(objPtr, speakerPrivacy);
    }

    /**
     * TCP and UDP have separate setters, so one can be allowed without the other.
     */
    public boolean setTCPTransport(boolean allowTCP) {
        return setTCPTransportNative(objPtr, allowTCP);
    }

    /**
     * The address, port, user name and password are passed as plain strings and ints, together
     * with the base transport.
     */
    public boolean setTURNAddressCredentials(String address, int mediaPort, String username, String password, ConnectorBaseTransportType baseTransport) {
        return setTURNAddressCredentialsNative(objPtr, address, mediaPort, username, password, baseTransport);
    }

    /**
     * One boolean, passed as given.
     */
    public boolean setTURNServerCertificateRequired(boolean setting) {
        return setTURNServerCertificateRequiredNative(objPtr, setting);
    }

    /**
     * UDP counterpart of setTCPTransport.
     */
    public boolean setUDPTransport(boolean allowUDP) {
        return setUDPTransportNative(objPtr, allowUDP);
    }

    /**
     * The speed is in milliseconds.
     */
    public boolean setViewAnimationSpeed(Object viewId, int speedMS) {
        return setViewAnimationSpeedNative(objPtr, viewId, speedMS);
    }

    /**
     * Java bytes are signed, so channel values above 127 must be cast. For example, (byte) 200
     * arrives as -56 and keeps the bit pattern 0xC8.
     */
    public boolean setViewBackgroundColor(Object viewId, byte r, byte g, byte b) {
        return setViewBackgroundColorNative(objPtr, viewId, r, g, b);
    }

    /**
     * void, so rejected credentials are not reported here.
     */
    public void setWebProxyAddressCredentials(String address, String username, String password) {
        setWebProxyAddressCredentialsNative(objPtr, address, username, password);
    }

    /**
     * Switches web proxy use on or off.
     */
    public boolean setWebProxyTransport(boolean useWebProxy) {
        return setWebProxyTransportNative(objPtr, useWebProxy);
    }

    /**
     * The proxy address and port are passed as given.
     */
    public boolean setWebProxyTransportAddress(String address, int port) {
        return setWebProxyTransportAddressNative(objPtr, address, port);
    }

    /**
     * Turns audio meters on or off for one view.
     */
    public boolean showAudioMeters(Object viewId, boolean enable) {
        return showAudioMetersNative(objPtr, viewId, enable);
    }

    /**
     * hideOnSuccess is passed as given.
     */
    public boolean showPreview(boolean hideOnSuccess) {
        return showPreviewNative(objPtr, hideOnSuccess);
    }

    /**
     * Same arguments as showViewAtPoints but a different native method; the numbers are passed
     * unchanged.
     */
    public boolean showViewAt(Object viewId, int x, int y, int width, int height) {
        return showViewAtNative(objPtr, viewId, x, y, width, height);
    }

    /**
     * Points variant of showViewAt with the same rectangle arguments.
     */
    public boolean showViewAtPoints(Object viewId, int x, int y, int width, int height) {
        return showViewAtPointsNative(objPtr, viewId, x, y, width, height);
    }

    /**
     * Shows or hides the label of one view.
     */
    public boolean showViewLabel(Object viewId, boolean show) {
        return showViewLabelNative(objPtr, viewId, show);
    }

    /**
     * Shows or hides the window share preview.
     */
    public boolean showWindowSharePreview(boolean show) {
        return showWindowSharePreviewNative(objPtr, show);
    }

    /**
     * Starts lecture mode with a reason and no callback; results come through the
     * moderation-result listener, whose action types include StartLectureMode.
     */
    public boolean startLectureMode(String reason) {
        return startLectureModeNative(objPtr, reason);
    }

    /**
     * Stores the callback, then sends initiatorId; the result comes through
     * onRecordingServiceStartResult.
     */
    public boolean startRecording(String initiatorId, IStartRecording result) {
        StartRecording = result;
        return startRecordingNative(objPtr, initiatorId);
    }

    /**
     * Read by onRecordingServiceStartResult.
     */
    private IStartRecording StartRecording;

    /**
     * Stop counterpart of startLectureMode, again without a callback.
     */
    public boolean stopLectureMode(String reason) {
        return stopLectureModeNative(objPtr, reason);
    }

    /**
     * Stores the callback first; the result comes through onRecordingServiceStopResult.
     */
    public boolean stopRecording(IStopRecording result) {
        StopRecording = result;
        return stopRecordingNative(objPtr);
    }

    /**
     * Read by onRecordingServiceStopResult.
     */
    private IStopRecording StopRecording;

    /**
     * Both views are passed as untyped objects.
     */
    public boolean swapStreamsBetweenViews(Object viewId, Object toViewId) {
        return swapStreamsBetweenViewsNative(objPtr, viewId, toViewId);
    }

    /**
     * Stores the callback first; the result comes through onUnlockRoomResult.
     */
    public boolean unlockRoom(IUnlockRoom result) {
        UnlockRoom = result;
        return unlockRoomNative(objPtr);
    }

    /**
     * Read by onUnlockRoomResult.
     */
    private IUnlockRoom UnlockRoom;

    /**
     * Unlike raiseHand it takes no callback and leaves the RaiseHand slot unchanged.
     */
    public boolean unraiseHand(String reason) {
        return unraiseHandNative(objPtr, reason);
    }

    /**
     * Each unregister method calls only native code. The Java listener field keeps its last value,
     * and registering again replaces it.
     */
    public boolean unregisterConferenceModeEventListener() {
        return unregisterConferenceModeEventListenerNative(objPtr);
    }

    /**
     * Native call only; the stored Java listener stays in its field.
     */
    public boolean unregisterConnectionPropertiesEventListener() {
        return unregisterConnectionPropertiesEventListenerNative(objPtr);
    }

    /**
     * Native call only; the stored Java listener stays in its field.
     */
    public boolean unregisterErrorEventListener() {
        return unregisterErrorEventListenerNative(objPtr);
    }

    /**
     * Native call only; the stored Java listener stays in its field.
     */
    public boolean unregisterHostEventListener() {
        return unregisterHostEventListenerNative(objPtr);
    }

    /**
     * Native call only; the stored Java listener stays in its field.
     */
    public boolean unregisterLectureModeEventListener() {
        return unregisterLectureModeEventListenerNative(objPtr);
    }

    /**
     * Native call only; the stored Java listener stays in its field.
     */
    public boolean unregisterLocalCameraEventListener() {
        return unregisterLocalCameraEventListenerNative(objPtr);
    }

    /**
     * Names the camera whose frame registration ends; the shared listener field is left untouched.
     */
    public boolean unregisterLocalCameraFrameListener(LocalCamera localCamera) {
        return unregisterLocalCameraFrameListenerNative(objPtr, localCamera);
    }

    /**
     * Native call only; the stored Java listener stays in its field.
     */
    public boolean unregisterLocalMicrophoneEnergyListener() {
        return unregisterLocalMicrophoneEnergyListenerNative(objPtr);
    }

    /**
     * Native call only; the stored Java listener stays in its field.
     */
    public boolean unregisterLocalMicrophoneEventListener() {
        return unregisterLocalMicrophoneEventListenerNative(objPtr);
    }

    /**
     * Names the microphone whose frames stop; the shared field is kept.
     */
    public boolean unregisterLocalMicrophoneFrameListener(LocalMicrophone localMicrophone) {
        return unregisterLocalMicrophoneFrameListenerNative(objPtr, localMicrophone);
    }

    /**
     * Native call only; the stored Java listener stays in its field.
     */
    public boolean unregisterLocalMonitorEventListener() {
        return unregisterLocalMonitorEventListenerNative(objPtr);
    }

    /**
     * Names the monitor whose frames stop; the shared field is kept.
     */
    public boolean unregisterLocalMonitorFrameListener(LocalMonitor localMonitor) {
        return unregisterLocalMonitorFrameListenerNative(objPtr, localMonitor);
    }

    /**
     * Native call only; the stored Java listener stays in its field.
     */
    public boolean unregisterLocalSpeakerEventListener() {
        return unregisterLocalSpeakerEventListenerNative(objPtr);
    }

    /**
     * Native call only; the stored Java listener stays in its field.
     */
    public boolean unregisterLocalWindowShareEventListener() {
        return unregisterLocalWindowShareEventListenerNative(objPtr);
    }

    /**
     * Names the window share whose frames stop; the shared field is kept.
     */
    public boolean unregisterLocalWindowShareFrameListener(LocalWindowShare localWindowShare) {
        return unregisterLocalWindowShareFrameListenerNative(objPtr, localWindowShare);
    }

    /**
     * Native call only; the stored Java listener stays in its field.
     */
    public boolean unregisterLogEventListener() {
        return unregisterLogEventListenerNative(objPtr);
    }

    /**
     * Native call only; the stored Java listener stays in its field.
     */
    public boolean unregisterMessageEventListener() {
        return unregisterMessageEventListenerNative(objPtr);
    }

    /**
     * Native call only; the stored Java listener stays in its field.
     */
    public boolean unregisterModerationCommandEventListener() {
        return unregisterModerationCommandEventListenerNative(objPtr);
    }

    /**
     * Native call only; the stored Java listener stays in its field.
     */
    public boolean unregisterModerationResultEventListener() {
        return unregisterModerationResultEventListenerNative(objPtr);
    }

    /**
     * Native call only; the stored Java listener stays in its field.
     */
    public boolean unregisterNetworkInterfaceEventListener() {
        return unregisterNetworkInterfaceEventListenerNative(objPtr);
    }

    /**
     * Targets the same native registration the main constructor made, which is the one feeding
     * participantsMap through onParticipantJoined and onParticipantLeft.
     */
    public boolean unregisterParticipantEventListener() {
        return unregisterParticipantEventListenerNative(objPtr);
    }

    /**
     * Native call only; the stored Java listener stays in its field.
     */
    public boolean unregisterReconnectEventListener() {
        return unregisterReconnectEventListenerNative(objPtr);
    }

    /**
     * Native call only; the stored Java listener stays in its field.
     */
    public boolean unregisterRecorderInCallEventListener() {
        return unregisterRecorderInCallEventListenerNative(objPtr);
    }

    /**
     * Targets the registration the main constructor made for the remote camera events that fill
     * remoteCamerasMap.
     */
    public boolean unregisterRemoteCameraEventListener() {
        return unregisterRemoteCameraEventListenerNative(objPtr);
    }

    /**
     * Names the remote camera whose frames stop.
     */
    public boolean unregisterRemoteCameraFrameListener(RemoteCamera remoteCamera) {
        return unregisterRemoteCameraFrameListenerNative(objPtr, remoteCamera);
    }

    /**
     * Native call only; the stored Java listener stays in its field.
     */
    public boolean unregisterRemoteMicrophoneEnergyListener() {
        return unregisterRemoteMicrophoneEnergyListenerNative(objPtr);
    }

    /**
     * Targets the constructor-made registration behind remoteMicrophonesMap.
     */
    public boolean unregisterRemoteMicrophoneEventListener() {
        return unregisterRemoteMicrophoneEventListenerNative(objPtr);
    }

    /**
     * Names the remote microphone whose frames stop.
     */
    public boolean unregisterRemoteMicrophoneFrameListener(RemoteMicrophone remoteMicrophone) {
        return unregisterRemoteMicrophoneFrameListenerNative(objPtr, remoteMicrophone);
    }

    /**
     * Native call only; the stored Java listener stays in its field.
     */
    public boolean unregisterRemoteRendererEventListener() {
        return unregisterRemoteRendererEventListenerNative(objPtr);
    }

    /**
     * Native call only; the stored Java listener stays in its field.
     */
    public boolean unregisterRemoteSpeakerEventListener() {
        return unregisterRemoteSpeakerEventListenerNative(objPtr);
    }

    /**
     * Targets the constructor-made registration behind remoteWindowSharesMap.
     */
    public boolean unregisterRemoteWindowShareEventListener() {
        return unregisterRemoteWindowShareEventListenerNative(objPtr);
    }

    /**
     * Names the remote window share whose frames stop.
     */
    public boolean unregisterRemoteWindowShareFrameListener(RemoteWindowShare remoteWindowShare) {
        return unregisterRemoteWindowShareFrameListenerNative(objPtr, remoteWindowShare);
    }

    /**
     * Native call only; the stored Java listener stays in its field.
     */
    public boolean unregisterResourceManagerEventListener() {
        return unregisterResourceManagerEventListenerNative(objPtr);
    }

    /**
     * Native call only; the stored Java listener stays in its field.
     */
    public boolean unregisterVirtualVideoSourceEventListener() {
        return unregisterVirtualVideoSourceEventListenerNative(objPtr);
    }

    /**
     * Native call only; the stored Java listener stays in its field.
     */
    public boolean unregisterWebProxyEventListener() {
        return unregisterWebProxyEventListenerNative(objPtr);
    }

    /**
     * Stored by inviteParticipant and called from onInviteResult.
     */
    public interface IInviteParticipant {
        void onInviteResult(String roomEntityId, ConnectorModerationResult result);
    }

    /**
     * Stored by lockRoom and called from onLockRoomResult.
     */
    public interface ILockRoom {
        void onLockRoomResult(ConnectorModerationResult result);
    }

    /**
     * Stored by pauseRecording and called from onRecordingServicePauseResult.
     */
    public interface IPauseRecording {
        void onRecordingServicePauseResult(ConnectorModerationResult result);
    }

    /**
     * Stored by raiseHand and called from onRaiseHandResponse.
     */
    public interface IRaiseHand {
        void onRaiseHandResponse(Participant.ParticipantHandState handState);
    }

    /**
     * Listener stored by registerConferenceModeEventListener.
     */
    public interface IRegisterConferenceModeEventListener {
        void onConferenceModeChanged(ConnectorConferenceMode conferenceMode);
    }

    /**
     * Receives the holder class defined above.
     */
    public interface IRegisterConnectionPropertiesEventListener {
        void onConnectionPropertiesChanged(Connector.ConnectorConnectionProperties props);
    }

    /**
     * Listener stored by registerErrorEventListener.
     */
    public interface IRegisterErrorEventListener {
        void onError(ConnectorErrorCode errorCode, String message);
    }

    /**
     * Listener stored by registerHostEventListener.
     */
    public interface IRegisterHostEventListener {
        void onConferenceHostStatusChanged(Participant host, ConnectorConferenceHostState hostStatus);
    }

    /**
     * Both methods arrive through the one lecture-mode field, so an implementation must handle
     * both.
     */
    public interface IRegisterLectureModeEventListener {
        void onHandRaised(ArrayList<Participant> participants);
        void onPresenterChanged(Participant presenter);
    }

    /**
     * All four methods arrive through the one local camera event field.
     */
    public interface IRegisterLocalCameraEventListener {
        void onLocalCameraAdded(LocalCamera localCamera);
        void onLocalCameraRemoved(LocalCamera localCamera);
        void onLocalCameraSelected(LocalCamera localCamera);
        void onLocalCameraStateUpdated(LocalCamera localCamera, Device.DeviceState state);
    }

    /**
     * Serves frames from every local camera registered through the shared field.
     */
    public interface IRegisterLocalCameraFrameListener {
        void onLocalCameraFrame(LocalCamera localCamera, VideoFrame videoFrame);
    }

    /**
     * Listener stored by registerLocalMicrophoneEnergyListener.
     */
    public interface IRegisterLocalMicrophoneEnergyListener {
        void onLocalMicrophoneEnergy(LocalMicrophone localMicrophone, int micDB);
    }

    /**
     * All four methods arrive through the one local microphone event field.
     */
    public interface IRegisterLocalMicrophoneEventListener {
        void onLocalMicrophoneAdded(LocalMicrophone localMicrophone);
        void onLocalMicrophoneRemoved(LocalMicrophone localMicrophone);
        void onLocalMicrophoneSelected(LocalMicrophone localMicrophone);
        void onLocalMicrophoneStateUpdated(LocalMicrophone localMicrophone, Device.DeviceState state);
    }

    /**
     * Listener stored by registerLocalMicrophoneFrameListener.
     */
    public interface IRegisterLocalMicrophoneFrameListener {
        void onLocalMicrophoneFrame(LocalMicrophone localMicrophone, AudioFrame audioFrame);
    }

    /**
     * All four methods arrive through the one local monitor event field.
     */
    public interface IRegisterLocalMonitorEventListener {
        void onLocalMonitorAdded(LocalMonitor localMonitor);
        void onLocalMonitorRemoved(LocalMonitor localMonitor);
        void onLocalMonitorSelected(LocalMonitor localMonitor);
        void onLocalMonitorStateUpdated(LocalMonitor localMonitor, Device.DeviceState state);
    }

    /**
     * Listener stored by registerLocalMonitorFrameListener.
     */
    public interface IRegisterLocalMonitorFrameListener {
        void onLocalMonitorFrame(LocalMonitor monitor, VideoFrame videoFrame);
    }

    /**
     * All four methods arrive through the one local speaker event field.
     */
    public interface IRegisterLocalSpeakerEventListener {
        void onLocalSpeakerAdded(LocalSpeaker localSpeaker);
        void onLocalSpeakerRemoved(LocalSpeaker localSpeaker);
        void onLocalSpeakerSelected(LocalSpeaker localSpeaker);
        void onLocalSpeakerStateUpdated(LocalSpeaker localSpeaker, Device.DeviceState state);
    }

    /**
     * All four methods arrive through the one local window share event field.
     */
    public interface IRegisterLocalWindowShareEventListener {
        void onLocalWindowShareAdded(LocalWindowShare share);
        void onLocalWindowShareRemoved(LocalWindowShare share);
        void onLocalWindowShareSelected(LocalWindowShare share);
        void onLocalWindowShareStateUpdated(LocalWindowShare share, Device.DeviceState state);
    }

    /**
     * Listener stored by registerLocalWindowShareFrameListener.
     */
    public interface IRegisterLocalWindowShareFrameListener {
        void onLocalWindowShareFrame(LocalWindowShare share, VideoFrame videoFrame);
    }

    /**
     * Listener stored by registerLogEventListener.
     */
    public interface IRegisterLogEventListener {
        void onLog(LogRecord logRecord);
    }

    /**
     * Listener stored by registerMessageEventListener.
     */
    public interface IRegisterMessageEventListener {
        void onChatMessageReceived(Participant participant, ChatMessage chatMessage);
    }

    /**
     * Listener stored by registerModerationCommandEventListener.
     */
    public interface IRegisterModerationCommandEventListener {
        void onModerationCommandReceived(Device.DeviceType deviceType, Room.RoomModerationType moderationType, boolean enable);
    }

    /**
     * Listener stored by registerModerationResultEventListener.
     */
    public interface IRegisterModerationResultEventListener {
        void onModerationResult(Participant targetParticipant, ConnectorModerationResult result, ConnectorModerationActionType moderationActionType, String reason);
    }

    /**
     * All four methods arrive through the one network interface field.
     */
    public interface IRegisterNetworkInterfaceEventListener {
        void onNetworkInterfaceAdded(NetworkInterface networkInterface);
        void onNetworkInterfaceRemoved(NetworkInterface networkInterface);
        void onNetworkInterfaceSelected(NetworkInterface networkInterface, NetworkInterface.NetworkInterfaceTransportType transportType);
        void onNetworkInterfaceStateUpdated(NetworkInterface networkInterface, NetworkInterface.NetworkInterfaceState state);
    }

    /**
     * onParticipantJoined and onParticipantLeft update participantsMap around the calls to this
     * listener: the join is stored before the call, and the leave is removed after it.
     */
    public interface IRegisterParticipantEventListener {
        void onDynamicParticipantChanged(ArrayList<Participant> participants);
        void onLoudestParticipantChanged(Participant participant, boolean audioOnly);
        void onParticipantJoined(Participant participant);
        void onParticipantLeft(Participant participant);
    }

    /**
     * Receives the three reconnect events from one field.
     */
    public interface IRegisterReconnectEventListener {
        void onConferenceLost(ConnectorFailReason reason);
        void onReconnected();
        void onReconnecting(int attemptCount, int maxAttempts, ConnectorFailReason reason);
    }

    /**
     * Listener stored by registerRecorderInCallEventListener.
     */
    public interface IRegisterRecorderInCallEventListener {
        void recorderInCall(boolean recorderInCall, boolean recorderPaused);
    }

    /**
     * The added and removed calls are bracketed by updates to remoteCamerasMap.
     */
    public interface IRegisterRemoteCameraEventListener {
        void onRemoteCameraAdded(RemoteCamera remoteCamera, Participant participant);
        void onRemoteCameraRemoved(RemoteCamera remoteCamera, Participant participant);
        void onRemoteCameraStateUpdated(RemoteCamera remoteCamera, Participant participant, Device.DeviceState state);
    }

    /**
     * Listener stored by registerRemoteCameraFrameListener.
     */
    public interface IRegisterRemoteCameraFrameListener {
        void onRemoteCameraFrame(RemoteCamera remoteCamera, Participant participant, VideoFrame videoFrame);
    }

    /**
     * Listener stored by registerRemoteMicrophoneEnergyListener.
     */
    public interface IRegisterRemoteMicrophoneEnergyListener {
        void onRemoteMicrophoneEnergy(RemoteMicrophone remoteMicrophone, Participant participant, int micDB);
    }

    /**
     * The added and removed calls are bracketed by updates to remoteMicrophonesMap.
     */
    public interface IRegisterRemoteMicrophoneEventListener {
        void onRemoteMicrophoneAdded(RemoteMicrophone microphone, Participant participant);
        void onRemoteMicrophoneRemoved(RemoteMicrophone microphone, Participant participant);
        void onRemoteMicrophoneStateUpdated(RemoteMicrophone remoteMicrophone, Participant participant, Device.DeviceState state);
    }

    /**
     * Listener stored by registerRemoteMicrophoneFrameListener.
     */
    public interface IRegisterRemoteMicrophoneFrameListener {
        void onRemoteMicrophoneFrame(RemoteMicrophone microphone, Participant participant, AudioFrame audioFrame);
    }

    /**
     * Listener stored by registerRemoteRendererEventListener.
     */
    public interface IRegisterRemoteRendererEventListener {
        void onRemoteRendererAdded(RemoteRenderer remoteRenderer);
        void onRemoteRendererRemoved(RemoteRenderer remoteRenderer);
        void onRemoteRendererStateUpdated(RemoteRenderer remoteRenderer, Device.DeviceState state);
    }

    /**
     * Listener stored by registerRemoteSpeakerEventListener.
     */
    public interface IRegisterRemoteSpeakerEventListener {
        void onRemoteSpeakerAdded(RemoteSpeaker remoteSpeaker);
        void onRemoteSpeakerRemoved(RemoteSpeaker remoteSpeaker);
        void onRemoteSpeakerStateUpdated(RemoteSpeaker remoteSpeaker, Device.DeviceState state);
    }

    /**
     * The added and removed calls are bracketed by updates to remoteWindowSharesMap.
     */
    public interface IRegisterRemoteWindowShareEventListener {
        void onRemoteWindowShareAdded(RemoteWindowShare remoteWindowShare, Participant participant);
        void onRemoteWindowShareRemoved(RemoteWindowShare remoteWindowShare, Participant participant);
        void onRemoteWindowShareStateUpdated(RemoteWindowShare remoteWindowShare, Participant participant, Device.DeviceState state);
    }

    /**
     * Listener stored by registerRemoteWindowShareFrameListener.
     */
    public interface IRegisterRemoteWindowShareFrameListener {
        void onRemoteWindowShareFrame(RemoteWindowShare remoteWindowShare, Participant participant, VideoFrame videoFrame);
    }

    /**
     * Receives both resource-count events from one field.
     */
    public interface IRegisterResourceManagerEventListener {
        void onAvailableResourcesChanged(int cameras, int microphones, int speakers, int windowShares);
        void onMaxRemoteSourcesChanged(int maxRemoteSources);
    }

    /**
     * Receives four virtual video source events from one field.
     */
    public interface IRegisterVirtualVideoSourceEventListener {
        void onVirtualVideoSourceAdded(VirtualVideoSource virtualVideoSource);
        void onVirtualVideoSourceExternalMediaBufferReleased(VirtualVideoSource virtualVideoSource, byte[] ptr, long lengthBytes);
        void onVirtualVideoSourceRemoved(VirtualVideoSource virtualVideoSource);
        void onVirtualVideoSourceStateUpdated(VirtualVideoSource virtualVideoSource, Device.DeviceState state);
    }

    /**
     * Listener stored by registerWebProxyEventListener.
     */
    public interface IRegisterWebProxyEventListener {
        void onWebProxyCredentialsRequest(String address);
    }

    /**
     * Stored by removeModeratorRole and called from onRemoveModeratorRoleResult.
     */
    public interface IRemoveModeratorRole {
        void onRemoveModeratorRoleResult(ConnectorModerationResult result);
    }

    /**
     * Stored by removeRoomPIN and called from onRemoveRoomPINResult.
     */
    public interface IRemoveRoomPIN {
        void onRemoveRoomPINResult(ConnectorModerationResult result);
    }

    /**
     * Stored by requestModeratorRole and called from onRequestModeratorRoleResult.
     */
    public interface IRequestModeratorRole {
        void onRequestModeratorRoleResult(ConnectorModerationResult result);
    }

    /**
     * Stored by resumeRecording and called from onRecordingServiceResumeResult.
     */
    public interface IResumeRecording {
        void onRecordingServiceResumeResult(ConnectorModerationResult result);
    }

    /**
     * Stored by searchUsers and called from onUserSearchResults.
     */
    public interface ISearchUsers {
        void onUserSearchResults(String matchString, int matchType, ConnectorSearchResult searchResult, ArrayList<ContactInfo> contacts, long callId);
    }

    /**
     * Stored by setRoomPIN and called from onSetRoomPINResult.
     */
    public interface ISetRoomPIN {
        void onSetRoomPINResult(ConnectorModerationResult result);
    }

    /**
     * Stored by startRecording and called from onRecordingServiceStartResult.
     */
    public interface IStartRecording {
        void onRecordingServiceStartResult(ConnectorModerationResult result);
    }

    /**
     * Stored by stopRecording and called from onRecordingServiceStopResult.
     */
    public interface IStopRecording {
        void onRecordingServiceStopResult(ConnectorModerationResult result);
    }

    /**
     * Stored by unlockRoom and called from onUnlockRoomResult.
     */
    public interface IUnlockRoom {
        void onUnlockRoomResult(ConnectorModerationResult result);
    }

    /**
     * Action type delivered with each moderation result. It includes an Invalid constant in last
     * place.
     */
    public enum ConnectorModerationActionType {
        MIBEVO_CONNECTORMODERATIONACTIONTYPE_Mute,
        MIBEVO_CONNECTORMODERATIONACTIONTYPE_Unmute,
        MIBEVO_CONNECTORMODERATIONACTIONTYPE_StartLectureMode,
        MIBEVO_CONNECTORMODERATIONACTIONTYPE_StopLectureMode,
        MIBEVO_CONNECTORMODERATIONACTIONTYPE_SetPresenter,
        MIBEVO_CONNECTORMODERATIONACTIONTYPE_RemovePresenter,
        MIBEVO_CONNECTORMODERATIONACTIONTYPE_RaiseHand,
        MIBEVO_CONNECTORMODERATIONACTIONTYPE_UnraiseHand,
        MIBEVO_CONNECTORMODERATIONACTIONTYPE_DismissRaisedHand,
        MIBEVO_CONNECTORMODERATIONACTIONTYPE_DismissAllRaisedHands,
        MIBEVO_CONNECTORMODERATIONACTIONTYPE_SetModeratorPin,
        MIBEVO_CONNECTORMODERATIONACTIONTYPE_RemoveModeratorPin,
        MIBEVO_CONNECTORMODERATIONACTIONTYPE_DisconnectAll,
        MIBEVO_CONNECTORMODERATIONACTIONTYPE_DisconnectOne,
        MIBEVO_CONNECTORMODERATIONACTIONTYPE_Invalid
    }

    /**
     * One result type shared by the invite, lock, unlock, PIN, moderator role and recording
     * callbacks and by the moderation-result listener.
     */
    public enum ConnectorModerationResult {
        MIBEVO_CONNECTORMODERATIONRESULT_OK,
        MIBEVO_CONNECTORMODERATIONRESULT_NoResponse,
        MIBEVO_CONNECTORMODERATIONRESULT_Unauthorized,
        MIBEVO_CONNECTORMODERATIONRESULT_NotOwnerOfRoom,
        MIBEVO_CONNECTORMODERATIONRESULT_NotAcceptable,
        MIBEVO_CONNECTORMODERATIONRESULT_NotAllowed,
        MIBEVO_CONNECTORMODERATIONRESULT_Conflict,
        MIBEVO_CONNECTORMODERATIONRESULT_InvalidInput,
        MIBEVO_CONNECTORMODERATIONRESULT_OutOfResources,
        MIBEVO_CONNECTORMODERATIONRESULT_UserIsOffline,
        MIBEVO_CONNECTORMODERATIONRESULT_RoomFull,
        MIBEVO_CONNECTORMODERATIONRESULT_MiscLocalError,
        MIBEVO_CONNECTORMODERATIONRESULT_MiscRemoteError
    }

    /**
     * Search outcome delivered to ISearchUsers together with the contacts list.
     */
    public enum ConnectorSearchResult {
        MIBEVO_CONNECTORSEARCHRESULT_Ok,
        MIBEVO_CONNECTORSEARCHRESULT_NoRecords,
        MIBEVO_CONNECTORSEARCHRESULT_NoResponse,
        MIBEVO_CONNECTORSEARCHRESULT_MiscLocalError,
        MIBEVO_CONNECTORSEARCHRESULT_MiscRemoteError
    }

    /**
     * Code delivered to the error listener with a message.
     */
    public enum ConnectorErrorCode {
        MIBEVO_CONNECTORERRORCODE_NotAllowed,
        MIBEVO_CONNECTORERRORCODE_WrongState,
        MIBEVO_CONNECTORERRORCODE_InvalidInput,
        MIBEVO_CONNECTORERRORCODE_Misc
    }

    /**
     * Type for getCpuTradeOffProfile and setCpuTradeOffProfile.
     */
    public enum ConnectorTradeOffProfile {
        MIBEVO_CONNECTORTRADEOFFPROFILE_High,
        MIBEVO_CONNECTORTRADEOFFPROFILE_Medium,
        MIBEVO_CONNECTORTRADEOFFPROFILE_Low
    }

    /**
     * Base transport passed with the TURN credentials.
     */
    public enum ConnectorBaseTransportType {
        MIBEVO_CONNECTORBASETRANSPORTTYPE_TLS,
        MIBEVO_CONNECTORBASETRANSPORTTYPE_TCP,
        MIBEVO_CONNECTORBASETRANSPORTTYPE_UDP
    }

    /**
     * Returns the enum straight from native code.
     */
    public ConnectorTradeOffProfile getCpuTradeOffProfile() {
        return getCpuTradeOffProfileNative(objPtr);
    }

    /**
     * Sends the enum constant unchanged.
     */
    public boolean setCpuTradeOffProfile(ConnectorTradeOffProfile tradeoff) {
        return setCpuTradeOffProfileNative(objPtr, tradeoff);
    }

    /**
     * Returns a new handle built from an existing one; used only by the handle-taking constructor.
     */
    private native long constructCopyNative(long ptr);

    /**
     * Returns the handle stored in objPtr by the main constructor.
     */
    private native long constructNative(Object viewHandle, Connector.ConnectorViewStyle viewStyle,
                        int remoteParticipants, String logFileFilter, String logFileName,
                        long userData);

    /**
     * Called only from dispose, and only with a non-zero handle.
     */
    private native void destructNative(long objPtr);

    private native boolean addMessageClassNative(long objPtr, String messageClass);

    private native boolean approveRaisedHandNative(long objPtr, Participant participant, String reason);

    private native boolean assignViewToCompositeRendererNative(long objPtr, Object viewHandle, Connector.ConnectorViewStyle viewStyle, int remoteParticipants);

    /**
     * The assignViewTo natives below take the view object, the device and two booleans in the same
     * positions as their wrappers.
     */
    private native boolean assignViewToLocalCameraNative(long objPtr, Object viewId, LocalCamera localCamera, boolean applyMirrorFilter, boolean showLabel);

    private native boolean assignViewToLocalMonitorNative(long objPtr, Object viewHandle, LocalMonitor localMonitor, boolean applyMirrorFilter, boolean showLabel);

    private native boolean assignViewToLocalWindowShareNative(long objPtr, Object viewHandle, LocalWindowShare localWindowShare, boolean applyMirrorFilter, boolean showLabel);

    private native boolean assignViewToRemoteCameraNative(long objPtr, Object viewHandle, RemoteCamera remoteCamera, boolean applyMirrorFilter, boolean showLabel);

    private native boolean assignViewToRemoteWindowShareNative(long objPtr, Object viewHandle, RemoteWindowShare remoteWindowShare, boolean applyMirrorFilter, boolean showLabel);

    private native boolean assignViewToVirtualVideoSourceNative(long objPtr, Object viewHandle, VirtualVideoSource virtualVideoSource, boolean applyMirrorFilter, boolean showLabel);

    private native boolean cycleCameraNative(long objPtr);

    private native boolean cycleMicrophoneNative(long objPtr);

    private native boolean cycleSpeakerNative(long objPtr);

    /**
     * Each connect native receives the handle first and the strings in the wrapper's order.
     */
    private native boolean connectNative(long objPtr, String host, String token, String displayName, String resourceId);

    private native boolean connectToRoomWithIdNative(long objPtr, String host, String token, String displayName, String roomId, String pin);

    private native boolean connectToRoomWithKeyNative(long objPtr, String host, String token, String displayName, String roomKey, String pin);

    private native boolean connectToRoomWithTokenAndIdNative(long objPtr, String host, String token, String displayName, String roomId, String pin);

    private native boolean connectToRoomWithTokenAndKeyNative(long objPtr, String host, String token, String displayName, String roomKey, String pin);

    /**
     * The only connect native without a token parameter.
     */
    private native boolean connectToRoomAsGuestNative(long objPtr, String host, String displayName, String roomKey, String roomPin);

    private native boolean createVirtualVideoSourceNative(long objPtr, VirtualVideoSource.VirtualVideoSourceType category, String uri, String name);

    private native boolean destroyVirtualVideoSourceNative(long objPtr, VirtualVideoSource virtualVideoSource);

    private native void disableNative(long objPtr);

    private native boolean disableAudioForAllNative(long objPtr, boolean mute, String reason);

    private native boolean disableAudioForParticipantNative(long objPtr, Participant participant, boolean mute, String reason);

    private native boolean disableAudioSilenceForAllNative(long objPtr, String reason);

    private native boolean disableAudioSilenceForParticipantNative(long objPtr, Participant participant, String reason);

    private native void disableDebugNative(long objPtr);

    private native boolean disableVideoForAllNative(long objPtr, boolean hide, String reason);

    private native boolean disableVideoForParticipantNative(long objPtr, Participant participant, boolean hide, String reason);

    private native boolean disableVideoSilenceForAllNative(long objPtr, String reason);

    private native boolean disableVideoSilenceForParticipantNative(long objPtr, Participant participant, String reason);

    private native boolean disconnectNative(long objPtr);

    private native boolean dismissAllRaisedHandsNative(long objPtr, String reason);

    private native boolean dismissRaisedHandNative(long objPtr, ArrayList<Participant> participants, String reason);

    private native boolean dropAllParticipantsNative(long objPtr, String reason);

    private native boolean dropParticipantNative(long objPtr, Participant participant, String reason);

    private native boolean enableDebugNative(long objPtr, int port, String tracing);

    /**
     * Native getter that returns an enum directly.
     */
    private native ConnectorTradeOffProfile getCpuTradeOffProfileNative(long objPtr);

    private native int getMaxReceiveBitRateNative(long objPtr);

    private native int getMaxSendBitRateNative(long objPtr);

    private native String getOptionsNative(long objPtr);

    private native String getRendererOptionsForViewIdNative(long objPtr, Object viewId);

    /**
     * Returns the ConnectorState that getState passes on.
     */
    private native ConnectorState getStateNative(long objPtr);

    private native String getStatsJsonNative(long objPtr);

    private native String getVersionNative(long objPtr);

    private native String getVersionWithoutBuildNumberNative(long objPtr);

    private native boolean hideViewNative(long objPtr, Object viewId);

    private native boolean inviteParticipantNative(long objPtr, ContactInfo contactInfo, String optionalURL);

    private native boolean lockRoomNative(long objPtr);

    private native boolean pauseRecordingNative(long objPtr);

    private native boolean pinParticipantNative(long objPtr, Participant participant, boolean enable);

    private native boolean raiseHandNative(long objPtr, String reason);

    /**
     * The register natives take only the handle unless they name a device or a log filter; the
     * Java listener never crosses into native code.
     */
    private native boolean registerConferenceModeEventListenerNative(long objPtr);

    private native boolean registerConnectionPropertiesEventListenerNative(long objPtr);

    private native boolean registerErrorEventListenerNative(long objPtr);

    private native boolean registerHostEventListenerNative(long objPtr);

    private native boolean registerLectureModeEventListenerNative(long objPtr);

    private native boolean registerLocalCameraEventListenerNative(long objPtr);

    /**
     * The frame natives add the device, frame rate, format and a token passed through from Java.
     */
    private native boolean registerLocalCameraFrameListenerNative(long objPtr, LocalCamera localCamera, int noFramesPerSecond, int frameFormat, long callbackTokenPtr);

    private native boolean registerLocalMicrophoneEnergyListenerNative(long objPtr);

    private native boolean registerLocalMicrophoneEventListenerNative(long objPtr);

    private native boolean registerLocalMicrophoneFrameListenerNative(long objPtr, LocalMicrophone localMicrophone);

    private native boolean registerLocalMonitorEventListenerNative(long objPtr);

    private native boolean registerLocalMonitorFrameListenerNative(long objPtr, LocalMonitor localMonitor, int noFramesPerSecond, int frameFormat, long callbackTokenPtr);

    private native boolean registerLocalSpeakerEventListenerNative(long objPtr);

    private native boolean registerLocalWindowShareEventListenerNative(long objPtr);

    private native boolean registerLocalWindowShareFrameListenerNative(long objPtr, LocalWindowShare localWindowShare, int noFramesPerSecond, int frameFormat, long callbackTokenPtr);

    private native boolean registerLogEventListenerNative(long objPtr, String filter);

    private native boolean registerMessageEventListenerNative(long objPtr);

    private native boolean registerModerationCommandEventListenerNative(long objPtr);

    private native boolean registerModerationResultEventListenerNative(long objPtr);

    private native boolean registerNetworkInterfaceEventListenerNative(long objPtr);

    private native boolean registerParticipantEventListenerNative(long objPtr);

    private native boolean registerReconnectEventListenerNative(long objPtr);

    private native boolean registerRecorderInCallEventListenerNative(long objPtr);

    private native boolean registerRemoteCameraEventListenerNative(long objPtr);

    private native boolean registerRemoteCameraFrameListenerNative(long objPtr, RemoteCamera remoteCamera, int noFramesPerSecond, int frameFormat, long callbackTokenPtr);

    private native boolean registerRemoteMicrophoneEnergyListenerNative(long objPtr);

    private native boolean registerRemoteMicrophoneEventListenerNative(long objPtr);

    private native boolean registerRemoteMicrophoneFrameListenerNative(long objPtr, RemoteMicrophone remoteMicrophone);

    private native boolean registerRemoteRendererEventListenerNative(long objPtr);

    private native boolean registerRemoteSpeakerEventListenerNative(long objPtr);

    private native boolean registerRemoteWindowShareEventListenerNative(long objPtr);

    private native boolean registerRemoteWindowShareFrameListenerNative(long objPtr, RemoteWindowShare remoteWindowShare, int noFramesPerSecond, int frameFormat, long callbackTokenPtr);

    private native boolean registerResourceManagerEventListenerNative(long objPtr);

    private native boolean registerVirtualVideoSourceEventListenerNative(long objPtr);

    private native boolean registerWebProxyEventListenerNative(long objPtr);

    private native boolean removeModeratorPINNative(long objPtr, String moderatorRolePWD);

    private native boolean removeModeratorRoleNative(long objPtr);

    private native boolean removePresenterNative(long objPtr, String reason);

    private native boolean removeRoomPINNative(long objPtr);

    private native boolean reportLocalParticipantOnJoinedNative(long objPtr, boolean report);

    private native boolean requestModeratorRoleNative(long objPtr, String pwd);

    private native boolean requestToResumeVideoNative(long objPtr);

    private native boolean requestToSpeakNative(long objPtr);

    /**
     * Takes the timeout, attempt limit and token passed by requestVideoForRemoteCamera; its
     * callback stays in the Java map.
     */
    private native boolean requestVideoForRemoteCameraNative(long objPtr, RemoteCamera remoteCamera, int timeoutMs, int maxAttempts, long callbackTokenPtr);

    /**
     * Window share counterpart; its callback stays in the Java map.
     */
    private native boolean requestVideoForRemoteWindowShareNative(long objPtr, RemoteWindowShare remoteWindowShare, int timeoutMs, int maxAttempts, long callbackTokenPtr);

    private native boolean resumeRecordingNative(long objPtr);

    private native boolean searchUsersNative(long objPtr, String searchString, int searchField, int limit);

    private native boolean selectAudioContentShareNative(long objPtr, LocalMicrophone localMicrophone);

    private native boolean selectDefaultCameraNative(long objPtr);

    private native boolean selectDefaultMicrophoneNative(long objPtr);

    private native boolean selectDefaultNetworkInterfaceForMediaNative(long objPtr);

    private native boolean selectDefaultNetworkInterfaceForSignalingNative(long objPtr);

    private native boolean selectDefaultSpeakerNative(long objPtr);

    private native boolean selectLocalCameraNative(long objPtr, LocalCamera localCamera);

    private native boolean selectLocalMicrophoneNative(long objPtr, LocalMicrophone localMicrophone);

    private native boolean selectLocalMonitorNative(long objPtr, LocalMonitor localMonitor);

    private native boolean selectLocalSpeakerNative(long objPtr, LocalSpeaker localSpeaker);

    private native boolean selectLocalWindowShareNative(long objPtr, LocalWindowShare localWindowShare);

    private native boolean selectNetworkInterfaceForMediaNative(long objPtr, NetworkInterface networkInterface);

    private native boolean selectNetworkInterfaceForSignalingNative(long objPtr, NetworkInterface networkInterface);

    private native boolean selectVideoContentShareNative(long objPtr, LocalCamera localCamera);

    private native boolean selectVirtualCameraNative(long objPtr, VirtualVideoSource virtualVideoSource);

    private native boolean selectVirtualSourceWindowShareNative(long objPtr, VirtualVideoSource virtualVideoSource);

    private native boolean selectVirtualWindowShareNative(long objPtr, VirtualWindowShare virtualWindowShare);

    private native boolean sendChatMessageNative(long objPtr, String chatMessage);

    private native boolean sendPrivateChatMessageNative(long objPtr, Participant participant, String chatMessage);

    private native boolean setAdvancedOptionsNative(long objPtr, String options);

    private native boolean setAutoReconnectNative(long objPtr, boolean autoReconnect);

    private native boolean setAutoReconnectAttemptBackOffNative(long objPtr, int autoReconnectRetryBackoffSeconds);

    private native boolean setAutoReconnectMaxAttemptsNative(long objPtr, int autoReconnectMaxAttempts);

    private native boolean setCameraNudgeConfigurationNative(long objPtr, String cameraNudgeConfiguration);

    private native boolean setCameraPrivacyNative(long objPtr, boolean cameraPrivacy);

    private native void setCertificateAuthorityFileNative(long objPtr, String file);

    private native void setCertificateAuthorityListNative(long objPtr, String list);

    private native boolean setCpuTradeOffProfileNative(long objPtr, ConnectorTradeOffProfile tradeoff);

    private native boolean setDisableVideoOnLowBandwidthNative(long objPtr, boolean enable);

    private native boolean setDisableVideoOnLowBandwidthAudioStreamsNative(long objPtr, int disableVideoOnLowBandwidthAudioStreams);

    private native boolean setDisableVideoOnLowBandwidthRecoveryTimeNative(long objPtr, int disableVideoOnLowBandwidthRecoveryTime);

    private native boolean setDisableVideoOnLowBandwidthResponseTimeNative(long objPtr, int disableVideoOnLowBandwidthResponseTime);

    private native boolean setDisableVideoOnLowBandwidthSampleTimeNative(long objPtr, int disableVideoOnLowBandwidthSampleTime);

    private native boolean setDisableVideoOnLowBandwidthThresholdNative(long objPtr, int disableVideoOnLowBandwidthThreshold);

    private native boolean setFontFileNameNative(long objPtr, String name);

    private native boolean setLocationNative(long objPtr, double latitude, double longitude);

    private native void setMaxBitRateNative(long objPtr, int maxBitRate);

    private native void setMaxReceiveBitRateNative(long objPtr, int maxReceiveBitRate);

    private native void setMaxSendBitRateNative(long objPtr, int maxSendBitRate);

    private native boolean setMicrophonePrivacyNative(long objPtr, boolean microphonePrivacy);

    private native boolean setModeNative(long objPtr, ConnectorMode mode);

    private native boolean setModeratorPINNative(long objPtr, String oldPIN, String newPIN);

    private native boolean setOptionsNative(long objPtr, String options);

    private native boolean setPoolNative(long objPtr, String poolName);

    private native boolean setPresenterNative(long objPtr, Participant participant, String reason);

    private native boolean setRendererOptionsForViewIdNative(long objPtr, Object viewId, String options);

    private native boolean setRoomPINNative(long objPtr, String pin);

    private native boolean setSpeakerPrivacyNative(long objPtr, boolean speakerPrivacy);

    private native boolean setTCPTransportNative(long objPtr, boolean allowTCP);

    private native boolean setTURNAddressCredentialsNative(long objPtr, String address, int mediaPort, String username, String password, ConnectorBaseTransportType baseTransport);

    private native boolean setTURNServerCertificateRequiredNative(long objPtr, boolean setting);

    private native boolean setUDPTransportNative(long objPtr, boolean allowUDP);

    private native boolean setViewAnimationSpeedNative(long objPtr, Object viewId, int speedMS);

    /**
     * Receives the three signed bytes as given by setViewBackgroundColor.
     */
    private native boolean setViewBackgroundColorNative(long objPtr, Object viewId, byte r, byte g, byte b);

    private native void setWebProxyAddressCredentialsNative(long objPtr, String address, String username, String password);

    private native boolean setWebProxyTransportNative(long objPtr, boolean b);

    private native boolean setWebProxyTransportAddressNative(long objPtr, String address, int port);

    private native boolean showAudioMetersNative(long objPtr, Object viewId, boolean enable);

    private native boolean showPreviewNative(long objPtr, boolean hideOnSuccess);

    private native boolean showViewAtNative(long objPtr, Object viewId, int x, int y, int width, int height);

    private native boolean showViewAtPointsNative(long objPtr, Object viewId, int x, int y, int width, int height);

    private native boolean showViewLabelNative(long objPtr, Object viewId, boolean show);

    private native boolean showWindowSharePreviewNative(long objPtr, boolean show);

    private native boolean startLectureModeNative(long objPtr, String reason);

    private native boolean startRecordingNative(long objPtr, String initiatorId);

    private native boolean stopLectureModeNative(long objPtr, String reason);

    private native boolean stopRecordingNative(long objPtr);

    private native boolean swapStreamsBetweenViewsNative(long objPtr, Object viewId, Object ToViewId);

    private native boolean unlockRoomNative(long objPtr);

    private native boolean unraiseHandNative(long objPtr, String reason);

    /**
     * The unregister natives mirror the register ones, and the frame variants again name the
     * device.
     */
    private native boolean unregisterConferenceModeEventListenerNative(long objPtr);

    private native boolean unregisterConnectionPropertiesEventListenerNative(long objPtr);

    private native boolean unregisterErrorEventListenerNative(long objPtr);

    private native boolean unregisterHostEventListenerNative(long objPtr);

    private native boolean unregisterLectureModeEventListenerNative(long objPtr);

    private native boolean unregisterLocalCameraEventListenerNative(long objPtr);

    private native boolean unregisterLocalCameraFrameListenerNative(long objPtr, LocalCamera localCamera);

    private native boolean unregisterLocalMicrophoneEnergyListenerNative(long objPtr);

    private native boolean unregisterLocalMicrophoneEventListenerNative(long objPtr);

    private native boolean unregisterLocalMicrophoneFrameListenerNative(long objPtr, LocalMicrophone localMicrophone);

    private native boolean unregisterLocalMonitorEventListenerNative(long objPtr);

    private native boolean unregisterLocalMonitorFrameListenerNative(long objPtr, LocalMonitor localMonitor);

    private native boolean unregisterLocalSpeakerEventListenerNative(long objPtr);

    private native boolean unregisterLocalWindowShareEventListenerNative(long objPtr);

    private native boolean unregisterLocalWindowShareFrameListenerNative(long objPtr, LocalWindowShare localWindowShare);

    private native boolean unregisterLogEventListenerNative(long objPtr);

    private native boolean unregisterMessageEventListenerNative(long objPtr);

    private native boolean unregisterModerationCommandEventListenerNative(long objPtr);

    private native boolean unregisterModerationResultEventListenerNative(long objPtr);

    private native boolean unregisterNetworkInterfaceEventListenerNative(long objPtr);

    private native boolean unregisterParticipantEventListenerNative(long objPtr);

    private native boolean unregisterReconnectEventListenerNative(long objPtr);

    private native boolean unregisterRecorderInCallEventListenerNative(long objPtr);

    private native boolean unregisterRemoteCameraEventListenerNative(long objPtr);

    private native boolean unregisterRemoteCameraFrameListenerNative(long objPtr, RemoteCamera remoteCamera);

    private native boolean unregisterRemoteMicrophoneEnergyListenerNative(long objPtr);

    private native boolean unregisterRemoteMicrophoneEventListenerNative(long objPtr);

    private native boolean unregisterRemoteMicrophoneFrameListenerNative(long objPtr, RemoteMicrophone remoteMicrophone);

    private native boolean unregisterRemoteRendererEventListenerNative(long objPtr);

    private native boolean unregisterRemoteSpeakerEventListenerNative(long objPtr);

    private native boolean unregisterRemoteWindowShareEventListenerNative(long objPtr);

    private native boolean unregisterRemoteWindowShareFrameListenerNative(long objPtr, RemoteWindowShare remoteWindowShare);

    private native boolean unregisterResourceManagerEventListenerNative(long objPtr);

    private native boolean unregisterVirtualVideoSourceEventListenerNative(long objPtr);

    private native boolean unregisterWebProxyEventListenerNative(long objPtr);

    /**
     * Starts the profile request whose answer reaches onGetRecordingServiceProfiles.
     */
    private native boolean getRecordingServiceProfilesNative(long objPtr);

    /**
     * Participants keyed by getId(). Added in onParticipantJoined before the listener call,
     * removed in onParticipantLeft after it.
     */
    private HashMap<String, Participant> participantsMap = new HashMap<>();
    /**
     * Remote cameras keyed by getId(), maintained by onRemoteCameraAdded and
     * onRemoteCameraRemoved.
     */
    private HashMap<String, RemoteCamera> remoteCamerasMap = new HashMap<>();
    /**
     * Remote microphones keyed by getId(), maintained by onRemoteMicrophoneAdded and
     * onRemoteMicrophoneRemoved.
     */
    private HashMap<String, RemoteMicrophone> remoteMicrophonesMap = new HashMap<>();
    /**
     * Remote window shares keyed by getId(), maintained by onRemoteWindowShareAdded and
     * onRemoteWindowShareRemoved.
     */
    private HashMap<String, RemoteWindowShare> remoteWindowSharesMap = new HashMap<>();

}
