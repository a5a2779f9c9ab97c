/*
 * Runs a small shooter: a ship along the bottom edge, at most one shot in flight, and three
 * falling rocks. load returns 0 until sprite frames exist, then sizes everything from frame 0.
 * update moves objects by elapsed milliseconds, scores hits, and takes a life for each rock that
 * falls past the bottom. A shotY below zero means no shot is in flight.
 */
package dormerix.game;

import dormerix.core.GameEngine;
import dormerix.core.Input;
import dormerix.core.PointerEvent;
import dormerix.core.TextLayout;
import dormerix.data.ApplicationData;
import dormerix.graphics.Renderer;
import dormerix.scene.Screen;
import dormerix.screens.PauseScreen;
import dormerix.system.Settings;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GameData extends ApplicationData
{
	public int shipX;
	public int shotX;
	public int shotY;
	public final int[] rockX;
	public final int[] rockY;
	public int score;
	public int lives;
	private final Random random;
	private int size;
	
	public GameData() {
		this.rockX = new int[3];
		this.rockY = new int[3];
		this.random = new Random();
	}
	
	public int load() {
		if (SpriteCache.frames == null) {
			return 0;
		}
		this.size = SpriteCache.frames[0].getHeight();
		this.shipX = (GameEngine.screenWidth - this.size) / 2;
		this.shotY = -1;
		this.score = 0;
		this.lives = 3;
		for (int i = 0; i < this.rockX.length; ++i) {
			this.restartRock(i);
		}
		return 1;
	}
	
	private void restartRock(final int index) {
		this.rockX[index] = this.random.nextInt(GameEngine.screenWidth - this.size);
		// Restarts the rock at a random x that keeps it fully on screen. Its y is up to one screen
		// height above the top edge, so rocks arrive staggered.
		this.rockY[index] = -this.size - this.random.nextInt(GameEngine.screenHeight);
	}
	
	private void fire() {
		if (this.shotY < 0) {
			// Starts a shot only when none is in flight. The shot begins at the ship's x, two
			// sprite heights above the bottom edge.
			this.shotX = this.shipX;
			this.shotY = GameEngine.screenHeight - 2 * this.size;
		}
	}
	
	public void update(final int ms) {
		// Nothing moves while GameEngine.isReady() returns true or any screen is current, so an
		// open pause menu freezes play.
		if (GameEngine.isReady() || Screen.getCurrent() != null) {
			return;
		}
		if (Input.isDown(GameEngine.softKeyLeft) || Input.isDown(GameEngine.softKeyRight)) {
			final PauseScreen pauseScreen = new PauseScreen();
			pauseScreen.setParent(null);
			Screen.setCurrent(pauseScreen);
			return;
		}
		if (Input.isDown(Canvas.LEFT)) {
			// Speeds are in pixels per second, scaled with integer division. At 30 ms the ship
			// moves 160 * 30 / 1000 = 4 pixels and a rock moves 2.
			this.shipX -= 160 * ms / 1000;
		}
		if (Input.isDown(Canvas.RIGHT)) {
			this.shipX += 160 * ms / 1000;
		}
		this.shipX = Math.max(0, Math.min(GameEngine.screenWidth - this.size, this.shipX));
		if (Input.isDown(Canvas.FIRE)) {
			this.fire();
		}
		if (this.shotY >= 0) {
			this.shotY -= 320 * ms / 1000;
		}
		for (int i = 0; i < this.rockX.length; ++i) {
			this.rockY[i] += 80 * ms / 1000;
			// A hit needs both axes within one sprite size. It scores 10, clears the shot and
			// restarts that rock at the top.
			if (this.shotY >= 0 && Math.abs(this.shotX - this.rockX[i]) < this.size && Math.abs(this.shotY - this.rockY[i]) < this.size) {
				this.score += 10;
				this.shotY = -1;
				this.restartRock(i);
			}
			else if (this.rockY[i] > GameEngine.screenHeight) {
				this.restartRock(i);
				if (--this.lives == 0) {
					GameEngine.showMainMenu();
					return;
				}
			}
		}
	}
	
	public void render() {
		Renderer.setClip(0, 0, GameEngine.screenWidth, GameEngine.screenHeight);
		Renderer.setColor(0);
		Renderer.fillRect(0, 0, GameEngine.screenWidth, GameEngine.screenHeight);
		Renderer.drawImage(SpriteCache.frames[0], this.shipX, GameEngine.screenHeight - this.size);
		for (int i = 0; i < this.rockX.length; ++i) {
			Renderer.drawImage(SpriteCache.frames[1], this.rockX[i], this.rockY[i]);
		}
		if (this.shotY >= 0) {
			Renderer.drawImage(SpriteCache.frames[2], this.shotX, this.shotY);
		}
		TextLayout.drawText(GameEngine.gameTexts.get(Settings.language, "TID_SCORE") + " " + this.score + "   " + GameEngine.gameTexts.get(Settings.language, "TID_LIVES") + " " + this.lives, 0, 0, Graphics.TOP | Graphics.LEFT, 0);
	}
	
	public void handleInput() {
		final PointerEvent event = Input.nextPointer(false);
		if (event.type == 1) {
			this.shipX = event.x - this.size / 2;
		}
		else if (event.type == 3) {
			this.fire();
		}
	}
}
