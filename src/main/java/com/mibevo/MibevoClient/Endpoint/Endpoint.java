/*
 * Wraps a native endpoint object behind a long handle and exposes its operations as Java methods;
 * after the constructors, each wrapper passes that handle as the first argument to a private
 * native declaration and returns its result unchanged. Events run the other way: the public on...
 * methods receive an event and hand it to the single listener held in a matching field, dropping
 * it when that field is null. Registration methods store the listener before the native
 * registration call, while the unregister methods make only the native call. Remote cameras,
 * microphones and window shares are kept by id in maps that the add and remove callbacks maintain,
 * and first-frame callbacks for requested remote video are kept per id and fired once. The handle
 * is released by dispose, called directly or from finalize, after which it is zero.
 */
package com.mibevo.MibevoClient.Endpoint;

import com.mibevo.MibevoClient.Device.AudioFrame;
import com.mibevo.MibevoClient.Device.Device;
import com.mibevo.MibevoClient.Device.LocalCamera;
import com.mibevo.MibevoClient.Device.LocalMicrophone;
import com.mibevo.MibevoClient.Device.LocalMonitor;
import com.mibevo.MibevoClient.Device.LocalRenderer;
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
import com.mibevo.MibevoClient.NetworkInterface;
import com.mibevo.MibevoClient.Stats.EndpointStats;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * An instance owns one native handle for its lifetime and holds Java-side state the native object
 * cannot see: the listener slots, the remote device maps and the pending first-frame callbacks.
 * Two instances built from the same endpoint through the copy constructor do not share any of this
 * Java state, because each starts with its own empty fields and maps.
 */
public class Endpoint {

    /**
     * Every wrapper method passes this handle as its first argument. Zero marks a disposed object:
     * dispose sets it to 0 after destroying the native endpoint, and its zero check keeps a second
     * dispose from destroying the same handle twice.
     */
    private long objPtr;

    /**
     * Remote cameras keyed by getId(). Only onRemoteCameraAdded puts entries and only
     * onRemoteCameraRemoved takes them out, so a state update never changes the map. A second add
     * with an id already present replaces the stored camera, since HashMap keeps one value per
     * key. The microphone and window share maps below follow the same pattern with their own
     * callbacks.
     */
    private HashMap<String, RemoteCamera> remoteCamerasMap = new HashMap<>();
    private HashMap<String, RemoteMicrophone> remoteMicrophonesMap = new HashMap<>();
    private HashMap<String, RemoteWindowShare> remoteWindowSharesMap = new HashMap<>();

    /**
     * Holds at most one pending first-frame callback per remote camera id.
     * requestVideoForRemoteCamera stores it, and onRemoteCameraFirstFrameReceived runs it and then
     * removes it. A second request for the same id before the first frame arrives replaces the
     * earlier callback, so only the latest one runs. The window share map on the next line works
     * the same way for window shares.
     */
    private HashMap<String, IRequestVideoForRemoteCamera> onRemoteCameraFirstFrameReceivedCallbacksMap = new HashMap<>();
    private HashMap<String, IRequestVideoForRemoteWindowShare> onRemoteWindowShareFirstFrameReceivedCallbacksMap = new HashMap<>();

    /**
     * Each listener field is a single slot: registering again overwrites it, and each callback
     * method reads the current value at the moment an event arrives. No shown method sets these
     * fields back to null, so the unregister methods leave the last listener in place on the Java
     * side.
     */
    private IRegisterErrorEventListener RegisterErrorEventListener;
    private IRegisterReconnectEventListener RegisterReconnectEventListener;

    private IRegisterLogEventListener RegisterLogEventListener;

    private IRegisterDisableVideoOnLowBwEventListener RegisterDisableVideoOnLowBwEventListener;

    private IRegisterLocalCameraEventListener RegisterLocalCameraEventListener;
    /**
     * One slot serves camera frames for every local camera. Registering a frame listener for a
     * second camera replaces the listener stored for the first, so frames from either camera that
     * reach onLocalCameraFrame go to the newest listener. The camera argument passed with each
     * frame is what lets one listener tell the sources apart.
     */
    private IRegisterLocalCameraFrameListener RegisterLocalCameraFrameListener;

    private IRegisterLocalMicrophoneEventListener RegisterLocalMicrophoneEventListener;
    private IRegisterLocalMicrophoneEnergyListener RegisterLocalMicrophoneEnergyListener;
    private IRegisterLocalMicrophoneFrameListener RegisterLocalMicrophoneFrameListener;

    private IRegisterLocalMonitorEventListener RegisterLocalMonitorEventListener;
    private IRegisterLocalMonitorFrameListener RegisterLocalMonitorFrameListener;

    private IRegisterLocalSpeakerEventListener RegisterLocalSpeakerEventListener;

    private IRegisterLocalRendererEventListener RegisterLocalRendererEventListener;

    private IRegisterLocalWindowShareEventListener RegisterLocalWindowShareEventListener;
    private IRegisterLocalWindowShareFrameListener RegisterLocalWindowShareFrameListener;

    private IRegisterRemoteCameraEventListener RegisterRemoteCameraEventListener;
    private IRegisterRemoteCameraFrameListener RegisterRemoteCameraFrameListener;

    private IRegisterRemoteMicrophoneEventListener RegisterRemoteMicrophoneEventListener;
    private IRegisterRemoteMicrophoneEnergyListener RegisterRemoteMicrophoneEnergyListener;
    private IRegisterRemoteMicrophoneFrameListener RegisterRemoteMicrophoneFrameListener;

    private IRegisterRemoteSpeakerEventListener RegisterRemoteSpeakerEventListener;

    private IRegisterRemoteRendererEventListener RegisterRemoteRendererEventListener;

    private IRegisterRemoteWindowShareEventListener RegisterRemoteWindowShareEventListener;
    private IRegisterRemoteWindowShareFrameListener RegisterRemoteWindowShareFrameListener;

    private IRegisterVirtualVideoSourceEventListener RegisterVirtualVideoSourceEventListener;

    /**
     * Set by getProductInfoAsync just before its native request and read by
     * onGetProductInfoComplete. A newer request overwrites it, so when requests overlap every
     * completion goes to the most recent callback.
     */
    private IGetProductInfoAsync GetProductInfoAsync;
    /**
     * Same single-slot pattern as the product info callback: getFileLoggerCategoryListAsync stores
     * it, and onGetLoggerCategoryListComplete reads it for each completion, including completions
     * of earlier requests.
     */
    private IGetFileLoggerCategoryListAsync GetFileLoggerCategoryListAsync;

    /**
     * Holds the ICompressLogs passed to the latest compressLogs call; onLogCompressionComplete
     * reports to whatever is stored here when the completion arrives.
     */
    private ICompressLogs CompressLogs;

    private IRegisterNetworkInterfaceEventListener RegisterNetworkInterfaceEventListener;

    //Wraps a native copy of an existing endpoint.
    public Endpoint(long objectPtr)
    {
        // The handle stored here is whatever constructCopyNative returns for the given pointer.
        // Unlike the other constructor, this one makes no native registration calls, and all
        // listener fields, device maps and first-frame maps start empty.
        this.objPtr = constructCopyNative(objectPtr);
    }

    /**
     * The view, the two styles and the three path or tone strings go straight to constructNative,
     * whose return value becomes objPtr. The registration calls that follow must come after this
     * assignment, because they pass the handle it produces.
     */
    public Endpoint(Object view, LocalRenderer.LocalRendererViewStyle viewStyle, int remoteVideoViewStyle, String notificationSoundsPath,
             String tones, String callDurationStatPath)
    {
        this.objPtr = constructNative(view, viewStyle, remoteVideoViewStyle, notificationSoundsPath, tones, callDurationStatPath);

        //Register RemoteDevice notifications from this endpoint.
        registerRemoteCameraEventListenerNative(objPtr);
        // These three native registrations run before any Java listener is set, so the matching
        // listener fields are still null. A remote add or remove event that arrives in this state
        // updates the id maps and is otherwise dropped until the application registers its own
        // listener.
        registerRemoteMicrophoneEventListenerNative(objPtr);
        registerRemoteWindowShareEventListenerNative(objPtr);
    }

    //Get the object pointer needed to create a duplicated Endpoint object.
    public long GetObjectPtr() { return objPtr; }

    /**
     * Releases the native endpoint at most once. The zero check guards the destroy call, and
     * resetting objPtr afterwards turns repeated calls, including the one from finalize, into
     * no-ops. Every wrapper called after this passes 0 as its handle. Listener fields and maps are
     * left as they are.
     */
    protected void dispose() {
        if (objPtr != 0)
            destructNative(objPtr);
        objPtr = 0;
    }

