// Part of the stand-ins for the Gallero contour and multiple-objects engines (the maker's, not served): the bright
// areas of a picture, and their quads, on a luminance grid of at most GRID samples a side.
package shadows.gallero;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public final class BrightAreas {
	static final int GRID = 256;
	static final int BRIGHT = 128;

	final int width, height, step, columns, rows;
	final int[] luma;

	private BrightAreas(int width, int height, int[] luma, int step) {
		this.width = width;
		this.height = height;
		this.step = step;
		this.columns = (width + step - 1) / step;
		this.rows = (height + step - 1) / step;
		this.luma = luma;
	}

	private static int stepFor(int width, int height) {
		return Math.max(1, (Math.max(width, height) + GRID - 1) / GRID);
	}

	public static BrightAreas of(Bitmap bitmap) {
		int width = bitmap.getWidth(), height = bitmap.getHeight(), step = stepFor(width, height);
		int columns = (width + step - 1) / step, rows = (height + step - 1) / step;
		int[] luma = new int[columns * rows];
		int[] row = new int[width];
		for (int r = 0; r < rows; r++) {
			bitmap.getPixels(row, 0, width, 0, r * step, width, 1);
			for (int c = 0; c < columns; c++) {
				int p = row[c * step];
				luma[r * columns + c] = (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000;
			}
		}
		return new BrightAreas(width, height, luma, step);
	}

	public static BrightAreas ofNv21(byte[] nv21, int width, int height) {
		int step = stepFor(width, height);
		int columns = (width + step - 1) / step, rows = (height + step - 1) / step;
		int[] luma = new int[columns * rows];
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < columns; c++) {
				luma[r * columns + c] = nv21[r * step * width + c * step] & 0xff;
			}
		}
		return new BrightAreas(width, height, luma, step);
	}

	public int meanLuminance() {
		long sum = 0;
		for (int l : luma) sum += l;
		return (int) (sum / luma.length);
	}

	boolean bright(int sample) {
		return luma[sample] >= BRIGHT;
	}

	/** The quad of all bright samples, or null if there are none. */
	public float[] quad() {
		List<Integer> all = new ArrayList<>();
		for (int i = 0; i < luma.length; i++) if (bright(i)) all.add(i);
		return all.isEmpty() ? null : quadOf(all);
	}

	/** The quads of the separate (4-connected) bright areas holding at least minFraction of the samples each. */
	public List<float[]> separateQuads(float minFraction) {
		List<float[]> quads = new ArrayList<>();
		boolean[] seen = new boolean[luma.length];
		int[] stack = new int[luma.length];
		for (int start = 0; start < luma.length; start++) {
			if (seen[start] || !bright(start)) continue;
			List<Integer> area = new ArrayList<>();
			int top = 0;
			stack[top++] = start;
			seen[start] = true;
			while (top > 0) {
				int s = stack[--top];
				area.add(s);
				int c = s % columns, r = s / columns;
				int[] neighbours = {c > 0 ? s - 1 : -1, c < columns - 1 ? s + 1 : -1, r > 0 ? s - columns : -1, r < rows - 1 ? s + columns : -1};
				for (int n : neighbours) {
					if (n >= 0 && !seen[n] && bright(n)) {
						seen[n] = true;
						stack[top++] = n;
					}
				}
			}
			if (area.size() >= minFraction * luma.length) quads.add(quadOf(area));
		}
		return quads;
	}

	/**
	 * The quad through the samples' outermost corners: top-left, top-right, bottom-right, bottom-left as x, y
	 * relative to the picture.
	 */
	private float[] quadOf(List<Integer> samples) {
		int[] best = new int[4];
		int[] score = {Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE};
		for (int s : samples) {
			int c = s % columns, r = s / columns;
			int[] values = {c + r, c - r, c + r, c - r};
			for (int k = 0; k < 4; k++) {
				boolean better = k == 0 || k == 3 ? values[k] < score[k] : values[k] > score[k];
				if (better) {
					score[k] = values[k];
					best[k] = s;
				}
			}
		}
		int[][] cornerOffsets = {{0, 0}, {1, 0}, {1, 1}, {0, 1}};
		float[] quad = new float[8];
		for (int k = 0; k < 4; k++) {
			int c = best[k] % columns, r = best[k] / columns;
			quad[2 * k] = Math.min(width, (c + cornerOffsets[k][0]) * step) / (float) width;
			quad[2 * k + 1] = Math.min(height, (r + cornerOffsets[k][1]) * step) / (float) height;
		}
		return quad;
	}
}
