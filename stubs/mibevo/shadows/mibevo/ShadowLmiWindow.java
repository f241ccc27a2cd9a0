// Stand-in for the video engine's natives of com.mibevo.LmiUi.LmiWindow (see VideoEngine): the engine's window
// object keeps, in order, what the view forwards (surface, layout and touch events, in dip).
package shadows.mibevo;

import com.mibevo.LmiUi.LmiWindow;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTextureView;
import org.robolectric.util.ReflectionHelpers;

@Implements(LmiWindow.class)
public class ShadowLmiWindow extends ShadowTextureView {
	@RealObject private LmiWindow self;

	private List<String> events() {
		long nativePtr = ReflectionHelpers.getField(self, "nativePtr");
		return VideoEngine.<VideoEngine.Window>get(nativePtr).events;
	}

	@Implementation
	protected void notifySurfaceTextureAvailable(int width, int height) {
		events().add("surface available " + width + "x" + height);
	}

	@Implementation
	protected void notifySurfaceTextureDestroyed() {
		events().add("surface destroyed");
	}

	@Implementation
	protected void notifySurfaceTextureSizeChanged(int width, int height) {
		events().add("surface size " + width + "x" + height);
	}

	@Implementation
	protected void notifyLayoutChanged(int width, int height, int left, int top) {
		events().add("layout " + width + "x" + height + " at " + left + "," + top);
	}

	@Implementation
	protected void notifyTouchEvent(int id, int touchEvent, int x, int y) {
		events().add("touch " + id + " state " + touchEvent + " at " + x + "," + y);
	}
}