    /**
     * If the garbage collector finalizes the object, this runs dispose so a wrapper dropped
     * without an explicit dispose still releases its handle. The finally block runs the superclass
     * finalizer even if dispose throws.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } finally {
            super.finalize();
        }
    }


    //Callbacks
    public void onConferenceLost(Endpoint.EndpointReconnectFailReason reason)
    {
        // Reconnect events share one listener: onConferenceLost, onReconnected and onReconnecting
        // all go to RegisterReconnectEventListener, and each is dropped when none is set. The
        // reason is passed on as the enum value received.
        if (RegisterReconnectEventListener != null)
            RegisterReconnectEventListener.onConferenceLost(reason);
    }

    public void onDisableVideoOnLowBwEnded()
    {
        // Started and ended both go to the same listener. A listener registered while an episode
        // is already under way can therefore see an ended event without the started event that
        // came before it.
        if (RegisterDisableVideoOnLowBwEventListener != null)
            RegisterDisableVideoOnLowBwEventListener.onDisableVideoOnLowBwEnded();
    }

    public void onDisableVideoOnLowBwStarted()
    {
        if (RegisterDisableVideoOnLowBwEventListener != null)
            RegisterDisableVideoOnLowBwEventListener.onDisableVideoOnLowBwStarted();
    }

    public void onError(Endpoint.EndpointErrorCode error, String message)
    {
        // The error code and message are passed on unchanged; this class records neither, so a
        // missed error cannot be read back later.
        if (RegisterErrorEventListener != null)
            RegisterErrorEventListener.onError(error, message);
    }

    public void onGetLoggerCategoryListComplete(EndpointLoggerType loggerType, ArrayList<LoggerCategory> loggerCategories, EndpointGetLoggerCategoryListResult result)
    {
        // Reports a getFileLoggerCategoryListAsync completion with the logger type, the category
        // list and the result code. The callback stays in its field afterward, so a later
        // completion goes to the same object.
        if (GetFileLoggerCategoryListAsync != null)
            GetFileLoggerCategoryListAsync.onGetLoggerCategoryListComplete(loggerType, loggerCategories, result);
    }

    public void onGetProductInfoComplete(ArrayList<Property> OSInfo, ArrayList<Property> deviceInfo)
    {
        // Both property lists are passed on as received; the callback is not cleared afterward.
        if (GetProductInfoAsync != null)
            GetProductInfoAsync.onGetProductInfoComplete(OSInfo, deviceInfo);
    }

    public void onLocalCameraAdded(LocalCamera localCamera)
    {
        // Local camera added, removed, selected and state events share
        // RegisterLocalCameraEventListener. Unlike remote cameras, local cameras are not recorded
        // in any map, so this class keeps no list of local devices.
        if (RegisterLocalCameraEventListener != null)
            RegisterLocalCameraEventListener.onLocalCameraAdded(localCamera);
    }

    public void onLocalCameraFrame(LocalCamera localCamera, VideoFrame videoFrame)
    {
        // Runs once per delivered frame. The frame object is handed on as received, so work done
        // in the listener runs inside this call before it returns.
        if (RegisterLocalCameraFrameListener != null)
            RegisterLocalCameraFrameListener.onLocalCameraFrame(localCamera, videoFrame);
    }

    public void onLocalCameraRemoved(LocalCamera localCamera)
    {
        // Removal is forwarded without any Java-side bookkeeping, because no local camera map
        // exists.
        if (RegisterLocalCameraEventListener != null)
            RegisterLocalCameraEventListener.onLocalCameraRemoved(localCamera);
    }

    public void onLocalCameraSelected(LocalCamera localCamera)
    {
        if (RegisterLocalCameraEventListener != null)
            RegisterLocalCameraEventListener.onLocalCameraSelected(localCamera);
    }

    public void onLocalCameraStateUpdated(LocalCamera localCamera, Device.DeviceState state)
    {
        // The new state arrives as a Device.DeviceState and is passed on with the camera it
        // belongs to.
        if (RegisterLocalCameraEventListener != null)
            RegisterLocalCameraEventListener.onLocalCameraStateUpdated(localCamera, state);
    }

    public void onLocalMicrophoneAdded(LocalMicrophone localMicrophone)
    {
        // Local microphone events follow the same four-way pattern as cameras, sharing
        // RegisterLocalMicrophoneEventListener.
        if (RegisterLocalMicrophoneEventListener != null)
            RegisterLocalMicrophoneEventListener.onLocalMicrophoneAdded(localMicrophone);
    }

    public void onLocalMicrophoneEnergy(LocalMicrophone localMicrophone, int energy)
    {
        // The energy value is an int passed on unchanged; no scaling or smoothing is done here. It
        // has a listener slot separate from the event and frame listeners.
        if (RegisterLocalMicrophoneEnergyListener != null)
            RegisterLocalMicrophoneEnergyListener.onLocalMicrophoneEnergy(localMicrophone, energy);
    }

    public void onLocalMicrophoneFrame(LocalMicrophone localMicrophone, AudioFrame audioFrame)
    {
        // Audio frames go to a separate slot from microphone events, so an app can listen to
        // events without receiving frames, or the other way round.
        if (RegisterLocalMicrophoneFrameListener != null)
            RegisterLocalMicrophoneFrameListener.onLocalMicrophoneFrame(localMicrophone, audioFrame);
    }

    public void onLocalMicrophoneRemoved(LocalMicrophone localMicrophone)
    {
        if (RegisterLocalMicrophoneEventListener != null)
            RegisterLocalMicrophoneEventListener.onLocalMicrophoneRemoved(localMicrophone);
    }

    public void onLocalMicrophoneSelected(LocalMicrophone localMicrophone)
    {
        if (RegisterLocalMicrophoneEventListener != null)
            RegisterLocalMicrophoneEventListener.onLocalMicrophoneSelected(localMicrophone);
    }

    public void onLocalMicrophoneStateUpdated(LocalMicrophone localMicrophone, Device.DeviceState state)
    {
        if (RegisterLocalMicrophoneEventListener != null)
            RegisterLocalMicrophoneEventListener.onLocalMicrophoneStateUpdated(localMicrophone, state);
    }

    public void onLocalMonitorAdded(LocalMonitor localMonitor)
    {
        // Local monitor events use the same added, removed, selected and state pattern as the
        // other local devices.
        if (RegisterLocalMonitorEventListener != null)
            RegisterLocalMonitorEventListener.onLocalMonitorAdded(localMonitor);
    }

    public void onLocalMonitorFrame(LocalMonitor localMonitor, VideoFrame videoFrame)
    {
        // Monitor frames use their own single slot, set by registerLocalMonitorFrameListener; the
        // monitor is passed alongside the frame.
        if (RegisterLocalMonitorFrameListener != null)
            RegisterLocalMonitorFrameListener.onLocalMonitorFrame(localMonitor, videoFrame);
    }

    public void onLocalMonitorRemoved(LocalMonitor localMonitor)
    {
        if (RegisterLocalMonitorEventListener != null)
            RegisterLocalMonitorEventListener.onLocalMonitorRemoved(localMonitor);
    }

    public void onLocalMonitorSelected(LocalMonitor localMonitor)
    {
        if (RegisterLocalMonitorEventListener != null)
            RegisterLocalMonitorEventListener.onLocalMonitorSelected(localMonitor);
    }

    public void onLocalMonitorStateUpdated(LocalMonitor localMonitor, Device.DeviceState state)
    {
        if (RegisterLocalMonitorEventListener != null)
            RegisterLocalMonitorEventListener.onLocalMonitorStateUpdated(localMonitor, state);
    }

    public void onLocalRendererAdded(LocalRenderer localRenderer)
    {
        // Local renderer events have no frame counterpart here; only the four device events are
        // forwarded.
        if (RegisterLocalRendererEventListener != null)
            RegisterLocalRendererEventListener.onLocalRendererAdded(localRenderer);
    }

    public void onLocalRendererRemoved(LocalRenderer localRenderer)
    {
        if (RegisterLocalRendererEventListener != null)
            RegisterLocalRendererEventListener.onLocalRendererRemoved(localRenderer);
    }

    public void onLocalRendererSelected(LocalRenderer localRenderer)
    {
        if (RegisterLocalRendererEventListener != null)
            RegisterLocalRendererEventListener.onLocalRendererSelected(localRenderer);
    }

    public void onLocalRendererStateUpdated(LocalRenderer localRenderer, Device.DeviceState state)
    {
        if (RegisterLocalRendererEventListener != null)
            RegisterLocalRendererEventListener.onLocalRendererStateUpdated(localRenderer, state);
    }

    public void onLocalSpeakerAdded(LocalSpeaker localSpeaker)
    {
        // Local speakers have only event callbacks, with no frame or energy listener.
        if (RegisterLocalSpeakerEventListener != null)
            RegisterLocalSpeakerEventListener.onLocalSpeakerAdded(localSpeaker);
    }

    public void onLocalSpeakerRemoved(LocalSpeaker localSpeaker)
    {
        if (RegisterLocalSpeakerEventListener != null)
            RegisterLocalSpeakerEventListener.onLocalSpeakerRemoved(localSpeaker);
    }

    public void onLocalSpeakerSelected(LocalSpeaker localSpeaker)
    {
        if (RegisterLocalSpeakerEventListener != null)
            RegisterLocalSpeakerEventListener.onLocalSpeakerSelected(localSpeaker);
    }

    public void onLocalSpeakerStateUpdated(LocalSpeaker localSpeaker, Device.DeviceState state)
    {
        if (RegisterLocalSpeakerEventListener != null)
            RegisterLocalSpeakerEventListener.onLocalSpeakerStateUpdated(localSpeaker, state);
    }

    public void onLocalWindowShareAdded(LocalWindowShare localWindowShare)
    {
        // Local window share events follow the same four-way pattern as the other local devices.
        if (RegisterLocalWindowShareEventListener != null)
            RegisterLocalWindowShareEventListener.onLocalWindowShareAdded(localWindowShare);
    }

    public void onLocalWindowShareFrame(LocalWindowShare localWindowShare, VideoFrame videoFrame)
    {
        // Window share frames come through a slot separate from camera and monitor frames, even
        // though all three carry a VideoFrame.
        if (RegisterLocalWindowShareFrameListener != null)
            RegisterLocalWindowShareFrameListener.onLocalWindowShareFrame(localWindowShare, videoFrame);
    }

    public void onLocalWindowShareRemoved(LocalWindowShare localWindowShare)
    {
        if (RegisterLocalWindowShareEventListener != null)
            RegisterLocalWindowShareEventListener.onLocalWindowShareRemoved(localWindowShare);
    }

    public void onLocalWindowShareSelected(LocalWindowShare localWindowShare)
    {
        if (RegisterLocalWindowShareEventListener != null)
            RegisterLocalWindowShareEventListener.onLocalWindowShareSelected(localWindowShare);
    }

    public void onLocalWindowShareStateUpdated(LocalWindowShare localWindowShare, Device.DeviceState state)
    {
        if (RegisterLocalWindowShareEventListener != null)
            RegisterLocalWindowShareEventListener.onLocalWindowShareStateUpdated(localWindowShare, state);
    }

    public void onLog(LogRecord record)
    {
        // Each LogRecord goes to the one log listener. The message level given at registration is
        // passed only to the native registration, and nothing here filters the records again.
        if (RegisterLogEventListener != null)
            RegisterLogEventListener.onLog(record);
    }

    public void onLogCompressionComplete(String compressedLogFileName, EndpointLogCompressionResult result)
    {
        // Reports to the ICompressLogs passed to the latest compressLogs call;
        // compressedLogFileName and the result are handed on as received.
        if (CompressLogs != null)
            CompressLogs.onLogCompressionComplete(compressedLogFileName, result);
    }

    public void onNetworkInterfaceAdded(NetworkInterface networkInterface)
    {
        // The four network interface events share one listener; only the selected event also
        // carries a transport type.
        if (RegisterNetworkInterfaceEventListener != null)
            RegisterNetworkInterfaceEventListener.onNetworkInterfaceAdded(networkInterface);
    }

    public void onNetworkInterfaceRemoved(NetworkInterface networkInterface)
    {
        if (RegisterNetworkInterfaceEventListener != null)
            RegisterNetworkInterfaceEventListener.onNetworkInterfaceRemoved(networkInterface);
    }

    public void onNetworkInterfaceSelected(NetworkInterface networkInterface, NetworkInterface.NetworkInterfaceTransportType transportType)
    {
        if (RegisterNetworkInterfaceEventListener != null)
            RegisterNetworkInterfaceEventListener.onNetworkInterfaceSelected(networkInterface, transportType);
    }

    public void onNetworkInterfaceStateUpdated(NetworkInterface networkInterface, NetworkInterface.NetworkInterfaceState state)
    {
        if (RegisterNetworkInterfaceEventListener != null)
            RegisterNetworkInterfaceEventListener.onNetworkInterfaceStateUpdated(networkInterface, state);
    }

    public void onReconnected()
    {
        // Carries no data; it is forwarded only if a reconnect listener is set.
        if (RegisterReconnectEventListener != null)
            RegisterReconnectEventListener.onReconnected();
    }

    public void onReconnecting(int attempt, int delay, EndpointReconnectFailReason reason)
    {
        // attempt and delay arrive as ints and are passed on unchanged; this class keeps no count
        // of attempts and does no arithmetic on them.
        if (RegisterReconnectEventListener != null)
            RegisterReconnectEventListener.onReconnecting(attempt, delay, reason);
    }

    public void onRemoteCameraAdded(RemoteCamera remoteCamera, User user, Call call, Room room, Participant participant)
    {
        // The map is updated before the listener check, so the camera is recorded even when no
        // listener is set. A camera whose id is already present replaces the stored one.
        remoteCamerasMap.put(remoteCamera.getId(), remoteCamera);

        if (RegisterRemoteCameraEventListener != null)
            RegisterRemoteCameraEventListener.onRemoteCameraAdded(remoteCamera, user, call, room, participant);
    }

    public void onRemoteCameraFirstFrameReceived(RemoteCamera remoteCamera)
    {
        // Looks up the pending callback by the camera's id; with none pending, the event is
        // dropped. After the callback returns, the entry is removed, so a later first-frame event
        // for the same id does nothing until requestVideoForRemoteCamera stores a new callback. If
        // the callback throws, the removal after it does not run and the entry stays.
        IRequestVideoForRemoteCamera callback = onRemoteCameraFirstFrameReceivedCallbacksMap.get(remoteCamera.getId());
        if (callback != null) {
            callback.onRemoteCameraFirstFrameReceived(remoteCamera);
            // once
            onRemoteCameraFirstFrameReceivedCallbacksMap.remove(remoteCamera.getId());
        }
    }

    public void onRemoteCameraFrame(RemoteCamera remoteCamera, Participant participant, VideoFrame videoFrame)
    {
        // Remote frames carry the participant as well as the camera; they go to the single remote
        // camera frame slot.
        if (RegisterRemoteCameraFrameListener != null)
            RegisterRemoteCameraFrameListener.onRemoteCameraFrame(remoteCamera, participant, videoFrame);
    }

    public void onRemoteCameraRemoved(RemoteCamera remoteCamera, User user, Call call, Room room, Participant participant)
    {
        // The listener is told before the map entry is dropped, so the camera is still recorded
        // while the listener runs. Removing an id that is not in the map leaves the map unchanged.
        if (RegisterRemoteCameraEventListener != null)
            RegisterRemoteCameraEventListener.onRemoteCameraRemoved(remoteCamera, user, call, room, participant);

        remoteCamerasMap.remove(remoteCamera.getId());
    }

    public void onRemoteCameraStateUpdated(RemoteCamera remoteCamera, User user, Call call, Room room, Participant participant, Device.DeviceState state)
    {
        // State updates touch no map, so the stored camera object is not replaced here.
        if (RegisterRemoteCameraEventListener != null)
            RegisterRemoteCameraEventListener.onRemoteCameraStateUpdated(remoteCamera, user, call, room, participant, state);
    }

    public void onRemoteMicrophoneAdded(RemoteMicrophone remoteMicrophone, User user, Call call, Room room, Participant participant)
    {
        // Recorded before the listener runs, with the same replace-on-duplicate-id behavior as
        // remote cameras.
        remoteMicrophonesMap.put(remoteMicrophone.getId(), remoteMicrophone);

        if (RegisterRemoteMicrophoneEventListener != null)
            RegisterRemoteMicrophoneEventListener.onRemoteMicrophoneAdded(remoteMicrophone, user, call, room, participant);
    }

    public void onRemoteMicrophoneEnergy(RemoteMicrophone remoteMicrophone, Participant participant, int energy)
    {
        // The participant and the int energy are passed on together; no history is kept.
        if (RegisterRemoteMicrophoneEnergyListener != null)
            RegisterRemoteMicrophoneEnergyListener.onRemoteMicrophoneEnergy(remoteMicrophone, participant, energy);
    }

    public void onRemoteMicrophoneFrame(RemoteMicrophone remoteMicrophone, Participant participant, AudioFrame audioFrame)
    {
        // Remote audio frames have their own slot, separate from the remote energy listener.
        if (RegisterRemoteMicrophoneFrameListener != null)
            RegisterRemoteMicrophoneFrameListener.onRemoteMicrophoneFrame(remoteMicrophone, participant, audioFrame);
    }

    public void onRemoteMicrophoneRemoved(RemoteMicrophone remoteMicrophone, User user, Call call, Room room, Participant participant)
    {
        // Listener first, then removal from the map, the same order as for remote cameras.
        if (RegisterRemoteMicrophoneEventListener != null)
            RegisterRemoteMicrophoneEventListener.onRemoteMicrophoneRemoved(remoteMicrophone, user, call, room, participant);

        remoteMicrophonesMap.remove(remoteMicrophone.getId());
    }

    public void onRemoteMicrophoneStateUpdated(RemoteMicrophone remoteMicrophone, User user, Call call, Room room, Participant participant, Device.DeviceState state)
    {
        if (RegisterRemoteMicrophoneEventListener != null)
            RegisterRemoteMicrophoneEventListener.onRemoteMicrophoneStateUpdated(remoteMicrophone, user, call, room, participant, state);
    }

    public void onRemoteRendererAdded(RemoteRenderer remoteRenderer, User user, Call call, Room room)
    {
        // Remote renderers and speakers are passed to their listeners without being recorded in
        // any map, unlike remote cameras, microphones and window shares.
        if (RegisterRemoteRendererEventListener != null)
            RegisterRemoteRendererEventListener.onRemoteRendererAdded(remoteRenderer, user, call, room);
    }

    public void onRemoteRendererRemoved(RemoteRenderer remoteRenderer, User user, Call call, Room room)
    {
        if (RegisterRemoteRendererEventListener != null)
            RegisterRemoteRendererEventListener.onRemoteRendererRemoved(remoteRenderer, user, call, room);
    }

    public void onRemoteRendererStateUpdated(RemoteRenderer remoteRenderer, User user, Call call, Room room, Device.DeviceState state)
    {
        if (RegisterRemoteRendererEventListener != null)
            RegisterRemoteRendererEventListener.onRemoteRendererStateUpdated(remoteRenderer, user, call, room, state);
    }

    public void onRemoteSpeakerAdded(RemoteSpeaker remoteSpeaker, User user, Call call, Room room)
    {
        // Remote speaker events carry the user, call and room but no participant, unlike the
        // remote camera, microphone and window share events.
        if (RegisterRemoteSpeakerEventListener != null)
            RegisterRemoteSpeakerEventListener.onRemoteSpeakerAdded(remoteSpeaker, user, call, room);
    }

    public void onRemoteSpeakerRemoved(RemoteSpeaker remoteSpeaker, User user, Call call, Room room)
    {
        if (RegisterRemoteSpeakerEventListener != null)
            RegisterRemoteSpeakerEventListener.onRemoteSpeakerRemoved(remoteSpeaker, user, call, room);
    }

    public void onRemoteSpeakerStateUpdated(RemoteSpeaker remoteSpeaker, User user, Call call, Room room, Device.DeviceState state)
    {
        if (RegisterRemoteSpeakerEventListener != null)
            RegisterRemoteSpeakerEventListener.onRemoteSpeakerStateUpdated(remoteSpeaker, user, call, room, state);
    }

    public void onRemoteWindowShareAdded(RemoteWindowShare remoteWindowShare, User user, Call call, Room room, Participant participant)
    {
        // Window shares are recorded by id before the listener runs, matching remote cameras and
        // microphones.
        remoteWindowSharesMap.put(remoteWindowShare.getId(), remoteWindowShare);

        if (RegisterRemoteWindowShareEventListener != null)
            RegisterRemoteWindowShareEventListener.onRemoteWindowShareAdded(remoteWindowShare, user, call, room, participant);
    }

    public void onRemoteWindowShareFirstFrameReceived(RemoteWindowShare remoteWindowShare)
    {
        // Works like the remote camera case: the callback stored by
        // requestVideoForRemoteWindowShare for this id runs once and is then removed; with none
        // stored, nothing happens.
        IRequestVideoForRemoteWindowShare callback = onRemoteWindowShareFirstFrameReceivedCallbacksMap.get(remoteWindowShare.getId());
        if (callback != null) {
            callback.onRemoteWindowShareFirstFrameReceived(remoteWindowShare);
            // once
            onRemoteWindowShareFirstFrameReceivedCallbacksMap.remove(remoteWindowShare.getId());
        }
    }

    public void onRemoteWindowShareFrame(RemoteWindowShare remoteWindowShare, Participant participant, VideoFrame videoFrame)
    {
        // Window share frames go to the single remote window share frame slot along with the
        // participant.
        if (RegisterRemoteWindowShareFrameListener != null)
            RegisterRemoteWindowShareFrameListener.onRemoteWindowShareFrame(remoteWindowShare, participant, videoFrame);
    }

    public void onRemoteWindowShareRemoved(RemoteWindowShare remoteWindowShare, User user, Call call, Room room, Participant participant)
    {
        // The listener sees the share while it is still in the map; the entry is removed
        // afterward.
        if (RegisterRemoteWindowShareEventListener != null)
            RegisterRemoteWindowShareEventListener.onRemoteWindowShareRemoved(remoteWindowShare, user, call, room, participant);

        remoteWindowSharesMap.remove(remoteWindowShare.getId());
    }

    public void onRemoteWindowShareStateUpdated(RemoteWindowShare remoteWindowShare, User user, Call call, Room room, Participant participant, Device.DeviceState state)
    {
        // The state is forwarded with the full user, call, room and participant context; the map
        // is not touched.
        if (RegisterRemoteWindowShareEventListener != null)
            RegisterRemoteWindowShareEventListener.onRemoteWindowShareStateUpdated(remoteWindowShare, user, call, room, participant, state);
    }

    public void onVirtualVideoSourceAdded(VirtualVideoSource virtualVideoSource)
    {
        // Virtual video source events have one listener covering add, remove, state and buffer
        // release.
        if (RegisterVirtualVideoSourceEventListener != null)
            RegisterVirtualVideoSourceEventListener.onVirtualVideoSourceAdded(virtualVideoSource);
    }

    public void onVirtualVideoSourceExternalMediaBufferReleased(VirtualVideoSource virtualVideoSource, byte[] externalVideoFrameBuffer, long externalVideoFrameBufferSize)
    {
        // The byte array reference and the long are passed on as received; the listener gets the
        // same array object, not a copy.
        if (RegisterVirtualVideoSourceEventListener != null)
            RegisterVirtualVideoSourceEventListener.onVirtualVideoSourceExternalMediaBufferReleased(virtualVideoSource, externalVideoFrameBuffer, externalVideoFrameBufferSize);
    }

    public void onVirtualVideoSourceRemoved(VirtualVideoSource virtualVideoSource)
    {
        if (RegisterVirtualVideoSourceEventListener != null)
            RegisterVirtualVideoSourceEventListener.onVirtualVideoSourceRemoved(virtualVideoSource);
    }

    public void onVirtualVideoSourceStateUpdated(VirtualVideoSource virtualVideoSource, Device.DeviceState state)
    {
        if (RegisterVirtualVideoSourceEventListener != null)
            RegisterVirtualVideoSourceEventListener.onVirtualVideoSourceStateUpdated(virtualVideoSource, state);
    }

    //Native Methods

    public boolean addMessageClass(String messageClass)
    {
        // Like every wrapper below, this forwards objPtr and the arguments to the matching native
        // declaration and returns the native result unchanged; nothing is validated or cached on
        // the Java side.
        return addMessageClassNative(objPtr, messageClass);
    }

    public void appLog(Endpoint.ClientAppLogLevel level, String log)
    {
        // The level is passed as the enum object, and the log text as given.
        appLogNative(objPtr, level, log);
    }

    public boolean assignViewToCompositeRenderer(Object view, LocalRenderer.LocalRendererViewStyle viewStyle, int remoteParticipantId)
    {
        // The view parameter is typed Object, so the compiler accepts any object, and the shown
        // code does no type check. remoteParticipantId is passed as a plain int.
        return assignViewToCompositeRendererNative(objPtr, view, viewStyle, remoteParticipantId);
    }

    public boolean assignViewToLocalCamera(Object view, LocalCamera localCamera, boolean displayCropped, boolean allowZoom)
    {
        // displayCropped and allowZoom pass straight through. The same argument shape is used for
        // monitors, window shares, remote cameras, remote window shares and virtual sources below.
        return assignViewToLocalCameraNative(objPtr, view, localCamera, displayCropped, allowZoom);
    }

    public boolean assignViewToLocalMonitor(Object view, LocalMonitor localMonitor, boolean displayCropped, boolean allowZoom)
    {
        return assignViewToLocalMonitorNative(objPtr, view, localMonitor, displayCropped, allowZoom);
    }

    public boolean assignViewToLocalWindowShare(Object view, LocalWindowShare localWindowShare, boolean displayCropped, boolean allowZoom)
    {
        return assignViewToLocalWindowShareNative(objPtr, view, localWindowShare, displayCropped, allowZoom);
    }

    public boolean assignViewToRemoteCamera(Object view, RemoteCamera remoteCamera, boolean displayCropped, boolean allowZoom)
    {
        return assignViewToRemoteCameraNative(objPtr, view, remoteCamera, displayCropped, allowZoom);
    }

    public boolean assignViewToRemoteWindowShare(Object view, RemoteWindowShare remoteWindowShare, boolean displayCropped, boolean allowZoom)
    {
        return assignViewToRemoteWindowShareNative(objPtr, view, remoteWindowShare, displayCropped, allowZoom);
    }

    public boolean assignViewToVirtualVideoSource(Object view, VirtualVideoSource virtualVideoSource, boolean displayCropped, boolean allowZoom)
    {
        return assignViewToVirtualVideoSourceNative(objPtr, view, virtualVideoSource, displayCropped, allowZoom);
    }

    public boolean compressLogs(String logFilePath, ICompressLogs compressLogs)
    {
        // The callback is stored before the native call so it is in place when the completion
        // arrives. Passing null clears the slot, and a later completion is then dropped by the
        // null check in onLogCompressionComplete.
        CompressLogs = compressLogs;
        return compressLogsNative(objPtr, logFilePath);
    }

    public boolean createRenderer(LocalMonitor localMonitor, int renderingStyle, int enableColorSpaceConversion)
    {
        // renderingStyle and enableColorSpaceConversion are both ints, not an enum and a boolean,
        // and are passed unchanged.
        return createRendererNative(objPtr, localMonitor, renderingStyle, enableColorSpaceConversion);
    }

    public boolean createRendererFromViewId(Object view, int renderingStyle, int enableColorSpaceConversion, int remoteParticipantId, int createFlags)
    {
        // Takes the same rendering arguments as createRenderer plus a participant id and create
        // flags, all as plain ints.
        return createRendererFromViewIdNative(objPtr, view, renderingStyle, enableColorSpaceConversion, remoteParticipantId, createFlags);
    }

    public boolean createRendererMultiScreen()
    {
        return createRendererMultiScreenNative(objPtr);
    }

    public boolean createVirtualVideoSource(VirtualVideoSource.VirtualVideoSourceType type, String id, String name)
    {
        // The type enum and the id and name strings are passed unchanged; nothing is stored on the
        // Java side.
        return createVirtualVideoSourceNative(objPtr, type, id, name);
    }

    public boolean cycleCamera()
    {
        // Takes no device argument; the cycle methods for camera, microphone and speaker each
        // report only a boolean.
        return cycleCameraNative(objPtr);
    }

    public boolean cycleMicrophone()
    {
        return cycleMicrophoneNative(objPtr);
    }

    public boolean cycleSpeaker()
    {
        return cycleSpeakerNative(objPtr);
    }

    public boolean destroyVirtualVideoSource(VirtualVideoSource virtualVideoSource)
    {
        // Only the native side is asked to destroy the source; no Java field or map refers to
        // virtual sources, so there is nothing here to clean up.
        return destroyVirtualVideoSourceNative(objPtr, virtualVideoSource);
    }

    public void disable()
    {
        // Returns nothing, so failure cannot be seen here. Unlike dispose, objPtr stays set and
        // destructNative is not called.
        disableNative(objPtr);
    }

    public void disableDebug()
    {
        disableDebugNative(objPtr);
    }

    public boolean enableDebug(int port, String tracePath)
    {
        // The port is an int and the trace path a string, both passed unchanged; isDebugEnabled
        // and disableDebug pair with this.
        return enableDebugNative(objPtr, port, tracePath);
    }

    public boolean enableFileLogger(String pathName, String name)
    {
        // The directory and file name go as two separate strings.
        return enableFileLoggerNative(objPtr, pathName, name);
    }

    public String getApplicationTag()
    {
        return getApplicationTagNative(objPtr);
    }

    public Endpoint.EndpointTradeOffProfile getCpuTradeOffProfile()
    {
        // The profile comes back as an enum object from the native call; setCpuTradeOffProfile
        // takes the same type.
        return getCpuTradeOffProfileNative(objPtr);
    }

    public boolean getFileLoggerCategoryList(ArrayList<LoggerCategory> loggerCategories)
    {
        // The caller's list object itself is passed to the native call, so any entries added there
        // appear in the caller's list; the boolean is the native result.
        return getFileLoggerCategoryListNative(objPtr, loggerCategories);
    }

    public boolean getFileLoggerCategoryListAsync(IGetFileLoggerCategoryListAsync getFileLoggerCategoryList)
    {
        GetFileLoggerCategoryListAsync = getFileLoggerCategoryList;
        // Same order as the other async requests: the callback field is set, then the native
        // request is made.
        return getFileLoggerCategoryListAsyncNative(objPtr);
    }

    public String getId()
    {
        return getIdNative(objPtr);
    }

    public int getMaxReceiveBitRate()
    {
        // The bit rate getters return ints; the matching setters return void, so reading back the
        // value is the way to see what took effect.
        return getMaxReceiveBitRateNative(objPtr);
    }

    public int getMaxSendBitRate()
    {
        return getMaxSendBitRateNative(objPtr);
    }

    public String getOptions()
    {
        return getOptionsNative(objPtr);
    }

    public boolean getProductInfo(ArrayList<Property> OSInfo, ArrayList<Property> deviceInfo)
    {
        // Both lists are passed as the caller's own objects, not copies.
        return getProductInfoNative(objPtr, OSInfo, deviceInfo);
    }

    public boolean getProductInfoAsync(IGetProductInfoAsync getProductInfo)
    {
        GetProductInfoAsync = getProductInfo;
        // Stores the callback first so the completion finds it; the boolean reports only whether
        // the request was made.
        return getProductInfoAsyncNative(objPtr);
    }

    public String getRendererOptionsForViewId(Object view)
    {
        return getRendererOptionsForViewIdNative(objPtr, view);
    }

    public EndpointStats getStats()
    {
        // getStats returns an EndpointStats object, while getStatsJson returns a string form; both
        // take only the handle.
        return getStatsNative(objPtr);
    }

    public String getStatsJson()
    {
        return getStatsJsonNative(objPtr);
    }

    public boolean hideView(Object view)
    {
        // The same Object view used in assign and show calls is passed here.
        return hideViewNative(objPtr, view);
    }

    public boolean isDebugEnabled()
    {
        return isDebugEnabledNative(objPtr);
    }

    public void localCameraSelectAdvanced(LocalCamera localCamera)
    {
        // Select and unselect advanced calls return void, so their outcome is not visible from
        // here; each unselect takes the same device type as its select.
        localCameraSelectAdvancedNative(objPtr, localCamera);
    }

    public void localCameraUnselectAdvanced(LocalCamera localCamera)
    {
        localCameraUnselectAdvancedNative(objPtr, localCamera);
    }

    public void localMicrophoneSelectAdvanced(LocalMicrophone localMicrophone, boolean forSend)
    {
        // Only the microphone advanced select takes a forSend flag; the other advanced selects
        // take just the device.
        localMicrophoneSelectAdvancedNative(objPtr, localMicrophone, forSend);
    }

    public void localMicrophoneUnselectAdvanced(LocalMicrophone localMicrophone)
    {
        localMicrophoneUnselectAdvancedNative(objPtr, localMicrophone);
    }

    public void localMonitorSelectAdvanced(LocalMonitor localMonitor)
    {
        localMonitorSelectAdvancedNative(objPtr, localMonitor);
    }

    public void localMonitorUnselectAdvanced(LocalMonitor localMonitor)
    {
        localMonitorUnselectAdvancedNative(objPtr, localMonitor);
    }

    public void localRendererSelectAdvanced(LocalRenderer localRenderer)
    {
        localRendererSelectAdvancedNative(objPtr, localRenderer);
    }

    public void localRendererUnselectAdvanced(LocalRenderer localRenderer)
    {
        localRendererUnselectAdvancedNative(objPtr, localRenderer);
    }

    public void localSpeakerSelectAdvanced(LocalSpeaker localSpeaker)
    {
        localSpeakerSelectAdvancedNative(objPtr, localSpeaker);
    }

    public void localSpeakerUnselectAdvanced(LocalSpeaker localSpeaker)
    {
        localSpeakerUnselectAdvancedNative(objPtr, localSpeaker);
    }

    public void localWindowShareSelectAdvanced(LocalWindowShare localWindowShare)
    {
        localWindowShareSelectAdvancedNative(objPtr, localWindowShare);
    }

    public void localWindowShareUnselectAdvanced(LocalWindowShare localWindowShare)
    {
        localWindowShareUnselectAdvancedNative(objPtr, localWindowShare);
    }

    public void registerDisableVideoOnLowBwEventListener(IRegisterDisableVideoOnLowBwEventListener listener)
    {
        RegisterDisableVideoOnLowBwEventListener = listener;
        // The native registration returns void, so unlike the other registrations this one reports
        // no result.
        registerDisableVideoOnLowBwEventListenerNative(objPtr);
    }

    public boolean registerErrorEventListener(IRegisterErrorEventListener listener)
    {
        // The listener is stored first and stays set even when the native call returns false.
        RegisterErrorEventListener = listener;
        return registerErrorEventListenerNative(objPtr);
    }

    public boolean registerLocalCameraEventListener(IRegisterLocalCameraEventListener listener)
    {
        RegisterLocalCameraEventListener = listener;
        return registerLocalCameraEventListenerNative(objPtr);
    }

    public boolean registerLocalCameraFrameListener(LocalCamera localCamera, IRegisterLocalCameraFrameListener listener, int colorSpace, int maxWidth, long maxHeight)
    {
        RegisterLocalCameraFrameListener = listener;
        // colorSpace, maxWidth and maxHeight are passed unchanged; maxWidth is an int and
        // maxHeight a long, so an int height widens when passed.
        return registerLocalCameraFrameListenerNative(objPtr, localCamera, colorSpace, maxWidth, maxHeight);
    }

    public boolean registerLocalMicrophoneEnergyListener(IRegisterLocalMicrophoneEnergyListener listener)
    {
        RegisterLocalMicrophoneEnergyListener = listener;
        return registerLocalMicrophoneEnergyListenerNative(objPtr);
    }

    public boolean registerLocalMicrophoneEventListener(IRegisterLocalMicrophoneEventListener listener)
    {
        RegisterLocalMicrophoneEventListener = listener;
        return registerLocalMicrophoneEventListenerNative(objPtr);
    }

    public boolean registerLocalMicrophoneFrameListener(LocalMicrophone localMicrophone, IRegisterLocalMicrophoneFrameListener listener)
    {
        RegisterLocalMicrophoneFrameListener = listener;
        // Audio frame registration takes no format or size arguments, unlike the video frame
        // registrations.
        return registerLocalMicrophoneFrameListenerNative(objPtr, localMicrophone);
    }

    public boolean registerLocalMonitorEventListener(IRegisterLocalMonitorEventListener listener)
    {
        RegisterLocalMonitorEventListener = listener;
        return registerLocalMonitorEventListenerNative(objPtr);
    }

    public boolean registerLocalMonitorFrameListener(LocalMonitor localMonitor, IRegisterLocalMonitorFrameListener listener, int colorSpace, int maxWidth, long maxHeight)
    {
        RegisterLocalMonitorFrameListener = listener;
        return registerLocalMonitorFrameListenerNative(objPtr, localMonitor, colorSpace, maxWidth, maxHeight);
    }

    public boolean registerLocalRendererEventListener(IRegisterLocalRendererEventListener listener)
    {
        RegisterLocalRendererEventListener = listener;
        return registerLocalRendererEventListenerNative(objPtr);
    }

    public boolean registerLocalSpeakerEventListener(IRegisterLocalSpeakerEventListener listener)
    {
        RegisterLocalSpeakerEventListener = listener;
        return registerLocalSpeakerEventListenerNative(objPtr);
    }

    public boolean registerLocalWindowShareEventListener(IRegisterLocalWindowShareEventListener listener)
    {
        RegisterLocalWindowShareEventListener = listener;
        return registerLocalWindowShareEventListenerNative(objPtr);
    }

    public boolean registerLocalWindowShareFrameListener(LocalWindowShare localWindowShare, IRegisterLocalWindowShareFrameListener listener, int colorSpace, int maxWidth, long maxHeight)
    {
        RegisterLocalWindowShareFrameListener = listener;
        return registerLocalWindowShareFrameListenerNative(objPtr, localWindowShare, colorSpace, maxWidth, maxHeight);
    }

    public boolean registerLogEventListener(IRegisterLogEventListener listener, String messageLevel)
    {
        RegisterLogEventListener = listener;
        // messageLevel goes only to the native registration; onLog does no level filtering of its
        // own.
        return registerLogEventListenerNative(objPtr, messageLevel);
    }

    public boolean registerNetworkInterfaceEventListener(IRegisterNetworkInterfaceEventListener listener)
    {
        RegisterNetworkInterfaceEventListener = listener;
        return registerNetworkInterfaceEventListenerNative(objPtr);
    }

    public boolean registerReconnectEventListener(IRegisterReconnectEventListener listener)
    {
        RegisterReconnectEventListener = listener;
        return registerReconnectEventListenerNative(objPtr);
    }

    public boolean registerRemoteCameraEventListener(IRegisterRemoteCameraEventListener listener)
    {
        RegisterRemoteCameraEventListener = listener;
        // The constructor already made this native registration; this call also sets the Java
        // listener, which is what lets remote camera events reach the application.
        return registerRemoteCameraEventListenerNative(objPtr);
    }

    public boolean registerRemoteCameraFrameListener(RemoteCamera remoteCamera, IRegisterRemoteCameraFrameListener listener, int colorSpace, int maxWidth, long maxHeight)
    {
        RegisterRemoteCameraFrameListener = listener;
        // Shares one Java slot across remote cameras: registering for a second camera points every
        // delivered remote frame at the newest listener.
        return registerRemoteCameraFrameListenerNative(objPtr, remoteCamera, colorSpace, maxWidth, maxHeight);
    }

    public boolean registerRemoteMicrophoneEnergyListener(IRegisterRemoteMicrophoneEnergyListener listener)
    {
        RegisterRemoteMicrophoneEnergyListener = listener;
        return registerRemoteMicrophoneEnergyListenerNative(objPtr);
    }

    public boolean registerRemoteMicrophoneEventListener(IRegisterRemoteMicrophoneEventListener listener)
    {
        RegisterRemoteMicrophoneEventListener = listener;
        return registerRemoteMicrophoneEventListenerNative(objPtr);
    }

    public boolean registerRemoteMicrophoneFrameListener(RemoteMicrophone remoteMicrophone, IRegisterRemoteMicrophoneFrameListener listener)
    {
        RegisterRemoteMicrophoneFrameListener = listener;
        return registerRemoteMicrophoneFrameListenerNative(objPtr, remoteMicrophone);
    }

    public boolean registerRemoteRendererEventListener(IRegisterRemoteRendererEventListener listener)
    {
        RegisterRemoteRendererEventListener = listener;
        return registerRemoteRendererEventListenerNative(objPtr);
    }

    public boolean registerRemoteSpeakerEventListener(IRegisterRemoteSpeakerEventListener listener)
    {
        RegisterRemoteSpeakerEventListener = listener;
        return registerRemoteSpeakerEventListenerNative(objPtr);
    }

    public boolean registerRemoteWindowShareEventListener(IRegisterRemoteWindowShareEventListener listener)
    {
        RegisterRemoteWindowShareEventListener = listener;
        return registerRemoteWindowShareEventListenerNative(objPtr);
    }

    public boolean registerRemoteWindowShareFrameListener(RemoteWindowShare remoteWindowShare, IRegisterRemoteWindowShareFrameListener listener, int colorSpace, int maxWidth, long maxHeight)
    {
        RegisterRemoteWindowShareFrameListener = listener;
        return registerRemoteWindowShareFrameListenerNative(objPtr, remoteWindowShare, colorSpace, maxWidth, maxHeight);
    }

    public boolean registerVirtualVideoSourceEventListener(IRegisterVirtualVideoSourceEventListener listener)
    {
        RegisterVirtualVideoSourceEventListener = listener;
        return registerVirtualVideoSourceEventListenerNative(objPtr);
    }

    public void removeRenderer(LocalRenderer renderer)
    {
        // Returns void; nothing is cleared on the Java side.
        removeRendererNative(objPtr, renderer);
    }

    public boolean requestToResumeVideo()
    {
        return requestToResumeVideoNative(objPtr);
    }

    public boolean requestToSpeak()
    {
        // requestToSpeak and requestToResumeVideo take no arguments beyond the handle.
        return requestToSpeakNative(objPtr);
    }

    public boolean requestVideoForRemoteCamera(RemoteCamera remoteCamera, int colorSpace, int maxWidth, long maxHeight, IRequestVideoForRemoteCamera listener)
    {
        // The callback is stored under the camera id before the native request, so a first frame
        // that arrives right after the request finds it. It replaces any earlier callback for that
        // id and is removed once it fires. A null listener is stored as null; get then returns
        // null, so no callback runs.
        onRemoteCameraFirstFrameReceivedCallbacksMap.put(remoteCamera.getId(), listener);
        return requestVideoForRemoteCameraNative(objPtr, remoteCamera, colorSpace, maxWidth, maxHeight);
    }

    public boolean requestVideoForRemoteWindowShare(RemoteWindowShare remoteWindowShare, int colorSpace, int maxWidth, long maxHeight, IRequestVideoForRemoteWindowShare listener)
    {
        // Same one-shot pattern keyed by the window share id, removed by
        // onRemoteWindowShareFirstFrameReceived.
        onRemoteWindowShareFirstFrameReceivedCallbacksMap.put(remoteWindowShare.getId(), listener);
        return requestVideoForRemoteWindowShareNative(objPtr, remoteWindowShare, colorSpace, maxWidth, maxHeight);
    }

    public boolean selectAudioContentShare(LocalMicrophone localMicrophone)
    {
        // Audio content share takes a LocalMicrophone, while selectVideoContentShare takes a
        // LocalCamera.
        return selectAudioContentShareNative(objPtr, localMicrophone);
    }

    public boolean selectDefaultCamera()
    {
        // The default selectors take no device; the result is the native boolean.
        return selectDefaultCameraNative(objPtr);
    }

    public boolean selectDefaultMicrophone()
    {
        return selectDefaultMicrophoneNative(objPtr);
    }

    public boolean selectDefaultNetworkInterfaceForMedia()
    {
        // Media and signaling each have their own default and explicit network interface
        // selectors.
        return selectDefaultNetworkInterfaceForMediaNative(objPtr);
    }

    public boolean selectDefaultNetworkInterfaceForSignaling()
    {
        return selectDefaultNetworkInterfaceForSignalingNative(objPtr);
    }

    public boolean selectDefaultSpeaker()
    {
        return selectDefaultSpeakerNative(objPtr);
    }

    public boolean selectLocalCamera(LocalCamera localCamera)
    {
        // Explicit selection of a local camera; the boolean reports the native result only.
        return selectLocalCameraNative(objPtr, localCamera);
    }

    public boolean selectLocalMicrophone(LocalMicrophone localMicrophone)
    {
        return selectLocalMicrophoneNative(objPtr, localMicrophone);
    }

    public boolean selectLocalMonitor(LocalMonitor localMonitor)
    {
        return selectLocalMonitorNative(objPtr, localMonitor);
    }

    public boolean selectLocalSpeaker(LocalSpeaker localSpeaker)
    {
        return selectLocalSpeakerNative(objPtr, localSpeaker);
    }

    public boolean selectLocalWindowShare(LocalWindowShare localWindowShare)
    {
        return selectLocalWindowShareNative(objPtr, localWindowShare);
    }

    public boolean selectNetworkInterfaceForMedia(NetworkInterface networkInterface)
    {
        return selectNetworkInterfaceForMediaNative(objPtr, networkInterface);
    }

    public boolean selectNetworkInterfaceForSignaling(NetworkInterface networkInterface)
    {
        return selectNetworkInterfaceForSignalingNative(objPtr, networkInterface);
    }

    public boolean selectVideoContentShare(LocalCamera localCamera)
    {
        return selectVideoContentShareNative(objPtr, localCamera);
    }

    public boolean selectVirtualCamera(VirtualVideoSource virtualVideoSource)
    {
        // selectVirtualCamera and selectVirtualSourceWindowShare take a VirtualVideoSource, while
        // selectVirtualWindowShare takes a VirtualWindowShare.
        return selectVirtualCameraNative(objPtr, virtualVideoSource);
    }

    public boolean selectVirtualSourceWindowShare(VirtualVideoSource virtualVideoSource)
    {
        return selectVirtualSourceWindowShareNative(objPtr, virtualVideoSource);
    }

    public boolean selectVirtualWindowShare(VirtualWindowShare virtualWindowShare)
    {
        return selectVirtualWindowShareNative(objPtr, virtualWindowShare);
    }

    public boolean setAdvancedOptions(String advancedOptions)
    {
        // The options string is passed unparsed.
        return setAdvancedOptionsNative(objPtr, advancedOptions);
    }

    public boolean setApplicationTag(String tag)
    {
        return setApplicationTagNative(objPtr, tag);
    }

    public boolean setAutoReconnect(boolean autoReconnect)
    {
        // The on/off flag, the back-off and the maximum attempts are set by three separate calls,
        // with no range checks on the Java side.
        return setAutoReconnectNative(objPtr, autoReconnect);
    }

    public boolean setAutoReconnectAttemptBackOff(int attemptBackOff)
    {
        return setAutoReconnectAttemptBackOffNative(objPtr, attemptBackOff);
    }

    public boolean setAutoReconnectMaxAttempts(int maxAttempts)
    {
        return setAutoReconnectMaxAttemptsNative(objPtr, maxAttempts);
    }

    public boolean setCameraNudgeConfiguration(String configuration)
    {
        return setCameraNudgeConfigurationNative(objPtr, configuration);
    }

    public boolean setCameraPrivacy(boolean privacy)
    {
        // The camera, microphone and speaker privacy setters each take one boolean and return the
        // native result.
        return setCameraPrivacyNative(objPtr, privacy);
    }

    public boolean setConsoleLoggerFilter(String filter)
    {
        // Console and file loggers each have their own filter, level-and-category and UTC setters
        // with matching argument shapes.
        return setConsoleLoggerFilterNative(objPtr, filter);
    }

    public boolean setConsoleLoggerLevelAndCategory(String level, String category, boolean enable)
    {
        return setConsoleLoggerLevelAndCategoryNative(objPtr, level, category, enable);
    }

    public boolean setConsoleLoggerUTC(boolean enable)
    {
        return setConsoleLoggerUTCNative(objPtr, enable);
    }

    public boolean setCpuTradeOffProfile(Endpoint.EndpointTradeOffProfile CPUTradeOffProfile)
    {
        // Pairs with getCpuTradeOffProfile.
        return setCpuTradeOffProfileNative(objPtr, CPUTradeOffProfile);
    }

    public boolean setDebugFilter(String filter)
    {
        return setDebugFilterNative(objPtr, filter);
    }

    public boolean setDisableVideoOnLowBandwidth(boolean enable)
    {
        // The on/off flag and the five tuning values are set by separate calls; nothing here
        // checks their ranges or how they relate to each other.
        return setDisableVideoOnLowBandwidthNative(objPtr, enable);
    }

    public boolean setDisableVideoOnLowBandwidthAudioStreams(int maximumAudioStreams)
    {
        return setDisableVideoOnLowBandwidthAudioStreamsNative(objPtr, maximumAudioStreams);
    }

    public boolean setDisableVideoOnLowBandwidthRecoveryTime(int recoveryTime)
    {
        return setDisableVideoOnLowBandwidthRecoveryTimeNative(objPtr, recoveryTime);
    }

    public boolean setDisableVideoOnLowBandwidthResponseTime(int responseTime)
    {
        return setDisableVideoOnLowBandwidthResponseTimeNative(objPtr, responseTime);
    }

    public boolean setDisableVideoOnLowBandwidthSampleTime(int sampleTime)
    {
        return setDisableVideoOnLowBandwidthSampleTimeNative(objPtr, sampleTime);
    }

    public boolean setDisableVideoOnLowBandwidthThreshold(int threshold)
    {
        return setDisableVideoOnLowBandwidthThresholdNative(objPtr, threshold);
    }

    public boolean setFileLoggerFilter(String filter)
    {
        return setFileLoggerFilterNative(objPtr, filter);
    }

    public boolean setFileLoggerLevelAndCategory(String level, String category, boolean enable)
    {
        return setFileLoggerLevelAndCategoryNative(objPtr, level, category, enable);
    }

    public boolean setFileLoggerRotationParameters(long rotationSize, long totalLogSize, long flushMinutes)
    {
        // All three rotation values are longs passed unchanged.
        return setFileLoggerRotationParametersNative(objPtr, rotationSize, totalLogSize, flushMinutes);
    }

    public boolean setFileLoggerUTC(boolean enable)
    {
        return setFileLoggerUTCNative(objPtr, enable);
    }

    public boolean setFontFileName(String fontFileName)
    {
        return setFontFileNameNative(objPtr, fontFileName);
    }

    public boolean setLicenseKey(String licenseKey)
    {
        // setLicenseKey takes one key, while validateLicenseKey also takes a library name.
        return setLicenseKeyNative(objPtr, licenseKey);
    }

    public boolean setLocation(double latitude, double longitude)
    {
        // Latitude and longitude go as doubles with no range check here.
        return setLocationNative(objPtr, latitude, longitude);
    }

    public void setMaxReceiveBitRate(int maxReceiveBitRate)
    {
        // Returns void; getMaxReceiveBitRate reads the value back.
        setMaxReceiveBitRateNative(objPtr, maxReceiveBitRate);
    }

    public void setMaxSendBitRate(int maxSendBitRate)
    {
        setMaxSendBitRateNative(objPtr, maxSendBitRate);
    }

    public boolean setMicrophonePrivacy(boolean privacy)
    {
        return setMicrophonePrivacyNative(objPtr, privacy);
    }

    public boolean setMode(Endpoint.EndpointMode mode)
    {
        // The mode is one of the three EndpointMode constants.
        return setModeNative(objPtr, mode);
    }

    public boolean setOptions(String options)
    {
        // The string is passed as is; getOptions returns a string from the native side.
        return setOptionsNative(objPtr, options);
    }

    public boolean setPool(String pool)
    {
        return setPoolNative(objPtr, pool);
    }

    public boolean setPreview(boolean enable)
    {
        return setPreviewNative(objPtr, enable);
    }

    public boolean setProductInfo(ArrayList<Property> OSInfo, ArrayList<Property> deviceInfo)
    {
        // Takes the same two list shapes that getProductInfo uses.
        return setProductInfoNative(objPtr, OSInfo, deviceInfo);
    }

    public boolean setReceiveRawMessage(boolean enable)
    {
        return setReceiveRawMessageNative(objPtr, enable);
    }

    public boolean setRendererOptionsForViewId(Object view, String options)
    {
        // Pairs with getRendererOptionsForViewId for the same view object.
        return setRendererOptionsForViewIdNative(objPtr, view, options);
    }

    public boolean setSpeakerPrivacy(boolean privacy)
    {
        return setSpeakerPrivacyNative(objPtr, privacy);
    }

    public boolean setTURNAddressCredentials(String address, int port, String username, String password, Endpoint.EndpointBaseTransportType transport)
    {
        // Address, port, username, password and transport go through unchanged; the password is
        // held in an ordinary Java String.
        return setTURNAddressCredentialsNative(objPtr, address, port, username, password, transport);
    }

    public boolean setTURNServerCertificateRequired(boolean enable)
    {
        return setTURNServerCertificateRequiredNative(objPtr, enable);
    }

    public boolean setViewAnimationSpeed(Object view, int speed)
    {
        // The speed is a plain int.
        return setViewAnimationSpeedNative(objPtr, view, speed);
    }

    public boolean setViewBackgroundColor(Object view, byte r, byte g, byte b)
    {
        // Java bytes are signed, so a channel value of 200 has to be written as (byte) 200, which
        // Java holds as -56; the cast keeps the low eight bits, 11001000.
        return setViewBackgroundColorNative(objPtr, view, r, g, b);
    }

    public boolean showAudioMeters(Object view, boolean show)
    {
        return showAudioMetersNative(objPtr, view, show);
    }

    public boolean showPreview(boolean enable)
    {
        return showPreviewNative(objPtr, enable);
    }

    public boolean showViewAt(Object view, int x, int y, int w, int h)
    {
        // x, y, w and h are ints. showViewAtPoints below takes the same five arguments and calls a
        // separate native method.
        return showViewAtNative(objPtr, view, x, y, w, h);
    }

    public boolean showViewAtPoints(Object view, int x, int y, int w, int h)
    {
        return showViewAtPointsNative(objPtr, view, x, y, w, h);
    }

    public boolean showViewLabel(Object view, boolean show)
    {
        return showViewLabelNative(objPtr, view, show);
    }

    public boolean showWindowSharePreview(boolean enable)
    {
        return showWindowSharePreviewNative(objPtr, enable);
    }

    public boolean startLocalCameraDetection()
    {
        // Each start method returns a boolean, while its stop counterpart returns void.
        return startLocalCameraDetectionNative(objPtr);
    }

    public boolean startLocalMicrophoneDetection()
    {
        return startLocalMicrophoneDetectionNative(objPtr);
    }

    public boolean startLocalMonitorDetection()
    {
        return startLocalMonitorDetectionNative(objPtr);
    }

    public boolean startLocalSpeakerDetection()
    {
        return startLocalSpeakerDetectionNative(objPtr);
    }

    public boolean startLocalWindowShareDetection()
    {
        return startLocalWindowShareDetectionNative(objPtr);
    }

    public boolean startLocationDetection()
    {
        // Location detection is started and stopped like the device detections; setLocation takes
        // coordinates directly.
        return startLocationDetectionNative(objPtr);
    }

    public void stopLocalCameraDetection()
    {
        stopLocalCameraDetectionNative(objPtr);
    }

    public void stopLocalMicrophoneDetection()
    {
        stopLocalMicrophoneDetectionNative(objPtr);
    }

    public void stopLocalMonitorDetection()
    {
        stopLocalMonitorDetectionNative(objPtr);
    }

    public void stopLocalSpeakerDetection()
    {
        stopLocalSpeakerDetectionNative(objPtr);
    }

    public void stopLocalWindowShareDetection()
    {
        stopLocalWindowShareDetectionNative(objPtr);
    }

    public void stopLocationDetection()
    {
        stopLocationDetectionNative(objPtr);
    }

    public boolean swapStreamsBetweenViews(Object fromView, Object toView)
    {
        // Both views are passed as Objects in from-to order.
        return swapStreamsBetweenViewsNative(objPtr, fromView, toView);
    }

    public void unregisterDisableVideoOnLowBwEventListener()
    {
        // Returns void like its register counterpart; the Java listener field is left as it was.
        unregisterDisableVideoOnLowBwEventListenerNative(objPtr);
    }

    public boolean unregisterErrorEventListener()
    {
        // Only the native side is asked to unregister; RegisterErrorEventListener keeps its value.
        // The other unregister methods below follow the same pattern.
        return unregisterErrorEventListenerNative(objPtr);
    }

    public boolean unregisterLocalCameraEventListener()
    {
        return unregisterLocalCameraEventListenerNative(objPtr);
    }

    public boolean unregisterLocalCameraFrameListener(LocalCamera localCamera)
    {
        // Frame unregistration takes the device, matching how frame registration took it.
        return unregisterLocalCameraFrameListenerNative(objPtr, localCamera);
    }

    public boolean unregisterLocalMicrophoneEnergyListener()
    {
        return unregisterLocalMicrophoneEnergyListenerNative(objPtr);
    }

    public boolean unregisterLocalMicrophoneEventListener()
    {
        return unregisterLocalMicrophoneEventListenerNative(objPtr);
    }

    public boolean unregisterLocalMicrophoneFrameListener(LocalMicrophone localMicrophone)
    {
        return unregisterLocalMicrophoneFrameListenerNative(objPtr, localMicrophone);
    }

    public boolean unregisterLocalMonitorEventListener()
    {
        return unregisterLocalMonitorEventListenerNative(objPtr);
    }

    public boolean unregisterLocalMonitorFrameListener(LocalMonitor localMonitor)
    {
        return unregisterLocalMonitorFrameListenerNative(objPtr, localMonitor);
    }

    public boolean unregisterLocalRendererEventListener()
    {
        return unregisterLocalRendererEventListenerNative(objPtr);
    }

    public boolean unregisterLocalSpeakerEventListener()
    {
        return unregisterLocalSpeakerEventListenerNative(objPtr);
    }

    public boolean unregisterLocalWindowShareEventListener()
    {
        return unregisterLocalWindowShareEventListenerNative(objPtr);
    }

    public boolean unregisterLocalWindowShareFrameListener(LocalWindowShare localWindowShare)
    {
        return unregisterLocalWindowShareFrameListenerNative(objPtr, localWindowShare);
    }

    public boolean unregisterLogEventListener()
    {
        return unregisterLogEventListenerNative(objPtr);
    }

    public boolean unregisterNetworkInterfaceEventListener()
    {
        return unregisterNetworkInterfaceEventListenerNative(objPtr);
    }

    public boolean unregisterReconnectEventListener()
    {
        return unregisterReconnectEventListenerNative(objPtr);
    }

    public boolean unregisterRemoteCameraEventListener()
    {
        return unregisterRemoteCameraEventListenerNative(objPtr);
    }

    public boolean unregisterRemoteCameraFrameListener(RemoteCamera remoteCamera)
    {
        return unregisterRemoteCameraFrameListenerNative(objPtr, remoteCamera);
    }

    public boolean unregisterRemoteMicrophoneEnergyListener()
    {
        return unregisterRemoteMicrophoneEnergyListenerNative(objPtr);
    }

    public boolean unregisterRemoteMicrophoneEventListener()
    {
        return unregisterRemoteMicrophoneEventListenerNative(objPtr);
    }

    public boolean unregisterRemoteMicrophoneFrameListener(RemoteMicrophone remoteMicrophone)
    {
        return unregisterRemoteMicrophoneFrameListenerNative(objPtr, remoteMicrophone);
    }

    public boolean unregisterRemoteRendererEventListener()
    {
        return unregisterRemoteRendererEventListenerNative(objPtr);
    }

    public boolean unregisterRemoteSpeakerEventListener()
    {
        return unregisterRemoteSpeakerEventListenerNative(objPtr);
    }

    public boolean unregisterRemoteWindowShareEventListener()
    {
        return unregisterRemoteWindowShareEventListenerNative(objPtr);
    }

    public boolean unregisterRemoteWindowShareFrameListener(RemoteWindowShare remoteWindowShare)
    {
        return unregisterRemoteWindowShareFrameListenerNative(objPtr, remoteWindowShare);
    }

    public boolean unregisterVirtualVideoSourceEventListener()
    {
        return unregisterVirtualVideoSourceEventListenerNative(objPtr);
    }

    public boolean validateLicenseKey(String libraryName, String key)
    {
        // Both strings are passed unchanged and only a boolean comes back.
        return validateLicenseKeyNative(objPtr, libraryName, key);
    }

    public void virtualCameraSelectAdvanced(VirtualVideoSource connector)
    {
        // The parameter name connector is used by all five virtual advanced methods below.
        virtualCameraSelectAdvancedNative(objPtr, connector);
    }

    public void virtualSourceWindowShareSelectAdvanced(VirtualVideoSource connector)
    {
        virtualSourceWindowShareSelectAdvancedNative(objPtr, connector);
    }

    /**
     * This is the only advanced unselect that takes a VirtualVideoSource, and two advanced selects
     * take that type.
     */
    public void virtualVideoSourceUnselectAdvanced(VirtualVideoSource connector)
    {
        virtualVideoSourceUnselectAdvancedNative(objPtr, connector);
    }

