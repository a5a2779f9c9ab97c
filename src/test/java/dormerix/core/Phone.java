/*
 * Helpers shared by the tests. start puts emulator options and any extra arguments before the
 * MIDlet class name and waits until the canvas exists and the engine runs. The key, tap and resize
 * helpers feed events through the emulator's display access.
 */
package dormerix.core;

import static org.junit.Assert.assertTrue;

import dormerix.system.Application;
import dormerix.system.BaseCanvas;
import java.util.function.BooleanSupplier;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.DeviceDisplayImpl;
import org.microemu.device.impl.Rectangle;

/** Starts the real MIDlet in a headless MicroEmulator and drives it as the emulator does. */
final class Phone
{
	static void start(final String... jad) {
		// The record store lives in memory, and the device starts as a resizable 240x320 display.
		final String[] args = { "--usesystemclassloader", "--rms", "memory", "--resizableDevice", "240", "320" };
		final String[] all = new String[args.length + jad.length + 1];
		System.arraycopy(args, 0, all, 0, args.length);
		System.arraycopy(jad, 0, all, args.length, jad.length);
		all[all.length - 1] = "dormerix.system.Application";
		Headless.main(all);
		waitFor(() -> Application.canvas != null && GameEngine.running);
	}

	static void waitFor(final BooleanSupplier condition) {
		// Polls every 20 ms and fails the test with "timed out" after 8 seconds.
		final long end = System.currentTimeMillis() + 8000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			sleep(20);
		}
	}

	static void sleep(final long ms) {
		try {
			Thread.sleep(ms);
		}
		catch (final InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	static BaseCanvas canvas() {
		return Application.canvas;
	}

	static void key(final int code) {
		display().keyPressed(code);
		// The 100 ms hold spans several 30 ms loop passes, so code that polls Input.isDown sees
		// the key down.
		sleep(100);
		display().keyReleased(code);
	}

	static void action(final int gameAction) {
		// Turns a game action into this device's key code, so tests need no key mapping of their
		// own.
		key(canvas().getKeyCode(gameAction));
	}

	static void tap(final int x, final int y) {
		display().pointerPressed(x, y);
		display().pointerReleased(x, y);
	}

	/**
	 * Changes the emulated screen size, which the tests use to switch between portrait and
	 * landscape.
	 */
	static void resize(final int width, final int height) {
		((DeviceDisplayImpl) DeviceFactory.getDevice().getDeviceDisplay()).setDisplayRectangle(new Rectangle(0, 0, width, height));
		display().sizeChanged();
	}
}
