package org.ralmevel.v3.model;

/**
 * A geometric vertex of an OBJ file: x, y, z and the weight w.
 */
public class Vertex {
	private final float x, y, z, w;

	public Vertex(float x, float y, float z, float w) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getZ() {
		return z;
	}

	public float getW() {
		return w;
	}
}