    public void virtualWindowShareSelectAdvanced(VirtualWindowShare connector)
    {
        virtualWindowShareSelectAdvancedNative(objPtr, connector);
    }

    public void virtualWindowShareUnselectAdvanced(VirtualWindowShare connector)
    {
        virtualWindowShareUnselectAdvancedNative(objPtr, connector);
    }

    //Native External Method Declarations
    private native long constructCopyNative(long objectPtr);
    /**
     * JNI binds these declarations to native functions by class and method name, so renaming one
     * on either side makes the call fail with UnsatisfiedLinkError when it is made. Each
     * declaration after the three lifecycle ones takes the handle first.
     */
    private native long constructNative(Object view, LocalRenderer.LocalRendererViewStyle viewStyle, int remoteVideoViewStyle, String notificationSoundsPath,
                                        String tones, String callDurationStatPath);
    /**
     * Receives the handle being released; dispose is the only shown caller.
     */
    private native void destructNative(long objPtr);

    //Declare native functions to call the native client library from the Java wrapper layer
    private native boolean addMessageClassNative(long objPtr, String messageClass);
    private native void appLogNative(long objPtr, Endpoint.ClientAppLogLevel level, String log);
    private native boolean assignViewToCompositeRendererNative(long objPtr, Object view, LocalRenderer.LocalRendererViewStyle viewStyle, int remoteParticipantId);
    private native boolean assignViewToLocalCameraNative(long objPtr, Object view, LocalCamera localCamera, boolean displayCropped, boolean allowZoom);
    private native boolean assignViewToLocalMonitorNative(long objPtr, Object view, LocalMonitor localMonitor, boolean displayCropped, boolean allowZoom);
    private native boolean assignViewToLocalWindowShareNative(long objPtr, Object view, LocalWindowShare localWindowShare, boolean displayCropped, boolean allowZoom);
    private native boolean assignViewToRemoteCameraNative(long objPtr, Object view, RemoteCamera remoteCamera, boolean displayCropped, boolean allowZoom);
    private native boolean assignViewToRemoteWindowShareNative(long objPtr, Object view, RemoteWindowShare remoteWindowShare, boolean displayCropped, boolean allowZoom);
    private native boolean assignViewToVirtualVideoSourceNative(long objPtr, Object view, VirtualVideoSource virtualVideoSource, boolean displayCropped, boolean allowZoom);
    private native boolean compressLogsNative(long objPtr, String path);
    private native boolean createRendererFromViewIdNative(long objPtr, Object view, int renderingStyle, int enableColorSpaceConversion, int remoteParticipantId, int createFlags);
    private native boolean createRendererMultiScreenNative(long objPtr);
    private native boolean createRendererNative(long objPtr, LocalMonitor localMonitor, int renderingStyle, int enableColorSpaceConversion);
    private native boolean createVirtualVideoSourceNative(long objPtr, VirtualVideoSource.VirtualVideoSourceType type, String id, String name);
    private native boolean cycleCameraNative(long objPtr);
    private native boolean cycleMicrophoneNative(long objPtr);
    private native boolean cycleSpeakerNative(long objPtr);
    private native boolean destroyVirtualVideoSourceNative(long objPtr, VirtualVideoSource virtualVideoSource);
    private native void disableDebugNative(long objPtr);
    private native void disableNative(long objPtr);
    private native boolean enableDebugNative(long objPtr, int port, String tracePath);
    private native boolean enableFileLoggerNative(long objPtr, String pathName, String name);
    private native String getApplicationTagNative(long objPtr);
    private native Endpoint.EndpointTradeOffProfile getCpuTradeOffProfileNative(long objPtr);
    private native boolean getFileLoggerCategoryListNative(long objPtr, ArrayList<LoggerCategory> loggerCategories);
    private native boolean getFileLoggerCategoryListAsyncNative(long objPtr);
    private native String getIdNative(long objPtr);
    private native int getMaxReceiveBitRateNative(long objPtr);
    private native int getMaxSendBitRateNative(long objPtr);
    private native String getOptionsNative(long objPtr);
    private native boolean getProductInfoNative(long objPtr, ArrayList<Property> OSInfo, ArrayList<Property> deviceInfo);
    private native boolean getProductInfoAsyncNative(long objPtr);
    private native String getRendererOptionsForViewIdNative(long objPtr, Object view);
    private native EndpointStats getStatsNative(long objPtr);
    private native String getStatsJsonNative(long objPtr);
    private native boolean hideViewNative(long objPtr, Object view);
    private native boolean isDebugEnabledNative(long objPtr);
    private native void localCameraSelectAdvancedNative(long objPtr, LocalCamera localCamera);
    private native void localCameraUnselectAdvancedNative(long objPtr, LocalCamera localCamera);
    private native void localMicrophoneSelectAdvancedNative(long objPtr, LocalMicrophone localMicrophone, boolean forSend);
    private native void localMicrophoneUnselectAdvancedNative(long objPtr, LocalMicrophone localMicrophone);
    private native void localMonitorSelectAdvancedNative(long objPtr, LocalMonitor localMonitor);
    private native void localMonitorUnselectAdvancedNative(long objPtr, LocalMonitor localMonitor);
    private native void localRendererSelectAdvancedNative(long objPtr, LocalRenderer localRenderer);
    private native void localRendererUnselectAdvancedNative(long objPtr, LocalRenderer localRenderer);
    private native void localSpeakerSelectAdvancedNative(long objPtr, LocalSpeaker localSpeaker);
    private native void localSpeakerUnselectAdvancedNative(long objPtr, LocalSpeaker localSpeaker);
    private native void localWindowShareSelectAdvancedNative(long objPtr, LocalWindowShare localWindowShare);
    private native void localWindowShareUnselectAdvancedNative(long objPtr, LocalWindowShare localWindowShare);
    /**
     * Declared void, which is why the public registration above cannot return a result.
     */
    private native void registerDisableVideoOnLowBwEventListenerNative(long objPtr);
    private native boolean registerErrorEventListenerNative(long objPtr);
    private native boolean registerLocalCameraEventListenerNative(long objPtr);
    private native boolean registerLocalCameraFrameListenerNative(long objPtr, LocalCamera localCamera, int colorSpace, int maxWidth, long maxHeight);
    private native boolean registerLocalMicrophoneEnergyListenerNative(long objPtr);
    private native boolean registerLocalMicrophoneEventListenerNative(long objPtr);
    private native boolean registerLocalMicrophoneFrameListenerNative(long objPtr, LocalMicrophone localMicrophone);
    private native boolean registerLocalMonitorEventListenerNative(long objPtr);
    private native boolean registerLocalMonitorFrameListenerNative(long objPtr, LocalMonitor localMonitor, int colorSpace, int maxWidth, long maxHeight);
    private native boolean registerLocalRendererEventListenerNative(long objPtr);
    private native boolean registerLocalSpeakerEventListenerNative(long objPtr);
    private native boolean registerLocalWindowShareEventListenerNative(long objPtr);
    private native boolean registerLocalWindowShareFrameListenerNative(long objPtr, LocalWindowShare localWindowShare, int colorSpace, int maxWidth, long maxHeight);
    private native boolean registerLogEventListenerNative(long objPtr, String messageLevel);
    private native boolean registerNetworkInterfaceEventListenerNative(long objPtr);
    private native boolean registerReconnectEventListenerNative(long objPtr);
    private native boolean registerRemoteCameraEventListenerNative(long objPtr);
    private native boolean registerRemoteCameraFrameListenerNative(long objPtr, RemoteCamera remoteCamera, int colorSpace, int maxWidth, long maxHeight);
    private native boolean registerRemoteMicrophoneEnergyListenerNative(long objPtr);
    private native boolean registerRemoteMicrophoneEventListenerNative(long objPtr);
    private native boolean registerRemoteMicrophoneFrameListenerNative(long objPtr, RemoteMicrophone remoteMicrophone);
    private native boolean registerRemoteRendererEventListenerNative(long objPtr);
    private native boolean registerRemoteSpeakerEventListenerNative(long objPtr);
    private native boolean registerRemoteWindowShareEventListenerNative(long objPtr);
    private native boolean registerRemoteWindowShareFrameListenerNative(long objPtr, RemoteWindowShare remoteWindowShare, int colorSpace, int maxWidth, long maxHeight);
    private native boolean registerVirtualVideoSourceEventListenerNative(long objPtr);
    private native void removeRendererNative(long objPtr, LocalRenderer renderer);
    private native boolean requestToResumeVideoNative(long objPtr);
    private native boolean requestToSpeakNative(long objPtr);
    private native boolean requestVideoForRemoteCameraNative(long objPtr, RemoteCamera remoteCamera, int colorSpace, int maxWidth, long maxHeight);
    private native boolean requestVideoForRemoteWindowShareNative(long objPtr, RemoteWindowShare remoteWindowShare, int colorSpace, int maxWidth, long maxHeight);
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
    private native boolean setAdvancedOptionsNative(long objPtr, String advancedOptions);
    private native boolean setApplicationTagNative(long objPtr, String tag);
    private native boolean setAutoReconnectAttemptBackOffNative(long objPtr, int attemptBackOff);
    private native boolean setAutoReconnectMaxAttemptsNative(long objPtr, int maxAttempts);
    private native boolean setAutoReconnectNative(long objPtr, boolean autoReconnect);
    private native boolean setCameraNudgeConfigurationNative(long objPtr, String configuration);
    private native boolean setCameraPrivacyNative(long objPtr, boolean privacy);
    private native boolean setConsoleLoggerFilterNative(long objPtr, String filter);
    private native boolean setConsoleLoggerLevelAndCategoryNative(long objPtr, String level, String category, boolean enable);
    private native boolean setConsoleLoggerUTCNative(long objPtr, boolean enable);
    private native boolean setCpuTradeOffProfileNative(long objPtr, Endpoint.EndpointTradeOffProfile CPUTradeOffProfile);
    private native boolean setDebugFilterNative(long objPtr, String filter);
    private native boolean setDisableVideoOnLowBandwidthAudioStreamsNative(long objPtr, int maximumAudioStreams);
    private native boolean setDisableVideoOnLowBandwidthNative(long objPtr, boolean enable);
    private native boolean setDisableVideoOnLowBandwidthRecoveryTimeNative(long objPtr, int recoveryTime);
    private native boolean setDisableVideoOnLowBandwidthResponseTimeNative(long objPtr, int responseTime);
    private native boolean setDisableVideoOnLowBandwidthSampleTimeNative(long objPtr, int sampleTime);
    private native boolean setDisableVideoOnLowBandwidthThresholdNative(long objPtr, int threshold);
    private native boolean setFileLoggerFilterNative(long objPtr, String filter);
    private native boolean setFileLoggerLevelAndCategoryNative(long objPtr, String level, String category, boolean enable);
    private native boolean setFileLoggerRotationParametersNative(long objPtr, long rotationSize, long totalLogSize, long flushMinutes);
    private native boolean setFileLoggerUTCNative(long objPtr, boolean enable);
    private native boolean setFontFileNameNative(long objPtr, String fontFileName);
    private native boolean setLicenseKeyNative(long objPtr, String licenseKey);
    private native boolean setLocationNative(long objPtr, double latitude, double longitude);
    private native void setMaxReceiveBitRateNative(long objPtr, int maxReceiveBitRate);
    private native void setMaxSendBitRateNative(long objPtr, int maxSendBitRate);
    private native boolean setMicrophonePrivacyNative(long objPtr, boolean privacy);
    private native boolean setModeNative(long objPtr, Endpoint.EndpointMode mode);
    private native boolean setOptionsNative(long objPtr, String options);
    private native boolean setPoolNative(long objPtr, String pool);
    private native boolean setPreviewNative(long objPtr, boolean enable);
    private native boolean setProductInfoNative(long objPtr, ArrayList<Property> OSInfo, ArrayList<Property> deviceInfo);
    private native boolean setReceiveRawMessageNative(long objPtr, boolean enable);
    private native boolean setRendererOptionsForViewIdNative(long objPtr, Object view, String options);
    private native boolean setSpeakerPrivacyNative(long objPtr, boolean privacy);
    private native boolean setTURNAddressCredentialsNative(long objPtr, String address, int port, String username, String password, Endpoint.EndpointBaseTransportType transport);
    private native boolean setTURNServerCertificateRequiredNative(long objPtr, boolean enable);
    private native boolean setViewAnimationSpeedNative(long objPtr, Object view, int speed);
    private native boolean setViewBackgroundColorNative(long objPtr, Object view, byte r, byte g, byte b);
    private native boolean showAudioMetersNative(long objPtr, Object view, boolean show);
    private native boolean showPreviewNative(long objPtr, boolean enable);
    private native boolean showViewAtNative(long objPtr, Object view, int x, int y, int w, int h);
    private native boolean showViewAtPointsNative(long objPtr, Object view, int x, int y, int w, int h);
    private native boolean showViewLabelNative(long objPtr, Object view, boolean show);
    private native boolean showWindowSharePreviewNative(long objPtr, boolean enable);
    private native boolean startLocalCameraDetectionNative(long objPtr);
    private native boolean startLocalMicrophoneDetectionNative(long objPtr);
    private native boolean startLocalMonitorDetectionNative(long objPtr);
    private native boolean startLocalSpeakerDetectionNative(long objPtr);
    private native boolean startLocalWindowShareDetectionNative(long objPtr);
    private native boolean startLocationDetectionNative(long objPtr);
    private native void stopLocalCameraDetectionNative(long objPtr);
    private native void stopLocalMicrophoneDetectionNative(long objPtr);
    private native void stopLocalMonitorDetectionNative(long objPtr);
    private native void stopLocalSpeakerDetectionNative(long objPtr);
    private native void stopLocalWindowShareDetectionNative(long objPtr);
    private native void stopLocationDetectionNative(long objPtr);
    private native boolean swapStreamsBetweenViewsNative(long objPtr, Object fromView, Object toView);
    private native void unregisterDisableVideoOnLowBwEventListenerNative(long objPtr);
    private native boolean unregisterErrorEventListenerNative(long objPtr);
    private native boolean unregisterLocalCameraEventListenerNative(long objPtr);
    private native boolean unregisterLocalCameraFrameListenerNative(long objPtr, LocalCamera localCamera);
    private native boolean unregisterLocalMicrophoneEnergyListenerNative(long objPtr);
    private native boolean unregisterLocalMicrophoneEventListenerNative(long objPtr);
    private native boolean unregisterLocalMicrophoneFrameListenerNative(long objPtr, LocalMicrophone localMicrophone);
    private native boolean unregisterLocalMonitorEventListenerNative(long objPtr);
    private native boolean unregisterLocalMonitorFrameListenerNative(long objPtr, LocalMonitor localMonitor);
    private native boolean unregisterLocalRendererEventListenerNative(long objPtr);
    private native boolean unregisterLocalSpeakerEventListenerNative(long objPtr);
    private native boolean unregisterLocalWindowShareEventListenerNative(long objPtr);
    private native boolean unregisterLocalWindowShareFrameListenerNative(long objPtr, LocalWindowShare localWindowShare);
    private native boolean unregisterLogEventListenerNative(long objPtr);
    private native boolean unregisterNetworkInterfaceEventListenerNative(long objPtr);
    private native boolean unregisterReconnectEventListenerNative(long objPtr);
    private native boolean unregisterRemoteCameraEventListenerNative(long objPtr);
    private native boolean unregisterRemoteCameraFrameListenerNative(long objPtr, RemoteCamera remoteCamera);
    private native boolean unregisterRemoteMicrophoneEnergyListenerNative(long objPtr);
    private native boolean unregisterRemoteMicrophoneEventListenerNative(long objPtr);
    private native boolean unregisterRemoteMicrophoneFrameListenerNative(long objPtr, RemoteMicrophone remoteMicrophone);
    private native boolean unregisterRemoteRendererEventListenerNative(long objPtr);
    private native boolean unregisterRemoteSpeakerEventListenerNative(long objPtr);
    private native boolean unregisterRemoteWindowShareEventListenerNative(long objPtr);
    private native boolean unregisterRemoteWindowShareFrameListenerNative(long objPtr, RemoteWindowShare remoteWindowShare);
    private native boolean unregisterVirtualVideoSourceEventListenerNative(long objPtr);
    private native boolean validateLicenseKeyNative(long objPtr, String libraryName, String key);
    private native void virtualCameraSelectAdvancedNative(long objPtr, VirtualVideoSource connector);
    private native void virtualSourceWindowShareSelectAdvancedNative(long objPtr, VirtualVideoSource connector);
    private native void virtualVideoSourceUnselectAdvancedNative(long objPtr, VirtualVideoSource connector);
    private native void virtualWindowShareSelectAdvancedNative(long objPtr, VirtualWindowShare connector);
    private native void virtualWindowShareUnselectAdvancedNative(long objPtr, VirtualWindowShare connector);

    /**
     * Ordinals follow declaration order: Info 0, Debug 1, Warning 2, Error 3.
     */
    public enum ClientAppLogLevel {

        MIBEVO_CLIENTAPPLOGLEVEL_Info,

        MIBEVO_CLIENTAPPLOGLEVEL_Debug,

        MIBEVO_CLIENTAPPLOGLEVEL_Warning,

        MIBEVO_CLIENTAPPLOGLEVEL_Error
    };

    /**
     * Passed to setTURNAddressCredentials; ordinals are TLS 0, TCP 1, UDP 2.
     */
    public enum EndpointBaseTransportType
    {
        //TLS
        MIBEVO_ENDPOINTBASETRANSPORTTYPE_TLS,

        //TCP
        MIBEVO_ENDPOINTBASETRANSPORTTYPE_TCP,

        //UDP
        MIBEVO_ENDPOINTBASETRANSPORTTYPE_UDP
    };

    /**
     * Delivered through onError with a message string.
     */
    public enum EndpointErrorCode {

        //Not allowed.
        MIBEVO_ENDPOINTERRORCODE_NotAllowed,

        //Wrong state.
        MIBEVO_ENDPOINTERRORCODE_WrongState,

        //Invalid input.
        MIBEVO_ENDPOINTERRORCODE_InvalidInput,

        //Miscellaneous error.
        MIBEVO_ENDPOINTERRORCODE_Misc
    };

    public enum EndpointGetLoggerCategoryListResult
    {
        //Logger category list successfully notified
        MIBEVO_ENDPOINTGETLOGGERCATEGORYLISTRESULT_SUCCESS,

        //Miscellaneous error.
        MIBEVO_ENDPOINTGETLOGGERCATEGORYLISTRESULT_MiscError
    };

    public enum EndpointLogCompressionResult
    {
        //Log compression is successful.
        MIBEVO_ENDPOINTLOGCOMPRESSIONRESULT_Success,

        //Miscellaneous error.
        MIBEVO_ENDPOINTLOGCOMPRESSIONRESULT_MiscError
    };

    public enum EndpointLoggerType
    {
        //Logger of type console
        MIBEVO_ENDPOINTLOGGERTYPE_CONSOLE,

        //Logger of type file
        MIBEVO_ENDPOINTLOGGERTYPE_FILE,

        //Logger of type feedback
        MIBEVO_ENDPOINTLOGGERTYPE_FEEDBACK,

        //Logger of type http
        MIBEVO_ENDPOINTLOGGERTYPE_HTTP
    };

    public enum EndpointMediaState {

        MIBEVO_ENDPOINTMEDIASTATE_Idle,

        MIBEVO_ENDPOINTMEDIASTATE_GreenRoom,

        MIBEVO_ENDPOINTMEDIASTATE_Live
    };

    /**
     * Taken by setMode.
     */
    public enum EndpointMode {

        MIBEVO_ENDPOINTMODE_Default,

        MIBEVO_ENDPOINTMODE_Foreground,

        MIBEVO_ENDPOINTMODE_Background
    };

    /**
     * Delivered by onConferenceLost and onReconnecting; reordering the constants would change
     * every ordinal() after the moved one.
     */
    public enum EndpointReconnectFailReason {

        //The reconnect was cancelled
        MIBEVO_ENDPOINTRECONNECTFAILREASON_Cancelled,

        //The conference was not found
        MIBEVO_ENDPOINTRECONNECTFAILREASON_NoConference,

        //Signaling connection lost
        MIBEVO_ENDPOINTRECONNECTFAILREASON_SignalingConnectionLost,

        //Media connection lost
        MIBEVO_ENDPOINTRECONNECTFAILREASON_MediaConnectionLost,

        //Failed to reconnect, server was not responding
        MIBEVO_ENDPOINTRECONNECTFAILREASON_NoResponse,

        //Incorrect password on rejoin
        MIBEVO_ENDPOINTRECONNECTFAILREASON_InvalidPassword,

        //The conference is full
        MIBEVO_ENDPOINTRECONNECTFAILREASON_RoomIsFull,

        MIBEVO_ENDPOINTRECONNECTFAILREASON_InvalidRoomKey,

        //The room has been disabled
        MIBEVO_ENDPOINTRECONNECTFAILREASON_RoomDisabled,

        MIBEVO_ENDPOINTRECONNECTFAILREASON_AllLinesInUse,

        //The connection ended with error
        MIBEVO_ENDPOINTRECONNECTFAILREASON_ConnectionError,

        MIBEVO_ENDPOINTRECONNECTFAILREASON_InvalidRoom,

        //The room has been locked
        MIBEVO_ENDPOINTRECONNECTFAILREASON_ConferenceLocked,

        MIBEVO_ENDPOINTRECONNECTFAILREASON_SeatLicenseExpired,

        MIBEVO_ENDPOINTRECONNECTFAILREASON_NotLicensed,

        //The reconnect attempt was rejected
        MIBEVO_ENDPOINTRECONNECTFAILREASON_Rejected,

        //An unknown error has occurred
        MIBEVO_ENDPOINTRECONNECTFAILREASON_UnknownError,

        //Miscellaneous local error.
        MIBEVO_ENDPOINTRECONNECTFAILREASON_MiscLocalError,

        //Miscellaneous remote error.
        MIBEVO_ENDPOINTRECONNECTFAILREASON_MiscRemoteError
    }

    /**
     * The end marker's ordinal, 5, equals the number of real tones declared before it.
     */
    public enum EndpointTone {

        //Plays the RoomJoin sound
        MIBEVO_ENDPOINTTONE_Join,

        //Plays the RoomLeave sound
        MIBEVO_ENDPOINTTONE_Leave,

        //Plays the MessageReceived sound
        MIBEVO_ENDPOINTTONE_MsgRecv,

        //Plays the MessageSend sound
        MIBEVO_ENDPOINTTONE_MsgSend,

        //Plays the RingingTone sound
        MIBEVO_ENDPOINTTONE_Ring,

        //Dummy enum value to indicate the end of the tone list range.
        MIBEVO_ENDPOINTTONE_Max
    }

    /**
     * Used by both getCpuTradeOffProfile and setCpuTradeOffProfile.
     */
    public enum EndpointTradeOffProfile {

        MIBEVO_ENDPOINTTRADEOFFPROFILE_High,

        MIBEVO_ENDPOINTTRADEOFFPROFILE_Medium,

        MIBEVO_ENDPOINTTRADEOFFPROFILE_Low,

        MIBEVO_ENDPOINTTRADEOFFPROFILE_LowAlt
    }

    //Callback interfaces
    public interface ICompressLogs
    {
        /**
         * Implemented by the caller of compressLogs and invoked through onLogCompressionComplete.
         */
        void onLogCompressionComplete(String compressedLogFileName, EndpointLogCompressionResult result);
    }

    public interface IGetFileLoggerCategoryListAsync
    {
        /**
         * Receives the completion of getFileLoggerCategoryListAsync, including which logger type
         * the list belongs to.
         */
        void onGetLoggerCategoryListComplete(Endpoint.EndpointLoggerType loggerType, ArrayList<LoggerCategory> loggerCategories, EndpointGetLoggerCategoryListResult result);
    }

    public interface IGetProductInfoAsync
    {
        void onGetProductInfoComplete(ArrayList<Property> OSInfo, ArrayList<Property> deviceInfo);
    }

    public interface IRegisterDisableVideoOnLowBwEventListener
    {
        /**
         * Both methods must be implemented, even by a caller interested in only one of the two
         * events.
         */
        void onDisableVideoOnLowBwEnded();
        void onDisableVideoOnLowBwStarted();
    }

    public interface IRegisterErrorEventListener
    {
        /**
         * Implementations get the error code and message as received by onError.
         */
        void onError(Endpoint.EndpointErrorCode error, String message);
    }

    public interface IRegisterLocalCameraEventListener
    {
        void onLocalCameraAdded(LocalCamera localCamera);
        void onLocalCameraRemoved(LocalCamera localCamera);
        void onLocalCameraSelected(LocalCamera localCamera);
        void onLocalCameraStateUpdated(LocalCamera localCamera, Device.DeviceState state);
    }

    public interface IRegisterLocalCameraFrameListener
    {
        void onLocalCameraFrame(LocalCamera localCamera, VideoFrame videoFrame);
    }

    public interface IRegisterLocalMicrophoneEnergyListener
    {
        void onLocalMicrophoneEnergy(LocalMicrophone localMicrophone, int energy);
    }

    public interface IRegisterLocalMicrophoneEventListener
    {
        void onLocalMicrophoneAdded(LocalMicrophone localMicrophone);
        void onLocalMicrophoneRemoved(LocalMicrophone localMicrophone);
        void onLocalMicrophoneSelected(LocalMicrophone localMicrophone);
        void onLocalMicrophoneStateUpdated(LocalMicrophone localMicrophone, Device.DeviceState state);
    }

    public interface IRegisterLocalMicrophoneFrameListener
    {
        void onLocalMicrophoneFrame(LocalMicrophone localMicrophone, AudioFrame audioFrame);
    }

    public interface IRegisterLocalMonitorEventListener
    {
        void onLocalMonitorAdded(LocalMonitor localMonitor);
        void onLocalMonitorRemoved(LocalMonitor localMonitor);
        void onLocalMonitorSelected(LocalMonitor localMonitor);
        void onLocalMonitorStateUpdated(LocalMonitor localMonitor, Device.DeviceState state);
    }

    public interface IRegisterLocalMonitorFrameListener
    {
        void onLocalMonitorFrame(LocalMonitor localMonitor, VideoFrame videoFrame);
    }

    public interface IRegisterLocalRendererEventListener
    {
        void onLocalRendererAdded(LocalRenderer localRenderer);
        void onLocalRendererRemoved(LocalRenderer localRenderer);
        void onLocalRendererSelected(LocalRenderer localRenderer);
        void onLocalRendererStateUpdated(LocalRenderer localRenderer, Device.DeviceState state);
    }

    public interface IRegisterLocalSpeakerEventListener
    {
        void onLocalSpeakerAdded(LocalSpeaker localSpeaker);
        void onLocalSpeakerRemoved(LocalSpeaker localSpeaker);
        void onLocalSpeakerSelected(LocalSpeaker localSpeaker);
        void onLocalSpeakerStateUpdated(LocalSpeaker localSpeaker, Device.DeviceState state);
    }

    public interface IRegisterLocalWindowShareEventListener
    {
        void onLocalWindowShareAdded(LocalWindowShare localWindowShare);
        void onLocalWindowShareRemoved(LocalWindowShare localWindowShare);
        void onLocalWindowShareSelected(LocalWindowShare localWindowShare);
        void onLocalWindowShareStateUpdated(LocalWindowShare localWindowShare, Device.DeviceState state);
    }

    public interface IRegisterLocalWindowShareFrameListener
    {
        void onLocalWindowShareFrame(LocalWindowShare localWindowShare, VideoFrame videoFrame);
    }

    public interface IRegisterLogEventListener
    {
        void onLog(LogRecord logRecord);
    }

    public interface IRegisterNetworkInterfaceEventListener
    {
        void onNetworkInterfaceAdded(NetworkInterface networkInterface);
        void onNetworkInterfaceRemoved(NetworkInterface networkInterface);
        void onNetworkInterfaceSelected(NetworkInterface networkInterface, NetworkInterface.NetworkInterfaceTransportType transportType);
        void onNetworkInterfaceStateUpdated(NetworkInterface networkInterface, NetworkInterface.NetworkInterfaceState state);
    }

    public interface IRegisterReconnectEventListener
    {
        /**
         * One implementation receives all three reconnect outcomes.
         */
        void onConferenceLost(Endpoint.EndpointReconnectFailReason reason);
        void onReconnected();
        void onReconnecting(int attempt, int delay, Endpoint.EndpointReconnectFailReason reason);
    }

    public interface IRegisterRemoteCameraEventListener
    {
        /**
         * The add, remove and state methods all receive the user, call, room and participant
         * context.
         */
        void onRemoteCameraAdded(RemoteCamera remoteCamera, User user, Call call, Room room, Participant participant);
        void onRemoteCameraRemoved(RemoteCamera remoteCamera, User user, Call call, Room room, Participant participant);
        void onRemoteCameraStateUpdated(RemoteCamera remoteCamera, User user, Call call, Room room, Participant participant, Device.DeviceState state);
    }

    public interface IRegisterRemoteCameraFrameListener
    {
        void onRemoteCameraFrame(RemoteCamera remoteCamera, Participant participant, VideoFrame videoFrame);
    }

    public interface IRegisterRemoteMicrophoneEnergyListener
    {
        void onRemoteMicrophoneEnergy(RemoteMicrophone remoteMicrophone, Participant participant, int energy);
    }

    public interface IRegisterRemoteMicrophoneEventListener
    {
        void onRemoteMicrophoneAdded(RemoteMicrophone remoteMicrophone, User user, Call call, Room room, Participant participant);
        void onRemoteMicrophoneRemoved(RemoteMicrophone remoteMicrophone, User user, Call call, Room room, Participant participant);
        void onRemoteMicrophoneStateUpdated(RemoteMicrophone remoteMicrophone, User user, Call call, Room room, Participant participant, Device.DeviceState state);
    }

    public interface IRegisterRemoteMicrophoneFrameListener
    {
        void onRemoteMicrophoneFrame(RemoteMicrophone remoteMicrophone, Participant participant, AudioFrame audioFrame);
    }

    public interface IRegisterRemoteRendererEventListener
    {
        void onRemoteRendererAdded(RemoteRenderer remoteRenderer, User user, Call call, Room room);
        void onRemoteRendererRemoved(RemoteRenderer remoteRenderer, User user, Call call, Room room);
        void onRemoteRendererStateUpdated(RemoteRenderer remoteRenderer, User user, Call call, Room room, Device.DeviceState state);
    }

    public interface IRegisterRemoteSpeakerEventListener
    {
        void onRemoteSpeakerAdded(RemoteSpeaker remoteSpeaker, User user, Call call, Room room);
        void onRemoteSpeakerRemoved(RemoteSpeaker remoteSpeaker, User user, Call call, Room room);
        void onRemoteSpeakerStateUpdated(RemoteSpeaker remoteSpeaker, User user, Call call, Room room, Device.DeviceState state);
    }

    public interface IRegisterRemoteWindowShareEventListener
    {
        void onRemoteWindowShareAdded(RemoteWindowShare remoteWindowShare, User user, Call call, Room room, Participant participant);
        void onRemoteWindowShareRemoved(RemoteWindowShare remoteWindowShare, User user, Call call, Room room, Participant participant);
        void onRemoteWindowShareStateUpdated(RemoteWindowShare remoteWindowShare, User user, Call call, Room room, Participant participant, Device.DeviceState state);
    }

    public interface IRegisterRemoteWindowShareFrameListener
    {
        void onRemoteWindowShareFrame(RemoteWindowShare remoteWindowShare, Participant participant, VideoFrame videoFrame);
    }

    public interface IRegisterVirtualVideoSourceEventListener
    {
        void onVirtualVideoSourceAdded(VirtualVideoSource virtualVideoSource);
        /**
         * The forwarding method passes the value it names externalVideoFrameBufferSize into the
         * parameter named bufferId here.
         */
        void onVirtualVideoSourceExternalMediaBufferReleased(VirtualVideoSource virtualVideoSource, byte[] externalMediaBuffer, long bufferId);
        void onVirtualVideoSourceRemoved(VirtualVideoSource virtualVideoSource);
        void onVirtualVideoSourceStateUpdated(VirtualVideoSource virtualVideoSource, Device.DeviceState state);
    }

    public interface IRequestVideoForRemoteCamera
    {
        /**
         * Runs at most once for each stored request, then the request is removed.
         */
        void onRemoteCameraFirstFrameReceived(RemoteCamera remoteCamera);
    }

    public interface IRequestVideoForRemoteWindowShare
    {
        /**
         * Same one-shot behavior as the remote camera callback, keyed by window share id.
         */
        void onRemoteWindowShareFirstFrameReceived(RemoteWindowShare remoteWindowShare);
    }
}
